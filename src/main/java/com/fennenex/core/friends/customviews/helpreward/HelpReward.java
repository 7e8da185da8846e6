/*
 * Custom overlay view that shows the reward both the user and an invited friend receive, with a
 * Continue button and a close icon. It is a passive view: on construction it inflates its layout
 * and creates a HelpRewardPresenterImpl. It then hands itself over as the HelpRewardView, lets the
 * presenter fill in the static texts, and wires its buttons to the presenter. A caller then passes
 * a GiftItem through loadGiftItem, and the presenter pushes description texts and image paths back
 * through the setters. Closing removes the layer by its layout-derived id, and Continue also
 * forwards to the optional Callback.
 */
package com.fennenex.core.friends.customviews.helpreward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.friends.customviews.helpreward.presenter.HelpRewardPresenter;
import com.fennenex.core.friends.customviews.helpreward.presenter.HelpRewardPresenterImpl;
import com.fennenex.core.friends.customviews.helpreward.presenter.HelpRewardView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HelpReward extends FrameLayout implements HelpRewardView {
    private Button btContinue;
    private ImageViewPulsado ivpClose;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvInstructions;
    private TextView tvUserTitle;
    private TextView tvFriendTitle;
    private TextView tvUserDescription;
    private TextView tvFriendDescription;
    private ImageView ivUserGift;
    private ImageView ivFriendGift;
    private HelpRewardPresenter presenter;
    /**
     * Receiver for the Continue action. Only the Context-plus-Callback constructor sets it, so
     * views built through the other constructors do nothing on Continue beyond closing.
     */
    private Callback callback;

    public HelpReward(Context context) {
        super(context);
        init();
    }

    public HelpReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelpReward(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the callback before init runs. init does not read it; it is only consulted later,
     * when the presenter calls addFacebookFriends.
     */
    public HelpReward(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        init();
    }

    /**
     * Views are inflated and bound first because presenter.initialize immediately calls the text
     * setters, which would otherwise hit null fields. Listeners are hooked after the presenter is
     * created because their click handlers call it.
     */
    private void init() {
        inflateViews();
        presenter = new HelpRewardPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        hookCloseListener();
        hookContinueListener();
    }

    private void hookContinueListener() {
        btContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onContinueButtonClick();
            }
        });
    }

    private void hookCloseListener() {
        ivpClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void inflateViews() {
        // The layout is inflated without attaching and then added as this frame's child. The frame
        // takes the safe id of the same layout so that closeView can later remove exactly this
        // layer by that id.
        addView(Layer.inflar(getContext(), R.layout.help_reward, this, false));
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.help_reward));
        bindViews(new Views(this));
    }

    private void bindViews(Views views) {
        ivpClose = views.get(R.id.iv_close);
        tvTitle = views.get(R.id.help_reward_tv_title);
        tvMessage = views.get(R.id.help_reward_tv_message);
        tvInstructions = views.get(R.id.help_reward_tv_instructions);
        btContinue = views.get(R.id.help_reward_bt_continue);
        tvUserTitle = views.get(R.id.help_reward_tv_user_title);
        tvUserDescription = views.get(R.id.help_reward_tv_user_description);
        tvFriendTitle = views.get(R.id.help_reward_tv_friend_title);
        tvFriendDescription = views.get(R.id.help_reward_tv_friend_description);
        ivUserGift = views.get(R.id.help_reward_iv_user_reward);
        ivFriendGift = views.get(R.id.help_reward_iv_friend_reward);
    }

    /**
     * Entry point for the caller after construction. The presenter decides what to show, and a
     * null item or an unhandled gift type leaves the descriptions and images unset.
     */
    public void loadGiftItem(GiftItem giftItem) {
        presenter.loadGiftItem(giftItem);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    @Override
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    @Override
    public void setMessageText(String text) {
        tvMessage.setText(text);
    }

    @Override
    public void setInstructionsText(String text) {
        tvInstructions.setText(text);
    }

    @Override
    public void setContinueButtonText(String text) {
        btContinue.setText(text);
    }

    /**
     * Requires the view's Context to be a MainActivity, otherwise the cast throws
     * ClassCastException. The id passed matches the one assigned in inflateViews.
     */
    @Override
    public void closeView() {
        ((MainActivity) getContext()).removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.help_reward));
    }

    @Override
    public void addFacebookFriends() {
        // Null-checked forward: without a callback, Continue only closes the layer.
        if (callback != null) callback.addFacebookFriends();
    }

    @Override
    public void setUserTitleText(String text) {
        tvUserTitle.setText(text);
    }

    @Override
    public void setFriendTitleText(String text) {
        tvFriendTitle.setText(text);
    }

    @Override
    public void setUserDescriptionText(String text) {
        tvUserDescription.setText(text);
    }

    @Override
    public void setFriendDescriptionText(String text) {
        tvFriendDescription.setText(text);
    }

    @Override
    public void setUserGiftImage(String imagePath) {
        ImageLoader.getInstance().displayImage(imagePath, ivUserGift);
    }

    @Override
    public void setFriendGiftImage(String imagePath) {
        ImageLoader.getInstance().displayImage(imagePath, ivFriendGift);
    }

    @Override
    public void processServerError(int errorId, String titulo, String mensaje) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showInfoDialog(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showNoConnectionDialog(String title) {

    }

    @Override
    public int getPersonalizedColor() {
        return 0;
    }

    @Override
    public boolean isViewVisible() {
        return false;
    }

    @Override
    public void showLevelUp() {

    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {

    }

    @Override
    public void launchNewspaperSection(FTBLink link) {

    }

    public interface Callback {
        void addFacebookFriends();
    }
}
