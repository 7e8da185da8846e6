/*
 * Shows the result of a challenge match as a passive view. On activity creation it reads the match
 * JSON, the tournament flag and the victory points from the arguments or from saved state, and
 * hands them to a presenter that can then drive the texts, images, tints and visibility through
 * the view methods here. Click listeners forward taps to the presenter, and the presenter can call
 * back to navigate, share, or load a reward video through the hosting MainActivity. The goal list
 * is built one row per goal, after which two indicators fade as the goal table scrolls. Destroying
 * the view removes the scroll listener, notifies the presenter and posts tournament and sprint
 * update events.
 */
package com.fennenex.core.challengeresult;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.sprints.UpdatePlaySprints;
import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.busevents.tutorial.OnRetosResultadoLoaded;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.RetosDetalles;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.challengeresult.presenter.RetosResultadoPresenter;
import com.fennenex.core.challengeresult.presenter.RetosResultadoPresenterImpl;
import com.fennenex.core.challengeresult.presenter.RetosResultadoView;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.league.league.customview.LeagueButton;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.ImageUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetosResultado extends CommonFragment implements RetosResultadoView {

    /**
     * Key for the victory points value, used both in the arguments and in the saved state; reads
     * default to 0 when it is absent.
     */
    private static final String VICTORY_POINTS = "victory_points";

    /**
     * Lookup wrapper over the inflated root, null until onActivityCreated; of the view setters,
     * only setCashText checks for that.
     */
    private Views views;

    private RetosResultadoPresenter presenter;
    /**
     * The inputs actually in use, either getArguments() or a bundle rebuilt from saved state;
     * onSaveInstanceState reads its values back from here.
     */
    private Bundle bundle;
    /**
     * Registered by loadScrollViewBars and kept so onDestroyView can unregister it; it stays null
     * when the goal table ended up with no rows.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.retos_resultado, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the three values are copied from the saved state into a fresh bundle, so
        // the presenter gets what onSaveInstanceState stored; missing keys read as null, false and
        // 0.
        if(savedInstanceState != null){
            this.bundle = new Bundle();
            bundle.putString("data", savedInstanceState.getString("data"));
            bundle.putBoolean("torneo", savedInstanceState.getBoolean("torneo"));
            bundle.putInt(VICTORY_POINTS, savedInstanceState.getInt(VICTORY_POINTS));
        }
        else
            this.bundle = getArguments();
        // Built before the presenter starts, so any view callback made during initialize() can
        // find its widgets.
        views = new Views(getView());

        JSONObject data = null;
        try {
            data = new JSONObject(bundle.getString("data"));
        }
        catch (JSONException e) {
            // Requesting the close does not stop this method, so the presenter is still created
            // and receives a null data object.
            closeFragment();
        }

        presenter = new RetosResultadoPresenterImpl();
        presenter.setView(this);
        // The tournament flag defaults to false and the victory points to 0 when the keys are
        // absent.
        presenter.setData(data, bundle.getBoolean("torneo", false), bundle.getInt(VICTORY_POINTS, 0));
        // setView and setData come first, so the presenter has both its view and its inputs when
        // initialize runs.
        presenter.initialize();
        // Listeners are attached only after initialize, so no tap reaches the presenter before it
        // has been set up.
        setListeners();
    }

    /**
     * Each of the five tappable widgets only forwards to a presenter handler; any visible result
     * comes back through the view methods.
     */
    public void setListeners(){
        views.get(R.id.retos_resultado_iv_continuar).setOnClickListener(view -> presenter.onContinueClick());
        views.get(R.id.retos_resultado_iv_nombre_1).setOnClickListener(view -> presenter.onName1Click());
        views.get(R.id.retos_resultado_iv_nombre_2).setOnClickListener(view -> presenter.onName2Click());
        views.get(R.id.retos_resultado_tvp_share_facebook).setOnClickListener(view -> presenter.onShareClick());
        views.get(R.id.retos_resultado_iv_video_reward).setOnClickListener(view -> presenter.onVideoRewardClick());
    }

    @Override
    public void loadTacticsButton(ChallengeResult challengeResult, String text) {
        LeagueButton leagueButton = (LeagueButton) views.get(R.id.retos_resultado_lb_see_tactic);
        // Without tactics the button is hidden and gets no click listener.
        if(challengeResult.getTactics() == null || challengeResult.getTactics().size() == 0) {
            leagueButton.setVisibility(View.GONE);
            return;
        }
        leagueButton.setVisibility(View.VISIBLE);
        ((TextView)leagueButton.findViewById(R.id.retos_resultado_tv_see_tactic)).setText(text);
        ImageView image = (ImageView)leagueButton.findViewById(R.id.retos_resultado_iv_tactic_status);
        // BAD, NORMAL and GOOD each select their own status drawable; any other value leaves the
        // image the layout already shows.
        switch (challengeResult.getFingerType()){
            case BAD:
                image.setImageResource(R.drawable.etiqueta_derrota);
                break;
            case NORMAL:
                image.setImageResource(R.drawable.etiqueta_empate);
                break;
            case GOOD:
                image.setImageResource(R.drawable.etiqueta_victoria);
                break;
        }
        // The lambda captures this same challengeResult, so the details screen shows the tactics
        // of the match that produced the button.
        leagueButton.setOnClickListener(view -> miInterfaz.cambiarDeFragment(TacticDetails.newInstance(challengeResult)));
    }

    @Override
    public void syncMatchVictoryAchievement() {
        GPSAchievements.syncMatchVictoryArchievements();
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setBackground(String url) {
        ImageDownloaderProvider.get().setImageCacheTagged(url, (ImageView)getView().findViewById(R.id.retos_resultado_iv_background));
    }

    @Override
    public void setPancartaText(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_pancarta)).setText(text);
    }

    @Override
    public void setContinuarText(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_continuar)).setText(text);
    }

    @Override
    public void setHeaderSectionText(String text) {
        ((TextView)views.get(R.id.cabecera_02_tv_seccion)).setText(text);
    }

    @Override
    public void setShareText(String text) {
        ((TextView)views.get(R.id.retos_resultado_tvp_share_facebook)).setText(text);
    }

    @Override
    public void tintPancarta(int color) {
        // The drawable and mask are fixed, so only the color passed in changes between results.
        ImageUtils.setTint((ImageView)views.get(R.id.retos_resultado_iv_pancarta), R.drawable.deco_title_resultado_victoria, R.drawable.deco_title_resultado_victoria_mask, color);
    }

    @Override
    public void setShield1Image(String url) {
        ImageDownloaderProvider.get().setImageCacheTagged(url, (ImageView)views.get(R.id.retos_resultado_iv_shield_1));
    }

    @Override
    public void setShield2Image(String url) {
        ImageDownloaderProvider.get().setImageCacheTagged(url, (ImageView)views.get(R.id.retos_resultado_iv_shield_2));
    }

    @Override
    public void setName1Mask() {
        ImageUtils.setTint((ImageView)views.get(R.id.retos_resultado_iv_nombre_1), R.drawable.btn_team_details, R.drawable.btn_team_details_mask);
    }

    @Override
    public void setName2Mask() {
        ImageUtils.setTint((ImageView)views.get(R.id.retos_resultado_iv_nombre_2), R.drawable.btn_team_details, R.drawable.btn_team_details_mask);
    }

    @Override
    public void tintContinueButton(int color) {
        ImageUtils.setTint((ImageView)views.get(R.id.retos_resultado_iv_continuar), R.drawable.btn_aceptar, R.drawable.mask_aceptar, color);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the hierarchy is torn down stops the lambda from firing against,
        // and holding on to, the destroyed views.
        if(scrollChangedListener != null){
            views.get(R.id.retos_resultado_sv).getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollChangedListener = null;
        }
        presenter.onDestroyView();
        // These two events are posted every time this view is destroyed, including on recreation,
        // so their subscribers hear about it whenever the result view goes away.
        EventBus.getDefault().post(new UpdateTournaments());
        EventBus.getDefault().post(new UpdatePlaySprints());
        // Back navigation is turned on again when leaving, just as goToDetailsFragment does before
        // switching screens.
        miInterfaz.setBackEnabled(true);
        super.onDestroyView();
    }

    @Override
    public void showExperience() {
        views.get(R.id.retos_resultado_ll_exp).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExperience() {
        views.get(R.id.retos_resultado_ll_exp).setVisibility(View.GONE);
    }

    @Override
    public void setExperienceText(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_exp)).setText(text);
    }

    @Override
    public void showCash() {
        views.get(R.id.retos_resultado_ll_cash).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCash() {
        views.get(R.id.retos_resultado_ll_cash).setVisibility(View.GONE);
    }

    @Override
    public void setCashText(String text) {
        // This is the one setter that tolerates a missing views wrapper or cash text view, so it
        // can be called without a crash before onActivityCreated or after the lookup fails.
        if(views != null && views.get(R.id.retos_resultado_tv_cash) != null){
            ((TextView)views.get(R.id.retos_resultado_tv_cash)).setText(text);
        }

    }

    @Override
    public void setName1(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_nombre_1)).setText(text);
    }

    @Override
    public void setName2(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_nombre_2)).setText(text);
    }

    @Override
    public void setTeam1Value(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_team_value_1)).setText(text);
    }

    @Override
    public void setTeam2Value(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_team_value_2)).setText(text);
    }

    @Override
    public void setGoals1(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_goles_1)).setText(text);
    }

    @Override
    public void setGoals2(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_goles_2)).setText(text);
    }

    @Override
    public void setShareVisibility(boolean visible) {
        views.get(R.id.retos_resultado_tvp_share_facebook).setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void loadGoals(JSONObject partido, JSONObject local, JSONObject visitante) {
        // Each object in the match's "goles" array becomes one table row. Its "equipo" value picks
        // the side: "local" fills the left columns, "visitante" the right, and any other value
        // drops the row without adding it.
        Gson gson = new Gson();
        View row;
        TableLayout tableLayout = (TableLayout)views.get(R.id.retos_resultado_tl_container);
        JSONArray goles = Data.getInstance(partido).getJSONArray("goles").toJSONArray();
        String nameWithMinute;
        Footballer footballer;
        // Running tallies. Each one is increased before being written, so a row shows the score
        // after its goal: goals by local, visitante, local give 1-0, 1-1, 2-1.
        int TEAM1 = 0;
        int TEAM2 = 0;
        JSONObject jsonGol;
        // The loop bound is read through the Data wrapper again on every pass.
        for(int futbolista=0; futbolista < Data.getInstance(goles).toJSONArray().length(); futbolista++){
            jsonGol = Data.getInstance(goles).getJSONObject(futbolista).toJSONObject();
            row = Layer.inflar(getActivity(), R.layout.item_goles, tableLayout, false);
            // A row that fails to inflate is skipped and does not count toward either tally.
            if(row == null)
                continue;

            if("local".equals(Data.getInstance(jsonGol).getString("equipo").toString())){
                TEAM1++;
                row.findViewById(R.id.item_goles_iv_ball_1).setVisibility(View.VISIBLE);
                row.findViewById(R.id.item_goles_nombre_1).setVisibility(View.VISIBLE);
                row.findViewById(R.id.item_goles_minuto_1).setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the unused side's space, so both columns hold
                // their positions in every row.
                row.findViewById(R.id.item_goles_iv_ball_2).setVisibility(View.INVISIBLE);
                row.findViewById(R.id.item_goles_nombre_2).setVisibility(View.INVISIBLE);
                row.findViewById(R.id.item_goles_minuto_2).setVisibility(View.INVISIBLE);

                ((TextView)row.findViewById(R.id.item_goles_minuto_1)).setText(TEAM1 + "-" + TEAM2);
                // The label starts as the raw minute. When the scorer's id is found in the team
                // roster it becomes, for minute 37, "37' " followed by the nickname; otherwise
                // only the minute is shown.
                nameWithMinute = Data.getInstance(jsonGol).getString("minuto").toString();
                // The roster is rebuilt from the team's "plantilla" array for every goal, which
                // parses every player again each time.
                footballer = obtainRoster(gson , local).getFootballerById(Data.getInstance(jsonGol).getInt("id_futbolista").toInt());
                if(footballer != null)
                    nameWithMinute = String.format("%s' %s", nameWithMinute, footballer.getNickname());
                ((TextView)row.findViewById(R.id.item_goles_nombre_1)).setText(nameWithMinute);
            }
            else if("visitante".equals(Data.getInstance(jsonGol).getString("equipo").toString())){
                TEAM2++;
                row.findViewById(R.id.item_goles_iv_ball_1).setVisibility(View.INVISIBLE);
                row.findViewById(R.id.item_goles_nombre_1).setVisibility(View.INVISIBLE);
                row.findViewById(R.id.item_goles_minuto_1).setVisibility(View.INVISIBLE);
                row.findViewById(R.id.item_goles_iv_ball_2).setVisibility(View.VISIBLE);
                row.findViewById(R.id.item_goles_nombre_2).setVisibility(View.VISIBLE);
                row.findViewById(R.id.item_goles_minuto_2).setVisibility(View.VISIBLE);
                ((TextView)row.findViewById(R.id.item_goles_minuto_2)).setText(TEAM1 + "-" + TEAM2);

                nameWithMinute = Data.getInstance(jsonGol).getString("minuto").toString();
                // Visiting goals look the scorer up in the visitor's roster, so an id shared by
                // both squads still resolves to the right team.
                footballer = obtainRoster(gson , visitante).getFootballerById(Data.getInstance(jsonGol).getInt("id_futbolista").toInt());
                if(footballer != null)
                    nameWithMinute = String.format("%s' %s", nameWithMinute, footballer.getNickname());
                ((TextView)row.findViewById(R.id.item_goles_nombre_2)).setText(nameWithMinute);
            }
            else
                continue;

            // Only rows filled by one of the two branches reach the table.
            tableLayout.addView(row);
        }

        // Runs after all rows are added, because it measures the filled table.
        loadScrollViewBars();
    }

    @Override
    public void loadTutorial(boolean torneo) {
        // In a tournament this increments the round counter and posts the loaded event; otherwise
        // it may open the pending tutorial.
        if(torneo){
            TutorialManager.getInstance().incrementTournamentRoundPlayed();
            postFragmentLoadedEvent();
        }
        else{
            boolean hayCapaActiva = TutorialManager.getInstance().hasLayerOnScreen();
            // The tutorial opens only when a sequence is undone, no tutorial layer is showing and
            // the view still exists; posting defers the fragment change until the current work on
            // the UI thread has finished.
            if(TutorialManager.getInstance().hasUndoneSequence() && !hayCapaActiva && getView() != null){
                getView().post(() -> miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment()));

            }
        }
    }

    @Override
    public void goToDetailsFragment(boolean local, String response) {
        // extra_data is added only for a non-null response; extra_local is always set.
        CommonFragment fragment = new RetosDetalles();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_local", local);
        if(response != null){
            bundle.putString("extra_data", response);
        }
        miInterfaz.setBackEnabled(true);
        fragment.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void shareContent(String title, String description, String imageUrl, String caption, int groupId) {
        // If no friend is found for groupId, nothing is shared.
        FacebookFriend friend = UserManager.getInstance().getFacebookInGameFriends().get(groupId);
        if (friend == null)
            return;
        ((MainActivity) getActivity()).getFacebookManager().shareContent(getActivity(), friend.getFacebookId(), title, description, imageUrl, caption);
    }

    @Override
    public void showVideoRewardButton() {
        views.get(R.id.retos_resultado_rl_video_reward).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoRewardButton() {
        views.get(R.id.retos_resultado_rl_video_reward).setVisibility(View.GONE);
    }

    @Override
    public void setVideoRewardButtonText(String text) {
        ((TextView)views.get(R.id.retos_resultado_tv_video_reward)).setText(text);
    }

    @Override
    public void tintVideoRewardButton(int color) {
        ImageUtils.setTint((ImageView)views.get(R.id.retos_resultado_iv_video_reward), R.drawable.btn_aceptar, R.drawable.mask_aceptar, color);
    }

    @Override
    public void attachVideoCallback(VideoCallback callback) {
        ((MainActivity)miInterfaz).getFMAds().attachVideoCallback(callback);
    }

    @Override
    public void detachVideoCallback(VideoCallback callback) {
        ((MainActivity)miInterfaz).getFMAds().detachVideoCallback(callback);
    }

    @Override
    public void showVideoReward(VideoLocation videoLocation, VideoCallback videoCallback) {
        ((MainActivity)miInterfaz).getFMAds().loadVideo(videoLocation, videoCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the values back from bundle with the same defaults used when reading them, so
        // onActivityCreated can rebuild the inputs after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("data", bundle.getString("data"));
        outState.putBoolean("torneo", bundle.getBoolean("torneo", false));
        outState.putInt(VICTORY_POINTS, bundle.getInt(VICTORY_POINTS, 0));
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    private void postFragmentLoadedEvent(){
        // Without a view no event is posted; otherwise it is posted to the view's queue and fires
        // after the current UI work.
        if(getView() == null)
            return;
        getView().post(() -> EventBus.getDefault().post(new OnRetosResultadoLoaded()));
    }

    /**
     * Shows an up indicator and a down indicator over the goal table only when the table is taller
     * than its container, then fades each one as the scroll position nears either end.
     */
    private void loadScrollViewBars(){
        ScrollView sv = (ScrollView) views.get(R.id.retos_resultado_sv);
        final TableLayout tl = (TableLayout) views.get(R.id.retos_resultado_tl_container);
        final RelativeLayout viewParent = (RelativeLayout) views.get(R.id.retos_resultado_rl_goles);

        // measure(0, 0) passes an UNSPECIFIED spec, giving natural heights before layout has
        // happened.
        tl.measure(0, 0);
        viewParent.measure(0, 0);
        final int tablaHeight = tl.getMeasuredHeight();
        final int contenedorHeight = viewParent.getMeasuredHeight();
        int tlChildViewCount = tl.getChildCount();
        // With no rows there is nothing to scroll, so no indicator state is set and no listener is
        // registered.
        if(tlChildViewCount == 0)
            return;
        View tlChildView = tl.getChildAt(0);
        tlChildView.measure(0, 0);
        // The height of the first row is the unit for both fade thresholds, on the premise that
        // the rows are about the same height.
        final int tablaUnoHeight = tlChildView.getMeasuredHeight();

        views.get(R.id.retos_resultado_iv_resumen_up).setVisibility(tablaHeight <= contenedorHeight?View.GONE:View.VISIBLE);
        views.get(R.id.retos_resultado_iv_resumen).setVisibility(tablaHeight <= contenedorHeight?View.GONE:View.VISIBLE);
        // This repeats the visibility choice made just above, and adds starting alphas: the up
        // indicator transparent and the down one opaque, since the table starts scrolled to the
        // top.
        if(tablaHeight <= contenedorHeight){
            views.get(R.id.retos_resultado_iv_resumen_up).setVisibility(View.GONE);
            views.get(R.id.retos_resultado_iv_resumen).setVisibility(View.GONE);
        }
        else{
            views.get(R.id.retos_resultado_iv_resumen_up).setVisibility(View.VISIBLE);
            views.get(R.id.retos_resultado_iv_resumen).setVisibility(View.VISIBLE);
            views.get(R.id.retos_resultado_iv_resumen_up).setAlpha(0.0f);
            views.get(R.id.retos_resultado_iv_resumen).setAlpha(1.0f);
        }

        final ScrollView mySV = sv;
        scrollChangedListener = () -> {
            int scrollY = mySV.getScrollY(); //for verticalScrollView
            // Once the views are gone, their lookups can return null, and the handler then does
            // nothing.
            if(views.get(R.id.retos_resultado_iv_resumen) == null || views.get(R.id.retos_resultado_iv_resumen_up) == null)
                return;
            // The up indicator fades in once the table has scrolled past half a row: with an 80 px
            // row, that means scrollY above 40.
            if(scrollY > tablaUnoHeight * 0.5f) {
                // Animations start only from exactly 0 or 1, so while a fade is mid-way, later
                // scroll events start no second animation.
                if (views.get(R.id.retos_resultado_iv_resumen_up).getAlpha() == 0.0f) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(R.id.retos_resultado_iv_resumen_up), "alpha", 0.0f, 1.0f);
                    animator.setDuration(150);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            }
            else{
                if (views.get(R.id.retos_resultado_iv_resumen_up).getAlpha() == 1.0f) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(R.id.retos_resultado_iv_resumen_up), "alpha", 1.0f, 0.0f);
                    animator.setDuration(150);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }

            }
            // tablaHeight - (contenedorHeight + scrollY) is the part still hidden below. With a
            // 600 px table, a 300 px container and an 80 px row, the down indicator fades out from
            // scrollY 260 on, because 600 - 560 = 40 is at most 40.
            if((tablaHeight - (contenedorHeight + scrollY )) <= tablaUnoHeight * 0.5f) {
                if (views.get(R.id.retos_resultado_iv_resumen).getAlpha() == 1.0f) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(R.id.retos_resultado_iv_resumen), "alpha", 1.0f, 0.0f);
                    animator.setDuration(150);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            }
            else {
                if (views.get(R.id.retos_resultado_iv_resumen).getAlpha() == 0.0f) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(R.id.retos_resultado_iv_resumen), "alpha", 0.0f, 1.0f);
                    animator.setDuration(150);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            }

        };
        // Registered on the ScrollView's tree observer, and removed again in onDestroyView through
        // the field.
        sv.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Each element of the "plantilla" array is turned back into a JSON string and parsed by Gson
     * into a Footballer; an empty array gives an empty Roster.
     */
    private Roster obtainRoster(Gson gson, JSONObject localPlayers) {
        JSONArray plantilla = Data.getInstance(localPlayers).getJSONArray("plantilla").toJSONArray();
        List<Footballer> footballerList = new ArrayList<>();
        for(int position=0; position < plantilla.length(); position++)
            footballerList.add(gson.fromJson(Data.getInstance(plantilla).getJSONObject(position).toJSONObject().toString(), Footballer.class));
        return new Roster(footballerList);
    }

    public boolean isFranchiseBattle() {
        // Read straight from getArguments() rather than from bundle, and not one of the keys
        // copied into saved state; it defaults to false.
        return getArguments().getBoolean("isFranchiseBattle", false);
    }

}
