/*
 * Runs the main map screen of the bike app and its rent-and-unlock flow. Startup asks for
 * permissions, requests user info, redraws from the cached `UserinfoBean` singleton, may show a
 * push ad and checks for an update. Each `UserInfoChangedEvent` switches the presenter between
 * logged-out, idle, unlocking and riding views. A scan goes `onScanClick` → `ScanActivity` →
 * `onActivityResult` → `handleScanResult`, which sends a ride request. The `unlocking` flag and
 * `unlockTimer` are shared by the event handler, the polling task and `onDestroy`. Downloaded
 * update packages are installed only after their signatures match the installed app.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.DownloadCallback;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.basemap.BaseMapActivity;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.LocationEvent;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.common.ad.PushAdView;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.mvp.block.main.hint.HintFragment;
import com.dorvavio.smartbike.mvp.block.mechanicallock.MechanicalLockActivity;
import com.dorvavio.smartbike.mvp.block.scan.ScanActivity;
import com.dorvavio.smartbike.util.tools.AppUtil;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.NetworkUtil;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog.ClickListener;
import com.dorvavio.smartbike.widget.dialog.DialogBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingDialog;
import com.dorvavio.smartbike.widget.dialog.StatusDialog;
import com.dorvavio.smartbike.widget.dialog.StatusDialog.TimeoutListener;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMapActivity<MainPresenter> implements MainView {

	/**
	 * A `FourComponentsEvent` carrying this code has its bundle passed to the presenter; any other
	 * code is ignored.
	 */
	public static final int scanEventCode = IdGenerator.generateId();

	/**
	 * Tags the `ScanActivity` launch so `onActivityResult` can pick out the scan result.
	 */
	private static final int scanRequestCode = IdGenerator.generateId();

	/**
	 * Time in ms of the last back press that showed the exit toast; `onKeyUp` compares against it.
	 */
	private long lastBackPressedTime;
	/**
	 * True while a polling timer runs, so repeated user-info events cannot start a second one; the
	 * poll resets it once the server no longer reports unlocking.
	 */
	private boolean unlocking;
	/**
	 * Created by `startUnlockPolling`, cancelled by the poll itself or by `onDestroy`.
	 */
	private Timer unlockTimer;

	@Override
	protected void onLocationSuccess(AMapLocation location) {
		// Other screens receive location updates through this `EventBus` post rather than from the
		// map directly.
		EventBus.getDefault().post(new LocationEvent(location));
	}

	@Override
	protected void initPresenter() {
		view = new MainPresenterImpl(context, this, this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void onFourCompoentsEvent(FourComponentsEvent event) {
		if (event.getCode() == scanEventCode) {
			view.onEvent(event.getBundle());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
		// States are checked in order: free time shows idle, then unlocking starts polling, then
		// unlocked success shows riding. If none match, only the logged-in view is set.
		view.updateUserinfo(UserinfoBean.getInstance());

		// 用户登录以后，根据用户当前的骑行状态
		if (userManager.isLogin()) {
			view.showLoggedInView();
			// 如果当前空闲
			if (UserinfoBean.getInstance().getData().isFreeTime()) {
				view.showIdleView();
			} else {
				if (UserinfoBean.getInstance().getData().isUnLocking()) {
					// 轮询开锁
					startUnlockPolling();
				} else if (UserinfoBean.getInstance().getData().isUnLockedSuccess()) {
					// 显示骑行界面
					view.showRidingView();
				}
			}
		} else {
			// 未登录
			view.showLoggedOutView();
		}
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		// The order matters: the user-info request goes out first, and then the direct handler
		// call draws from whatever the singleton already holds, so the screen is filled before the
		// network reply.
		super.initData(savedInstanceState);

		// 申请权限
		requestPermissions();

		// 请求数据
		ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());

		// 手动刷新一次用户状态
		onUserInfoChangedEvent(new UserInfoChangedEvent());

		// 显示推送页面
		showPushAd();

		// 检查更新
		checkAppUpdate();
	}

	/**
	 * 检查更新
	 */
	private void checkAppUpdate() {
		// No download URL means no update is offered.
		if (TextUtils.isEmpty(TradeinfoBean.getInstance().getData().getDown_url()))
			return;

		// Plain string equality with the installed versionName, so any difference triggers an
		// update. For example, "1.3.0" against an installed "1.2.0" continues, while "1.3.0"
		// against "1.3.0" returns.
		String version = TradeinfoBean.getInstance().getData().getVersion();
		if (version.equals(AppUtil.getVersionName(context, context.getPackageName())))
			return;

		// 如果当前处于wifi环境则后台默默下载
		if (NetworkUtil.getNetworkType(context).equals("wifi")) {
			// On wifi the download starts silently with showDialog true, so the user is asked only
			// after the file is ready. Otherwise the user is asked first.
			ApiClient.getInstance().download(TradeinfoBean.getInstance().getData().getDown_url(), new UpdateDownloadCallback(true));
		} else {
			// 如果当前处于数据环境则提示用户是否下载
			new ConfirmDialog(context)
					.setup(0,
							"版本更新提示",
							String.format("您当前正处于 3G/4G GPRS 网络中\n%sV%s版本已发布，请确认是否更新",
									TradeinfoBean.getInstance().getData().getName(),
									TradeinfoBean.getInstance().getData().getVersion()),
							ConfirmDialog.BUTTON_CONFIRM,
							new ClickListener() {
								@Override
								public void onClick(ConfirmDialog dialog) {
									dialog.dismiss();
									// Passing false makes the installer open right after the
									// download, since the user already agreed before it started.
									ApiClient.getInstance().download(TradeinfoBean.getInstance().getData().getDown_url(), new UpdateDownloadCallback(false));
								}
							},
							ConfirmDialog.BUTTON_CANCEL,
							new ClickListener() {
								@Override
								public void onClick(ConfirmDialog dialog) {
									dialog.dismiss();
								}
							})
					.show();
		}
	}

	/**
	 * 显示推送页面
	 */
	private void showPushAd() {
		// The ad shows only when the `isClickSplash` flag is set and a push URL is present.
		if (!AppOnceSettingBean.getInstance().isClickSplash)
			return;
		if (TextUtils.isEmpty(TradeinfoBean.getInstance().getData().getPush_url()))
			return;

		new PushAdView(context, TradeinfoBean.getInstance().getData().getPush_url()).show();
	}

	private void requestPermissions() {
		// All five permissions are requested together by HiPermission. Only closing the request
		// flow has a visible effect, a warning dialog; the other callbacks do nothing.
		List<PermissonItem> permissionItems = new ArrayList<>();
		permissionItems.add(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE,
				"读取内存卡",
				R.drawable.permission_ic_memory));
		permissionItems.add(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				"写入内存卡",
				R.drawable.permission_ic_memory));
		permissionItems.add(new PermissonItem(Manifest.permission.CAMERA,
				"照相机",
				R.drawable.permission_ic_camera));
		permissionItems.add(new PermissonItem(Manifest.permission.RECORD_AUDIO,
				"录音",
				R.drawable.permission_ic_camera));
		permissionItems.add(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION,
				"定位",
				R.drawable.permission_ic_location));
		HiPermission.create(context).permissions(permissionItems).checkMutiPermission(new PermissionCallback() {
			@Override
			public void onClose() {
				new ConfirmDialog(context)
						.setup(0,
								view.getAppName() + "提示",
								"拒绝权限请求将导致APP出现致命异常！",
								ConfirmDialog.BUTTON_CONFIRM,
								new ClickListener() {
									@Override
									public void onClick(ConfirmDialog dialog) {
										dialog.dismiss();
									}
								})
						.show();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onDeny(String permission, int position) {

			}

			@Override
			public void onGuarantee(String permission, int position) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent, or with another request code, is dropped; the scanned text is
		// read from the "data" extra.
		if (requestCode == scanRequestCode && data != null)
			handleScanResult(data.getExtras().getString("data"));
	}

	/**
	 * 处理骑行请求
	 */
	private void handleScanResult(String content) {
		// The location is sent as strings. It is non-null here because `onScanClick` opens the
		// scanner only after a location exists.
		ApiClient.getInstance().ride(content, "" + getLocation().getLatitude(), "" + getLocation().getLongitude(), new JsonCallback<RideBean>(RideBean.class) {
			@Override
			protected void onDataSuccess(Response<RideBean> response) {
				// On success, user info is refreshed. A smart-lock bike needs nothing more here,
				// while any other bike opens the mechanical-lock screen. On failure, the server's
				// ride_status code is shown in a toast.
				if (response.body().getData().isSuccess()) {
					ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
					if (!response.body().getData().isSmartLock()) {
						openMechanicalLock(response.body());
					}
				} else {
					// 错误状态码
					ToastUtil.show(context, "异常状态码" + response.body().getData().getRide_status());
				}
			}
		});
	}

	/**
	 * 去开锁页面开机械锁
	 */
	private void openMechanicalLock(RideBean rideBean) {
		// The whole `RideBean` travels to `MechanicalLockActivity` under the "data" key.
		Intent intent = new Intent(context, MechanicalLockActivity.class);
		intent.putExtras(new BundleBuilder()
				.put("data", rideBean)
				.build());
		startActivity(intent);
	}

	/**
	 * 开始轮询检查锁的状态
	 */
	private void startUnlockPolling() {
		// Guard against stacking timers when several user-info events arrive while an unlock is
		// pending.
		if (unlocking)
			return;
		unlocking = true;

		// The loading dialog gives up after 90 s and then shows its current status message in a
		// confirm dialog.
		LoadingDialog.show(new DialogBuilder(context)
				.setContent(R.mipmap.ic_unlocking, "正在开锁中...\n请不要关闭或后台运行当前页面", null)
				.setTimeout(90 * 1000)
				.setOnTimeoutListener(new TimeoutListener() {
					@Override
					public void onTimeout(StatusDialog statusDialog) {
						new ConfirmDialog(context)
								.setup(0,
										"开锁提示",
										statusDialog.getStatus().getMessage(),
										ConfirmDialog.BUTTON_CONFIRM,
										new ClickListener() {
											@Override
											public void onClick(ConfirmDialog dialog) {
												dialog.dismiss();
											}
										})
								.show();
					}
				}));

		// The first poll runs at once (delay 0), then every 5000 ms, so about 18 polls fit inside
		// the 90 s dialog timeout.
		unlockTimer = new Timer();
		unlockTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				ApiClient.getInstance().getRideState(new JsonCallback<RidestateBean>(RidestateBean.class) {
					@Override
					protected void onDataSuccess(Response<RidestateBean> response) {
						// While the server still reports unlocking, nothing changes and the next
						// tick polls again. Otherwise the flag is cleared and exactly one outcome
						// branch runs.
						if (!response.body().getData().isUnLocking()) {
							unlocking = false;
							if (response.body().getData().isUnLockedSuccess()) {
								ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback() {
									@Override
									protected void onDataSuccess(Response<UserinfoBean> response) {
										// The default `UserinfoCallback` handling runs first; then
										// the presenter is told of the unlock and the dialog shows
										// success at 100%.
										super.onDataSuccess(response);
										view.onUnlockSuccess();
										LoadingDialog.setMessage("开锁成功，请用车");
										LoadingDialog.setProgress(100);
									}
								});
							} else if (response.body().getData().isUnLockedErro()) {
								ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback() {
									@Override
									protected void onDataSuccess(Response<UserinfoBean> response) {
										// The default handling runs first, then the loading dialog
										// is switched to its failed state.
										super.onDataSuccess(response);
										LoadingDialog.setMessage("车锁已损坏，开锁失败");
										LoadingDialog.fail();
									}
								});
							} else if (response.body().getData().isFinishBiking()) {
								ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
							}
							// Reached for every non-unlocking outcome, including one that matches
							// no branch, so polling always stops once unlocking ends.
							unlockTimer.cancel();
						}
					}
				});
			}
		}, 0, 5 * 1000);
	}

	@Override
	public void loadNearbyBikes(LatLng northeast, LatLng southwest) {
		// A logged-in user who is not in free time (unlocking or riding) gets no bike markers.
		// Logged-out users always get them.
		if (userManager.isLogin() && !UserinfoBean.getInstance().getData().isFreeTime())
			return;
		// Each corner is sent longitude first, northeast corner before southwest.
		ApiClient.getInstance().getBikeMap(northeast.longitude, northeast.latitude, southwest.longitude, southwest.latitude, new JsonCallback<BikemapBean>(BikemapBean.class) {
			@Override
			protected void onDataSuccess(Response<BikemapBean> response) {
				// A null list leaves the markers unchanged. The bikes are copied into a
				// `MarkBehavior` list because that is the type `showBikes` takes.
				if (response.body().getData().getBikelist() != null) {
					List<MarkBehavior> list = new LinkedList<>();
					list.addAll(response.body().getData().getBikelist());
					view.showBikes(list);
				}
			}
		});
	}

	/**
	 * The showDialog flag records which path started the download: true for silent wifi downloads,
	 * which ask before installing.
	 */
	private class UpdateDownloadCallback extends DownloadCallback {

		private boolean showDialog;

		public UpdateDownloadCallback(boolean showDialog) {
			this.showDialog = showDialog;
		}

		@Override
		public void onStart(Request<File, ? extends Request> request) {
			super.onStart(request);
			ToastUtil.show(context, "正在后台下载最新版本中...");
		}

		@Override
		protected void onDownloadSuccess(final Response<File> response) {
			// A package that fails the signature check is never installed; only a toast is shown.
			if (!isSignedLikeThisApp(response.body().getAbsolutePath())) {
				ToastUtil.show(context, "安装包校验失败");
				return;
			}
			if (showDialog) {
				new ConfirmDialog(context)
						.setup(0,
								"版本更新提示",
								String.format("%sV%s版本已发布，无需流量即可更新到最新版本",
										TradeinfoBean.getInstance().getData().getName(),
										TradeinfoBean.getInstance().getData().getVersion()),
								ConfirmDialog.BUTTON_CONFIRM,
								new ClickListener() {
									@Override
									public void onClick(ConfirmDialog dialog) {
										dialog.dismiss();
										AppUtil.installApk(context, response.body().getAbsolutePath());
									}
								})
						.show();
			} else {
				AppUtil.installApk(context, response.body().getAbsolutePath());
			}
		}

		/**
		 * Returns false when the archive cannot be read, has no signatures or declares another
		 * package name. Otherwise it compares with the installed app's signatures using
		 * `Arrays.equals`, so count and order must match. A missing installed package also gives
		 * false.
		 */
		private boolean isSignedLikeThisApp(String apkPath) {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName))
				return false;
			try {
				PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				return Arrays.equals(archive.signatures, installed.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public void downloadProgress(Progress progress) {
			super.downloadProgress(progress);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	}

	@Override
	public void onScanClick() {
		// A logged-out user is not sent to the scanner. The event is addressed to `HintFragment`
		// with its code, so that fragment shows its hint.
		if (!userManager.isLogin()) {
			EventBus.getDefault().post(new FourComponentsEvent(new String[]{HintFragment.class.getName()}, HintFragment.hintEventCode, null));
			return;
		}
		// A location is required because the ride request sends the current coordinates.
		if (getLocation() == null) {
			ToastUtil.show(context, "请等待定位完毕");
		} else {
			startActivityForResult(new Intent(context, ScanActivity.class), scanRequestCode);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// 点击后退键
			case KeyEvent.KEYCODE_BACK:
				long now = System.currentTimeMillis();// 实时获取手机时间戳
				// The first back press shows a toast and is consumed; a second press within 2000
				// ms falls through to default handling. For example, a press at t=0 shows the
				// toast, and one at t=1500 ms gives 1500 ≤ 2000 and exits. Other keys go straight
				// to super.
				if (now - lastBackPressedTime > 2 * 1000) {
					ToastUtil.show(context, "再按一次退出程序");
					lastBackPressedTime = now;
					return true;
				}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels all pending OkGo requests so callbacks do not reach this screen after it is
		// gone. The timer is stopped only if polling was ever started.
		OkGo.getInstance().cancelAll();
		if (unlockTimer != null) {
			unlockTimer.cancel();
		}
	}
}
