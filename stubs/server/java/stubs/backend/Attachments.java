// Part of the backend replacement (see Backend): the files a user attaches to a subscribed case (see Cases); each
// is served at its own address, ending in its file name, which the case's details list.
package stubs.backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Attachments {

    /** Each subscription's files, by address. */
    private final Map<Cases.Subscription, List<String>> files = new HashMap<>();
    private int nextId = 1;

    Attachments(Backend backend, Users users, Cases cases) {
        // The upload names the user "uid", not "sid".
        backend.route("case/upload/file", r -> {
            Users.User user = users.bySid(r.get("uid"));
            if (user == null)
                return Backend.status(0, "Please login again");
            Cases.Subscription subscription = cases.bySubscriptionNid(user, r.get("subscription_nid"));
            if (subscription == null)
                return Backend.status(0, "This case is not in your list");
            if (r.get("file").isEmpty())
                return Backend.status(0, "No file received");
            String path = "case/file/" + nextId++ + "/" + (r.get("file.filename").isEmpty() ? "file" : r.get("file.filename"));
            byte[] content = Base64.getDecoder().decode(r.get("file"));
            backend.route(path, request -> content);
            files.computeIfAbsent(subscription, s -> new ArrayList<>()).add("http://" + r.host + "/" + path);
            return Backend.status(1, "Attachment added");
        });
        cases.lists.put("attachments", (user, subscription) -> Backend.GSON.toJsonTree(files.getOrDefault(subscription, List.of())));
    }
}
