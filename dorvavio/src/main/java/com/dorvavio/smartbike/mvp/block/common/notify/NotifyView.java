package com.dorvavio.smartbike.mvp.block.common.notify;

/**
 * NotifyActivity is asked for nothing.
 */
public interface NotifyView {
}
