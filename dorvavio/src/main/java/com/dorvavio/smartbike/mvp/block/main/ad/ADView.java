/*
 * Empty type for the card's host; it declares no methods.
 */
package com.dorvavio.smartbike.mvp.block.main.ad;

public interface ADView {
}
