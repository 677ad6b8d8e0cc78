/*
 * Only stores the context and view it is given; it finds no widgets and sets no listeners.
 */
package com.dorvavio.smartbike.mvp.block.init;

import android.content.Context;

public class InitPresenterImpl implements InitPresenter {
    private Context context;
    private InitView view;

    public InitPresenterImpl(Context context, InitView view, InitActivity activity) {
        this.context = context;
        this.view = view;
    }
}
