/*
 * Receives lock button taps so the activity can toggle the lock.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

public interface MechanicalLockView {
    void toggleLock();
}
