/*
 * Wraps a single AMapLocation so it can travel as an event object; the location is only read back.
 */
package com.dorvavio.smartbike.eventbus;

import com.amap.api.location.AMapLocation;

/**
 * 一次定位结果
 */
public class LocationEvent {
    private AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }

    public AMapLocation getLocation() {
        return location;
    }
}
