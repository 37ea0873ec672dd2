/*
 * Gson model holding a site's name, which stays null when the JSON omits it.
 */
package com.ixvobex.smartphone_key.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Site {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
