/*
 * Shows the spy screen for one rival as a passive view. The fragment inflates its layout as a
 * separate layer, binds the widgets, and forwards each of its four button clicks to a
 * SpyMainPresenterImpl built from the rival id in its arguments. The presenter drives the screen
 * back through the SpyMainView setters, which toggle the buttons and info panels, and through
 * startTimer, which calls onTimerUpdate once a second until cancelTimer runs. onCreateView must
 * run before onActivityCreated, because the latter reads bound widgets. onDestroyView stops the
 * timer and removes the layer.
 */
package com.fennenex.core.spy.spymain;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spymain.presenter.SpyMainPresenter;
import com.fennenex.core.spy.spymain.presenter.SpyMainPresenterImpl;
import com.fennenex.core.spy.spymain.presenter.SpyMainView;
import com.fennenex.core.spy.spyreport.SpyReport;
import com.fennenex.data.currency.Currency;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

import java.util.Timer;
import java.util.TimerTask;

public class SpyMain extends CommonFragment implements SpyMainView {

    /**
     * Bundle key under which newInstance stores the rival id and obtainRivalId reads it back.
     */
    private static final String RIVAL_ID = "rival_id";

    private SpyMainPresenter presenter;

    private ImageViewPulsado ivpClose;
    private TextView tvTitle, tvDescription, tvReportTitle, tvReportDescription;
    private LinearLayout llButtonsLayer, llInfoLayerCost;
    private RelativeLayout rlInfoLayerCountdown;
    private Button btSeeReport, btReportAvailable;
    private PayButton payButton;
    private TextView tvCash, tvCoins, tvNoNewReports;
    private TextView tvCountdown, tvCountdownDescription;
    private Timer timer;

    /**
     * Id given to the inflated spy_main layer. isFullScreenFragment and onDestroyView use it to
     * recognise and remove that layer.
     */
    private int safeLayoutId;

    /**
     * Keeps rivalId in the arguments bundle, which Android retains when the fragment is
     * re-created. It is read back when the presenter is built.
     */
    public static SpyMain newInstance(int rivalId) {
        SpyMain fragment = new SpyMain();
        Bundle bundle = new Bundle();
        bundle.putInt(RIVAL_ID, rivalId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    /**
     * True when no layer is shown or the topmost layer is this fragment's own. Any other layer
     * stacked above it makes the result false.
     */
    @Override
    public boolean isFullScreenFragment() {
        View lastLayer = miInterfaz.getLastLayer();
        return lastLayer == null || lastLayer.getId() == safeLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own returned view is only R.layout.vacio. The real content is inflated
        // separately and handed to miInterfaz.setLayer.
        View view = inflater.inflate(R.layout.vacio, container, false);
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.spy_main);

        View layer = Layer.inflar(getCustomContext(), R.layout.spy_main,
            miInterfaz.getParentViewContainer(), false);
        layer.setId(safeLayoutId);
        Views views = new Views(layer);

        // Widgets are bound here, before onActivityCreated, which reads tvCash and tvCoins and
        // lets the presenter call the setters.
        bindViews(views);

        miInterfaz.setLayer(layer);

        return view;
    }

    private void bindViews(Views views) {
        ivpClose = (ImageViewPulsado) views.get(R.id.iv_close);
        tvTitle = (TextView) views.get(R.id.spy_main_tv_title);
        tvDescription = (TextView) views.get(R.id.spy_main_tv_description);
        tvReportTitle = (TextView) views.get(R.id.spy_main_tv_report_title);
        tvReportDescription = (TextView) views.get(R.id.spy_main_tv_report_description);
        llButtonsLayer = (LinearLayout) views.get(R.id.spy_main_ll_buttons_layer);
        btSeeReport = (Button) views.get(R.id.spy_main_bt_see_report);
        btReportAvailable = (Button) views.get(R.id.spy_main_bt_report_available);
        payButton = (PayButton) views.get(R.id.spy_main_paybutton);
        tvCash = (TextView) views.get(R.id.spy_main_info_tv_cash);
        tvCoins = (TextView) views.get(R.id.spy_main_info_tv_coins);
        rlInfoLayerCountdown = (RelativeLayout) views.get(R.id.spy_main_rl_info_layer_countdown);
        llInfoLayerCost = (LinearLayout) views.get(R.id.spy_main_rl_info_layer_cost);
        tvCountdown = (TextView) views.get(R.id.spy_main_info_tv_countdown);
        tvCountdownDescription = (TextView) views.get(R.id.spy_main_info_tv_countdown_description);
        tvNoNewReports = (TextView) views.get(R.id.spy_main_tv_no_new_reports);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs first because it needs only the bound text views. The presenter then gets this view
        // before initialize. Listeners are hooked last, so no click can reach a null or
        // uninitialized presenter.
        setupDrawables();

        presenter = new SpyMainPresenterImpl(obtainRivalId());
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private int obtainRivalId() {
        Bundle bundle = getArguments();
        // Requires arguments set by newInstance: getArguments is null otherwise and this line
        // throws NullPointerException. Bundle.getInt returns 0 when the key is absent.
        int rivalId = bundle.getInt(RIVAL_ID);
        return rivalId;
    }

    /**
     * Gives the cash icon the coins icon's width and scales its height to keep its aspect ratio.
     * It treats right and bottom as width and height, which holds while both bounds start at 0.
     * Index 0 of getCompoundDrawables is the left drawable, so both text views need one or this
     * throws NullPointerException.
     */
    private void setupDrawables() {
        Drawable cashDrawable = tvCash.getCompoundDrawables()[0];
        Drawable coinsDrawable = tvCoins.getCompoundDrawables()[0];

        Rect cashDrawableBounds = cashDrawable.getBounds();
        Rect coinsDrawableBounds = coinsDrawable.getBounds();

        int top = coinsDrawableBounds.top;
        int left = coinsDrawableBounds.left;
        int right = coinsDrawableBounds.right;
        // Example: cash bounds (0,0,40,20) and coins bounds (0,0,30,30) give bottom = round(20 *
        // 30 / 40) = 15, so the cash icon becomes (0,0,30,15).
        int bottom = Math.round(((float) cashDrawableBounds.bottom * coinsDrawableBounds.right) / cashDrawableBounds.right);

        cashDrawableBounds.set(left, top, right, bottom);

        cashDrawable.setBounds(cashDrawableBounds);
    }

    private void hookListeners() {
        hookCloseListener();
        hookReportAvailableListener();
        hookFinishCountdownListener();
        hookSeeReportListener();
    }

    private void hookSeeReportListener() {
        btSeeReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSeeReportButtonClick();
            }
        });
    }

    private void hookFinishCountdownListener() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFinishCountdownButtonClick();
            }
        });
    }

    private void hookReportAvailableListener() {
        btReportAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onReportAvailableButtonClick();
            }
        });
    }

    private void hookCloseListener() {
        ivpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the layer goes, so no further onTimerUpdate ticks arrive
        // for a destroyed view. The layer is then removed by the id set in onCreateView.
        cancelTimer();
        miInterfaz.removeLayerById(safeLayoutId);

        super.onDestroyView();
    }

    @Override
    public void cancelTimer() {
        // Timer.cancel may be called more than once without effect. The field keeps the cancelled
        // Timer, which can never schedule again, so startTimer always creates a new one.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void startTimer() {
        // Cancels any running timer first so only one ticks at a time. The task runs onTimerUpdate
        // immediately and then about every 1000 ms with fixed delay, on the Timer's own background
        // thread rather than the main thread.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Handles ticks that arrive while presenter is still unset by stopping the timer
                // instead of calling it.
                if (presenter == null) {
                    cancelTimer();
                    return;
                }

                presenter.onTimerUpdate();
            }
        }, 0, 1000);
    }

    @Override
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setDescriptionText(String description) {
        tvDescription.setText(description);
    }

    @Override
    public void setReportTitle(String reportTitle) {
        tvReportTitle.setText(reportTitle);
    }

    @Override
    public void setReportDescription(String reportDescription) {
        tvReportDescription.setText(reportDescription);
    }

    @Override
    public void hideButtonsLayer() {
        // GONE, used by every hide method here, removes the view from layout so it takes no space,
        // unlike INVISIBLE.
        llButtonsLayer.setVisibility(View.GONE);
    }

    @Override
    public void hideSeeReportButton() {
        btSeeReport.setVisibility(View.GONE);
    }

    @Override
    public void showButtonsLayer() {
        llButtonsLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSeeReportButton() {
        btSeeReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFinishCountdownButton() {
        payButton.setVisibility(View.GONE);
    }

    @Override
    public void showFinishCountdownButton() {
        payButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPayButtonText(String text) {
        payButton.setText(text);
    }

    @Override
    public void showReportAvailableButton() {
        btReportAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReportAvailableButton() {
        btReportAvailable.setVisibility(View.GONE);
    }

    @Override
    public void setSeeReportText(String text) {
        btSeeReport.setText(text);
    }

    @Override
    public void setReportAvailableText(String text) {
        btReportAvailable.setText(text);
    }

    @Override
    public void hideInfoLayerCountdown() {
        rlInfoLayerCountdown.setVisibility(View.GONE);
    }

    @Override
    public void showInfoLayerCost() {
        llInfoLayerCost.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInfoLayerCountdown() {
        rlInfoLayerCountdown.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoLayerCost() {
        llInfoLayerCost.setVisibility(View.GONE);
    }

    @Override
    public void setCoinsCostToGetReport(String coinsCost) {
        tvCoins.setText(coinsCost);
    }

    @Override
    public void setCashCostToGetReport(String cashCost) {
        tvCash.setText(cashCost);
    }

    @Override
    public void hideCountdownLabel() {
        tvCountdown.setVisibility(View.GONE);
    }

    @Override
    public void setCountdownDescription(String countdownDescription) {
        tvCountdownDescription.setText(countdownDescription);
    }

    @Override
    public void setCountdown(String countdown) {
        tvCountdown.setText(countdown);
    }

    @Override
    public void setFinishCountdownSkipCost(Currency currency) {
        // Hands the skip cost to the pay button, the same control whose click calls
        // onFinishCountdownButtonClick.
        payButton.setCurrency(currency);
    }

    @Override
    public void showCountdownLabel() {
        tvCountdown.setVisibility(View.VISIBLE);
    }

    @Override
    public void launchSpyReport(SpyData spyData) {
        // Replaces this screen through miInterfaz.cambiarDeFragment with a SpyReport built from
        // spyData.
        miInterfaz.cambiarDeFragment(SpyReport.newInstance(spyData));
    }

    @Override
    public void showNoNewReportsLabel() {
        tvNoNewReports.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoNewReportsText(String text) {
        // Only sets the text; showNoNewReportsLabel is what makes the label VISIBLE.
        tvNoNewReports.setText(text);
    }
}
