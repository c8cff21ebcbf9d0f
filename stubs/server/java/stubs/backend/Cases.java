// Part of the backend replacement (see Backend): the cause-list cases of stubs/data/cases.json, the users'
// subscriptions to them with each one's notes and event, and the case detail the case screens read.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cases {

    static final class Subscription {
        final String nid;
        final JsonObject caseItem;
        String notes = "";
        /** {"date", "comment"}, or null when the case has no event. */
        JsonObject event;

        Subscription(String nid, JsonObject caseItem) {
            this.nid = nid;
            this.caseItem = caseItem;
        }
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu-M-d");
    /** Cases by nid. */
    final Map<String, JsonObject> cases = new LinkedHashMap<>();
    final Map<Users.User, List<Subscription>> subscriptions = new HashMap<>();
    private int nextSubscription = 1;

    Cases(Backend backend, Users users) {
        for (JsonElement item : backend.data("cases.json").getAsJsonArray())
            cases.put(item.getAsJsonObject().get("nid").getAsString(), item.getAsJsonObject());
        backend.route("bulkusercasesubscribe", r -> users.signedIn(r, user -> subscribe(user, r.get("cname"), r.get("caseidslist"))));
        backend.route("case/client/details", r -> users.signedIn(r, user -> details(user, r.get("case_nid"))));
        backend.route("notes", r -> users.signedIn(r, user -> notes(user, r.get("nid"), r.get("notes"))));
        backend.route("myevents/update", r -> users.signedIn(r, user -> event(user, r)));
    }

    List<Subscription> of(Users.User user) {
        return subscriptions.computeIfAbsent(user, u -> new ArrayList<>());
    }

    Subscription byCase(Users.User user, String caseNid) {
        for (Subscription subscription : of(user))
            if (subscription.caseItem.get("nid").getAsString().equals(caseNid))
                return subscription;
        return null;
    }

    /** The case as the case lists show it, with the user's notes on it. */
    JsonObject listed(Users.User user, String caseNid) {
        JsonObject item = cases.get(caseNid);
        if (item == null)
            return null;
        Subscription subscription = byCase(user, caseNid);
        item = item.deepCopy();
        item.addProperty("notes", subscription == null ? "" : subscription.notes);
        return item;
    }

    /** Subscribes the listed cases of the court, each named by nid or by its title (sent as "caseid"). */
    private Object subscribe(Users.User user, String court, String caseIdList) {
        JsonArray wanted;
        try {
            wanted = Backend.GSON.fromJson(caseIdList, JsonObject.class).getAsJsonArray("caseidlist");
        } catch (JsonParseException | NullPointerException | ClassCastException | IllegalStateException e) {
            return Backend.status(0, "Invalid case list");
        }
        int added = 0, already = 0;
        for (JsonElement entry : wanted) {
            JsonObject item = find(court, entry.getAsJsonObject());
            if (item == null)
                continue;
            if (byCase(user, item.get("nid").getAsString()) != null) {
                already++;
            } else {
                of(user).add(new Subscription(String.valueOf(nextSubscription++), item));
                added++;
            }
        }
        if (added > 0)
            return Backend.status(1, added + " case(s) added to your cases");
        return already > 0 ? Backend.status(2, "The case(s) are already in your cases") : Backend.status(0, "No such case in " + court);
    }

    private JsonObject find(String court, JsonObject entry) {
        for (JsonObject item : cases.values())
            if (item.get("court-name").getAsString().equals(court)
                    && (entry.has("nid") ? item.get("nid").getAsString().equals(entry.get("nid").getAsString())
                    : entry.has("caseid") && item.get("title").getAsString().equalsIgnoreCase(entry.get("caseid").getAsString())))
                return item;
        return null;
    }

    private Object details(Users.User user, String caseNid) {
        Subscription subscription = byCase(user, caseNid);
        if (subscription == null)
            return Backend.status(0, "This case is not in your cases");
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"nid", "title", "case-type", "caseparty", "againstparty", "petitioner-advocate",
                "respondent-advocate", "court-name", "court-no", "judge-officer"})
            detail.add(key, subscription.caseItem.get(key));
        detail.addProperty("notes", subscription.notes);
        detail.add("date_history", new JsonArray());
        detail.addProperty("history_disclaimer_message", "Hearing dates of " + subscription.caseItem.get("title").getAsString() + " as posted in the cause lists.");
        detail.addProperty("history_disclaimer_message1", "Check with the court registry before relying on them.");
        JsonObject answer = Backend.status(1, "");
        answer.add("case_detail", detail);
        answer.addProperty("subscription_nid", subscription.nid);
        answer.add("tags", new JsonArray());
        answer.add("act_list", new JsonArray());
        answer.add("judgement_list", new JsonArray());
        answer.add("client_list", new JsonArray());
        if (subscription.event != null)
            answer.add("events", subscription.event);
        answer.add("attachments", new JsonArray());
        return answer;
    }

    private Object notes(Users.User user, String caseNid, String notes) {
        Subscription subscription = byCase(user, caseNid);
        if (subscription == null)
            return Backend.status(0, "This case is not in your cases");
        subscription.notes = notes;
        return Backend.status(1, "Notes saved");
    }

    /** Adds the case's event ("add", only when it has none) or changes it ("edit"). */
    private Object event(Users.User user, Backend.Req r) {
        Subscription subscription = null;
        for (Subscription each : of(user))
            if (each.nid.equals(r.get("subscription_nid")))
                subscription = each;
        if (subscription == null)
            return Backend.status(0, "This case is not in your cases");
        boolean add = r.get("action").equals("add");
        if (!add && !r.get("action").equals("edit"))
            return Backend.status(0, "Unknown action");
        if (add != (subscription.event == null))
            return Backend.status(0, add ? "This case already has an event" : "This case has no event to edit");
        LocalDate date;
        try {
            date = LocalDate.parse(r.get("date"), DATE);
        } catch (DateTimeParseException e) {
            return Backend.status(0, "Invalid date");
        }
        if (r.get("comment").isEmpty())
            return Backend.status(0, "Comment required");
        JsonObject event = new JsonObject();
        event.addProperty("date", date.toString());
        event.addProperty("comment", r.get("comment"));
        subscription.event = event;
        return Backend.status(1, add ? "Event added" : "Event updated");
    }
}
