/*
 * Shows the special-planet info screen as a layer on the host's container, using the classified
 * layout when the special planet status is 1. onActivityCreated builds the real layer and binds
 * the views that match the chosen layout. It then creates and initializes the presenter, which
 * fills in texts, colors, requirements or a countdown through the view methods, and finally hooks
 * the click listeners. Close and back taps go to the presenter, while the info button opens the
 * special planet URL in a browser. onDestroyView cancels the countdown, removes the layer and
 * posts a close event.
 */
package com.fennenex.core.worldcupplanetinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.home.OnPlanetInfoClose;
import com.fennenex.commons.Layer;
import com.fennenex.commons.TextViewPulsado;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.worldcupplanetinfo.presenter.WorldCupPlanetInfoPresenter;
import com.fennenex.core.worldcupplanetinfo.presenter.WorldCupPlanetInfoPresenterImpl;
import com.fennenex.core.worldcupplanetinfo.presenter.WorldCupPlanetInfoView;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.TextFitTextView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class WorldCupPlanetInfo extends CommonFragment implements WorldCupPlanetInfoView {
    /**
     * Arguments key for the flag that resets the level-up value and hides the bottom button.
     */
    private static final String ARG_CLASSIFIED_OVERLAY = "arg_is_classified_overlay";
    private WorldCupPlanetInfoPresenter presenter;
    private Views views;
    /**
     * Id given to the inflated layer. It is used to check whether the layer is on top and to
     * remove it on destroy.
     */
    private int safeLayoutId;
    private View vClose;
    private TextViewPulsado tvpSeeRegularPlanet;
    private TextViewPulsado tvpMoreInfo;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvCountdownTitle;
    private TextView tvCountdown;
    private TextView tvDescription;
    private TextView tvPlanetName;
    private LinearLayout llRequirements;
    private TextFitTextView tftvInfo;
    private TextFitTextView tftvBack;
    private FrameLayout flBottomButton;

    /**
     * Set only by startCountdown. It stays null until then, which is why onDestroyView checks it.
     */
    private CountDownTimer countDownTimer;

    /**
     * The flag is kept in the fragment arguments so it is still there when the fragment is
     * re-created.
     */
    public static WorldCupPlanetInfo newInstance(boolean isClassifiedOverlay) {
        WorldCupPlanetInfo fragment = new WorldCupPlanetInfo();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CLASSIFIED_OVERLAY, isClassifiedOverlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen only while this fragment's layer is the host's last layer, or when
        // no layer exists.
        View lastLayer = miInterfaz.getLastLayer();
        return lastLayer == null || lastLayer.getId() == safeLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder view; the real content is added as a separate layer in inflateView.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound first because the presenter's setters write into the bound fields.
        // Listeners are hooked last because they call the presenter.
        inflateView();
        presenter = new WorldCupPlanetInfoPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void inflateView() {
        int layoutId = R.layout.world_cup_planet_info;
        // Status 1 selects the classified layout. The same check below picks the matching binder,
        // so the two must stay in step.
        if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetStatus() == 1) {
            layoutId = R.layout.world_cup_planet_info_classified;
        }
        // The layer's id comes from LayoutIds so it can be found again by isFullScreenFragment and
        // onDestroyView.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);

        View mainlayer = Layer.inflar(getCustomContext(), layoutId,
                miInterfaz.getParentViewContainer(), false);
        mainlayer.setId(safeLayoutId);
        views = new Views(mainlayer);

        if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetStatus() == 1) {
            bindClassifiedViews(views);
        } else {
            bindViews(views);
        }

        miInterfaz.setLayer(mainlayer);

        // In overlay mode the level-up value is reset to 0. The bottom button is made INVISIBLE,
        // so it still keeps its space in the layout.
        if(obtainIsClassifiedOverlay()){
            SpecialPlanetManager.getInstance().getSpecialPlanet().setSpecialPlanetLevelUp(0);
            flBottomButton.setVisibility(View.INVISIBLE);
        }
    }

    private void hookListeners() {
        hookCloseListener();
        hookBackButtonListener();
        hookInfoListener();
    }

    /**
     * With the regular layout, tvTitle, tvSubtitle, tvCountdownTitle and tvCountdown stay null, so
     * their setters only work with the classified layout.
     */
    private void bindViews(Views views) {
        vClose = views.get(R.id.world_cup_planet_info_iv_close);
        tvpMoreInfo = (TextViewPulsado) views.get(R.id.seeMoreInfo);
        tvpSeeRegularPlanet = (TextViewPulsado) views.get(R.id.seeRegularPlanet);
        tvDescription = (TextView) views.get(R.id.world_cup_planet_info_tv_description);
        tvPlanetName = (TextView) views.get(R.id.world_cup_planet_info_tv_planet_name);
        llRequirements = (LinearLayout) views.get(R.id.world_cup_planet_info_ll_requirements);
        tftvInfo = (TextFitTextView) views.get(R.id.world_cup_planet_info_tv_info);
        tftvBack = (TextFitTextView) views.get(R.id.world_cup_planet_info_tv_back);
        flBottomButton = (FrameLayout) views.get(R.id.world_cup_planet_info_fl_back);
    }

    /**
     * With the classified layout, tvDescription, tvPlanetName and llRequirements stay null, so
     * setDescriptionText, setPlanetName and setRequirements only work with the regular layout.
     */
    private void bindClassifiedViews(Views views) {
        vClose = views.get(R.id.world_cup_planet_info_classified_iv_close);
        tvpMoreInfo = (TextViewPulsado) views.get(R.id.seeMoreInfo);
        tvpSeeRegularPlanet = (TextViewPulsado) views.get(R.id.seeRegularPlanet);
        tvTitle = (TextView) views.get(R.id.world_cup_planet_info_classified_tv_title);
        tvSubtitle = (TextView) views.get(R.id.world_cup_planet_info_classified_tv_subtitle);
        tvCountdownTitle = (TextView) views.get(R.id.world_cup_planet_info_classified_tv_countdown_title);
        tvCountdown = (TextView) views.get(R.id.world_cup_planet_info_classified_tv_countdown);
        tftvInfo = (TextFitTextView) views.get(R.id.world_cup_planet_info_classified_tv_info);
        tftvBack = (TextFitTextView) views.get(R.id.world_cup_planet_info_classified_tv_back);
        tvpSeeRegularPlanet = (TextViewPulsado) views.get(R.id.seeRegularPlanet);
        flBottomButton = (FrameLayout) views.get(R.id.world_cup_planet_info_classified_fl_back);
    }

    private void hookCloseListener() {
        // Adds a 40 dp margin on every side to the close icon's touch area through its parent. It
        // is posted so it runs after layout has given the views their bounds.
        int padding = (int) Functions.convertDpToPixel(40);
        vClose.post(Functions.getTouchDelegateRun((View) vClose.getParent(), vClose, padding, padding, padding, padding));
        vClose.setOnClickListener(view -> presenter.onCloseButtonClick());
    }

    private void hookBackButtonListener() {
        tvpSeeRegularPlanet.setOnClickListener(view -> presenter.onBackButtonClick());
    }

    private void hookInfoListener() {
        // Opens the special planet URL with ACTION_VIEW; startActivity throws if no installed app
        // handles the intent.
        tftvInfo.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetUrl()));
            startActivity(browserIntent);
        });
    }

    @Override
    public void setDescriptionText(String descriptionText) {
        tvDescription.setText(descriptionText);
    }

    @Override
    public void setPlanetName(String planetName) {
        tvPlanetName.setText(planetName);
    }

    @Override
    public void setRequirements(List<String> requirements) {
        // Each item is inserted at index i, so the requirements appear in list order ahead of any
        // children already in the layout. An empty list adds nothing.
        for (int i = 0; i < requirements.size(); i++) {
            TextView view = (TextView) Layer.inflar(getCustomContext(), R.layout.special_planet_requirement_item, llRequirements, false);
            view.setText(requirements.get(i));
            llRequirements.addView(view, i);
        }
    }

    @Override
    public void setInfoButtonText(String infoButtonText) {
        tftvInfo.setText(infoButtonText);
    }

    @Override
    public void setInfoButtonColor(int color) {
        tvpMoreInfo.setBackgroundColor(color);
    }

    @Override
    public void setBackButtonText(String backButtonText) {
        tftvBack.setText(backButtonText);
    }

    @Override
    public void setBackButtonColor(int color) {
        tvpSeeRegularPlanet.setBackgroundColor(color);
    }

    @Override
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setSubtitleText(String subtitle) {
        tvSubtitle.setText(subtitle);
    }

    @Override
    public void setCountdownTitleText(String countdownTitle) {
        tvCountdownTitle.setText(countdownTitle);
    }

    @Override
    public void startCountdown(long millisecondsUntilEnd) {
        // Ticks once per second until the end. For example, 90061000 ms shows 01D 01H 01M 01S.
        countDownTimer = new CountDownTimer(millisecondsUntilEnd,1000L){
            @Override
            public void onTick(long millis) {
                long dias, horas, minutos, segundos;
                // Days are not wrapped, so a count above 99 prints with more than two digits.
                dias = millis/(1000*60*60*24);
                horas = ((millis/(1000*60*60))%24);
                minutos = ((millis/(1000*60))%60);
                segundos = ((millis/1000)%60);

                String text = String.format(Locale.getDefault(), "%02dD %02dH %02dM %02dS", dias, horas, minutos, segundos);
                tvCountdown.setText(text);
            }

            @Override
            public void onFinish() {
                // The display is set to all zeros when the timer ends, because ticks stop before
                // the remaining time reaches zero.
                tvCountdown.setText("00D 00H 00M 00S");
            }
        }.start();
    }

    @Override
    public void goPlanetInfoFragment() {
        miInterfaz.cambiarDeFragment(PlanetInfo.newInstance());
    }

    @Override
    public void finishFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops its callbacks from writing into views that are being torn
        // down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The layer is removed by the same id it was given in inflateView. Listeners are then told
        // through OnPlanetInfoClose on the default EventBus.
        miInterfaz.removeLayerById(safeLayoutId);
        EventBus.getDefault().post(new OnPlanetInfoClose());
        super.onDestroyView();
    }

    /**
     * Reads the flag stored by newInstance, so the fragment must be created through that method.
     */
    private boolean obtainIsClassifiedOverlay(){
        return getArguments().getBoolean(ARG_CLASSIFIED_OVERLAY);
    }
}
