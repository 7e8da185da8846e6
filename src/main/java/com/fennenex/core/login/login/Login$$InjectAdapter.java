/*
 * Dagger binding for Login. attach looks up the LoginPresenter binding and the members binding of
 * CommonActivity. getDependencies reports both, and get builds a Login and injects it, so attach
 * must run before get or injectMembers.
 */
package com.fennenex.core.login.login;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.login.login.presenter.LoginPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a Login.
 */
public final class Login$$InjectAdapter extends Binding<Login> implements Provider<Login>, MembersInjector<Login> {
    private Binding<LoginPresenter> presenter;
    private Binding<CommonActivity> supertype;

    public Login$$InjectAdapter() {
        // Registers the provide key and the members key for Login, with the binding not marked as
        // a singleton.
        super("com.fennenex.core.login.login.Login", "members/com.fennenex.core.login.login.Login", false, Login.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<LoginPresenter>) linker.requestBinding("com.fennenex.core.login.login.presenter.LoginPresenter", Login.class, getClass().getClassLoader());
        // Members-only binding for the superclass, so fields that CommonActivity itself injects
        // are filled as well.
        supertype = (Binding<CommonActivity>) linker.requestBinding("members/com.fennenex.commons.CommonActivity", Login.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
        injectTypeBindings.add(presenter);
        injectTypeBindings.add(supertype);
    }

    @Override
    public Login get() {
        Login result = new Login();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(Login object) {
        // Writes the field directly, so presenter must stay visible within this package; the
        // superclass's fields are injected next.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
