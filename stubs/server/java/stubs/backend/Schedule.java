// Part of the backend replacement (see Backend): My Causelist's events of a day (the events of the subscribed cases,
// see Cases) and each user's review of a day's list.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

final class Schedule {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-M-d");
    private final Cases cases;
    private final Subscriptions subscriptions;
    /** Each user's reviews by day: {status "1" (the list is right) or "2", comment}. */
    private final Map<Users.User, Map<LocalDate, JsonObject>> reviews = new HashMap<>();

    Schedule(Backend backend, Users users, Cases cases, Subscriptions subscriptions) {
        this.cases = cases;
        this.subscriptions = subscriptions;
        backend.route("myevents", r -> users.signedIn(r, user -> events(user, r.get("date"))));
        backend.route("add/feedback", r -> users.signedIn(r, user -> review(user, r.get("date"), r.get("status"), r.get("comment"))));
    }

    private static LocalDate day(String date) {
        try {
            return LocalDate.parse(date, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The subscribed cases with an event on the date, each with its event. */
    private Object events(Users.User user, String date) {
        LocalDate day = day(date);
        if (day == null)
            return Backend.status(0, "Invalid date " + date);
        JsonArray list = new JsonArray();
        for (String nid : subscriptions.subscribed(user)) {
            JsonObject event = cases.subscription(user, nid).event;
            if (event != null && event.get("date").getAsString().equals(day.toString())) {
                JsonObject item = subscriptions.row(user, nid);
                item.add("events", event);
                list.add(item);
            }
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("my_events", list);
        return answer;
    }

    /** Stores the review of the day's list; a "No" needs a comment on what is wrong. */
    private Object review(Users.User user, String date, String status, String comment) {
        LocalDate day = day(date);
        if (day == null || !status.matches("[12]"))
            return Backend.status(0, "Invalid review");
        if (status.equals("2") && comment.isEmpty())
            return Backend.status(0, "Please tell us what is wrong with your list");
        JsonObject review = new JsonObject();
        review.addProperty("status", status);
        review.addProperty("comment", comment);
        boolean again = reviews.computeIfAbsent(user, u -> new HashMap<>()).put(day, review) != null;
        return Backend.status(1, again ? "Your review of " + day + " is updated" : "Thank you for reviewing your list of " + day);
    }
}
