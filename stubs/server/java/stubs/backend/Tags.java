// Part of the backend replacement (see Backend): the tags a user puts on a subscribed case (kept with the
// subscription, see Cases), and tag suggestions drawn from every tag in use.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

final class Tags {

    Tags(Backend backend, Users users, Cases cases) {
        backend.route("tag/autocomplete", r -> suggest(cases, r.get("string")));
        backend.route("cause/tags", r -> users.signedIn(r, user -> {
            Cases.Subscription subscription = cases.bySubscriptionNid(user, r.get("subscription_nid"));
            if (subscription == null)
                return Backend.status(0, "This case is not in your list");
            Set<String> tags = new LinkedHashSet<>();
            for (String tag : r.get("tags").split(","))
                if (!tag.trim().isEmpty())
                    tags.add(tag.trim());
            subscription.tags.clear();
            subscription.tags.addAll(tags);
            return Backend.status(1, "Tags updated");
        }));
    }

    /** The tags in use that contain the text, ignoring case, after the text itself as a new tag when no tag is named so. */
    private static Object suggest(Cases cases, String text) {
        if (text.isEmpty())
            return Backend.status(0, "Enter a tag");
        String lower = text.toLowerCase(Locale.ROOT);
        List<String> tags = cases.all().flatMap(subscription -> subscription.tags.stream())
                .filter(tag -> tag.toLowerCase(Locale.ROOT).contains(lower)).distinct()
                .sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.toList());
        if (tags.stream().noneMatch(text::equalsIgnoreCase))
            tags.add(0, text);
        JsonObject answer = Backend.status(1, "");
        answer.add("tags", Backend.GSON.toJsonTree(tags));
        return answer;
    }
}
