/*
 * Animation listener that turns its view fully opaque at animation start, so the view shows as the
 * animation begins playing.
 */
package com.fennenex.core.login.login;

import android.animation.Animator;
import android.view.View;

import com.fennenex.commons.AnimListener;

class LoginClosure13 extends AnimListener {
    final Login              login;
    final View view;

    LoginClosure13(Login login, View view) {
        this.login = login;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setAlpha(1);
    }
}
