// Part of the backend replacement (see Backend): each user's advocate patterns (VakalatNama). A pattern subscribes
// the user to its court's cases in which its advocate appears; the cases the user added by search are the
// "default" list.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class Patterns {

    /** The cases of a pattern come a page at a time. */
    static final int PAGE = 4;
    private final Subscriptions subscriptions;
    private int nextNid = 1;

    Patterns(Backend backend, Users users, Subscriptions subscriptions) {
        this.subscriptions = subscriptions;
        backend.route("pattern_advocate_list", r -> users.signedIn(r, user -> advocates(r.get("court_name"), r.get("pattern_name"))));
        backend.route("add_pattern", r -> users.signedIn(r, user -> add(user, r.get("court_name"), r.get("pattern_name"))));
        backend.route("pattern_list", r -> users.signedIn(r, user -> {
            JsonObject answer = Backend.status(1, "");
            answer.add("pattern_list", Backend.GSON.toJsonTree(user.patterns));
            return answer;
        }));
        backend.route("delete_pattern", r -> users.signedIn(r, user -> delete(user, r.get("nid"))));
        backend.route("pattern/subscribelist", r -> users.signedIn(r, user -> cases(user, r.get("nid"), r.fields.get("start"))));
    }

    private static boolean matches(JsonObject pattern, JsonObject item) {
        String name = Subscriptions.text(pattern, "pattern_name");
        return Subscriptions.text(item, "court-name").equalsIgnoreCase(Subscriptions.text(pattern, "court_name"))
                && (Subscriptions.text(item, "petitioner-advocate").equalsIgnoreCase(name) || Subscriptions.text(item, "respondent-advocate").equalsIgnoreCase(name));
    }

    private JsonObject find(Users.User user, String nid) {
        for (JsonObject pattern : user.patterns)
            if (Subscriptions.text(pattern, "nid").equals(nid))
                return pattern;
        return null;
    }

    /** The court's advocates whose name contains the text. */
    private Object advocates(String court, String text) {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject item : subscriptions.allCases())
            if (Subscriptions.text(item, "court-name").equalsIgnoreCase(court))
                for (String name : new String[]{Subscriptions.text(item, "petitioner-advocate"), Subscriptions.text(item, "respondent-advocate")})
                    if (!text.isEmpty() && name.toLowerCase().contains(text.toLowerCase()))
                        names.add(name);
        JsonObject answer = Backend.status(names.isEmpty() ? 0 : 1, names.isEmpty() ? "No advocate in " + court + " matches " + text : "");
        answer.add("advocate_list", Backend.GSON.toJsonTree(names));
        return answer;
    }

    /** Stores the pattern and subscribes its cases, but those the user unsubscribed for good. */
    private Object add(Users.User user, String court, String name) {
        if (court.isEmpty() || name.isEmpty())
            return Backend.status(0, "Choose a court and an advocate");
        for (JsonObject pattern : user.patterns)
            if (Subscriptions.text(pattern, "court_name").equalsIgnoreCase(court) && Subscriptions.text(pattern, "pattern_name").equalsIgnoreCase(name))
                return Backend.status(2, name + " is already in your VakalatNama list");
        JsonObject pattern = new JsonObject();
        pattern.addProperty("nid", String.valueOf(nextNid++));
        pattern.addProperty("pattern_name", name);
        pattern.addProperty("court_name", court);
        user.patterns.add(pattern);
        int added = 0;
        for (JsonObject item : subscriptions.allCases()) {
            String nid = Subscriptions.text(item, "nid");
            if (matches(pattern, item) && !Subscriptions.of(subscriptions.blocked, user).contains(nid) && subscriptions.subscribed(user).add(nid)) {
                Subscriptions.of(subscriptions.byPattern, user).add(nid);
                added++;
            }
        }
        return Backend.status(1, name + " is added to your VakalatNama list with " + added + (added == 1 ? " new case" : " new cases"));
    }

    /** Deletes the pattern and unsubscribes the cases it added that no other pattern of the user's has. */
    private Object delete(Users.User user, String nid) {
        JsonObject pattern = find(user, nid);
        if (pattern == null)
            return Backend.status(0, "No such pattern");
        user.patterns.remove(pattern);
        for (JsonObject item : subscriptions.allCases()) {
            String caseNid = Subscriptions.text(item, "nid");
            if (matches(pattern, item) && user.patterns.stream().noneMatch(other -> matches(other, item)) && Subscriptions.of(subscriptions.byPattern, user).remove(caseNid))
                subscriptions.subscribed(user).remove(caseNid);
        }
        return Backend.status(1, Subscriptions.text(pattern, "pattern_name") + " is deleted from your VakalatNama list");
    }

    /** "default": the cases the user added by search, all at once; a pattern's nid: its subscribed cases, a page from start. */
    private Object cases(Users.User user, String nid, String start) {
        List<String> nids = new ArrayList<>();
        JsonObject pattern = find(user, nid);
        if (pattern == null && !nid.equals("default"))
            return Backend.status(0, "No such pattern");
        for (JsonObject item : subscriptions.allCases()) {
            String caseNid = Subscriptions.text(item, "nid");
            if (subscriptions.subscribed(user).contains(caseNid) && (pattern == null ? !Subscriptions.of(subscriptions.byPattern, user).contains(caseNid) : matches(pattern, item)))
                nids.add(caseNid);
        }
        int from;
        try {
            from = start == null ? 0 : Integer.parseInt(start.trim());
        } catch (NumberFormatException e) {
            return Backend.status(0, "Invalid start");
        }
        JsonObject answer = subscriptions.page(user, nids, from, start == null ? Integer.MAX_VALUE : PAGE);
        answer.addProperty("limit", PAGE);
        return answer;
    }
}
