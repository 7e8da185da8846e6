/*
 * Drives the "More" settings screen: it fills the view's texts, decides which buttons show, and
 * turns user actions into interactor calls. setView and setBasePresenter must be called before
 * initialize, and initialize fills the language list that later spinner events index into.
 * Language change, account deletion and logout each run an interactor with a callback. On success
 * that callback updates the view, and it forwards error and update notifications to the base
 * presenter cast to Interactor.Callback. Logout chains into a Facebook session clear, and only a
 * successful clear sends the user back to login.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.commons.CommonActivity;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.myaccount.interactor.ChangeLanguage;
import com.fennenex.core.myaccount.interactor.ClearFacebookSession;
import com.fennenex.core.myaccount.interactor.DeleteAccount;
import com.fennenex.core.myaccount.interactor.DoLogout;
import com.fennenex.core.myaccount.view.MoreView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Idioma;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.executor.Interactor;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.presenter.BasePresenter;
import com.ogury.cm.OguryChoiceManager;
import com.ogury.cm.OguryConsentListener;
import com.ogury.core.OguryError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import timber.log.Timber;

public class MorePresenterImpl implements MorePresenter {
	private MoreView moreView;
	private BasePresenter basePresenter;
	/**
	 * Languages in the order the spinner shows them; positions passed to onLanguageSelected are
	 * indexes into this list, so it must stay as built by initialize.
	 */
	private List<Idioma> lIdiomas;
	private ChangeLanguage changeLanguage;
	private DeleteAccount deleteAccount;
	private DoLogout doLogout;
	private ClearFacebookSession clearFacebookSession;

	@Inject
	MorePresenterImpl(ChangeLanguage changeLanguage, DeleteAccount deleteAccount,
					  DoLogout doLogout, ClearFacebookSession clearFacebookSession){
		this.changeLanguage = changeLanguage;
		this.deleteAccount = deleteAccount;
		this.doLogout = doLogout;
		this.clearFacebookSession = clearFacebookSession;
	}
	
	
	@Override
	public void setView(MoreView moreView) {
		this.moreView = moreView;
	}
	

	@Override
	public void setBasePresenter(BasePresenter basePresenter) {
		this.basePresenter = basePresenter;
	}

	
	@Override
	public void initialize() {
		moreView.tintSeparators();
		initViewTexts();
		// lIdiomas must be filled here, before the selection below, because getLanguagePosition
		// searches it.
		lIdiomas = getAvailableLanguages();
		moreView.setSpinnerListener();
		moreView.setButtonListeners();
		moreView.setAvailableLanguages(lIdiomas);
		// Selects the user's current language; if its locale string is not in the list, the
		// position passed is -1.
		moreView.setLanguageSpinnerSelection(getLanguagePosition(Config.idiomas.get(UserManager.getInstance().getUser().getLanguage())));
		configureAdPrivacyPolicy();
		initGoogleLogoutButton();
		initReputationButton();
		initLogoutAndDeleteButton();
	}


	private void configureAdPrivacyPolicy() {
		// All three ad-privacy views start hidden and are shown only when the Ogury config is
		// enabled.
		moreView.hideAdPrivacyPolicyTextTitle();
		moreView.hideAdPrivacyPolicyText();
		moreView.hideAdPrivacyPolicyButton();

		if (AdsManagerSingleton.getInstance().getOguryConfig().isEnable()) {
			moreView.showAdPrivacyPolicyTextTitle();
			moreView.showAdPrivacyPolicyText();
			moreView.showAdPrivacyPolicyButton();
		}
	}


	private void initViewTexts() {
		moreView.setLanguageTitle(Lang.get(R.string.myaccount_LanguageTitle)+":");
		moreView.setLanguageText(Config.idiomas.get(UserManager.getInstance().getUser().getLanguage()).getNombre());
		moreView.setLanguageButtonText(Lang.get(R.string.myaccount_change));
		moreView.setPrivacyPolicyTextTitle(Lang.get(R.string.myaccount_PrivacyPolicyTitle));
		moreView.setPrivacyPolicyText(Lang.get(R.string.myaccount_PrivacyText));
		moreView.setLegalAdviceTitle(Lang.get(R.string.myaccount_LegalAdviceTitle));
		moreView.setLegalAdviceText(Lang.get(R.string.myaccount_LegalAdviceText));
		moreView.setGoogleLogoutTitle("GOOGLE PLAY");
		moreView.setGoogleLogoutText("GAMES");
		moreView.setPolicyButtonText(Lang.get(R.string.common_see));
		moreView.setAdviceButtonText(Lang.get(R.string.common_see));
		moreView.setGoogleLogoutButtonText(Lang.get(R.string.myaccount_LogoutButton));
		moreView.setReputationButtonText(Lang.get(R.string.reputation_section));
		moreView.setAdPrivacyPolicyButtonText(Lang.get("mi_cuenta","cambiar"));
		moreView.setAdPrivacyPolicyTextTitle(Lang.get("mi_cuenta","politica_de_privacidad"));
		moreView.setAdPrivacyPolicyText(Lang.get("mi_cuenta","privacidad_anuncio"));
	}
	
	
	private void initGoogleLogoutButton() {
		if (PlayGames.getInstance().isSignedIn())
			moreView.displayGoogleLogoutButton();
		else
			moreView.hideGoogleLogoutButton();
	}
	
	
	private void initReputationButton() {
		if (UserManager.getInstance().getUser().getReputation() != null && Config.config_boton_reputacion_activo)
			moreView.displayReputationButton();
		else
			moreView.hideReputationButton();
	}
	
	
	private void initLogoutAndDeleteButton() {
		// A zero id means no linked account of that kind; ftbId is an int and is widened to long
		// for the comparison with 0l.
		int ftbId = UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount();
		long fbId = UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo().getIdFacebook();
		// Any one signal is enough. For example, ftbId 0, fbId 0 and not Facebook-connected gives
		// false and shows the delete button, while any non-zero id shows logout. Only one of the
		// two display calls is made.
		boolean areThereAnyLoginSession = ftbId != 0l || fbId != 0l || UserManager.getInstance().getUser().isFacebookConnected();
		
		if (areThereAnyLoginSession)
			moreView.displayLogoutButton();
		else
			moreView.displayDeleteAccountButton();
	}
	
	
	@Override
	public void onLanguageSelected(final int position) {
		// Choosing the language already set on the user returns early, so no request is sent for
		// it.
		if (thereIsNotLanguageChange(position))
			return;

		// position is final because the callback reads it later to show the new language's name.
		changeLanguage.execute(lIdiomas.get(position).getLocaleString(), new ChangeLanguage.ChangeLanguageCallback() {
			@Override
			public void onLanguageChanged() {
				moreView.setLanguageText(lIdiomas.get(position).getNombre());
				// Runs only on success: the shown name changes and the stored texts are reset. On
				// an error nothing here changes, and the base presenter handles it.
				Database.db.resetTextos();
			}

			// Requires basePresenter to implement Interactor.Callback; otherwise this cast throws
			// ClassCastException when the callback fires.
			@Override
			public void onConnectionError(boolean reconnection, String cause) {
				((Interactor.Callback) basePresenter).onConnectionError(reconnection, cause);
			}

			@Override
			public void onStatusServerError(ServerResponse serverResponse) {
				((Interactor.Callback) basePresenter).onStatusServerError(serverResponse);
			}

			@Override
			public void onStatusServerError(JSONObject jsonObject) {
				((Interactor.Callback) basePresenter).onStatusServerError(jsonObject);
			}

			@Override
			public void updateAppsFlyer() {
				((Interactor.Callback) basePresenter).updateAppsFlyer();
			}

			@Override
			public void updateLevelUp() {
				((Interactor.Callback) basePresenter).updateLevelUp();
			}

			@Override
			public void updateBuyMessage(BuyMessage buyMessage) {
				((Interactor.Callback) basePresenter).updateBuyMessage(buyMessage);
			}

			@Override
			public void launchPlanetLevelUp() {
				((Interactor.Callback) basePresenter).launchPlanetLevelUp();
			}

			@Override
			public void launchWorldCupPlanetLevelUp() {
				((Interactor.Callback) basePresenter).launchWorldCupPlanetLevelUp();
			}
		});
	}


	private boolean thereIsNotLanguageChange(int position) {
		// Compares locale strings rather than Idioma objects, so two distinct instances with the
		// same locale count as the same language.
		return lIdiomas.get(position).getLocaleString().equals(Config.idiomas.get(
				UserManager.getInstance().getUser().getLanguage()).getLocaleString());
	}


	private List<Idioma> getAvailableLanguages() {
		List<Idioma> lAvailableIdiomas = new ArrayList<Idioma>();
		// The order follows Config.idiomas' iteration order; spinner positions and
		// getLanguagePosition agree because both use this one list.
		for (Map.Entry<String, Idioma> entry : Config.idiomas.entrySet())
			lAvailableIdiomas.add(entry.getValue());
		
		return lAvailableIdiomas;
	}
	
	
	private int getLanguagePosition(Idioma mIdioma) {
		// Linear search by locale string: for a list of es, en, fr and a user locale of fr it
		// returns 2, and it returns -1 when nothing matches.
		for (int i = 0; i < lIdiomas.size(); i++)
			if (lIdiomas.get(i).getLocaleString().equals(mIdioma.getLocaleString()))
				return i;
		
		return -1;
	}


	@Override
	public void onPolicyButtonClick() {
		moreView.displayPrivacyPolicyScreen();
	}


	@Override
	public void onLegalAdviceButtonClick() {
		moreView.displayLegalAdviceScreen();
	}


	@Override
	public void onDeleteAccountButtonClick() {
		moreView.displayDeleteAccountConfirmation();
	}

	@Override
	public void onConsentButtonClick() {
		// The view's context must be a CommonActivity or this cast throws; the consent editor
		// opens on that activity.
		CommonActivity activity = (CommonActivity) moreView.getContext();
		OguryChoiceManager.edit(activity, new OguryConsentListener() {
			@Override
			public void onComplete(OguryChoiceManager.Answer answer) {
				// The answer is only logged; the screen is not updated after the consent choice.
				Timber.tag("ogury").d(answer.name());
			}

			@Override
			public void onError(OguryError oguryError) {
				Timber.tag("ogury").d(oguryError);
			}
		});
	}


	@Override
	public void onGoogleLogoutButtonClick() {
		PlayGames.getInstance().logout();
	}


	@Override
	public void onAccountDeleteConfirmation() {
		// Loading is shown before the request. Success hides it and restarts to login, the update
		// callbacks hide it before forwarding, and the error callbacks only forward.
		moreView.showLoading();
		deleteAccount.execute(new DeleteAccount.DeleteAccountCallback() {
			@Override
			public void onAccountDeleted() {
				moreView.hideLoading();
				moreView.restartToLogin();
			}

			@Override
			public void onConnectionError(boolean reconnection, String cause) {
				((Interactor.Callback) basePresenter).onConnectionError(reconnection, cause);
			}

			@Override
			public void onStatusServerError(ServerResponse serverResponse) {
				((Interactor.Callback) basePresenter).onStatusServerError(serverResponse);
			}

			@Override
			public void onStatusServerError(JSONObject jsonObject) {
				((Interactor.Callback) basePresenter).onStatusServerError(jsonObject);
			}

			@Override
			public void updateAppsFlyer() {
				moreView.hideLoading();
				((Interactor.Callback) basePresenter).updateAppsFlyer();
			}

			@Override
			public void updateLevelUp() {
				moreView.hideLoading();
				((Interactor.Callback) basePresenter).updateLevelUp();

			}

			@Override
			public void updateBuyMessage(BuyMessage buyMessage) {
				moreView.hideLoading();
				((Interactor.Callback) basePresenter).updateBuyMessage(buyMessage);

			}

			@Override
			public void launchPlanetLevelUp() {
				((Interactor.Callback) basePresenter).launchPlanetLevelUp();
			}

			@Override
			public void launchWorldCupPlanetLevelUp() {
				((Interactor.Callback) basePresenter).launchWorldCupPlanetLevelUp();
			}
		});

	}


	@Override
	public void onLogoutButtonClick() {
		moreView.showLoading();
		// Logout is the first of two steps: on completion the loading indicator is hidden and
		// clearFacebookSession starts the second step, which shows it again.
		doLogout.execute(new DoLogout.DoLogoutCallback() {
			@Override
			public void onLogoutComplete() {
				moreView.hideLoading();
				clearFacebookSession();
			}

			@Override
			public void onConnectionError(boolean reconnection, String cause) {
				((Interactor.Callback) basePresenter).onConnectionError(reconnection, cause);
			}

			@Override
			public void onStatusServerError(ServerResponse serverResponse) {
				((Interactor.Callback) basePresenter).onStatusServerError(serverResponse);
			}

			@Override
			public void onStatusServerError(JSONObject jsonObject) {
				((Interactor.Callback) basePresenter).onStatusServerError(jsonObject);
			}

			@Override
			public void updateAppsFlyer() {
				moreView.hideLoading();
				((Interactor.Callback) basePresenter).updateAppsFlyer();
			}

			@Override
			public void updateLevelUp() {
				moreView.hideLoading();
				((Interactor.Callback) basePresenter).updateLevelUp();
			}

			@Override
			public void updateBuyMessage(BuyMessage buyMessage) {
				moreView.hideLoading();
				((Interactor.Callback) basePresenter).updateBuyMessage(buyMessage);
			}

			@Override
			public void launchPlanetLevelUp() {
				((Interactor.Callback) basePresenter).launchPlanetLevelUp();
			}

			@Override
			public void launchWorldCupPlanetLevelUp() {
				((Interactor.Callback) basePresenter).launchWorldCupPlanetLevelUp();
			}
		});
	}

	private void clearFacebookSession() {
		// The Facebook manager is read from the view at call time. Success restarts to login,
		// while an error only hides loading and leaves the user on this screen, even though the
		// logout step already completed.
		moreView.showLoading();
		clearFacebookSession.execute(moreView.getFacebookManager(), new ClearFacebookSession.ClearFacebookSessionCallback() {
			@Override
			public void onSessionCleared() {
				moreView.hideLoading();
				moreView.restartToLogin();
			}

			@Override
			public void onClearSessionError() {
				moreView.hideLoading();
			}
		});
	}


	@Override
	public void onReputationButtonClick() {
		moreView.displayLastYearReputation();
	}
}
