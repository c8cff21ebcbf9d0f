// Part of the backend replacement (see Backend): the bare acts, or sections of them (see Acts), a user attaches to
// a subscribed case (see Cases); the case's details list them with the act's and section's names.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CaseActs {

    /** Each subscription's attachments: {act id, section id or "-" for the whole act}. */
    private final Map<Cases.Subscription, List<String[]>> attached = new HashMap<>();
    private final Acts acts;

    CaseActs(Backend backend, Users users, Cases cases, Acts acts) {
        this.acts = acts;
        backend.route("add/causelist/acts", r -> users.signedIn(r, user -> {
            Cases.Subscription subscription = cases.subscription(user, r.get("case_nid"));
            if (subscription == null)
                return Backend.status(0, "This case is not in your list");
            String section = r.get("section").isEmpty() ? "-" : r.get("section");
            return change(attached.computeIfAbsent(subscription, s -> new ArrayList<>()), r.get("action"), r.get("act"), section);
        }));
        cases.lists.put("act_list", (user, subscription) -> {
            JsonArray list = new JsonArray();
            for (String[] each : attached.getOrDefault(subscription, List.of())) {
                JsonObject item = each[1].equals("-") ? new JsonObject() : acts.section(each[1]);
                item.addProperty("act_id", each[0]);
                item.add("act_name", acts.act(each[0]).get("act_name"));
                item.addProperty("section_id", each[1]);
                list.add(item);
            }
            return list;
        });
    }

    private Object change(List<String[]> list, String action, String act, String section) {
        String what = section.equals("-") ? "This act" : "This section";
        boolean attachedNow = list.stream().anyMatch(each -> each[0].equals(act) && each[1].equals(section));
        if (action.equals("add")) {
            if (acts.act(act) == null)
                return Backend.status(0, "No such act");
            JsonObject found = section.equals("-") ? null : acts.section(section);
            if (!section.equals("-") && (found == null || !found.get("act_id").getAsString().equals(act)))
                return Backend.status(0, "No such section in this act");
            if (attachedNow)
                return Backend.status(2, what + " is already attached to the case");
            list.add(new String[]{act, section});
            return Backend.status(1, what + " is attached to the case");
        }
        if (action.equals("remove")) {
            if (!attachedNow)
                return Backend.status(0, what + " is not attached to the case");
            list.removeIf(each -> each[0].equals(act) && each[1].equals(section));
            return Backend.status(1, what + " is detached from the case");
        }
        return Backend.status(0, "Unknown action");
    }
}
