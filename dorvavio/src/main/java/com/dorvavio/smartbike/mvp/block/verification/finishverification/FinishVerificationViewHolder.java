package com.dorvavio.smartbike.mvp.block.verification.finishverification;

import android.content.Context;
import android.view.View;

/**
 * Holds fragment_finishverification, whose text is fixed in the layout.
 */
public class FinishVerificationViewHolder implements FinishVerificationPresenter {

    public FinishVerificationViewHolder(Context context, FinishVerificationView finishView, View root) {
    }
}
