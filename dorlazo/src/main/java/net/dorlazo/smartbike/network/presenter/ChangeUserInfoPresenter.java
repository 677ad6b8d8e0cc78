/*
 * Sends three user account requests (nickname change, logout and avatar upload) and routes each
 * outcome to the matching pair on one ChangeUserInfoCallBack. Each method builds its own RxJava
 * Subscriber and hands it to the ApiQueryBuilder from getInstance(), together with userId, sign
 * and timeStamp. Only the nickname change skips the request when the callback is null. The other
 * two methods dereference the callback without a check once a result or an error arrives.
 */
package net.dorlazo.smartbike.network.presenter;

import android.util.Log;

import net.dorlazo.smartbike.bean.LogoutBean;
import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.ChangeUserInfoCallBack;

import okhttp3.MultipartBody;

import rx.Subscriber;

public class ChangeUserInfoPresenter {

    //提取一个私有成员变量存储接口的对象
    private ChangeUserInfoCallBack changeUserInfoCallBack;

    //创建此类时初始化该接口子类变量的值
    public ChangeUserInfoPresenter(ChangeUserInfoCallBack changeUserInfoCallBack) {
        this.changeUserInfoCallBack = changeUserInfoCallBack;
    }

    public void changeUserNickName(final String userId, final String sign, final String timeStamp, final String nickName){
        // With a null callback no request is made, so the caller gets no signal at all.
        if(changeUserInfoCallBack!=null){
            Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
                @Override
                public void onCompleted() {

                }

                //当出现异常时进行的处理
                @Override
                public void onError(Throwable e) {
                    // The Throwable is neither printed nor passed on; this fixed message is the
                    // only trace that the change failed.
                    Log.e("changeUserNickName","----------->修改失败");
                    changeUserInfoCallBack.onError();
                }

                //返回结果时的进行的操作
                @Override
                public void onNext(UserInfoBean updateUserInfoBean) {
                    // Success reports the UserInfoBean that the server returns after the nickname
                    // change, through the general onSuccess method.
                    Log.v("changeUserNickName","----------->onNext 修改成功");
                    changeUserInfoCallBack.onSuccess(updateUserInfoBean);
                }
            };
            ApiQueryBuilder.getInstance().changeUserNickName(userId,sign,timeStamp,nickName,subscriber);

        }


    }

    /**
     * There is no null check here: the callback must be set before a logout response or error is
     * delivered.
     */
    public void userLogout(String userId, String sign, String timeStamp){
        Subscriber<LogoutBean> subscriber = new Subscriber<LogoutBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                changeUserInfoCallBack.onLogoutError();
            }

            @Override
            public void onNext(LogoutBean logoutBean) {
                changeUserInfoCallBack.onLogoutSuccess(logoutBean);

            }
        };
        ApiQueryBuilder.getInstance().userLogout(userId,sign,timeStamp,subscriber);

    }

    /**
     * avatar is an already built multipart part; this method passes it to uploadUserAvatar
     * unchanged, without checking its size or content.
     */
    public void uploadAvatar(String userId,String sign,String timeStamp,MultipartBody.Part avatar){
        Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The avatar failure goes to its own error method, so the caller can tell it apart
                // from a failed nickname change.
                changeUserInfoCallBack.onChangeUserAvatarError();
            }

            @Override
            public void onNext(UserInfoBean updateUserInfoBean) {
                Log.v("uploadAvatar"," 上传头像成功");
                // The avatar result goes to the avatar-specific callback rather than onSuccess,
                // even though both carry a UserInfoBean.
                changeUserInfoCallBack.onChangeUserAvatarSuccess(updateUserInfoBean);
            }
        };
        ApiQueryBuilder.getInstance().uploadUserAvatar(userId,sign,timeStamp,avatar,subscriber);


    }



}
