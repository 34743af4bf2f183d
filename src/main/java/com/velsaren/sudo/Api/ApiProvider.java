package com.velsaren.sudo.Api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {

    public static final String BASE_URL_PROPERTY = "sudo.api.baseUrl";

    //Singleton initialization
    private static DevTeamAdApi api;

    /**
     * Built lazily on the first call and reused afterwards.
     */
    public static DevTeamAdApi getApi() {
        if (api == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();

            // Endpoint paths such as get_all_more_app resolve relative to this base URL, which
            // Retrofit requires to end in a slash. The system property BASE_URL_PROPERTY overrides it.
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://backend.example/virus/v1/index.php/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(DevTeamAdApi.class);
        }
        return api;
    }
}
