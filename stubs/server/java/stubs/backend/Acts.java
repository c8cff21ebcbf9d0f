// Part of the backend replacement (see Backend): bare acts and their sections, read from stubs/data/acts.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Acts {

    /** Each act by act_id, in the file's order. */
    private final Map<String, JsonObject> acts = new LinkedHashMap<>();

    Acts(Backend backend, Users users) {
        for (JsonElement act : backend.data("acts.json").getAsJsonArray())
            acts.put(act.getAsJsonObject().get("act_id").getAsString(), act.getAsJsonObject());
        backend.route("acts/list", r -> users.signedIn(r, user -> actList()));
        backend.route("acts/section/list", r -> users.signedIn(r, user -> sectionList(user, r.get("act_id"))));
        backend.route("acts/section/content", r -> users.signedIn(r, user -> content(r.get("act_id"), r.get("section_id"))));
    }

    /** The act with this act_id, or null. */
    JsonObject act(String actId) {
        return acts.get(actId);
    }

    /** A section's fields with its act's id and name, as favourites list it, or null. */
    JsonObject section(String sectionId) {
        for (JsonObject act : acts.values())
            for (JsonElement element : act.getAsJsonArray("sections"))
                if (element.getAsJsonObject().get("section_id").getAsString().equals(sectionId)) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.add("act_id", act.get("act_id"));
                    item.add("act_name", act.get("act_name"));
                    return item;
                }
        return null;
    }

    private Object actList() {
        JsonArray list = new JsonArray();
        for (JsonObject act : acts.values()) {
            JsonObject item = new JsonObject();
            item.add("act_id", act.get("act_id"));
            item.add("name", act.get("act_name"));
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("act_list", list);
        return answer;
    }

    private Object sectionList(Users.User user, String actId) {
        JsonObject act = acts.get(actId);
        if (act == null)
            return Backend.status(0, "No such act");
        JsonArray list = new JsonArray();
        for (JsonElement element : act.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject(), item = new JsonObject();
            item.add("section_id", section.get("section_id"));
            item.add("section_no", section.get("section_no"));
            item.add("name", section.get("section_name"));
            item.add("href", section.get("href"));
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("section_list", list);
        answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("acts")));
        return answer;
    }

    private Object content(String actId, String sectionId) {
        JsonObject act = acts.get(actId);
        if (act != null)
            for (JsonElement element : act.getAsJsonArray("sections")) {
                JsonObject section = element.getAsJsonObject();
                if (!section.get("section_id").getAsString().equals(sectionId))
                    continue;
                if (section.get("href").getAsInt() != 1)
                    return Backend.status(0, "This section has no text");
                JsonObject answer = Backend.status(1, "");
                answer.add("content", section.get("content"));
                return answer;
            }
        return Backend.status(0, "No such section in this act");
    }
}
