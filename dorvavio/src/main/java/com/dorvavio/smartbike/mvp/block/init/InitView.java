/*
 * Empty type for the splash screen; it declares no methods.
 */
package com.dorvavio.smartbike.mvp.block.init;

public interface InitView {
}
