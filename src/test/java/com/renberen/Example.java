package com.renberen;

import android.app.Activity;
import android.provider.Settings;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's part, run with `mvn -B -q test -Dtest=Example` while stubs/EventServer.java listens on 9999.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device's part: a real device has both settings.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        Settings.Secure.putString(activity.getContentResolver(), "wifi_on", "1");

        RenbeRen.instance().configurateServer("127.0.0.1", 9999);
        RenbeRen.instance().initialize(activity, "player-1");

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("Level", "3");
        parameters.put("Score", "1200");
        RenbeRen.instance().trackEvent("LevelUp", parameters);
        RenbeRen.instance().trackEvent("FullReport", null);

        RenbeRen.instance().uninitialize();
    }
}
