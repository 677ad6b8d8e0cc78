/*
 * Numeric-only input for a bike number, capped at mCodeLength (9) characters, with a hint naming
 * that count.
 */
package net.dorlazo.smartbike.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 描述: 车牌号码输入框: 只能输入数字, 最多 mCodeLength 位
 */
public class NumberInputView extends EditText {

    private int mCodeLength = 9;

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // mCodeLength is already 9 here, because field initializers run right after super()
        // returns.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        setHint("请输入" + mCodeLength + "位车牌号码");
    }

    public int getCodeLength() {
        return mCodeLength;
    }
}
