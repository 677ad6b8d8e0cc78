// Stand-in for StepView's com.xyz.step.FlowViewHorizontal: a row of steps, one per title, the ones reached
// marked (selected, bold, in the accent colour) and the rest grey, each with its time under it if given.
package com.xyz.step;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlowViewHorizontal extends LinearLayout {
    private static final int REACHED = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int NOT_REACHED = Color.rgb(0x9E, 0x9E, 0x9E);

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param progress the number of steps reached (1..maxStep)
     * @param maxStep  the number of steps
     * @param titles   a title per step (missing ones are left blank)
     * @param times    a time per step, or null
     */
    public void setProgress(int progress, int maxStep, String[] titles, String[] times) {
        removeAllViews();
        for (int i = 0; i < maxStep; i++) {
            boolean reached = i < progress;
            TextView step = new TextView(getContext());
            String title = titles != null && i < titles.length && titles[i] != null ? titles[i] : "";
            String time = times != null && i < times.length && times[i] != null ? "\n" + times[i] : "";
            step.setText((i + 1) + "\n" + title + time);
            step.setGravity(Gravity.CENTER);
            step.setTextColor(reached ? REACHED : NOT_REACHED);
            step.setTypeface(null, reached ? Typeface.BOLD : Typeface.NORMAL);
            step.setSelected(reached);
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
