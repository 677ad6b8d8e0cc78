package com.dorvavio.smartbike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;

import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import smartbike.server.ApiServer;

/**
 * The app's state as a test begins: the server stand-in, who is logged in and what they did
 * elsewhere (rides, recharges), where the phone is, the photo it picks.
 */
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
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet()))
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
        ApiClient.getInstance().getTradeInfo(new ApiClient.TradeinfoCallback());
        Await.answers();
        UserinfoBean user = new Gson().fromJson("{\"status\":1,\"msg\":\"ok\",\"data\":"
                + ApiServer.loginUser(phone, depositPaid, idChecked, money) + "}", UserinfoBean.class);
        UserinfoBean.setInstance(user);
        return user;
    }

    /** A request of the logged-in user, as another device of it would make. */
    public static void call(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.URL + pathAndQuery).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("user_id", String.valueOf(UserinfoBean.getInstance().getData().getUser_id()));
            connection.setRequestProperty("token", UserinfoBean.getInstance().getData().getToken());
            try (InputStream in = connection.getInputStream()) {
                while (in.read() >= 0) {
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rides a mechanical-lock bike and returns it, n times. */
    public static void rides(int n) {
        for (int i = 0; i < n; i++) {
            call("ride?key_code=200000001&lat=30.27&lon=120.15");
            call("returnbike?lat=30.27&lon=120.15");
        }
    }

    /** n paid recharges of 10 by Alipay. */
    public static void recharges(int n) {
        for (int i = 0; i < n; i++) {
            call("recharge?paysrc=alipay&total_fee=10");
            ApiServer.confirmPayment(UserinfoBean.getInstance().getData().getUser_phone());
        }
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

    /** The gallery answers the screen's image picker with a JPEG, as the user picks one. */
    public static void pickPhoto(Activity screen, Intent pick) throws IOException {
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
