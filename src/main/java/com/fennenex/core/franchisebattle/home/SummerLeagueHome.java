/*
 * Builds the summer league home screen. It shows the user's franchise season ranking, the east and
 * west conference tables, a horizontal score calendar, a scoreboard for the user's current or next
 * match, a playoffs view and a collaborative booster panel driven by a presenter. On creation it
 * either paints straight from the shared Liga instance, or it first preloads the local database in
 * a background task and then asks league.php for fresh data. That data is merged into Liga before
 * loadView repaints everything. While a match is pending, a one-second Timer refreshes the
 * scoreboard countdown and reloads the home when the match state calls for it. A pending season
 * prize dims the screen and turns the ranking button into a collect-prize popup.
 */
package com.fennenex.core.franchisebattle.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.fennenex.adapters.ScoresAdapter;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.FranchisePlayoffs;
import com.fennenex.core.franchisebattle.home.presenter.SummerLeagueHomeFragmentPresenter;
import com.fennenex.core.franchisebattle.home.presenter.SummerLeagueHomeFragmentPresenterImpl;
import com.fennenex.core.franchisebattle.home.presenter.SummerLeagueHomeFragmentView;
import com.fennenex.core.franchisebattle.match.SummerLeagueMatch;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.franchisebattle.standings.SummerLeagueStanding;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.summerleague.SummerLeagueScores;
import com.fennenex.core.summerleague.summerleaguerankingmain.SummerLeagueRankingMain;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.CalendarioLiga;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.PremioSummerLeague;
import com.fennenex.data.summerleague.RankingLiga;
import com.fennenex.data.summerleague.RankingSeason;
import com.fennenex.data.summerleague.Scores;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.Data;
import com.fennenex.lib.error.ErrorManager;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SummerLeagueHome extends CommonFragment implements FranchiseBattle, SummerLeagueHomeFragmentView {

    /**
     * Preference key under which the summer database version is stored after a successful preload;
     * 0, the default when the key is absent, means no preload has been recorded.
     */
    private static final String SUMMER_VERSION = "summer_version";
    /**
     * Cancelled before a new one is scheduled, in ReloadHome and in onDestroyView; its ticks run
     * on the Timer's own thread and hop to the UI thread inside updateMarcadorHome.
     */
    private Timer tMarcadorHome; //Este timer se dispara cada segundo
    /**
     * Set from the freshly inflated scoreboard on each loadMarcador call; updateMarcadorHome skips
     * its update while this is null.
     */
    private TextView tvMarcador; //Es la label donde se actualiza el marcador
    /**
     * Created in initializeFragment with the main activity's ads object; it pushes booster state
     * into the view callbacks below and receives the booster taps wired in hookListeners.
     */
    private SummerLeagueHomeFragmentPresenter presenter;

    /**
     * Plays the two score bars' scaleX growth; it is started when the scoreboard drop animation
     * ends and cancelled in onDestroyView, and the same instance is reused across scoreboard
     * rebuilds.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Holds views found in the inflated layout, including the playoffs view and the booster
     * widgets; it is created in onCreateView, so every callback that touches it needs onCreateView
     * to have run.
     */
    private SummerLeagueHomeFragmentViewHolder viewHolder;

    /**
     * Only inflates the layout and caches its views; all data binding waits for onActivityCreated,
     * when getView() is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.summer_league_home, container, false);
        viewHolder = new SummerLeagueHomeFragmentViewHolder(v);
        return v;
    }

    /**
     * Sets up the presenter and paints the franchise logo and team-coloured backgrounds, then
     * chooses the data path: cached data when the arguments carry load_server=false and Liga asks
     * for no refresh, otherwise the database preload task followed by the server request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter must exist before any loadView call, because loadView calls
        // presenter.initialize.
        initializeFragment();

        //Logos
        ImageDownloaderProvider.get().setImageCache(
                Config.cdn.getUrl("summer_header_team_"+UserManager.getInstance().getUser().getIdFranchiseTeamBattle()+".png"),
                ((ImageView) getView().findViewById(R.id.liga_home_head_team_iv_logo)));

        //Color de Fondos
        ((View) getView().findViewById(R.id.liga_home_tv_full_rank_franq)
                .getParent())
                .setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));

        // The standings strip gets a fixed dark background, while the ranking strip above uses the
        // team colour.
        final View layStandings = (View) getView().findViewById(R.id.liga_home_tv_full_standings).getParent();
        layStandings.setBackgroundColor(Color.parseColor("#312e30"));

        //Si los argumentos piden no cargar del servidor se pinta con los datos actuales
        boolean cargarSinServidor = false;
        // Without arguments the flag stays false, so the server path is taken; with arguments but
        // no load_server key, the default true also leads to the server path.
        if(getArguments() != null)
            cargarSinServidor = ! getArguments().getBoolean("load_server", true);

        // Example: load_server=false with isUpdateHome() false paints from memory. If ReloadHome
        // has set the update flag, the server path runs even though the arguments asked not to
        // load.
        if (cargarSinServidor  && !Liga.getInstance().isUpdateHome())//No AutoRecarga del Home y No hay que forzar loadHome
            loadView();
        else {//Carga de BD si TEMPORADA ACTUAL

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

            int version = sp.getInt(SUMMER_VERSION, 0);
            // A stored version of 0 means no preload has happened; otherwise the database counts
            // as current when its version is at least the summer version in the user's home
            // section. Here the result only decides the debug toast, and CargaDatosLiga recomputes
            // it to decide whether to preload.
            boolean bd_actualizada = version != 0
                    && version >= UserManager.getInstance().getUser().getSections().getHome().getSummerVersion();
            if(bd_actualizada && Compatibility.debuggable)
                Toast.makeText(getActivity(), "PRECARGA BD LIGA", Toast.LENGTH_LONG).show();

            // The task shows the loading transition, preloads the database in the background when
            // needed, and then calls loadDatosHome back on the UI thread.
            CargaDatosLiga cargaDatosLiga = new CargaDatosLiga();
            cargaDatosLiga.execute();
        }

    }

    /**
     * Binds the presenter to this fragment as its view; it runs first in onActivityCreated.
     */
    private void initializeFragment() {
        presenter = new SummerLeagueHomeFragmentPresenterImpl(obtainMainAds());
        presenter.setView(this);
    }

    /**
     * Assumes the host interface is a MainActivity; any other host fails the cast.
     */
    private FMAds obtainMainAds() {
        return ((MainActivity) miInterfaz).getFMAds();
    }

    //Si hay premio de temporada disponible bloquea la pantalla y pinta el botón para recogerlo
    private void loadPremio(){
        // Runs only when a regular season reward is flagged and the user has a rank, where "-"
        // means no rank. It greys out the scoreboard, right column and match strip, removes their
        // navigation listeners and disables the playoffs view. It then looks up the prize row
        // whose posicion equals the rank.
        if(!Liga.getInstance().isRegularRewardAvailable() ||
                Liga.getInstance().getMy_rank().equals("-"))
            return;

        // A zero-length animation with fillAfter applies the half alpha at once and holds it; it
        // only changes the look, which is why the click listeners are cleared separately below.
        AlphaAnimation anim_no_click_liga = new AlphaAnimation(0.5f, 0.5f);
        anim_no_click_liga.setDuration(0);
        anim_no_click_liga.setFillAfter(true);

        getView().findViewById(R.id.liga_home_ll_marcador).startAnimation(anim_no_click_liga);
        getView().findViewById(R.id.liga_home_ll_col_der).startAnimation(anim_no_click_liga);
        getView().findViewById(R.id.liga_home_rl_partidos_horizontal).startAnimation(anim_no_click_liga);

        getView().findViewById(R.id.liga_home_tv_full_rank_franq).setOnClickListener(null);
        getView().findViewById(R.id.liga_home_tv_full_standings).setOnClickListener(null);
        getView().findViewById(R.id.liga_home_iv_mas_partidos).setOnClickListener(null);

        final FranchisePlayoffs playoffs = (FranchisePlayoffs) getView()
                .findViewById(R.id.summer_league_home_franchise_playoffs);
        // Disabled while the prize is pending and re-enabled in the collect callback.
        playoffs.setEnabled(false);

        PremioSummerLeague premio = null;
        final String[] args = {Liga.getInstance().getMy_rank()};
        // Prize rows are matched by position text, with the rank passed as a bound argument; only
        // the first matching row is used.
        Cursor c = Database.db.getPremios("posicion=?", args, null);
        if(c.moveToFirst()) premio = new PremioSummerLeague(c);

        // With no matching prize the method stops here, after the dimming and listener removal
        // above have already taken effect.
        if(premio == null) return;

        //Recoger el premio de esa temporada pulsando en el botón de Ranking de franquicia
        ((TextView) getView().findViewById(R.id.liga_home_tv_full_rank_franq)).setText(Lang.get(R.string.league_collectPrize));
        // The lambda needs an effectively final copy, because premio is reassigned above.
        final PremioSummerLeague finalPremio = premio;
        getView().findViewById(R.id.liga_home_tv_full_rank_franq).setOnClickListener(v -> {
            // If inflation returns null, the tap does nothing.
            View view = Layer.inflar(getActivity(), R.layout.inc_liga_popup_premio, null, false);
            if(view == null) return;

            LinearLayout ll = view.findViewById(R.id.inc_liga_popup_premio_ll_premio);
            ll.addView(PremioSummerLeague.getViewItemPremio(finalPremio, getActivity()));
            // Giving the popup the layout id as its view id lets removeLayerById find and close
            // this layer later, from both the close button and the collect button.
            view.setId(R.layout.inc_liga_popup_premio);

            //Por si es oro plata o bronce que lo pinte
            if(finalPremio.getPosicion().equals("A")){
                //Si es A ponemos Color ORO
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_titulo)).setTextColor(
                        getContext().getResources().getColor(R.color.item_liga_premio_oro));
                ((ImageView) view.findViewById(R.id.inc_liga_popup_premio_iv_aceptar)).setColorFilter(
                        getContext().getResources().getColor(R.color.item_liga_premio_oro));
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_aceptar)).setTextColor(
                        getContext().getResources().getColor(R.color.negro_textos));
            }
            else if(finalPremio.getPosicion().equals("B")){
                //Si es B ponemos Color PLATA
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_titulo)).setTextColor(
                        getContext().getResources().getColor(R.color.item_liga_premio_plata));
                ((ImageView) view.findViewById(R.id.inc_liga_popup_premio_iv_aceptar)).setColorFilter(
                        getContext().getResources().getColor(R.color.item_liga_premio_plata));
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_aceptar)).setTextColor(
                        getContext().getResources().getColor(R.color.negro_textos));
            }
            else if(finalPremio.getPosicion().equals("C")){
                //Si es C ponemos Color BRONCE
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_titulo)).setTextColor(
                        getContext().getResources().getColor(R.color.item_liga_premio_bronce));
                ((ImageView) view.findViewById(R.id.inc_liga_popup_premio_iv_aceptar)).setColorFilter(
                        getContext().getResources().getColor(R.color.item_liga_premio_bronce));
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_aceptar)).setTextColor(
                        getContext().getResources().getColor(R.color.negro_textos));
            }
            else{
                //Si no es A-B-C ponemos el color personalizado del equipo
                int idTeamToUse = UserManager.getInstance().getUser().getIdFranchiseTeamBattle();
                // Positions other than A, B and C tint the title and accept icon with the team
                // colour; the accept text keeps the colour it has in the layout.
                int color = Functions.getPersonalizedColor(idTeamToUse);
                ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_titulo)).setTextColor(color);
                ((ImageView) view.findViewById(R.id.inc_liga_popup_premio_iv_aceptar)).setColorFilter(color);
            }

            ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_titulo)).setText(
                    Lang.get(R.string.common_congrats));
            ((TextView) view.findViewById(R.id.inc_liga_popup_premio_tv_subtitulo)).setText(
                    Lang.get("sprints", "has_conseguido_premios"));
            ((TextView)view.findViewById(R.id.inc_liga_popup_premio_tv_aceptar)).setText(
                    Lang.get(R.string.common_collect));

            // Closing only removes the popup; the reward stays flagged and the ranking button
            // still opens the popup.
            view.findViewById(R.id.inc_liga_popup_premio_iv_cerrar).setOnClickListener(
                    v2 -> miInterfaz.removeLayerById(R.layout.inc_liga_popup_premio));
            // Collecting calls league.php with op=recoge_premio_season; the callback changes
            // nothing when the response check reports an error.
            view.findViewById(R.id.inc_liga_popup_premio_tv_aceptar).setOnClickListener(v2 -> {
                (new ConnectToServerAsyncTask()).execute(new Connect_Holder("league.php",
                        "op=recoge_premio_season", 2, null,
                        () -> {
                            // On an error the popup stays open and the reward flag stays set, so
                            // the user can try again.
                            if(ErrorManager.getInstance().check(receivedData))
                                return;

                            // Clearing the flag makes later loadPremio calls return at their first
                            // check.
                            Liga.getInstance().setRegularRewardAvailable(false);

                            AlphaAnimation animation5 = new AlphaAnimation(0, 0);
                            anim_no_click_liga.setDuration(0);
                            anim_no_click_liga.setFillAfter(true);

                            getView().findViewById(R.id.liga_home_ll_marcador).startAnimation(animation5);
                            getView().findViewById(R.id.liga_home_ll_col_der).startAnimation(animation5);
                            getView().findViewById(R.id.liga_home_rl_partidos_horizontal).startAnimation(animation5);

                            // Re-enables the playoffs view that was disabled when the prize screen
                            // was set up.
                            playoffs.setEnabled(true);


                            // Closes the popup. The loadView that follows repaints from Liga and
                            // calls loadListeners, which restores the three navigation listeners
                            // removed earlier.
                            miInterfaz.removeLayerById(R.layout.inc_liga_popup_premio);

                            //Recargar Rankings
                            loadView();
                        }));
            });

            // The popup only appears when the relabelled ranking button is tapped, not when
            // loadPremio runs.
            miInterfaz.setLayer(view);
        });
    }

    /**
     * Navigation taps open the full ranking, the standings (passing the extra true argument to
     * cambiarDeFragment) and the full scores list. loadPremio clears these same three listeners
     * while a prize is pending, and each loadView sets them again.
     */
    private void loadListeners(){
        //Ranking global
        getView().findViewById(R.id.liga_home_tv_full_rank_franq).setOnClickListener(v ->
                miInterfaz.cambiarDeFragment(new SummerLeagueRankingMain()));

        //Standings
        getView().findViewById(R.id.liga_home_tv_full_standings).setOnClickListener(v ->
                miInterfaz.cambiarDeFragment(new SummerLeagueStanding(), true));

        getView().findViewById(R.id.liga_home_iv_mas_partidos).setOnClickListener(v ->
                miInterfaz.cambiarDeFragment(new SummerLeagueScores()));
    }

    /**
     * Reads the score calendar from the database into the horizontal list. Cursor columns map by
     * index: 0 is an int, 1 and 2 are strings, 3 is a long, 4 is a flag where only 1 counts as
     * true, and 5 is an int. A null or empty cursor leaves the list's existing adapter untouched.
     */
    public void loadCalendarioHome() {
        HListView hlvCalendario = (HListView) getView().findViewById(R.id.liga_home_hlv_calendario);

        Cursor c = Database.db.getScoresCalendar();
        Scores score;
        ArrayList<Scores> list_scores = null;
        if (c != null) {
            if (c.moveToFirst()) {
                list_scores = new ArrayList<>();
                do {
                    score = new Scores(c.getInt(0), c.getString(1), c.getString(2),
                            c.getLong(3), c.getInt(4) == 1, c.getInt(5));
                    list_scores.add(score);
                } while (c.moveToNext());

                // A new adapter is built on each call that finds rows, so the list shows the
                // latest cursor contents.
                final ScoresAdapter scoresAdapter = new ScoresAdapter(list_scores);

                hlvCalendario.setAdapter(scoresAdapter);
                scoresAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the season ranking table from Liga's ranking_season map into rows that already exist
     * in the layout; it returns early when the table is not in the layout.
     */
    public void loadRankingSeason() {
        final LinearLayout ll_teams = (LinearLayout) getView().findViewById(R.id.liga_home_table_team);
        if(ll_teams == null) return;

        getView().findViewById(R.id.liga_home_v_band_frank).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));

        // A null or empty map shows the not-started message: children 0 and 2 of that row are
        // hidden, and child 1, the text, is stretched to fill the row and centred.
        if(Liga.getInstance().getRanking_season() == null || Liga.getInstance().getRanking_season().size() == 0){
            //Mostrar Competicion no iniciada y ocultar el resto de la tabla
            LinearLayout ll_season_no_iniciada = (LinearLayout) ll_teams.findViewById(R.id.liga_home_ll_season_no_iniciada);
            ll_season_no_iniciada.getChildAt(0).setVisibility(LinearLayout.GONE);
            ll_season_no_iniciada.getChildAt(2).setVisibility(LinearLayout.GONE);
            ll_season_no_iniciada.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) ll_season_no_iniciada.getChildAt(1)).setText(Lang.get("liga", "competicion_no_iniciada"));
            ((TextView) ll_season_no_iniciada.getChildAt(1)).setGravity(Gravity.CENTER);
        }
        else{

            RankingSeason rk_f_current;
            LinearLayout ll_info_rk_season_frank_current;
            TextView tv;

            ImageView bandera_rank_home;
            int i = 0;
            // Rows are filled in the map's key iteration order. The user's own team with position
            // 0 or less goes into the last row without advancing i; every other entry takes row i.
            // Example: for entries A, Me (position 0), B, A fills row 0, Me the last row and B row
            // 1.
            for (int rk_f : Liga.getInstance().getRanking_season().keySet()) {
                rk_f_current = Liga.getInstance().getRanking_season().get(rk_f);
                if(rk_f_current.isSoy_yo()&&rk_f_current.getPosicion()<=0){
                    //Mi equipo sin posicion va en la ultima fila
                    bandera_rank_home = (ImageView) ((RelativeLayout)ll_teams.getChildAt(ll_teams.getChildCount() - 1)).getChildAt(0);
                    ll_info_rk_season_frank_current = (LinearLayout) ((RelativeLayout)ll_teams.getChildAt(ll_teams.getChildCount() - 1)).getChildAt(1);
                }
                else{//Equipos NORMALICES
                    bandera_rank_home = (ImageView) ((RelativeLayout)ll_teams.getChildAt(i)).getChildAt(0);
                    ll_info_rk_season_frank_current = (LinearLayout) ((RelativeLayout)ll_teams.getChildAt(i)).getChildAt(1);
                    i++;
                }

                //Por cada ITEM (RK_INFO)
                if(ll_info_rk_season_frank_current != null && rk_f_current != null && bandera_rank_home!= null){
                    //Posicion Puestico
                    tv = (TextView) ll_info_rk_season_frank_current.getChildAt(0);
                    // A position of 0 or less shows "-"; otherwise the number gets an ordinal
                    // mark, so 3 becomes "3º".
                    tv.setText(rk_f_current.getPosicion() <= 0 ? "-" : rk_f_current.getPosicion() + "º");

                    //Nombre Equipo
                    ((TextView) ll_info_rk_season_frank_current.getChildAt(1)).setText(rk_f_current.getNombre().toUpperCase());

                    //Puntos Franquicia
                    tv = (TextView) ll_info_rk_season_frank_current.getChildAt(2);
                    // Points of 0 or less show "-"; other values are formatted by
                    // Functions.formatNumber.
                    tv.setText(rk_f_current.getPuntos() <= 0 ? "-" : Functions.formatNumber(rk_f_current.getPuntos()));

                    // Only the user's own row gets the team-colour background and the
                    // your-position marker tinted in that colour.
                    if(rk_f_current.isSoy_yo()){
                        ll_info_rk_season_frank_current.setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
                        bandera_rank_home.setImageResource(R.drawable.summer_rank_team_your_position);
                        bandera_rank_home.setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
                    }

                }

            }
        }
    }

    /**
     * Rebuilds the scoreboard for Liga's current match. It stops any running countdown and returns
     * if there is no current match. It inflates the finished layout when the user has no match
     * left, or the live/upcoming layout otherwise, and ends by dropping the scoreboard in with
     * loadAnimMarcador.
     */
    private void loadMarcador() {
        if (tMarcadorHome != null)
            tMarcadorHome.cancel();

        // Without a current match nothing is rebuilt, and the scoreboard area keeps its previous
        // content.
        if(Liga.getInstance().getMiPartido()==null){
            Functions.myLog("dev", "cal is null");
            return;
        }

        // The container is emptied on every rebuild, so the new scoreboard replaces the old one.
        final LinearLayout ll_marcador = (LinearLayout) getView().findViewById(R.id.liga_home_ll_marcador);
        ll_marcador.removeAllViews();

        final View v_marcador;

        boolean ligaTerminadaParaEquipo = isSummerFinishedForUser();
        if (ligaTerminadaParaEquipo)
            v_marcador = Layer.inflar(getActivity(), R.layout.inc_liga_finalizada_marcador, ll_marcador, false);
        else
            v_marcador = Layer.inflar(getActivity(), R.layout.inc_liga_marcador, ll_marcador, false);

        if (v_marcador == null) return;

        // Looked up before the branch; the countdown in updateMarcadorHome writes into this view.
        tvMarcador = v_marcador.findViewById(R.id.inc_liga_marcador_tv_tiempo);

        // Kept invisible until the drop animation starts, so the scoreboard does not flash in its
        // final place first.
        ll_marcador.setVisibility(LinearLayout.INVISIBLE);
        ll_marcador.addView(v_marcador);

        // Live or upcoming match: wires the go button, prepares the score bars, flags, positions
        // and state texts, and then starts the countdown.
        if(!isSummerFinishedForUser()) {
            final SummerLeagueHome home = this;
            // The match fragment receives the current match serialised to JSON under matchInfo,
            // plus a reference to this fragment in summerHome.
            getView().findViewById(R.id.inc_liga_marcador_iv_button_go).setOnClickListener((v) -> {
                SummerLeagueMatch match = new SummerLeagueMatch();
                Bundle bundle = new Bundle();
                bundle.putString("matchInfo", new Gson().toJson(Liga.getInstance().getMiPartido()));
                match.setArguments(bundle);
                match.summerHome = home;
                miInterfaz.cambiarDeFragment(match);
            });

            // Both bars grow from zero horizontal scale to full; their final widths and pivots are
            // set in the listener when the set starts.
            ObjectAnimator anim_left = ObjectAnimator.ofFloat(v_marcador.findViewById(R.id.inc_liga_marcador_v_barra_left), "scaleX", 0, 1f);
            ObjectAnimator anim_right = ObjectAnimator.ofFloat(v_marcador.findViewById(R.id.inc_liga_marcador_v_barra_right), "scaleX", 0, 1f);

            animatorSet.playTogether(anim_left, anim_right);
            animatorSet.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // The set can start after the fragment's view is gone, so the listener checks
                    // for the view and cancels the set when it is missing.
                    if(getView() != null && getView().findViewById(R.id.liga_home_ll_marcador) != null) {
                        View view = getView().findViewById(R.id.liga_home_ll_marcador);

                        // Bar sizes are computed only for a live match (state 0). Each bar's width
                        // is its team's percentage of the bar container width; for example, 60
                        // percent of a 500 px container gives a 300 px left bar.
                        if (Liga.getInstance().getMiPartido().getEstadoPartido() == 0) {
                            int parent_width = view.findViewById(R.id.inc_liga_marcador_ll_barras).getWidth();
                            float width_left = (Liga.getInstance().getMiPartido().getHome_pts_big_percent() / 100) * (float) parent_width;
                            float width_right = (Liga.getInstance().getMiPartido().getVisitor_pts_big_percent() / 100) * (float) parent_width;
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.inc_liga_marcador_v_barra_left).getLayoutParams();
                            params.width = (int) width_left;
                            view.findViewById(R.id.inc_liga_marcador_v_barra_left).setLayoutParams(params);

                            ImageView signo = (ImageView) view.findViewById(R.id.inc_liga_marcador_iv_sign);
                            RelativeLayout.LayoutParams signo_params = (RelativeLayout.LayoutParams) signo.getLayoutParams();
                            int signo_width = signo.getWidth();
                            // The sign image sits on the split between the bars and is clamped to
                            // the edges. With a 40 px sign and a 300 px left bar in 500 px, the
                            // margin is 300 - 20 = 280. A left bar of 40 px or less pins it to 0,
                            // and a right part of 40 px or less pins it to 460.
                            if (width_left <= signo_width)
                                signo_params.leftMargin = 0;
                            else if (parent_width - width_left <= signo_width)
                                signo_params.leftMargin = parent_width - signo_width;
                            else
                                signo_params.leftMargin = params.width - signo_width / 2;

                            signo.setLayoutParams(signo_params);

                            params = (LinearLayout.LayoutParams) view.findViewById(R.id.inc_liga_marcador_v_barra_right).getLayoutParams();
                            params.width = (int) width_right;
                            view.findViewById(R.id.inc_liga_marcador_v_barra_right).setLayoutParams(params);

                            // Pivoting the left bar at its right end and the right bar at its left
                            // end makes both grow outward from the split point.
                            view.findViewById(R.id.inc_liga_marcador_v_barra_left).setPivotX(width_left);
                            view.findViewById(R.id.inc_liga_marcador_v_barra_right).setPivotX(0f);
                        }
                    }
                    else{
                        animatorSet.cancel();
                    }
                }
            });

            //Cargando Flag Decorativos
            int[] cols_flag = {getResources().getColor(R.color.transparente), Functions.getPersonalizedColor(Liga.getInstance().getMiPartido().getId_team_home())};
            // Each decor flag sits on a gradient running from the team colour at the outer edge to
            // transparent toward the centre: home on the left, visitor on the right. Each flag
            // image is fetched from the CDN by team id.
            GradientDrawable gd_flag = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, cols_flag);

            ((ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_decor_left_background)).setImageDrawable(gd_flag);

            ImageDownloaderProvider.get().setImageCache(
                    Config.cdn.getUrl("battle_flag_"+Liga.getInstance().getMiPartido().getId_team_home()+".png"),
                    (ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_decor_left));

            int[] cols_flag2 = {getResources().getColor(R.color.transparente), Functions.getPersonalizedColor(Liga.getInstance().getMiPartido().getId_team_visitor())};
            GradientDrawable gd_flag2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cols_flag2);


            ((ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_decor_right_background)).setImageDrawable(gd_flag2);
            //Cargando Flag Decorativo Derecho
            ImageDownloaderProvider.get().setImageCache(
                    Config.cdn.getUrl("battle_flag_"+Liga.getInstance().getMiPartido().getId_team_visitor()+".png"),
                    ((ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_decor_right)));

            //Cargando Transparencia del marcador
            ((ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_scoreboard_layer)).setAlpha(180);

            //Posiciones en el ranking de ambos equipos
            ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_title)).setText(Lang.get(R.string.classification_pos));
            ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_value)).setText(Integer.toString(
                    Liga.getInstance().getPosicionRankingFranquicias(Liga.getInstance().getMiPartido().getId_team_home()))
            );
            ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_title)).setText(Lang.get(R.string.classification_pos));
            ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_value)).setText(Integer.toString(
                    Liga.getInstance().getPosicionRankingFranquicias(Liga.getInstance().getMiPartido().getId_team_visitor())
            ));

            // State 0, a live match, shows the vs button, the live-now label, an empty hour and
            // each team's percentage cast to int, dropping any fraction, on team-coloured bars.
            // State 2, the next match, shows the weekday's first three letters in upper case in
            // the default locale, the time as "| HH:mm ET", and 50% on each side.
            if(Liga.getInstance().getMiPartido().getEstadoPartido() == 0){//EN JUEGO
                ((ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_button_go)).setImageResource(R.drawable.home_btn_vs);

                //EN JUEGO
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_date_day)).setText(Lang.get(R.string.league_liveNow));
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_date_hour)).setText("");
                //Porcentajes y barras de Color para que se desplieguen
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_percent_left)).setText(((int) (Liga.getInstance().getMiPartido().getHome_pts_big_percent())) + "%");
                v_marcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setBackgroundColor(Functions.getPersonalizedColor(Liga.getInstance().getMiPartido().getId_team_home()));
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_percent_right)).setText(((int) (Liga.getInstance().getMiPartido().getVisitor_pts_big_percent())) + "%");
                v_marcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setBackgroundColor(Functions.getPersonalizedColor(Liga.getInstance().getMiPartido().getId_team_visitor()));
            }
            else if(Liga.getInstance().getMiPartido().getEstadoPartido() == 2){//PROX PARTIDOOOOO
                //Fecha partido
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_date_day)).setText(new SimpleDateFormat("EEEE").
                        format(Liga.getInstance().getMiProximoPartido().getGame_date_time()).subSequence(0, 3).toString().toUpperCase());

                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_date_hour)).setText((new StringBuilder("| " + new SimpleDateFormat("HH:mm").
                        format(Liga.getInstance().getMiProximoPartido().getGame_date_time()).toString().toUpperCase())).append(" ET"));

                ((ImageView) v_marcador.findViewById(R.id.inc_liga_marcador_iv_button_go)).setImageResource(R.drawable.summer_box_go_button);

                //Partido sin empezar: 50% para cada equipo
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_percent_left)).setText("50%");
                ((TextView) v_marcador.findViewById(R.id.inc_liga_marcador_tv_percent_right)).setText("50%");

            }
            //parar timer anterior (si lo hay)
            if (tMarcadorHome != null) tMarcadorHome.cancel();

            final View scoreboardContent = v_marcador;//la clase anonima obliga a usar un "effective final"
            // A fresh Timer is created for each scoreboard build; its first tick runs at once
            // (delay 0) and then every 1000 ms.
            tMarcadorHome = new Timer();
            tMarcadorHome.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The tick only proceeds while the scoreboard still holds its countdown view,
                    // and it reads Liga's current match on every tick rather than capturing it
                    // once.
                    if (scoreboardContent != null && scoreboardContent.findViewById(R.id.inc_liga_marcador_tv_tiempo) != null)
                        updateMarcadorHome(Liga.getInstance().getMiPartido());
                }
            }, 0, 1000);
        }else {
            //Ranking de la franquicia del usuario
            String query = "id=?";
            // Finished branch: the user's franchise ranking row is read by id from the database.
            // Without a row, the method returns before the finished texts and the drop animation,
            // and the scoreboard area stays hidden.
            String[] sArgs = {UserManager.getInstance().getUser().getIdFranchiseTeamBattle()+""};
            Cursor c = Database.db.getRankingFranquicia(query, sArgs, null);
            RankingLiga rk = null;
            if (c.moveToFirst()) {
                rk = new RankingLiga(c);
            }
            c.close();

            if(rk == null) return;
            final RankingLiga rkFinal = rk;

            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_titulo)).setText(Lang.get("liga", "finalizada"));

            ImageView iv_team_bg = ((ImageView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_iv_team_bg));
            iv_team_bg.setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));

            // The finished scoreboard's decor flag uses the visitor team id of Liga's current
            // match.
            ImageDownloaderProvider.get().setImageCache(
                    Config.cdn.getUrl("battle_flag_"+Liga.getInstance().getMiPartido().getId_team_visitor()+".png"),
                    ((ImageView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_iv_decor)));

            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_pos_title)).setText(Lang.get(R.string.classification_pos));
            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_pos)).setText(Liga.getInstance().getMiPosicionRankingFranquicias()+"");

            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_w_title)).setText(Lang.get(R.string.classification_pg));
            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_w)).setText(rkFinal.getWins()+"");

            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_l_title)).setText(Lang.get(R.string.classification_pp));
            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_l)).setText(rkFinal.getLosses()+"");

            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_ptc_title)).setText(Lang.get(R.string.classification_victoryPercentage));
            ((TextView) v_marcador.findViewById(R.id.inc_liga_finalizada_marcador_tv_ptc)).setText(rkFinal.getPoints()+"");

            // The prize check runs only when the whole league has ended and the user's rank is not
            // "-"; loadPremio then re-checks the reward flag itself.
            boolean premioLiga = false;
            if(isLigaTerminada() && !Liga.getInstance().getMy_rank().equals("-"))
                premioLiga = true;

            if(premioLiga)
                loadPremio();
        }


        // Reached only when the method has not returned early, and it is what makes the hidden
        // scoreboard visible.
        loadAnimMarcador(ll_marcador);
    }

    /**
     * True when the whole league has ended, or when the user's franchise has no match left that is
     * still unscored and not yet past its end time.
     */
    private boolean isSummerFinishedForUser() {
        if(isLigaTerminada())
            return true;

        //Buscar partidito del equipo sin resultado y todavia en juego o por jugar
        String mywhere = String.format(" (id_team_home = %s OR id_team_visitor = %s) AND home_pts IS NULL AND visitor_pts IS NULL AND ((round == 0 AND game_mktime + %s > %s) OR (round <> 0 AND game_mktime + %s > %s))",
                        UserManager.getInstance().getUser().getIdFranchiseTeamBattle(),
                        UserManager.getInstance().getUser().getIdFranchiseTeamBattle(),
                        Config.config_summer_duracion_jornada, Liga.getInstance().getServer_time(),
                        Config.config_summer_duracion_jornada_playoff, Liga.getInstance().getServer_time());
        // The filter matches home or away games of the user's team with both scores still NULL and
        // an end time after the server time, where the end time is game_mktime plus the round-0 or
        // playoff duration. Limit 1 suffices because only existence matters. Example: game_mktime
        // 1000 plus duration 3600 gives 4600, which is greater than a server time of 4000, so the
        // season stays open for the user.
        Cursor c = Database.db.queryCalendario(mywhere, null, "1");

        boolean finishedForUser = true;
        if(c.moveToFirst() && c.getCount() > 0)
            finishedForUser = false;

        return finishedForUser;
    }

    /**
     * Posts ReloadHome to the UI thread so it can be called from a thread other than the main one;
     * it needs the fragment to still have an activity.
     */
    public void ReloadAfterMatch() {
        getActivity().runOnUiThread(() -> ReloadHome());
    }

    /**
     * Drops the scoreboard from one view-height above its place to its final position over 1000 ms
     * with a bounce. On start it makes the view visible again, since loadMarcador hid it. On end
     * it starts the bar animation unless the current match is in state 1, finished.
     */
    public void loadAnimMarcador(final View vMarcador) {
        // The start offset uses the current height; if the view has not been laid out yet, its
        // height is 0 and it does not move.
        ObjectAnimator anim = ObjectAnimator.ofFloat(vMarcador, "translationY", -vMarcador.getHeight(), 0f);
        anim.setDuration(1000);
        anim.setInterpolator(new BounceInterpolator());
        anim.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Functions.myLog("dev", "animStart");
                // If the fragment's view is gone, the drop is cancelled and the scoreboard stays
                // hidden.
                if(getView() == null || vMarcador == null){
                    anim.cancel();
                }
                else
                    vMarcador.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Functions.myLog("dev", "animEnd");

                if (Liga.getInstance().getMiPartido().getEstadoPartido() != 1)
                    animatorSet.start();
            }
        });

        anim.start();
    }

    /**
     * Called from the Timer thread every second. It is synchronized and posts its work to the UI
     * thread so the view changes happen on the main thread. It does nothing once the activity,
     * view, countdown view or match is gone.
     */
    private synchronized void updateMarcadorHome(final CalendarioLiga cal) {
        if(getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            if (getView() == null || tvMarcador == null || cal == null)
                return;

            //segundos hasta el inicio del partido
            long secsToEnd = cal.getGame_mktime() - Liga.getInstance().getServer_time();
            // States other than 0, 1 and 2 leave the countdown text unchanged.
            switch (cal.getEstadoPartido()) {
                case 0://jugando
                    // For a live match the duration is added to get the time left: round 0 uses
                    // the regular duration, other rounds the playoff one. Example: kick-off 1000,
                    // server time 1500 and duration 3600 give 3100 seconds left; at 0 or below,
                    // the home reloads instead.
                    secsToEnd += (cal.getRound() == 0 ? Config.config_summer_duracion_jornada : Config.config_summer_duracion_jornada_playoff);
                    if (secsToEnd > 0) {
                        String textoTimer = Functions.getFormattedTextFromSecs(secsToEnd);
                        textoTimer += " " + Lang.get("comun", "countdown_left");
                        tvMarcador.setText(textoTimer);
                    } else
                        ReloadHome();

                    break;
                case 1://se acabo
                    // A finished match reloads the home. ReloadHome cancels this timer first and
                    // moves on to the upcoming match before the scoreboard is rebuilt.
                    ReloadHome();
                    break;
                case 2://siguiente partido
                    // For the next match the value stays the time until kick-off, so 1000 - 400
                    // shows 600 seconds after the starts label; at 0 or below, the home reloads.
                    if (secsToEnd > 0) {
                        String textoTimer = Lang.get("comun", "countdown_starts");
                        String tiempo = Functions.getFormattedTextFromSecs(secsToEnd);
                        textoTimer += " " + tiempo;
                        tvMarcador.setText(textoTimer);
                    }else
                        ReloadHome();
                    break;
            }
        });
    }

    /**
     * Stops the countdown so no further ticks are scheduled, marks Liga as needing a home update,
     * promotes the next match to current and requests fresh data; the screen is only repainted
     * once the server answers with data.
     */
    private void ReloadHome() {
        if (tMarcadorHome != null)
            tMarcadorHome.cancel();

        //se recarga el home al volver del partido o cuando el marcador detecta que es hora de cambiarlo
        Liga.getInstance().setUpdateHome(true);
        Liga.getInstance().setMiPartido(Liga.getInstance().getMiProximoPartido());
        loadDatosHome();
    }

    /**
     * Fills the east (second argument 1) and west (second argument 2) tables into rows already in
     * the layout. Row i shows "i+1. name", then games played, wins and losses, each formatted. A
     * null entry is skipped without advancing i, so the next entry takes its row; an entry with no
     * matching row is not shown but still advances i.
     */
    private void loadRankingFranquicias(){
        //CONFERENCIA ESTE
        ArrayList<RankingLiga> aRk;
        LinearLayout ll_east = (LinearLayout)getView().findViewById(R.id.liga_home_table_east);
        aRk = Liga.getInstance().getTopRankingFranquicia("3", 1);
        if (aRk != null && aRk.size() > 0 && ll_east != null) {
            //Equipos EST
            int i = 0;
            for(RankingLiga rk : aRk){
                LinearLayout ll_team_east = (LinearLayout) ll_east.getChildAt(i);
                if(rk == null)
                    continue;
                if (ll_team_east != null) {
                    // Ids 27 and 28 take the long name from the ranking row; other east ids take
                    // the name from Functions.getTeamById.
                    if(rk.getId()==27||rk.getId()==28)
                        ((TextView)ll_team_east.getChildAt(0)).setText((i + 1) + ". " + rk.getName_long());
                    else
                        ((TextView)ll_team_east.getChildAt(0)).setText((i + 1) + ". " + Functions.getTeamById(rk.getId()).nombre);
                    ((TextView)ll_team_east.getChildAt(1)).setText(Functions.formatNumber(rk.getPlayedGames()));
                    ((TextView)ll_team_east.getChildAt(2)).setText(Functions.formatNumber(rk.getWins()));
                    ((TextView)ll_team_east.getChildAt(3)).setText(Functions.formatNumber(rk.getLosses()));
                }
                i++;
            }
        }
        //CONFERENCIA OESTE
        LinearLayout ll_west = (LinearLayout)getView().findViewById(R.id.liga_home_table_west);
        aRk = Liga.getInstance().getTopRankingFranquicia("3", 2);
        if (aRk != null && aRk.size() > 0 && ll_west != null) {
            //Equipos OESTE
            int i = 0;
            for(RankingLiga rk : aRk){
                if(rk == null)
                    continue;
                LinearLayout ll_team_west = (LinearLayout) ll_west.getChildAt(i);
                if (ll_team_west != null) {
                    if(rk.getId()==27||rk.getId()==28)
                        ((TextView)ll_team_west.getChildAt(0)).setText((i + 1) + ". " + rk.getName_long());
                    else
                        ((TextView)ll_team_west.getChildAt(0)).setText((i + 1) + ". " + rk.getName_long());
                    ((TextView)ll_team_west.getChildAt(1)).setText(Functions.formatNumber(rk.getPlayedGames()));
                    ((TextView)ll_team_west.getChildAt(2)).setText(Functions.formatNumber(rk.getWins()));
                    ((TextView)ll_team_west.getChildAt(3)).setText(Functions.formatNumber(rk.getLosses()));
                }
                i++;
            }
        }
    }

    /**
     * Repaints the whole home from Liga and the database. It returns silently if the view or its
     * root is gone, such as when a server reply arrives after onDestroyView.
     */
    private void loadView(){

        if(getView() == null || getView().findViewById(R.id.liga_home_rl_raiz) == null) return;

        loadListeners();
        loadTextos();
        loadRankingSeason();
        loadRankingFranquicias();
        loadCalendarioHome();
        // loadMarcador reads the current match, so the next match is promoted to current just
        // before it runs.
        Liga.getInstance().setMiPartido(Liga.getInstance().getMiProximoPartido());
        loadMarcador();

        presenter.initialize();

        hookListeners();

        // The playoffs view refreshes last, after the rest of the home has been painted from Liga.
        viewHolder.franchisePlayoffs.onLeagueUpdate();
    }

    /**
     * Booster coin and video taps are forwarded to the presenter, which reports back through the
     * view callbacks below.
     */
    private void hookListeners() {
        viewHolder.collaborativeBoosterViewHolder.ivCoinsTap.setOnClickListener(v -> presenter.onCollaborativeBoosterCoinsButtonClick());
        viewHolder.collaborativeBoosterViewHolder.ivVideoTap.setOnClickListener(v -> presenter.onCollaborativeBoosterVideoButtonClick());
    }

    /**
     * Sets the static labels. The full-ranking label includes the team's abbreviation and keeps
     * its layout text if the team is unknown; loadPremio, run later from loadMarcador, may
     * overwrite it with the collect-prize text.
     */
    private void loadTextos(){
        Equipo equipo = Functions.getTeamById(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
        if(equipo != null)
            ((TextView) getView().findViewById(R.id.liga_home_tv_full_rank_franq)).setText(Lang.get(R.string.league_completeRanking, equipo.siglas));

        ((TextView) getView().findViewById(R.id.liga_home_tv_full_standings)).setText(Lang.get(R.string.league_completeStatistics));
        ((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.summerSeason_summerHashtag));
    }

    /**
     * True when no calendar match of any team has an end time, game_mktime plus the round-0 or
     * playoff duration, after the server time. Example: a playoff game at 5000 with a playoff
     * duration of 2000 ends at 7000, so the league is open at server time 6500 and over at 7000.
     */
    private boolean  isLigaTerminada(){
        String where = " (round == 0 AND (game_mktime + " + Config.config_summer_duracion_jornada +") > " + Liga.getInstance().getServer_time()
                + ") OR (round <> 0 AND (game_mktime + " + Config.config_summer_duracion_jornada_playoff +") > " + Liga.getInstance().getServer_time() + ")";
        Cursor c = Database.db.queryCalendario(where, null, "1");

        if(c.moveToFirst() && c.getCount() > 0)
            return false;

        return true;
    }

    /**
     * Requests home data from league.php and, on success, merges each section of datos into Liga
     * before repainting. A failed error check closes the fragment; an empty datos object leaves
     * Liga and the screen as they are.
     */
    private void loadDatosHome(){
        Runnable success = () -> {

            if(ErrorManager.getInstance().check(receivedData)){
                miInterfaz.finishFragment();
                return;
            }


            // Each section (calendario, ranking_franquicias, partidos_live, premios,
            // ranking_season, ranking_franquicias_last_season, jornadas_playoff) is read from the
            // same datos object, and all updates finish before loadView paints the merged data.
            if(Data.getInstance(receivedData).getJSONObject("datos").toJSONObject().length() > 0){
                Liga.getInstance().updateLiga(Data.getInstance(receivedData).getJSONObject("datos").toJSONObject());
                Liga.getInstance().updateCalendario(Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("calendario").toJSONArray());
                Liga.getInstance().updateRankingFranquicia(Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("ranking_franquicias").toJSONArray());
                Liga.getInstance().updatePartidosLive(Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("partidos_live").toJSONArray());
                Liga.getInstance().updatePremios(Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("premios").toJSONArray());
                Liga.getInstance().updateRankingSeason(Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("ranking_season").toJSONArray());
                Liga.getInstance().updateRankingLastSeason(Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("ranking_franquicias_last_season").toJSONArray());
                Liga.getInstance().updatePlayoffsRounds(Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("jornadas_playoff").toJSONObject());
                loadView();
            }

        };

        String aux;
        // Each modification stamp is appended only when it is non-null and non-empty. Example:
        // with both stamps the request reads op=home&fecha=<calendar stamp>&fecha_premios=<prize
        // stamp>; with neither it is just op=home.
        String fechaPartidos = Database.db.getMaxCalendarModified();
        aux = "op=home" + (fechaPartidos != null && !fechaPartidos.equals("") ? "&fecha="+fechaPartidos : "");
        String fechaPremios = Database.db.getMaxPremioModified();
        aux += (fechaPremios != null && !fechaPremios.equals("") ? "&fecha_premios="+fechaPremios : "");

        (new ConnectToServerAsyncTask()).execute(new Connect_Holder("league.php",  aux,
                2, null, success));
    }

    /**
     * Stops the timer and the bar animation so neither calls back into a fragment without a view;
     * a java.util.Timer thread keeps ticking until it is cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tMarcadorHome != null)
            tMarcadorHome.cancel();

        if (animatorSet != null)
            animatorSet.cancel();
    }

    //region SummerLeagueHomeFragmentView Callbacks
    @Override
    public void setCollaborativeBoosterTitle(String title) {
        // The presenter calls these callbacks to apply the booster state to the widgets held by
        // the view holder.
        viewHolder.collaborativeBoosterViewHolder.tvTitle.setText(title);
    }

    @Override
    public void setCollaborativeBoosterSubTitle(String subtitle) {
        viewHolder.collaborativeBoosterViewHolder.tvSubtitle.setText(subtitle);
    }

    @Override
    public void setCollaborativeBoosterVideoButtonText(String title) {
        viewHolder.collaborativeBoosterViewHolder.tvVideo.setText(title);
    }

    @Override
    public void loadCollaborativeBoosterX2Color(int color) {
        Drawable drawableMask = viewHolder.collaborativeBoosterViewHolder.ivX2Mask.getDrawable();
        // Tints the mask's current drawable, so the mask needs a drawable set before this is
        // called.
        DrawableCompat.setTint(drawableMask, color);
    }

    @Override
    public void loadCollaborativeBoosterHelmetImage(String imageUrl) {
        ImageDownloaderProvider.get().setImageCache(imageUrl, viewHolder.collaborativeBoosterViewHolder.ivHelmet);
    }

    @Override
    public void loadCollaborativeBoosterProgressBar(float progress) {
        viewHolder.collaborativeBoosterViewHolder.loadProgressBar(progress);
    }

    @Override
    public void loadCollaborativeBoosterProgressBarColor(int color) {
        viewHolder.collaborativeBoosterViewHolder.vBar.setBackgroundColor(color);
    }

    @Override
    public void setCollaborativeBoosterCoinsButtonText(String title) {
        viewHolder.collaborativeBoosterViewHolder.tvCoins.setText(title);
    }

    @Override
    public void setCollaborativeBoosterDescriptionText(String description) {
        viewHolder.collaborativeBoosterViewHolder.tvDescription.setText(description);
    }

    @Override
    public void showCollaborativeBoosterError(String title, String description) {
        miInterfaz.showInfoDialog(description);
    }

    @Override
    public void disableCollaborativeBooster() {
        // Disabling hides the helmet and shows the disable overlay; enableCollaborativeBooster
        // reverses both.
        viewHolder.collaborativeBoosterViewHolder.ivHelmet.setVisibility(View.GONE);
        viewHolder.collaborativeBoosterViewHolder.vDisableLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableCollaborativeBooster() {
        viewHolder.collaborativeBoosterViewHolder.ivHelmet.setVisibility(View.VISIBLE);
        viewHolder.collaborativeBoosterViewHolder.vDisableLayer.setVisibility(View.GONE);
    }

    @Override
    public void showCollaborativeBoosterX2() {
        viewHolder.collaborativeBoosterViewHolder.ivX2Mask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCollaborativeBoosterX2() {
        viewHolder.collaborativeBoosterViewHolder.ivX2Mask.setVisibility(View.GONE);
    }

    @Override
    public void showNewCollaborationMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCollaborativeBoosterVideoButton() {
        viewHolder.collaborativeBoosterViewHolder.vVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCollaborativeBoosterVideoButton() {
        viewHolder.collaborativeBoosterViewHolder.vVideo.setVisibility(View.GONE);
    }
    //endregion

    private class CargaDatosLiga extends AsyncTask<Void, Void, Void> {

        /**
         * Shows the loading transition on the UI thread before the background preload starts;
         * onPostExecute clears it.
         */
        @Override
        protected void onPreExecute() {

            //Pantalla Cargando
            miInterfaz.setTransition(true);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Hides the transition and starts the server request whether or not a preload was
            // needed or succeeded.
            miInterfaz.setTransition(false);

            loadDatosHome();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When the fragment is already detached there is no context for preferences, so the
            // preload is skipped; onPostExecute still runs and calls loadDatosHome.
            if(getActivity() == null) return null;

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

            int version = sp.getInt(SUMMER_VERSION, 0);
            boolean bd_actualizada = version != 0
                    && version >= UserManager.getInstance().getUser().getSections().getHome().getSummerVersion();
            boolean result;
            // Preloads only when the stored version is 0 or older than the user's summer version,
            // for example stored 3 against required 4. The new version is saved only when
            // PreCargaBD reports success, so a failed preload is attempted again on the next
            // server-path load.
            if(!bd_actualizada){
                result = Database.db.PreCargaBD();
                if(result){
                    sp.edit().putInt(SUMMER_VERSION, UserManager.getInstance().getUser()
                            .getSections().getHome().getSummerVersion()).apply();
                }
            }

            return null;
        }
    }

    /**
     * Reports this home to the fragment base as a full-screen fragment.
     */
    @Override
    public boolean isFullScreenFragment() {
        return true;
    }
}
