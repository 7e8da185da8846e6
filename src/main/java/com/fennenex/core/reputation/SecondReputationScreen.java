/*
 * Shows the second reputation step as a full-screen layer that sits outside the fragment's own
 * view hierarchy. The fragment inflates an empty placeholder, then onViewCreated inflates the real
 * layout through Layer, tags it with a layout-derived id and hands it to miInterfaz.
 * onActivityCreated then binds the presenter, which drives the screen through the view methods
 * below: texts, star and mask animations, and the move to the third screen. Every view method
 * looks up its widget inside rootView, so each one relies on onViewCreated having produced a
 * non-null rootView. Both ways of leaving remove the layer by that same id before the fragment is
 * finished.
 */
package com.fennenex.core.reputation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;
import com.fennenex.core.reputation.view.SecondReputationScreenView;
import com.fennenex.evaluators.ReputacionCategoriaEvaluator;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

public class SecondReputationScreen extends CommonFragment implements SecondReputationScreenView {

    /**
     * The inflated layer; null means inflation failed and the screen was already closed, which
     * onActivityCreated checks before doing any work.
     */
    private View rootView;
    /**
     * Read back from the arguments in onViewCreated and passed to the presenter in
     * onActivityCreated.
     */
    private GetReputationDataResponse reputationData;

    /**
     * Stores the response under the "reputation_data" key, the same key onViewCreated reads, so
     * the fragment is expected to be built here; the response travels as a Serializable in the
     * Bundle.
     */
    public static SecondReputationScreen newInstance(GetReputationDataResponse reputationData){
        SecondReputationScreen reputationScreen = new SecondReputationScreen();
        Bundle args = new Bundle();
        args.putSerializable("reputation_data", reputationData);
        reputationScreen.setArguments(args);
        return reputationScreen;
    }

    /**
     * Filled by the generated inject adapter's injectMembers, which sets this field and then
     * injects CommonFragment's own members.
     */
    @Inject
    SecondReputationScreenPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own view is an empty placeholder; the visible content is the separate
        // layer built in onViewCreated.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.reputationData = (GetReputationDataResponse) getArguments().getSerializable("reputation_data");
        // The layer is inflated with no parent and left unattached; it only appears once
        // miInterfaz.setLayer receives it below.
        rootView = Layer.inflar(getActivity(), R.layout.inc_reputation_ly_2, null, false);

        // Closing here returns early, so a null rootView never reaches setId on the next line.
        if (rootView == null) {
            closeReputationScreen();
            return;
        }
        // The id comes from getSafeLayoutId for this layout, the same lookup that
        // closeReputationScreen and moveToThirdReputationScreen use, so removeLayerById can find
        // this view later.
        rootView.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_2));
        miInterfaz.setLayer(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stops here when onViewCreated already closed the screen, since there is no layer to
        // bind.
        if (rootView == null)
            return;
        // The data and the view reach the presenter before the continue button is wired and before
        // initialize runs.
        presenter.setReputationData(reputationData);
        presenter.setView(this);

        rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onContinueButtonClick();
            }
        });
        presenter.initialize();
    }

    /**
     * Removes the layer by its layout-derived id and then finishes the fragment; onViewCreated
     * also calls this after a failed inflation, when no layer was ever set.
     */
    public void closeReputationScreen() {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_2));
        miInterfaz.finishFragment();
    }

    @Override
    public void postProgressMaskAnimation(final int value) {
        // Posting to the mask view defers the width read until the view's queued work runs, by
        // which point it has been laid out instead of still reporting 0.
        rootView.findViewById(R.id.inc_reputacion_ly_2_iv_mask).post(new Runnable() {
            @Override
            public void run() {
                // The mask width is split into five equal steps and value picks how many to
                // reveal: a 500 px mask with value 3 gives step 100 and finalsize 300.
                float step = ((float)rootView.findViewById(R.id.inc_reputacion_ly_2_iv_mask).getWidth())/5;

                final int finalsize = (int) (step*value);

                // The evaluator is built around the mask ImageView and is fed values from 0 up to
                // finalsize, linearly over 1000 ms.
                ValueAnimator animator = ValueAnimator.ofObject(new ReputacionCategoriaEvaluator((ImageView)rootView.findViewById(R.id.inc_reputacion_ly_2_iv_mask)), 0, finalsize);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(1000);
                animator.start();
            }
        });
    }

    @Override
    public void hideStars() {
        // INVISIBLE keeps the stars' space in the layout; postStarAnimation makes each one VISIBLE
        // again when its fade starts.
        rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der).setVisibility(View.INVISIBLE);
    }

    @Override
    public void postStarAnimation(final int value) {
        // The whole star reveal begins 500 ms after it is posted.
        rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Values up to 3 show only the centre star, with the image matching the value; 0
                // or a negative value matches no case, so the centre star fades in with whatever
                // image it already had.
                if(value <= 3){
                    switch (value){
                        case 3:
                            ((ImageView)rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation3);
                            break;
                        case 2:
                            ((ImageView)rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation2);
                            break;
                        case 1:
                            ((ImageView)rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation1);
                            break;
                    }
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen),"alpha", 0f, 1f);
                    animator.addListener(new AnimListener(){
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Visibility is switched on as the fade starts, so a star hidden by
                            // hideStars reappears from alpha 0 rather than popping in.
                            rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).setVisibility(View.VISIBLE);
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                }else{
                    ((ImageView)rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq)).setImageResource(R.drawable.reputation3);
                    ((ImageView)rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation3);
                    ((ImageView)rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der)).setImageResource(R.drawable.reputation3);

                    // Values above 3 give all three stars the top image and fade them in one after
                    // another: left at once, right after 400 ms, centre after 800 ms only when
                    // value is at least 5, so a value of 4 shows just the two outer stars.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq),"alpha", 0f, 1f);
                    animator.setDuration(500);
                    animator.addListener(new AnimListener(){
                        @Override
                        public void onAnimationStart(Animator animation) {
                            rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq).setVisibility(View.VISIBLE);
                        }
                    });
                    animator.start();

                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der),"alpha", 0f, 1f);
                    animator2.setDuration(500);
                    animator2.setStartDelay(400);
                    animator2.addListener(new AnimListener(){
                        @Override
                        public void onAnimationStart(Animator animation) {
                            rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der).setVisibility(View.VISIBLE);
                        }
                    });
                    animator2.start();

                    if(value >=5){
                        ObjectAnimator animator3 = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen),"alpha", 0f, 1f);
                        animator3.setDuration(500);
                        animator3.setStartDelay(800);

                        animator3.addListener(new AnimListener(){
                            @Override
                            public void onAnimationStart(Animator animation) {
                                rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).setVisibility(View.VISIBLE);
                            }
                        });

                        animator3.start();
                    }
                }
            }
        }, 500);

    }

    @Override
    public void moveToThirdReputationScreen() {
        ThirdReputationScreen rep3 = new ThirdReputationScreen();
        // The order is: remove this layer, finish this fragment through the activity, then switch
        // to the new third screen.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_2));
        ((MiInterfaz)getActivity()).finishFragment();
        miInterfaz.cambiarDeFragment(rep3);
    }

    /**
     * Like the other setters below, this looks the widget up in rootView on every call, so it only
     * works after onViewCreated has set rootView.
     */
    @Override
    public void setScreenTitle(String message) {
        ((TextView)rootView.findViewById(R.id.inc_reputacion_ly_tv_2_title)).setText(message);
    }

    @Override
    public void tintScreenTitle() {
        ((TextView)rootView.findViewById(R.id.inc_reputacion_ly_tv_2_title)).setTextColor(Functions.getPersonalizedColor());
    }

    @Override
    public void setSubtitle(String subtitle) {
        ((TextView)rootView.findViewById(R.id.inc_reputacion_ly_tv_2_desc)).setText(subtitle);
    }

    @Override
    public void setContinueButtonText(String message) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_tv_continuar)).setText(message);
    }

    @Override
    public void setReputationTypeText(String reputationTypeMessage) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_2_tv_reputacion)).setText(reputationTypeMessage);
    }

    @Override
    public void setCashPrizeText(String cashPrize) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_2_tv_cash)).setText(cashPrize);
    }

    @Override
    public void setCoinsPrizeText(String coinsPrize) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_2_tv_shield)).setText(coinsPrize);
    }

    @Override
    public void setPlayersPrizeText(String playersPrizeText) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_2_tv_players)).setText(playersPrizeText);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }
}
