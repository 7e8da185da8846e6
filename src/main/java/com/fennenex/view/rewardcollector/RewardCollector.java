/*
 * A layer that shows a promotion reward and lets the user collect or dismiss it, split into view
 * and presenter. init inflates the layout, creates a RewardCollectorImpl presenter, gives it this
 * view and initializes it. It then wires the accept button to the presenter and the close icon to
 * closeLayer. The presenter drives the screen back through the setters, which fill one shared
 * container with either the normal promotion layout from setPromotion or the coins layout from
 * loadCoinsLayer. Loading, errors, dialogs and level-up screens are forwarded to the BaseView
 * given at construction.
 */
package com.fennenex.view.rewardcollector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.button.Button;
import com.fennenex.view.rewardcollector.presenter.RewardCollectorImpl;
import com.fennenex.view.rewardcollector.presenter.RewardCollectorPresenter;
import com.fennenex.view.rewardcollector.presenter.RewardCollectorView;

public class RewardCollector extends FrameLayout implements RewardCollectorView {

    private final static int LAYOUT_ID = R.layout.reward_collector;
    /**
     * Computed once when the class loads. The same id is set on this view in init and passed to
     * removeLayerById in closeLayer, so the layer can be found and removed.
     */
    public final static int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    private RewardCollectorPresenter presenter;
    private BaseView baseView;
    private Views vw;

    /**
     * Only this constructor sets baseView. The forwarding methods and closeLayer read it, and
     * closeLayer also expects it to be a CommonFragment.
     */
    public RewardCollector(Context context, BaseView baseView) {
        super(context);
        this.baseView = baseView;
        init();
    }

    public RewardCollector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardCollector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: the Views lookup needs the inflated layout, the presenter needs its view
     * set before initialize may call back into it, and listeners are hooked last.
     */
    private void init() {
        View view = Layer.inflar(getContext(), LAYOUT_ID, this, true);
        vw = new Views(view);
        setId(SAFE_LAYOUT_ID);

        presenter = new RewardCollectorImpl();
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void hookListeners(){
        hookAcceptListener();
        hookCloseListener();
    }

    private void hookCloseListener() {
        vw.get(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLayer();
            }
        });
    }

    private void hookAcceptListener() {
        vw.get(R.id.reward_collector_bt_accept).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAcceptClick();
            }
        });
    }


    /**
     * Clears the container and inflates the normal promotion layout into it before handing the
     * promotion to the presenter. setTitle, setDescription, setTitleColor and setImage look up
     * views that exist only in that layout.
     */
    public void setPromotion(NormalPromotion promotion) {
        FrameLayout container = (FrameLayout) vw.get(R.id.reward_collector_fl_container);
        container.removeAllViews();
        Layer.inflar(getContext(), R.layout.reward_collector_normal, container, true);

        presenter.setPromotion(promotion);
    }

    @Override
    public void showLoading() {
        baseView.showLoading();
    }

    @Override
    public void hideLoading() {
        baseView.hideLoading();
    }

    @Override
    public void processServerError(int code, String title, String message) {
        baseView.processServerError(code, title, message);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    @Override
    public void showLevelUp() {
        baseView.showLevelUp();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        baseView.showBuyMessageDialog(buyMessage);
    }

    @Override
    public void showNoConnectionDialog(String errorMessage) {
        baseView.showNoConnectionDialog(errorMessage);
    }

    @Override
    public void showInfoDialog(String message) {
        baseView.showInfoDialog(message);
    }

    @Override
    public int getPersonalizedColor() {
        return baseView.getPersonalizedColor();
    }

    @Override
    public void launchPlanetLevelUp() {
        baseView.launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        baseView.launchWorldCupPlanetLevelUp();
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        baseView.launchFootballerPlanetUp(footballer);
    }

    @Override
    public void setCollectText(String text) {
        ((Button) vw.get(R.id.reward_collector_bt_accept)).setText(text);
    }

    /**
     * Reaches the hosting activity through the BaseView fragment and removes the layer registered
     * under SAFE_LAYOUT_ID, the id this view gave itself in init.
     */
    @Override
    public void closeLayer() {
        CommonFragment frag = (CommonFragment) baseView;
        CommonActivity activity = (CommonActivity) frag.getActivity();
        activity.removeLayerById(SAFE_LAYOUT_ID);
    }

    @Override
    public void setTitle(String title) {
        ((TextView) vw.get(R.id.reward_collector_normal_tv_title)).setText(title);
    }

    @Override
    public void setDescription(String description) {
        ((TextView) vw.get(R.id.reward_collector_normal_tv_description)).setText(description);
    }

    @Override
    public void setTitleColor(int color) {
        ((TextView) vw.get(R.id.reward_collector_normal_tv_title)).setTextColor(color);
    }

    @Override
    public void setImage(String urlImage) {
        ImageView iv = (ImageView) vw.get(R.id.reward_collector_normal_iv);
        // The stored image path is turned into a full address through Config.cdn before download,
        // whereas the coins image URL is used unchanged.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(urlImage), iv);
    }

    @Override
    public void loadCoinsLayer() {
        FrameLayout container = (FrameLayout) vw.get(R.id.reward_collector_fl_container);
        container.removeAllViews();

        // Inflating with attachToRoot false still builds layout params from the container. That
        // lets them be cast to FrameLayout params and centred before the view is added by hand.
        View coinsReward = Layer.inflar(getContext(), R.layout.item_daily_escudos, container, false);
        LayoutParams params = (LayoutParams) coinsReward.getLayoutParams();
        params.gravity = Gravity.CENTER;
        coinsReward.setLayoutParams(params);

        container.addView(coinsReward);
        invalidate();
    }

    /**
     * The coins setters look up views from the coins layout, so they only find them after
     * loadCoinsLayer has filled the container.
     */
    @Override
    public void setCoinsRewardImage(String urlImage) {
        ImageView imageView = (ImageView) vw.get(R.id.item_daily_escudos_iv);
        ImageDownloaderProvider.get().setImageCacheTagged(urlImage, imageView);
    }

    @Override
    public void setCoinsRewardAmount(String amount) {
        ((TextView) vw.get(R.id.item_daily_escudos_tv_cantidad)).setText(amount);
    }

    @Override
    public void setCoinsRewardCoinsText(String coinsText) {
        ((TextView) vw.get(R.id.item_daily_escudos_tv_shields)).setText(coinsText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells the presenter the view is gone once the layer is detached from the window.
        presenter.onDestroyView();
    }

    @Override
    public boolean isViewVisible() {
        // Always reports visible, without checking the actual view state.
        return true;
    }

    @Override
    public void launchNewspaperSection(FTBLink newspaperLinkNews) {
        baseView.launchNewspaperSection(newspaperLinkNews);
    }

    @Override
    public void showToast(String message) {
        baseView.showToast(message);
    }
}
