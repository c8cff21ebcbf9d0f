// Part of the backend replacement (see Backend): all of a user's subscribed cases (see Causelist), as My Cases and
// the client's case picker list them, with the user's tags on each (see Cases).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

final class Subscribed {

    Subscribed(Backend backend, Users users, Causelist causelist, Cases cases) {
        backend.route("subscribelist", r -> users.signedIn(r, user -> {
            JsonArray list = new JsonArray();
            for (String nid : causelist.subscriptions.getOrDefault(user, Set.of())) {
                JsonObject item = cases.listed(user, nid);
                item.add("tags", Backend.GSON.toJsonTree(cases.subscription(user, nid).tags));
                list.add(item);
            }
            JsonObject answer = Backend.status(1, "");
            answer.addProperty("count", list.size());
            answer.add("subscribed_list", list);
            answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("causereport")));
            return answer;
        }));
    }
}
