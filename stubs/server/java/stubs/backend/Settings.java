// Part of the backend replacement (see Backend): each user's notification settings (SMS and push).
package stubs.backend;

import com.google.gson.JsonObject;

final class Settings {

    /** The switches a user sets; each is "1" (on, as for a new user) or "0". */
    private static final String[] SWITCHES = {"cl_msg", "nb_msg", "cl_notification", "nb_notification", "events_notification", "forum_notification"};

    Settings(Backend backend, Users users) {
        backend.route("user/settings", r -> users.signedIn(r, user -> answer(user, "")));
        backend.route("user/settings/update", r -> users.signedIn(r, user -> {
            for (String name : SWITCHES)
                if (!r.get(name).matches("[01]"))
                    return Backend.status(0, "Please set every notification on or off");
            for (String name : SWITCHES)
                user.settings.put(name, r.get(name));
            return answer(user, "Your settings have been saved");
        }));
    }

    private static Object answer(Users.User user, String message) {
        JsonObject settings = new JsonObject();
        settings.addProperty("message", "1");
        settings.addProperty("pushnotification", "1");
        for (String name : SWITCHES)
            settings.addProperty(name, user.settings.getOrDefault(name, "1"));
        settings.addProperty("show_profile", user.showProfile);
        JsonObject answer = Backend.status(1, message);
        answer.add("settings", settings);
        return answer;
    }
}
