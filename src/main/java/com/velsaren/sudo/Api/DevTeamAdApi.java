/*
 * Retrofit interface that posts a form-encoded key field to get_all_more_app and reads the JSON
 * reply as AppData.
 */
package com.velsaren.sudo.Api;

import com.velsaren.sudo.models.AppData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DevTeamAdApi {
    @FormUrlEncoded
    @POST("get_all_more_app")
    Call<AppData> getVirusData(@Field("key") String key);
}
