/*
 * A TitleBean with a Number added, able to cross screens as a Parcelable or as Serializable. The
 * number keeps its concrete type across a Parcel: an Integer 5 is written and comes back as the
 * Integer 5.
 */
package com.dorvavio.smartbike.bean.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.smartbike.bean.behavior.NumberTitleBehavior;

import java.io.Serializable;

public class NumberTitleBean extends TitleBean implements NumberTitleBehavior, Serializable {
    protected Number number;

    public NumberTitleBean(String title, Number number) {
        super(title);
        this.number = number;
    }

    @Override
    public Number getNumber() {
        return number;
    }

    /**
     * Title (written by super) first, then the number as Serializable, as NumberContentTitleBean
     * does.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeSerializable is used because Number is abstract; java.lang.Number is Serializable,
        // so any boxed subclass fits.
        dest.writeSerializable(this.number);
    }

    protected NumberTitleBean(Parcel in) {
        super(in);
        // readSerializable returns the stored subclass; the cast to Number only widens it.
        this.number = (Number) in.readSerializable();
    }

    public static final Parcelable.Creator<NumberTitleBean> CREATOR = new Parcelable.Creator<NumberTitleBean>() {
        @Override
        public NumberTitleBean createFromParcel(Parcel parcel) {
            return new NumberTitleBean(parcel);
        }

        @Override
        public NumberTitleBean[] newArray(int size) {
            return new NumberTitleBean[size];
        }
    };
}
