/*
 * A tag with an id and name from JSON, whose equality depends on the id alone.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class TagItem {
    @SerializedName("id") public String mId;
    @SerializedName("name") public String mName;
    
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null or other types, so those give false; mName is ignored, so
        // List.contains matches tags by id.
        return object instanceof TagItem ? mId.equals(((TagItem)object).mId) : false;
    }
}
