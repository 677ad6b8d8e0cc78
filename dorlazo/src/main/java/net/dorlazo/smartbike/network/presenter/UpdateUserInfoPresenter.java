/*
 * Requests the user's info through the shared ApiQueryBuilder instance and reports back to the
 * UpdateUserInfoCallBack given to the constructor.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.UpdateUserInfoCallBack;

import rx.Subscriber;

public class UpdateUserInfoPresenter {
    private UpdateUserInfoCallBack updateUserInfoCallBack;

    public UpdateUserInfoPresenter(UpdateUserInfoCallBack updateUserInfoCallBack) {
        this.updateUserInfoCallBack = updateUserInfoCallBack;
    }

    /**
     * Each call builds its own Subscriber. A UserInfoBean goes to onUpdateUserInfoSuccess, an
     * error calls onUpdateUserInfoError and then prints the stack trace, and completion is
     * ignored, so the callback hears only from onNext or onError.
     */
    public void updateUserInfo(String userId, String sign, String timeStamp) {
        Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                updateUserInfoCallBack.onUpdateUserInfoError();
                e.printStackTrace();
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                updateUserInfoCallBack.onUpdateUserInfoSuccess(userInfoBean);
            }
        };
        ApiQueryBuilder.getInstance().updateUserInfo(userId, sign, timeStamp, subscriber);
    }
}
