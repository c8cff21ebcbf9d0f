// Part of the backend replacement (see Backend): promo codes from stubs/data/promocodes.json, each
// usable once per user, and every user's own referral code; applying one extends the membership.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Promos {

    private static final class Promo {
        final String code, description;
        final int months;

        Promo(String code, String description, int months) {
            this.code = code;
            this.description = description;
            this.months = months;
        }
    }

    /** A code a user applied, and when (dd-MMM-yyyy). */
    private static final class Activation {
        final Promo promo;
        final String activated;

        Activation(Promo promo, String activated) {
            this.promo = promo;
            this.activated = activated;
        }
    }

    private static final String REFERRAL = "^([A-Z][0-9]){3}$";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Promo> promos = new HashMap<>();
    private final Map<Users.User, List<Activation>> history = new HashMap<>();
    private final Map<Users.User, String> referralCodes = new HashMap<>();
    private final Map<String, Users.User> referrers = new HashMap<>();

    Promos(Backend backend, Users users) {
        for (JsonElement item : backend.data("promocodes.json").getAsJsonArray()) {
            JsonObject promo = item.getAsJsonObject();
            String code = promo.get("code").getAsString().toUpperCase(Locale.ROOT);
            promos.put(code, new Promo(code, promo.get("description").getAsString(), promo.get("duration").getAsInt()));
        }
        backend.route("promocode/apply", r -> users.signedIn(r, user -> apply(user, r.get("promocode").toUpperCase(Locale.ROOT))));
        backend.route("promocode/history", r -> users.signedIn(r, this::history));
        backend.route("promocode/user", r -> users.signedIn(r, user -> {
            JsonObject answer = Backend.status(1, "Share your referral code: each friend who applies it gets a free month, and so do you.");
            answer.addProperty("promocode", referralCode(user));
            return answer;
        }));
    }

    /** The user's own referral code, made the first time it is asked for. */
    private String referralCode(Users.User user) {
        String code = referralCodes.get(user);
        while (code == null) {
            StringBuilder made = new StringBuilder();
            for (int i = 0; i < 3; i++)
                made.append((char) ('A' + random.nextInt(26))).append((char) ('0' + random.nextInt(10)));
            if (!referrers.containsKey(made.toString())) {
                code = made.toString();
                referralCodes.put(user, code);
                referrers.put(code, user);
            }
        }
        return code;
    }

    private Object apply(Users.User user, String code) {
        List<Activation> used = history.computeIfAbsent(user, u -> new ArrayList<>());
        for (Activation activation : used)
            if (activation.promo.code.equals(code))
                return Backend.status(0, "You have already used the code " + code);
        Promo promo = promos.get(code);
        Users.User referrer = code.matches(REFERRAL) ? referrers.get(code) : null;
        if (referrer == user)
            return Backend.status(0, "You can't apply your own referral code. Share it with your friends instead.");
        if (referrer != null)
            promo = new Promo(code, "Referral code of " + referrer.name, 1);
        if (promo == null)
            return Backend.status(0, "Invalid promo code");
        used.add(new Activation(promo, new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date())));
        extend(user, promo.months);
        if (referrer == null)
            return Backend.status(1, "Promo code applied: " + months(promo.months) + " added to your membership");
        extend(referrer, 1);
        return Backend.status(1, "Referral code applied: you get a free month");
    }

    /** Adds months to the membership, from its end, or from now if it has ended. */
    static void extend(Users.User user, int months) {
        long from = Math.max(user.expires, System.currentTimeMillis() / 1000);
        user.expires = Instant.ofEpochSecond(from).atZone(ZoneOffset.UTC).plusMonths(months).toEpochSecond();
    }

    private static String months(int months) {
        return months + (months == 1 ? " month" : " months");
    }

    private Object history(Users.User user) {
        JsonArray list = new JsonArray();
        for (Activation activation : history.getOrDefault(user, new ArrayList<>())) {
            JsonObject item = new JsonObject();
            item.addProperty("promocode", activation.promo.code);
            item.addProperty("description", activation.promo.description);
            item.addProperty("activated", activation.activated);
            item.addProperty("duration", months(activation.promo.months));
            list.add(item);
        }
        JsonObject answer = Backend.status(1, "");
        answer.add("history", list);
        return answer;
    }
}
