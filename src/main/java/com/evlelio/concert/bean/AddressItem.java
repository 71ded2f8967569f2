/*
 * Holds one delivery address, filled by Gson from the server keys or field by field through the
 * setters. The Parcel constructor and writeToParcel carry the nine strings and the check flag in
 * one fixed order, so an address can move between screens whole. The ID-card check flag stays
 * false until setIDCardIsChecked is called, and nothing in this class clears it again.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One delivery address of the user. The keys match the fields posted to receive_address.php.
 * The ID-card check flag is kept on the device only and is not read from the server.
 */
public class AddressItem implements Parcelable {
    /**
     * rid identifies the address on the server; it stays null for an address built on the device
     * until the caller sets it.
     */
    @SerializedName("rid")
    private String rid;
    @SerializedName("uname")
    private String uname;// 收货人
    @SerializedName("tel")
    private String tel;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("address")
    private String address;// 详细地址
    @SerializedName("idcard")
    private String idcard;
    /**
     * The freight fee is kept as text, as the server sends it, and is not parsed here.
     */
    @SerializedName("dfee")
    private String dfee;// 运费

    /**
     * True once the name and ID card number of this address passed the online check.
     */
    private transient boolean mIsChecked;

    /**
     * Gson and callers that build an address by hand use this no-argument constructor; every field
     * starts null and the flag false.
     */
    public AddressItem() {
    }

    /**
     * The reads must match the writes in writeToParcel one for one, since a Parcel has no field
     * names; swapping two strings would silently swap their values.
     */
    protected AddressItem(Parcel in) {
        rid = in.readString();
        uname = in.readString();
        tel = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        address = in.readString();
        idcard = in.readString();
        dfee = in.readString();
        // Written as 1 or 0; any value other than 1 reads back as false.
        mIsChecked = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(uname);
        dest.writeString(tel);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(idcard);
        dest.writeString(dfee);
        // Although transient keeps the flag out of Gson's JSON, it is still written here, so a
        // checked address stays checked after being passed in a Parcel.
        dest.writeInt(mIsChecked ? 1 : 0);
    }

    /**
     * Android rebuilds parcelled addresses through this CREATOR; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<AddressItem> CREATOR = new Creator<AddressItem>() {
        @Override
        public AddressItem createFromParcel(Parcel in) {
            return new AddressItem(in);
        }

        @Override
        public AddressItem[] newArray(int size) {
            return new AddressItem[size];
        }
    };

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUname() {
        return uname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setIdCard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setDfee(String dfee) {
        this.dfee = dfee;
    }

    /**
     * Marks the ID card of this address as verified.
     */
    public void setIDCardIsChecked() {
        mIsChecked = true;
    }

    public boolean isChecked() {
        return mIsChecked;
    }
}
