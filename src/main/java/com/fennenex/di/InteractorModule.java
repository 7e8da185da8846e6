/*
 * Binds the app's interactor interfaces to their implementation classes for a Dagger 1 object
 * graph, and builds the two web-layer objects that need an Android Context. Each interactor method
 * just returns the implementation Dagger passes in, so the graph builds the Impl with its own
 * dependencies, and anyone asking for the interface gets that object. No method carries a scope
 * annotation, so each injection request yields a fresh instance. The Context must come from
 * another module in the same graph.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl;
import com.fennenex.core.hireemployee.interactor.Hire;
import com.fennenex.core.hireemployee.interactor.HireImpl;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHireImpl;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl;
import com.fennenex.core.login.login.interactor.SelectTeam;
import com.fennenex.core.login.login.interactor.SelectTeamImpl;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.core.login.login.interactor.SetManagerNameImpl;
import com.fennenex.core.myaccount.interactor.ChangeLanguage;
import com.fennenex.core.myaccount.interactor.ChangeLanguageImpl;
import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl;
import com.fennenex.core.myaccount.interactor.ClearFacebookSession;
import com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl;
import com.fennenex.core.myaccount.interactor.DeleteAccount;
import com.fennenex.core.myaccount.interactor.DeleteAccountImpl;
import com.fennenex.core.myaccount.interactor.DoFbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFbAccountLoginImpl;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl;
import com.fennenex.core.myaccount.interactor.DoLogout;
import com.fennenex.core.myaccount.interactor.DoLogoutImpl;
import com.fennenex.core.myaccount.interactor.UpdateCountry;
import com.fennenex.core.myaccount.interactor.UpdateCountryImpl;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl;
import com.fennenex.core.myaccount.interactor.ValidateMail;
import com.fennenex.core.myaccount.interactor.ValidateMailImpl;
import com.fennenex.core.reputation.interactor.GetReputationData;
import com.fennenex.core.reputation.interactor.GetReputationDataImpl;
import com.fennenex.core.reputation.interactor.SetUserReputation;
import com.fennenex.core.reputation.interactor.SetUserReputationImpl;
import com.fennenex.webapi.WebApi;
import com.fennenex.webapi.managers.UserCodeManager;
import com.fennenex.webapi.managers.UserCodeManagerImpl;

import dagger.Module;
import dagger.Provides;

/**
 * complete = false lets this module depend on Context, which it does not provide, and leaves the
 * missing-binding check to the full graph; library = true keeps Dagger from failing when some of
 * these bindings are never injected anywhere.
 */
@Module(library = true, complete = false)
public class InteractorModule {
    /**
     * Without a scope, every class that asks for a UserCodeManager gets its own
     * UserCodeManagerImpl built on the injected Context, so state held by one instance is not seen
     * by another.
     */
    @Provides UserCodeManager provideUserCodeManager(Context context) { return new UserCodeManagerImpl(context);}
    /**
     * The same per-request rule applies here: each consumer gets a new WebApi built from the
     * graph's Context.
     */
    @Provides WebApi provideWebApi(Context context) { return new WebApi(context);}

    /*  Hire a employee interactors */
    @Provides LoadEmployeesToHire provideLoadEmployeesToHireInteractor(LoadEmployeesToHireImpl interactor) { return interactor; }
    @Provides Hire provideHireInteractor(HireImpl interactor) { return interactor; }

    /*  Signup interactors*/
    @Provides DoFacebookSignUp provideDoFacebookSignUpInteractor(DoFacebookSignUpImpl interactor){ return interactor; }
    /**
     * The method name drops the leading Do of the type; Dagger 1 keys bindings on the return type,
     * so method names have no effect on injection.
     */
    @Provides DoFTBAccountSignUp provideFTBAccountSignUpInteractor(DoFTBAccountSignUpImpl interactor){ return interactor; }
    @Provides DoAnonymousSignUp provideDoAnonymousSignUpInteractor(DoAnonymousSignUpImpl interactor){ return interactor; }
    @Provides SetManagerName provideSetManagerNameInteractor(SetManagerNameImpl interactor) { return interactor; }
    @Provides SelectTeam provideSelectTeamInteractor(SelectTeamImpl interactor) { return interactor; }
    @Provides LoadGameConfiguration provideLoadGameConfigInteractor(LoadGameConfigurationImpl interactor) { return interactor; }


    /* My account */
    @Provides DoFbAccountLogin provideDoFbAccountLoginInteractor(DoFbAccountLoginImpl interactor) { return interactor; }
    /**
     * Login interactors for linked accounts are grouped with account management, but each still
     * resolves only by its interface type, so binding the same type in another module of the graph
     * would clash unless that module overrides it.
     */
    @Provides DoFtbAccountLogin provideDoFtbAccountLoginInteractor(DoFtbAccountLoginImpl interactor) { return interactor; }
    @Provides ValidateMail provideValidateMailInteractor(ValidateMailImpl interactor) { return interactor; }
    @Provides ChangeLanguage provideChangeLanguageInteractor(ChangeLanguageImpl interactor) {return interactor; }
    @Provides ChangeTeamName provideChangeTeamNameInteractor(ChangeTeamNameImpl interactor) { return interactor; }
    @Provides UpdateFtbGraph provideUpdateFtbGraphInteractor(UpdateFtbGraphImpl interactor) { return interactor; }
    @Provides UpdateCountry provideUpdateCountryInteractor(UpdateCountryImpl interactor) { return interactor; }
    @Provides DeleteAccount provideDeleteAccountInteractor(DeleteAccountImpl interactor) { return interactor; }
    @Provides ClearFacebookSession provideClearFacebookSessionInteractor(ClearFacebookSessionImpl interactor) {return interactor; }
    /**
     * The name differs from the type again (DoLogout); only the return type DoLogout forms the
     * injection key.
     */
    @Provides DoLogout provideLogoutInteractor(DoLogoutImpl interactor) { return interactor; }


    /* Free agents */
    @Provides LoadFreeAgents provideLoadFreeAgentsInteractor(LoadFreeAgentsImpl interactor) { return interactor; }
    /**
     * Bidding and buying are bound independently, so a class that injects both gets two unrelated
     * objects with no shared state.
     */
    @Provides BidForAPlayer provideBidForAPlayerInteractor(BidForAPlayerImpl interactor) { return interactor; }
    @Provides BuyPlayer provideBuyPlayerInteractor(BuyPlayerImpl interactor) { return interactor; }

    // Reputation
    @Provides SetUserReputation provideSetUserReputationInteractor(SetUserReputationImpl interactor) { return interactor; }
    /**
     * As with every binding here, the interface type is the key, so swapping in another
     * implementation means changing only the parameter type and returned value of this method.
     */
    @Provides GetReputationData provideGetReputationDataInteractor(GetReputationDataImpl interactor) { return interactor; }

}
