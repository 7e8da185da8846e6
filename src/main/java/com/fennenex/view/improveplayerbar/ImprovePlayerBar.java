/*
 * Shows a bar for a footballer whose improvement is in progress, with the player's figure, name, a
 * timer text and an accelerate button. It listens on the default EventBus for improvement start
 * and finish events and forwards them, along with accelerate clicks, to
 * ImprovePlayerBarPresenterImpl, which calls the view methods here. Delayed hiding and timer text
 * updates are posted through a MainThread.
 */
package com.fennenex.view.improveplayerbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarNavigator;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarPresenter;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarPresenterImpl;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarView;

import de.greenrobot.event.EventBus;

public class ImprovePlayerBar extends RelativeLayout implements ImprovePlayerBarView {

    private MainThread mainThread;
    private ImprovePlayerBarPresenter presenter;
    private Views views;

    public ImprovePlayerBar(Context context) {
        super(context);
        init();
    }

    public ImprovePlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImprovePlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The bar registers with the bus before the presenter is initialized and stays registered
     * until onDestroyView is called.
     */
    private void init(){
        inflateView();
        setClipChildren(false);

        mainThread = new MainThreadImpl();

        EventBus.getDefault().register(this);

        presenter = new ImprovePlayerBarPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        hookListeners();

        // In the layout editor the bar is forced visible so it can be previewed.
        if(isInEditMode())
            showBar();
    }

    private void inflateView() {
        View v = Layer.inflar(getContext(), R.layout.improve_player_bar, this, false);
        this.addView(v);
        views = new Views(this);
    }

    private void hookListeners() {
        views.get(R.id.improve_player_bar_ll_accelerate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAccelerateClick();
            }
        });
    }

    /**
     * The owner must call this when the hosting view goes away; it unregisters from the bus and
     * then notifies the presenter.
     */
    public void onDestroyView(){
        EventBus.getDefault().unregister(this);
        presenter.onDestroyView();
    }

    /**
     * Because of the onEventMainThread name, EventBus delivers this on the main thread; the
     * footballer from the event is passed to the presenter.
     */
    public void onEventMainThread(PlayerStartedImproving event){
        presenter.onImprovingPlayerStarted(event.getFootballer());
    }

    public void onEventMainThread(PlayerFinishedImproving event){
        presenter.onImprovingPlayerFinished();
    }

    /**
     * With instant true the bar hides at once on the calling thread; otherwise hiding is posted to
     * the main thread and happens later.
     */
    @Override
    public void hideBar(boolean instant) {
        if(instant){
            setVisibility(GONE);
            return;
        }

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void showBar() {
        setVisibility(VISIBLE);
    }

    @Override
    public void drawPlayer(Footballer footballer) {
        PlayerView player = (PlayerView) findViewById(R.id.improve_player_bar_jv);
        player.drawPlayer(footballer);
    }

    @Override
    public void setPlayerName(String text) {
        ((TextView) views.get(R.id.improve_player_bar_tv_playername)).setText(text);
    }

    @Override
    public void setAccelerateText(String text) {
        ((TextView) views.get(R.id.improve_player_bar_tv_accelerate)).setText(text);
    }

    @Override
    public void animateCircle() {

    }

    /**
     * The navigator goes straight to the presenter, which is created in init, so this can be
     * called any time after construction.
     */
    public void setNavigator(ImprovePlayerBarNavigator navigator){
        presenter.setNavigator(navigator);
    }

    /**
     * chrono is final so the posted Runnable can read it. The text view is looked up again when
     * the Runnable runs, and the update is skipped if it is not found.
     */
    @Override
    public void setChronoDisplayText(final String chrono) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if(views.get(R.id.improve_player_bar_tv_time)==null)return;
                ((TextView)views.get(R.id.improve_player_bar_tv_time)).setText(chrono);
            }
        });
    }

    @Override
    public void cancelCircleAnimation() {

    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }
}
