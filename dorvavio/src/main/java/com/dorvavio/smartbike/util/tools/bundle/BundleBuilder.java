/*
 * Builds a Bundle through chained put calls and hands it out with build.
 */
package com.dorvavio.smartbike.util.tools.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 链式构造 Bundle。既是 Parcelable 又是 Serializable 的值要转型来选重载。
 */
public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    /**
     * A String argument picks this overload because String is more specific than Serializable.
     */
    public BundleBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * WalletActivity casts its bean to Serializable so that this overload is chosen.
     */
    public BundleBuilder put(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder put(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
