/*
 * Finds the device position through the fused location provider and turns it into a TKWYAddress.
 * updateUserLocation registers a high-accuracy listener and a 10-second timer. A fix with accuracy
 * under 1000 metres makes setUserLocation stop both and reverse-geocode through
 * getAddressFromGPSPosition, which tries the platform Geocoder first and falls back to the Google
 * geocoding web service via getLocationInfo when the Geocoder throws. The result goes to
 * OrderArticleResManager and then to the callback or an OnAdressSelectedEvent. A separate path
 * sends 500 ms live updates to a caller-supplied listener, and saveLastKnownLocation stores the
 * last fix in preferences, where SlitteURLHelper reads it.
 */
package com.Renrivo.android.helpers;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.RequiresPermission;

import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.TKWYAddress;
import com.Renrivo.android.slitte.events.OnAdressSelectedEvent;
import com.Renrivo.android.slitte.events.OnGPSAdressUpdateEvent;
import com.Renrivo.android.slitte.events.OnStopProgressBarEvent;
import com.Renrivo.android.slitte.manager.OrderArticleResManager;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.Renrivo.android.utils.thread.TaskExecutor;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton Klasse für die automatische Adressermittlung der Position
 */
public class GPSManager
{
    /**
     * Lazily created in getINSTANCE and kept for the life of the process.
     */
    private static GPSManager INSTANCE;
    /**
     * Listener for the one-shot address lookup; it is created once in updateUserLocation and
     * reused, so later calls only swap m_addressCallback.
     */
    private LocationListener m_LocationListener     = null;
    /**
     * Caller-supplied listener for continuous updates; null means none is registered.
     */
    private LocationListener m_liveLocationListener = null;
    /**
     * Timeout that ends a lookup after 10 seconds; each updateUserLocation call replaces it, and
     * StaticMethods.stopTimer cancels it.
     */
    private Timer            m_10SecTimer           = null;
    /**
     * Latest fix handed to setUserLocation during the current lookup; getAddressFromGPSPosition
     * reads it, and the timer task resets it to null so the next lookup starts without one.
     */
    private Location         m_Location             = null;
    /**
     * Reported by hasLocation; it becomes false only when updateUserLocation finds the API client
     * disconnected, and true again on any fix.
     */
    private boolean          m_bHasLocation         = true;
    /**
     * Read by the listener when a fix arrives, so a newer updateUserLocation call redirects
     * results from a listener that is already registered.
     */
    private IValueCallback<TKWYAddress> m_addressCallback = null;

    public static GPSManager getINSTANCE()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new GPSManager();
        }

        return INSTANCE;
    }

    public void stopLiveLocationData()
    {
        if (m_liveLocationListener != null)
        {
            // Unregisters from the fused provider before dropping the reference; a null field
            // makes a later startLiveLocationData(null) do nothing.
            LocationServices.FusedLocationApi.removeLocationUpdates(SlitteApp.getGoogleApiClient(), m_liveLocationListener);
            m_liveLocationListener = null;
        }
    }

    @RequiresPermission(anyOf = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLiveLocationData(LocationListener _listener)
    {
        // A null argument keeps the stored listener, so startLiveLocationData(null) requests
        // updates again for it.
        if (_listener != null)
        {
            m_liveLocationListener = _listener;
        }

        if (m_liveLocationListener != null)
        {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Asks for an update every 500 ms for live tracking, far more often than the 3000 ms
            // one-shot lookup.
            locationRequest.setInterval(500);
            locationRequest.setFastestInterval(500);
            LocationServices.FusedLocationApi.requestLocationUpdates(SlitteApp.getGoogleApiClient(), locationRequest, m_liveLocationListener);
        }
    }

    @RequiresPermission(anyOf = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    public void saveLastKnownLocation()
    {
        // Longitude and latitude are stored as strings; without a cached fix, previously saved
        // values stay untouched, and replaceURLParams falls back to -1.0 when none were ever
        // saved.
        Location loc1 = LocationServices.FusedLocationApi.getLastLocation(SlitteApp.getGoogleApiClient());
        if (loc1 != null)
        {
            Preferences.setPreference(SlitteApp.getAppContext(), Globals.PREF_LOCATION_LONG, String.valueOf(loc1.getLongitude()));
            Preferences.setPreference(SlitteApp.getAppContext(), Globals.PREF_LOCATION_LAT, String.valueOf(loc1.getLatitude()));
        }
    }

    /**
     * Die letzte bekannte Position zurückliefern
     *
     * @return Position
     */
    @RequiresPermission(anyOf = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    public Location getLastKnownLocation()
    {
        // Returns whatever the provider has cached, which can be null when no fix exists yet.
        return LocationServices.FusedLocationApi.getLastLocation(SlitteApp.getGoogleApiClient());
    }

    /**
     * GPS Position wird über den LocationListener geholt
     *
     * @return Erfolg der Lokalisierungsaktion
     */
    @RequiresPermission(anyOf = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    public boolean updateUserLocation(final IValueCallback<TKWYAddress> _addressCallback)
    {
        boolean bResult = true;
        // Stored before registering, so that the shared listener reports to the newest caller.
        m_addressCallback = _addressCallback;

        if (m_LocationListener == null)
        {
            // onLocationChanged only marks that a fix arrived and moves the work to TaskExecutor,
            // because setUserLocation calls the Geocoder and possibly the network synchronously.
            m_LocationListener = new LocationListener()
            {
                public void onLocationChanged(final Location _location)
                {
                    Logger.enter();

                    m_bHasLocation = true;

                    String strProviderName = _location.getProvider();
                    Logger.i("Fix von Provider: " + strProviderName);

                    TaskExecutor.executeAsynchronous(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Reads the field rather than the parameter, so the callback of the
                            // most recent updateUserLocation call gets the address.
                            setUserLocation(_location, m_addressCallback);
                        }
                    });
                }
            };
        }

        // Location requests need a connected client; otherwise the else branch reports failure.
        if (SlitteApp.isGoogleApiClientConnected())
        {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(3000);
            // A fastest interval of 0 accepts fixes as soon as any are available, so a good fix
            // can end the lookup long before the 3000 ms interval or the timeout.
            locationRequest.setFastestInterval(0);
            LocationServices.FusedLocationApi.requestLocationUpdates(SlitteApp.getGoogleApiClient(), locationRequest, m_LocationListener);

            // Cancels a timer left from an earlier call, so only one timeout is pending.
            StaticMethods.stopTimer(m_10SecTimer);
            m_10SecTimer = new Timer();
            // After 10000 ms, if setUserLocation has seen no fix (m_Location still null), the
            // cached last location is geocoded instead. A fix of 1000 m or worse still sets
            // m_Location, so this fallback is skipped. In every case the listener is then removed
            // and m_Location is cleared.
            m_10SecTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Uses the same monitor as the synchronized setUserLocation, so this check of
                    // m_Location cannot interleave with a fix being processed.
                    synchronized (GPSManager.this)
                    {
                        Location loc1 = LocationServices.FusedLocationApi.getLastLocation(SlitteApp.getGoogleApiClient());
                        if ((m_Location == null) && (loc1 != null))
                        {
                            setUserLocation(loc1, _addressCallback);
                        }
                        stopUserLocationListener();
                        m_Location = null;
                    }
                }
            }, 10000);
        }
        else
        {
            // Without a client: listeners receive an empty GPS address event and a stop-progress
            // event, and the method returns false.
            m_bHasLocation = false;
            m_Location = null;
            EventBus.getInstance().post(new OnGPSAdressUpdateEvent("", "", true, false));
            EventBus.getInstance().post(new OnStopProgressBarEvent(-1, -1));
            bResult = false;
        }

        return bResult;
    }

    /**
     * Records the fix but acts only when its accuracy is below 1000 metres. For example, a 25 m
     * fix stops the timer and listener and resolves an address, while a 1500 m fix is only kept
     * and the listener keeps running until a better fix or the timeout. A resolved address is
     * stored in OrderArticleResManager and goes to the callback when SlitteApp.isTKWY() is true,
     * otherwise it is announced through OnAdressSelectedEvent. A null address sends no
     * notification.
     */
    private synchronized void setUserLocation(Location _location, IValueCallback<TKWYAddress> _addressCallback)
    {
        Logger.enter();
        Logger.i("New Location! Longitude " + _location.getLongitude() + " Latitude: " + _location.getLatitude() + " Accuracy: " + _location.getAccuracy());

        m_Location = _location;

        if ((m_Location != null) && (m_Location.getAccuracy() < 1000))
        {
            StaticMethods.stopTimer(m_10SecTimer);
            stopUserLocationListener();

            m_bHasLocation = true;
            TKWYAddress address = getAddressFromGPSPosition();

            if (address != null)
            {
                OrderArticleResManager.getInstance().setTKWYAddress(address);

                if (SlitteApp.isTKWY())
                {
                    if (_addressCallback != null)
                    {
                        _addressCallback.callback(address);
                    }
                }
                else
                {
                    EventBus.getInstance().post(new OnAdressSelectedEvent());
                }
            }
        }
    }

    /**
     * Keeps the listener object for reuse; removal is skipped when the client is absent or
     * disconnected, but the stop-progress event is posted in every case.
     */
    public void stopUserLocationListener()
    {
        Logger.enter();
        StaticMethods.stopTimer(m_10SecTimer);
        if ((m_LocationListener != null) && (SlitteApp.getGoogleApiClient() != null) && (SlitteApp.getGoogleApiClient().isConnected()))
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(SlitteApp.getGoogleApiClient(), m_LocationListener);
        }
        EventBus.getInstance().post(new OnStopProgressBarEvent(-1, -1));
    }

    /**
     * Holen der Google-Adresse für eine Geo-Koordinate
     *
     * @param lat Latitude
     * @param lng Longitude
     * @return Google-Adresse
     */
    public JSONObject getLocationInfo(final double lat, final double lng)
    {
        // A failure before reading leaves respString null, and the method then returns an empty
        // JSONObject, so callers see a missing "results" key instead of an exception.
        InputStream stream = null;
        StringBuilder respString = null;

        try
        {
            // Coordinates use Double's default text form, e.g. lat 1.5 and lng -2.25 give
            // latlng=1.5,-2.25.
            URL url = new URL("https://maps.google.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&sensor=true");

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            stream = urlConnection.getInputStream();

            respString = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");

            // Reads one character at a time until the reader reports end of stream (-1).
            while (true)
            {
                int n = reader.read();

                if (n == -1)
                {
                    break;
                }

                respString.append((char) n);
            }
        }
        catch (MalformedURLException ex)
        {
            ex.printStackTrace();
        }
        catch (ProtocolException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Closes the stream whether or not reading succeeded.
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        // Auch eine nur teilweise gelesene Antwort wird geparst
        JSONObject jsonObject = new JSONObject();
        // Text that is not valid JSON leaves the empty object in place.
        if (respString != null)
        {
            try
            {
                jsonObject = new JSONObject(respString.toString());
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Adresse aus Geo-Koordinaten ermitteln
     *
     * @return Adresse
     */
    public TKWYAddress getAddressFromGPSPosition()
    {
        Logger.enter();
        TKWYAddress address = null;

        // With no stored fix the method returns null.
        if (m_Location != null)
        {
            List<Address> addresses = null;
            JSONObject jasonAdress = null;

            double latitude = m_Location.getLatitude();
            double longitude = m_Location.getLongitude();

            Geocoder gcd = new Geocoder(SlitteApp.getAppContext(), Locale.getDefault());
            try
            {
                // Asks for at most one result. Only an IOException triggers the web fallback; an
                // empty list does not, and then no address is built.
                addresses = gcd.getFromLocation(latitude, longitude, 1);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                JSONObject jso = getLocationInfo(latitude, longitude);

                try
                {
                    // Takes the first result; a missing "results" key or an empty array throws
                    // JSONException, leaving jasonAdress null.
                    jasonAdress = jso.getJSONArray("results").getJSONObject(0);
                    jasonAdress.getString("formatted_address");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            if ((addresses != null) && !addresses.isEmpty())
            {
                String strStreetAndNumber;
                String strZipAndCity;

                Address adr = addresses.get(0);

                strStreetAndNumber = adr.getAddressLine(0);
                strZipAndCity = adr.getAddressLine(1);

                Logger.i("Strasse: " + strStreetAndNumber);
                Logger.i("Stadt: " + strZipAndCity);

                // Without a second address line nothing is built and address stays null.
                if (strZipAndCity != null)
                {
                    // When SlitteApp.isTKWY() is true only the one fixed zip-and-city string is
                    // accepted; otherwise any value is accepted.
                    if (!SlitteApp.isTKWY() || strZipAndCity.equals("48683 Ahaus"))
                    {
                        // Updates the address already held by OrderArticleResManager in place when
                        // one exists, so fields not set here keep their old values.
                        address = OrderArticleResManager.getInstance().getTKWYAddress();
                        if (address == null)
                        {
                            address = new TKWYAddress();
                        }
                        address.setAddress(strStreetAndNumber);
                        address.setGPSAddress(strStreetAndNumber);

                        // Splits at the first space only, e.g. "12345 Some City" gives zip "12345"
                        // and city "Some City"; text without a space fills only the zip code.
                        String[] strArray = strZipAndCity.split(" ", 2);
                        if (strArray.length >= 1)
                        {
                            address.setZipCode(strArray[0]);
                        }

                        if (strArray.length >= 2)
                        {
                            address.setCity(strArray[1]);
                        }

                        address.setLatitude(Double.toString(latitude));
                        address.setLongitude(Double.toString(longitude));
                    }
                }

                // Posted for the deliver service even when no address was built, and only on this
                // Geocoder path.
                if (SlitteApp.isDeliverService())
                {
                    EventBus.getInstance().post(new OnAdressSelectedEvent());
                }
            }
            else
            {
                // Web fallback: formatted_address is split at commas plus any following
                // whitespace. For example, "Main St 1, 12345 Town, Country" yields street "Main St
                // 1" and zip-and-city "12345 Town", which then follow the same acceptance rule and
                // field mapping as above.
                if (jasonAdress != null)
                {
                    String[] strAdressArray = null;
                    String strStreetAndNumber;
                    String strZipAndCity;

                    try
                    {
                        strAdressArray = jasonAdress.getString("formatted_address").split(",\\s*");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // A JSONException leaves strAdressArray null, so both parts are null and
                    // nothing is built.
                    strStreetAndNumber = strAdressArray != null ? strAdressArray[0] : null;
                    strZipAndCity = strAdressArray != null && strAdressArray.length > 1 ? strAdressArray[1] : null;

                    Logger.i("Strasse: " + strStreetAndNumber);
                    Logger.i("Stadt: " + strZipAndCity);

                    if (strZipAndCity != null)
                    {
                        if (!SlitteApp.isTKWY() || strZipAndCity.equals("48683 Ahaus"))
                        {
                            address = OrderArticleResManager.getInstance().getTKWYAddress();
                            if (address == null)
                            {
                                address = new TKWYAddress();
                            }

                            address.setAddress(strStreetAndNumber);
                            address.setGPSAddress(strStreetAndNumber);

                            String[] strArray = strZipAndCity.split(" ", 2);
                            if (strArray.length >= 1)
                            {
                                address.setZipCode(strArray[0]);
                            }

                            if (strArray.length >= 2)
                            {
                                address.setCity(strArray[1]);
                            }

                            address.setLatitude(Double.toString(latitude));
                            address.setLongitude(Double.toString(longitude));
                        }
                    }
                }
            }
        }
        return address;
    }

    public boolean hasLocation()
    {
        // Stays true until a lookup starts while the client is disconnected.
        return m_bHasLocation;
    }
}
