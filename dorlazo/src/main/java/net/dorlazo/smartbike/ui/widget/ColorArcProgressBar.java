/*
 * setCurrentValues stores the value and invalidates. onDraw recomputes all geometry from the
 * current view size on every pass, so the widget follows layout changes, and both paints and the
 * rectangle are reused across draws.
 */
package net.dorlazo.smartbike.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.dorlazo.smartbike.R;

/**
 * 描述: 信用分圆弧: 灰色底弧上按分值画出主题色的弧, 中间显示分值(弧在100分时画满)
 */
public class ColorArcProgressBar extends View {

    private static final float MAX_VALUES = 100f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float currentValues;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.theme_light_color));
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything scales with the shorter side: for a 240×300 view, size is 240, the stroke 20
        // and the text 60.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        arcPaint.setStrokeWidth(stroke);
        arcRect.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        // With a 270° sweep the start is 135°, measured clockwise from three o'clock, which leaves
        // the 90° gap centred at the bottom.
        float startAngle = 90 + (360 - SWEEP_ANGLE) / 2;
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(arcRect, startAngle, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(getResources().getColor(R.color.theme_light_color));
        // The sweep is clamped to 0..100, so a value of 50 draws 135° and 130 draws the full 270°.
        canvas.drawArc(arcRect, startAngle, SWEEP_ANGLE * Math.max(0, Math.min(currentValues, MAX_VALUES)) / MAX_VALUES, false, arcPaint);
        textPaint.setTextSize(size / 4);
        // The label is truncated but not clamped, so 87.9 shows 87 and 130 shows 130.
        canvas.drawText(String.valueOf((int) currentValues), getWidth() / 2f, getHeight() / 2f + size / 12, textPaint);
    }
}
