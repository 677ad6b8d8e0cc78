// Stand-in for AMap's com.amap.api.location.AMapLocationClient (location SDK, a device). It hands on to
// android.location.LocationManager: the fixes the device (or a test, through the Android location API)
// gives for the GPS / network providers reach the listener as AMapLocations on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        try {
            Location known = null;
            for (String provider : providers()) {
                // Fixes come from Android's LocationManager, every 2000 ms from the GPS and
                // network providers, rather than from AMap's own positioning service. The stub
                // also takes no location options.
                locationManager.requestLocationUpdates(provider, 2000, 0f, systemListener, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (known == null || last.getTime() > known.getTime())) known = last;
            }
            // A fix the device already has comes first, as AMap answers at once from its cache.
            if (known != null) {
                final AMapLocation first = new AMapLocation(known);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) deliver(first);
                    }
                });
            }
        } catch (SecurityException e) {
            started = false;
            final AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("缺少定位权限");
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onLocationChanged(failed);
                }
            });
        }
    }

    public void stopLocation() {
        if (!started) return;
        started = false;
        locationManager.removeUpdates(systemListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
        list.retainAll(locationManager.getAllProviders());
        return list;
    }

    private void deliver(AMapLocation location) {
        if (!started) return;
        if (listener != null) listener.onLocationChanged(location);
    }
}
