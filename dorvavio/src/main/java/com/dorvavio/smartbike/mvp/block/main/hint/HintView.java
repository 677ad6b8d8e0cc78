/*
 * Empty callback interface for the hint card, with no methods.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

public interface HintView {
}
