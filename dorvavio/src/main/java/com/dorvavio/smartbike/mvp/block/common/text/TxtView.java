package com.dorvavio.smartbike.mvp.block.common.text;

/**
 * TxtActivity is asked for nothing.
 */
public interface TxtView {
}
