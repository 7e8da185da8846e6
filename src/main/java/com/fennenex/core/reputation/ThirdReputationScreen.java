/*
 * Shows the last reputation step as a full-screen layer, built the same way as the second screen:
 * an empty placeholder view, then a separately inflated layer tagged with a layout-derived id and
 * handed to the activity, then presenter binding in onActivityCreated. The view methods let the
 * presenter set the ball and reward texts and start postBallAnimation. That animation pulses the
 * ball, then fades in a second ball and only then arms its click handler. The click clears the
 * user's stored reputation, removes all views through the activity and closes the screen.
 */
package com.fennenex.core.reputation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;
import com.fennenex.core.reputation.view.ThirdReputationScreenView;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

import javax.inject.Inject;

public class ThirdReputationScreen extends CommonFragment implements ThirdReputationScreenView {

    @Inject
    ThirdReputationScreenPresenter presenter;

    /**
     * Null when inflation failed; onActivityCreated then skips binding the presenter.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated unattached and shown only once the activity's setLayer receives it; the
        // activity must implement BaseBehavior or the cast below throws ClassCastException.
        rootView = Layer.inflar(getActivity(), R.layout.inc_reputation_ly_3, null, false);

        // A null rootView closes the screen and returns before setId.
        if (rootView == null) {
            closeReputationScreen();
            return;
        }
        // Uses the same layout-derived id as closeReputationScreen, so removeLayerById finds this
        // view.
        rootView.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_3));
        ((BaseBehavior)getActivity()).setLayer(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootView == null)
            return;
        // The view is set before initialize so the presenter can reach it from the start.
        presenter.setView(this);
        presenter.initialize();
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public void setBallText(String ballText) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_3_tv_ball)).setText(ballText);
    }

    @Override
    public void setRewardDescription(String rewardDescription) {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_3_tv_recompensas)).setText(rewardDescription);
    }

    @Override
    public void postBallAnimation() {
        // Posting defers the size reads until the views have been laid out, so widths and heights
        // are not 0.
        rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).post(new Runnable() {
            @Override
            public void run() {

                int[] wh = {rootView.findViewById(R.id.login_iv_background).getWidth(),
                        rootView.findViewById(R.id.login_iv_background).getHeight()};

                // Places the ball's centre at 30% of the background's width and 77% of its height:
                // a 1000 x 2000 background with a 200 x 200 ball gives x = 300 - 100 = 200 and y =
                // 1540 - 100 = 1440; the half-sizes use integer division.
                float xpos = wh[0]*0.3f - (rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).getWidth()/2);
                float ypos = wh[1]*0.77f - (rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).getHeight()/2);

                rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).setX(xpos);
                rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).setY(ypos);

                final ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball), "scaleX", 1f, 1.3f, 1f);
                objectAnimatorX.setDuration(600);

                // Only the X animator carries this listener, so the follow-up runs once, after the
                // repeat has finished, about 1200 ms in.
                objectAnimatorX.addListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball_off), "alpha", 0f, 1f);
                        alphaAnim.setDuration(750);
                        alphaAnim.start();

                        rootView.findViewById(R.id.inc_reputacion_ly_3_iv_ball_off).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taps before the pulse ends do nothing, since this listener is
                                // only set here.
                                UserManager.getInstance().getUser().clearReputation();

                                ((BaseBehavior)getActivity()).removeAllViews();
                                closeReputationScreen();
                            }
                        });
                    }
                });

                // One repeat plays the 600 ms pulse twice; the Y animator gets the same settings,
                // so both axes stay in step inside the set.
                objectAnimatorX.setRepeatCount(1);

                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball), "scaleY", 1f, 1.3f, 1f);
                objectAnimatorY.setDuration(600);
                objectAnimatorY.setRepeatCount(1);

                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(objectAnimatorX, objectAnimatorY);
                animSet.start();

            }
        });
    }

    /**
     * Removes the layer by the same id set in onViewCreated and then finishes the fragment; it
     * also runs after a failed inflation, when no layer was set.
     */
    public void closeReputationScreen() {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_3));
        miInterfaz.finishFragment();
    }
}
