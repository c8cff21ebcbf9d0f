// Part of the backend replacement (see Backend): the tags a user puts on a subscribed case (see Cases), which the
// case's details and My Cases list, and tag suggestions drawn from every tag in use.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Tags {

    private final Map<Cases.Subscription, List<String>> tags = new HashMap<>();

    Tags(Backend backend, Users users, Cases cases) {
        cases.lists.put("tags", (user, subscription) -> Backend.GSON.toJsonTree(tags.getOrDefault(subscription, List.of())));
        backend.route("tag/autocomplete", r -> suggest(r.get("string")));
        backend.route("cause/tags", r -> users.signedIn(r, user -> {
            Cases.Subscription subscription = cases.bySubscriptionNid(user, r.get("subscription_nid"));
            if (subscription == null)
                return Backend.status(0, "This case is not in your list");
            LinkedHashSet<String> given = new LinkedHashSet<>();
            for (String tag : r.get("tags").split(","))
                if (!tag.trim().isEmpty())
                    given.add(tag.trim());
            tags.put(subscription, new ArrayList<>(given));
            return Backend.status(1, "Tags updated");
        }));
    }

    /** The tags in use that contain the text, ignoring case, after the text itself as a new tag when no tag is named so. */
    private Object suggest(String text) {
        if (text.isEmpty())
            return Backend.status(0, "Enter a tag");
        String lower = text.toLowerCase(Locale.ROOT);
        List<String> found = tags.values().stream().flatMap(List::stream)
                .filter(tag -> tag.toLowerCase(Locale.ROOT).contains(lower)).distinct()
                .sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.toList());
        if (found.stream().noneMatch(text::equalsIgnoreCase))
            found.add(0, text);
        JsonObject answer = Backend.status(1, "");
        answer.add("tags", Backend.GSON.toJsonTree(found));
        return answer;
    }
}
