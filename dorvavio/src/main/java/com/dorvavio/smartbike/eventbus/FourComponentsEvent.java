/*
 * Event that carries an array of tags, an integer code and a Bundle, and is Parcelable so it can
 * be stored in a Bundle or an Intent. The bundle is the only field that can change after
 * construction, through setBundle. writeToParcel and the Parcel constructor must keep the same
 * field order: tags, then code, then bundle.
 */
package com.dorvavio.smartbike.eventbus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收谁，(哪个页面，哪个容器， 值)
 */
public class FourComponentsEvent implements Parcelable {

    private String[] tags;
    private int code;
    private Bundle bundle;

    public FourComponentsEvent(String[] tags, int code, Bundle bundle) {
        this.tags = tags;
        this.code = code;
        this.bundle = bundle;
    }

    public String[] getTags() {
        return tags;
    }

    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle){
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.tags);
        dest.writeInt(this.code);
        dest.writeBundle(this.bundle);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, so changing the order in only
     * one of the two methods makes every later field read the wrong data.
     */
    protected FourComponentsEvent(Parcel in) {
        this.tags = in.createStringArray();
        this.code = in.readInt();
        this.bundle = in.readBundle();
    }

    public static final Creator<FourComponentsEvent> CREATOR = new Creator<FourComponentsEvent>() {
        @Override
        public FourComponentsEvent createFromParcel(Parcel source) {
            return new FourComponentsEvent(source);
        }

        @Override
        public FourComponentsEvent[] newArray(int size) {
            return new FourComponentsEvent[size];
        }
    };
}
