/*
 * Passes the typed bike number to the view when confirm is tapped, and shows or hides the soft
 * keyboard on request. The text goes as typed, even when empty.
 */
package com.dorvavio.smartbike.mvp.block.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvavio.smartbike.R;

/**
 * The bike number field and the confirm button.
 */
public class InputPresenterImpl implements InputPresenter {
    private Context context;
    private InputView view;
    private EditText etNumber;

    public InputPresenterImpl(Context context, final InputView view, InputActivity activity) {
        this.context = context;
        this.view = view;
        etNumber = activity.findViewById(R.id.et_number);
        activity.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.returnResult(etNumber.getText().toString());
            }
        });
    }

    @Override
    public void setEditing(boolean editing) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editing) {
            // Focus comes first, because showSoftInput may not show anything for a view without
            // focus.
            etNumber.requestFocus();
            imm.showSoftInput(etNumber, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Uses the field's window token, so the keyboard closes for that window whichever view
            // holds focus.
            imm.hideSoftInputFromWindow(etNumber.getWindowToken(), 0);
        }
    }
}
