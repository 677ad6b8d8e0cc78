/*
 * Controls the torch through the legacy Camera API. init records the first back-facing camera,
 * turnOn opens that camera and sets torch flash mode, and turnOff sets flash off and releases the
 * camera.
 */
package net.dorlazo.smartbike.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * 描述: 手电筒，打开时占用后置摄像头并开启闪光灯，关闭时释放摄像头
 */
public class FlashLightManager {

    private int cameraId = -1;
    private Camera camera;

    /**
     * 摄像头不需要context，保留调用方的写法
     */
    public FlashLightManager(Context context) {
    }

    /**
     * 查找后置摄像头
     */
    public void init() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                return;
            }
        }
    }

    public void turnOn() {
        // Without init, or with no back camera, cameraId stays -1 and this does nothing; a second
        // turnOn while the torch is on is ignored.
        if (cameraId < 0 || camera != null) {
            return;
        }
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    public void turnOff() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        camera.release();
        // Nulling the field lets a later turnOn open the camera again.
        camera = null;
    }
}
