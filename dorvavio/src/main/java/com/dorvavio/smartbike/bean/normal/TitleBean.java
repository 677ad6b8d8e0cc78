/*
 * Holds a single title string and supports both Java serialization and Android parceling.
 * writeToParcel writes just the title, and the Parcel constructor and CREATOR read it back.
 * Subclasses extend the parcel by writing after the title and reading after super(in).
 */
package com.dorvavio.smartbike.bean.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.io.Serializable;

public class TitleBean implements Parcelable, TitleBehavior,Serializable {

    protected String title;


    public TitleBean() {
    }

    public TitleBean(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        return "TitleBean{" +
                "title='" + title + '\'' +
                '}';
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.title);
    }

    /**
     * Protected so that subclasses can chain to it; it must read exactly what writeToParcel wrote.
     */
    protected TitleBean(Parcel in)
    {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<TitleBean> CREATOR = new Parcelable.Creator<TitleBean>()
    {
        public TitleBean readBean(Parcel in)
        {
            return new TitleBean(in);
        }

        public TitleBean[] newBeanArray(int size)
        {
            return new TitleBean[size];
        }

        // Delegates to readBean, which always builds a plain TitleBean, so each subclass needs its
        // own CREATOR.
        @Override
        public TitleBean createFromParcel(Parcel parcel) {
            return readBean(parcel);
        }

        @Override
        public TitleBean[] newArray(int size) {
            return newBeanArray(size);
        }
    };
}
