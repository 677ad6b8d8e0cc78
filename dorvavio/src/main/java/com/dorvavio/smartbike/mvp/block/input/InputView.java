/*
 * The confirm result and the editing toggle that InputActivity implements.
 */
package com.dorvavio.smartbike.mvp.block.input;

public interface InputView {
    void returnResult(String result);

    void toggleEditing();
}
