// Stand-in for the ad SDK core's app entry (not this project's code).
package com.valbevex.cnewkagx.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    public int order;
    public int type;
    public int impressions;
    public int priority;
    public int quota;
    public int height;
    public String iconUrl;
    /** The app's name. */
    public String name;
    /** The app's download url. */
    public String description;
    /** The app's package name. */
    public String text;
    /** The media urls, split by RegexTable.getString(5). */
    public String format;
    /** The image url. */
    public String tag;

    public JSONObject toJson() {
        try {
            return new JSONObject().put("order", order).put("type", type).put("impressions", impressions)
                    .put("priority", priority).put("quota", quota).put("height", height)
                    .put("iconUrl", iconUrl).put("name", name).put("description", description).put("text", text)
                    .put("format", format).put("tag", tag);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
