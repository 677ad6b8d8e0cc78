/*
 * Drives the main screen's map and overlays for MainActivity. It owns the AMap marker list, the
 * user info line, the scan button and the ride card fragment, and it reports scan taps back
 * through MainView. Layout switches go through showIdleView and showRidingView, which add or
 * remove the BikingFragment and keep the bikingFragment field in step with it. showBikes replaces
 * all markers on each call, so callers pass the full set, and showRidingView clears the map by
 * passing an empty list.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.main.biking.BikingFragment;
import com.dorvavio.smartbike.mvp.block.main.hint.HintFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map with the bikes as markers, the user line, the hint card (always shown), the ride card
 * (shown while riding; removing it ends its polling) and the scan button (shown while idle).
 */
public class MainPresenterImpl implements MainPresenter {
    private Context context;
    private MainView view;
    private FragmentManager fragmentManager;
    private AMap aMap;
    private TextView tvUserinfo;
    private View btnScan;
    /**
     * Markers currently on the map; showBikes removes these before adding new ones, so earlier
     * bikes do not linger.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Non-null exactly while this presenter has added the ride card, which stops a second one from
     * being added.
     */
    private BikingFragment bikingFragment;

    public MainPresenterImpl(Context context, final MainView view, MainActivity activity) {
        this.context = context;
        this.view = view;
        fragmentManager = activity.getSupportFragmentManager();
        aMap = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        tvUserinfo = activity.findViewById(R.id.tv_userinfo);
        btnScan = activity.findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onScanClick();
            }
        });
        // Skips the add when a fragment already occupies fl_hint, for example one the
        // FragmentManager restored after recreation.
        if (fragmentManager.findFragmentById(R.id.fl_hint) == null)
            fragmentManager.beginTransaction().add(R.id.fl_hint, new HintFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onEvent(Bundle bundle) {
        // A scan event from elsewhere is handled exactly like a tap on the scan button; the bundle
        // is not read.
        view.onScanClick();
    }

    @Override
    public void updateUserinfo(UserinfoBean userinfo) {
        if (userinfo == null || userinfo.getData() == null)
            tvUserinfo.setText("");
        else
            tvUserinfo.setText(userinfo.getData().getUser_phone() + "  余额：" + userinfo.getData().getMoney() + "元");
    }

    @Override
    public void showLoggedInView() {
        tvUserinfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoggedOutView() {
        tvUserinfo.setVisibility(View.GONE);
        // Logging out also returns to the idle layout and drops any ride card.
        showIdleView();
    }

    @Override
    public void showIdleView() {
        btnScan.setVisibility(View.VISIBLE);
        if (bikingFragment != null)
            fragmentManager.beginTransaction().remove(bikingFragment).commitAllowingStateLoss();
        bikingFragment = null;
    }

    @Override
    public void showRidingView() {
        btnScan.setVisibility(View.GONE);
        // Passing an empty list removes every bike marker while riding.
        showBikes(new ArrayList<MarkBehavior>());
        if (bikingFragment == null) {
            bikingFragment = new BikingFragment();
            fragmentManager.beginTransaction().add(R.id.fl_biking, bikingFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    @Override
    public void onUnlockSuccess() {
        showRidingView();
    }

    @Override
    public void showBikes(List<MarkBehavior> bikes) {
        for (Marker marker : markers)
            marker.remove();
        markers.clear();
        // Each marker icon is decoded from the bike's drawable resource id on every call.
        for (MarkBehavior bike : bikes)
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(bike.getLatitude(), bike.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), bike.getIcon())))));
    }
}
