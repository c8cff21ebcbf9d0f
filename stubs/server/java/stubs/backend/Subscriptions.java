// Part of the backend replacement (see Backend): a user's subscribed cases as My Cases lists them, the case search
// that adds to them, and unsubscribing, which can also keep the user's patterns from adding the case again.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

final class Subscriptions {

    private final Causelist causelist;
    private final Cases cases;
    /** Case nids each user unsubscribed for good: a pattern does not add them again. */
    final Map<Users.User, Set<String>> blocked = new HashMap<>();
    /** Case nids a pattern subscribed (not the user's search), while they stay subscribed. */
    final Map<Users.User, Set<String>> byPattern = new HashMap<>();

    Subscriptions(Backend backend, Users users, Causelist causelist, Cases cases) {
        this.causelist = causelist;
        this.cases = cases;
        backend.route("subscribelist", r -> users.signedIn(r, user -> page(user, subscribed(user), 0, Integer.MAX_VALUE)));
        backend.route("searchcase", r -> users.signedIn(r, user -> search(user, r)));
        backend.route("unsubscribe", r -> users.signedIn(r, user -> unsubscribe(user, r.get("cname"), r.get("caseid"), r.get("type"))));
    }

    Set<String> subscribed(Users.User user) {
        return causelist.subscriptions.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    static Set<String> of(Map<Users.User, Set<String>> sets, Users.User user) {
        return sets.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    /** Each case of the cause list once, as first listed, ordered by court and title. */
    List<JsonObject> allCases() {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonObject entry : causelist.entries)
            all.putIfAbsent(entry.get("nid").getAsString(), cases.caseItem(entry.get("nid").getAsString()));
        List<JsonObject> list = new ArrayList<>(all.values());
        list.sort((a, b) -> (text(a, "court-name") + "\n" + text(a, "title")).compareToIgnoreCase(text(b, "court-name") + "\n" + text(b, "title")));
        return list;
    }

    static String text(JsonObject item, String name) {
        return item.get(name).getAsString();
    }

    /** The case as the case lists show it, with the user's notes and the tags a part keeps on the subscription (see Cases.lists). */
    JsonObject row(Users.User user, String nid) {
        JsonObject item = cases.listed(user, nid);
        BiFunction<Users.User, Cases.Subscription, JsonElement> tags = cases.lists.get("tags");
        item.add("tags", tags == null ? new JsonArray() : tags.apply(user, cases.subscription(user, nid)));
        return item;
    }

    /** status, count (all of them), the page of the cases from start as "subscribed_list", and the user's favourite cases. */
    JsonObject page(Users.User user, Collection<String> nids, int start, int size) {
        JsonArray list = new JsonArray();
        for (JsonObject item : allCases()) {
            String nid = text(item, "nid");
            if (nids.contains(nid) && start-- <= 0 && list.size() < size)
                list.add(row(user, nid));
        }
        JsonObject answer = Backend.status(1, "");
        answer.addProperty("count", nids.size());
        answer.add("subscribed_list", list);
        answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("causereport")));
        return answer;
    }

    /** Type 1: the court's cases an advocate of which contains the text; type 2: the case with this title. Paged by indexone and indextwo (a count). */
    private Object search(Users.User user, Backend.Req r) {
        String text = r.get("searchstring").toLowerCase();
        int start, size;
        try {
            start = Integer.parseInt(r.get("indexone"));
            size = Integer.parseInt(r.get("indextwo"));
        } catch (NumberFormatException e) {
            return Backend.status(0, "Invalid page");
        }
        if (r.get("cname").isEmpty() || text.isEmpty() || !r.get("type").matches("[12]"))
            return Backend.status(0, "Choose a court and enter what to search for");
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonObject item : allCases()) {
            boolean found = r.get("type").equals("1")
                    ? (text(item, "petitioner-advocate") + "\n" + text(item, "respondent-advocate")).toLowerCase().contains(text)
                    : text(item, "title").equalsIgnoreCase(text.replaceAll("\\s+", " "));
            if (!found || !text(item, "court-name").equalsIgnoreCase(r.get("cname")) || count++ < start || list.size() >= size)
                continue;
            item.addProperty("isSubscribed", subscribed(user).contains(text(item, "nid")));
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.addProperty("count", count);
        answer.add("searchcase", list);
        return answer;
    }

    /** Unsubscribes the court's case with this title; type "1" keeps patterns from adding it again. */
    private Object unsubscribe(Users.User user, String court, String title, String type) {
        for (JsonObject item : allCases()) {
            String nid = text(item, "nid");
            if (!text(item, "court-name").equalsIgnoreCase(court) || !text(item, "title").equalsIgnoreCase(title) || !subscribed(user).remove(nid))
                continue;
            of(byPattern, user).remove(nid);
            if (type.equals("1"))
                of(blocked, user).add(nid);
            return Backend.status(1, title + " is removed from your cases" + (type.equals("1") ? " for good" : ""));
        }
        return Backend.status(2, title + " is not in your cases");
    }
}
