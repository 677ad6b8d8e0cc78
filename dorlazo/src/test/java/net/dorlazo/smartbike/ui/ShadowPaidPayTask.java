package net.dorlazo.smartbike.ui;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Tests only: while {@link #paid} is set, Alipay answers paid (resultStatus "9000", all the app reads of it);
 * otherwise the billing stand-in answers. For tests with
 * {@code @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")}.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {
    public static boolean paid;

    @RealObject
    private PayTask real;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (!paid) return reflector(Real.class, real).payV2(orderInfo, isShowPayLoading);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        return result;
    }

    @ForType(PayTask.class)
    interface Real {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean isShowPayLoading);
    }
}
