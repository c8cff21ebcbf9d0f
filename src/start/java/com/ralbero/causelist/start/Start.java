package com.ralbero.causelist.start;

import android.app.Activity;
import android.content.Intent;

import com.ralbero.causelist.base.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/**
 * Starts the program: the backend replacement on 127.0.0.1, then the launcher activity under
 * Robolectric, as the Android host would. Prints the screen a user would see and writes a PNG of it
 * (target/screen.png, or the path given as the first argument). With the setting "causelist.push"
 * it starts from a push notification with that body instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    static String screenFile = "target/screen.png";

    public static void main(String[] args) {
        if (args.length > 0)
            screenFile = args[0];
        Backend.ensureStarted();
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        String push = System.getProperty("causelist.push");
        Activity top = push == null ? new Host().start(launcher) : new Host().push(push);
        System.out.println(Host.describe(top));
        Host.screenshot(top, screenFile);
        System.out.println("Screen written to " + screenFile);
    }
}
