/*
 * Extends TitleBean with a content string and a Number, and can travel by Java serialization or as
 * an Android Parcelable. writeToParcel puts the title first through the parent, then content, then
 * number. The Parcel constructor reads them back in that same order.
 */
package com.dorvavio.smartbike.bean.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;

import java.io.Serializable;

public class NumberContentTitleBean extends TitleBean implements NumberContenTitleBehavior,Serializable {
    protected String content;
    protected Number number;

    public NumberContentTitleBean() {
    }

    public NumberContentTitleBean(String title, String content, Number number) {
        super(title);
        this.content = content;
        this.number = number;
    }

    @Override
    public String toString() {
        return "NumberContentTitleBean{" +
                "content='" + content + '\'' +
                ", number=" + number +
                '}';
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Number getNumber() {
        return number;
    }

    public void setNumber(Number number) {
        this.number = number;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes the title first, so the Parcel constructor must call super(in) before
        // reading content.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        // writeSerializable records the number's concrete class, so an Integer 5 comes back as
        // Integer 5, not as a Double.
        dest.writeSerializable(this.number);
    }

    protected NumberContentTitleBean(Parcel in) {
        super(in);
        this.content = in.readString();
        this.number = (Number) in.readSerializable();
    }

    /**
     * Parcel unmarshalling looks up CREATOR on the written class, so this field makes a parcel
     * yield a NumberContentTitleBean with all three fields instead of a bare TitleBean.
     */
    public static final Parcelable.Creator<NumberContentTitleBean> CREATOR = new Parcelable.Creator<NumberContentTitleBean>()
    {
        public NumberContentTitleBean readBean(Parcel in)
        {
            return new NumberContentTitleBean(in);
        }

        public NumberContentTitleBean[] newBeanArray(int size)
        {
            return new NumberContentTitleBean[size];
        }

        @Override
        public NumberContentTitleBean createFromParcel(Parcel parcel) {
            return readBean(parcel);
        }

        @Override
        public NumberContentTitleBean[] newArray(int size) {
            return newBeanArray(size);
        }
    };


}
