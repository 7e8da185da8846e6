/*
 * Shows the renegotiation screen for one player passed in through the fragment arguments. The real
 * layout is inflated, given an id from LayoutIds and handed to miInterfaz as a layer, while the
 * fragment returns an empty placeholder view. onDestroyView removes that layer again. Once the
 * activity exists, a presenter is built around the player, given this view and initialized, and
 * every click is forwarded to it. The remaining methods set texts, images and visibility for the
 * regular or outbidden description, and for either a single pay button or a cancel and confirm
 * pair.
 */
package com.fennenex.core.renewals.renegotiate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.renewals.renegotiate.presenter.RenegotiateFragmentPresenter;
import com.fennenex.core.renewals.renegotiate.presenter.RenegotiateFragmentPresenterImpl;
import com.fennenex.core.renewals.renegotiate.presenter.RenegotiateFragmentView;
import com.fennenex.core.renewals.renewalshow.RenewalShowFragment;
import com.fennenex.data.agents.Agent;
import com.fennenex.data.agents.AgentsManager;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.data.LayoutIds;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RenegotiateFragment extends CommonFragment implements RenegotiateFragmentView {

    /**
     * The argument key that newInstance writes and obtainPlayer reads back.
     */
    private static final String ARG_PLAYER = "arg_player";

    private RenegotiateFragmentViewHolder viewHolder;
    private RenegotiateFragmentPresenter presenter;
    /**
     * The id given to the inflated layout; it is the only handle for finding or removing the layer
     * in miInterfaz.
     */
    private int safeLayoutId;


    /**
     * The player goes in the arguments Bundle because the system restores arguments when it
     * recreates a fragment, which constructor parameters would not survive.
     */
    public static RenegotiateFragment newInstance(Footballer player) {
        RenegotiateFragment fragment = new RenegotiateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLAYER, player);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Reports full screen only while miInterfaz still holds a layer with this fragment's id.
        return (miInterfaz.getLayerById(safeLayoutId) != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is set on the content view so that isFullScreenFragment and onDestroyView can
        // find the layer later.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.renegotiate);
        View contentView = inflater.inflate(R.layout.renegotiate, container, false);
        contentView.setId(safeLayoutId);

        viewHolder = new RenegotiateFragmentViewHolder(contentView);
        // The real content is shown as a miInterfaz layer rather than inside this fragment's own
        // view hierarchy.
        miInterfaz.setLayer(contentView);

        // A fresh empty layout is returned as the fragment's view; the renegotiate layout above is
        // not part of it.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView, because hookListener uses viewHolder. setView is called
        // before initialize so the presenter has its view when it starts.
        initializeFragment();
        presenter.initialize();
    }

    private void initializeFragment() {
        presenter = new RenegotiateFragmentPresenterImpl(
                obtainPlayer()
        );
        presenter.setView(this);
        hookListener();
    }

    private Footballer obtainPlayer() {
        // Depends on newInstance having set the arguments. Without them getArguments returns null
        // and this call throws.
        return (Footballer) getArguments().getSerializable(ARG_PLAYER);
    }

    private void hookListener() {
        viewHolder.ivClose.setOnClickListener(view -> presenter.onCloseButtonClick());
        viewHolder.payButton.setOnClickListener(view -> presenter.onPayButtonClick());
        viewHolder.tvpCancel.setOnClickListener(view -> presenter.onCancelButtonClick());
        viewHolder.tvpConfirm.setOnClickListener(view -> presenter.onConfirmButtonClick());
    }

    @Override
    public void onDestroyView() {
        // Removes the layer before the base teardown so it does not outlive the fragment's view.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setImageBackgroundColor(int colorId) {
        viewHolder.ivBackground.setBackgroundColor(colorId);
    }

    @Override
    public void setPlayerName(String name) {
        viewHolder.tvPlayerName.setText(name);
    }

    @Override
    public void loadPlayer(Footballer player) {
        viewHolder.playerView.drawPlayer(player);
    }

    @Override
    public void setTitleText(String text) {
        viewHolder.tvTitle.setText(text);
    }

    @Override
    public void loadShield(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivShield);
    }

    @Override
    public void setRenovationOfferText(String text) {
        viewHolder.tvRenovationOffer.setText(text);
    }

    @Override
    public void setDescUpper1Text(String text) {
        viewHolder.tvDescUpper1.setText(text);
    }

    @Override
    public void loadAgentImage(Footballer player, int renewalCount) {
        // The drawable is resolved by name at runtime in the application package; Agent supplies a
        // name that depends on the renewal count.
        viewHolder.ivAgent.setImageResource(getAgentImageResid(player, renewalCount));
    }

    @Override
    public void loadAgentDaysImage(Footballer player) {
        viewHolder.ivDescLower1.setImageResource(getAgentDaysImageResid(player.getAgentId()));
    }

    private int getAgentImageResid(Footballer player, int renewalCount) {
        Agent agent = AgentsManager.getInstance().getAgent(player.getAgentId());
        return getResources().getIdentifier(
                agent.getImageResName(renewalCount), "drawable",
                miInterfaz.getMApplicationContext().getPackageName()
        );
    }

    private int getAgentDaysImageResid(int agentId) {
        Agent agent = AgentsManager.getInstance().getAgent(agentId);
        return getResources().getIdentifier(
                agent.getDaysImagesResName(), "drawable",
                miInterfaz.getMApplicationContext().getPackageName()
        );
    }

    @Override
    public void loadOfferCurrencyImage(int resid) {
        viewHolder.ivOfferCurrencyType.setImageResource(resid);
    }

    @Override
    public void setOfferAmountText(String text) {
        viewHolder.tvOfferAmount.setText(text);
    }

    @Override
    public void setDescUpper2Text(String text) {
        viewHolder.tvDescUpper2.setText(text);
    }

    /**
     * Swaps the first description pair for the second; showRegularViews does the reverse, so one
     * pair is visible at a time.
     */
    @Override
    public void showOutbiddenViews() {
        viewHolder.tvDescUpper1.setVisibility(View.GONE);
        viewHolder.ivDescLower1.setVisibility(View.GONE);
        viewHolder.tvDescUpper2.setVisibility(View.VISIBLE);
        viewHolder.tvDescLower2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRegularViews() {
        viewHolder.tvDescUpper2.setVisibility(View.GONE);
        viewHolder.tvDescLower2.setVisibility(View.GONE);
        viewHolder.tvDescUpper1.setVisibility(View.VISIBLE);
        viewHolder.ivDescLower1.setVisibility(View.VISIBLE);
    }

    /**
     * The cancel and confirm pair and the pay button are exclusive; showContinueButtonView flips
     * them back.
     */
    @Override
    public void showTwoButtonsViews() {
        viewHolder.tvpCancel.setVisibility(View.VISIBLE);
        viewHolder.tvpConfirm.setVisibility(View.VISIBLE);
        viewHolder.payButton.setVisibility(View.GONE);
    }

    @Override
    public void showContinueButtonView() {
        viewHolder.tvpCancel.setVisibility(View.GONE);
        viewHolder.tvpConfirm.setVisibility(View.GONE);
        viewHolder.payButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCancelButtonText(String text) {
        viewHolder.tvpCancel.setText(text);
    }

    @Override
    public void setConfirmButtonText(String text) {
        viewHolder.tvpConfirm.setText(text);
    }

    /**
     * The amount arrives as text and is parsed into coins. For example, "250" shows 250 coins, and
     * non-numeric text throws NumberFormatException.
     */
    @Override
    public void setPayButtonData(String amount, String cta) {
        Currency price = new Currency();
        price.setAmount(Integer.valueOf(amount));
        price.setCurrencyType(CurrencyType.COINS);

        viewHolder.payButton.setCurrency(price);
        viewHolder.payButton.setText(cta);
    }

    @Override
    public void launchRenewalShow(Footballer player) {
        // Asks miInterfaz to switch to the renewal show screen for the same player.
        miInterfaz.cambiarDeFragment(RenewalShowFragment.newInstance(player));
    }

    @Override
    public void setDescLower2Text(String text) {
        viewHolder.tvDescLower2.setText(text);
    }

    @Override
    public void showNotEnoughCoinsError() {
        // Both error methods open a prebuilt dialog type and differ only in which one.
        new DialogBuilderImpl(miInterfaz)
                .getBuilder(DialogType.NO_COINS)
                .show();
    }

    @Override
    public void showNotEnoughCashError() {
        new DialogBuilderImpl(miInterfaz)
                .getBuilder(DialogType.NO_CASH)
                .show();
    }
}
