package net.dorlazo.smartbike.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.LockCodeActivity;
import net.dorlazo.smartbike.ui.activity.ManualInputActivity;
import net.dorlazo.smartbike.ui.activity.UnlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TorchTest extends AppTest {

    /** D6: on the number, lock-code and scan screens the torch toggles and its label follows. */
    @Test
    public void torchTogglesAndLabelFollows() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);

        toggle(ManualInputActivity.class, R.id.ll_manual_input_flash, R.id.tv_manual_input_text, true);
        toggle(LockCodeActivity.class, R.id.ll_lock_code_flash, R.id.tv_lock_code_flash_light_text, true);
        toggle(UnlockActivity.class, R.id.ll_flash, R.id.tv_scan_flash_light_text, false);
    }

    private static void toggle(Class<? extends Activity> screen, int button, int label, boolean ownTorch) {
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        Camera.open(0).release();
        activity.findViewById(button).performClick();
        assertEquals("手电筒 开", ((TextView) activity.findViewById(label)).getText().toString());
        if (ownTorch) {
            assertEquals("the torch takes the back camera", 1, ShadowCamera.getLastOpenedCameraId());
        }
        activity.findViewById(button).performClick();
        assertEquals("手电筒 关", ((TextView) activity.findViewById(label)).getText().toString());
    }
}
