// Part of the backend replacement (see Backend): forum questions (topics) and their answers (comments),
// their likes per member, and deleting one's own.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Forum {

    /** A question or an answer. */
    static class Post {
        String id, text;
        Users.User author;
        long created;
        final Set<Users.User> likes = new HashSet<>();
    }

    static final class Topic extends Post {
        String categoryId;
        /** Oldest first. */
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment extends Post {
    }

    private static final int PAGE = 10;
    private final Reference reference;
    /** Oldest first. */
    final List<Topic> topics = new ArrayList<>();
    private int nextTopic = 1, nextComment = 1;

    Forum(Backend backend, Users users, Reference reference) {
        this.reference = reference;
        backend.route("topic_list", r -> users.signedIn(r, user -> topicList(user, r.get("start"), r.get("category_id"))));
        backend.route("topic/add", r -> users.signedIn(r, user -> addTopic(user, r)));
        backend.route("topic/edit", r -> users.signedIn(r, user -> editTopic(user, r)));
        backend.route("topic_comment_list", r -> users.signedIn(r, user -> commentList(user, r.get("topic_id"))));
        backend.route("topic/comment/add", r -> users.signedIn(r, user -> addComment(user, r)));
        backend.route("topic/comment/edit", r -> users.signedIn(r, user -> editComment(user, r)));
        backend.route("topic/comment/like", r -> users.signedIn(r, user -> like(user, r)));
        backend.route("topic/comment/delete", r -> users.signedIn(r, user -> deleteComment(user, r)));
        backend.route("topic/delete", r -> users.signedIn(r, user -> deleteTopic(user, r)));
    }

    /**
     * One page, newest first, of: "myfeed" the topics in the user's practice and interest
     * categories and the user's own (every topic while the user has chosen no category), "own"
     * the user's topics, or a category id.
     */
    private Object topicList(Users.User user, String start, String categoryId) {
        boolean myFeed = categoryId.equals("myfeed"), own = categoryId.equals("own");
        if (!myFeed && !own && !validCategory(categoryId))
            return Backend.status(0, "No such category");
        Set<String> feedCategories = new HashSet<>(user.categories);
        feedCategories.addAll(user.interests);
        List<Topic> chosen = new ArrayList<>();
        for (int i = topics.size() - 1; i >= 0; i--) {
            Topic topic = topics.get(i);
            boolean mine = topic.author == user;
            if (myFeed ? mine || feedCategories.isEmpty() || feedCategories.contains(topic.categoryId)
                    : own ? mine : topic.categoryId.equals(categoryId))
                chosen.add(topic);
        }
        int from = start.matches("\\d+") ? Integer.parseInt(start) : 0;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE, chosen.size()); i++)
            list.add(topicJson(chosen.get(i), user));
        JsonObject answer = Backend.status(1, "");
        answer.addProperty("limit", PAGE);
        answer.addProperty("count", chosen.size());
        answer.add("topic_list", list);
        return answer;
    }

    private JsonObject topicJson(Topic topic, Users.User viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("topic_id", topic.id);
        item.addProperty("topic", topic.text);
        item.addProperty("category_id", topic.categoryId);
        item.addProperty("topicstatus", topic.author == viewer ? 1 : 0);
        item.addProperty("likestatus", topic.likes.contains(viewer) ? 1 : 0);
        item.addProperty("likecount", String.valueOf(topic.likes.size()));
        item.addProperty("replycount", String.valueOf(topic.comments.size()));
        item.addProperty("field1", Profiles.displayName(topic.author));
        item.addProperty("field2", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(topic.created * 1000)));
        item.addProperty("comment_status", topic.comments.isEmpty() ? 0 : 1);
        JsonObject latest = new JsonObject();
        if (!topic.comments.isEmpty()) {
            Comment comment = topic.comments.get(topic.comments.size() - 1);
            latest.addProperty("forum_display_name", Profiles.displayName(comment.author));
            addFields(latest, comment.author);
            latest.addProperty("comment", comment.text);
        }
        item.add("comment_details", latest);
        return item;
    }

    /** A member's lines: kind of member, an advocate's practising courts and categories; and photo URL. */
    void addFields(JsonObject into, Users.User user) {
        boolean advocate = user.userType.equals("1");
        List<String> categories = new ArrayList<>();
        for (String id : user.categories)
            if (validCategory(id) && advocate)
                categories.add(reference.categories.get(Integer.parseInt(id) - 1));
        into.addProperty("field1", advocate ? "Advocate" : "Member");
        into.addProperty("field2", advocate ? String.join(", ", user.courts) : "");
        into.addProperty("field3", String.join(", ", categories));
        into.addProperty("profile", user.photoUrl);
    }

    private boolean validCategory(String id) {
        return id.matches("[1-9]\\d{0,3}") && Integer.parseInt(id) <= reference.categories.size();
    }

    private Topic topic(String id) {
        for (Topic topic : topics)
            if (topic.id.equals(id))
                return topic;
        return null;
    }

    /** The reason a question can't be stored as given, or null. */
    private String refusal(String categoryId, String text, Topic editing) {
        if (text.isEmpty())
            return "Please enter your question";
        if (!validCategory(categoryId))
            return "Please select a category";
        for (Topic topic : topics)
            if (topic != editing && topic.categoryId.equals(categoryId) && topic.text.equalsIgnoreCase(text))
                return "This question has already been asked in " + reference.categories.get(Integer.parseInt(categoryId) - 1);
        return null;
    }

    private Object addTopic(Users.User user, Backend.Req r) {
        String refusal = refusal(r.get("category_id"), r.get("topic"), null);
        if (refusal != null)
            return Backend.status(0, refusal);
        Topic topic = new Topic();
        topic.id = String.valueOf(nextTopic++);
        topic.author = user;
        topic.categoryId = r.get("category_id");
        topic.text = r.get("topic");
        topic.created = System.currentTimeMillis() / 1000;
        topics.add(topic);
        return Backend.status(1, "Your question has been posted");
    }

    /** The question the request names, or its answer named by comment_id; or the refusal to answer with. */
    private Object post(Backend.Req r, boolean answer) {
        Topic topic = topic(r.get("topic_id"));
        Comment comment = topic == null || !answer ? null : comment(topic, r.get("comment_id"));
        if (topic == null || (answer && comment == null))
            return Backend.status(0, topic == null ? "This question has been deleted" : "This answer has been deleted");
        return answer ? comment : topic;
    }

    /** As post, refused unless the user wrote it. */
    private Object own(Users.User user, Backend.Req r, boolean answer, String action) {
        Object post = post(r, answer);
        return !(post instanceof Post) || ((Post) post).author == user ? post
                : Backend.status(0, "You can " + action + " only your own " + (answer ? "answers" : "questions"));
    }

    private Object editTopic(Users.User user, Backend.Req r) {
        Object own = own(user, r, false, "edit");
        if (!(own instanceof Topic))
            return own;
        Topic topic = (Topic) own;
        String refusal = refusal(r.get("category_id"), r.get("topic"), topic);
        if (refusal != null)
            return Backend.status(0, refusal);
        topic.categoryId = r.get("category_id");
        topic.text = r.get("topic");
        return Backend.status(1, "Your question has been updated");
    }

    /** Every answer to the topic, oldest first. */
    private Object commentList(Users.User user, String topicId) {
        Topic topic = topic(topicId);
        if (topic == null)
            return Backend.status(0, "This question has been deleted");
        JsonArray list = new JsonArray();
        for (Comment comment : topic.comments) {
            JsonObject item = new JsonObject();
            item.addProperty("comment_id", comment.id);
            item.addProperty("comment", comment.text);
            item.addProperty("forum_display_name", Profiles.displayName(comment.author));
            JsonObject details = new JsonObject();
            addFields(details, comment.author);
            item.add("user_details", details);
            item.addProperty("likecount", String.valueOf(comment.likes.size()));
            item.addProperty("likestatus", comment.likes.contains(user) ? 1 : 0);
            item.addProperty("created", String.valueOf(comment.created));
            item.addProperty("commentstatus", comment.author == user ? 1 : 0);
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("comments", list);
        return answer;
    }

    private Comment comment(Topic topic, String id) {
        for (Comment comment : topic.comments)
            if (comment.id.equals(id))
                return comment;
        return null;
    }

    /** One answer per member and question: a second one is refused (the app edits the first). */
    private Object addComment(Users.User user, Backend.Req r) {
        Topic topic = topic(r.get("topic_id"));
        if (topic == null)
            return Backend.status(0, "This question has been deleted");
        if (r.get("comment").isEmpty())
            return Backend.status(0, "Please enter your answer");
        for (Comment comment : topic.comments)
            if (comment.author == user)
                return Backend.status(0, "You have already answered this question. Please edit your answer instead.");
        Comment comment = new Comment();
        comment.id = String.valueOf(nextComment++);
        comment.author = user;
        comment.text = r.get("comment");
        comment.created = System.currentTimeMillis() / 1000;
        topic.comments.add(comment);
        return Backend.status(1, "Your answer has been posted");
    }

    private Object editComment(Users.User user, Backend.Req r) {
        Object own = own(user, r, true, "edit");
        if (!(own instanceof Comment))
            return own;
        Comment comment = (Comment) own;
        if (r.get("comment").isEmpty())
            return Backend.status(0, "Please enter your answer");
        comment.text = r.get("comment");
        return Backend.status(1, "Your answer has been updated");
    }

    private Object deleteComment(Users.User user, Backend.Req r) {
        Object own = own(user, r, true, "delete");
        if (own instanceof Comment)
            topic(r.get("topic_id")).comments.remove(own);
        return own instanceof Comment ? Backend.status(1, "Your answer has been deleted") : own;
    }

    private Object deleteTopic(Users.User user, Backend.Req r) {
        Object own = own(user, r, false, "delete");
        if (own instanceof Topic)
            topics.remove(own);
        return own instanceof Topic ? Backend.status(1, "Your question has been deleted") : own;
    }

    /** Type "1" likes ("like" "1") or unlikes ("0") the question, type "2" its answer; status 2 refuses. */
    private Object like(Users.User user, Backend.Req r) {
        boolean onTopic = r.get("type").equals("1");
        Object post = post(r, !onTopic);
        if (!(post instanceof Post))
            return post;
        String what = onTopic ? "question" : "answer";
        Set<Users.User> likes = ((Post) post).likes;
        boolean like = r.get("like").equals("1");
        if (((Post) post).author == user)
            return Backend.status(2, "You can't like your own " + what);
        if (like == likes.contains(user))
            return Backend.status(2, like ? "You have already liked this " + what : "You have not liked this " + what);
        if (like)
            likes.add(user);
        else
            likes.remove(user);
        return Backend.status(1, like ? "You liked this " + what : "You no longer like this " + what);
    }

    /** The questions the member asked or answered, newest first, as the viewer sees them. */
    JsonArray activity(Users.User member, Users.User viewer) {
        JsonArray list = new JsonArray();
        for (int i = topics.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Topic topic = topics.get(i);
            boolean answered = false;
            for (Comment comment : topic.comments)
                answered |= comment.author == member;
            if (topic.author == member || answered)
                list.add(topicJson(topic, viewer));
        }
        return list;
    }
}
