/*
 * Lets the user invite friends by sharing a link to a WeChat chat, to WeChat Moments, or through
 * the system share chooser. Each of the three share rows stores its target in shareType, shows a
 * progress dialog and asks a new ShareToPresenter for the share details. The result comes back
 * through the ShareToCallBack methods. onShareSuccess appends the owner id to the returned URL,
 * then either calls shareLink or builds a WeChat webpage message in shareToWeChat. The underlined
 * detail text opens WebViewActivity on the invite page for the same owner id.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.ShareBean;
import net.dorlazo.smartbike.network.callBack.ShareToCallBack;
import net.dorlazo.smartbike.network.presenter.ShareToPresenter;
import net.dorlazo.smartbike.utils.WXShareUtil;

/**
 * Implements ShareToCallBack so the presenter can report back to this screen; the share fields
 * below are filled only in onShareSuccess.
 */
public class InviteActivity extends BaseActivity
        implements ShareToCallBack {

    @BindView(R.id.toolbar_invite)
    Toolbar toolbar;                                            //标题栏

    @BindView(R.id.ll_share_with_link)
    LinearLayout llShareLink;                                   //通过链接分享

    @BindView(R.id.ll_share_to_wechat_friend)
    LinearLayout llShareToWechatFriend;                         //分享给微信好友

    @BindView(R.id.ll_share_to_wechat_friend_circle)
    LinearLayout llShareToWechatFriendCircle;                   //分享到微信朋友圈

    @BindView(R.id.tv_invite_detail)
    TextView tvInviteDetail;                                    //活动说明

    /**
     * Set on each successful share to the returned URL plus the ownerid query, and read by
     * shareLink; it stays null until the first success.
     */
    private String shareUrl;                                    //分享链接
    private String shareTitle;                                  //分享标题
    private String shareDesc;                                   //分享描述

    private final static int TYPE_WECHAT_FRIEND = 0;            //分享给微信好友

    private final static int TYPE_WECHAT_FRIEND_CIRCLE = 1;      //分享到微信朋友圈

    private final static int TYPE_SHARE_LINK = 3;               //通过链接分享

    /**
     * Records which row was tapped so onShareSuccess can pick the target; it starts at 0, the
     * WeChat chat value.
     */
    private int shareType = 0;                                  //用于判断是哪个分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must come before initActions, which sets listeners on the bound fields and would
        // hit null views otherwise.
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, "邀请好友");
        initActions();
    }

    /**
     * @return 执行分享的Presenter
     */
    private ShareToPresenter getShareToPresenter(){
        // Java evaluates this call before the shareTo arguments, so initUserData always runs
        // before getRequestUserId, getSign and getTimeStamp are read.
        initUserData();
        return new ShareToPresenter(this);
    }

    /**
     * 初始化Action
     */
    public void initActions(){
        llShareToWechatFriend.setOnClickListener(new View.OnClickListener() {
            //点击分享到微信好友
            @Override
            public void onClick(View view) {
                // Set before the request starts so the later onShareSuccess call knows which
                // target to use.
                shareType = TYPE_WECHAT_FRIEND;
                showProgressDialog(InviteActivity.this,"提示","正在创建分享...");
                getShareToPresenter().shareTo(getRequestUserId(),getSign(),getTimeStamp());
            }
        });

        llShareToWechatFriendCircle.setOnClickListener(new View.OnClickListener() {
            //点击分享到微信朋友圈
            @Override
            public void onClick(View view) {
                shareType = TYPE_WECHAT_FRIEND_CIRCLE;
                showProgressDialog(InviteActivity.this,"提示","正在创建分享...");
                getShareToPresenter().shareTo(getRequestUserId(),getSign(),getTimeStamp());
            }
        });

        llShareLink.setOnClickListener(new View.OnClickListener() {
            //点击通过链接分享
            @Override
            public void onClick(View view) {
                shareType = TYPE_SHARE_LINK;
                showProgressDialog(InviteActivity.this,"提示","正在创建分享...");
                getShareToPresenter().shareTo(getRequestUserId(),getSign(),getTimeStamp());
            }
        });

        // setFlags replaces the paint's flags with the underline flag alone, so the text is drawn
        // underlined like a link.
        tvInviteDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInviteDetail.setOnClickListener(new View.OnClickListener() {
            //点击查看邀请好友具体信息
            @Override
            public void onClick(View view) {
                // The invite page receives the owner id as its ownerid query parameter.
                jumpToWebView("活动说明","http://www.bikeshare.example/share/app/invite?ownerid=" + getOwnerId());
            }
        });


    }

    private void shareToWeChat(int type,String url,String title,String desc){
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = desc;
        // The launcher icon, turned into bytes by WXShareUtil, becomes the message thumbnail.
        wxMediaMessage.thumbData = WXShareUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher),true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;

        // Chat and Moments differ only in req.scene; the link case hands off to shareLink and
        // sends nothing to WeChat.
        switch (type){
            case TYPE_WECHAT_FRIEND:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                BaseApplication.getWXApi().sendReq(req);
                break;
            case TYPE_WECHAT_FRIEND_CIRCLE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                BaseApplication.getWXApi().sendReq(req);
                break;
            case TYPE_SHARE_LINK:
                shareLink();
                break;
        }
    }

    private void shareLink(){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"分享给好友");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"邀请你加入 " + getResources().getString(R.string.app_name)
                + " : " + shareUrl);
        // Wrapping the intent in a chooser titled 分享 lets the user pick the receiving app each
        // time.
        shareIntent = Intent.createChooser(shareIntent,"分享");
        startActivity(shareIntent);
    }

    public void jumpToWebView(String toolBarTitle,String url){
        Intent intent = new Intent(InviteActivity.this,WebViewActivity.class);
        intent.putExtra("tool_bar_title",toolBarTitle);
        intent.putExtra("web_url",url);
        startActivity(intent);
    }

    @Override
    public void onShareSuccess(ShareBean shareBean) {
        // Closes the progress dialog opened by the tap before any sharing screen appears.
        disMissDialog();
        // Example: a returned share URL abc with owner id 42 gives abc?ownerid=42, which both
        // branches below use.
        shareUrl = shareBean.getShareDetail().getShareUrl() + "?ownerid=" + getOwnerId();
        // The link branch needs only the URL; title and description are read only for the two
        // WeChat targets.
        if(shareType == TYPE_SHARE_LINK){
            shareLink();
        }else {
            shareTitle = shareBean.getShareDetail().getShareTitle();
            shareDesc = shareBean.getShareDetail().getShareDescription();
            shareToWeChat(shareType,shareUrl,shareTitle,shareDesc);
        }
    }

    @Override
    public void onShareError() {
        // On error only the dialog closes. shareType keeps its value until the next tap.
        disMissDialog();
    }
}
