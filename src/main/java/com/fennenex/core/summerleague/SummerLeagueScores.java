/*
 * Shows a horizontal list of league schedule entries and, under it, the matches of the selected
 * entry as rows of cards showing scores, live state or standings. When the activity is created, it
 * sets the header text, reads every schedule entry into scores and picks the first selection from
 * scoresToday. loadDataDay fills calendarByDay for the selected entry from the database, restarts
 * the shared Timer t for a countdown when that entry's state is 0, and then calls loadViewDay to
 * rebuild the rows. The timer is replaced on each day load and cancelled in onDestroyView, so at
 * most one countdown is ever scheduled.
 */
package com.fennenex.core.summerleague;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.adapters.ScoresAdapter;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.match.SummerLeagueMatch;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.CalendarioLiga;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.RankingLiga;
import com.fennenex.data.summerleague.Scores;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen fragment; the rows and the countdown are tied to the inflated view, so most methods
 * need getView() to be non-null.
 */
public class SummerLeagueScores extends CommonFragment implements FranchiseBattle {

    /**
     * Width budget per row; cards cost 3 (past), 4 (own live), 2 (other live) or 6 (future) units.
     */
    private static final int MAX_ITEMS_FILA = 6;

    /**
     * Entries shown in the horizontal list; the same list object is handed to ScoresAdapter, so
     * positions here match adapter positions.
     */
    private ArrayList<Scores> scores = new ArrayList<>();
    /**
     * Matches of the selected entry; it is refilled only when the day query returns rows,
     * otherwise the previous day's matches stay.
     */
    private ArrayList<CalendarioLiga> calendarByDay = new ArrayList<>();
    /**
     * Replaced rather than reused, because a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer t = new Timer();
    /**
     * Empty at start so the first touch always writes the month label.
     */
    private String mesAnterior = "";
    /**
     * Index to select on load; -1 or an out-of-range value falls back to position 0.
     */
    private int scoresToday = -1;
    private ScoresAdapter calAdapter = null;
    /**
     * Last loaded position, read by the timer task so that it can reload the same day after the
     * countdown ends.
     */
    private int currposition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.summer_league_scores, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        loadTextos();
        // Must run before loadCalendario, which builds the adapter from the filled scores list and
        // reads scoresToday.
        loadDataScores();
        loadCalendario();
    }

    private void loadDataScores()
    {
        Cursor cursorScore = Database.db.getScoresCalendar();
        // The count restarts at -1 only when the cursor has rows, so an empty result leaves
        // scoresToday at -1.
        if(cursorScore!=null && cursorScore.moveToFirst()){
            scoresToday = -1;
            do {
                Scores score = new Scores(cursorScore.getInt(0), cursorScore.getString(1), cursorScore.getString(2), cursorScore.getLong(3), cursorScore.getInt(4) == 1, cursorScore.getInt(5));
                // scoresToday ends as (number of entries whose state is 0 or 1) minus 1; e.g.
                // states 1,1,0,2 give -1+3 = 2, which is the index of the last such entry only if
                // those entries come first in cursor order.
                if (Functions.getEstadoPartidoLiga(score.getGame_mktime(), score.getRound() != 0) != 0) {
                    if (Functions.getEstadoPartidoLiga(score.getGame_mktime(), score.getRound() != 0) == 1) {
                        scoresToday++;
                    }
                } else {
                    scoresToday++;
                }
                // Entries are appended without clearing, so the list keeps cursor order and any
                // earlier contents.
                scores.add(score);
            }while(cursorScore.moveToNext());
        }
        if(cursorScore!=null) cursorScore.close();
    }
    
    private void loadCalendario()
    {
        final HListView hlvCalendar = (HListView)getView().findViewById(R.id.liga_score_hlv_calendario);

        Functions.myLog("tester", "size:"+scores.size());
        calAdapter = new ScoresAdapter(scores);
        // A tap marks the item, reloads that day's matches and scrolls the details back to the
        // top, so a new day is not shown from a scroll offset left by the previous one.
        hlvCalendar.setOnItemClickListener(new HListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calAdapter.setSelectedItem(position);
                loadDataDay(position);
                ScrollView sv = (ScrollView) getView().findViewById(R.id.liga_score_sv);
                sv.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // Updates the month label from the first visible item while the user drags the list;
        // returning false leaves the touch to HListView so that scrolling still works.
        hlvCalendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(scores.isEmpty()) return false;
                // "MMMM" gives the full month name in the default locale.
                final String mes = new SimpleDateFormat("MMMM").format(scores.get(hlvCalendar.getFirstVisiblePosition()).getGame_date_time());
                // Rewrites the label only when the month changes, not on every touch event.
                if(!mesAnterior.equals(mes)) {
                    ((TextView)getView().findViewById(R.id.liga_score_tv_month)).setText(mes.toUpperCase());
                    mesAnterior = mes;
                }
                return false;
            }
        });

        // The adapter is attached after the listeners are set, so the first selection below
        // already has working callbacks.
        hlvCalendar.setAdapter(calAdapter);
        calAdapter.notifyDataSetChanged();
        // With a valid scoresToday, the list is scrolled to it and the month label is set; in the
        // fallback to position 0 the label stays blank until the first touch.
        if(scoresToday>=0 && scoresToday<scores.size()) {
            calAdapter.setSelectedItem(scoresToday);
            hlvCalendar.setSelection(scoresToday);
            loadDataDay(scoresToday);
            final String mes = new SimpleDateFormat("MMMM").format(scores.get(scoresToday).getGame_date_time());
            ((TextView)getView().findViewById(R.id.liga_score_tv_month)).setText(mes.toUpperCase());
        }else if(scores.size()>0) {
            loadDataDay(0);
        }
    }

    private void loadDataDay(int position)
    {
        // Throws for an out-of-range position; callers pass adapter positions, scoresToday after a
        // range check, or currposition.
        final Scores score = scores.get(position);
        // Stored before the null check, so the timer reload targets this position even if the
        // entry is null.
        this.currposition = position;
        if(score==null)  return;


        Cursor cursor = Database.db.getCalendariosByDay(score.getGame_mktime());
        // If the day query returns no rows, the timer, calendarByDay and the rows shown are all
        // left as they were.
        if(cursor!=null && cursor.moveToFirst()){
            calendarByDay.clear();
            do {
                calendarByDay.add(new CalendarioLiga(cursor));
            }while(cursor.moveToNext());

            // Cancels any countdown of the previously shown day before a new one can start.
            if (t != null) t.cancel();
            t = new Timer();

            // Only a day in state 0 gets a countdown; other days keep the static time text set by
            // loadViewDay.
            if(Functions.getEstadoPartidoLiga(score.getGame_mktime(), score.getRound() != 0) == 0){
                // Runs every 1000 ms on the Timer's own thread, starting at once; UI work is
                // posted to the main thread.
                t.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        long dateMatch = score.getGame_mktime();
                        // The first label update is posted to the UI thread; since loadDataDay
                        // itself runs on that thread, it runs after loadViewDay and replaces the
                        // "HH:mm ET" text with the countdown.
                        updateTiempoRonda(((TextView)getView().findViewById(R.id.liga_score_tv_time)), dateMatch, score.getRound());
                        // Remaining time = match time minus server time plus the day length
                        // (regular or playoff); e.g. match 1000, server 1500, regular length 3600
                        // gives 3100.
                        long momento = dateMatch - Liga.getInstance().getServer_time() + (score.getRound() == 0 ? Config.config_summer_duracion_jornada : Config.config_summer_duracion_jornada_playoff);
                        // When the time is up, the day is reloaded on the UI thread: that cancels
                        // this timer and starts a new one only if the day's state is still 0.
                        if (momento <= 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    calAdapter.notifyDataSetChanged();
                                    loadDataDay(currposition);
                                }
                            });
                        }
                    }
                }, 0, 1000);
            }
            // Called only after calendarByDay was refilled, so the rows always show the matches of
            // this score.
            loadViewDay(score);
        }
        // The cursor is closed on both paths; a null cursor skips the loop and the close.
        if(cursor!=null) cursor.close();
    }

    /**
     * Called from the timer thread; the work happens in a Runnable on the UI thread, because views
     * may only be touched there.
     */
    private synchronized void updateTiempoRonda(final TextView tiempoRonda, final long dateMatch, final int round)
    {
        // A detached fragment has no activity to post to, so the tick is dropped.
        if(getActivity() == null)  return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view can be gone by the time the Runnable runs, so it is checked again here
                // rather than on the timer thread.
                if (getView() != null && tiempoRonda != null) {
                    long momento = dateMatch - Liga.getInstance().getServer_time() + (round == 0 ? Config.config_summer_duracion_jornada : Config.config_summer_duracion_jornada_playoff);

                    // Uses the same remaining-time formula as the timer task; at zero or below the
                    // text is left as it is and the timer field t, read when this Runnable runs,
                    // is cancelled.
                    if (momento > 0) {
                        tiempoRonda.setText(Functions.getFormattedTextFromSecs(momento));
                    } else {
                        t.cancel();
                    }
                }
            }
        });
    }

    private void loadViewDay(Scores score)
    {
        // The header shows day number, weekday, short month with year and "HH:mm aa ET", all taken
        // from the same game date.
        String numdia = new SimpleDateFormat("dd").format(score.getGame_date_time());
        ((TextView)getView().findViewById(R.id.liga_score_tv_day_num)).setText(numdia);
        String nombredia = new SimpleDateFormat("EEEE").format(score.getGame_date_time());
        ((TextView)getView().findViewById(R.id.liga_score_tv_day_name)).setText(nombredia.toString().toUpperCase());
        nombredia = new SimpleDateFormat("MMM").format(score.getGame_date_time());
        String anho = new SimpleDateFormat("yyyy").format(score.getGame_date_time());
        ((TextView)getView().findViewById(R.id.liga_score_tv_mounth_year)).setText(nombredia.toString().toUpperCase()+" | "+anho);
        // This time text is replaced by the countdown whenever a timer is running for the day.
        String hora = new SimpleDateFormat("HH:mm aa").format(score.getGame_date_time());
        ((TextView)getView().findViewById(R.id.liga_score_tv_time)).setText(hora.toString().toUpperCase()+" ET");

        // Puts the user's matches first; Collections.sort is stable, so the other matches keep
        // their database order.
        Collections.sort(calendarByDay, new MiPartidoPrimeroComparator());

        LinearLayout lyContainer = (LinearLayout) getView().findViewById(R.id.liga_score_lv_sv);
        // Rows are rebuilt from scratch on each call, so cards of the previous day never stay
        // behind.
        lyContainer.removeAllViews();
        // orden holds the last match placed in the current row; the next row starts right after it
        int orden;
        // Each outer pass builds one row; the next row starts at orden+1, one past the last match
        // placed.
        for(int i=0;i<calendarByDay.size();i=orden+1)
        {
            LinearLayout fila = (LinearLayout) Layer.inflar(getActivity(), R.layout.item_liga_score_fila_match, null, false);
            orden = i;
            int contador_en_fila = 0;

            // The budget is checked before adding a card, so a row can go past 6; e.g. two other
            // live cards (2+2=4) then a past card (3) make 7. Two past cards (3+3) or three other
            // live cards fill a row, and a future card (6) takes a row on its own.
            for(;i<calendarByDay.size() && contador_en_fila < MAX_ITEMS_FILA;i++){

                CalendarioLiga cal = calendarByDay.get(i);
                View lyPartido = null;

                // State 1 gets the past card with final points and, for the user's match, a tinted
                // "go" arrow.
                if(cal.getEstadoPartido()==1)
                {
                    lyPartido = Layer.inflar(getActivity(), R.layout.item_summer_league_score_match_past, fila, false);
                    if(lyPartido==null)continue;

                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_title)).setText(Lang.get(R.string.league_game));
                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_team_local)).setText(Functions.getTeamById(cal.getId_team_home()).siglas);
                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_points_local)).setText(Functions.formatNumber(cal.getHome_pts()));
                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_team_visitor)).setText(Functions.getTeamById(cal.getId_team_visitor()).siglas);
                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_points_visitor)).setText(Functions.formatNumber(cal.getVisitor_pts()));
                    contador_en_fila += 3;

                    // The user's team is on either side, so the card is tinted with the user's
                    // colour and the go area is shown.
                    if(cal.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle() || cal.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle()) {
                        int miColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
                        lyPartido.findViewById(R.id.item_summer_league_score_match_bar_back).setBackgroundColor(miColor);
                        lyPartido.findViewById(R.id.item_summer_league_score_match_past_ll_go).setVisibility(View.VISIBLE);
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_past_tv_go)).setText(Lang.get(R.string.common_go));
                        ((ImageView)lyPartido.findViewById(R.id.item_summer_league_score_match_past_iv_arrow)).setColorFilter(miColor);

                        // Opens the match screen with this entry passed as JSON under "matchInfo".
                        lyPartido.findViewById(R.id.item_summer_league_score_match_past_iv_arrow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Functions.myLog("DEBUG","idPartido = "+cal.getId());
                                SummerLeagueMatch vistaPartido = new SummerLeagueMatch();
                                Bundle args = new Bundle();
                                args.putString("matchInfo", new Gson().toJson(cal));
                                vistaPartido.setArguments(args);
                                miInterfaz.cambiarDeFragment(vistaPartido);
                            }
                        });
                    }else{
                        // Other matches hide the go area, so only the user's match can be opened.
                        lyPartido.findViewById(R.id.item_summer_league_score_match_past_ll_go).setVisibility(View.GONE);
                    }
                }
                else if(cal.getEstadoPartido()==0)
                {
                    // State 0: the user's own live match uses a wider card (4) with live points
                    // from the league singleton, while other live matches get a narrow card (2)
                    // without points.
                    if(cal.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle() || cal.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle()) {
                        final int miColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
                        lyPartido = Layer.inflar(getActivity(), R.layout.item_summer_league_score_match_live_me, fila, false);

                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_points_local)).setText(Functions.formatNumber(Liga.getInstance().getMiPartido().getHome_pts_big()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_points_visitor)).setText(Functions.formatNumber(Liga.getInstance().getMiPartido().getVisitor_pts_big()));

                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_live_me_tv_go)).setText(Lang.get(R.string.common_go));

                        lyPartido.findViewById(R.id.item_summer_league_score_match_bar_back).setBackgroundColor(miColor);
                        ((ImageView)lyPartido.findViewById(R.id.item_summer_league_score_match_live_me_iv_arrow)).setColorFilter(miColor);

                        lyPartido.findViewById(R.id.item_summer_league_score_match_live_me_iv_arrow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SummerLeagueMatch vistaPartido = new SummerLeagueMatch();
                                Bundle args = new Bundle();
                                // Serialises the league's current match when the arrow is tapped,
                                // not the calendar row, so the details reflect the latest live
                                // state.
                                args.putString("matchInfo", new Gson().toJson(Liga.getInstance().getMiPartido()));
                                vistaPartido.setArguments(args);
                                miInterfaz.cambiarDeFragment(vistaPartido);
                            }
                        });
                        contador_en_fila += 4;
                    }else {
                        lyPartido = Layer.inflar(getActivity(), R.layout.item_summer_league_score_match_live, fila, false);
                        contador_en_fila += 2;
                    }

                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_team_local)).setText(Functions.getTeamById(cal.getId_team_home()).siglas);
                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_team_visitor)).setText(Functions.getTeamById(cal.getId_team_visitor()).siglas);
                }
                else if(cal.getEstadoPartido()==2)
                {
                    // State 2: future card with each team's abbreviation, wins, losses, goal
                    // difference and position in the division.
                    lyPartido = Layer.inflar(getActivity(), R.layout.item_summer_league_score_match_future, fila, false);

                    ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_title)).setText(Lang.get(R.string.league_game));

                    Equipo local = Functions.getTeamById(cal.getId_team_home());
                    Equipo visitante = Functions.getTeamById(cal.getId_team_visitor());

                    // Teams are null-checked here, unlike in the other branches, so a missing team
                    // only leaves its label blank.
                    if(local != null) {
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_team_local)).setText(local.siglas);
                    }

                    if(visitante != null) {
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_team_visitor)).setText(visitante.siglas);
                    }

                    // Only the side of the user's team gets the user's colour; if neither side is
                    // the user's, both standings labels use a light grey.
                    if(cal.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle()) {
                        int miColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
                        lyPartido.findViewById(R.id.item_summer_league_score_match_bar_back).setBackgroundColor(miColor);
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_standings_local)).setTextColor(miColor);
                    }
                    else if(cal.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle())
                    {
                        int miColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
                        lyPartido.findViewById(R.id.item_summer_league_score_match_bar_back).setBackgroundColor(miColor);
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_standings_visitor)).setTextColor(miColor);
                    }else
                    {
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_standings_local)).setTextColor(Color.parseColor("#ebebeb"));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_standings_visitor)).setTextColor(Color.parseColor("#ebebeb"));
                    }

                    Functions.myLog("Tester","peta en: "+cal.getId_team_home()+"  "+cal.getId_team_visitor());

                    // Looks up the ranking row of the home team by id; when no row matches, its
                    // stats stay as set in the layout.
                    String id = ""+cal.getId_team_home();
                    Cursor c = Database.db.getRankingFranquicia("id=?", new String[]{id}, null);
                    RankingLiga rank1 = null;
                    if(c.moveToFirst()){
                        rank1 = new RankingLiga(c);
                    }
                    if(rank1 != null) {
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_w_local)).setText(Functions.formatNumber(rank1.getWins()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_l_local)).setText(Functions.formatNumber(rank1.getLosses()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_goal_difference_local)).setText(Functions.formatNumber(rank1.getGoal_difference()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_standings_local)).setText(getRankDivision(rank1.getId()) > 0 ? getRankDivision(rank1.getId()) + "º " : "");
                    }

                    c.close();
                    // Same lookup for the visitor; the cursor is reused after the home cursor is
                    // closed.
                    id = ""+cal.getId_team_visitor();
                    c = Database.db.getRankingFranquicia("id=?", new String[]{id}, null);
                    rank1 = null;
                    if(c.moveToFirst()){
                        rank1 = new RankingLiga(c);
                    }
                    if(rank1 != null) {
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_w_visitor)).setText(Functions.formatNumber(rank1.getWins()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_l_visitor)).setText(Functions.formatNumber(rank1.getLosses()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_goal_difference_visitor)).setText(Functions.formatNumber(rank1.getGoal_difference()));
                        ((TextView)lyPartido.findViewById(R.id.item_summer_league_score_match_tv_standings_visitor)).setText(getRankDivision(rank1.getId()) > 0 ? getRankDivision(rank1.getId()) + "º " : "");
                    }

                    c.close();
                    contador_en_fila += 6;
                }

                // Flags and coloured backgrounds are set for both teams whatever the state, then
                // the card is added to the row.
                if(fila!=null) {
                    ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + cal.getId_team_home() + ".png"), ((ImageView) lyPartido.findViewById(R.id.item_summer_league_score_match_iv_team_local)));
                    lyPartido.findViewById(R.id.item_summer_league_score_match_iv_team_local).setBackgroundColor(Functions.getPersonalizedColor(cal.getId_team_home()));

                    ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + cal.getId_team_visitor() + ".png"), ((ImageView) lyPartido.findViewById(R.id.item_summer_league_score_match_iv_team_visitor)));
                    lyPartido.findViewById(R.id.item_summer_league_score_match_iv_team_visitor).setBackgroundColor(Functions.getPersonalizedColor(cal.getId_team_visitor()));

                    // The user's own match is placed first in the row
                    if(cal.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle() || cal.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle())
                        fila.addView(lyPartido,0);
                    else
                        fila.addView(lyPartido);
                }
                // Records the last index placed in this row; the outer loop starts the next row at
                // orden+1.
                orden = i;
            }
            // A row is added even when it holds a single wide card.
            lyContainer.addView(fila);
        }
    }

    /**
     * Returns the 1-based position of teamId within the rows of its division query, in cursor
     * order, or 0 if the id is absent; e.g. ids 7, 12, 5 with teamId 5 give 3.
     */
    private int getRankDivision(int teamId)
    {
        Cursor rankDivision = Database.db.getRankingDivision(teamId);
        boolean encontrado = false;
        int posicionEnDivision = 0;
        if(rankDivision.moveToFirst()){
            do{
                // Column 0 is compared with teamId; every row before the match adds one to the
                // position.
                int currentId = rankDivision.getInt(0);
                 if(currentId==teamId){
                     encontrado = true;
                     break;
                 }
                 posicionEnDivision++;
            }while(rankDivision.moveToNext());
        }
        rankDivision.close();
        return encontrado ? (posicionEnDivision+1) : 0;
    }

    public void loadTextos()
    {
        ((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("liga", "score_schedules"));
    }

    /**
     * Orders the user's matches before all others; two matches of the same kind compare equal, so
     * the sort keeps their order.
     */
    public class MiPartidoPrimeroComparator implements Comparator<CalendarioLiga> {

        @Override
        public int compare(CalendarioLiga obj1, CalendarioLiga obj2) {
            boolean obj1EsMiPartido = false;
            boolean obj2EsMiPartido = false;
            int resultado = 0;

            // A match counts as the user's when its home or visitor team id equals the user's
            // franchise team id.
            if(obj1.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle() || obj1.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle())
                obj1EsMiPartido = true;
            if(obj2.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle() || obj2.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle())
                obj2EsMiPartido = true;

            if(obj1EsMiPartido && !obj2EsMiPartido)
                resultado = -1;
            else if(!obj1EsMiPartido && obj2EsMiPartido)
                resultado = 1;

            return resultado;
        }
    }

    @Override
    public void onDestroyView()
    {
        // Stops the countdown before the view is destroyed, so no tick tries to update views that
        // are gone.
        if(t != null)
            t.cancel();

        super.onDestroyView();
    }
    
	@Override
	public boolean isFullScreenFragment()
	{
		return true;
	}
}
