/*
 * A custom RelativeLayout that inflates the not_normal_league layout, builds its own
 * NotNormalLeaguePresenterImpl and implements NotNormalLeagueView by writing into the inflated
 * child views. The owner must call initialize with a navigator to start the presenter, and
 * onDestroyView to stop its timer. While attached to a window it is registered on the EventBus, so
 * OnPlanetUp events reach the presenter on the main thread and recolour the background.
 */
package com.fennenex.view.leaguebanner.notnormalleague;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeaguePresenter;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeaguePresenterImpl;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeagueView;

import de.greenrobot.event.EventBus;

public class NotNormalLeague extends RelativeLayout implements NotNormalLeagueView{

    private Views vw;
    private NotNormalLeaguePresenter presenter;

    public NotNormalLeague(Context context) {
        super(context);
        init();
    }

    public NotNormalLeague(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotNormalLeague(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: inflation comes first so the children exist before vw is built and
     * hookListeners looks up the button, and the presenter gets this view before any listener can
     * call it.
     */
    private void init(){
        inflateViews();
        vw = new Views(this);
        presenter = new NotNormalLeaguePresenterImpl();
        presenter.setView(this);
        hookListeners();
    }

    @Override
    public void loadBackgroundColor(int color) {
        RelativeLayout rlRoot = (RelativeLayout) vw.get(R.id.not_normal_league_rl_root);
        rlRoot.setBackgroundColor(color);
    }


    /*********************************/
    /*      PRIVATE METHODS          */
    /*********************************/

    private void inflateViews(){
        // The inflated layout is added explicitly as this layout's child, then a redraw is
        // requested.
        View contenedor = Layer.inflar(getContext(), R.layout.not_normal_league, this, false);
        addView(contenedor);
        invalidate();
    }


    /*********************************/
    /*      PUBLIC METHODS           */
    /*********************************/

    public void initialize(LeagueBannerNavigator navigator){
        // The constructors do not call this; until the owner calls it, no texts, colour or timer
        // are set and clicks are ignored.
        presenter.initialize(navigator);
    }

    @Override
    public void setNextLeagueText(String text) {
        TextView tvNextLeague = (TextView) vw.get(R.id.not_normal_league_tv_next_league);
        tvNextLeague.setText(text);
    }

    @Override
    public void setComingSoonText(String text) {
        // If the layout has no timer text view, the text is dropped.
        if(vw.get(R.id.not_normal_league_tv_timer) == null) return;
        TextView tvNextLeague = (TextView) vw.get(R.id.not_normal_league_tv_timer);
        tvNextLeague.setText(text);
    }

    public void onDestroyView(){
        presenter.onDestroyView();
    }

    @Override
    public void setLeagueButtonText(String text) {
        Button btLeague = (Button) vw.get(R.id.not_normal_league_bt_league);
        btLeague.setText(text);
    }

    /*********************************/
    /*            EVENTS             */
    /*********************************/

    private void hookListeners(){
        View btLeague = vw.get(R.id.not_normal_league_bt_league);
        btLeague.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLeagueButtonClick();
            }
        });
    }

    /**
     * Greenrobot EventBus finds this by its onEventMainThread name, so it runs on the main thread.
     */
    public void onEventMainThread(OnPlanetUp event){
        presenter.onPlanetUp();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Registration is paired with window attachment, so events arrive only while the banner is
        // attached, and re-attaching registers it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }
}
