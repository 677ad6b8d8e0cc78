/*
 * Shows and edits the signed-in user's profile. Text fields arrive from an editing screen as an
 * event and are sent with updateUserInfo, while a picked image is uploaded as the avatar. Both go
 * through ProfileUpdateCallback, which on success fetches the user info again and then shows a
 * toast. The screen renders the shared UserinfoBean instance each time a UserInfoChangedEvent
 * arrives.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basemedia.BaseMediaActivity;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.model.api.AccountApi;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.widget.dialog.LoadingBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingDialog;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserinfoActivity extends BaseMediaActivity<UserinfoPresenter>
        implements UserinfoView {
    /**
     * Events with this code carry the edited UserinfoBean; others are ignored.
     */
    public final static int requestCode = IdGenerator.generateId();

    @Override
    protected void initPresenter() {
        presenter = new UserinfoPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent componentsEvent) {
        if (componentsEvent.getCode() == requestCode) {
            UserinfoBean info = (UserinfoBean) componentsEvent.getBundle().getSerializable("data");
            // Sex is sent as text by string concatenation; nickname and birthday go as they are
            // read.
            ApiClient.getInstance().updateUserInfo(info.getData().getNickname(),
                    info.getData().getSex() + "", info.getData().getBirthday(),
                    new ProfileUpdateCallback());
        }
    }

    /**
     * Runs on the main thread because it updates views; it always reads the shared instance, not
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
        presenter.showUserinfo(UserinfoBean.getInstance());
    }

    /**
     * Chains a fresh requestUserinfo after the update's own handling, and the toast appears only
     * once that second request succeeds; a failure in either step shows no toast here.
     */
    class ProfileUpdateCallback extends ApiClient.UserinfoCallback {
        @Override
        protected void onDataSuccess(Response<UserinfoBean> response) {
            super.onDataSuccess(response);

            ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback() {
                @Override
                protected void onDataSuccess(Response<UserinfoBean> response) {
                    super.onDataSuccess(response);
                    ToastUtil.show(context, "用户信息已更新");
                }
            });
        }
    }

    @Override
    protected void onImageSelected(File sendFile, int selectCode) {
        // selectCode is not checked, so every single-image pick becomes the new avatar; the
        // anonymous subclass adds only the loading dialog around the upload.
        ApiClient.getInstance().uploadAvatar(sendFile, new ProfileUpdateCallback() {
            @Override
            public void onStart(Request<UserinfoBean, ? extends Request> request) {
                super.onStart(request);
                LoadingDialog.show(new LoadingBuilder(context)
                        .setMessage("正在上传用户头像中...", null));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onImagesSelected(List<File> sendFile, int selectCode) {

    }

    @Override
    protected void onFileSelected(File sendFile, int selectCode) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cached shared instance is drawn at once by calling the handler directly, without
        // waiting for this request.
        ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());

        onUserInfoChangedEvent(new UserInfoChangedEvent());
    }

    @Override
    public void onLogout() {
        AccountApi.getInstance().logout();
    }
}
