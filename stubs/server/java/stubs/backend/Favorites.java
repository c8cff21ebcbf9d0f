// Part of the backend replacement (see Backend): each user's favourites per type (cases, judgements, act
// sections, notices), kept in the order added and listed with the items' details.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

final class Favorites {

    /** What each type's nid names, for the messages. */
    private static final Map<String, String> TYPES = Map.of("causereport", "case", "judgement", "judgement",
            "acts", "act section", "noticeboard", "notice");
    /** A type's item details by nid for a user, or null when there is no such item. */
    private final Map<String, BiFunction<Users.User, String, JsonObject>> items = new HashMap<>();

    Favorites(Backend backend, Users users, Cases cases, Acts acts, Judgements judgements, Notices notices) {
        items.put("causereport", cases::listed);
        items.put("acts", (user, sectionId) -> acts.section(sectionId));
        items.put("judgement", (user, nid) -> judgements.judgement(nid));
        items.put("noticeboard", notices::notice);
        backend.route("user/favorites", r -> users.signedIn(r, user -> change(user, r.get("type"), r.get("nid"), r.get("action"))));
        backend.route("favorites/list", r -> users.signedIn(r, user -> list(user, r.get("type"))));
    }

    private JsonObject item(Users.User user, String type, String nid) {
        return items.getOrDefault(type, (u, n) -> null).apply(user, nid);
    }

    private Object change(Users.User user, String type, String nid, String action) {
        String kind = TYPES.get(type);
        if (kind == null)
            return Backend.status(0, "Unknown favourite type");
        if (action.equals("add")) {
            if (item(user, type, nid) == null)
                return Backend.status(0, "No such " + kind);
            return user.favourites(type).add(nid) ? Backend.status(1, "Added to your favourites")
                    : Backend.status(2, "This " + kind + " is already in your favourites");
        }
        if (action.equals("remove"))
            return user.favourites(type).remove(nid) ? Backend.status(1, "Removed from your favourites")
                    : Backend.status(2, "This " + kind + " is not in your favourites");
        return Backend.status(0, "Unknown action");
    }

    private Object list(Users.User user, String type) {
        if (!TYPES.containsKey(type))
            return Backend.status(0, "Unknown favourite type");
        JsonArray list = new JsonArray();
        for (String nid : user.favourites(type)) {
            JsonObject item = item(user, type, nid);
            if (item != null)
                list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("favourite_list", list);
        return answer;
    }
}
