/*
 * Runs the API client against a local ApiServer on port 8090 that answers from the files in
 * stubs/server/data. The tests check what the client sends (path, query, headers and body) and how
 * it parses each answer. Each test gets a fresh server and a fixed ANDROID_ID, which ends up in
 * both the API key and the user agent. Error handling is checked for an error answer and for a
 * port where no server listens. The signature helper is compared against a digest the test
 * computes itself.
 */
package com.Renrivo.android.chayns.api.network;

import android.app.Application;
import android.content.pm.Signature;
import android.provider.Settings;

import com.Renrivo.android.chayns.api.models.PushSettings;
import com.Renrivo.android.chayns.api.models.response.BaseResponse;
import com.Renrivo.android.chayns.api.models.response.SettingsResponse;
import com.Renrivo.android.chayns.api.models.response.TappsResponse;
import com.Renrivo.android.chayns.api.models.response.UserResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.MessageDigest;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChaynsAPIClientTest {
    private ApiServer m_server;

    @Before
    public void startServer() throws Exception {
        // The expected X-Api-Key and User-Agent below both contain this device ID, so it is set
        // before any client is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        m_server = new ApiServer(8090, new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        m_server.stop();
    }

    private static ChaynsAPIClient newClient(boolean _debugServer) {
        Application app = RuntimeEnvironment.getApplication();
        // With _debugServer true the client goes to port 8091 instead, as the error test shows.
        // "de" comes back as Accept-Language, and the package name ends the User-Agent with its
        // dots turned into underscores.
        return new ChaynsAPIClient(app, _debugServer, false, null, "de", "com.android.vending");
    }

    @Test
    public void getSettingsSendsQueryAndHeadersAndReturnsTheSettings() {
        SettingsResponse response = newClient(false).getSettings(42, "Pixel", "push-token");

        assertEquals(1, response.getData().getLayoutMode());
        assertEquals("fb-77890", response.getData().getFacebookId());
        assertEquals("/v0.1/77890/Settings/", m_server.getLastURI().getPath());
        assertEquals("timestamp=42&deviceName=Pixel&deviceToken=push-token", m_server.getLastURI().getQuery());
        // The API key is the MD5 of the device ID, a dash and the ID 77890 that also appears in
        // the request path.
        assertEquals(Utils.md5("a1b2c3-77890"), m_server.getLastHeaders().getFirst("X-Api-Key"));
        assertEquals("de", m_server.getLastHeaders().getFirst("Accept-Language"));
        assertTrue(m_server.getLastHeaders().getFirst("User-Agent").matches("chayns/1 \\(Android .+\\) a1b2c3 com_android_vending"));
    }

    @Test
    public void tappsUserAndPushSettings() {
        ChaynsAPIClient client = newClient(false);
        TappsResponse tapps = client.getTapps(0);
        assertEquals(4, tapps.getData().size());
        assertTrue(tapps.getData().get(3).isExclusiveView());

        // Without an access token, getUser returns null and sends nothing, which the unchanged
        // request count proves.
        int requests = m_server.getRequestCount();
        assertNull(client.getUser());
        assertEquals(requests, m_server.getRequestCount());
        client.setTobitAccessToken("token-anna");
        UserResponse user = client.getUser();
        assertEquals("Bearer token-anna", m_server.getLastHeaders().getFirst("Authorization"));
        assertTrue(user.getData().getUacGroupIds().contains(25));

        assertEquals("saved", client.savePushSettings(new PushSettings(true, false, true, false), "Pixel", "push-token").getData());
        JsonObject sent = m_server.getPushSettings("Pixel");
        assertEquals("push-token", sent.get("deviceToken").getAsString());
        // The flags true, false, true, false come back as events, intercom, news and order. The
        // comparison is on the exact JSON string, so key order matters too.
        assertEquals("{\"events\":true,\"intercom\":false,\"news\":true,\"order\":false}", sent.get("pushSettings").toString());
    }

    @Test
    public void errorsComeBackAsErrorObjectOrNull() throws Exception {
        ChaynsAPIClient client = newClient(false);
        client.setTobitAccessToken("token-unknown");
        BaseResponse<?> response = client.getUser();
        // An error answer is not thrown but parsed into the response's error object, with its
        // message and HTTP code 401.
        assertEquals("Invalid access token", response.getError().getMessage());
        assertEquals(401, response.getError().getCode());

        // nothing answers on the debug URL's port until a server is started there
        ChaynsAPIClient debugClient = newClient(true);
        // A failed connection yields a null response rather than an exception.
        assertNull(debugClient.getTapps(0));
        ApiServer debugServer = new ApiServer(8091, new File("stubs/server/data"));
        try {
            // The same client succeeds once a server listens on 8091, so the earlier failure left
            // nothing behind in the client.
            assertEquals(4, debugClient.getTapps(0).getData().size());
        } finally {
            debugServer.stop();
        }
    }

    @Test
    public void applicationSignatureIsTheUnwrappedUrlSafeSha1OfTheFirstSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] certificate = {48, 1, 2, 3};
        // Replaces the app's signatures in Robolectric's package info, so the helper reads exactly
        // these four bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(certificate)};

        // Expected value: the SHA-1 of the certificate bytes, Base64 URL-safe encoded without '='
        // padding.
        assertEquals(java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate)),
                Utils.getApplicationSignature(app, app.getPackageManager()));
    }
}
