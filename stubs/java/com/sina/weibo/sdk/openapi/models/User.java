// Stand-in for the Weibo SDK's User model: a Weibo user read from the JSON of the user API.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String name;
    public String avatar_large;

    /** Null when the text is not a user's JSON. */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.name = o.optString("name");
            user.avatar_large = o.optString("avatar_large");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
