// Part of the backend replacement (see Backend): judgements by court, year and month, read from
// stubs/data/judgements.json, their search, and the judgements each user links to a subscribed case.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

final class Judgements {

    /** Each judgement as the lists show it (with its year and court_name), by judgement_nid, in date order. */
    private final Map<String, JsonObject> judgements = new LinkedHashMap<>();
    /** The judgement nids linked to each subscription, in the order linked. */
    private final Map<Cases.Subscription, Set<String>> links = new HashMap<>();
    private final Cases cases;

    Judgements(Backend backend, Users users, Cases cases) {
        this.cases = cases;
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : backend.data("judgements.json").getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            record.addProperty("year", String.valueOf(date(record).getYear()));
            record.add("judgement_pdfurl", record.get("judgement_pdf"));
            records.add(record);
        }
        records.sort(Comparator.comparing(Judgements::date));
        for (JsonObject record : records)
            judgements.put(record.get("judgement_nid").getAsString(), record);
        cases.lists.put("judgement_list", (user, subscription) -> linked(subscription));
        backend.route("judgement/courtlist", r -> users.signedIn(r, user -> counts("judgementbycourt", j -> true,
                j -> j.get("court_name").getAsString(), (court, item) -> item.addProperty("courtname", court))));
        // Latest year first.
        backend.route("judgement/year", r -> users.signedIn(r, user -> counts("judgementsbyyear", court(r),
                j -> -date(j).getYear(), (year, item) -> item.addProperty("year", String.valueOf(-year)))));
        backend.route("judgement/month", r -> users.signedIn(r, user -> counts("judgementsbymonth", court(r).and(year(r)),
                j -> date(j).getMonthValue(), (month, item) -> {
                    item.addProperty("month", String.valueOf(month));
                    item.addProperty("monthname", Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                })));
        backend.route("judgement/listmonth", r -> users.signedIn(r, user -> list(user, court(r).and(year(r))
                .and(j -> String.valueOf(date(j).getMonthValue()).equals(r.get("month"))), "No judgements in this month")));
        backend.route("judgement/filter", r -> users.signedIn(r, user -> filter(user, r)));
        backend.route("add/causelist/judgement", r -> users.signedIn(r, user -> link(user, r)));
    }

    /** The judgement with this nid, as favourites list it, or null. */
    JsonObject judgement(String nid) {
        JsonObject judgement = judgements.get(nid);
        return judgement == null ? null : judgement.deepCopy();
    }

    private static LocalDate date(JsonObject judgement) {
        return LocalDate.parse(judgement.get("date").getAsString());
    }

    private static Predicate<JsonObject> court(Backend.Req r) {
        return j -> j.get("court_name").getAsString().equalsIgnoreCase(r.get("courtname"));
    }

    private static Predicate<JsonObject> year(Backend.Req r) {
        return j -> j.get("year").getAsString().equals(r.get("year"));
    }

    /** The judgements that pass, counted by a key in its order, as {list: [{the key's fields, count}]}. */
    private <K extends Comparable<K>> Object counts(String list, Predicate<JsonObject> which, Function<JsonObject, K> key,
                                                    BiConsumer<K, JsonObject> describe) {
        Map<K, Integer> counts = new TreeMap<>();
        for (JsonObject judgement : judgements.values())
            if (which.test(judgement))
                counts.merge(key.apply(judgement), 1, Integer::sum);
        if (counts.isEmpty())
            return Backend.status(0, "No judgements found");
        JsonArray items = new JsonArray();
        counts.forEach((k, count) -> {
            JsonObject item = new JsonObject();
            describe.accept(k, item);
            item.addProperty("count", String.valueOf(count));
            items.add(item);
        });
        JsonObject answer = Backend.status(1, "");
        answer.add(list, items);
        return answer;
    }

    /** The judgements that pass, with the user's favourite judgements, or status 0 and the message when none does. */
    private Object list(Users.User user, Predicate<JsonObject> which, String none) {
        JsonArray list = new JsonArray();
        for (JsonObject judgement : judgements.values())
            if (which.test(judgement))
                list.add(judgement.deepCopy());
        if (list.isEmpty())
            return Backend.status(0, none);
        JsonObject answer = Backend.status(1, "");
        answer.add("judgement", list);
        answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("judgement")));
        return answer;
    }

    /** Court and year, and a case-insensitive "contains" on each of judge, petitioner and respondent that is given. */
    private Object filter(Users.User user, Backend.Req r) {
        if (r.get("courtname").isEmpty() || r.get("year").isEmpty())
            return Backend.status(0, "Give the court and the year");
        Predicate<JsonObject> which = court(r).and(year(r));
        boolean given = false;
        for (String[] field : new String[][]{{"judgename", "judge"}, {"caseparty", "petitioner"}, {"againstparty", "respondent"}}) {
            String text = r.get(field[0]).toLowerCase(Locale.ROOT);
            if (!text.isEmpty()) {
                given = true;
                which = which.and(j -> j.get(field[1]).getAsString().toLowerCase(Locale.ROOT).contains(text));
            }
        }
        if (!given)
            return Backend.status(0, "Give a judge, a petitioner or a respondent");
        return list(user, which, "No judgements match your search");
    }

    private JsonArray linked(Cases.Subscription subscription) {
        JsonArray list = new JsonArray();
        for (String nid : links.getOrDefault(subscription, Set.of()))
            list.add(judgement(nid));
        return list;
    }

    /** Links ("add") a judgement to the user's subscription or detaches it ("remove"). */
    private Object link(Users.User user, Backend.Req r) {
        Cases.Subscription subscription = cases.bySubscriptionNid(user, r.get("subscription_nid"));
        if (subscription == null)
            return Backend.status(0, "This case is not in your list");
        String nid = r.get("judgement");
        if (!judgements.containsKey(nid))
            return Backend.status(0, "No such judgement");
        Set<String> linked = links.computeIfAbsent(subscription, s -> new LinkedHashSet<>());
        if (r.get("action").equals("add"))
            return linked.add(nid) ? Backend.status(1, "Judgement linked to the case")
                    : Backend.status(2, "This judgement is already linked to the case");
        if (r.get("action").equals("remove"))
            return linked.remove(nid) ? Backend.status(1, "Judgement detached from the case")
                    : Backend.status(2, "This judgement is not linked to the case");
        return Backend.status(0, "Unknown action");
    }
}
