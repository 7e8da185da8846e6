/*
 * Dagger 1 binding that builds and injects LeagueSelector instances. attach resolves the presenter
 * binding and the CommonActivity members binding; get creates a LeagueSelector with its
 * no-argument constructor and then runs injectMembers, which sets the presenter field before
 * delegating the superclass's injection. attach must run before get or injectMembers, since both
 * read the bindings it sets.
 */
package com.fennenex.core.leagueselector;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for LeagueSelector.
 */
public final class LeagueSelector$$InjectAdapter
        extends Binding<LeagueSelector>
        implements Provider<LeagueSelector>, MembersInjector<LeagueSelector>{

    private Binding<LeagueSelectorPresenter> presenter ;
    private Binding<CommonActivity> supertype ;

    public LeagueSelector$$InjectAdapter(){
        // Registers under the class's provide key and members key and not as a singleton, so each
        // get builds a new instance.
        super("com.fennenex.core.leagueselector.LeagueSelector",
                "members/com.fennenex.core.leagueselector.LeagueSelector",
                false,
                LeagueSelector.class) ;
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<LeagueSelectorPresenter>)
                linker.requestBinding("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter",
                        LeagueSelector.class, getClass().getClassLoader()) ;
        // Requests only the supertype's members injection, so CommonActivity's own fields are
        // filled in through that binding.
        supertype = (Binding<CommonActivity>)
                linker.requestBinding("members/com.fennenex.commons.CommonActivity",
                        LeagueSelector.class, getClass().getClassLoader(),
                        false, true) ;
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependencies) {
        dependencies.add(presenter) ;
        dependencies.add(supertype) ;
    }

    @Override
    public LeagueSelector get() {
        LeagueSelector result = new LeagueSelector() ;
        injectMembers(result) ;
        return result ;
    }

    @Override
    public void injectMembers(LeagueSelector object) {
        object.presenter = presenter.get() ;
        supertype.injectMembers(object) ;
    }
}
