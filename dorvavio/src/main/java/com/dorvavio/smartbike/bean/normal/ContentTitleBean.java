/*
 * A TitleBean with a content string added, able to cross screens either as a Parcelable, through
 * CREATOR and the Parcel constructor, or through Java serialization.
 */
package com.dorvavio.smartbike.bean.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.smartbike.bean.behavior.ContentTitleBehavior;

import java.io.Serializable;

public class ContentTitleBean extends TitleBean implements ContentTitleBehavior, Serializable {
    protected String content;

    public ContentTitleBean(String title, String content) {
        super(title);
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Title (written by super) first, then content; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
    }

    /**
     * Must read exactly the fields writeToParcel wrote, at the same positions; a new field needs a
     * matching write and read, or every later value is read out of place.
     */
    protected ContentTitleBean(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    /**
     * Declared on this class so that unparceling builds a ContentTitleBean rather than its parent
     * type, with the content restored.
     */
    public static final Parcelable.Creator<ContentTitleBean> CREATOR = new Parcelable.Creator<ContentTitleBean>() {
        @Override
        public ContentTitleBean createFromParcel(Parcel parcel) {
            return new ContentTitleBean(parcel);
        }

        @Override
        public ContentTitleBean[] newArray(int size) {
            return new ContentTitleBean[size];
        }
    };
}
