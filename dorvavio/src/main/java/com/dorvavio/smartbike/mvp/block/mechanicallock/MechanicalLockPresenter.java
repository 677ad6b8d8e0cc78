package com.dorvavio.smartbike.mvp.block.mechanicallock;

import com.dorvavio.smartbike.bean.httpbean.RideBean;

public interface MechanicalLockPresenter {
    /**
     * Shows the bike number and the lock's password.
     */
    void showRide(RideBean ride);

    void showLockState(boolean locked);
}
