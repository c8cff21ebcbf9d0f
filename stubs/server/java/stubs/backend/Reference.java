// Part of the backend replacement (see Backend): the reference lists of courts and categories, read from stubs/data.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Reference {

    final List<String> courts = new ArrayList<>();
    /** Category names; a category's id is its place in this list, from "1". */
    final List<String> categories = new ArrayList<>();

    Reference(Backend backend, Users users) {
        for (JsonElement court : backend.data("courts.json").getAsJsonArray())
            courts.add(court.getAsString());
        for (JsonElement category : backend.data("categories.json").getAsJsonArray())
            categories.add(category.getAsString());
        backend.route("courtlist", r -> courtList());
        backend.route("topic/category_list", r -> categoryList(users.bySid(r.get("sid"))));
    }

    private Object courtList() {
        JsonObject answer = Backend.status(1, "");
        JsonArray list = new JsonArray();
        for (String court : courts) {
            JsonObject item = new JsonObject();
            item.addProperty("courtname", court);
            list.add(item);
        }
        answer.add("court_list", list);
        return answer;
    }

    /** All categories, and split into the user's own practice categories and the others. */
    private Object categoryList(Users.User user) {
        JsonObject answer = Backend.status(1, "");
        JsonArray all = new JsonArray(), own = new JsonArray(), others = new JsonArray();
        for (int i = 0; i < categories.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("category_id", String.valueOf(i + 1));
            item.addProperty("category_name", categories.get(i));
            all.add(item);
            (user != null && user.categories.contains(String.valueOf(i + 1)) ? own : others).add(item);
        }
        answer.add("category_list", all);
        answer.add("own_category_list", own);
        answer.add("non_category_list", others);
        return answer;
    }
}
