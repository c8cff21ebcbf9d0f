// Part of the backend replacement (see Backend): a member's own profile, its photo (served back
// under GET user/photo?uid=U&v=N at the address the upload came to), and changing email or mobile.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Profiles {

    private final Users users;
    private final Reference reference;
    private int nextUid = 1, nextPhoto = 1;

    Profiles(Backend backend, Users users, Reference reference) {
        this.users = users;
        this.reference = reference;
        backend.route("user/update/causelist_profile", r -> users.signedIn(r, user -> update(user, r)));
        backend.route("user/update/profile/picture", r -> users.signedIn(r, user -> picture(user, r)));
        backend.route("user/photo", r -> {
            Users.User user = byUid(r.get("uid"));
            return user == null || user.photo == null ? Backend.status(0, "No such photo") : user.photo;
        });
        backend.route("edit/email", r -> users.signedIn(r, user -> email(user, r.get("email"))));
        backend.route("edit/mobile", r -> users.signedIn(r, user -> mobile(user, r.get("mobile"))));
        backend.route("edit/mobile/resend", r -> users.signedIn(r, user -> resendMobile(user, r.get("mobile"))));
        backend.route("edit/mobile/confirmation", r -> users.signedIn(r, user -> confirmMobile(user, r.get("mobile"), r.get("otp"))));
    }

    /** The name a member shows in the forum and the member list: the display name, or else the name. */
    static String displayName(Users.User user) {
        return user.displayName.isEmpty() ? user.name : user.displayName;
    }

    /** A member's public id, given on first need (the sid stays private to its user). */
    String uid(Users.User user) {
        if (user.uid.isEmpty())
            user.uid = String.valueOf(nextUid++);
        return user.uid;
    }

    Users.User byUid(String uid) {
        for (Users.User user : users.users)
            if (user.verified && !uid.isEmpty() && user.uid.equals(uid))
                return user;
        return null;
    }

    /** Category ids from a comma list of ids, or null if one is unknown. */
    private List<String> categoryIds(String list) {
        List<String> ids = new ArrayList<>();
        for (String item : list.split(",")) {
            item = item.trim();
            int index = -1;
            if (item.matches("\\d+") && Integer.parseInt(item) >= 1 && Integer.parseInt(item) <= reference.categories.size())
                index = Integer.parseInt(item) - 1;
            if (index < 0 && !item.isEmpty())
                return null;
            if (index >= 0 && !ids.contains(String.valueOf(index + 1)))
                ids.add(String.valueOf(index + 1));
        }
        return ids;
    }

    private Object update(Users.User user, Backend.Req r) {
        List<String> courts = new ArrayList<>();
        for (String court : r.get("practicing_court").split(","))
            if (!court.trim().isEmpty() && !courts.contains(court.trim()))
                courts.add(court.trim());
        List<String> categories = categoryIds(r.get("practice_in_category")), interests = categoryIds(r.get("interested_in"));
        if (r.get("fname").isEmpty())
            return Backend.status(0, "Please enter your name");
        if (!r.get("user_type").matches("[12]"))
            return Backend.status(0, "Please choose Advocate or Others");
        if (!reference.courts.containsAll(courts))
            return Backend.status(0, "Please choose your courts from the list");
        if (categories == null || interests == null)
            return Backend.status(0, "Please choose your categories from the list");
        user.name = r.get("fname");
        user.displayName = r.get("display_name");
        user.userType = r.get("user_type");
        user.about = r.get("about");
        user.tag = r.get("tag");
        user.showProfile = r.get("show_profile").equals("0") ? "0" : "1";
        user.courts.clear();
        user.courts.addAll(courts);
        user.categories.clear();
        user.categories.addAll(categories);
        user.interests.clear();
        user.interests.addAll(interests);
        JsonObject answer = Backend.status(1, "Your profile has been updated");
        answer.add("user_info", users.profile(user));
        return answer;
    }

    /** Stores a Base64 JPEG and gives it a new URL, so that a cached older photo is not shown. */
    private Object picture(Users.User user, Backend.Req r) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.get("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8 || (image[2] & 0xff) != 0xff)
            return Backend.status(0, "Please choose a picture (a JPEG image)");
        user.photo = image;
        user.photoUrl = "http://" + r.host + "/user/photo?uid=" + uid(user) + "&v=" + nextPhoto++;
        return Backend.status(1, "Your profile picture has been updated");
    }

    /** Whether another account, signed up or waiting for its OTP, uses the email or mobile. */
    private boolean usedByAnother(Users.User user, String emailOrMobile) {
        for (Users.User other : users.users)
            if (other != user && (other.email.equalsIgnoreCase(emailOrMobile) || other.mobile.equals(emailOrMobile)
                    || other.pendingMobile.equals(emailOrMobile)))
                return true;
        return false;
    }

    private Object email(Users.User user, String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return Backend.status(0, "Please enter a valid email");
        if (usedByAnother(user, email))
            return Backend.status(0, "This email is used by another account");
        user.email = email;
        return Backend.status(1, "Your email has been changed to " + email);
    }

    /** Sends an OTP to the new number; the number changes once the OTP comes back. */
    private Object mobile(Users.User user, String mobile) {
        if (!mobile.matches("\\d{10}"))
            return Backend.status(0, "Please enter a valid 10 digit mobile number");
        if (mobile.equals(user.mobile))
            return Backend.status(0, "This is already your mobile number");
        if (usedByAnother(user, mobile))
            return Backend.status(0, "This mobile number is used by another account");
        user.pendingMobile = mobile;
        users.sendOtp(mobile);
        return Backend.status(1, "An OTP has been sent to " + mobile);
    }

    private Object resendMobile(Users.User user, String mobile) {
        if (mobile.isEmpty() || !mobile.equals(user.pendingMobile))
            return Backend.status(0, "No mobile change waits for this number");
        users.sendOtp(mobile);
        return Backend.status(1, "OTP sent again to " + mobile);
    }

    private Object confirmMobile(Users.User user, String mobile, String otp) {
        if (mobile.isEmpty() || !mobile.equals(user.pendingMobile) || !users.otpMatches(mobile, otp))
            return Backend.status(0, "Invalid OTP");
        users.otps.remove(mobile);
        user.mobile = mobile;
        user.pendingMobile = "";
        return Backend.status(1, "Your mobile number has been changed");
    }
}
