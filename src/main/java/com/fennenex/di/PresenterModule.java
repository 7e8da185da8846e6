/*
 * Binds each presenter interface to its concrete Impl class for Dagger 1. Every provide method
 * receives the Impl, built by the graph through a binding this module does not declare, and
 * returns it unchanged as the interface. Five methods carry @Singleton, so their result is created
 * once per graph and shared; the other six run again on each injection. The adapter in this
 * package calls these methods directly and refers to them by name.
 */
package com.fennenex.di;

import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl;
import com.fennenex.core.login.login.presenter.LoginPresenter;
import com.fennenex.core.login.login.presenter.LoginPresenterImpl;
import com.fennenex.core.myaccount.presenter.ConnectPresenter;
import com.fennenex.core.myaccount.presenter.ConnectPresenterImpl;
import com.fennenex.core.myaccount.presenter.MorePresenter;
import com.fennenex.core.myaccount.presenter.MorePresenterImpl;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl;
import com.fennenex.core.myaccount.presenter.MyDataPresenter;
import com.fennenex.core.myaccount.presenter.MyDataPresenterImpl;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Modulo dagger que contiene los presenters necesarios
 * para el &aacute;mbito de la aplicaci&oacute;n.<p/>
 *
 * @see Provides
 * @see javax.inject.Singleton
 */
@dagger.Module(
		complete = false,
		library = true
)
public class PresenterModule {
	//region Providers
	@Provides @Singleton MyAccountPresenter provideMyAccountPresenter(MyAccountPresenterImpl myAccountPresenter) {
		// @Singleton makes this run once per graph, so every MyAccountPresenter injection gets the
		// same object even if MyAccountPresenterImpl itself is unscoped.
		return myAccountPresenter;
	}

	@Provides @Singleton ConnectPresenter provideConnectPresenter(ConnectPresenterImpl connectPresenter) {
		return connectPresenter;
	}

	@Provides @Singleton MyDataPresenter provideMyDataPresenter(MyDataPresenterImpl myDataPresenter) {
		return myDataPresenter;
	}

	@Provides @Singleton MorePresenter provideMorePresenter(MorePresenterImpl morePresenter) {
		return morePresenter;
	}

    /**
     * Shared per graph like the myaccount presenters above.
     */
    @Provides @Singleton HireEmployeePresenter provideHireEmployeePresenter(HireEmployeePresenterImpl hireEmployeePresenter) {
        return hireEmployeePresenter;
    }

	@Provides FirstReputationScreenPresenter provideFirstReputationScreenPresenter(FirstReputationScreenPresenterImpl firstReputationScreenPresenter) {
		return firstReputationScreenPresenter;
	}

	@Provides SecondReputationScreenPresenter provideSecondReputationScreenPresenter(SecondReputationScreenPresenterImpl secondReputationScreenPresenter) {
		return secondReputationScreenPresenter;
	}

	@Provides ThirdReputationScreenPresenter provideThirdReputationScreenPresenter(ThirdReputationScreenPresenterImpl thirdReputationScreenPresenter) {
		return thirdReputationScreenPresenter;
	}

	/**
	 * Unscoped, so a new LoginPresenter is requested for every injection.
	 */
	@Provides LoginPresenter provideLoginPresenter(LoginPresenterImpl loginPresenter) {
		return loginPresenter;
	}

	@Provides FreeAgentsPresenter provideFreeAgentsPresenter(FreeAgentsPresenterImpl freeAgentsPresenter) {
		return freeAgentsPresenter;
	}

	/**
	 * The adapter calls this method directly and names it in a string, so renaming it or changing
	 * its parameter type means editing both.
	 */
	@Provides LeagueSelectorPresenter provideLeagueSelectorPresenter(LeagueSelectorPresenterImpl leagueSelectorPresenter) {
		return leagueSelectorPresenter;
	}

	//endregion
}
