/*
 * Share screen for an invitation link. initData requests the share details, and share() refuses
 * with a toast until they arrive. After that, share() builds a one-key share with the title, link
 * and description from the server. It attaches the app launcher icon as an image file and replaces
 * the text for the two Weibo platforms, so the link appears in the message body.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.ShareBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.StorageUtil;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InviteActivity extends BaseActivity<InvitePresenter> implements InviteView {

    /**
     * Null until a successful getShareInfo response arrives. After a failed request it stays null,
     * so sharing keeps showing the wait toast.
     */
    private ShareBean shareInfo;

    @Override
    protected void initPresenter() {
        presenter = new InvitePresenterImpl(context, this, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ApiClient.getInstance().getShareInfo(new JsonCallback<ShareBean>(ShareBean.class) {
            @Override
            protected void onDataSuccess(Response<ShareBean> response) {
                shareInfo = response.body();
            }
        });
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    public void share() {
        if (shareInfo == null) {
            ToastUtil.show(context, "请稍后，正在创建分享信息");
        } else {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(shareInfo.getData().getTitle());
            oks.setTitleUrl(shareInfo.getData().getUrl());
            oks.setUrl(shareInfo.getData().getUrl());
            oks.setText(shareInfo.getData().getDescription());
            // setImagePath takes a file path, so the launcher icon resource is first written to
            // the cache directory as a JPEG at quality 100. Each share writes it again over the
            // same file.
            File saveFile = new File(StorageUtil.getCachePath(context) + File.separator + "ic_launcher");
            try {
                FileOutputStream out = new FileOutputStream(saveFile);
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher).compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is set even when writing failed, because both exceptions are only logged.
            oks.setImagePath(saveFile.getAbsolutePath());
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // Other platforms keep the plain description. For these two, the text becomes
                    // the description, then a fixed arrow and prompt, then the link: a description
                    // D and link U give D, the prompt, then U.
                    if (SinaWeibo.NAME.equals(platform.getName()) || TencentWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(String.format("%s---->点击链接%s", shareInfo.getData().getDescription(), shareInfo.getData().getUrl()));
                    }
                }
            });
            // 启动分享GUI
            oks.show(this);
        }
    }

}
