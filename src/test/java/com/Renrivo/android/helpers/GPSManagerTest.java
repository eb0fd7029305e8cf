package com.Renrivo.android.helpers;

import com.Renrivo.android.slitte.events.OnGPSAdressUpdateEvent;
import com.Renrivo.android.slitte.events.OnStopProgressBarEvent;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GPSManagerTest {

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void updateUserLocationWithoutPlayServicesEndsTheSearch() {
        final List<Object> events = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onAddress(OnGPSAdressUpdateEvent _event) {
                events.add(_event);
            }

            @Subscribe
            public void onStopProgressBar(OnStopProgressBarEvent _event) {
                events.add(_event);
            }
        };
        EventBus.getInstance().register(subscriber);
        try {
            assertFalse(GPSManager.getINSTANCE().updateUserLocation(null));
        } finally {
            EventBus.getInstance().unregister(subscriber);
        }

        assertEquals(2, events.size());
        OnGPSAdressUpdateEvent update = (OnGPSAdressUpdateEvent) events.get(0);
        assertTrue(update.isFinished() && !update.isFound());
        assertEquals(-1, ((OnStopProgressBarEvent) events.get(1)).getTappID());
        assertFalse(GPSManager.getINSTANCE().hasLocation());
    }

    @Test
    public void getLocationInfoParsesTheGeocodeAnswerOrGivesAnEmptyObject() throws Exception {
        final List<String> asked = new ArrayList<>();
        HttpServer geocoder = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        geocoder.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange _exchange) throws IOException {
                asked.add(_exchange.getRequestURI().toString());
                byte[] body = "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"Domplatz 1, 48143 M\u00fcnster\"}]}".getBytes(StandardCharsets.UTF_8);
                _exchange.sendResponseHeaders(200, body.length);
                _exchange.getResponseBody().write(body);
                _exchange.close();
            }
        });
        geocoder.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(geocoder.getAddress().getPort()));
        try {
            JSONObject info = GPSManager.getINSTANCE().getLocationInfo(52.07, 7.01);
            assertEquals("Domplatz 1, 48143 M\u00fcnster", info.getJSONArray("results").getJSONObject(0).getString("formatted_address"));
            assertTrue(asked.get(0), asked.get(0).endsWith("/maps/api/geocode/json?latlng=52.07,7.01&sensor=true"));
        } finally {
            geocoder.stop(0);
        }

        assertEquals(0, GPSManager.getINSTANCE().getLocationInfo(52.07, 7.01).length());
    }
}
