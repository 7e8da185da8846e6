/*
 * Android fragment that shows the result of the last league season as a layer over the host
 * interface, leaving every decision to LeagueSeasonResultPresenterImpl. onCreateView returns only
 * a placeholder view and computes the layer ids. onActivityCreated builds the presenter, which
 * either closes the fragment or calls loadViews. loadViews inflates the real layout, binds its
 * widgets and hooks the buttons, and the presenter then fills them through the setter methods. The
 * layer carries safeLayoutId so that isFullScreenFragment and onDestroyView can identify it.
 */
package com.fennenex.core.league.leagueseasonresult;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.fennenex.busevents.league.OnLeagueSeasonResultClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultPresenter;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultPresenterImpl;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class LeagueSeasonResult extends CommonFragment implements LeagueSeasonResultView {

    /**
     * Resource id of the season result layout inflated in loadViews; safeLayoutId is the id
     * LayoutIds gives for it, set on the inflated layer as its view id.
     */
    private int layoutId;
    private int safeLayoutId;

    /**
     * These widgets stay null until loadViews binds them, so no setter may be called before it.
     */
    private TextView tvTitle;
    private ImageView ivEmployee;
    private TextView tvMessage;
    private TextView tvKeepMoving;
    private Button btContinue;
    private ImageView ivClose;
    private TextView tvNextWeek;
    private ImageView ivOval;
    private TextView tvRewardTitle;
    private LinearLayout llRewardLayer;
    private TextView tvCashCoins;

    private LeagueSeasonResultPresenter presenter;

    public static LeagueSeasonResult newInstance() {
        return new LeagueSeasonResult();
    }

    /** Common fragment **/

    @Override
    public boolean isFullScreenFragment() {
        // Full screen when no layer is on top, or when the top layer is this fragment's own,
        // recognised by safeLayoutId.
        View lastLayer = miInterfaz.getLastLayer();
        return lastLayer == null || lastLayer.getId() == safeLayoutId;
    }

    /** Overriden methods **/

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view is R.layout.vacio; the visible content is inflated later as a layer in
        // loadViews, and only if the presenter decides the result must be shown.
        View v = inflater.inflate(R.layout.vacio, container, false);
        layoutId = R.layout.league_season_result;
        // Computed here so the id is ready before the presenter runs in onActivityCreated and
        // calls loadViews.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        return v;
    }

    private void bindViews(Views views) {
        tvTitle = (TextView) views.get(R.id.league_season_result_tv_title);
        ivEmployee = (ImageView) views.get(R.id.league_season_result_iv_employee);
        tvMessage = (TextView) views.get(R.id.league_season_result_tv_message);
        tvKeepMoving = (TextView) views.get(R.id.league_season_result_tv_keep_moving);
        btContinue = (Button) views.get(R.id.league_season_result_bt_continue);
        ivClose = (ImageView) views.get(R.id.iv_close);
        tvNextWeek = (TextView) views.get(R.id.league_season_result_tv_next_week);
        ivOval = (ImageView) views.get(R.id.league_season_result_iv_oval);
        tvRewardTitle = (TextView) views.get(R.id.league_season_result_tv_reward_title);
        llRewardLayer = (LinearLayout) views.get(R.id.league_season_result_ll_reward_layer);
        tvCashCoins = (TextView) views.get(R.id.league_season_result_tv_cash_coins);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created after the views exist; initialize may close the fragment at
        // once or call loadViews, possibly after an asynchronous league refresh.
        presenter = new LeagueSeasonResultPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    private void hookListeners() {
        hookCloseListener();
        hookContinueListener();
    }

    private void hookCloseListener() {
        // The touch-delegate Runnable is built from the parent, the icon and 20dp on each side;
        // posting it runs it later on the UI thread, after the view has been attached.
        int dp = (int) Functions.convertDpToPixel(20);
        ivClose.post(Functions.getTouchDelegateRun((View) ivClose.getParent(), ivClose, dp, dp, dp, dp));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void hookContinueListener() {
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onContinueButtonClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the layer added in loadViews by its id, then announces the closing on EventBus,
        // before the base class tears the view down.
        miInterfaz.removeLayerById(safeLayoutId);
        EventBus.getDefault().post(new OnLeagueSeasonResultClosed());
        super.onDestroyView();
    }

    /** Interface methods **/

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setTitleText(String txt) {
        tvTitle.setText(txt);
    }

    @Override
    public void loadEmployeeImage(String url) {
        ImageLoader.getInstance().displayImage(url, ivEmployee);
    }

    @Override
    public void setMessageText(String txt) {
        tvMessage.setText(txt);
    }

    @Override
    public void showKeepMovingText() {
        tvKeepMoving.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeepMovingText() {
        tvKeepMoving.setVisibility(View.GONE);
    }

    @Override
    public void setKeepMovingText(String txt) {
        tvKeepMoving.setText(txt);
    }

    @Override
    public void setContinueButtonText(String txt) {
        btContinue.setText(txt);
    }

    @Override
    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    @Override
    public void setNextWeekText(String txt) {
        tvNextWeek.setText(txt);
    }

    @Override
    public void showOval() {
        ivOval.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOval() {
        ivOval.setVisibility(View.GONE);
    }

    @Override
    public void setOvalColor(int color) {
        ivOval.setColorFilter(color);
    }

    @Override
    public void setRewardTitleText(String txt) {
        tvRewardTitle.setText(txt);
    }

    @Override
    public void showRewardLayer() {
        llRewardLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRewardLayer() {
        llRewardLayer.setVisibility(View.GONE);
    }

    @Override
    public void setCashCoinsText(String txt) {
        tvCashCoins.setText(txt);
    }

    @Override
    public void setCashCoinsTextDrawable(int resource) {
        // The drawable is placed to the left of the text at its intrinsic size, with no theme
        // applied.
        Drawable d = ResourcesCompat.getDrawable(getResources(), resource, null);
        tvCashCoins.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }

    @Override
    public Promotion getPromotion() {
        return miInterfaz.getPromotion();
    }

    @Override
    public void hideNextWeekText() {
        tvNextWeek.setVisibility(View.GONE);
    }

    @Override
    public void showNextWeekText() {
        tvNextWeek.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadViews() {
        // Inflated without attaching to the host's container; setLayer then hands it to the host.
        View layerV = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        // This id is what isFullScreenFragment and onDestroyView look for.
        layerV.setId(safeLayoutId);
        Views views = new Views(layerV);
        bindViews(views);
        miInterfaz.setLayer(layerV);
        // Listeners are hooked last because they use ivClose and btContinue, which bindViews has
        // just set.
        hookListeners();
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }
}
