// Part of the backend replacement (see Backend): the cause list read from stubs/data/causelist.json, and the cases
// each user has subscribed to. An entry's "date" is "yyyy-MM-dd", or "today", "today+N", "today-N" counted from the
// day of the request, so the list stays current whenever it is run.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Causelist {

    /** Parses padded and unpadded dates alike: "2019-03-05" and "2019-3-5". */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    /** Cause-list entries: a case (in the app's JSON names) listed on a date, with its court no and item no that day. */
    final List<JsonObject> entries = new ArrayList<>();
    /** Each user's subscribed case nids, in the order added. */
    final Map<Users.User, Set<String>> subscriptions = new HashMap<>();

    Causelist(Backend backend, Users users) {
        for (JsonElement entry : backend.data("causelist.json").getAsJsonArray())
            entries.add(entry.getAsJsonObject());
        backend.route("bulkusercasesubscribe", r -> users.signedIn(r, user -> subscribe(user, r.get("cname"), r.get("caseidslist"))));
        backend.route("todaysubscribtion", r -> users.signedIn(r, user -> listed(user, r.get("date"))));
    }

    static LocalDate listedOn(JsonObject entry) {
        String date = entry.get("date").getAsString();
        if (!date.startsWith("today"))
            return LocalDate.parse(date);
        return LocalDate.now().plusDays(date.length() == 5 ? 0 : Long.parseLong(date.substring(5)));
    }

    /** The nid of the case with this nid, or else with this title in this court; null if there is none. */
    private String findCase(String nid, String court, String title) {
        for (JsonObject entry : entries)
            if (entry.get("nid").getAsString().equals(nid))
                return nid;
        for (JsonObject entry : entries)
            if (entry.get("court-name").getAsString().equalsIgnoreCase(court) && entry.get("title").getAsString().equalsIgnoreCase(title))
                return entry.get("nid").getAsString();
        return null;
    }

    /** caseidslist is {"caseidlist":[{"nid":..,"caseid":<title>,..},..]}, the app's search results with "title" named "caseid". */
    private Object subscribe(Users.User user, String court, String caseIdsList) {
        JsonArray chosen;
        try {
            chosen = Backend.GSON.fromJson(caseIdsList, JsonObject.class).getAsJsonArray("caseidlist");
        } catch (JsonParseException | NullPointerException | ClassCastException e) {
            return Backend.status(0, "Invalid case list");
        }
        Set<String> subscribed = subscriptions.computeIfAbsent(user, u -> new LinkedHashSet<>());
        int added = 0, known = 0;
        for (JsonElement element : chosen) {
            JsonObject item = element.getAsJsonObject();
            String nid = findCase(text(item, "nid"), court, text(item, "caseid"));
            if (nid == null)
                continue;
            known++;
            if (subscribed.add(nid))
                added++;
        }
        if (added > 0)
            return Backend.status(1, added + (added == 1 ? " case" : " cases") + " added to your list");
        return Backend.status(2, known > 0 ? "The selected cases are already in your list" : "No such case in " + court);
    }

    private static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The user's subscribed cases listed on the date, with that day's court no and item no. */
    private Object listed(Users.User user, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date, DAY);
        } catch (DateTimeParseException e) {
            return Backend.status(0, "Invalid date " + date);
        }
        Set<String> subscribed = subscriptions.getOrDefault(user, Set.of());
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            if (!subscribed.contains(entry.get("nid").getAsString()) || !listedOn(entry).equals(day))
                continue;
            JsonObject item = entry.deepCopy();
            item.remove("date");
            item.addProperty("case-date", day.toString());
            item.addProperty("related case", "");
            item.addProperty("notes", "");
            item.add("tags", new JsonArray());
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("todaylist", list);
        answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("causereport")));
        return answer;
    }
}
