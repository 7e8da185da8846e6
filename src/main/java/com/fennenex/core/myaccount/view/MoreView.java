/*
 * View contract for the account's extra options screen. The implementer shows or hides the
 * reputation, logout, delete-account and ad privacy controls, fills their titles, texts and button
 * labels, and opens the privacy policy and legal advice screens. It also hosts a language spinner,
 * fed by setAvailableLanguages and preselected by position, and wires its own button and spinner
 * listeners when asked.
 */
package com.fennenex.core.myaccount.view;

import android.content.Context;

import com.fennenex.data.Idioma;
import com.fennenex.facebook.FacebookManager;

import java.util.List;

public interface MoreView {
    void hideReputationButton();

    void hideGoogleLogoutButton();

    void tintSeparators();

    void hideAdPrivacyPolicyText();

    void hideLoading();

    void showLoading();

    void hideAdPrivacyPolicyTextTitle();

    void hideAdPrivacyPolicyButton();

    void displayReputationButton();

    void setReputationButtonText(String reputationButtonText);

    void restartToLogin();

    void displayDeleteAccountConfirmation();

    void setPrivacyPolicyTextTitle(String privacyPolicyTextTitle);

    void setPrivacyPolicyText(String privacyPolicyText);

    void displayDeleteAccountButton();

    void displayLogoutButton();

    void setGoogleLogoutTitle(String googleLogoutTitle);

    void setGoogleLogoutText(String googleLogoutText);

    void displayGoogleLogoutButton();

    void setLegalAdviceTitle(String legalAdviceTitle);

    void setLegalAdviceText(String legalAdviceText);

    void setAdPrivacyPolicyText(String adPrivacyPolicyText);

    void showAdPrivacyPolicyText();

    void setAdPrivacyPolicyTextTitle(String adPrivacyPolicyTextTitle);

    void showAdPrivacyPolicyTextTitle();

    void setAdPrivacyPolicyButtonText(String adPrivacyPolicyButtonText);

    void showAdPrivacyPolicyButton();

    void setPrivacyPolicyButtonText(String privacyPolicyButtonText);

    void displayPrivacyPolicyScreen();

    void setGoogleLogoutButtonText(String googleLogoutButtonText);

    void setAdviceButtonText(String adviceButtonText);

    void displayLastYearReputation();

    void setPolicyButtonText(String policyButtonText);

    void setLanguageTitle(String languageTitle);

    void setLanguageText(String languageText);

    /**
     * Supplies the entries of the language spinner.
     */
    void setAvailableLanguages(List<Idioma> languages);

    void setLanguageSpinnerSelection(int position);

    void setLanguageButtonText(String languageButtonText);

    void setSpinnerListener();

    void displayLegalAdviceScreen();

    void setButtonListeners();

    /**
     * Exposes the Android Context and the FacebookManager so that callers can reach platform and
     * Facebook services through the view.
     */
    Context getContext();

    FacebookManager getFacebookManager();
}
