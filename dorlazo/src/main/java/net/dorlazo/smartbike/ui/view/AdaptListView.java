/*
 * Replaces only the height spec and passes the width spec through unchanged.
 */
package net.dorlazo.smartbike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 描述: 高度随内容展开的ListView, 用于ScrollView之中
 */
public class AdaptListView extends ListView {

    public AdaptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec's size has to fit in 30 bits, hence MAX_VALUE shifted right by two. AT_MOST lets
        // ListView sum every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
