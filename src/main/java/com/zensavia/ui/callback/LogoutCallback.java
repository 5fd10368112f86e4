/*
 * Single logout notification with no arguments and no failure path.
 */
package com.zensavia.ui.callback;

public interface LogoutCallback {
    void onLogout();
}
