/*
 * Fetches trade information for a user through the shared ApiQueryBuilder instance and hands the
 * result to the TradeInfoCallBack passed to the constructor.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.TradeInfoBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.TradeInfoCallBack;

import rx.Subscriber;

public class TradeInfoPresenter {
    private TradeInfoCallBack tradeInfoCallBack;

    public TradeInfoPresenter(TradeInfoCallBack tradeInfoCallBack) {
        this.tradeInfoCallBack = tradeInfoCallBack;
    }

    /**
     * Each call makes its own Subscriber, so every request reports on its own. A TradeInfoBean
     * reaches onGetTradeInfoSuccess, an error reaches onGetTradeInfoError and is then printed, and
     * onCompleted does nothing. All four strings go to the builder unchanged.
     */
    public void getTradeInfo(String userId, String sign, String timeStamp, String versionCode) {
        Subscriber<TradeInfoBean> subscriber = new Subscriber<TradeInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                tradeInfoCallBack.onGetTradeInfoError();
                e.printStackTrace();
            }

            @Override
            public void onNext(TradeInfoBean tradeInfoBean) {
                tradeInfoCallBack.onGetTradeInfoSuccess(tradeInfoBean);
            }
        };
        ApiQueryBuilder.getInstance().getTradeInfo(userId, sign, timeStamp, versionCode, subscriber);
    }
}
