/*
 * Abstract subclass of android.os.CountDownTimer that only passes both durations on; subclasses
 * implement onTick and onFinish.
 */
package net.dorlazo.smartbike.utils;

/**
 * 描述: 倒计时，每隔countDownInterval回调onTick，到时回调onFinish；cancel后可重新start
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
