/*
 * Shows a live match as a passive view that a presenter drives. The fragment reads the match from
 * its arguments and builds the presenter. Once the root view is laid out, it sizes the narration
 * list, places the summary button and lets the presenter initialize. A background Timer posts each
 * tick to the handler so the presenter can advance the match, and a CountDownTimer feeds clock
 * updates the same way. The presenter calls back into the setters and show/hide methods to update
 * the header, the field, the message box and the list. It also starts the goal animation chain,
 * which ends by notifying the presenter, and refresh events rebuild the presenter from new data.
 */
package com.fennenex.core.livematch.adapter.lmlive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.busevents.league.OnRefreshLiveMatch;
import com.fennenex.busevents.leagues.OnRefreshFirebaseMatchData;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmlive.adapter.LMLiveAdapter;
import com.fennenex.core.livematch.adapter.lmlive.presenter.LMLiveFragmentPresenter;
import com.fennenex.core.livematch.adapter.lmlive.presenter.LMLiveFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmlive.presenter.LMLiveFragmentView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.fennenex.data.footballer.Footballer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LMLiveFragment extends CommonFragment implements LMLiveFragmentView {

    /**
     * Key under which newInstance stores the serialized match and onActivityCreated reads it back.
     */
    private final static String ARG_LIVE_MATCH = "arg_live_match";

    private LMLiveViewHolder viewHolder;
    private LiveMatch liveMatch;
    private LMLiveAdapter adapter;
    private LMLiveFragmentPresenter presenter;
    /**
     * Fixed-rate timer that drives presenter.onTimerUpdate; startTimer replaces it with a fresh
     * instance, so only the latest one is referenced here.
     */
    private Timer timer;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment; timer ticks and the delayed goal-end callback run there.
     */
    private Handler handler = new Handler();
    /**
     * Countdown that reports the remaining time to the presenter; onDestroyView cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * The match travels in the arguments as a Serializable, so it comes back with the fragment;
     * onActivityCreated reads it before the presenter is built.
     */
    public static LMLiveFragment newInstance(LiveMatch liveMatch) {
        LMLiveFragment fragment = new LMLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lmlive, container, false);
        viewHolder = new LMLiveViewHolder(view);
        return view;
    }

    /**
     * The match is read before initializeFragment because the presenter is built from it; if no
     * arguments were set, the match stays null. Listeners are hooked afterwards, so the presenter
     * they call already exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);
        }
        initializeFragment();
        hookListeners();
    }

    /**
     * Also called from the refresh event handler, so each call replaces the presenter and the
     * adapter with new instances.
     */
    private void initializeFragment() {
        presenter = new LMLiveFragmentPresenterImpl(liveMatch);
        presenter.setView(this);

        // Deferred until the root has been laid out, because resizing and button placement need
        // real view heights, which are 0 before layout. presenter.initialize runs last inside the
        // same post, so the sizes are already set when it starts updating views.
        viewHolder.vRoot.post(() -> {
            resizeRecyclerView();
            configureCheckSummaryButton();
            presenter.initialize();
        });

        // The adapter is attached synchronously, before the posted block runs, so it exists by the
        // time presenter.initialize pushes narration messages.
        adapter = new LMLiveAdapter();
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
    }

    private void configureCheckSummaryButton() {
        placeCheckSummaryButton();
    }

    /**
     * Posted on the field view so its size is known; the button is centred vertically on the
     * field's midpoint (0.5, 0.5). Example: if the midpoint maps to y=400 and the button is 60 px
     * tall, topMargin becomes 370.
     */
    private void placeCheckSummaryButton() {
        viewHolder.fieldView.post(() -> {
            PointF pointF = viewHolder.fieldView.obtainPointFromCoordinates(new NarrationMessageCoordinates(0.5f, 0.5f));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.tvCheckSummary.getLayoutParams();
            layoutParams.topMargin = (int) (pointF.y - viewHolder.tvCheckSummary.getHeight() / 2);
            viewHolder.tvCheckSummary.setLayoutParams(layoutParams);
        });
    }

    /**
     * Centres the two-line message box on the field midpoint by giving the upper label a top
     * margin of half the combined label height above that point. Example: midpoint y=400, upper
     * label 40 px and lower label 60 px gives topMargin 350.
     */
    @Override
    public void placeMessageBox() {
        viewHolder.fieldView.post(() -> {
            PointF pointF = viewHolder.fieldView.obtainPointFromCoordinates(new NarrationMessageCoordinates(0.5f, 0.5f));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.tvUpperMessage.getLayoutParams();
            layoutParams.topMargin = (int) (pointF.y - (viewHolder.tvUpperMessage.getHeight() + viewHolder.tvLowerMessage.getHeight()) / 2);
            viewHolder.tvUpperMessage.setLayoutParams(layoutParams);
        });
    }

    /**
     * Gives the list whatever height the visible field image leaves in the root, e.g. a 1800 px
     * root minus a 1100 px image leaves 700 px. It only works after layout, which is why it runs
     * inside the posted block.
     */
    private void resizeRecyclerView() {
        float fieldImageHeight = viewHolder.fieldView.getVisibleImageHeight();
        float totalHeight = viewHolder.vRoot.getHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.recyclerView.getLayoutParams();
        layoutParams.height = (int) (totalHeight - fieldImageHeight);
        viewHolder.recyclerView.setLayoutParams(layoutParams);
        viewHolder.recyclerView.requestLayout();
    }

    private void hookListeners() {
        // Moves the field item to the coordinates typed into the four inputs. If any input fails
        // to parse, for example empty or non-numeric text, nothing moves: the inputs reset to
        // start (0,0) and target (0.5,0.5) and a toast is shown.
        viewHolder.button.setOnClickListener(view -> {
            try {
                float startX = Float.parseFloat(viewHolder.etX.getText().toString());
                float startY = Float.parseFloat(viewHolder.etY.getText().toString());
                float endX = Float.parseFloat(viewHolder.etTargetX.getText().toString());
                float endY = Float.parseFloat(viewHolder.etTargetY.getText().toString());
                viewHolder.fieldView.setItemPosition(new NarrationMessageCoordinates(startX, startY),
                        new NarrationMessageCoordinates(endX, endY));
            } catch (Exception e) {
                viewHolder.etX.setText("0.0");
                viewHolder.etY.setText("0.0");
                viewHolder.etTargetX.setText("0.5");
                viewHolder.etTargetY.setText("0.5");
                Toast.makeText(getContext(), "Invalid [x,y] coordinates", Toast.LENGTH_SHORT).show();
            }
        });

        hookVideoControllerListeners();

        // The presenter decides what a summary click does; this fragment only forwards it.
        viewHolder.tvCheckSummary.setOnClickListener(view -> presenter.onCheckSummaryButtonClick());
    }

    private void hookVideoControllerListeners() {
        viewHolder.videoControllerViewHolder.ivStop.setOnClickListener(view -> presenter.onVideoControllerStop());
        viewHolder.videoControllerViewHolder.ivPlay.setOnClickListener(view -> presenter.onVideoControllerPlay());
        viewHolder.videoControllerViewHolder.ivForward.setOnClickListener(view -> presenter.onVideoControllerForward());
        viewHolder.videoControllerViewHolder.ivRewind.setOnClickListener(view -> presenter.onVideoControllerRewind());
    }

    /**
     * Any previous timer is cancelled first, so two timers never tick at once. The first tick
     * fires immediately and then every speedMs ms; speedMs must be positive or scheduleAtFixedRate
     * throws. TimerTask runs on the Timer's own thread, so the presenter call is posted to the
     * handler instead of being made directly.
     */
    @Override
    public void startTimer(int speedMs) {
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (presenter == null) return;
                handler.post(() -> presenter.onTimerUpdate());
            }
        }, 0, speedMs);
    }

    @Override
    public void stopTimer() {
        // A cancelled Timer cannot be scheduled again, which is why startTimer always creates a
        // new one; the cancelled instance stays in the field.
        if (timer == null) return;
        timer.purge();
        timer.cancel();
    }

    /**
     * Both timers stop with the view, so no further tick or countdown callback reaches the
     * presenter after the views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountdownTimer();
        stopTimer();
    }

    @Override
    public void refreshNarrationMessages(List<NarrationMessage> narrationMessages) {
        adapter.refreshNarrationMessages(narrationMessages);
    }

    /**
     * When a goal is scored, we launch a ball animation going from the start coordinates to the end
     * coordinates passed as parameters. These coordinates have a 2D range from 0-1.
     *
     * At the same time:
     * 1. We move the ball along a bezier curve from the start coordinates to the end coordinates.
     * 2. We scale the ball up to 3x.
     * 3. We reduce the ball alpha from 1 to 0.
     *
     * Finally we start the goal scoreboard animation.
     *
     * @param intervalMillis Base animation interval in milliseconds
     * @param startCoordinates Start position for the ball
     * @param endCoordinates Final position for the ball
     * */
    @Override
    public void launchGoalAnimation(final int intervalMillis, NarrationMessageCoordinates startCoordinates, NarrationMessageCoordinates endCoordinates) {
        // A detached fragment has no context, and the drawable below could not be loaded, so the
        // animation is skipped.
        final Context context = getContext();
        if (context == null) return;
        viewHolder.ivBall.setVisibility(View.VISIBLE);

        // Converts the 0-1 field coordinates into pixel points within the field view.
        PointF startPoint = viewHolder.fieldView.obtainPointFromCoordinates(startCoordinates);
        PointF endPoint = viewHolder.fieldView.obtainPointFromCoordinates(endCoordinates);

        // Trajectory path
        final Path path = new Path();
        // Quadratic curve whose control point shares the end's x and the start's y, so the ball
        // sets off level and bends toward the target. Example: start (100,500), end (900,200)
        // gives control point (900,500).
        path.moveTo(startPoint.x, startPoint.y);
        PointF p1 = new PointF();
        p1.x = endPoint.x;
        p1.y = startPoint.y;
        path.quadTo(p1.x, p1.y, endPoint.x, endPoint.y);

        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0f, 1f);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] ballPoint = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction is mapped to a distance along the curve, e.g. 0.5 on a
                // 1000 px path puts the ball 500 px along. getPosTan writes x and y into
                // ballPoint, and half the ball size is subtracted so the ball's centre follows the
                // path.
                float animVal = animation.getAnimatedFraction();
                PathMeasure pathMeasure = new PathMeasure(path, false);
                pathMeasure.getPosTan(animVal * pathMeasure.getLength(), ballPoint, null);

                viewHolder.ivBall.setX(ballPoint[0] - viewHolder.ivBall.getWidth() / 2);
                viewHolder.ivBall.setY(ballPoint[1] - viewHolder.ivBall.getHeight() / 2);
            }
        });

        /*
         * Custom scale animation: the ball starts at the field shield size and grows up to 3x.
         */
        float[] shieldSize = viewHolder.fieldView.getShieldSize();
        // Measuring with UNSPECIFIED gives the image's natural size even when the view has not
        // been laid out, and that size sets the starting scale.
        viewHolder.ivBall.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float[] scaleFactor = new float[]{
                (float) viewHolder.ivBall.getMeasuredWidth(),
                (float) viewHolder.ivBall.getMeasuredHeight()};

        final float targetScale = 3.0f;
        // Starting scale is shield width divided by ball width, e.g. a 60 px shield and a 120 px
        // ball start at 0.5 and grow to 3.0. Y reuses the X factor so the ball keeps its aspect
        // ratio.
        float ballScaleX = shieldSize[0] / scaleFactor[0];
        float ballScaleY = ballScaleX;

        PropertyValuesHolder scaleXPropertyHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, ballScaleX, targetScale);
        PropertyValuesHolder scaleYPropertyHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, ballScaleY, targetScale);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                viewHolder.ivBall,
                scaleXPropertyHolder,
                scaleYPropertyHolder);

        // Four evenly spaced keyframes 1,1,1,0 keep the ball opaque for the first two thirds and
        // fade it only in the last third. With intervalMillis 1000, the set runs 2000 ms and the
        // fade takes about the last 667 ms.
        ObjectAnimator goalAnimator = ObjectAnimator.ofFloat(viewHolder.ivBall,
                "alpha", 1f, 1f, 1f, 0f);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The set-wide duration overrides each child's duration, so movement, scaling and fading
        // all finish together.
        animatorSet.setDuration(intervalMillis * 2);
        animatorSet.playTogether(translateAnimator, scaleAnimator, goalAnimator);

        // Balón en movimeinto
        final Drawable drawable = context.getResources().getDrawable(R.drawable.animacion_balon_daily);
        viewHolder.ivBall.setImageDrawable(drawable);
        // The cast requires the drawable resource to be an AnimationDrawable; its frames cycle
        // while the ball flies and are stopped when the set ends.
        final AnimationDrawable anim = (AnimationDrawable) viewHolder.ivBall.getDrawable();
        anim.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns the ball to its resting state: origin position, scale 1, hidden and
                // fully opaque. The next goal animation then starts from the same values, and only
                // after that is the scoreboard sequence chained.
                anim.stop();
                viewHolder.ivBall.setX(0);
                viewHolder.ivBall.setY(0);
                viewHolder.ivBall.setScaleX(1);
                viewHolder.ivBall.setScaleY(1);

                viewHolder.ivBall.setVisibility(View.INVISIBLE);
                viewHolder.ivBall.setAlpha(1.0f);

                launchGoalFootballerAnimation(intervalMillis);
            }
        });
        animatorSet.start();
    }

    /**
     * At the end of the goal animation, we start the goal scoreboard animation. When the goal board
     * fades away, we notify the presenter.
     * */
    private void launchGoalFootballerAnimation(final int intervalMillis) {
        // Timeline after the ball lands: a 300 ms fade-in, a hold of intervalMillis*2, a 300 ms
        // fade-out, then a wait of intervalMillis before the presenter is told. With
        // intervalMillis 1000 that is 300+2000+300+1000 = 3600 ms.
        ObjectAnimator goalFadeInAnimator = ObjectAnimator.ofFloat(viewHolder.clGoal, View.ALPHA, 0.0f, 1.0f);
        goalFadeInAnimator.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animator) {
                // Made visible only when the fade starts, since alpha begins at 0. After the
                // fade-out the board stays VISIBLE at alpha 0.
                viewHolder.clGoal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator goalFadeOutAnimator = ObjectAnimator.ofFloat(
                        viewHolder.clGoal, View.ALPHA, 1.0f, 0.0f);
                goalFadeOutAnimator.setDuration(300);
                goalFadeOutAnimator.addListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Wait for the transition interval time
                        handler.postDelayed(() -> presenter.onGoalAnimationEnded(), intervalMillis);
                    }
                });
                // The start delay acts as the hold time during which the goal board stays fully
                // shown.
                goalFadeOutAnimator.setStartDelay(intervalMillis * 2);
                goalFadeOutAnimator.start();
            }

        });
        goalFadeInAnimator.setDuration(300);
        goalFadeInAnimator.start();
    }

    @Override
    public void setFieldItemPosition(NarrationMessageCoordinates startCoordinates, NarrationMessageCoordinates endCoordinates) {
        viewHolder.fieldView.setItemPosition(startCoordinates, endCoordinates);
    }

    @Override
    public void hideItem() {
        viewHolder.fieldView.hideItem();
    }

    @Override
    public void showItem() {
        viewHolder.fieldView.showItem();
    }

    @Override
    public void setFieldItemUpperText(String text) {
        viewHolder.fieldView.setFieldItemUpperText(text);
    }

    @Override
    public void setFieldItemLowerText(String text) {
        viewHolder.fieldView.setFieldItemLowerText(text);
    }

    @Override
    public void setMinuteText(String text) {
        viewHolder.headerViewHolder.tvTime.setText(text);
    }

    @Override
    public void setLeftUsernameText(String text) {
        viewHolder.headerViewHolder.tvLeftUsername.setText(text);
    }

    @Override
    public void setRightUsernameText(String text) {
        viewHolder.headerViewHolder.tvRightUsername.setText(text);
    }

    @Override
    public void setLeftScoreText(String text) {
        viewHolder.headerViewHolder.tvLeftScore.setText(text);
    }

    @Override
    public void setRightScoreText(String text) {
        viewHolder.headerViewHolder.tvRightScore.setText(text);
    }

    @Override
    public void showMessageBox() {
        showView(viewHolder.tvUpperMessage);
        showView(viewHolder.tvLowerMessage);
    }

    @Override
    public void hideMessageBox() {
        hideView(viewHolder.tvUpperMessage);
        hideView(viewHolder.tvLowerMessage);
    }

    @Override
    public void setMessageUpperText(String text) {
        viewHolder.tvUpperMessage.setText(text);
    }

    @Override
    public void setMessageLowerText(String text) {
        viewHolder.tvLowerMessage.setText(text);
    }

    @Override
    public void setHomeScoreText(String text) {
        viewHolder.tvHomeScore.setText(text);
    }

    @Override
    public void setAwayScoreText(String text) {
        viewHolder.tvAwayScore.setText(text);
    }

    /**
     * Restarts the fixed-rate tick with the new period; ticks already posted to the handler still
     * run.
     */
    @Override
    public void changeSpeed(int speedMs) {
        stopTimer();
        startTimer(speedMs);
    }

    @Override
    public void loadHomeShield(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivHomeShield);
    }

    @Override
    public void loadAwayShield(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivAwayShield);
    }

    @Override
    public void setFieldItemCustomColor(int color) {
        viewHolder.fieldView.setFieldItemCustomColor(color);
    }

    @Override
    public void loadFieldItemShield(String imageUrl) {
        viewHolder.fieldView.loadFieldItemShieldImage(imageUrl);
    }

    @Override
    public void setGoalFootballerName(String text) {
        viewHolder.tvGoalFootballerName.setText(text);
    }

    @Override
    public void setGoalFootballer(Footballer footballer) {
        viewHolder.pvGoal.drawPlayer(footballer);
    }

    @Override
    public void setGoalShield(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivGoalShield);
    }

    @Override
    public void setMessageLowerColor(int color) {
        viewHolder.tvLowerMessage.setBackgroundColor(color);
    }

    @Override
    public void showVideoControllers() {
        viewHolder.videoControllerViewHolder.vRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoControllers() {
        viewHolder.videoControllerViewHolder.vRoot.setVisibility(View.GONE);
    }

    /**
     * The timer is stopped first because its task reads the presenter field, which
     * initializeFragment replaces. Listeners are not hooked again: their lambdas also read that
     * field, so they reach the new presenter. The countdown timer is left running. Events that
     * arrive while detached are ignored.
     */
    public void onEventMainThread(OnRefreshLiveMatch event) {
        if (getContext() == null) return;
        liveMatch = event.getLiveMatch();
        stopTimer();
        initializeFragment();
    }

    /**
     * Passes refreshed data to the current presenter; ignored while the fragment has no context.
     */
    public void onEventMainThread(OnRefreshFirebaseMatchData event) {
        if (getContext() == null) return;
        presenter.onRefreshFirebaseMatchData(event.getFirebaseMatchData());
    }

    @Override
    public void setLeftConnectedText(String text) {
        viewHolder.headerViewHolder.tvHomeLiveConnected.setText(text);
    }

    @Override
    public void setRightConnectedText(String text) {
        viewHolder.headerViewHolder.tvAwayLiveConnected.setText(text);
    }

    @Override
    public void setLeftBonusText(String text) {
        viewHolder.headerViewHolder.tvHomeLiveBonus.setText(text);
    }

    @Override
    public void setRightBonusText(String text) {
        viewHolder.headerViewHolder.tvAwayLiveBonus.setText(text);
    }

    @Override
    public void setLeftDisconnectedText(String text) {
        viewHolder.headerViewHolder.tvHomeLiveDisconnected.setText(text);
    }

    @Override
    public void setRightDisconnectedText(String text) {
        viewHolder.headerViewHolder.tvAwayLiveDisconnected.setText(text);
    }

    @Override
    public void hideHomeConnectedItems() {
        viewHolder.headerViewHolder.tvHomeLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.tvHomeLiveConnected.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivHomeLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivHomeLiveCircle.setVisibility(View.GONE);
    }

    @Override
    public void hideHomeDisconnected() {
        viewHolder.headerViewHolder.tvHomeLiveDisconnected.setVisibility(View.GONE);
    }

    @Override
    public void hideAwayConnectedItems() {
        viewHolder.headerViewHolder.tvAwayLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.tvAwayLiveConnected.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivAwayLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivAwayLiveCircle.setVisibility(View.GONE);
    }

    @Override
    public void hideAwayDisconnected() {
        viewHolder.headerViewHolder.tvAwayLiveDisconnected.setVisibility(View.GONE);
    }

    /**
     * Hides the connected group before showing the disconnected label, so through these show calls
     * a side never displays both states at once.
     */
    @Override
    public void showHomeDisconnected() {
        hideHomeConnectedItems();
        viewHolder.headerViewHolder.tvHomeLiveDisconnected.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAwayDisconnected() {
        hideAwayConnectedItems();
        viewHolder.headerViewHolder.tvAwayLiveDisconnected.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showHomeDisconnected: the disconnected label is hidden before the connected group
     * is shown.
     */
    @Override
    public void showHomeConnectedItems() {
        hideHomeDisconnected();
        viewHolder.headerViewHolder.tvHomeLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.tvHomeLiveConnected.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivHomeLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivHomeLiveCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAwayConnectedItems() {
        hideAwayDisconnected();
        viewHolder.headerViewHolder.tvAwayLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.tvAwayLiveConnected.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivAwayLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivAwayLiveCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeSpinner() {
        // INVISIBLE keeps the spinner's space in the header, unlike the clock items, which use
        // GONE and collapse.
        viewHolder.headerViewHolder.ivTimeSpinner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTimeSpinner() {
        viewHolder.headerViewHolder.ivTimeSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeText() {
        viewHolder.headerViewHolder.tvTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showClock() {
        viewHolder.headerViewHolder.ivClock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClockTime() {
        viewHolder.headerViewHolder.tvClockTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClock() {
        viewHolder.headerViewHolder.ivClock.setVisibility(View.GONE);
    }

    @Override
    public void hideClockTime() {
        viewHolder.headerViewHolder.tvClockTime.setVisibility(View.GONE);
    }

    /**
     * Replaces any running countdown. The presenter receives the remaining milliseconds about once
     * per second until millisUntilFinished has elapsed, and nothing extra happens on finish.
     */
    @Override
    public void startCountdownTimer(long millisUntilFinished) {
        stopCountdownTimer();
        countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.onCountDownTimerUpdate(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void stopCountdownTimer() {
        // The cancelled instance stays in the field; startCountdownTimer replaces it on the next
        // start.
        if (countDownTimer == null) return;
        countDownTimer.cancel();
    }

    @Override
    public void setCountdownTimerText(String text) {
        viewHolder.headerViewHolder.tvClockTime.setText(text);
    }

    @Override
    public void showTimeText() {
        viewHolder.headerViewHolder.tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCheckSummaryButton() {
        showView(viewHolder.tvCheckSummary);
    }

    @Override
    public void setCheckSummaryText(String text) {
        viewHolder.tvCheckSummary.setText(text);
    }

    @Override
    public void hideCheckSummaryButton() {
        hideView(viewHolder.tvCheckSummary);
    }

}
