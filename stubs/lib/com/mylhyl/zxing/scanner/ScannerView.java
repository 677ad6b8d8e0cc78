// Stand-in for mylhyl Android-Zxing's com.mylhyl.zxing.scanner.ScannerView (a camera device): a camera
// preview with a viewfinder. onResume opens android.hardware.Camera and starts the preview; each preview
// frame (NV21) is decoded with zxing core until a code is found, which goes to OnScannerCompletion on the
// thread the camera answers on (the main thread); onPause releases the camera; toggleLight switches the
// torch. The look setters keep their values and the viewfinder is drawn with them.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, which hands frames to a decode thread of its own, this stub decodes each
 * preview frame in onPreviewFrame, on the thread the camera answers on.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "ScannerView";

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Camera camera;
    private boolean hasSurface;
    private boolean scanning;
    private boolean lightOn;
    private OnScannerCompletionListener listener;

    private int laserColor = Color.GREEN;
    private int laserFrameBoundColor = Color.GREEN;
    private String drawText = "将二维码放入框内，即可自动扫描";
    private int drawTextSize = 16;
    private int drawTextColor = Color.WHITE;
    private boolean drawTextGravityBottom = true;
    private int drawTextMargin = 20;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        setWillNotDraw(false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
        invalidate();
    }

    public void setLaserFrameBoundColor(int laserFrameBoundColor) {
        this.laserFrameBoundColor = laserFrameBoundColor;
        invalidate();
    }

    /**
     * @param text       the hint under (or over) the frame
     * @param textSize   in sp
     * @param textColor  a colour
     * @param isBottom   below the frame (true) or above it
     * @param textMargin gap to the frame, in dp
     */
    public void setDrawText(String text, int textSize, int textColor, boolean isBottom, int textMargin) {
        this.drawText = text;
        this.drawTextSize = textSize;
        this.drawTextColor = textColor;
        this.drawTextGravityBottom = isBottom;
        this.drawTextMargin = textMargin;
        invalidate();
    }

    public void onResume() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.w(TAG, "camera unavailable", e);
                camera = null;
            }
        }
        if (camera == null) return;
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> focus = params.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters refused", e);
        }
        if (hasSurface) attachSurface(surfaceView.getHolder());
        scanning = true;
        // The library asks for one frame at a time with a one-shot preview callback. This stub
        // sets a repeating callback, so every frame arrives and is dropped once scanning is false.
        camera.setPreviewCallback(this);
        camera.startPreview();
        if (lightOn) toggleLight(true);
    }

    public void onPause() {
        scanning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Torch on or off; a camera without a flash stays dark. */
    public void toggleLight(boolean on) {
        lightOn = on;
        if (camera == null) return;
        try {
            Camera.Parameters params = camera.getParameters();
            // As zxing's camera code picks it: the torch, else the flash held on; off is off.
            String[] wanted = on ? new String[]{Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON}
                    : new String[]{Camera.Parameters.FLASH_MODE_OFF};
            List<String> supported = params.getSupportedFlashModes();
            if (supported == null) return;
            for (String mode : wanted) {
                if (supported.contains(mode)) {
                    params.setFlashMode(mode);
                    camera.setParameters(params);
                    return;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "torch refused", e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning || data == null || camera == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height) return;
        // The whole preview frame is decoded here, not only the part under the viewfinder, which
        // is the area zxing-based scanners crop to.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        // One code per scan, as the library does: the next frames are ignored until onResume again.
        scanning = false;
        Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(), source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888);
        ParsedResult parsed = ResultParser.parseResult(result);
        if (listener != null) listener.OnScannerCompletion(result, parsed, barcode);
    }

    private void attachSurface(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.w(TAG, "no preview display", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            camera.stopPreview();
            attachSurface(holder);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        int side = Math.min(w, h) * 5 / 8;
        Rect frame = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(laserFrameBoundColor);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(laserColor);
        // The laser is a still line across the frame's middle. The library animates its laser
        // across the frame.
        canvas.drawRect(frame.left + 8, frame.centerY() - 2, frame.right - 8, frame.centerY() + 2, paint);
        if (drawText != null) {
            paint.setColor(drawTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, drawTextSize, getResources().getDisplayMetrics()));
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawTextMargin, getResources().getDisplayMetrics());
            float y = drawTextGravityBottom ? frame.bottom + margin + paint.getTextSize() : frame.top - margin;
            canvas.drawText(drawText, w / 2f, y, paint);
        }
    }
}
