/*
 * Empty type for the summary screen; it declares no methods.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

public interface FinishBikingView {
}
