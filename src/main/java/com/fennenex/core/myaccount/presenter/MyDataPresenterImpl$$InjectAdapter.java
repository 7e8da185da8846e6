/*
 * Dagger binding that supplies MyDataPresenterImpl. attach asks the linker for the UpdateCountry
 * binding, getDependencies reports that binding as its only dependency, and get builds the
 * presenter from it.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.UpdateCountry;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyDataPresenterImpl$$InjectAdapter extends Binding<MyDataPresenterImpl> implements Provider<MyDataPresenterImpl>{

    private Binding<UpdateCountry> updateCountry;

    public MyDataPresenterImpl$$InjectAdapter() {
        super("com.fennenex.core.myaccount.presenter.MyDataPresenterImpl", "members/com.fennenex.core.myaccount.presenter.MyDataPresenterImpl", false, MyDataPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        this.updateCountry = (Binding<UpdateCountry>)linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateCountry", MyDataPresenterImpl.class, MyDataPresenterImpl$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        (getBindings).add(updateCountry);
    }

    @Override
    public MyDataPresenterImpl get() {
        // Builds a new presenter on each call. attach must have run first, since updateCountry
        // stays null until then.
        return new MyDataPresenterImpl(updateCountry.get());
    }

}
