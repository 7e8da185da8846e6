/*
 * Shows one screen of the account area as a passive view. MorePresenter decides what appears and
 * calls the MoreView methods here to fill texts, show or hide rows and attach listeners, and each
 * click or spinner choice goes straight back to the presenter. onCreate links the presenter to
 * this view and to the base presenter and registers on the default EventBus. onCreateView inflates
 * the layout and keeps its root, and onViewCreated then calls the presenter's initialize. Each
 * view method searches rootView, so none may run before onCreateView. Navigation, loading state
 * and restarting are handed to the host activity, cast to MiInterfaz or BaseBehavior.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.help.Help;
import com.fennenex.core.myaccount.presenter.MorePresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.view.MoreView;
import com.fennenex.core.reputation.FirstReputationScreen;
import com.fennenex.data.Idioma;
import com.fennenex.data.Lang;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.helplayer.model.HelpType;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class MoreFragment extends InjectionFragment implements MoreView {
    /**
     * Root of the inflated layout. Every setter and show/hide method looks its widgets up here, so
     * calling one before onCreateView dereferences null.
     */
    private View rootView;

    /**
     * Supplied from outside through setBasePresenter and forwarded to MorePresenter only once, in
     * onCreate.
     */
    private MyAccountPresenter basePresenter;

    @Inject
    MorePresenter morePresenter;

    /**
     * Bound in onCreateView. Its listener is attached only by setSpinnerListener, so selections go
     * nowhere until the presenter calls that.
     */
    private Spinner languageSpinner;
    /**
     * This flag is reset each time the view is created. Only the first selection event of each
     * view is skipped, and every later one reaches the presenter.
     */
    private boolean isFirstTimeAdapterIdioma = true;

    /**
     * Must be called before onCreate runs. A value set later is stored here but never reaches the
     * presenter.
     */
    public void setBasePresenter(MyAccountPresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When injection has not filled the presenter, setup stops here, leaving the presenter
        // without a view and this fragment off the event bus.
        if(morePresenter == null){
            return;
        }
        morePresenter.setView(this);
        morePresenter.setBasePresenter(basePresenter);
        // Registration lets onEvent receive UpdatePlayGamesStatus posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.inc_micuenta_otros,container,false);
        languageSpinner = rootView.findViewById(R.id.inc_micuenta_misdatos_sp_idioma);
        // Rearming here matters when the fragment instance outlives an earlier view, since the
        // field would otherwise still be false from that view.
        isFirstTimeAdapterIdioma = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only once rootView exists, so whatever view methods the presenter calls from
        // initialize can find their widgets.
        morePresenter.initialize();
    }

    @Override
    public void setSpinnerListener() {
        // Selections reach the presenter as adapter positions, so position n means the n-th entry
        // of the list last passed to setAvailableLanguages.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner fires once when the adapter is set; ignore that first call
                if (isFirstTimeAdapterIdioma) {
                    isFirstTimeAdapterIdioma = false ;
                    return;
                }
                // For example, after the skipped initial event, choosing the third language in the
                // dropdown calls onLanguageSelected(2).
                morePresenter.onLanguageSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setButtonListeners() {
        Button languageButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_idioma);
        // The button has no logic of its own. performClick opens the spinner's dropdown, and the
        // choice made there then flows through the spinner listener.
        languageButton.setOnClickListener(v -> languageSpinner.performClick());

        Button policyButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_politica);
        policyButton.setOnClickListener(view -> morePresenter.onPolicyButtonClick());

        Button adviceButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_aviso);
        adviceButton.setOnClickListener(view -> morePresenter.onLegalAdviceButtonClick());

        Button adPrivacyButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_consent);
        adPrivacyButton.setOnClickListener(view -> morePresenter.onConsentButtonClick());

        Button googleLogoutButton = rootView.findViewById(R.id.inc_micuenta_otros_bt_google);
        googleLogoutButton.setOnClickListener(v -> morePresenter.onGoogleLogoutButtonClick());
        // Visibility here follows the ads configuration at the time listeners are set, whereas
        // displayGoogleLogoutButton and hideGoogleLogoutButton switch the surrounding container.
        googleLogoutButton.setVisibility(AdsManagerSingleton.getInstance().getOguryConfig().isEnable() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setAvailableLanguages(final List<Idioma> idiomas) {
        // The list is used as given, so each entry's toString supplies its label. An empty list
        // leaves the spinner without items.
        ArrayAdapter<Idioma> adapterIdioma = new ArrayAdapter<>(requireActivity(), R.layout.item_textview_spinner, idiomas);
        adapterIdioma.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapterIdioma);
    }

    private void displayHelpScreen(HelpType type) {
        // The host activity must implement MiInterfaz or this cast fails, and the new help
        // fragment is handed to its cambiarDeFragment.
        MiInterfaz activity = (MiInterfaz) getActivity();
        Help help = Help.newInstance(type);
        activity.cambiarDeFragment(help);
    }

    @Override
    public void displayPrivacyPolicyScreen() {
        displayHelpScreen(HelpType.POLICY);
    }

    @Override
    public void displayLegalAdviceScreen() {
        displayHelpScreen(HelpType.NOTICE);
    }

    @Override
    public void setLanguageSpinnerSelection(int selection) {
        languageSpinner.setSelection(selection);
    }

    @Override
    public void setLanguageTitle(String title) {
        TextView languageTitle = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_idioma);
        languageTitle.setText(title);
    }

    @Override
    public void setLanguageText(String text) {
        TextView languageText = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_idioma_value);
        languageText.setText(text);
    }

    @Override
    public void setLanguageButtonText(String text) {
        Button languageButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_idioma);
        languageButton.setText(text);
    }

    @Override
    public void setPrivacyPolicyTextTitle(String title) {
        TextView privacyPolicyTitle = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_politica);
        privacyPolicyTitle.setText(title);
    }

    @Override
    public void setPrivacyPolicyText(String text) {
        TextView privacyPolicyText = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_politica2);
        privacyPolicyText.setText(text);
    }

    @Override
    public void setLegalAdviceTitle(String title) {
        TextView legalAdviceTitle = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_aviso);
        legalAdviceTitle.setText(title);
    }

    @Override
    public void setLegalAdviceText(String text) {
        TextView legalAdviceText = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_aviso2);
        legalAdviceText.setText(text);
    }

    @Override
    public void setGoogleLogoutTitle(String title) {
        TextView googleLogoutTitle = rootView.findViewById(R.id.inc_micuenta_otros_tv_googletitle);
        googleLogoutTitle.setText(title);
    }

    @Override
    public void setGoogleLogoutText(String text) {
        TextView googleLogoutText = rootView.findViewById(R.id.inc_micuenta_otros_tv_googletext);
        googleLogoutText.setText(text);
    }

    @Override
    public void setPolicyButtonText(String text) {
        Button policyButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_politica);
        policyButton.setText(text);
    }

    @Override
    public void setPrivacyPolicyButtonText(String text) {
        // Both names set the same policy button, so the last call of either wins.
        setPolicyButtonText(text);
    }

    @Override
    public void setAdviceButtonText(String text) {
        Button adviceButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_aviso);
        adviceButton.setText(text);
    }

    @Override
    public void setGoogleLogoutButtonText(String text) {
        Button googleLogoutButton = rootView.findViewById(R.id.inc_micuenta_otros_bt_google);
        googleLogoutButton.setText(text);
    }

    @Override
    public void setReputationButtonText(String text) {
        TextView reputation = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_reputacion);
        reputation.setText(text);
    }

    @Override
    public void setAdPrivacyPolicyButtonText(String text) {
        Button adPrivacyButton = rootView.findViewById(R.id.inc_micuenta_misdatos_bt_consent);
        adPrivacyButton.setText(text);
    }

    @Override
    public void setAdPrivacyPolicyTextTitle(String title) {
        TextView adPrivacyTitle = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_consent);
        adPrivacyTitle.setText(title);
    }

    @Override
    public void setAdPrivacyPolicyText(String text) {
        TextView adPrivacyText = rootView.findViewById(R.id.inc_micuenta_misdatos_tv_consent2);
        adPrivacyText.setText(text);
    }

    @Override
    public void showAdPrivacyPolicyTextTitle() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_consent).setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdPrivacyPolicyText() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_consent2).setVisibility(View.VISIBLE);
    }

    /**
     * The fifth separator is shared with the Google logout row, so showing or hiding either
     * section changes it, and the call made last decides whether it shows.
     */
    @Override
    public void showAdPrivacyPolicyButton() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador5).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.inc_micuenta_misdatos_bt_consent).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdPrivacyPolicyTextTitle() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_consent).setVisibility(View.GONE);
    }

    @Override
    public void hideAdPrivacyPolicyText() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_consent2).setVisibility(View.GONE);
    }

    @Override
    public void hideAdPrivacyPolicyButton() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador5).setVisibility(View.GONE);
        rootView.findViewById(R.id.inc_micuenta_misdatos_bt_consent).setVisibility(View.GONE);
    }

    @Override
    public void tintSeparators() {
        // Each ARGB channel is 0xFF, so the tint is fully opaque white.
        int blanco = 0xFFFFFFFF;
        ImageView separador1 = rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador1);
        ImageUtils.setTint(separador1, R.drawable.separador_micuenta, blanco);
        ImageView separador2 = rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador2);
        ImageUtils.setTint(separador2, R.drawable.separador_micuenta, blanco);
        ImageView separador3 = rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador3);
        ImageUtils.setTint(separador3, R.drawable.separador_micuenta, blanco);
        ImageView separador4 = rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador4);
        ImageUtils.setTint(separador4, R.drawable.separador_micuenta, blanco);
        ImageView separador5 = rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador5);
        ImageUtils.setTint(separador5, R.drawable.separador_micuenta, blanco);
    }

    @Override
    public void displayReputationButton() {
        // Only attaches the click handler. The text view's visibility stays as the layout or an
        // earlier call left it.
        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_reputacion)
                .setOnClickListener(v -> morePresenter.onReputationButtonClick());
    }

    @Override
    public void hideReputationButton() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_reputacion).setVisibility(View.GONE);
        // With the reputation view gone, the logout text is moved off the right edge: a rule value
        // of 0 clears ALIGN_PARENT_RIGHT, and CENTER_HORIZONTAL centers it instead.
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_logoutsession)
                        .getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    /**
     * Logout and account deletion share one text view. displayLogoutButton and
     * displayDeleteAccountButton each replace both its label and its click handler, so only the
     * one called last stays active.
     */
    @Override
    public void displayLogoutButton() {
        ((TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_logoutsession))
                .setText(Lang.get(R.string.myaccount_LogoutButton));

        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_logoutsession)
                .setOnClickListener(v -> morePresenter.onLogoutButtonClick());
    }

    @Override
    public void displayDeleteAccountButton() {
        ((TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_logoutsession))
                .setText(Lang.get(R.string.myaccount_DeleteAccountButton));

        rootView.findViewById(R.id.inc_micuenta_misdatos_tv_logoutsession)
                .setOnClickListener(v -> morePresenter.onDeleteAccountButtonClick());
    }

    @Override
    public void displayDeleteAccountConfirmation() {
        // The dialog builder needs the host activity as a BaseBehavior, and the cast succeeds only
        // if DialogType.BASIC yields a BasicBuilder.
        BasicBuilder confirmationDialog = (BasicBuilder)new DialogBuilderImpl((BaseBehavior)getActivity())
                .getBuilder(DialogType.BASIC);

        confirmationDialog.setMessage(Lang.get(R.string.alerts_deleteAccountMessage));
        // Only the upper-cased delete button forwards to the presenter. Cancel is given a null
        // listener and so makes no presenter call.
        confirmationDialog.setOKButton(Lang.get(R.string.common_delete).toUpperCase(),
                        v -> morePresenter.onAccountDeleteConfirmation());
        confirmationDialog.setCancelButton(Lang.get(R.string.common_btnCancel), null);
        confirmationDialog.show();
    }

    @Override
    public void restartToLogin() {
        ((BaseBehavior) getActivity()).reiniciar(true);
    }

    /**
     * Back navigation is disabled and a transition is shown while the presenter works. Each
     * showLoading needs a matching hideLoading, or back stays disabled.
     */
    @Override
    public void showLoading() {
        ((BaseBehavior)getActivity()).setBackEnabled(false);
        ((BaseBehavior)getActivity()).setTransition(true);
    }

    @Override
    public void hideLoading() {
        ((BaseBehavior)getActivity()).setBackEnabled(true);
        ((BaseBehavior)getActivity()).setTransition(false);
    }

    @Override
    public void displayLastYearReputation() {
        // The current fragment is finished on the host before the reputation screen is switched
        // in.
        FirstReputationScreen firstReputationScreen = new FirstReputationScreen();
        ((MiInterfaz) getActivity()).finishFragment();
        ((MiInterfaz) getActivity()).cambiarDeFragment(firstReputationScreen);
    }

    @Override
    public void displayGoogleLogoutButton() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador5).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.inc_micuenta_otros_tv_googlelogout_container)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoogleLogoutButton() {
        rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador5).setVisibility(View.GONE);
        rootView.findViewById(R.id.inc_micuenta_otros_tv_googlelogout_container)
                .setVisibility(View.GONE);
    }

    public void onEvent(UpdatePlayGamesStatus event){
        // Only events of type 3 hide the Google logout row and its separator. Other types are
        // ignored, and nothing here shows the row again.
        if(event.getType() == 3)
            hideGoogleLogoutButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in every case, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FacebookManager getFacebookManager(){
        // Delegates to the host activity, which must implement MiInterfaz.
        return ((MiInterfaz)getActivity()).getFacebookManager();
    }
}
