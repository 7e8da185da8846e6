/*
 * Animation listener that sets its view's alpha to 1 when the animation starts, making a
 * previously hidden view visible during it.
 */
package com.fennenex.core.login.login;

import android.animation.Animator;
import android.view.View;

import com.fennenex.commons.AnimListener;

class LoginClosure12 extends AnimListener {
    final Login              login;
    final View view;

    LoginClosure12(Login login, View view) {
        this.login = login;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setAlpha(1);
    }
}
