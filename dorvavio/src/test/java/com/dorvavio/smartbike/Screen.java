/*
 * Walks the view tree depth first from the window's decor view, writing one line for each visible
 * view of interest. A view that is not VISIBLE skips its whole subtree.
 */
package com.dorvavio.smartbike;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;

/** What a screen shows: its visible texts, fields, images and map markers, one per line. */
public final class Screen {
    private Screen() {
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), activity, out);
        return out.toString();
    }

    private static void describe(View view, Activity activity, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A view whose id is not positive prints an empty name.
        String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
        // EditText is tested before TextView because it is a TextView; an empty field prints its
        // hint in parentheses, for example "(Phone)". TextViews with text are labeled button when
        // clickable and text otherwise. ImageViews are listed only when they have an id.
        if (view instanceof EditText)
            out.append("  field ").append(id).append(": ").append(((EditText) view).getText().length() > 0 ? ((EditText) view).getText() : "(" + ((EditText) view).getHint() + ")").append('\n');
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(view.isClickable() ? "button " : "text ").append(id).append(": ").append(((TextView) view).getText()).append('\n');
        else if (view instanceof ImageView && id.length() > 0)
            out.append("  image ").append(id).append(((ImageView) view).getDrawable() != null ? " (loaded)" : " (placeholder)").append('\n');
        else if (view instanceof MapView)
            out.append("  map ").append(id).append(": ").append(((MapView) view).getMap().getMapScreenMarkers().size()).append(" bike markers\n");
        // Children are visited in order even when this view has already printed a line.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), activity, out);
    }
}
