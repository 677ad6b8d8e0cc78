/*
 * Binds the profile screen inside UserinfoActivity: it caches the avatar and text views, wires the
 * avatar tap and the logout button, and adds the settings fragment into fl_setting. An avatar pick
 * goes through BaseMediaActivity.pickImage tagged with UserinfoActivity.requestCode. The settings
 * fragment receives a FourComponentsEvent naming UserinfoActivity with that same code, so its
 * answers reach the activity's event handler. After construction, showUserinfo is the only entry
 * point.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basemedia.BaseMediaActivity;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting.UserinfoSettingFragment;
import com.dorvavio.smartbike.util.tools.ImageLoader;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

/**
 * Shows the user; a tap on the avatar picks a new one, the settings list answers UserinfoActivity
 * with its requestCode, and the logout button asks first. With no user left (logged out) the
 * screen closes.
 */
public class UserinfoPresenterImpl implements UserinfoPresenter {
    private Context context;
    private Activity activity;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvCredit;

    public UserinfoPresenterImpl(Context context, final UserinfoView view, final Activity activity) {
        this.context = context;
        this.activity = activity;
        ivAvatar = activity.findViewById(R.id.iv_avatar);
        tvNickname = activity.findViewById(R.id.tv_nickname);
        tvPhone = activity.findViewById(R.id.tv_phone);
        tvCredit = activity.findViewById(R.id.tv_credit);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseMediaActivity) activity).pickImage(false, UserinfoActivity.requestCode);
            }
        });
        activity.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activity).setup(0, "退出登录", "确定要退出登录吗？",
                        ConfirmDialog.BUTTON_CONFIRM, new ConfirmDialog.ClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                // Logout runs only from the confirm button; the cancel listener
                                // does nothing.
                                view.onLogout();
                            }
                        }, ConfirmDialog.BUTTON_CANCEL, new ConfirmDialog.ClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                            }
                        }).show();
            }
        });

        Bundle args = new Bundle();
        args.putParcelable("data", new FourComponentsEvent(new String[]{UserinfoActivity.class.getName()},
                UserinfoActivity.requestCode, null));
        Fragment setting = new UserinfoSettingFragment();
        setting.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_setting, setting)
                .commit();
    }

    @Override
    public void showUserinfo(UserinfoBean userinfo) {
        // A null bean is taken as no logged-in user, so the screen closes instead of drawing empty
        // fields.
        if (userinfo == null) {
            activity.finish();
            return;
        }
        UserinfoBean.DataBean data = userinfo.getData();
        // getData() is not checked here, so a non-null bean must carry data or this line throws.
        ImageLoader.display(context, data.getUserico(), ivAvatar);
        tvNickname.setText(data.getNickname());
        tvPhone.setText(data.getUser_phone());
        // Credit is appended to a fixed label; for example, 85 shows as "信用分 85".
        tvCredit.setText("信用分 " + data.getCredit());
    }
}
