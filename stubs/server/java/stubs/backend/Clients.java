// Part of the backend replacement (see Backend): each user's clients and the links between a client and the user's
// subscribed cases (see Cases); a case's details list the clients linked to it.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class Clients {

    private static final class Client {
        final String id;
        String name, email, mobile;

        Client(String id) {
            this.id = id;
        }
    }

    /** A client linked to a case: client_subscription_nid, client_id, case_nid, created. */
    private static final class Link {
        final String id, caseNid, created = LocalDate.now().toString();
        final Client client;

        Link(String id, Client client, String caseNid) {
            this.id = id;
            this.client = client;
            this.caseNid = caseNid;
        }
    }

    private final Cases cases;
    private final Map<Users.User, Map<String, Client>> clients = new HashMap<>();
    private final Map<Users.User, List<Link>> links = new HashMap<>();
    private int nextId = 1;

    Clients(Backend backend, Users users, Cases cases) {
        this.cases = cases;
        backend.route("clients/list", r -> users.signedIn(r, this::list));
        backend.route("clients/add", r -> users.signedIn(r, user -> save(user, new Client(String.valueOf(nextId++)), r, "Client added")));
        backend.route("clients/edit", r -> users.signedIn(r, user -> withClient(user, r, (client, links) -> save(user, client, r, "Client updated"))));
        backend.route("clients/delete", r -> users.signedIn(r, user -> withClient(user, r, (client, links) -> {
            clients.get(user).remove(client.id);
            links.removeIf(link -> link.client == client);
            return Backend.status(1, client.name + " deleted");
        })));
        backend.route("clients/case/subscription/list", r -> users.signedIn(r, user -> withClient(user, r, (client, links) -> cases(user, client, links))));
        backend.route("clients/case/subscribe", r -> users.signedIn(r, user -> withClient(user, r, (client, links) -> link(user, client, links, r.get("case_nid")))));
        backend.route("clients/case/unsubscribe", r -> users.signedIn(r, user -> withClient(user, r, (client, links) ->
                links.removeIf(link -> link.client == client && (link.id.equals(r.get("client_subscription_nid")) || link.caseNid.equals(r.get("case_nid"))))
                        ? Backend.status(1, "Case unlinked from " + client.name) : Backend.status(0, "This case is not linked to " + client.name))));
        cases.lists.put("client_list", (user, subscription) -> {
            JsonArray list = new JsonArray();
            for (Link link : links.getOrDefault(user, List.of()))
                if (link.caseNid.equals(subscription.caseNid))
                    list.add(fields(link.client));
            return list;
        });
    }

    /** Runs the handler on the client named by client_id and the user's links, or answers that there is no such client. */
    private Object withClient(Users.User user, Backend.Req r, BiFunction<Client, List<Link>, Object> handler) {
        Client client = clients.getOrDefault(user, Map.of()).get(r.get("client_id"));
        if (client == null)
            return Backend.status(0, "No such client");
        return handler.apply(client, links.computeIfAbsent(user, u -> new ArrayList<>()));
    }

    private static JsonObject fields(Client client) {
        JsonObject item = new JsonObject();
        item.addProperty("client_id", client.id);
        item.addProperty("name", client.name);
        item.addProperty("email", client.email);
        item.addProperty("mobile", client.mobile);
        item.addProperty("about", "");
        return item;
    }

    private Object list(Users.User user) {
        JsonArray list = new JsonArray();
        for (Client client : clients.getOrDefault(user, Map.of()).values()) {
            JsonObject item = fields(client);
            item.addProperty("case_count", links.getOrDefault(user, List.of()).stream().filter(link -> link.client == client).count());
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("client_list", list);
        return answer;
    }

    /** Checks the fields as the app's dialog does and stores them in the client, which joins the user's clients. */
    private Object save(Users.User user, Client client, Backend.Req r, String message) {
        if (r.get("name").length() < 4)
            return Backend.status(0, "Enter a name of at least 4 characters");
        if (!r.get("mobile").matches("\\d{10}"))
            return Backend.status(0, "Enter a 10 digit mobile number");
        if (!r.get("email").isEmpty() && !r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return Backend.status(0, "Enter a valid email");
        Map<String, Client> own = clients.computeIfAbsent(user, u -> new LinkedHashMap<>());
        for (Client other : own.values())
            if (other != client && other.mobile.equals(r.get("mobile")))
                return Backend.status(2, other.name + " already has this mobile number");
        client.name = r.get("name");
        client.mobile = r.get("mobile");
        client.email = r.get("email");
        own.put(client.id, client);
        return Backend.status(1, message);
    }

    private Object cases(Users.User user, Client client, List<Link> links) {
        JsonArray list = new JsonArray();
        for (Link link : links)
            if (link.client == client) {
                JsonObject item = new JsonObject();
                item.addProperty("client_subscription_nid", link.id);
                item.addProperty("client_id", client.id);
                item.addProperty("case_nid", link.caseNid);
                item.addProperty("created", link.created);
                item.add("case_details", cases.listed(user, link.caseNid));
                list.add(item);
            }
        JsonObject answer = Backend.status(1, "");
        answer.addProperty("check", "");
        answer.add("subscribe_list", list);
        answer.add("favourite", Backend.GSON.toJsonTree(user.favourites("causereport")));
        return answer;
    }

    /** Links the client to each of the comma-separated case nids the user has subscribed, once. */
    private Object link(Users.User user, Client client, List<Link> links, String caseNids) {
        int added = 0;
        for (String caseNid : caseNids.split(",")) {
            String nid = caseNid.trim();
            if (cases.subscription(user, nid) == null || links.stream().anyMatch(link -> link.client == client && link.caseNid.equals(nid)))
                continue;
            links.add(new Link(String.valueOf(nextId++), client, nid));
            added++;
        }
        if (added == 0)
            return Backend.status(2, "No new case to link to " + client.name);
        return Backend.status(1, added + (added == 1 ? " case" : " cases") + " linked to " + client.name);
    }
}
