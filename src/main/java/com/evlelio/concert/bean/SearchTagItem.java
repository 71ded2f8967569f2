/*
 * Gson fills one hot search tag from the server keys, and the getters expose it read-only. The
 * Parcel constructor and writeToParcel carry name, hreftype and href in that order, so a tag can
 * be handed to another screen unchanged.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One hot search tag. hreftype says what href holds: "playid" a concert id, "href" a page
 * address; for any other type the name itself is searched.
 */
public class SearchTagItem implements Parcelable {
    @SerializedName("name")
    private String name;
    /**
     * Held as the server's text; choosing between a concert, a page or a plain search is left to
     * the caller.
     */
    @SerializedName("hreftype")
    private String hreftype;
    @SerializedName("href")
    private String href;

    public SearchTagItem() {
    }

    /**
     * Reads must follow the same name, hreftype, href order as writeToParcel; a null string is
     * read back as null.
     */
    protected SearchTagItem(Parcel in) {
        name = in.readString();
        hreftype = in.readString();
        href = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(hreftype);
        dest.writeString(href);
    }

    public static final Creator<SearchTagItem> CREATOR = new Creator<SearchTagItem>() {
        @Override
        public SearchTagItem createFromParcel(Parcel in) {
            return new SearchTagItem(in);
        }

        @Override
        public SearchTagItem[] newArray(int size) {
            return new SearchTagItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getHreftype() {
        return hreftype;
    }

    public String getHref() {
        return href;
    }
}
