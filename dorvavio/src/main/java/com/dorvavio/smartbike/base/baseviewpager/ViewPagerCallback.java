/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.dorvavio.smartbike.base.baseviewpager;

public interface ViewPagerCallback {
}
