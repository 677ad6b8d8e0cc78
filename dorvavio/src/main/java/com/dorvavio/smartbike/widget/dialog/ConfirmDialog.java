/*
 * Wraps AlertDialog so callers set the icon, title, message and one or two buttons in a single
 * call. Each button reports back with the dialog itself instead of the platform's DialogInterface
 * and index.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：图标（0 为无）、标题、内容，以及确定/取消按钮
 */
public class ConfirmDialog extends AlertDialog {
    public static final int BUTTON_CONFIRM = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON_CANCEL = DialogInterface.BUTTON_NEGATIVE;

    public interface ClickListener {
        void onClick(ConfirmDialog dialog);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained into show(). Calling it again overwrites the title
     * and message and replaces a button in the same slot.
     */
    public ConfirmDialog setup(int iconRes, String title, String message, int button, ClickListener listener) {
        if (iconRes != 0)
            setIcon(iconRes);
        setTitle(title);
        setMessage(message);
        addButton(button, listener);
        return this;
    }

    public ConfirmDialog setup(int iconRes, String title, String message, int button, ClickListener listener,
                               int otherButton, ClickListener otherListener) {
        setup(iconRes, title, message, button, listener);
        // Passing the same slot as the first button replaces that button, leaving only one.
        addButton(otherButton, otherListener);
        return this;
    }

    private void addButton(int button, final ClickListener listener) {
        // Any button id other than BUTTON_CONFIRM gets the cancel label, so only the two constants
        // give matching labels.
        setButton(button, button == BUTTON_CONFIRM ? "确定" : "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Passes the dialog itself; the platform closes the dialog after this handler
                // returns.
                listener.onClick(ConfirmDialog.this);
            }
        });
    }
}
