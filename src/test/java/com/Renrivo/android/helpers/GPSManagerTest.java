/*
 * Tests the GPS helper singleton under Robolectric. It covers the location search without Play
 * Services, the web geocoding request, and how a location fix is turned into a stored delivery
 * address. No network is used: answerGeocodeWith installs a JVM-wide ResponseCache that serves a
 * fixed JSON body and records each requested URI, and the @After hook removes it again. Events are
 * observed through a subscriber that is registered on the shared Otto bus only for the duration of
 * the call.
 */
package com.Renrivo.android.helpers;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.Renrivo.android.slitte.events.OnGPSAdressUpdateEvent;
import com.Renrivo.android.slitte.events.OnStopProgressBarEvent;
import com.Renrivo.android.slitte.manager.OrderArticleResManager;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GPSManagerTest {

    /**
     * URIs the cache was asked for, in order. JUnit builds a new test instance per test, so the
     * list starts empty each time.
     */
    private final List<URI> m_asked = new ArrayList<>();

    /**
     * Answers every request from the JVM's response cache, so the geocoder needs no network.
     */
    private void answerGeocodeWith(final String _json) {
        // With a default cache set, URLConnection asks it before connecting. A non-null
        // CacheResponse is used as the answer, so no connection is opened.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI _uri, String _method, Map<String, List<String>> _headers) {
                m_asked.add(_uri);
                // The secure variant matches an https request, whose connection asks the cached
                // answer for cipher suite and certificates.
                return new SecureCacheResponse() {
                    @Override
                    public Map<String, List<String>> getHeaders() {
                        // The header entry with a null key is the status line, from which the
                        // connection takes code 200.
                        return Collections.singletonMap(null, Collections.singletonList("HTTP/1.1 200 OK"));
                    }

                    @Override
                    public InputStream getBody() {
                        return new ByteArrayInputStream(_json.getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public String getCipherSuite() {
                        return "TLS_AES_128_GCM_SHA256";
                    }

                    @Override
                    public List<Certificate> getLocalCertificateChain() {
                        return null;
                    }

                    @Override
                    public List<Certificate> getServerCertificateChain() {
                        return null;
                    }

                    @Override
                    public Principal getPeerPrincipal() {
                        return null;
                    }

                    @Override
                    public Principal getLocalPrincipal() {
                        return null;
                    }
                };
            }

            @Override
            public CacheRequest put(URI _uri, URLConnection _connection) {
                return null;
            }
        });
    }

    @After
    public void noResponseCache() {
        // Clears the process-wide cache so no other test gets these canned answers.
        ResponseCache.setDefault(null);
    }

    /**
     * The device's geocoder service is not there, so the web geocoder is asked.
     */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double _latitude, double _longitude, int _maxResults) throws IOException {
            // Makes the device geocoder fail with an IOException, so the code under test has to
            // fall back to the web geocoder.
            throw new IOException("Service not Available");
        }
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
            // Without Play Services, updateUserLocation returns false at once.
            assertFalse(GPSManager.getINSTANCE().updateUserLocation(null));
        } finally {
            EventBus.getInstance().unregister(subscriber);
        }

        // The search ends with exactly two events, in this order: an address update that is
        // finished but found nothing, then a progress-bar stop for tapp ID -1.
        assertEquals(2, events.size());
        OnGPSAdressUpdateEvent update = (OnGPSAdressUpdateEvent) events.get(0);
        assertTrue(update.isFinished() && !update.isFound());
        assertEquals(-1, ((OnStopProgressBarEvent) events.get(1)).getTappID());
        assertFalse(GPSManager.getINSTANCE().hasLocation());
    }

    @Test
    public void getLocationInfoAsksOverHttpsAndParsesTheAnswerOrGivesAnEmptyObject() throws Exception {
        answerGeocodeWith("{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"Domplatz 1, 48143 M\u00fcnster\"}]}");
        JSONObject info = GPSManager.getINSTANCE().getLocationInfo(52.07, 7.01);
        assertEquals("Domplatz 1, 48143 M\u00fcnster", info.getJSONArray("results").getJSONObject(0).getString("formatted_address"));
        // The coordinates go into the query as given, over https, with sensor=true appended.
        assertEquals("https://maps.google.com/maps/api/geocode/json?latlng=52.07,7.01&sensor=true", m_asked.get(0).toString());

        // With the cache gone the request gets no answer, and getLocationInfo returns an empty
        // JSONObject instead of throwing.
        ResponseCache.setDefault(null);
        assertEquals(0, GPSManager.getINSTANCE().getLocationInfo(52.07, 7.01).length());
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void aFixWithoutTheDeviceGeocoderTakesZipAndCityFromTheWebAddress() throws Exception {
        answerGeocodeWith("{\"results\":[{\"formatted_address\":\"Domplatz 1, 48143 M\u00fcnster, Germany\"}]}");
        // Cleared first so the polling below waits for the address this fix produces, not one left
        // over from an earlier test.
        OrderArticleResManager.getInstance().setTKWYAddress(null);
        // The private m_LocationListener field is read by reflection after this call and fed the
        // fix directly.
        GPSManager.getINSTANCE().updateUserLocation(null);
        Field listener = GPSManager.class.getDeclaredField("m_LocationListener");
        listener.setAccessible(true);
        Location fix = new Location("gps");
        fix.setLatitude(51.96);
        fix.setLongitude(7.63);
        fix.setAccuracy(10);

        ((LocationListener) listener.get(GPSManager.getINSTANCE())).onLocationChanged(fix);
        // The address is filled in on another thread, so this polls up to 100 × 50 ms = 5 s before
        // asserting.
        for (int i = 0; i < 100 && OrderArticleResManager.getInstance().getTKWYAddress() == null; i++) {
            Thread.sleep(50);
        }

        // "Domplatz 1, 48143 Münster, Germany" is split at the commas. The first part becomes both
        // address fields, the second gives zip 48143 and city Münster, and the country is dropped.
        // The coordinates are stored as strings.
        assertEquals("{\"m_address\":\"Domplatz 1\",\"m_GPSAddress\":\"Domplatz 1\",\"m_zipCode\":\"48143\",\"m_city\":\"M\u00fcnster\",\"m_latitude\":\"51.96\",\"m_longitude\":\"7.63\"}",
                new Gson().toJson(OrderArticleResManager.getInstance().getTKWYAddress()));
    }
}
