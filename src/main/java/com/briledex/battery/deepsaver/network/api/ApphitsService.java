/*
 * Retrofit endpoint that fetches a JSON store record and maps it into StoreVersion.
 */
package com.briledex.battery.deepsaver.network.api;

import com.briledex.battery.deepsaver.model.StoreVersion;

import retrofit.Call;
import retrofit.http.GET;

public interface ApphitsService {
    @GET("/usaapps/and_10bsaverdroid/store.json")
    Call<StoreVersion> getStoreVersion();
}
