package com.dorvavio.smartbike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import smartbike.server.ApiServer;

/** The app's state as a test begins: the server stand-in, who is logged in, where the phone is. */
public final class Session {
    private Session() {
    }

    /** A fresh server and app: nobody logged in, nothing cached, nothing left subscribed from earlier tests. */
    public static void fresh() {
        ApiServer.start();
        ApiServer.reset();
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);
        AppOnceSettingBean.setInstance(new AppOnceSettingBean());
        try {
            Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet()))
                EventBus.getDefault().unregister(subscriber);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A fresh start with the trade info loaded and this phone's user logged in, as after login. */
    public static UserinfoBean login(String phone, boolean depositPaid, boolean idChecked, double money) {
        fresh();
        ApiClient.getInstance().getTradeInfo(new ApiClient.HttpCallback());
        Await.answers();
        UserinfoBean user = new Gson().fromJson("{\"status\":1,\"msg\":\"ok\",\"data\":"
                + ApiServer.loginUser(phone, depositPaid, idChecked, money) + "}", UserinfoBean.class);
        UserinfoBean.setInstance(user);
        return user;
    }

    /** The phone's GPS reports this place, 2 s after its last fix (AMap's interval). */
    public static void locate(double lat, double lon) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);
    }
}
