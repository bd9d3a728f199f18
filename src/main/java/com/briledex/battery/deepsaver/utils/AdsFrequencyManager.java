/*
 * Downloads a list of ad locations from a remote service and stores the frequency of two of them
 * as integer preferences. A lazily created single instance builds the Retrofit client once in its
 * constructor. updateAdsFrequency starts an asynchronous request, and only a successful response
 * reaches writeFrequenciesToPrefs, which maps the MainActivity entry and the Optimizer entry to
 * their own preference keys.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.Context;
import android.util.Log;

import com.briledex.battery.deepsaver.model.AdsLocation;
import com.briledex.battery.deepsaver.network.api.AdsLocationsService;
import com.google.gson.Gson;

import java.util.List;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class AdsFrequencyManager {
    private static final String MAIN_AD_NAME = "MainActivity";
    private static final String OPTIMIZER_AD_NAME = "Optimizer";

    private static AdsFrequencyManager instance;

    private AdsLocationsService locationsService;

    public static AdsFrequencyManager getInstance() {
        if (instance == null) {
            instance = new AdsFrequencyManager();
        }
        return instance;
    }

    private AdsFrequencyManager() {
        // The JVM system property overrides the built-in base URL whenever it is set.
        String baseUrl = System.getProperty("deepsaver.ads.url", "http://ads-mediation.example/");
        Log.v("AdsFrequencyManager", "BASE URL " + baseUrl);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        locationsService = retrofit.create(AdsLocationsService.class);
    }

    public void updateAdsFrequency(final Context context) {
        // enqueue returns at once and the result arrives later in one of the two callbacks; a
        // failure is only logged, so previously stored frequencies stay as they were.
        locationsService.getAdsLocations().enqueue(new Callback<List<AdsLocation>>() {
            @Override
            public void onResponse(Response<List<AdsLocation>> response, Retrofit retrofit1) {
                // A response with a non-2xx status writes nothing and is not logged as a failure.
                if (response.isSuccess()) {
                    Log.v("AdsFrequencyManager", "onResponse isSuccess");
                    writeFrequenciesToPrefs(context, response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("AdsFrequencyManager", "onFailure");
                t.printStackTrace();
            }
        });
    }

    private void writeFrequenciesToPrefs(Context context, List<AdsLocation> adsLocationList) {
        RPreferences preferences = new RPreferences(context, "preBatteryDapan", Context.MODE_PRIVATE);
        // Other adName values are ignored; if two entries share a name, the later one wins because
        // each write replaces the key.
        for (AdsLocation location: adsLocationList) {
            if (MAIN_AD_NAME.equals(location.adName)) {
                preferences.SetPreferencesInt("pre_key_lancher_count", location.frequency);
            } else if (OPTIMIZER_AD_NAME.equals(location.adName)) {
                preferences.SetPreferencesInt("pre_key_opetmizer_count", location.frequency);
            }
        }
    }
}
