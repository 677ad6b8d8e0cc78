/*
 * Runs the map home screen: it finds nearby bikes, unlocks a bike from a scan result or a typed
 * bike number, polls the ride while biking, and opens the result screen when the bike is returned.
 * onCreate requests trade and user info and starts location. The first good fix centres the map,
 * and each settled camera searches the visible area. An unlock accepted with status "1", or user
 * info showing a ride, calls startBiking. That shows BikingFragment and polls every 10000 ms until
 * a final state or a return event calls stopBiking. isBiking, lastLatLng and handler are shared by
 * these paths.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import net.dorlazo.smartbike.BuildConfig;
import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.BikeBean;
import net.dorlazo.smartbike.bean.BikingStateBean;
import net.dorlazo.smartbike.bean.Constants;
import net.dorlazo.smartbike.bean.ReturnBikeBean;
import net.dorlazo.smartbike.bean.TradeInfoBean;
import net.dorlazo.smartbike.bean.UnlockBean;
import net.dorlazo.smartbike.bean.User;
import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.event.FourComponentsEvent;
import net.dorlazo.smartbike.event.ManualUnlockEvent;
import net.dorlazo.smartbike.mapUtils.overlay.BikePositionOverlay;
import net.dorlazo.smartbike.network.callBack.BikingStateCallBack;
import net.dorlazo.smartbike.network.callBack.SearchBikeCallBack;
import net.dorlazo.smartbike.network.callBack.TradeInfoCallBack;
import net.dorlazo.smartbike.network.callBack.UnlockCallBack;
import net.dorlazo.smartbike.network.callBack.UpdateUserInfoCallBack;
import net.dorlazo.smartbike.network.presenter.BikingStatePresenter;
import net.dorlazo.smartbike.network.presenter.SearchBikePresenter;
import net.dorlazo.smartbike.network.presenter.TradeInfoPresenter;
import net.dorlazo.smartbike.network.presenter.UnlockPresenter;
import net.dorlazo.smartbike.network.presenter.UpdateUserInfoPresenter;
import net.dorlazo.smartbike.ui.fragment.BikingFragment;
import net.dorlazo.smartbike.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * 首页: 地图上显示用户附近的单车; 扫码或输入车牌号开锁; 骑行中显示骑行状态, 还车后显示骑行结果
 */
public class MainActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener,
        TradeInfoCallBack, UpdateUserInfoCallBack, SearchBikeCallBack, UnlockCallBack, BikingStateCallBack {

    /**
     * Links the UnlockActivity launch to the check in onActivityResult.
     */
    private static final int SCAN_REQUEST_CODE = 1001;
    /*骑行状态刷新间隔*/
    private static final long BIKING_STATE_INTERVAL = 10000;

    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    /**
     * Stays null until the first good fix. onLocationChanged uses null as its first-fix flag, and
     * doUnlock refuses to run while it is null.
     */
    private LatLng lastLatLng;
    /**
     * Holds the markers now on the map, or null when none are shown.
     */
    private BikePositionOverlay bikePositionOverlay;
    private BikingFragment bikingFragment;

    /**
     * True between startBiking and stopBiking. While it is set, searches are skipped, search
     * results are dropped and the polling callbacks keep running.
     */
    private boolean isBiking = false;

    /**
     * Created with the activity, so posted runnables run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * A single poll. It does not repost itself; onGetStateSuccess and onGetStateError schedule the
     * next run.
     */
    private Runnable bikingStateRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs before getRequestUserId, getSign and getTimeStamp are read, as at every request
            // in this class.
            initUserData();
            new BikingStatePresenter(MainActivity.this).getBikingState(getRequestUserId(), getSign(), getTimeStamp());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Needed for onManualUnlockEvent and onFourCompoentsEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mapView = findViewById(R.id.map_view);
        // The MapView must get onCreate before getMap; the same holds for each lifecycle call
        // forwarded below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Only onCameraChangeFinish acts, by searching the new visible area.
        aMap.setOnCameraChangeListener(this);

        findViewById(R.id.btn_main_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult handles the result only when this request code comes back with
                // RESULT_OK.
                startActivityForResult(new Intent(MainActivity.this, UnlockActivity.class), SCAN_REQUEST_CODE);
            }
        });

        initUserData();
        // The app version code is sent as a string.
        new TradeInfoPresenter(this).getTradeInfo(getRequestUserId(), getSign(), getTimeStamp(), String.valueOf(BuildConfig.VERSION_CODE));
        new UpdateUserInfoPresenter(this).updateUserInfo(getRequestUserId(), getSign(), getTimeStamp());

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        // Fixes arrive in onLocationChanged; onDestroy releases the client.
        locationClient.startLocation();
    }

    /**
     * 第一次定位后把地图移到用户所在的位置
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix only shows a toast, and lastLatLng keeps its previous value.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Toast.makeText(getApplicationContext(), "定位失败: " + location.getErrorInfo(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first good fix moves the camera, to zoom 16. Later fixes only update
        // lastLatLng, so the map is not re-centred.
        boolean isFirstLocation = lastLatLng == null;
        lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (isFirstLocation) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 16));
        }
    }

    /**
     * Nothing happens while the camera is moving.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * 地图停下后查找可见范围内的单车
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The camera move from the first fix also ends here, so nearby bikes are loaded right
        // after the map centres.
        searchBikes();
    }

    private void searchBikes() {
        // No search runs during a ride.
        if (isBiking) {
            return;
        }
        // Sent in the order west longitude, north latitude, east longitude, south latitude. For
        // example, southwest (30.1, 120.1) and northeast (30.2, 120.2) send "120.1", "30.2",
        // "120.2", "30.1".
        LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        initUserData();
        new SearchBikePresenter(this).searchBikeByPosition(getRequestUserId(), getSign(), getTimeStamp(),
                String.valueOf(bounds.southwest.longitude), String.valueOf(bounds.northeast.latitude),
                String.valueOf(bounds.northeast.longitude), String.valueOf(bounds.southwest.latitude));
    }

    private void removeBikesFromMap() {
        // Does nothing when no overlay is shown, so callers may call it at any time.
        if (bikePositionOverlay != null) {
            bikePositionOverlay.removeFromMap();
            bikePositionOverlay = null;
        }
    }

    @Override
    public void onSearchSuccessResult(BikeBean bikeBean) {
        // Old markers go first, so each result replaces the set instead of adding to it.
        removeBikesFromMap();
        // A result that arrives after a ride has started leaves the map empty.
        if (!isBiking) {
            bikePositionOverlay = new BikePositionOverlay(aMap, bikeBean.getData().getBikeList(), getResources());
            bikePositionOverlay.addToMap();
        }
    }

    @Override
    public void onSearchError() {
        Toast.makeText(getApplicationContext(), "获取附近单车失败, 请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan is ignored.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
            doUnlock(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * Delivered on the main thread because doUnlock shows toasts and starts requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManualUnlockEvent(ManualUnlockEvent event) {
        doUnlock(event.getManualBikeNumber());
    }

    /**
     * 用扫码结果或车牌号码和当前位置请求开锁
     */
    private void doUnlock(String keyCode) {
        // Unlocking needs a position, which is sent as longitude and then latitude.
        if (lastLatLng == null) {
            Toast.makeText(getApplicationContext(), "正在定位, 请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        initUserData();
        new UnlockPresenter(this).doUnlock(getRequestUserId(), getSign(), getTimeStamp(), keyCode,
                String.valueOf(lastLatLng.longitude), String.valueOf(lastLatLng.latitude));
    }

    /**
     * 开锁请求被接受后开始骑行; 有开锁码的是机械锁, 显示开锁码
     */
    @Override
    public void onUnlockSuccess(UnlockBean unlockBean) {
        // Any bikeStatus other than "1" shows the server's message and starts no ride.
        if (!"1".equals(unlockBean.getData().getBikeStatus())) {
            Toast.makeText(getApplicationContext(), unlockBean.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // When a lock code is present, it is saved under temp_bike_psw and shown on
        // LockCodeActivity. The ride starts either way.
        String lockCode = unlockBean.getData().getBikePswd();
        if (!TextUtils.isEmpty(lockCode)) {
            SPUtils.putString(this, "temp_bike_psw", lockCode);
            Intent intent = new Intent(this, LockCodeActivity.class);
            intent.putExtra("lock_code", lockCode);
            intent.putExtra("bike_number", unlockBean.getData().getBikeNumber());
            startActivity(intent);
        }
        startBiking();
    }

    @Override
    public void onUnlockError() {
        Toast.makeText(getApplicationContext(), "开锁失败, 请重试", Toast.LENGTH_SHORT).show();
    }

    private void startBiking() {
        // Set before the markers are removed, so a search result arriving later is not drawn.
        isBiking = true;
        removeBikesFromMap();
        bikingFragment = new BikingFragment();
        // replace keeps a single BikingFragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_biking_container, bikingFragment).commit();
        // Removing any pending poll before posting keeps one scheduled run; the first poll runs at
        // once.
        handler.removeCallbacks(bikingStateRunnable);
        handler.post(bikingStateRunnable);
    }

    private void stopBiking() {
        isBiking = false;
        // Cancels the next scheduled poll. A reply to a request already sent is dropped by the
        // isBiking check.
        handler.removeCallbacks(bikingStateRunnable);
        // Expects startBiking to have run, because it removes the fragment that startBiking
        // created.
        getSupportFragmentManager().beginTransaction().remove(bikingFragment).commit();
        // Runs after isBiking is cleared, so bike markers return.
        searchBikes();
    }

    /**
     * 开锁中(0)或骑行中(1)时显示骑行数据并继续刷新; 否则行程已结束(2)或开锁失败(3)
     */
    @Override
    public void onGetStateSuccess(BikingStateBean bikingStateBean) {
        // A reply arriving after stopBiking is dropped and schedules no further poll.
        if (!isBiking) {
            return;
        }
        BikingStateBean.BikingStateDetail detail = bikingStateBean.getBikingStateDetail();
        // States "0" and "1" refresh the fragment; keyType "1" is passed as true. The next poll
        // follows 10000 ms later.
        if ("0".equals(detail.getBikingState()) || "1".equals(detail.getBikingState())) {
            bikingFragment.setDataOnTheView("1".equals(detail.getKeyType()), bikingStateBean, lastLatLng);
            handler.postDelayed(bikingStateRunnable, BIKING_STATE_INTERVAL);
        } else {
            // States "2" and "3" both end the ride; only "3" also shows a toast.
            stopBiking();
            if ("3".equals(detail.getBikingState())) {
                Toast.makeText(getApplicationContext(), "开锁失败, 请换一辆车", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetStateError() {
        // Errors keep polling at the same interval for as long as the ride lasts, with no retry
        // limit.
        if (isBiking) {
            handler.postDelayed(bikingStateRunnable, BIKING_STATE_INTERVAL);
        }
    }

    /**
     * 还车成功(101): 显示骑行结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFourCompoentsEvent(FourComponentsEvent event) {
        // The event is handled only if its target list holds MainActivity's simple name and its
        // control is 101.
        if (!Arrays.asList(event.getComponentsSimpleName()).contains(MainActivity.class.getSimpleName())
                || event.getControl() != 101) {
            return;
        }
        stopBiking();
        // The return details are read from the bundle under ReturnBikeBean's simple name.
        ReturnBikeBean.ReturnBikeDetail detail = ((ReturnBikeBean) event.getBundle()
                .getSerializable(ReturnBikeBean.class.getSimpleName())).getReturnBikeDetail();
        Intent intent = new Intent(this, FinishBikingActivity.class);
        intent.putExtra("finish_biking_fee", detail.getOrderMoney());
        intent.putExtra("finish_total_time", detail.getEndTotalTime());
        intent.putExtra("finish_wallet_remain", detail.getRemainMoney());
        // The two free-card counts are turned into strings; the other values are passed as
        // returned.
        intent.putExtra("finish_wallet_free_card_count", String.valueOf(detail.getLeftFreeTime()));
        intent.putExtra("finish_wallet_free_card_used_count", String.valueOf(detail.getUsedFreeTime()));
        startActivity(intent);
    }

    /**
     * 保存其他页面读取的交易信息
     */
    @Override
    public void onGetTradeInfoSuccess(TradeInfoBean tradeInfoBean) {
        TradeInfoBean.TradeInfo tradeInfo = tradeInfoBean.getTradeInfo();
        // These keys are saved for other screens to read. owner_id always gets
        // Constants.DEFAULT_OWNER_ID, not a server value.
        SPUtils.putString(this, "deposit_account", tradeInfo.getDepositAccount());
        SPUtils.putString(this, "check_is_admin", tradeInfo.getCheckIsAdmin());
        SPUtils.putString(this, "have_push_splash_content", tradeInfo.getIsShowSplashPush());
        SPUtils.putString(this, "push_splash_image_url", tradeInfo.getSplashPushImageUrl());
        SPUtils.putString(this, "owner_id", Constants.DEFAULT_OWNER_ID);
    }

    @Override
    public void onGetTradeInfoError() {
        Toast.makeText(getApplicationContext(), "获取交易信息失败, 请检查网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存最新的用户信息; 用户有未结束的行程时继续显示骑行状态
     */
    @Override
    public void onUpdateUserInfoSuccess(UserInfoBean userInfoBean) {
        User user = userInfoBean.getUserData();
        SPUtils.putString(this, "user_nick_name", user.getNickName());
        SPUtils.putString(this, "user_avatar_url", user.getAvatar());
        SPUtils.putString(this, "user_money", user.getMoney());
        SPUtils.putString(this, "user_deposit", user.getDeposit());
        SPUtils.putString(this, "user_deposit_state", user.getDepositState());
        SPUtils.putInt(this, "user_credit_value", user.getCreditValue());
        SPUtils.putString(this, "user_is_cert", user.getIsVerification());
        // Any bikingState other than "0" resumes the ride view. The isBiking check stops a second
        // fragment and a second poll from starting.
        if (!"0".equals(user.getBikingState()) && !isBiking) {
            startBiking();
        }
    }

    @Override
    public void onUpdateUserInfoError() {
        Toast.makeText(getApplicationContext(), "更新用户信息失败, 请检查网络", Toast.LENGTH_SHORT).show();
    }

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
        super.onDestroy();
        // Pending polls are removed so none runs after the activity is gone.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(bikingStateRunnable);
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
