// Part of the backend replacement (see Backend): a user's subscribed case as the case screens read it (the case
// of the cause list, see Causelist, with its dates there), with the user's notes on it and its event; other
// classes add what they keep on it to the case's details (see lists).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

final class Cases {

    /** What a user keeps on a subscribed case. */
    static final class Subscription {
        final String nid, caseNid;
        String notes = "";
        /** {"date", "comment"}, or null when the case has no event. */
        JsonObject event;

        Subscription(String nid, String caseNid) {
            this.nid = nid;
            this.caseNid = caseNid;
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-M-d");
    private final Causelist causelist;
    /** Each user's subscriptions by case nid, made when a subscribed case is first opened. */
    private final Map<Users.User, Map<String, Subscription>> subscriptions = new HashMap<>();
    private int nextSubscription = 1;
    /** What other parts keep on a user's subscription (e.g. its judgements), by the key the case's details give it under. */
    final Map<String, BiFunction<Users.User, Subscription, JsonElement>> lists = new HashMap<>();

    Cases(Backend backend, Users users, Causelist causelist) {
        this.causelist = causelist;
        backend.route("case/client/details", r -> users.signedIn(r, user -> details(user, r.get("case_nid"))));
        backend.route("notes", r -> users.signedIn(r, user -> notes(user, r.get("nid"), r.get("notes"))));
        backend.route("myevents/update", r -> users.signedIn(r, user -> event(user, r)));
    }

    /** The case with this nid as the cause list first lists it, without the listing's date; null if there is none. */
    JsonObject caseItem(String caseNid) {
        for (JsonObject entry : causelist.entries)
            if (entry.get("nid").getAsString().equals(caseNid)) {
                JsonObject item = entry.deepCopy();
                item.remove("date");
                item.addProperty("case-date", Causelist.listedOn(entry).toString());
                item.addProperty("related case", "");
                return item;
            }
        return null;
    }

    /** The user's subscription of the case, or null when the user has not subscribed it. */
    Subscription subscription(Users.User user, String caseNid) {
        if (!causelist.subscriptions.getOrDefault(user, Set.of()).contains(caseNid))
            return null;
        return subscriptions.computeIfAbsent(user, u -> new LinkedHashMap<>())
                .computeIfAbsent(caseNid, nid -> new Subscription(String.valueOf(nextSubscription++), nid));
    }

    /** The user's subscription with this subscription nid, or null when there is none or its case is no longer subscribed. */
    Subscription bySubscriptionNid(Users.User user, String nid) {
        for (Subscription each : subscriptions.getOrDefault(user, Map.of()).values())
            if (each.nid.equals(nid))
                return subscription(user, each.caseNid);
        return null;
    }

    /** The case as the case lists show it, with the user's notes on it; null if there is no such case. */
    JsonObject listed(Users.User user, String caseNid) {
        JsonObject item = caseItem(caseNid);
        if (item != null) {
            Subscription subscription = subscription(user, caseNid);
            item.addProperty("notes", subscription == null ? "" : subscription.notes);
        }
        return item;
    }

    private Object details(Users.User user, String caseNid) {
        Subscription subscription = subscription(user, caseNid);
        if (subscription == null)
            return Backend.status(0, "This case is not in your list");
        JsonObject item = caseItem(caseNid), detail = new JsonObject();
        for (String key : new String[]{"nid", "title", "case-type", "caseparty", "againstparty", "petitioner-advocate",
                "respondent-advocate", "court-name", "court-no", "judge-officer"})
            detail.add(key, item.get(key));
        detail.addProperty("notes", subscription.notes);
        detail.add("date_history", history(caseNid));
        detail.addProperty("history_disclaimer_message", "Hearing dates of " + item.get("title").getAsString() + " as posted in the cause lists.");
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
        lists.forEach((key, list) -> answer.add(key, list.apply(user, subscription)));
        return answer;
    }

    /** The days the cause list lists the case, latest first, with the stage it was listed for. */
    private JsonArray history(String caseNid) {
        JsonArray history = new JsonArray();
        causelist.entries.stream().filter(entry -> entry.get("nid").getAsString().equals(caseNid))
                .sorted(Comparator.comparing(Causelist::listedOn).reversed()).forEach(entry -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("business_date", Causelist.listedOn(entry).toString());
                    row.addProperty("stage", entry.has("stage") ? entry.get("stage").getAsString() : "");
                    history.add(row);
                });
        return history;
    }

    private Object notes(Users.User user, String caseNid, String notes) {
        Subscription subscription = subscription(user, caseNid);
        if (subscription == null)
            return Backend.status(0, "This case is not in your list");
        subscription.notes = notes;
        return Backend.status(1, "Notes saved");
    }

    /** Adds the case's event ("add", only when it has none) or changes it ("edit"). */
    private Object event(Users.User user, Backend.Req r) {
        Subscription subscription = bySubscriptionNid(user, r.get("subscription_nid"));
        if (subscription == null)
            return Backend.status(0, "This case is not in your list");
        boolean add = r.get("action").equals("add");
        if (!add && !r.get("action").equals("edit"))
            return Backend.status(0, "Unknown action");
        if (add != (subscription.event == null))
            return Backend.status(0, add ? "This case already has an event" : "This case has no event to edit");
        LocalDate date;
        try {
            date = LocalDate.parse(r.get("date"), DAY);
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
