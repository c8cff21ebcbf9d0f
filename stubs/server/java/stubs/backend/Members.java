// Part of the backend replacement (see Backend): the member list (members who show their profile,
// newest first, paged) with its search, and one member's details with their recent forum activity.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class Members {

    /** Members a page: a few, so that paging shows on a handful of users. */
    private static final int PAGE = 5;
    private final Users users;
    private final Forum forum;
    private final Profiles profiles;

    Members(Backend backend, Users users, Forum forum, Profiles profiles) {
        this.users = users;
        this.forum = forum;
        this.profiles = profiles;
        backend.route("search/forum/member", r -> users.signedIn(r, user -> list(r)));
        backend.route("search/forum/member/details", r -> users.signedIn(r, user -> details(user, r.get("member_uid"))));
    }

    private static boolean shown(Users.User member) {
        return member.verified && member.showProfile.equals("1");
    }

    /**
     * The members matching every filter given (part of the display name, user type, court,
     * category id): a page from "start", or all of them when no start is sent (a search).
     */
    private Object list(Backend.Req r) {
        String name = r.get("display_name").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        int skip = r.get("start").matches("\\d+") ? Integer.parseInt(r.get("start")) : 0;
        int room = r.get("start").isEmpty() ? Integer.MAX_VALUE : PAGE;
        for (int i = users.users.size() - 1; i >= 0 && list.size() < room; i--) {
            Users.User member = users.users.get(i);
            if (!shown(member) || !Profiles.displayName(member).toLowerCase(Locale.ROOT).contains(name)
                    || !matches(r.get("user_type"), List.of(member.userType)) || !matches(r.get("practicing_court"), member.courts)
                    || !matches(r.get("practice_in_category"), member.categories))
                continue;
            if (skip-- <= 0)
                list.add(member(member));
        }
        JsonObject answer = Backend.status(1, list.size() == 0 ? "No members found" : "");
        answer.add("user_list", list);
        return answer;
    }

    private static boolean matches(String filter, List<String> values) {
        return filter.isEmpty() || values.contains(filter);
    }

    /** The member's card: name, kind and courts (field1 + field2 as one line), categories, about, photo. */
    private JsonObject member(Users.User member) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", profiles.uid(member));
        item.addProperty("forum_display_name", Profiles.displayName(member));
        forum.addFields(item, member);
        String courts = item.get("field2").getAsString();
        item.addProperty("field2", courts.isEmpty() ? "" : ", " + courts);
        item.addProperty("about", member.about);
        return item;
    }

    private Object details(Users.User viewer, String uid) {
        Users.User member = profiles.byUid(uid);
        if (member == null || (!shown(member) && member != viewer))
            return Backend.status(0, "This member's profile is not available");
        JsonObject details = member(member);
        details.addProperty("user_type", member.userType);
        details.add("practicing_court", Backend.GSON.toJsonTree(member.courts));
        details.add("practice_in_category", Backend.GSON.toJsonTree(member.categories));
        details.add("interested_in", Backend.GSON.toJsonTree(member.interests));
        details.add("recent_activity", forum.activity(member, viewer));
        JsonObject answer = Backend.status(1, "");
        answer.add("user_details", details);
        return answer;
    }
}
