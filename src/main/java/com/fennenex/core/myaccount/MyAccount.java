/*
 * Fragment for the account screen, driven by an injected presenter that calls back into it through
 * the view interface it implements. Once the activity is created, the fragment registers itself
 * with the presenter and calls initialize, and the presenter then drives the setters for texts,
 * colors, tabs, ad and team-name controls. Team-name editing is a chain of callbacks: the edit
 * icon sends the field's current text, the dialog's OK button reports confirmation, and the
 * keyboard's Done action reports the edited name, with the presenter choosing the next view call.
 * The pager adapter built for the tabs is the one piece of state released when the view is
 * destroyed.
 */
package com.fennenex.core.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.EasterEggBuilder;
import com.fennenex.core.myaccount.adapter.SectionPagerAdapter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.view.MyAccountView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.views.EasterEggTextView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

public class MyAccount extends CommonFragment implements MyAccountView {

    /**
     * Filled by the members injector, which also injects the CommonFragment members;
     * onActivityCreated dereferences it without a check, so injection must happen first.
     */
    @Inject
    MyAccountPresenter myAccountPresenter;

    /**
     * Kept so that later presenter callbacks can find child views; it stays null until
     * onCreateView runs.
     */
    private View rootView;
    /**
     * Kept only so onDestroyView can release the pages; it stays null if initSections never ran.
     */
    private SectionPagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mi_cuenta, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is registered before initialize, so any view callbacks that initialize makes
        // have a target.
        myAccountPresenter.setView(this);
        myAccountPresenter.initialize();

        // Looks up the version label through rootView, so it relies on onCreateView having run.
        initEasterEgg();
    }

    @Override
    public void initSections() {
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.sectionPager);
        // The pager reaches the adapter through a lambda over a final local, so the adapter can
        // ask for it when needed instead of holding it from construction.
        mPagerAdapter = new SectionPagerAdapter(getFragmentManager(), this, myAccountPresenter, () -> pager);
        // Keeps up to two pages on each side of the current one alive, instead of the default of
        // one.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(mPagerAdapter);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        // Tabs are built from the adapter's pages, so the adapter has to be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setSelectedTabIndicatorColor(Functions.getPersonalizedColor());
    }

    @Override
    public void setInitialTexts() {
        ((TextView) rootView.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.section_myAccount));
        ((TextView) rootView.findViewById(R.id.mi_cuenta_tv_version)).setText("v" + Compatibility.getAppVersionName(getActivity()));
        ((EditText) rootView.findViewById(R.id.mi_cuenta_et_title)).setText(UserManager.getInstance().getUser().getTeamName() + "");
    }

    @Override
    public void setInitialColors() {
        ImageUtils.setTint((ImageView) rootView.findViewById(R.id.mi_cuenta_iv_titulo), R.drawable.nombre_fichaequipo, R.drawable.nombre_fichaequipo_mask);
    }

    @Override
    public void initEasterEgg() {
        ((EasterEggTextView)rootView.findViewById(R.id.mi_cuenta_tv_version)).setOnLongClickListener((View v) -> {
            EasterEggBuilder builder = (EasterEggBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.EASTEREGG);
            builder.show();
            return true;
        });
    }

    @Override
    public void showChangeTeamNameButton() {
        // Each call shows the icon and installs a fresh listener, which sends the text currently
        // in the field, not the stored team name.
        final View viewChangeNameIcon = rootView.findViewById(R.id.mi_cuenta_iv_editname_icon);
        viewChangeNameIcon.setVisibility(View.VISIBLE);
        viewChangeNameIcon.setOnClickListener((View v) -> {
            final EditText editText = (EditText) rootView.findViewById(R.id.mi_cuenta_et_title);
            CharSequence currentText = editText.getText();
            myAccountPresenter.onChangeTeamNameButtonClick(currentText.toString());
        });
    }

    @Override
    public void hideChangeTeamNameButton() {
        final View viewChangeNameIcon = rootView.findViewById(R.id.mi_cuenta_iv_editname_icon);
        // INVISIBLE rather than GONE keeps the icon's space, so the title layout does not shift.
        viewChangeNameIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showChangeTeamNameConfirmationDialog() {
        final BasicBuilder dialog = (BasicBuilder) new DialogBuilderImpl((BaseBehavior) getActivity()).getBuilder(DialogType.BASIC);
        dialog.setTitle(Lang.get(R.string.common_remember));
        dialog.setMessage(Lang.get(R.string.myaccount_changeTeamNameDesc));
        // The dialog is dismissed before the presenter is notified; Cancel gets no listener and
        // only closes the dialog.
        dialog.setOKButton(Lang.get(R.string.myaccount_change), (View v) -> {
            dialog.dismiss();
            myAccountPresenter.onChangeTeamNameConfirmed();
        });
        dialog.setCancelButton(Lang.get(R.string.common_btnCancel), null);
        dialog.show();
    }

    @Override
    public void enableTeamNameEditionMode() {
        final EditText editText = (EditText) rootView.findViewById(R.id.mi_cuenta_et_title);
        editText.setEnabled(true);
        editText.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT toggles the keyboard, so it opens only if it is currently hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        // The listener returns true for every action, so the keyboard's default handling is
        // consumed even for actions other than Done, which are otherwise ignored.
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                myAccountPresenter.onChangeTeamNameEditingDone(editText.getText().toString());
            }
            return true;
        });
    }

    /**
     * Receives UpdateBanner events and leaves the response to the presenter.
     */
    public void onEvent(UpdateBanner e){
        myAccountPresenter.onEventUpdateBanner();
    }

    @Override
    public void disableTeamNameEditionMode() {
        final EditText editText = (EditText) rootView.findViewById(R.id.mi_cuenta_et_title);
        editText.setEnabled(false);

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token to close the keyboard; the field is disabled first, so it
        // can take no more input.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void loadAd() {
        // No ad is loaded while a tutorial sequence is pending, or when the layout has no ad view.
        if(TutorialManager.getInstance().hasUndoneSequence())
            return;

        FMBanner fmbv = (FMBanner)rootView.findViewById(R.id.adview);
        if(fmbv == null)
            return;

        fmbv.loadAd(AdLocation.MY_ACCOUNT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initSections ever ran.
        if(mPagerAdapter != null) {
            mPagerAdapter.destroyAllItems();
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
