/*
 * Fetches the store's current version number through a Retrofit service. When it is higher than
 * the last stored one, it raises a red-dot flag for the marketplace and announces that on the
 * application bus. A single lazily created instance holds the Retrofit client, and
 * updateStoreVersion runs the request asynchronously and does all its work in the callback.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.Context;

import com.briledex.battery.deepsaver.event.OnRedDotMarketplaceChangedEvent;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.model.StoreVersion;
import com.briledex.battery.deepsaver.network.api.ApphitsService;
import com.google.gson.Gson;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class StoreVersionManager {
    private static StoreVersionManager instance = null;

    private ApphitsService apphitsService;

    public static StoreVersionManager getInstance() {
        if (instance == null) {
            instance = new StoreVersionManager();
        }
        return instance;
    }

    private StoreVersionManager() {
        // The base URL comes from the system property deepsaver.store.url, with a fixed default
        // when the property is unset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("deepsaver.store.url", "https://store-api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();

        apphitsService = retrofit.create(ApphitsService.class);
    }

    public void updateStoreVersion(final Context context) {
        Call<StoreVersion> storeVersionCall = apphitsService.getStoreVersion();
        storeVersionCall.enqueue(new Callback<StoreVersion>() {
            @Override
            public void onResponse(Response<StoreVersion> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    RPreferences preferences = new RPreferences(context, "preBatteryDapan", Context.MODE_PRIVATE);

                    // -1 is used when no version has been stored yet, so the first successful
                    // fetch of any version of 0 or above sets the red dot.
                    int oldVersion = preferences.GetPreferencesInt("pre_key_store_version", -1);
                    int newVersion = response.body().version;

                    // The new version is stored even when it is not higher. The flag is only ever
                    // set to true here and never cleared.
                    preferences.SetPreferencesInt("pre_key_store_version", response.body().version);

                    if (newVersion > oldVersion) {
                        preferences.SetPreferencesBoolean("pre_key_red_dot_marketplace", true);

                        UiThreadBus.post(BatteryApplication.getBus(), new OnRedDotMarketplaceChangedEvent());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request leaves both preferences unchanged. An unsuccessful HTTP
                // response is ignored the same way.
                t.printStackTrace();
            }
        });
    }

}
