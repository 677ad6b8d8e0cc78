/*
 * Shows the ride-in-progress panel: elapsed minutes, fee, bike number and a lock tip, all filled
 * in by setDataOnTheView, whose caller also supplies the last known position. A help link opens a
 * tip dialog whose wording depends on whether the bike is a smart bike. For other bikes a manual
 * finish row appears. Confirming it sends the user id, sign, timestamp and last longitude/latitude
 * to a ReturnBikePresenter while a non-cancelable progress dialog shows. On success that dialog
 * closes and the ReturnBikeBean is posted on EventBus for MainActivity with code 101.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.model.LatLng;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.BikingStateBean;
import net.dorlazo.smartbike.bean.ReturnBikeBean;
import net.dorlazo.smartbike.event.FourComponentsEvent;
import net.dorlazo.smartbike.network.callBack.ReturnBikeCallBack;
import net.dorlazo.smartbike.network.presenter.ReturnBikePresenter;
import net.dorlazo.smartbike.ui.activity.MainActivity;
import net.dorlazo.smartbike.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class BikingFragment extends BaseFragment implements ReturnBikeCallBack{

    /**
     * These views are bound in onViewCreated and cleared in onDestroyView, so they are null
     * outside that span.
     */
    @BindView(R.id.tv_lock_help) TextView tvLockHelp;
    @BindView(R.id.tv_biking_fragment_time) TextView tvBikingTime;
    @BindView(R.id.tv_biking_fragment_fee) TextView tvBikingFee;
    @BindView(R.id.tv_biking_number) TextView tvBikingNumber;
    @BindView(R.id.tv_biking_lock_tips) TextView tvBikingLockTip;
    @BindView(R.id.rl_manual_finish_biking) RelativeLayout rlManualFinish;

    /**
     * Defaults to true until setDataOnTheView replaces it, and picks which help text the lock help
     * link shows.
     */
    private Boolean isSmartBike = true;
    /**
     * Starts empty so smart bikes show only the bike number; for other bikes it becomes " -> "
     * plus the stored temp_bike_psw, appended to the number.
     */
    private String bikePsw = "";

    private Unbinder unbinder;
    /**
     * Holds only the most recently shown dialog; showing another replaces the reference without
     * closing the previous one.
     */
    private MaterialDialog dialog;
    /**
     * Set only by setDataOnTheView; its longitude and latitude are sent when the user confirms
     * finishing the ride.
     */
    private LatLng lastLatlng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_biking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initActions();
    }

    /**
     * Calls initUserData before building a fresh presenter that reports back to this fragment
     * through ReturnBikeCallBack.
     */
    private ReturnBikePresenter getReturnBikePresenter() {
        initUserData();
        return new ReturnBikePresenter(this);
    }

    private void initActions() {
        tvLockHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts append the default customer service phone string; the smart bike text
                // says billing ends on locking with about a ten second delay in the app.
                if (isSmartBike) {
                    showTipDialog("锁车后即结束计费，APP界面有10秒左右的延迟，如果无法结束用车，请联系客服: " + getResources().getString(R.string.text_about_copy_phone_default));
                } else {
                    showTipDialog("如果当前网络信号差或其它原因，导致无法手动结束用车，请联系客服: " + getResources().getString(R.string.text_about_copy_phone_default));
                }
            }
        });

        // This row is made visible only for non-smart bikes, in setDataOnTheView.
        rlManualFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
    }

    /**
     * The flag and position are stored even when the fragment is not added, so a later confirm
     * uses the latest location; views are touched only while isAdded is true.
     */
    public void setDataOnTheView(boolean isSmartBike, BikingStateBean bikingStateBean, LatLng lastLatlng) {
        this.lastLatlng = lastLatlng;
        this.isSmartBike = isSmartBike;
        if (isAdded()) {
            Log.v("onFragmentsetData", "----------------设置骑行中数据");
            // For non-smart bikes it shows the manual finish row and loads the password suffix;
            // nothing in this method hides the row again.
            if (isSmartBike == false) {
                rlManualFinish.setVisibility(View.VISIBLE);
                bikePsw = " -> " + SPUtils.getString(getActivity(), "temp_bike_psw");
                tvBikingLockTip.setText(getResources().getString(R.string.text_biking_fragment_normal_tips));
            } else {
                tvBikingLockTip.setText(getResources().getString(R.string.text_biking_fragment_smartbike_tips));
            }
            if (bikingStateBean.getBikingStateDetail() != null) {
                // Bike time is parsed as seconds and divided by 60 with integer division: "150"
                // gives 2 and shows "2分", while "45" gives 0 and is shown as 1, so the display
                // never goes below one minute.
                int minuteTime = Integer.valueOf(bikingStateBean.getBikingStateDetail().getBikingTime()) / 60;
                tvBikingTime.setText(String.valueOf((minuteTime > 1) ? minuteTime : 1) + "分");
                tvBikingFee.setText(bikingStateBean.getBikingStateDetail().getOrderMoney() + "元");
                tvBikingNumber.setText(bikingStateBean.getBikingStateDetail().getBikeNumber() + bikePsw);
            }
        } else {
            Log.v("onFragmentsetData", "----------------没有被添加到activity");
        }
    }

    private void showTipDialog(String content) {
        dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.text_dialog_title)
                .content(content)
                .positiveText(getResources().getString(R.string.text_positive))
                .show();
    }

    public void showConfirmDialog() {
        dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.text_dialog_title)
                .content(getResources().getString(R.string.text_dialog_title_finish_biking))
                .positiveText(getResources().getString(R.string.text_dialog_finish_biking_finish))
                .negativeText(getResources().getString(R.string.text_negative))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Order matters: the request goes out, the confirm dialog referenced by
                        // the field is dismissed, then the progress dialog is stored, so
                        // OnReturnBikeSuccess closes the progress dialog.
                        getReturnBikePresenter().finishBikingAndReturn(
                                getUserId(),
                                getSign(),
                                getTimeStamp(),
                                String.valueOf(lastLatlng.longitude),
                                String.valueOf(lastLatlng.latitude)
                        );
                        disMissDialog();
                        showProgressDialog(getActivity(), "提示", "正在结束用车...");
                    }
                })
                .show();
    }

    /**
     * 显示提交数据的对话框
     */
    public void showProgressDialog(Context context, String title, String content) {
        // Not cancelable and with an indeterminate spinner, so it stays until disMissDialog is
        // called.
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .content(content)
                .progress(true, 0)
                .show();
    }

    /**
     * 关闭当前对话框
     */
    public void disMissDialog() {
        // Closes only whatever dialog the field refers to at the time of the call.
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("onFragmentResume", "----------------onFragmentResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the open dialog is closed so it does not outlive
        // the view.
        unbinder.unbind();
        if (dialog != null) {
            disMissDialog();
        }
    }

    @Override
    public void OnReturnBikeSuccess(ReturnBikeBean returnBikeBean) {
        // Closes the progress dialog shown when the user confirmed finishing.
        disMissDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ReturnBikeBean.class.getSimpleName(), returnBikeBean);
        // Targets MainActivity by simple class name with code 101; receivers read the bean from
        // the bundle under ReturnBikeBean's simple class name.
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{MainActivity.class.getSimpleName()}, 101, bundle));
    }

    @Override
    public void OnReturnBikeError() {

    }
}
