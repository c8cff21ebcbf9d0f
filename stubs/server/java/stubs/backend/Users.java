// Part of the backend replacement (see Backend): sign-up with OTP, login, password reset, sessions, logout.
package stubs.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Users {

    static final class User {
        String sid, name, mobile, email, password, token = "";
        boolean verified;
        long sessionEnds;
        /** Membership end, epoch seconds. */
        long expires;
        final List<String> courts = new ArrayList<>(), categories = new ArrayList<>(), interests = new ArrayList<>();
        final Map<String, String> device = new HashMap<>();
        /** Favourite item nids by type (causereport, judgement, acts, noticeboard). */
        private final Map<String, Set<String>> favourites = new HashMap<>();
        /** The profile and settings Profiles and Settings keep; photoUrl is "" until a photo is stored. */
        String displayName = "", about = "", tag = "", showProfile = "1", userType = "1", photoUrl = "", pendingMobile = "", uid = "";
        byte[] photo;
        final Map<String, String> settings = new HashMap<>();

        Set<String> favourites(String type) {
            return favourites.computeIfAbsent(type, t -> new LinkedHashSet<>());
        }
    }

    /** A new membership's free period. */
    private static final long TRIAL_SECONDS = 30L * 24 * 3600;
    private static final long REMIND_SECONDS = 7L * 24 * 3600;
    private static final long SESSION_MILLIS = Long.getLong("backend.sessionSeconds", 30L * 24 * 3600) * 1000;
    private final SecureRandom random = new SecureRandom();
    final List<User> users = new ArrayList<>();
    /** The last OTP sent to each mobile number. */
    final Map<String, String> otps = new HashMap<>();
    private int nextId = 1;

    Users(Backend backend) {
        backend.route("user/registraion", this::register);
        backend.route("resend/otp", r -> resend(r.get("mobile")));
        backend.route("otp_confirmation_user", this::confirm);
        backend.route("cancel_user_registration", this::cancel);
        backend.route("getin", this::login);
        backend.route("logout", this::logout);
        backend.route("request/otp/reset/password", this::resetRequest);
        backend.route("reset/password", this::reset);
        backend.route("add/user/version", this::version);
        backend.route("userinfo", r -> signedIn(r, user -> {
            JsonObject answer = Backend.status(1, "");
            answer.add("user_info", profile(user));
            return answer;
        }));
        backend.route("causelist/payment/check", r -> signedIn(r, this::paymentCheck));
        backend.route("limit/access/error/message", r -> signedIn(r, user -> Backend.status(1,
                "Your membership has expired, so " + r.get("feature").replace('_', ' ') + " is not available. Please renew your membership to continue.")));
        backend.route("_otp", r -> otps.getOrDefault(r.get("mobile"), ""));
        backend.route("_expire", r -> {
            User user = bySid(r.get("sid"));
            if (user != null)
                user.sessionEnds = 0;
            return Backend.status(user == null ? 0 : 1, user == null ? "No such session" : "Session ended");
        });
    }

    /** Runs the handler for a signed-in user, or answers status 0. */
    Object signedIn(Backend.Req r, java.util.function.Function<User, Object> handler) {
        User user = bySid(r.get("sid"));
        return user == null ? Backend.status(0, "Please login again") : handler.apply(user);
    }

    static boolean expired(User user) {
        return System.currentTimeMillis() / 1000 > user.expires;
    }

    JsonObject profile(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("fname", user.name);
        info.addProperty("display_name", Profiles.displayName(user));
        info.addProperty("mail", user.email);
        info.addProperty("mobile", user.mobile);
        info.addProperty("profile", user.photoUrl);
        info.addProperty("account_type", expired(user) ? "3" : "1");
        info.addProperty("user_type", user.userType);
        info.add("practicing_court", Backend.GSON.toJsonTree(user.courts));
        info.add("practice_in_category", Backend.GSON.toJsonTree(user.categories));
        info.add("interested_in", Backend.GSON.toJsonTree(user.interests));
        info.addProperty("about", user.about);
        info.addProperty("show_profile", user.showProfile);
        info.addProperty("tag", user.tag);
        return info;
    }

    /** Reminds the user to pay once the membership ends within a week, or has ended. */
    private Object paymentCheck(User user) {
        boolean remind = user.expires - System.currentTimeMillis() / 1000 < REMIND_SECONDS;
        JsonObject answer = Backend.status(1, expired(user) ? "Your membership has expired. Renew it to keep using every feature."
                : "Your membership expires soon. Renew it to keep using every feature.");
        answer.addProperty("check", remind ? "1" : "0");
        answer.addProperty("payment_show", remind ? 1 : 0);
        answer.addProperty("expire_time", String.valueOf(user.expires));
        answer.addProperty("account_type", expired(user) ? "3" : "1");
        return answer;
    }

    User bySid(String sid) {
        for (User user : users)
            if (user.verified && user.sid.equals(sid))
                return user;
        return null;
    }

    private User find(String emailOrMobile, boolean verified) {
        for (User user : users)
            if (user.verified == verified && (user.email.equalsIgnoreCase(emailOrMobile) || user.mobile.equals(emailOrMobile)))
                return user;
        return null;
    }

    String sendOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("[backend] OTP for " + mobile + ": " + otp);
        return otp;
    }

    private Object register(Backend.Req r) {
        String email = r.get("email"), mobile = r.get("mobile");
        if (r.get("username").isEmpty() || email.isEmpty() || mobile.isEmpty() || r.get("password").isEmpty())
            return Backend.status(0, "Name, mobile, email and password are required");
        if (find(email, true) != null || find(mobile, true) != null)
            return Backend.status(0, "An account with this email or mobile already exists");
        if (find(email, false) != null || find(mobile, false) != null)
            return Backend.status(0, "This email or mobile is waiting for its OTP");
        User user = new User();
        user.sid = String.valueOf(nextId++);
        user.name = r.get("username");
        user.mobile = mobile;
        user.email = email;
        user.password = r.get("password");
        user.expires = System.currentTimeMillis() / 1000 + TRIAL_SECONDS;
        users.add(user);
        sendOtp(mobile);
        return Backend.status(1, "An OTP has been sent to " + mobile);
    }

    private Object resend(String mobile) {
        if (find(mobile, false) == null)
            return Backend.status(0, "No registration waits for this mobile");
        sendOtp(mobile);
        return Backend.status(1, "OTP sent again to " + mobile);
    }

    boolean otpMatches(String mobile, String otp) {
        return !otp.isEmpty() && otp.equals(otps.get(mobile));
    }

    private Object confirm(Backend.Req r) {
        User user = find(r.get("mobile"), false);
        if (user == null || !user.email.equalsIgnoreCase(r.get("mail")))
            return Backend.status(0, "No registration waits for this mobile");
        if (!otpMatches(user.mobile, r.get("otp")))
            return Backend.status(0, "Invalid OTP");
        otps.remove(user.mobile);
        user.verified = true;
        return Backend.status(1, "Your account is active");
    }

    private Object cancel(Backend.Req r) {
        User user = find(r.get("mail"), false);
        if (user == null)
            return Backend.status(0, "No registration waits for this email");
        users.remove(user);
        otps.remove(user.mobile);
        return Backend.status(1, "Registration cancelled");
    }

    private Object login(Backend.Req r) {
        User user = find(r.get("email"), true);
        JsonObject answer;
        if (user == null || !user.password.equals(r.get("pass"))) {
            answer = Backend.status(0, "Invalid login or password");
        } else {
            user.token = r.get("token");
            user.sessionEnds = System.currentTimeMillis() + SESSION_MILLIS;
            answer = Backend.status(1, "Welcome " + user.name);
            answer.addProperty("sid", user.sid);
        }
        return answer;
    }

    private Object logout(Backend.Req r) {
        User user = bySid(r.get("sid"));
        if (user == null)
            return Backend.status(0, "Not logged in");
        user.token = "";
        user.sessionEnds = 0;
        return Backend.status(1, "Logged out");
    }

    private Object resetRequest(Backend.Req r) {
        User user = find(r.get("mobile"), true);
        if (user == null || !user.mobile.equals(r.get("mobile")))
            return Backend.status(0, "No account uses this mobile number");
        sendOtp(user.mobile);
        return Backend.status(1, "An OTP has been sent to " + user.mobile);
    }

    private Object reset(Backend.Req r) {
        User user = find(r.get("mobile"), true);
        if (user == null || !otpMatches(user.mobile, r.get("otp")))
            return Backend.status(0, "Invalid OTP");
        if (r.get("password").isEmpty())
            return Backend.status(0, "Password required");
        otps.remove(user.mobile);
        user.password = r.get("password");
        user.sessionEnds = 0;
        return Backend.status(1, "Your password has been changed. Please login.");
    }

    /** Stores the device report; 7 for an unknown user, 3 when the session has ended. */
    private Object version(Backend.Req r) {
        User user = bySid(r.get("sid"));
        if (user == null)
            return Backend.status(7, "Your membership may be invalid or expired.");
        if (System.currentTimeMillis() > user.sessionEnds)
            return Backend.status(3, "Session expired");
        user.device.putAll(r.fields);
        user.token = r.get("token");
        return Backend.status(1, "");
    }
}
