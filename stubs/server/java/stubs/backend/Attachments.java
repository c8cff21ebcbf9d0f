// Part of the backend replacement (see Backend): the files a user attaches to a subscribed case (see Cases), kept
// with their content; the case's details list each by an address ending in its file name.
package stubs.backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Attachments {

    /** A stored file: its address and its content, Base64 as the upload brought it. */
    private static final class File {
        final String url, content;

        File(String url, String content) {
            this.url = url;
            this.content = content;
        }
    }

    private final Map<Cases.Subscription, List<File>> files = new HashMap<>();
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
            String name = r.get("file.filename").isEmpty() ? "file" : r.get("file.filename");
            String url = System.getProperty("causelist.server") + "case/file/" + nextId++ + "/" + name;
            files.computeIfAbsent(subscription, s -> new ArrayList<>()).add(new File(url, r.get("file")));
            return Backend.status(1, "Attachment added");
        });
        cases.lists.put("attachments", (user, subscription) -> {
            JsonArray list = new JsonArray();
            for (File file : files.getOrDefault(subscription, List.of()))
                list.add(file.url);
            return list;
        });
    }
}
