package com.velsaren.sudo.models;

import com.google.gson.annotations.SerializedName;

/**
 * One app of the backend's more-apps list, read by Gson from its JSON fields.
 */
public class AppAd {

    private String name;
    private String icon;
    @SerializedName("package")
    private String _package;
    private float rating;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String get_package() {
        return _package;
    }

    public float getRating() {
        return rating;
    }
}
