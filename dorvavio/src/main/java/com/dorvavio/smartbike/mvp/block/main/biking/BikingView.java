/*
 * Receives the end-ride button tap from the ride card presenter.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

public interface BikingView {
    void endRiding();
}
