/*
 * Ties an AMap MapView to the activity lifecycle and to a location client, all set up in the
 * initData(Bundle) hook that BaseActivity calls from onCreate. When the camera stops moving,
 * loadNearbyBikes gets the corners of the visible area. Each good location fix goes to
 * onLocationSuccess, and the first one also centres the map. The location field is shared by the
 * listener and getLocation.
 */
package com.dorvavio.smartbike.base.basemap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.dorvavio.smartbike.base.base.BaseActivity;

/**
 * 地图页面：页面布局里的 MapView（第一个找到的）、持续定位。
 * 第一次定位后把地图移到当前位置；每次地图停止移动，按可见区域加载附近的车。
 */
public abstract class BaseMapActivity<T_View> extends BaseActivity<T_View> {
    private MapView mapView;
    private AMapLocationClient locationClient;
    private AMapLocation location;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Searches the whole content view depth first, so the layout must already contain a
        // MapView when this hook runs.
        mapView = findMapView(findViewById(android.R.id.content));
        mapView.onCreate(savedInstanceState);
        final AMap aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Loads run only when a move ends, with the north-east and south-west corners of
                // what is now on screen.
                LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
                loadNearbyBikes(bounds.northeast, bounds.southwest);
            }
        });

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation newLocation) {
                // A non-zero error code means the fix failed; it is dropped without touching
                // location or calling the subclass.
                if (newLocation.getErrorCode() != 0)
                    return;
                // first is read before location is overwritten, so only the first good fix moves
                // the camera, at zoom 16; later fixes leave the view alone.
                boolean first = location == null;
                location = newLocation;
                if (first)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()), 16));
                onLocationSuccess(newLocation);
            }
        });
        locationClient.startLocation();
    }

    /**
     * Returns the view itself if it is a MapView, otherwise the first match among its children in
     * order, or null.
     */
    private static MapView findMapView(View view) {
        if (view instanceof MapView)
            return (MapView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = findMapView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * 最近一次定位，定位成功前为 null
     */
    public AMapLocation getLocation() {
        return location;
    }

    protected abstract void onLocationSuccess(AMapLocation location);

    public abstract void loadNearbyBikes(LatLng northeast, LatLng southwest);

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location is stopped and its client destroyed before the map; the framework's onDestroy
        // runs last.
        locationClient.stopLocation();
        locationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
