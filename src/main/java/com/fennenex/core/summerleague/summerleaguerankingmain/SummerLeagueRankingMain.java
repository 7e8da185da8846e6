/*
 * Shows the summer league team ranking screen full screen, with a subheader image, three banners
 * and three buttons for the last-match ranking, the regular-season ranking and the season prizes.
 * On activity creation it creates the presenter, which at once calls back loadSubheader and
 * loadBanners with image URLs for the user's franchise team, and then it asks the server for both
 * rankings. The response callback stores the two ranking objects in fields that the button
 * listeners read later, fills the banner names from the last match's top entries and starts the
 * entrance animation. An empty "datos" object in the response closes the fragment instead.
 */
package com.fennenex.core.summerleague.summerleaguerankingmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.summerleague.SummerLeagueRankingAwards;
import com.fennenex.core.summerleague.SummerLeagueRankingRanking;
import com.fennenex.core.summerleague.summerleaguerankingmain.presenter.SummerLeagueRankingMainPresenter;
import com.fennenex.core.summerleague.summerleaguerankingmain.presenter.SummerLeagueRankingMainPresenterImpl;
import com.fennenex.core.summerleague.summerleaguerankingmain.presenter.SummerLeagueRankingMainView;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.data.Data;
import com.fennenex.lib.error.ErrorManager;
import com.fennenex.tools.Functions;

import org.json.JSONException;
import org.json.JSONObject;

public class SummerLeagueRankingMain extends CommonFragment implements SummerLeagueRankingMainView, FranchiseBattle {

    /**
     * Holds the three navigation buttons. It is looked up in onActivityCreated and read by
     * loadTextos, loadResources and loadListeners.
     */
    LinearLayout ll_botones;

    /**
     * Both rankings stay null until the server response supplies a non-empty object under the
     * matching key. The listeners hand them on as JSON text.
     */
    JSONObject lastMatchRanking;
    JSONObject seasonRanking;

    private SummerLeagueRankingMainPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.inc_summer_league_ranking_entrada, container, false);
        return v;
    }

    @Override
    public boolean isFullScreenFragment(){ return true; };

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Every step below looks up views in the inflated layout, so without a view nothing is set
        // up.
        if(getView() == null) return;

        // setView has to come before initialize, because initialize runs loadImages, which calls
        // loadSubheader and loadBanners on the view the presenter stores in setView.
        presenter = new SummerLeagueRankingMainPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // This must be assigned before loadResources and loadListeners run, since both call
        // findViewById on it without a null check.
        ll_botones = getView().findViewById(R.id.inc_summer_league_ranking_entrada_ll_botones);

        loadData();
        loadResources();
        loadTextos();
        loadListeners();
    }

    /**
     * Called by the presenter during initialize. It loads the URL into the subheader view through
     * the shared image downloader.
     */
    @Override
    public void loadSubheader(final String url) {
        ImageDownloaderProvider.get().setImageCache(url,
                (ImageView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_iv_subheader));
    }

    /**
     * url1, url2 and url3 go to banner views 1, 2 and 3 in that order.
     */
    @Override
    public void loadBanners(final String url1, final String url2, final String url3) {
        ImageDownloaderProvider.get().setImageCache(url1,
                (ImageView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_iv_banner_1));
        ImageDownloaderProvider.get().setImageCache(url2,
                (ImageView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_iv_banner_2));
        ImageDownloaderProvider.get().setImageCache(url3,
                (ImageView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_iv_banner_3));
    }

    /**
     * The header title is formatted with the siglas of the team found by the user's franchise team
     * id.
     */
    private void loadTextos(){
        if(ll_botones == null || getView() == null) return;

        ((TextView)ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_tv_ultimo_partido)).setText(Lang.get(R.string.league_lastGame));
        ((TextView)ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_tv_temporada)).setText(Lang.get(R.string.league_regularSeason));
        ((TextView)ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_tv_premios)).setText(Lang.get(R.string.league_seasonPrizes));
        ((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.league_teamRanking, Functions.getTeamById(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()).siglas));
    }

    /**
     * One colour, derived from the user's franchise team id, tints all three button backgrounds.
     * ll_botones is used here without a null check.
     */
    private void loadResources(){
        if(getView() == null) return;
        int color =  Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
        ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_iv_ultimo_partido).setBackgroundColor(color);
        ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_iv_temporada).setBackgroundColor(color);
        ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_iv_premios).setBackgroundColor(color);
    }

    private void loadListeners(){
        // lastMatchRanking stays null when the response lacks a non-empty "ranking_partido" or has
        // not arrived yet, so a tap before then does nothing.
        ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_tv_ultimo_partido).setOnClickListener(view -> {
            if(lastMatchRanking == null) return;
            // op 1 opens the ranking screen for the last match and op 2 for the season. Either way
            // the chosen ranking is passed as its JSON text under "JSON".
            SummerLeagueRankingRanking ranking = new SummerLeagueRankingRanking();
            Bundle arguments = new Bundle();
            arguments.putInt("op", 1);
            arguments.putString("JSON",lastMatchRanking.toString());
            ranking.setArguments(arguments);
            miInterfaz.cambiarDeFragment(ranking);
        });

        ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_tv_temporada).setOnClickListener(view -> {
            if(seasonRanking == null) return;
            SummerLeagueRankingRanking ranking = new SummerLeagueRankingRanking();
            Bundle arguments = new Bundle();
            arguments.putInt("op", 2);
            arguments.putString("JSON",seasonRanking.toString());
            ranking.setArguments(arguments);
            miInterfaz.cambiarDeFragment(ranking);
        });

        // The prizes button needs no server data, so it always opens the awards screen.
        ll_botones.findViewById(R.id.inc_summer_league_ranking_entrada_tv_premios).setOnClickListener(view -> {
            miInterfaz.cambiarDeFragment(new SummerLeagueRankingAwards());
        });
    }

    /**
     * The subheader slides down from -500 over 300 ms. Then banners 3, 2 and 1 drop from -600 with
     * a bounce, each lasting 500 ms and starting at 300, 800 and 1300 ms, so each one begins as
     * the previous ends (300+500=800, 800+500=1300). The sequence finishes at 1800 ms, and all
     * four views start invisible.
     */
    private void startAnimation(){
        if(getView() == null) return;
        new SimpleAnimation()
                .newAnimation(getView().findViewById(R.id.inc_summer_league_ranking_entrada_iv_subheader), "translationY", -500, 0)
                .setDuration(300)
                .setVisibilityInitial(View.INVISIBLE)
                .setVisibility(View.VISIBLE,false)
                .newAnimation(getView().findViewById(R.id.inc_summer_league_ranking_entrada_rl_banner_3), "translationY", -600, 0)
                .setDuration(500)
                .setStartDelay(300)
                .setVisibilityInitial(View.INVISIBLE)
                .setVisibility(View.VISIBLE,true)
                .setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
                .newAnimation(getView().findViewById(R.id.inc_summer_league_ranking_entrada_rl_banner_2), "translationY", -600, 0)
                .setDuration(500)
                .setStartDelay(800)
                .setVisibilityInitial(View.INVISIBLE)
                .setVisibility(View.VISIBLE,false)
                .setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
                .newAnimation(getView().findViewById(R.id.inc_summer_league_ranking_entrada_rl_banner_1), "translationY", -600, 0)
                .setDuration(500)
                .setStartDelay(1300)
                .setVisibilityInitial(View.INVISIBLE)
                .setVisibility(View.VISIBLE,false)
                .setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
                .start();
    }

    /**
     * Sends op=ranking_partido_temporada to league.php through ConnectToServerAsyncTask.
     * doOnResponse1 then reads the raw reply from receivedData.
     */
    private void loadData(){
        Runnable doOnResponse1 = new Runnable(){
            @Override
            public void run(){
                // On an error reported by ErrorManager the callback returns early: neither ranking
                // is stored, no banner text is set and startAnimation is not reached.
                if(ErrorManager.getInstance().check(receivedData)) return;

                Data response = Data.getInstance(receivedData);

                JSONObject data =  response.getJSONObject("datos").toJSONObject();

                // An empty "datos" object ends the screen rather than showing buttons that would
                // do nothing.
                if(data.length() == 0){
                    miInterfaz.finishFragment();
                    return;
                }

                // Each ranking is stored only when its object is non-empty. A missing or empty
                // object leaves the field null, and its button stays inert.
                if(Data.getInstance(data).getJSONObject("ranking_partido").toJSONObject().length() > 0) {
                    lastMatchRanking = Data.getInstance(data).getJSONObject("ranking_partido").toJSONObject();
                }

                if(Data.getInstance(data).getJSONObject("ranking_temporada").toJSONObject().length() > 0){
                    seasonRanking = Data.getInstance(data).getJSONObject("ranking_temporada").toJSONObject();
                }

                try {

                    // Names are read by index 0, 1 and 2. With fewer than three entries,
                    // getJSONObject throws JSONException, and the catch skips the remaining
                    // banners. With no "ranking_top" array at all, the banner texts are skipped.
                    if(getView() != null && lastMatchRanking != null && lastMatchRanking.optJSONArray("ranking_top") != null) {
                        ((TextView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_tv_banner_1)).setText(lastMatchRanking.optJSONArray("ranking_top").getJSONObject(0).optString("nombre"));
                        ((TextView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_tv_banner_2)).setText(lastMatchRanking.optJSONArray("ranking_top").getJSONObject(1).optString("nombre"));
                        ((TextView) getView().findViewById(R.id.inc_summer_league_ranking_entrada_tv_banner_3)).setText(lastMatchRanking.optJSONArray("ranking_top").getJSONObject(2).optString("nombre"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The animation starts even when banner names failed to load, because the
                // JSONException above is caught.
                startAnimation();
            }
        };

        ConnectToServerAsyncTask task = new ConnectToServerAsyncTask();
        task.execute(new Connect_Holder("league.php","op=ranking_partido_temporada", 2, null, doOnResponse1));
    }
}
