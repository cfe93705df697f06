/*
 * Implementers check the response code before relying on the user it carries.
 */
package com.zallenia.reee.presenter.view;

import com.zallenia.reee.event.LoginResponse;

/**
 * Receives the login result; on success (code 1) it carries the logged-in user.
 */
public interface LoginView {
    void onLoginResult(LoginResponse response);
}
