/*
 * The share action InviteActivity implements for the button's listener.
 */
package com.dorvavio.smartbike.mvp.block.invite;

public interface InviteView {
    void share();
}
