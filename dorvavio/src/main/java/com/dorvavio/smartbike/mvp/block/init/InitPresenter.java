package com.dorvavio.smartbike.mvp.block.init;

/**
 * The splash's view side. InitActivity finds its one view, iv_pic, itself.
 */
public interface InitPresenter {
}
