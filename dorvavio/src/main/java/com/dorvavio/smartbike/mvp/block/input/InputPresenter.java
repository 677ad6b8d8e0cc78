package com.dorvavio.smartbike.mvp.block.input;

public interface InputPresenter {
    /**
     * Editing shows the keyboard on the number field; not editing hides it.
     */
    void setEditing(boolean editing);
}
