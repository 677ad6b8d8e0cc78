/*
 * Base display contract: a title, with both Parcelable and Serializable support required.
 */
package com.dorvavio.smartbike.bean.behavior;

import android.os.Parcelable;

import java.io.Serializable;

public interface TitleBehavior extends Parcelable, Serializable {
  String getTitle();
}
