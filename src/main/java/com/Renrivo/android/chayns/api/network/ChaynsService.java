/*
 * Retrofit interface that the client instantiates with RestAdapter.create. Each method is a
 * blocking call on the calling thread and throws RetrofitError on failure. The GET methods send
 * their arguments as query parameters, and savePushSettings sends its request object as a JSON
 * body via PUT.
 */
package com.Renrivo.android.chayns.api.network;

import com.Renrivo.android.chayns.api.models.request.PushSettingsRequest;
import com.Renrivo.android.chayns.api.models.response.PushSettingsResponse;
import com.Renrivo.android.chayns.api.models.response.SettingsResponse;
import com.Renrivo.android.chayns.api.models.response.TappsResponse;
import com.Renrivo.android.chayns.api.models.response.UserResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Query;

public interface ChaynsService {
    @GET("/Settings/")
    SettingsResponse getSettings(@Query("timestamp") int _timeStamp, @Query("deviceName") String _deviceName, @Query("deviceToken") String _deviceToken);

    @PUT("/PushSettings/")
    PushSettingsResponse savePushSettings(@Body PushSettingsRequest _pushSettings);

    @GET("/Tapp/")
    TappsResponse getTapps(@Query("timestamp") int _timeStamp);

    @GET("/User/")
    UserResponse getUser();
}
