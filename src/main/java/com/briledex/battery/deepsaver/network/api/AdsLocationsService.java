/*
 * Retrofit endpoint that fetches the list of ad placements, sending a fixed Application-Identifier
 * header naming this app's package.
 */
package com.briledex.battery.deepsaver.network.api;

import com.briledex.battery.deepsaver.model.AdsLocation;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Headers;

public interface AdsLocationsService {
    @GET("/api/v1/ads_locations")
    @Headers("Application-Identifier: com.briledex.battery.deepsaver")
    Call<List<AdsLocation>> getAdsLocations();
}
