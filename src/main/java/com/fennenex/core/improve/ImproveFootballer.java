/*
 * Drives the improve screen with five slot holders, a presenter and a once-per-second timer.
 * onCreateView inflates the layout and wraps it in a Views lookup. onActivityCreated then builds
 * the holders, centers the middle slot, creates and initializes the presenter, wires click
 * listeners and starts the timer, in that order. Clicks, timer ticks, bus events and lifecycle
 * calls are forwarded to the presenter, which calls back through the ImproveView methods here.
 * Each of those calls addresses a slot by index 0 to 4. onDestroyView cancels the timer.
 */
package com.fennenex.core.improve;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.animations.MejorarAnimations;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.SelectorJugador;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.improve.presenter.ImprovePresenter;
import com.fennenex.core.improve.presenter.ImprovePresenterImpl;
import com.fennenex.core.improve.presenter.ImproveView;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.ISelectorJugador;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.fennenex.view.TrainingArcEntrenamientoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class ImproveFootballer extends CommonFragment implements ImproveView {
    /**
     * Argument key under which newInstance stores the footballer; obtainFootballerToAccelerate
     * reads it back under the same key.
     */
    public static final String ACCELERATE_PLAYER_AT_START_EXTRA = "acceleratePlayer";
    private Views views;
    /**
     * Indexed 0 to 4 by slot; every gapPosition argument below indexes this array directly, so a
     * value outside that range throws ArrayIndexOutOfBoundsException.
     */
    private GapViewHolder[] gapViewHolders;
    /**
     * Created by startTimer; cancelTimer stops it but leaves the reference in place.
     */
    private Timer timer;
    private ImprovePresenter presenter;
    private SelectorJugador selectorJugador;

    /**
     * The footballer travels in the fragment arguments, so it is still there when
     * onActivityCreated hands it to the presenter.
     */
    public static ImproveFootballer newInstance(Footballer footballer) {
        ImproveFootballer improveFootballer = new ImproveFootballer();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ACCELERATE_PLAYER_AT_START_EXTRA, footballer);
        improveFootballer.setArguments(bundle);

        return improveFootballer;
    }

    /**
     * Sets no arguments, so obtainFootballerToAccelerate returns null and the presenter is built
     * with a null footballer.
     */
    public static ImproveFootballer newInstance() {
        return new ImproveFootballer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mejorar, container, false);

        // Every later view lookup goes through this wrapper, so onActivityCreated depends on
        // onCreateView having run first.
        views = new Views(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The holders must exist before relocateMiddleSlot, hookListeners and any presenter
        // callback, since all of them read this array.
        gapViewHolders = new GapViewHolder[5];
        gapViewHolders[0] = new GapViewHolder(views.get(R.id.mejorar_rl_h1));
        gapViewHolders[1] = new GapViewHolder(views.get(R.id.mejorar_rl_h2));
        gapViewHolders[2] = new GapViewHolder(views.get(R.id.mejorar_rl_h3));
        gapViewHolders[3] = new GapViewHolder(views.get(R.id.mejorar_rl_h4));
        gapViewHolders[4] = new GapViewHolder(views.get(R.id.mejorar_rl_h5));

        relocateMiddleSlot();

        // setView comes before initialize so that initialize can already call back into this view.
        presenter = new ImprovePresenterImpl(obtainFootballerToAccelerate());
        presenter.setView(this);
        presenter.initialize();

        // Listeners and timer are started only once the presenter exists, since both call into it.
        hookListeners();
        startTimer();

        // The end callback checks presenter for null before forwarding, since it runs only after
        // the animation finishes.
        MejorarAnimations.showMejorarFragment(Compatibility.getScreenSize(getActivity())[1], views, () -> {
            if (presenter == null) return;
            presenter.onFirstAnimationEnd();
        });
    }

    private Footballer obtainFootballerToAccelerate() {
        // Returns null when the fragment has no arguments, and also when the key is absent from
        // them.
        if (getArguments() == null) return null;
        return (Footballer) getArguments().getSerializable(ACCELERATE_PLAYER_AT_START_EXTRA);
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        // The first tick runs at once, then again about every 1000 ms with fixed delay, on the
        // Timer's own background thread rather than the main thread. Any earlier timer is
        // cancelled first, so calling this twice does not leave two tickers running.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With no presenter the timer stops itself instead of ticking.
                if (presenter == null) {
                    cancelTimer();
                    return;
                }
                presenter.onTimerUpdate();
            }
        }, 0, 1000);
    }

    private void cancelTimer() {
        // Does nothing before startTimer has run; Timer.cancel may be called again on an already
        // cancelled timer without effect.
        if (timer == null) return;

        timer.cancel();
    }

    /**
     * Centers the middle slot over the background image, shifted up by half the height of
     * the ad banner.
     */
    private void relocateMiddleSlot() {
        // Posting to the container defers the math until after layout, when widths and heights are
        // no longer zero. The getView check skips the work if the view was destroyed in the
        // meantime.
        views.get(R.id.mejorar_rl_container).post(() -> {
            if (getView() == null) return;

            RelativeLayout slot3 = (RelativeLayout) views.get(R.id.mejorar_rl_h3);
            int bgWidth = views.get(R.id.mejorar_iv_background).getWidth();
            int verticalMiddle = views.get(R.id.mejorar_iv_background).getHeight() / 2;
            int horizontalMiddle = bgWidth / 2;
            int slot3width = views.get(R.id.mejorar_rl_h3).getWidth();
            int slot3height = views.get(R.id.mejorar_rl_h3).getHeight();
            int centerWidthSlot = slot3width / 2;
            int centerHeightSlot = slot3height / 2;
            int adBarHeigth = views.get(R.id.adview).getHeight();
            int halfAdBarHeight = adBarHeigth / 2;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slot3.getLayoutParams();
            // Example: a 1080x1600 background, a 300x400 slot and a 100-tall ad bar give topMargin
            // 800-200-50 = 550 and x 540-150 = 390; integer division drops odd halves.
            params.topMargin = verticalMiddle - centerHeightSlot - halfAdBarHeight;
            slot3.setLayoutParams(params);
            slot3.setX(horizontalMiddle - centerWidthSlot);
        });
    }

    private void hookListeners() {
        int index = 0;

        // index changes on every pass, so a lambda cannot capture it. position copies it per pass,
        // so each listener keeps the slot index that matches its holder's place in the array.
        for (GapViewHolder gapViewHolder : gapViewHolders) {
            final int position = index;
            gapViewHolder.ivLockAvailable.setOnClickListener(v -> presenter.onLockAvailableButtonClick(position));

            gapViewHolder.playerView.setOnClickListener(v -> presenter.onPlayerViewButtonClick(position));

            gapViewHolder.tvRemoveReady.setOnClickListener(v -> presenter.onRemoveReadyButtonClick(position));

            index++;
        }
    }

    @Override
    public void setSectionText(String sectionTitle) {
        ((TextView) views.get(R.id.cabecera_02_tv_seccion)).setText(sectionTitle);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the views go away, so no further ticks are scheduled against
        // them.
        cancelTimer();

        super.onDestroyView();
    }

    /**
     * Both bus handlers only forward to the presenter, so they rely on onActivityCreated having
     * already created it.
     */
    public void onEventMainThread(UpdateImprove updateImprove) {
        presenter.onUpdateImprove();
    }

    public void onEvent(UpdateBanner updateBanner) {
        presenter.onEventUpdateBanner();
    }

    @Override
    public void onResume() {
        super.onResume();

        // presenter is created in onActivityCreated, which the fragment lifecycle runs before
        // onResume.
        presenter.onResume();
    }

    @Override
    public void launchTutorial(CommonFragment fragment) {
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void showDialogToAccelerateFootballer(Footballer footballer, String message, String okButton, String cancelButton) {
        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        PlayerBuilder playerBuilder = (PlayerBuilder) dialogBuilder.getBuilder(DialogType.PLAYER);
        playerBuilder.setMessage(message);
        playerBuilder.loadPlayer(footballer, true);
        playerBuilder.setCancelButton(cancelButton, null);
        // On OK the player dialog layer is removed first, then the presenter is told to accelerate
        // this footballer; the cancel button has no listener.
        playerBuilder.setOKButton(okButton, v -> {
            miInterfaz.removeLayerById((LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_player_dialog)));

            presenter.onDialogToAccelerateFootballerAcceptButtonClick(footballer);
        });
        playerBuilder.show();
    }

    @Override
    public void loadLockAvailableImage(int gapPosition, int image) {
        gapViewHolders[gapPosition].ivLockAvailable.setImageResource(image);
    }

    @Override
    public void showFootballerSelector(final int gapPosition) {
        // Each call builds a fresh selector in place of any earlier one. Its callbacks capture
        // gapPosition, so the choice stays tied to the slot that opened it.
        selectorJugador = null;
        selectorJugador = new SelectorJugador(miInterfaz, new ISelectorJugador() {
            @Override
            public void onPlayerSelected(Footballer selectedFootballer) {
                presenter.onFootballerSelected(gapPosition, selectedFootballer);
            }

            @Override
            public void onErrorMejorarSelected(Footballer gapFootballer) {
                presenter.onWrongFootballerSelected(gapFootballer);
            }
        }, 2, Compatibility.getScreenSize(getActivity())[1]);

        selectorJugador.create();
    }

    @Override
    public void launchHireEmployee(HireEmployee hireEmployee) {
        miInterfaz.cambiarDeFragment(hireEmployee);
    }

    @Override
    public void showLockedGapDialog(String message) {
        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(null, null);
        basicBuilder.show();
    }

    @Override
    public void startFinishedAnimations(int gapPosition) {
        Views viewsGapPosition = new Views(gapViewHolders[gapPosition].view);
        MejorarAnimations.mejorandoFinishedAnimation(viewsGapPosition);
    }

    @Override
    public void hideImprovingLayer(int gapPosition) {
        gapViewHolders[gapPosition].rlImprovingLayer.setVisibility(View.GONE);
    }

    @Override
    public void showLockAvailable(int gapPosition) {
        gapViewHolders[gapPosition].ivLockAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLockAvailableScale(int gapPosition, int scaleFactor) {
        gapViewHolders[gapPosition].ivLockAvailable.setScaleX(scaleFactor);
        gapViewHolders[gapPosition].ivLockAvailable.setScaleY(scaleFactor);
    }

    @Override
    public void loadFootballer(int gapPisition, Footballer footballer) {
        gapViewHolders[gapPisition].playerView.drawPlayer(footballer);
    }

    @Override
    public void launchFootballerProfile(FichaJugador fragment) {
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void setTrainingArcProgress(int gapPosition, int progress) {
        TrainingArcEntrenamientoView trainingArcView = gapViewHolders[gapPosition].trainingArcView;
        // findViewById yields null when the slot layout lacks this id, so the update is skipped
        // rather than throwing; setTimeCountdownText does the same.
        if (trainingArcView == null) return;

        trainingArcView.setProgress(progress);
    }

    @Override
    public void setNameText(int gapPosition, String name) {
        gapViewHolders[gapPosition].tvName.setText(name);
    }

    @Override
    public void setPlayerValueText(int gapPosition, String value) {
        gapViewHolders[gapPosition].tvPlayerValue.setText(value);
    }

    @Override
    public void loadStartLevelImage(int gapPosition, String levelStart) {
        // Level images go through the project's image downloader, while loadPlanetImage uses the
        // Universal Image Loader singleton.
        ImageDownloaderProvider.get().setImageCacheTagged(levelStart, gapViewHolders[gapPosition].ivLevelStart);
    }

    @Override
    public void loadEndLevelImage(int gapPosition, String levelEnd) {
        ImageDownloaderProvider.get().setImageCacheTagged(levelEnd, gapViewHolders[gapPosition].ivLevelEnd);
    }

    @Override
    public void tintBackground(int gapPosition) {
        ImageUtils.setTint(gapViewHolders[gapPosition].ivBackground, R.drawable.shape_jugador_selected, Color.WHITE);
    }

    @Override
    public void startImproveStartingAnimations(int gapPosition) {
        Views viewSlot = new Views(gapViewHolders[gapPosition].view);
        MejorarAnimations.mejorandoAnimations(viewSlot);
    }

    @Override
    public void setRemoveReadyText(int gapPosition, String text) {
        gapViewHolders[gapPosition].tvRemoveReady.setText(text);
    }

    @Override
    public void loadPlanetImage(int gapPosition, String planetImage) {
        ImageLoader.getInstance().displayImage(planetImage, gapViewHolders[gapPosition].ivPlanet);
    }

    @Override
    public void setTimeCountdownText(int gapPosition, String leftTime) {
        TextView tvTimeCountdown = gapViewHolders[gapPosition].tvTimeCountdown;
        if (tvTimeCountdown == null) return;
        tvTimeCountdown.setText(leftTime);
    }

    @Override
    public void showWrongSelectedFootballerDialog(Employee employee, Footballer footballer, String title, String message, String okButton) {
        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employee);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);

        // OK dismisses the dialog, closes the footballer selector layer beneath it, then hands the
        // footballer back to the presenter; the cancel button has no listener.
        basicBuilder.setOKButton(okButton, v -> {
            basicBuilder.dismiss();
            miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));

            presenter.onWrongSelectedFootballerDialogAcceptButtonClick(footballer);
        });

        basicBuilder.setCancelButton(null, null);
        basicBuilder.show();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void launchLineUp(Alineacion alineacion) {
        miInterfaz.cambiarDeFragment(alineacion, true);
    }

    @Override
    public void loadAd() {
        // No ad loads while the tutorial still has an unfinished sequence, or when the layout
        // holds no banner.
        if (TutorialManager.getInstance().hasUndoneSequence()) return;

        FMBanner fmBanner = (FMBanner) views.get(R.id.adview);
        if(fmBanner == null) return;

        fmBanner.loadAd(AdLocation.TEAM_IMPROVE_PLAYER);
    }
}
