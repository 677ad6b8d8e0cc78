/*
 * Empty type for the login activity; it declares no methods.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

public interface LoginView {
}
