/*
 * Checks the torch control on the manual-number, lock-code and scan screens: each tap flips the
 * label between on and off, and the lock-code screen must release its camera when it is left.
 * ShadowCamera only reports cameras registered through addCameraInfo. Each test therefore
 * registers a front camera at id 0 and a back one at id 1 before opening any screen.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TorchTest extends AppTest {

    /** On the number, lock-code and scan screens the torch toggles and its label follows. */
    @Test
    public void torchTogglesAndLabelFollows() {
        cameras();
        toggle(ManualInputActivity.class, R.id.ll_manual_input_flash, R.id.tv_manual_input_text, true);
        toggle(LockCodeActivity.class, R.id.ll_lock_code_flash, R.id.tv_lock_code_flash_light_text, true);
        toggle(UnlockActivity.class, R.id.ll_flash, R.id.tv_scan_flash_light_text, false);
    }

    /** A torch left on goes off, its camera given back, when the user leaves the lock-code screen. */
    @Test
    public void aTorchLeftOnGoesOffWhenTheLockCodeScreenIsLeft() {
        cameras();
        ActivityController<LockCodeActivity> screen = Robolectric.buildActivity(LockCodeActivity.class, new Intent()).setup();
        screen.get().findViewById(R.id.ll_lock_code_flash).performClick();
        // Reads the private flashLightManager field and then its camera field by reflection, to
        // keep the Camera the torch opened so that its release can be checked after destroy.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "flashLightManager"), "camera");
        // Confirms the lock code, and positive() answers the confirmation that follows, while the
        // torch is still on.
        screen.get().findViewById(R.id.btn_lock_code_yes).performClick();
        positive();
        screen.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    /** A front camera (0) and a back one (1). */
    private static void cameras() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
    }

    private static void toggle(Class<? extends Activity> screen, int button, int label, boolean ownTorch) {
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // Opening and releasing camera 0 makes 0 the last opened id, so a later reading of 1 can
        // only come from the torch opening the back camera.
        Camera.open(0).release();
        activity.findViewById(button).performClick();
        assertEquals("手电筒 开", ((TextView) activity.findViewById(label)).getText().toString());
        // The scan screen is passed false, so the back-camera check is made only on the two
        // screens that open their own torch.
        if (ownTorch) {
            assertEquals("the torch takes the back camera", 1, ShadowCamera.getLastOpenedCameraId());
        }
        activity.findViewById(button).performClick();
        assertEquals("手电筒 关", ((TextView) activity.findViewById(label)).getText().toString());
    }
}
