/*
 * Switches the login screen between its steps by action code.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.os.Bundle;

public interface LoginPresenter {
    void handleAction(int action, Bundle bundle);
}
