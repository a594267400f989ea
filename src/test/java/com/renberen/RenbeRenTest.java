/*
 * Checks that RenbeRen sends each tracked event as one JSON datagram over UDP to a socket the test
 * binds on loopback. setUp points the singleton at that socket and initializes it before each
 * test, and tearDown uninitializes it and closes the socket, so every test starts from the same
 * state. track sends one event and then blocks for the next datagram, so replies are read in the
 * order events are sent.
 */
package com.renberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RenbeRenTest {
    private DatagramSocket server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back and passed to
        // configurateServer.
        server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // With a 5000 ms timeout, receive throws instead of hanging the test when no datagram
        // arrives.
        server.setSoTimeout(5000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device's part: a real device has both settings.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-id-1");
        Settings.Secure.putString(activity.getContentResolver(), "wifi_on", "1");
        RenbeRen.instance().configurateServer("127.0.0.1", server.getLocalPort());
        RenbeRen.instance().initialize(activity, "player-1");
    }

    @After
    public void tearDown() {
        RenbeRen.instance().uninitialize();
        server.close();
    }

    private JSONObject track(String eventType, HashMap<String, String> parameters) throws Exception {
        RenbeRen.instance().trackEvent(eventType, parameters);
        // 65536 bytes is more than the largest UDP payload, so no datagram is cut short.
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        server.receive(packet);
        // Only getLength bytes are decoded, because the rest of the buffer is unused.
        return new JSONObject(new String(packet.getData(), 0, packet.getLength()));
    }

    @Test
    public void customEventArrivesAsOneDatagramWithTheAndroidId() throws Exception {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("Level", "3");
        parameters.put("Score", "1200");
        JSONObject message = track("LevelUp", parameters);

        // PlayerId is expected to be the ANDROID_ID set in setUp, not the "player-1" passed to
        // initialize.
        assertEquals("device-id-1", message.getString("PlayerId"));
        assertEquals("LevelUp", message.getString("EventType"));
        JSONObject sent = message.getJSONObject("EventParameters");
        assertEquals(2, sent.length());
        assertEquals("3", sent.getString("Level"));
        assertEquals("1200", sent.getString("Score"));

        // Null parameters are expected to give an empty EventParameters object, not a missing one.
        assertEquals(0, track("Start", null).getJSONObject("EventParameters").length());
    }

    @Test
    public void fullReportAddsDeviceFieldsAndKeepsTheCallersKeys() throws Exception {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("Brand", "mine");
        JSONObject sent = track("FullReport", parameters).getJSONObject("EventParameters");

        assertEquals("mine", sent.getString("Brand"));
        assertEquals(android.os.Build.MODEL, sent.getString("Model"));
        // This exact string depends on the SDK level Robolectric runs.
        assertEquals("Android OS 15 / API-35", sent.getString("OsVersion"));
        assertEquals("device-id-1", sent.getString("AndroidId"));
        assertEquals("true", sent.getString("WifiIsOn"));
        assertEquals("false", sent.getString("IsRooted"));
        assertEquals("false", sent.getString("IsXposed"));
        // The lowercase name gets no device fields, so FullReport is matched case-sensitively.
        assertFalse(track("fullreport", null).getJSONObject("EventParameters").has("Model"));
    }

    @Test
    public void testKeysBuildReportsRooted() throws Exception {
        // Tags containing "test-keys" are the case RootUtil.deviceRootedState reports as rooted.
        ShadowBuild.setTags("release-keys,test-keys");
        assertEquals("true", track("FullReport", null).getJSONObject("EventParameters").getString("IsRooted"));
    }

    @Test
    public void initializeAndUninitialize() {
        // tearDown calls uninitialize again after this test, so a second call must not fail.
        assertTrue(RenbeRen.instance().isInitialized());
        RenbeRen.instance().uninitialize();
        assertFalse(RenbeRen.instance().isInitialized());
    }
}
