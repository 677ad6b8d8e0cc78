/*
 * Searches for bikes inside a rectangle given by its top-left and bottom-right longitude and
 * latitude, and passes the result to a SearchBikeCallBack. searchBikeByPosition wraps the callback
 * in an RxJava Subscriber and hands it, with the four corner values, to the ApiQueryBuilder from
 * getInstance().
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.BikeBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.SearchBikeCallBack;

import rx.Subscriber;

public class SearchBikePresenter {

    //提取一个私有成员变量存储接口的对象
    private SearchBikeCallBack searchBikeCallBack;

    //创建此类时初始化该接口子类变量的值
    public SearchBikePresenter(SearchBikeCallBack searchBikeCallBack) {
        this.searchBikeCallBack = searchBikeCallBack;
    }

    /**
     * The four corner values are strings and go to the request unchanged; nothing here checks that
     * the top-left corner really lies above and to the left of the bottom-right one.
     */
    public void searchBikeByPosition(String userId, String sign, String timeStamp, String topLeftLon,
                                     String topLeftLat,String bottomRightLon,String bottomRightLat){
        Subscriber<BikeBean> subscriber = new Subscriber<BikeBean>() {
            @Override
            public void onCompleted() {

            }

            // The Throwable is dropped here: the callback receives no cause and nothing is
            // printed.
            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                searchBikeCallBack.onSearchError();
            }

            // The whole BikeBean for the rectangle goes to the callback; no filtering happens
            // here.
            @Override
            public void onNext(BikeBean bikeBean) {
                //回调接口的成功方法
                searchBikeCallBack.onSearchSuccessResult(bikeBean);
            }
        };
        ApiQueryBuilder.getInstance().searchBikeByPosition(userId,sign,timeStamp,topLeftLon,topLeftLat,bottomRightLon,bottomRightLat,subscriber);
        
    }



}
