/*
 * Static helpers for connectivity, dp-to-pixel conversion, bitmap release, phone checks and the
 * stored user session. The user ID, owner ID and token are read through SPUtils from one
 * preferences file, with fallbacks when unset. getSign joins them with a timestamp into an MD5
 * request signature. clearUserInfo removes only the keys in USER_KEYS from that same file.
 */
package net.dorlazo.smartbike.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import net.dorlazo.smartbike.bean.Constants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述: 网络、用户信息、尺寸、版本等工具方法
 */
public class AppUtils {

    /*登录时写入的用户信息*/
    private static final String[] USER_KEYS = {"user_is_login", "user_id", "user_nick_name", "user_avatar_url",
            "user_token", "user_phone_number", "user_money", "user_deposit", "user_deposit_state",
            "user_credit_value", "user_is_cert"};

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 注销后清除登录时保存的用户信息
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // Keys outside USER_KEYS, such as owner_id, are kept; apply writes to disk asynchronously.
        editor.apply();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 3dp at density 1.5
        // is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 释放ImageView中的图片
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // The view is cleared first so it never draws the bitmap after it is recycled.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean isMobile(String number) {
        // matches needs the whole string to fit: eleven digits, a leading 1 and a second digit of
        // 3–9, so 13800138000 passes and 12800138000 fails.
        return number.matches("1[3-9]\\d{9}");
    }

    /**
     * 登录用户的ID, 未登录时为0
     */
    public static String getUserId(Context context) {
        String userId = SPUtils.getString(context, "user_id");
        return userId.isEmpty() ? "0" : userId;
    }

    /**
     * 运营方ID: 已保存的 owner_id, 未保存时为默认值
     */
    public static String getOwnerId(Context context) {
        String ownerId = SPUtils.getString(context, "owner_id");
        return ownerId.isEmpty() ? Constants.DEFAULT_OWNER_ID : ownerId;
    }

    /**
     * 请求签名: user_id、timestamp、token、owner_id 以 key=value 形式用 "|" 连接后取MD5, 小写
     */
    public static String getSign(Context context, String userId, String timeStamp) {
        String token = SPUtils.getString(context, "user_token");
        // With userId "0" the signed text reads
        // user_id=0|timestamp=<timeStamp>|token=<token>|owner_id=<owner>; an unset token falls
        // back to DEFAULT_TOKEN and an unset owner to DEFAULT_OWNER_ID.
        String text = "user_id=" + userId + "|timestamp=" + timeStamp + "|token="
                + (token.isEmpty() ? Constants.DEFAULT_TOKEN : token) + "|owner_id=" + getOwnerId(context);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 lowercase
            // hex digits; signum 1 keeps the value non-negative.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
