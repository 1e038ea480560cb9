// Stand-in for the ad SDK core's ad entry (not this project's code).
package com.valbevex.cnewkagx.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    public int order;
    public int priority;
    /** The advertised package name. */
    public String text;
    public String url;

    public JSONObject toJson() {
        try {
            return new JSONObject().put("order", order).put("priority", priority).put("text", text).put("url", url);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
