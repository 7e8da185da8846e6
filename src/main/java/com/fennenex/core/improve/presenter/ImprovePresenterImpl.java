/*
 * Presents up to five improvement gaps for the user's footballers. onResume indexes the roster,
 * and when that finishes both gap maps are cleared and refresh rebuilds them. The rebuild reads
 * the roster's IMPROVING footballers and keeps the previous map in oldFootballers, so updateGap
 * can tell newly started gaps from just finished ones. User actions start an improvement or an
 * early finish through the two interactors, which call back into onImproveFootballerSuccess and
 * onFinishImproveFootballerSuccess. onTimerUpdate only redraws countdowns and progress arcs of
 * gaps that are still counting down.
 */
package com.fennenex.core.improve.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.improve.interactor.FinishImproveFootballer;
import com.fennenex.core.improve.interactor.FinishImproveFootballerImpl;
import com.fennenex.core.improve.interactor.ImproveFootballer;
import com.fennenex.core.improve.interactor.ImproveFootballerImpl;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.FootballerAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.interactor.RosterIndexer;
import com.fennenex.data.roster.interactor.RosterIndexerImpl;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

public class ImprovePresenterImpl
        extends BasePresenterImpl
        implements ImprovePresenter, RosterIndexer.Callback, ImproveFootballer.Callback, FinishImproveFootballer.Callback
{
    /**
     * Number of gaps shown; gap ids run from 0 to 4.
     */
    private static final int GAPS_SIZE = 5;

    private ImproveView view;
    private RosterIndexer rosterIndexer;
    /**
     * Maps a gap id to the footballer improving there, rebuilt by loadData.
     */
    private SparseArray<Footballer> footballers;
    /**
     * Snapshot of footballers from before the last loadData; it is only read, to compare old and
     * new gap states.
     */
    private SparseArray<Footballer> oldFootballers;
    /**
     * Footballer given to the constructor, possibly null. After the first animation, the
     * accelerate dialog is offered for it if it is found improving in a gap.
     */
    private Footballer footballerToAccelerate;
    private ImproveFootballer improveFootballer;
    private FinishImproveFootballer finishImproveFootballer;
    private EmployeeManager employeeManager;
    private MainThread mainThread;

    public ImprovePresenterImpl(Footballer footballerToAccelerateArg)
    {
        rosterIndexer = new RosterIndexerImpl();
        footballers = new SparseArray<>();
        oldFootballers = new SparseArray<>();
        this.footballerToAccelerate = footballerToAccelerateArg;
        improveFootballer = new ImproveFootballerImpl();
        employeeManager = FMEmployeeManager.getInstance();
        mainThread = new MainThreadImpl();
        finishImproveFootballer = new FinishImproveFootballerImpl();
    }

    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // setView has to be given an ImproveView, or this cast throws ClassCastException.
        this.view = (ImproveView) view;
    }

    @Override
    public void initialize()
    {
        loadTexts();
        loadTutorial();
        view.loadAd();
    }

    private void loadTutorial()
    {
        // Nothing is launched while a tutorial layer is already on screen. When no sequence is
        // pending in general, only the IMPROVE_PLAYER sequence is checked. Otherwise the fragment
        // TutorialManager returns without a sequence type is launched.
        if(TutorialManager.getInstance().hasLayerOnScreen()) return;

        if(!TutorialManager.getInstance().hasUndoneSequence())
        {
            if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.IMPROVE_PLAYER))
            {
                CommonFragment tutorialFragment = TutorialManager.getInstance().getTutorialFragment(SequenceType.IMPROVE_PLAYER);
                view.launchTutorial(tutorialFragment);
            }
        }
        else
        {
            CommonFragment tutorialFragment = TutorialManager.getInstance().getTutorialFragment();
            view.launchTutorial(tutorialFragment);
        }
    }

    private void loadTexts()
    {
        view.setSectionText(Lang.get("seccion", "mejorar_jugador"));
    }

    @Override
    public void onResume()
    {
        view.showLoading();
        // This presenter is the RosterIndexer callback, so hiding the loader and the first data
        // load happen in onRosterIndexed.
        rosterIndexer.execute(this);
    }

    @Override
    public void onRosterIndexed()
    {
        view.hideLoading();
        // Clearing both maps first makes the snapshot in loadData empty. After a resume, no gap
        // plays the finished animation and every improving gap plays its starting animation.
        deleteOldData();
        refresh();
    }

    private void refresh()
    {
        // loadData must run before updateGaps, because updateGap compares the fresh map with the
        // snapshot loadData takes.
        loadData();
        updateGaps();
    }

    private void updateGaps()
    {
        for(int i = 0; i < GAPS_SIZE; i++)
            updateGap(i);
    }

    private void updateGap(int gapId)
    {
        Footballer footballer = footballers.get(gapId);
        // A footballer whose countdown has reached zero or less is treated like an empty gap.
        boolean areFootballerImproving = footballer != null && footballer.getImproveCountdown() > 0;

        if(!areFootballerImproving)
        {
            loadLockAvailableImage(gapId);

            // A gap that held a footballer in the previous load and has none now has just
            // finished. It plays the finished animation instead of being reset to the lock state.
            boolean hasFootballerFinishedImproving = oldFootballers.get(gapId) != null && footballers.get(gapId) == null;
            if(hasFootballerFinishedImproving)
            {
                view.startFinishedAnimations(gapId);
            }
            else
            {
                view.hideImprovingLayer(gapId);
                view.showLockAvailable(gapId);
                view.setLockAvailableScale(gapId, 1);
            }

            // Dropping the entry means later reads of footballers, such as the profile and
            // accelerate buttons and the timer, ignore a footballer whose countdown is over.
            footballers.remove(gapId);
        }
        else
        {
            // This branch runs only for a positive countdown, so every redraw of an improving gap
            // sets the footballer's improvement alarm again before filling the gap's texts and
            // images.
            FootballerAlarm footballerAlarm = new FootballerAlarm(footballer);
            footballerAlarm.setImproveAlarm();

            view.loadFootballer(gapId, footballer);
            view.setTrainingArcProgress(gapId, obtainCurrentImprovingProgress(footballer));
            view.setNameText(gapId, footballer.getNickname());
            view.setPlayerValueText(gapId, NumberFormat.getInstance().format(footballer.getPlayerValue()));

            // The start icon uses the footballer's current level and the end icon the level after
            // it; for level 4 these are icon_level4.png and icon_level5.png.
            String nextLevelLogoUrl = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
            view.loadStartLevelImage(gapId, nextLevelLogoUrl);

            String currentLevelUrl = Config.cdn.getUrl("icon_level" + (footballer.getLevel() + 1) + ".png");
            view.loadEndLevelImage(gapId, currentLevelUrl);

            view.tintBackground(gapId);

            // Only a gap that was empty in the previous load plays the starting animation, so a
            // plain refresh does not replay it.
            if(oldFootballers.get(gapId) == null)
                view.startImproveStartingAnimations(gapId);

            view.setRemoveReadyText(gapId, Lang.get("entrenamiento", "acelerar"));

            String planetImageName = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
            String planetImageUri = String.format("drawable://%s", PlanetImageCacheSingleton.getInstance().get(planetImageName));
            view.loadPlanetImage(gapId, planetImageUri);
        }
    }

    private int obtainCurrentImprovingProgress(Footballer footballer)
    {
        int countdown = footballer.getImproveCountdown();
        int totalTime = footballer.getImproveTotalTime();

        // Returns the elapsed share as an integer percent: a countdown of 900 out of 3600 gives
        // 100 - 25 = 75. A total time of zero or less gives 0 and avoids dividing by zero.
        return totalTime > 0 ? 100 - ((countdown * 100) / totalTime) : 0;
    }

    private void loadLockAvailableImage(int gapId)
    {
        boolean isFreeGap = isFreeGap(gapId);

        if(isFreeGap)
            view.loadLockAvailableImage(gapId, R.drawable.btn_mas_training);
        else
            view.loadLockAvailableImage(gapId, R.drawable.btn_bloqued_training);
    }

    private boolean isFreeGap(int gapId)
    {
        // The coach's getHuecosMejora() sets how many gaps may be used, and a negative free count
        // is clamped to zero. With 3 slots and 1 footballer, 2 slots are free, so gaps 1 and 2
        // pass (0 < 2, 1 < 2) and gap 3 fails (2 < 2).
        int improveSlots = ((CoachEmployee) employeeManager.getCoach()).getHabilidades().getHuecosMejora();
        int freeSlotsCount = improveSlots - footballers.size();
        if(freeSlotsCount < 0) freeSlotsCount = 0;

        return gapId - footballers.size() < freeSlotsCount;
    }

    private void loadData()
    {
        // The current map is kept as oldFootballers before being rebuilt, so updateGap can compare
        // both. The server's one-based improvement position becomes a zero-based gap id, so
        // position 1 is gap 0.
        oldFootballers = footballers.clone();
        footballers.clear();

        for(Footballer footballer : UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.IMPROVING))
            footballers.put(footballer.getImprovePosition() - 1, footballer);
    }

    private void deleteOldData()
    {
        footballers.clear();
        oldFootballers.clear();
    }

    @Override
    public void onTimerUpdate()
    {
        // Only gaps with a footballer and a positive countdown are redrawn. The countdown is read
        // here and the view calls are posted to the main thread. gapId is copied into improveGapId
        // because the lambda can only capture an effectively final variable.
        for(int gapId = 0; gapId < 5; gapId++)
        {
            Footballer footballer = footballers.get(gapId);
            if(footballer == null) continue;

            int improveCountdown = footballer.getImproveCountdown();
            if(improveCountdown <= 0) continue;

            int improveGapId = gapId;
            mainThread.post(() ->
            {
                view.setTimeCountdownText(improveGapId, Functions.getFormattedTextFromSecs(improveCountdown));
                view.setTrainingArcProgress(improveGapId, obtainCurrentImprovingProgress(footballer));
            });
        }
    }

    @Override
    public void onFirstAnimationEnd()
    {
        // refresh runs first so the search below sees current data. The dialog appears only when
        // footballerToAccelerate is currently improving in some gap, matched by id rather than by
        // reference.
        refresh();

        boolean hasFootballerToAccelerate = footballerToAccelerate != null;
        boolean isFootballerImproving = false;
        if(hasFootballerToAccelerate)
        {
            for(int gapId = 0; gapId < GAPS_SIZE; gapId++)
            {
                Footballer footballer = footballers.get(gapId, null);
                if(footballer != null && footballer.getId() == footballerToAccelerate.getId())
                {
                    isFootballerImproving = true;
                    break;
                }
            }
        }
        if(hasFootballerToAccelerate && isFootballerImproving)
            showDialogToAccelerateFootballer(footballerToAccelerate);
    }

    private void showDialogToAccelerateFootballer(Footballer footballer)
    {
        // The coins to finish now: one per started 10 minutes; for example 1,500 gives 3.
        int improveCountdownMinutes = (int) Math.ceil(footballer.getImproveCountdown() / 600f);

        String dialogBody = Lang.get("mejorar", "completar_mejora");
        dialogBody = Functions.replaceText(dialogBody, footballer.getNickname(), "" + improveCountdownMinutes);

        String dialogNegativeButton = Lang.get("comun", "no");
        String dialogPositiveButton = Lang.get("comun", "si");
        view.showDialogToAccelerateFootballer(footballer, dialogBody, dialogPositiveButton, dialogNegativeButton);
    }

    @Override
    public void onDialogToAccelerateFootballerAcceptButtonClick(Footballer footballer)
    {
        view.showLoading();
        // The loader is hidden again in onFinishImproveFootballerSuccess.
        finishImproveFootballer.execute(footballer, this);
    }

    @Override
    public void onLockAvailableButtonClick(int gapId)
    {
        // A free gap opens the footballer selector. A locked gap opens hiring when the coach can
        // be improved, and otherwise shows the locked-gap dialog.
        if(isFreeGap(gapId))
        {
            view.showFootballerSelector(gapId);
        }
        else
        {
            if (employeeManager.getCoach().isMejorable())
            {
                int employeeType = Integer.parseInt("1");
                view.launchHireEmployee(HireEmployee.newInstance(employeeType));
            }
            else
            {
                String dialogMessage = Lang.get("mejorar", "entrenador_bloqueado");
                view.showLockedGapDialog(dialogMessage);
            }
        }
    }

    @Override
    public void onFootballerSelected(int gapId, Footballer footballer)
    {
        view.showLoading();
        // Loading is hidden in the success callback below.
        improveFootballer.execute(footballer, gapId, this);
    }

    @Override
    public void onWrongFootballerSelected(Footballer footballer)
    {
        String dialogTitle = Lang.get("alertas", "jugador_ocupado");
        // The message is filled only for a called-up footballer, with $$$ replaced by the
        // nickname; any other footballer gets an empty message.
        String dialogMessage = obtainFootballerImproveErrorMessage(footballer);
        String dialogButton = Lang.get("comun", "ir");

        view.showWrongSelectedFootballerDialog(employeeManager.getCoach(), footballer, dialogTitle, dialogMessage, dialogButton);
    }

    private String obtainFootballerImproveErrorMessage(Footballer footballer)
    {
        if(footballer.isCalledUp()) return Lang.get("alertas", "jugador_alineado").replace("$$$", footballer.getNickname());
        else return "";
    }

    @Override
    public void onPlayerViewButtonClick(int gapId)
    {
        Footballer footballer = footballers.get(gapId);
        // Empty gaps are ignored, and so are gaps whose countdown ended, because updateGap removed
        // those entries.
        if(footballer == null) return;

        FichaJugador footballerProfileFragment = new FichaJugador();
        Bundle args = new Bundle();
        // putSerializable requires Footballer to be Serializable; the profile receives it under
        // the key JUGADOR_VALUE.
        args.putSerializable("JUGADOR_VALUE", footballer);
        footballerProfileFragment.setArguments(args);

        view.launchFootballerProfile(footballerProfileFragment);
    }

    @Override
    public void onRemoveReadyButtonClick(int gapId)
    {
        Footballer footballer = footballers.get(gapId);

        // The accelerate dialog is offered only for a gap that still holds an improving
        // footballer.
        if(footballer == null) return;

        showDialogToAccelerateFootballer(footballer);
    }

    @Override
    public void onUpdateImprove()
    {
        refresh();
    }

    @Override
    public void onWrongSelectedFootballerDialogAcceptButtonClick(Footballer value)
    {
        // Only a called-up footballer leads to the line-up screen; for any other footballer this
        // method does nothing.
        boolean headToFootballerProfile = value.isCalledUp();
        if(headToFootballerProfile)
        {
            view.launchLineUp(new Alineacion());
        }
    }

    @Override
    public void onEventUpdateBanner()
    {
        view.loadAd();
    }

    @Override
    public void onImproveFootballerSuccess(int gapId, Footballer improvingFootballer)
    {
        view.hideLoading();
        // loadData snapshots the map from before this footballer was added. updateGap then sees
        // the gap as newly filled and plays the starting animation, and only this gap is redrawn.
        loadData();
        updateGap(gapId);
        EventBus.getDefault().post(new PlayerStartedImproving(improvingFootballer));
    }

    @Override
    public void onFinishImproveFootballerSuccess(Footballer finishedFootballer)
    {
        view.hideLoading();
        // The footballer is read again from the roster by id rather than taken from the callback's
        // copy. Its name and level fill the mejora_ok message in the UpdateImproveLayer bundle.
        // The improvement alarm is then cancelled and PlayerFinishedImproving is posted, and this
        // method does not redraw the gaps itself.
        Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(finishedFootballer.getId());

        Bundle bundle = new Bundle();
        bundle.putString("accion", "MEJORAR");
        bundle.putString("message", Functions.replaceText(Lang.get("notif_push", "mejora_ok"), footballer.getName(), "" + footballer.getLevel()));
        bundle.putString("id_jugador", "" + footballer.getId());
        bundle.putSerializable("jugador", footballer);
        EventBus.getDefault().post(new UpdateImproveLayer(bundle));

        final FootballerAlarm footballerAlarm = new FootballerAlarm(footballer);
        footballerAlarm.cancelImproveAlarm();

        EventBus.getDefault().post(new PlayerFinishedImproving());
    }
}
