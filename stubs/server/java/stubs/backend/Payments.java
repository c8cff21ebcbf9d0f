// Part of the backend replacement (see Backend): the membership products of stubs/data/products.json,
// each user's payments (pending until the app reports the checkout's result; a success extends the
// membership by the product's duration), requests to resolve a pending one, and the stub-only path
// GET /_lapse?sid=S&days=N, which brings the end of that user's membership to N days from now
// (default 0: it has just ended), as time passing would; it never lengthens a membership.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Payments {

    private static final String PENDING = "1", SUCCESS = "2", FAILED = "4", RESOLVE = "6";

    /** A payment: its row in the history, as the app reads it, and whose it is. */
    private static final class Txn {
        final Users.User user;
        final JsonObject row = new JsonObject();

        Txn(Users.User user) {
            this.user = user;
        }

        String status() {
            return row.get("status").getAsString();
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Every payment, oldest first. */
    private final List<Txn> txns = new ArrayList<>();
    private int nextNid = 9001;

    Payments(Backend backend, Users users) {
        for (JsonElement product : backend.data("products.json").getAsJsonArray())
            products.put(product.getAsJsonObject().get("product_nid").getAsString(), product.getAsJsonObject());
        backend.route("causelist/products", r -> users.signedIn(r, user -> {
            JsonObject answer = Backend.status(1, "");
            answer.addProperty("expiry_time", user.expires);
            answer.add("product_list", Backend.GSON.toJsonTree(products.values()));
            return answer;
        }));
        backend.route("causelist/payment/history", r -> users.signedIn(r, this::history));
        backend.route("causelist/payment", r -> users.signedIn(r, user -> initiate(user, r.get("product_nid"))));
        backend.route("causelist/payment/update", r -> users.signedIn(r, user -> update(user, r)));
        backend.route("_lapse", r -> {
            Users.User user = users.bySid(r.get("sid"));
            if (user == null)
                return Backend.status(0, "No such session");
            long end = System.currentTimeMillis() / 1000 - 1 + (r.get("days").matches("\\d{1,4}") ? Long.parseLong(r.get("days")) * 24 * 3600 : 0);
            user.expires = Math.min(user.expires, end);
            return Backend.status(1, "Membership ends at " + user.expires);
        });
    }

    /** The user's payments, newest first. */
    private List<Txn> txns(Users.User user) {
        List<Txn> list = new ArrayList<>();
        for (Txn txn : txns)
            if (txn.user == user)
                list.add(0, txn);
        return list;
    }

    private Object history(Users.User user) {
        JsonObject answer = Backend.status(1, "");
        answer.add("history_list", new JsonArray());
        for (Txn txn : txns(user))
            answer.getAsJsonArray("history_list").add(txn.row);
        return answer;
    }

    /** Records a pending payment and answers what the checkout needs; refuses (2) an unknown or a pending product. */
    private Object initiate(Users.User user, String productNid) {
        JsonObject product = products.get(productNid);
        if (product == null)
            return Backend.status(2, "This product is not on sale.");
        for (Txn txn : txns(user))
            if (txn.row.getAsJsonObject("products").equals(product) && (txn.status().equals(PENDING) || txn.status().equals(RESOLVE)))
                return Backend.status(2, "A payment for " + product.get("title").getAsString() + " is still pending. Tap its request button to have it resolved.");
        Txn txn = new Txn(user);
        String nid = String.valueOf(nextNid++);
        txn.row.addProperty("history_nid", nid);
        txn.row.addProperty("txn_id", "TXN" + nid + String.format("%06d", random.nextInt(1_000_000)));
        txn.row.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        txn.row.addProperty("status", PENDING);
        txn.row.addProperty("message", "Awaiting payment");
        txn.row.add("products", product);
        txns.add(txn);
        JsonObject details = new JsonObject();
        details.addProperty("mobile", user.mobile);
        details.addProperty("fname", user.name);
        details.addProperty("mail", user.email);
        details.addProperty("udf1", productNid);
        JsonObject answer = Backend.status(1, "");
        answer.addProperty("transaction_nid", nid);
        answer.addProperty("transaction_id", txn.row.get("txn_id").getAsString());
        answer.add("transaction_details", details);
        return answer;
    }

    /** Records the checkout's result (2 paid, 4 failed) or a request to resolve (6) on a pending payment. */
    private Object update(Users.User user, Backend.Req r) {
        Txn txn = null;
        for (Txn mine : txns(user))
            if (mine.row.get("history_nid").getAsString().equals(r.get("history_nid")))
                txn = mine;
        String status = r.get("transaction_status");
        if (txn == null)
            return Backend.status(0, "No such payment");
        if (!txn.status().equals(PENDING))
            return Backend.status(0, txn.status().equals(RESOLVE) ? "Your request for this payment is being looked into." : "This payment is already closed.");
        if (status.equals(RESOLVE)) {
            txn.row.addProperty("status", RESOLVE);
            txn.row.addProperty("message", "You asked us to resolve this payment. We will update it within two days.");
            return Backend.status(1, "Your request has been recorded.");
        }
        if (!status.equals(FAILED) && !(status.equals(SUCCESS) && !r.get("payment_id").isEmpty()))
            return Backend.status(0, "Unknown payment result");
        txn.row.addProperty("status", status);
        txn.row.addProperty("message", r.get("transaction_message"));
        if (status.equals(FAILED))
            return Backend.status(1, "Your payment did not go through.");
        txn.row.addProperty("payment_id", r.get("payment_id"));
        Promos.extend(user, txn.row.getAsJsonObject("products").get("duration").getAsInt());
        return Backend.status(1, "Thank you. Your membership has been extended.");
    }
}
