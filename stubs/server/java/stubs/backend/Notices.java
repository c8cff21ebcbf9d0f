// Part of the backend replacement (see Backend): the courts' notice boards, read from stubs/data/notices.json, and
// the notices each user has opened.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Notices {

    /** Each notice by notice_id, in the file's order; "court" names its board. */
    private final Map<String, JsonObject> notices = new LinkedHashMap<>();
    /** The notice ids each user has opened. */
    private final Map<Users.User, Set<String>> read = new HashMap<>();

    Notices(Backend backend, Users users) {
        for (JsonElement notice : backend.data("notices.json").getAsJsonArray())
            notices.put(notice.getAsJsonObject().get("notice_id").getAsString(), notice.getAsJsonObject());
        backend.route("noticeboard/courtlist", r -> users.signedIn(r, this::courtList));
        backend.route("court/noticeboard", r -> users.signedIn(r, user -> board(user, r.get("court_name"))));
        backend.route("noticeboard/view", r -> users.signedIn(r, user -> view(user, r.get("notice_id"))));
    }

    /** The notice as the app lists it, "read" 1 once the user has opened it; null if there is none. */
    JsonObject notice(Users.User user, String noticeId) {
        JsonObject notice = notices.get(noticeId);
        if (notice == null)
            return null;
        JsonObject item = notice.deepCopy();
        item.remove("court");
        item.addProperty("read", read.getOrDefault(user, Set.of()).contains(noticeId) ? 1 : 0);
        return item;
    }

    /** The courts with notices, each with the number the user has not opened. */
    private Object courtList(Users.User user) {
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> notice : notices.entrySet())
            unread.merge(notice.getValue().get("court").getAsString(), 1 - notice(user, notice.getKey()).get("read").getAsInt(), Integer::sum);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> court : unread.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("court_name", court.getKey());
            item.addProperty("unread_count", court.getValue());
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("court_list", list);
        return answer;
    }

    private Object board(Users.User user, String court) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> notice : notices.entrySet())
            if (notice.getValue().get("court").getAsString().equals(court))
                list.add(notice(user, notice.getKey()));
        if (list.size() == 0)
            return Backend.status(0, "No notices for " + court);
        JsonObject answer = Backend.status(1, "");
        answer.add("notices", list);
        answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("noticeboard")));
        return answer;
    }

    private Object view(Users.User user, String noticeId) {
        if (!notices.containsKey(noticeId))
            return Backend.status(0, "No such notice");
        read.computeIfAbsent(user, u -> new HashSet<>()).add(noticeId);
        return Backend.status(1, "Notice marked as read");
    }
}
