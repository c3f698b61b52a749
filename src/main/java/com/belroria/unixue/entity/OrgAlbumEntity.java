/*
 * One picture of an organisation album or course gallery, with its address and caption. It
 * implements Parcelable by hand so that lists of these can pass between screens. The constructor
 * that reads a parcel and writeToParcel must use the same field order, including the identity
 * value inherited from BaseEntity.
 */
package com.belroria.unixue.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机构相册或课程图片中的一张图片：地址和说明文字。
 * 相册页和图片预览页之间用 ParcelableArrayList 传递
 */
public class OrgAlbumEntity extends BaseEntity implements Parcelable {

    String url;         //图片地址
    String cap_text;    //图片说明

    public OrgAlbumEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: identity, then url, then cap_text. Changing
     * one order without the other would shift the values into the wrong fields.
     */
    protected OrgAlbumEntity(Parcel in) {
        identity = in.readLong();
        url = in.readString();
        cap_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identity);
        dest.writeString(url);
        dest.writeString(cap_text);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild objects from a
     * parcel.
     */
    public static final Creator<OrgAlbumEntity> CREATOR = new Creator<OrgAlbumEntity>() {
        @Override
        public OrgAlbumEntity createFromParcel(Parcel in) {
            return new OrgAlbumEntity(in);
        }

        @Override
        public OrgAlbumEntity[] newArray(int size) {
            return new OrgAlbumEntity[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCap_text() {
        return cap_text;
    }

    public void setCap_text(String cap_text) {
        this.cap_text = cap_text;
    }
}
