/*
 * Animation listener that makes its view fully opaque as the animation starts, so a view kept
 * transparent beforehand appears with it.
 */
package com.fennenex.core.login.login;

import android.animation.Animator;
import android.view.View;

import com.fennenex.commons.AnimListener;

class LoginClosure11 extends AnimListener {
    final Login              login;
    final View view;

    LoginClosure11(Login login, View view) {
        this.login = login;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setAlpha(1);
    }
}
