/*
 * Shows the tactic details of one challenge result as a full-screen layer. The fragment inflates
 * its real layout separately and hands it to the host through miInterfaz.setLayer. It then acts as
 * the passive view for a presenter, which pushes titles, texts, images and per-tactic progress
 * into it. The presenter is built in onActivityCreated from the serialized ChallengeResult in the
 * arguments plus a LeagueTacticsCacheImpl. A timer posted on the content root asks the presenter
 * to move on after TRANSITION_DURATION milliseconds, which leads to hideSceneA and showSceneB, and
 * the end of the scene B slide is reported back to the presenter. onDestroyView cancels the timer
 * and removes the layer.
 */
package com.fennenex.core.league.tacticsdetails;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.league.tacticsdetails.presenter.TacticDetailsPresenter;
import com.fennenex.core.league.tacticsdetails.presenter.TacticDetailsPresenterImpl;
import com.fennenex.core.league.tacticsdetails.presenter.TacticDetailsView;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

public class TacticDetails extends CommonFragment implements TacticDetailsView {
    private static final String ARG_CHALLENGE_RESULT = "arg_challenge_result";
    private static final int TRANSITION_DURATION = 3000;
    /**
     * layoutId is the real content layout; safeLayoutId is the id put on its root so the host's
     * layer can be recognised and removed later.
     */
    private int layoutId, safeLayoutId;
    private TacticDetailsViewHolder viewHolder;
    private TacticDetailsPresenter presenter;
    /**
     * Posted on the content root in onActivityCreated and removed in onDestroyView, so a pending
     * run is dropped when the view goes away.
     */
    private Runnable rOnTimeTransition;

    /**
     * The fragment must be created here, because obtainChallengeResult reads the result back from
     * this Serializable argument.
     */
    public static TacticDetails newInstance(ChallengeResult challengeResult) {
        TacticDetails tacticDetails = new TacticDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CHALLENGE_RESULT, challengeResult);
        tacticDetails.setArguments(bundle);
        return tacticDetails;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen when the host has no layer at all or when its top layer is this
        // fragment's own content, matched by safeLayoutId.
        View lastLayer = miInterfaz.getLastLayer();
        return (lastLayer == null) || (lastLayer.getId() == safeLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The returned view is only a placeholder from R.layout.vacio; the visible content is
        // given to the host as a separate layer in loadView.
        View view = inflater.inflate(R.layout.vacio, container, false);
        layoutId = R.layout.tactic_details;
        // safeLayoutId has to be known before loadView, which tags the layer root with it.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        loadView(inflater, container);
        return view;
    }

    /**
     * Inflates the content, tags its root with safeLayoutId so isFullScreenFragment and
     * onDestroyView can find it, binds the view holder and adds the root to the host's layers.
     */
    private void loadView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layoutId, container, false);
        view.setId(safeLayoutId);
        viewHolder = new TacticDetailsViewHolder(view);
        miInterfaz.setLayer(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The runnable is created first so that it exists when it is posted at the end of this
        // method.
        loadVariables();
        LeagueTacticsCacheImpl cache = new LeagueTacticsCacheImpl(getActivity());
        presenter = new TacticDetailsPresenterImpl(obtainChallengeResult(), cache);
        presenter.setView(this);
        presenter.initialize();
        // Listeners are hooked only after the presenter exists, because the close click calls it
        // directly.
        hookListeners();
        // Example: with TRANSITION_DURATION 3000, onTimeToTransition runs about three seconds
        // after the activity is created.
        viewHolder.view.postDelayed(rOnTimeTransition, TRANSITION_DURATION);
    }

    private void loadVariables() {
        rOnTimeTransition = new Runnable() {
            @Override
            public void run() {
                if (presenter == null) return;
                presenter.onTimeToTransition();
            }
        };
    }

    private ChallengeResult obtainChallengeResult() {
        return (ChallengeResult) getArguments().getSerializable(ARG_CHALLENGE_RESULT);
    }

    private void hookListeners() {
        hookCloseListener();
    }

    private void hookCloseListener() {
        viewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The pending timer is cancelled before the layer is removed, then the base class
        // finishes.
        viewHolder.view.removeCallbacks(rOnTimeTransition);
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    @Override
    public void setTacticName(OptionTacticType type, String name) {
        // The type must be one of the ten keys put by TacticDetailsViewHolder; any other type
        // gives a null row.
        TacticDetailsViewHolder.RowHolder row = viewHolder.tacticRows.get(type);
        row.tvTacticName.setText(name);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setTitleText(String text) {
        viewHolder.tvTitle.setText(text);
    }

    @Override
    public void setTacticProgress(OptionTacticType tacticType, int progress) {
        TacticDetailsViewHolder.RowHolder row = viewHolder.tacticRows.get(tacticType);
        row.tacticProgressBar.setProgress(progress);
    }

    @Override
    public void setSceneATitle(String titleText) {
        viewHolder.sceneA.tvTitle.setText(titleText);
    }

    @Override
    public void setSceneADescription(String htmlText) {
        viewHolder.sceneA.tvDescription.setText(htmlText);
    }

    @Override
    public void loadSceneAEmployeeImage(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, viewHolder.sceneA.ivEmployee);
    }

    @Override
    public void loadStatusImage(int resId) {
        viewHolder.sceneA.ivStatus.setImageResource(resId);
    }

    @Override
    public void hideSceneA() {
        // Both scene roots are targets, so one Slide animates scene A leaving and scene B
        // together; only the visibility change made after beginDelayedTransition is animated.
        Slide slide = new Slide(Gravity.START);
        slide.addTarget(viewHolder.svSceneB);
        slide.addTarget(viewHolder.sceneA.view);

        TransitionManager.beginDelayedTransition((ViewGroup) viewHolder.view, slide);
        viewHolder.sceneA.view.setVisibility(View.GONE);
    }

    @Override
    public void showSceneB() {
        Slide slide = new Slide(Gravity.START);
        slide.addTarget(viewHolder.svSceneB);
        slide.addTarget(viewHolder.sceneA.view);
        slide.addListener(new Transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // Does nothing more if no presenter exists when the slide finishes.
                if (presenter == null) return;
                View view = viewHolder.ivClose;
                // The close icon, its parent and 40 dp converted to pixels for each side go to the
                // touch delegate runnable, which is posted to the icon's queue rather than run at
                // once.
                int padding = (int) Functions.convertDpToPixel(40);
                view.post(Functions.getTouchDelegateRun((View) view.getParent(),
                        view, padding, padding, padding, padding));
                presenter.onSceneAAnimationEnd();
            }
        });
        TransitionManager.beginDelayedTransition((ViewGroup) viewHolder.view, slide);
        viewHolder.svSceneB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOptionTactic(OptionTacticType optionTactic) {
        // Rows are shown or hidden through their outer LinearLayout, so the name and the progress
        // bar change together.
        viewHolder.tacticRows.get(optionTactic).llTacticLayer.setVisibility(View.GONE);
    }

    @Override
    public void showOptionTactic(OptionTacticType optionTactic) {
        viewHolder.tacticRows.get(optionTactic).llTacticLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundRowColor(OptionTacticType optionTactic, int color) {
        viewHolder.tacticRows.get(optionTactic).llTacticLayer.setBackgroundColor(color);
    }
}
