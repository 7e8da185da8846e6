/*
 * Shows one franchise-battle league match: an animated scoreboard with percentage bars and a
 * countdown that ticks once per second, a reward preview, and either a list of rivals to challenge
 * or a feed of match comments. After onCreateView builds the view holder, onActivityCreated
 * creates the presenter and runs loadView. loadView parses the "matchInfo" argument, draws the
 * scoreboard, chooses the rivals or comments panel, and then sends a get_rivales request whose
 * response is handled by the rRivales runnable. That runnable, the challenge callback and
 * loadScores all read the inherited receivedData response, so rRivales must be assigned before
 * loadData sends the request. The countdown runs on the tMarcadorHome Timer, and each tick is
 * posted to the UI thread. Booster data from each response goes to the Liga singleton and to the
 * presenter, which can call the banner methods at the end of the class.
 */
package com.fennenex.core.franchisebattle.match;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.crashlytics.android.Crashlytics;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.franchisebattle.home.SummerLeagueHome;
import com.fennenex.core.franchisebattle.match.presenter.SummerLeagueMatchFragmentPresenter;
import com.fennenex.core.franchisebattle.match.presenter.SummerLeagueMatchFragmentPresenterImpl;
import com.fennenex.core.franchisebattle.match.presenter.SummerLeagueMatchFragmentView;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.franchisebattle.tickets.FranchiseBattleTicketsFragment;
import com.fennenex.core.matches.adapter.ChallengesAdapter;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.league.ItemPremioLiga;
import com.fennenex.data.league.PremioLiga;
import com.fennenex.data.summerleague.CalendarioLiga;
import com.fennenex.data.summerleague.CollaborativeBooster;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.PremioSummerLeague;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.Data;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.error.ErrorManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummerLeagueMatch extends CommonFragment implements FranchiseBattle, SummerLeagueMatchFragmentView, ChallengesAdapter.Callback {

    /**
     * Tag attached to the Crashlytics log entry written when loading the director image in
     * showComment throws OutOfMemoryError.
     */
    private static final String LOG_TAG = SummerLeagueMatch.class.getSimpleName();
    /**
     * Match being shown, parsed from the "matchInfo" argument in getBundleArguments and read by
     * almost every loader below. If that JSON fails to parse, it stays null, and loadMarcador is
     * the only reader that checks for that.
     */
    private CalendarioLiga matchInfo;
    /**
     * Rivals rebuilt from the response's "rivales" array by updateRivals.
     * onPlayChallengeButtonClick uses an adapter position as an index into this list, so the list
     * and the adapter must hold the same order.
     */
    private ArrayList<Challenge> rivalesList = new ArrayList<>();
    /**
     * Created lazily on the first updateRivals call and reused after that, so the ListView keeps
     * the same adapter across refreshes.
     */
    private ChallengesAdapter rivalesAdapter;
    /**
     * Callback handed to the get_rivales request in loadData. loadRivales or loadComments replaces
     * it, and whichever ran last decides how the next response is shown.
     */
    private Runnable rRivales;
    /**
     * One-second scoreboard timer that drives updateMarcador. It is cancelled before loadMarcador
     * replaces it, when a countdown reaches zero, and in onDestroyView, so at most one timer from
     * this fragment keeps ticking.
     */
    private Timer tMarcadorHome;
    /**
     * Public reference set from outside this class. When it is non-null, onStop asks it to reload
     * so the home screen reflects any matches played here.
     */
    public SummerLeagueHome summerHome;
    /**
     * Countdown label captured in loadMarcador. updateMarcador skips its tick while this is still
     * null.
     */
    private TextView tvMarcador;
    /**
     * Created in initializeFragment. It receives booster updates from loadCollaborativeBoosterData
     * and can drive the banner view methods below.
     */
    private SummerLeagueMatchFragmentPresenter presenter;
    /**
     * Holds the collaborative booster banner views used by the SummerLeagueMatchFragmentView
     * methods. It is built in onCreateView, before any presenter exists.
     */
    private SummerLeagueMatchFragmentViewHolder viewHolder;

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        View rootView = inflater.inflate(R.layout.summer_league_match, container, false);

        viewHolder = new SummerLeagueMatchFragmentViewHolder(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created before loadView, so it already exists when a server response
        // reaches loadCollaborativeBoosterData and calls presenter.onCollaborativeBoosterUpdated.
        initializeFragment();
        loadView();
    }

    private void initializeFragment() {
        presenter = new SummerLeagueMatchFragmentPresenterImpl();
        // The view is attached to the presenter before initialize runs.
        presenter.setView(this);
        presenter.initialize();
    }

    @Override
    public void onStop(){
        // Leaving this screen makes the league home reload, because a challenge played here can
        // change scores and standings. If no home screen was assigned, nothing happens.
        if(summerHome != null) {
            summerHome.ReloadAfterMatch();
        }
        super.onStop();
    }

    private void loadResources() {

    }

    /**
     * Builds the whole screen in a fixed order. The arguments are parsed first because every later
     * step reads matchInfo, and the panel branch assigns rRivales before loadData sends the
     * request that will run it. updateMarcador calls this again when a pending match's start
     * countdown expires.
     */
    private void loadView() {
        getBundleArguments();
        loadResources();
        loadMarcador();
        // Uses state 0 from Functions.getEstadoPartidoLiga, computed from the kickoff time and the
        // playoff flag, to show the rivals list and hide comments. Any other state hides the
        // rivals and shows the comments scroll view. This decides which runnable handles the
        // response.
        if(Functions.getEstadoPartidoLiga(matchInfo.getGame_mktime(), matchInfo.isPlayoff()) == 0){
            getView().findViewById(R.id.summer_league_match_ll_rivales).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.summer_league_match_sv_comments).setVisibility(View.GONE);
            loadRivales();
        }
        else{
            getView().findViewById(R.id.summer_league_match_ll_rivales).setVisibility(View.GONE);
            getView().findViewById(R.id.summer_league_match_sv_comments).setVisibility(View.VISIBLE);
            loadComments();
        }
        // Runs after the branch above, so the request carries the runnable that branch just
        // installed.
        loadData();
        loadTextos();
        loadListeners();
        loadPremio();
    }

    /**
     * Reads the "matchInfo" JSON string from the fragment arguments. On JSONException it only
     * prints the stack trace, so matchInfo keeps its previous value, which is null on the first
     * load.
     */
    private void getBundleArguments() {
        Bundle bundle = getArguments();
        try {
            matchInfo = new CalendarioLiga(new JSONObject(bundle.getString("matchInfo")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The header shows the match description from the server data, and the other two labels are
     * localized texts.
     */
    private void loadTextos(){
        ((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(matchInfo.getGame_desc());
        ((TextView) getView().findViewById(R.id.summer_league_match_tv_reward_texto)).setText(Lang.get("comun", "recompensa"));
        ((TextView) getView().findViewById(R.id.summer_league_match_tv_opponents)).setText(Lang.get(R.string.league_defeatRivals));
    }

    private void loadListeners(){
        // The reward label and the close icon on the reward box both open the same full-screen
        // rewards layer.
        getView().findViewById(R.id.summer_league_match_tv_reward_texto).setOnClickListener(v -> showRewards());
        getView().findViewById(R.id.summer_league_match_iv_cerrar_premio).setOnClickListener(v -> showRewards());
        // The refresh icon reinstalls the rivals callback and requests the match data again, so
        // both the rivals list and the scores are redrawn from the new response.
        getView().findViewById(R.id.summer_league_match_iv_update).setOnClickListener(v -> {
            loadRivales();
            loadData();
        });
    }

    /**
     * Builds the rewards popup from inc_prize, hides the prize rows, and then shows only the rows
     * matching the prize items for the user's franchise position. The popup is pushed through
     * miInterfaz.setLayer. If the match has no prize it shows a "no prize" subtitle, and if no
     * prize row is found in the database nothing is shown.
     */
    private void showRewards() {
        View rPremios = Layer.inflar(getActivity(), R.layout.inc_prize, null, false);
        // Layer.inflar can return null, and in that case no popup is built.
        if(rPremios == null)
            return;
        // Gives the layer a fixed id from LayoutIds, so the accept button can later remove exactly
        // this layer by the same id.
        rPremios.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_prize));

        ImageDownloaderProvider.get().setImageMainSectionEmployee((ImageView)rPremios.findViewById(R.id.inc_prize_iv_employee),
                FMEmployeeManager.getInstance().getExecutive());

        // The reward rows start hidden, and each prize item found below makes its own row visible
        // again.
        rPremios.findViewById(R.id.inc_prize_rl_player).setVisibility(View.GONE);
        rPremios.findViewById(R.id.inc_prize_rl_power_up).setVisibility(View.GONE);
        rPremios.findViewById(R.id.inc_prize_rl_cash).setVisibility(View.GONE);
        rPremios.findViewById(R.id.inc_prize_rl_coins).setVisibility(View.GONE);

        // Color derived from the user's franchise id. It tints the power-up title and the accept
        // button's parent, and it is recomputed below for the other prize texts.
        int personalizedColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());

        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_title)).setText(Lang.get("comun","recompensa"));
        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_subtitle)).setText(Lang.get(R.string.levelup_youGot));
        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_power_up_title)).setText(Lang.get(R.string.common_powerUp));
        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_power_up_title)).setTextColor(personalizedColor);
        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_accept)).setText(Lang.get(R.string.common_btnAccept));
        ((View)rPremios.findViewById(R.id.inc_prize_tv_accept).getParent()).setBackgroundColor(personalizedColor);
        // Prizes are compared against the literal text "null", which these fields can hold instead
        // of a real value. The popup lists items only when neither side's prize is "null" and the
        // home prize is non-empty. Otherwise only the "no prize" subtitle is set.
        if(!matchInfo.getPrize_home().equals("null") && !matchInfo.getPrize_visitor().equals("null") && !TextUtils.isEmpty(matchInfo.getPrize_home())){
            ((TextView) rPremios.findViewById(R.id.inc_prize_tv_subtitle)).setText(Lang.get(R.string.league_franchiseWins));
            // Picks the prize position for whichever side the user's franchise plays. For example,
            // if the user's franchise is the home team and prize_home is "3", posicion becomes 3.
            // If the franchise is neither team, posicion stays -1 and is still used in the query.
            int posicion = -1;
            if(UserManager.getInstance().getUser().getIdFranchiseTeamBattle() == matchInfo.getId_team_home())
                posicion = Integer.parseInt(matchInfo.getPrize_home());
            else if(UserManager.getInstance().getUser().getIdFranchiseTeamBattle() == matchInfo.getId_team_visitor())
                posicion = Integer.parseInt(matchInfo.getPrize_visitor());

            // The position is bound as a selection argument for the "posicion=?" placeholder
            // rather than joined into the SQL text.
            String[] whereArgs = {Integer.toString(posicion)};
            // Only the first row of the cursor is read.
            Cursor cPremios = Database.db.getPremios("posicion=?", whereArgs, null);
            PremioSummerLeague premio = null;
            if(cPremios.moveToFirst())
                premio = new PremioSummerLeague(cPremios);
            // With no matching prize row, the method returns before setLayer, so the user sees no
            // popup at all, not even the "no prize" text.
            if(premio == null)
                return;
            // Each item shows the row for its type code, using the codes named in the comments
            // below: 9 player, 2 cash, 1 coins, 4 equipment and 16 contract days. Items with any
            // other code are ignored.
            if(premio.getPremios() != null)
            for(ItemPremioLiga premioTemp : premio.getPremios()){
                switch (premioTemp.getTipoPremio()){
                    // Jugador
                    case 9:
                        // Player prizes carry a full Footballer, which PlayerView draws along with
                        // its level and nickname.
                        Footballer jugador = premioTemp.getDatosJugador();
                        rPremios.findViewById(R.id.inc_prize_rl_player).setVisibility(View.VISIBLE);
                        ((PlayerView) rPremios.findViewById(R.id.inc_prize_iv_player)).drawPlayer(jugador);
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_player_level_title)).setText(Lang.get(R.string.common_level));
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_player_level_number)).setText(Functions.formatNumber(jugador.getLevel()));
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_player_name)).setText(jugador.getNickname());
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_player_name)).setTextColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
                        break;
                    // Dinero
                    case 2:
                        // The cash amount is formatted and followed by two spaces before the
                        // localized cash word.
                        rPremios.findViewById(R.id.inc_prize_rl_cash).setVisibility(View.VISIBLE);
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_cash)).setText(String.format("%s  %s", Functions.formatNumber(premioTemp.getCantidadPremio()), Lang.get(R.string.common_cash)));
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_cash)).setTextColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
                        break;
                    // Escudos
                    case 1:
                        rPremios.findViewById(R.id.inc_prize_rl_coins).setVisibility(View.VISIBLE);
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_coins)).setText(String.format("%s %s", Functions.formatNumber(premioTemp.getCantidadPremio()), Lang.get(R.string.common_coins)));
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_coins)).setTextColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
                        break;
                    // Equipamiento
                    case 4:
                        // The equipment image path is turned into a full URL by Config.cdn and
                        // loaded through the image cache.
                        rPremios.findViewById(R.id.inc_prize_rl_power_up).setVisibility(View.VISIBLE);
                        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl(premioTemp.getDatosEquipamiento().getImage()), (ImageView)rPremios.findViewById(R.id.inc_prize_iv_power_up));
                        ((TextView)rPremios.findViewById(R.id.inc_prize_tv_power_up_description)).setText(premioTemp.getDatosEquipamiento().getName());
                        break;
                    // Dias de contrato
                    case 16:
                        // "%,d" groups digits using the default locale. For example, 1500 days
                        // become "1,500" followed by the localized days_left text in an English
                        // locale.
                        String dias = String.format(Locale.getDefault(),"%,d %s", premioTemp.getCantidadPremio(), Lang.get("contracts", "days_left"));
                        // This row is not among those hidden above, so only its visibility and
                        // texts are set here.
                        rPremios.findViewById(R.id.inc_prize_rl_renewals_days).setVisibility(View.VISIBLE);
                        ((TextView)rPremios.findViewById(R.id.inc_prize_tv_renewals_days)).setText(dias);
                        ((TextView) rPremios.findViewById(R.id.inc_prize_tv_renewals_days)).setTextColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
                }
            }
        }
        else{
            ((TextView) rPremios.findViewById(R.id.inc_prize_tv_subtitle)).setText(Lang.get(R.string.league_noPrize));
        }
        // Accept removes the layer using the same LayoutIds value assigned to it above.
        rPremios.findViewById(R.id.inc_prize_tv_accept).setOnClickListener(v -> miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_prize)));
        miInterfaz.setLayer(rPremios);
    }

    /**
     * Fills the inline reward box on the match screen with only the first prize item for the
     * user's side. The home prize is used when the user's franchise is the home team, and the
     * visitor prize in every other case.
     */
    private void loadPremio() {
        // String concatenation turns the prize value into text for the selection argument. For
        // example, a prize_visitor of "5" becomes the query argument "5".
        String[] whereArgs = {matchInfo.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle() ? "" + matchInfo.getPrize_home() : "" + matchInfo.getPrize_visitor()};
        // Same prizes query as showRewards, but the row is read here through PremioLiga.
        Cursor cPremios = Database.db.getPremios("posicion=?", whereArgs, null);
        PremioLiga premio = null;
        if (cPremios.moveToFirst()) {
            premio = new PremioLiga(cPremios);
        }
        // Returns quietly if the layout has no reward container.
        RelativeLayout rlPremio = (RelativeLayout) getView().findViewById(R.id.summer_league_match_rl_premio);
        if (rlPremio == null)
            return;
        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_titulo_premio)).setText(Lang.get("comun", "recompensa"));
        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_subtitulo_premio)).setText(Lang.get("liga", "franquicia_gana"));
        // The prize box is shown only when a row exists and it has an items list. If that list is
        // empty, the box stays visible but no item texts are filled in.
        if (premio != null && premio.getPremios() != null) {
            rlPremio.findViewById(R.id.summer_league_match_ll_premio).setVisibility(View.VISIBLE);
            rlPremio.findViewById(R.id.summer_league_match_tv_no_premio).setVisibility(View.GONE);
            ItemPremioLiga itemPremio = null;
            if (premio.getPremios() != null && premio.getPremios().size() > 0)
                itemPremio = premio.getPremios().get(0);
            if (itemPremio != null) {
                // Type codes 4 equipment, 3 training, 2 cash and 1 coins fill the name and
                // quantity. Other codes leave those texts unset.
                switch (itemPremio.getTipoPremio()) {
                    // Equipamiento
                    case 4:
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_premio)).setText(itemPremio.getDatosEquipamiento().getName().toUpperCase());
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_cantidad_premio)).setText(String.format("x%s", Functions.formatNumber(itemPremio.getDatosEquipamiento().getValidMatches())));
                        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl(itemPremio.getDatosEquipamiento().getImage()), (ImageView)rlPremio.findViewById(R.id.summer_league_match_iv_premio));
                        break;
                    // Entrenamiento
                    case 3:
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_premio)).setText(Lang.get("ficha_equipo", "bebidas_isotonicas"));
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_cantidad_premio)).setText(String.format("x%s", Functions.formatNumber(itemPremio.getDatosEquipamiento().getValidMatches())));
                        break;
                    // Dinero
                    case 2:
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_premio)).setText(Lang.get("comun", "cash"));
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_cantidad_premio)).setText(Functions.formatNumber(itemPremio.getCantidadPremio()));
                        break;
                    // Escudos
                    case 1:
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_premio)).setText(Lang.get("comun", "escudos"));
                        ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_cantidad_premio)).setText(Functions.formatNumber(itemPremio.getCantidadPremio()));
                        break;
                }
            }
        } else {
            ((TextView) rlPremio.findViewById(R.id.summer_league_match_tv_no_premio)).setText(Lang.get("liga", "no_premios"));
            rlPremio.findViewById(R.id.summer_league_match_ll_premio).setVisibility(View.GONE);
            rlPremio.findViewById(R.id.summer_league_match_tv_no_premio).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only builds the response handler here, and nothing runs until loadData's request completes.
     * The handler applies booster data, refreshes the scores, rebuilds the rivals list and then
     * attaches the adapter. The adapter is created inside updateRivals, so it exists by the time
     * setAdapter is called.
     */
    private void loadRivales(){
        rRivales = new Runnable() {
            @Override
            public void run() {
                loadCollaborativeBoosterData();
                loadScores();
                updateRivals();
                ((ListView)getView().findViewById(R.id.summer_league_match_lv_rivales)).setAdapter(rivalesAdapter);
                rivalesAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Reads the "equipamiento" object under "datos" in the last response. If
     * CollaborativeBooster.newInstance returns null, neither Liga nor the presenter is updated.
     * Otherwise the booster is stored in the Liga singleton and the presenter is notified, and the
     * presenter can update the banner.
     */
    private void loadCollaborativeBoosterData() {
        CollaborativeBooster collaborativeBooster = CollaborativeBooster.newInstance(Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("equipamiento").toJSONObject().toString());
        if(collaborativeBooster != null) {
            Liga.getInstance().setCollaborativeBooster(collaborativeBooster);

            presenter.onCollaborativeBoosterUpdated(collaborativeBooster);
        }
    }

    /**
     * Shows both sides' points from the response's "resultado_partido". It returns first if the
     * view is gone, because a response can arrive after the view has been destroyed.
     */
    private void loadScores() {
        if(this.getView() == null)
            return;

        int home_pts = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("resultado_partido").getInt("home_pts").toInt();
        // A server value of zero or below falls back to matchInfo. For example, home_pts 0 with a
        // stored home total of 1200 shows 1200 points.
        if(home_pts <= 0){
            home_pts = matchInfo.getHome_pts_big();
        }
        ((TextView) getView().findViewById(R.id.summer_league_match_tv_puntos_local)).setText(String.format("%s %s", Functions.formatNumber(home_pts),Lang.get(R.string.playerInfo_points)));
        int visitor_pts = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("resultado_partido").getInt("visitor_pts").toInt();
        if(visitor_pts <= 0){
            visitor_pts = matchInfo.getVisitor_pts_big();
        }
        ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_visitante)).setText(String.format("%s %s", Functions.formatNumber(visitor_pts),Lang.get(R.string.playerInfo_points)));
    }

    /**
     * Installs the comments handler. It applies booster data and then adds one row per object in
     * "datos"."comentarios". Array entries that are not objects are skipped. Missing fields fall
     * back to optInt's 0 and optString's empty text.
     */
    private void loadComments(){
        rRivales = () -> {
            loadCollaborativeBoosterData();
            JSONArray jComments = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("comentarios").toJSONArray();
            for(int i =0; i < jComments.length(); i++) {
                JSONObject jComment = jComments.optJSONObject(i);
                if(jComment != null) {
                    int type = jComment.optInt("tipo");
                    String text = jComment.optString("texto");
                    String author = jComment.optString("autor");
                    String link = jComment.optString("link");
                    showComment(type, text, author, link);
                }
            }
        };
    }

    /**
     * Adds one comment row to the comments container. Inflating against the container gives the
     * row correct layout params, and attachToRoot false lets it be added explicitly. All three
     * sections are hidden first and the type reveals one, so a type with no case still adds a row
     * with every section hidden.
     */
    private void showComment(int type, String text, String author, final String link){
        final View vComment = Layer.inflar(getActivity(), R.layout.item_summer_league_match_comment, (ViewGroup)getView().findViewById(R.id.summer_league_match_ll_comments), false);
        if(vComment == null)
            return;
        ((LinearLayout)getView().findViewById(R.id.summer_league_match_ll_comments)).addView(vComment);
        vComment.findViewById(R.id.item_summer_league_match_comment_rl_left).setVisibility(View.GONE);
        vComment.findViewById(R.id.item_summer_league_match_comment_rl_right).setVisibility(View.GONE);
        vComment.findViewById(R.id.item_summer_league_match_comment_rl_twitter).setVisibility(View.GONE);
        int personalizedColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
        switch (type){
            // Entrenador propio
            case 1:
                vComment.findViewById(R.id.item_summer_league_match_comment_rl_right).setVisibility(View.VISIBLE);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_back_right)).setColorFilter(personalizedColor);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_person)).setImageResource(getCoachImageById(FMEmployeeManager.getInstance().getRosterEmployee().getLevel()));
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_arrow_right)).setColorFilter(personalizedColor);
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_person_title)).setText(Lang.get(R.string.summerSeason_yourCoach));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_person_name)).setText(FMEmployeeManager.getInstance().getRosterEmployee().getNombre());
                // Appends the author after the text and colors only the author. For example,
                // "Great" and "Coach" give "Great Coach" (length 11), and the span covers offsets
                // 6 to 11, which is "Coach".
                SpannableString spannableText = new SpannableString(text + " " + author);
                spannableText.setSpan(new ForegroundColorSpan(personalizedColor), spannableText.length() - author.length(), spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_description_right)).setText(spannableText);
                break;
            // Comentarista
            case 2:
                vComment.findViewById(R.id.item_summer_league_match_comment_rl_right).setVisibility(View.VISIBLE);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_back_right)).setColorFilter(personalizedColor);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_person)).setImageResource(R.drawable.summer_play_comment_presenter);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_arrow_right)).setColorFilter(personalizedColor);
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_person_title)).setText(Lang.get(R.string.summerSeason_commentator));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_person_name)).setText(Lang.get(R.string.summerSeason_commentatorName));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_description_right)).setText(text);
                break;
            // Twitter
            case 3:
                vComment.findViewById(R.id.item_summer_league_match_comment_rl_twitter).setVisibility(View.VISIBLE);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_arrow_twitter)).setColorFilter(Color.parseColor("#2f2f2f"));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_twitter_title)).setText(Lang.get(R.string.summerSeason_twitter));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_twitter_name)).setText(Lang.get(R.string.summerSeason_twitterName));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_description_twitter)).setText(text);
                // The go button opens the comment's link with an ACTION_VIEW intent, leaving the
                // choice of app to the system.
                vComment.findViewById(R.id.item_summer_league_match_comment_iv_button_go).setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                });
                break;
            // Director
            case 4:
            // Types 4 and 5 share the left-hand director bubble.
            case 5:
                vComment.findViewById(R.id.item_summer_league_match_comment_rl_left).setVisibility(View.VISIBLE);
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_back_left)).setColorFilter(personalizedColor);
                // The image name embeds the finance employee's level. For example, level 3 gives
                // "employed_0_3_popup.png", which Config.cdn turns into a full URL.
                String urlEmployee = Config.cdn.getUrl(String.format("employed_%s_%d_popup.png", "" + 0, FMEmployeeManager.getInstance().getFinance().getLevel()));
                try {
                    ImageDownloaderProvider.get().setImageCache(urlEmployee, bitmap -> {
                        // Keeps only the top half of the downloaded image. For example, a 200x300
                        // bitmap is cropped to 200x150.
                        Bitmap bf = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                        ((ImageView) vComment.findViewById(R.id.item_summer_league_match_comment_iv_director)).setImageBitmap(bf);
                    });
                }
                catch (OutOfMemoryError exception){
                    // If the image call throws OutOfMemoryError, the error is logged and the
                    // method returns. The row is already added, but its arrow and texts in the
                    // left section stay unset.
                    Crashlytics.log(Log.ERROR, LOG_TAG, exception.getMessage());
                    return;
                }
                ((ImageView)vComment.findViewById(R.id.item_summer_league_match_comment_iv_arrow_left)).setColorFilter(personalizedColor);
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_director_title)).setText(Lang.get(R.string.summerSeason_yourDirector));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_director_name)).setText(Lang.get(R.string.summerSeason_directorName));
                ((TextView)vComment.findViewById(R.id.item_summer_league_match_comment_tv_description_left)).setText(text);
                break;
        }
    }

    /**
     * Maps coach levels 1 to 6 to their portrait drawables. Any other level returns -1.
     */
    private int getCoachImageById(int trainerId){
        int image = -1;
        switch (trainerId){
            case 1:
                image = R.drawable.summer_play_comment_trainer_1;
                break;
            case 2:
                image = R.drawable.summer_play_comment_trainer_2;
                break;
            case 3:
                image = R.drawable.summer_play_comment_trainer_3;
                break;
            case 4:
                image = R.drawable.summer_play_comment_trainer_4;
                break;
            case 5:
                image = R.drawable.summer_play_comment_trainer_5;
                break;
            case 6:
                image = R.drawable.summer_play_comment_trainer_6;
                break;
        }
        return image;
    }

    /**
     * Requests the rivals and match data for this match from league.php with op=get_rivales.
     * rRivales is passed as the handler that reads receivedData once the response arrives.
     */
    private void loadData() {
        new ConnectToServerAsyncTask().execute(new Connect_Holder(
                "league.php",
                "op=get_rivales&id_partido=" + matchInfo.getId(),
                2,
                null,
                rRivales));
    }

    /**
     * Draws the scoreboard for matchInfo, starts the countdown timer when the state calls for it,
     * and plays the drop-in animation.
     */
    private void loadMarcador() {
        if(matchInfo == null) {
            Functions.myLog(getClass().getName(), "cal is null");
            return;
        }

        LinearLayout llMarcador = (LinearLayout)getView().findViewById(R.id.summer_league_match_ll_marcador);
        if(llMarcador==null)
            return;

        // With RIGHT_LEFT orientation the first color, transparent, sits at the right end, so the
        // home team's color fades in toward the outer left edge. The visitor side mirrors this
        // with LEFT_RIGHT.
        int[] colorsLeft = {getResources().getColor(R.color.transparente), Functions.getPersonalizedColor(matchInfo.getId_team_home())};
        GradientDrawable gdLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colorsLeft);
        ((ImageView)llMarcador.findViewById(R.id.inc_liga_marcador_iv_decor_left_background)).setImageDrawable(gdLeft);

        // The flag image name is built from the team id. For example, team 12 loads
        // "battle_flag_12.png" through Config.cdn.
        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + matchInfo.getId_team_home() + ".png"), (ImageView) llMarcador.findViewById(R.id.inc_liga_marcador_iv_decor_left));

        int[] colorsRight = {getResources().getColor(R.color.transparente), Functions.getPersonalizedColor(matchInfo.getId_team_visitor())};
        GradientDrawable gdRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsRight);
        ((ImageView)llMarcador.findViewById(R.id.inc_liga_marcador_iv_decor_right_background)).setImageDrawable(gdRight);

        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + matchInfo.getId_team_visitor() + ".png"), (ImageView) llMarcador.findViewById(R.id.inc_liga_marcador_iv_decor_right));

        ((ImageView) llMarcador.findViewById(R.id.inc_liga_marcador_iv_scoreboard_layer)).setImageAlpha(180);

        ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_title)).setText(Lang.get(R.string.classification_pos));
        ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_value)).setText(Integer.toString(Liga.getInstance().getPosicionRankingFranquicias(matchInfo.getId_team_home())));

        ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_title)).setText(Lang.get(R.string.classification_pos));
        ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_value)).setText(Integer.toString(Liga.getInstance().getPosicionRankingFranquicias(matchInfo.getId_team_visitor())));

        ((ImageView)getView().findViewById(R.id.summer_league_match_reward_background)).setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));

        ((ImageView)llMarcador.findViewById(R.id.inc_liga_marcador_iv_marcador)).setImageResource(R.drawable.summer_box_background_next);
        // The go button is hidden because the user is already on this match's screen.
        llMarcador.findViewById(R.id.inc_liga_marcador_iv_button_go).setVisibility(View.GONE);

        // The label is captured here so updateMarcador can write the countdown into it on each
        // tick.
        tvMarcador = (TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_tiempo);
        // matchInfo's state 0 is shown as live, with proportional bars and point totals.
        if(matchInfo.getEstadoPartido() == 0) {
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_date_day)).setText(Lang.get(R.string.league_liveNow));
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_date_hour)).setText("");

            // Bar sizing is posted to run after layout, because getWidth returns 0 before the bar
            // container has been measured.
            llMarcador.post(() -> {
                int anchoTotal = llMarcador.findViewById(R.id.inc_liga_marcador_ll_barras).getWidth();

                // The percentages are on a 0 to 100 scale and are scaled to pixels. For example,
                // 62.5% of a 400px container gives a 250px home bar.
                float new_width1 = (matchInfo.getHome_pts_big_percent() / 100) * anchoTotal;
                float new_width2 = (matchInfo.getVisitor_pts_big_percent() / 100) * anchoTotal;

                LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).getLayoutParams();
                ll1.width = (int) new_width1;
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setLayoutParams(ll1);

                RelativeLayout.LayoutParams llSign = (RelativeLayout.LayoutParams) llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getLayoutParams();
                // Centers the marker on the seam between the bars but clamps it inside the
                // container. With a 400px container and a 40px marker, a 250px home bar gives a
                // left margin of 230, a 20px bar gives 0, and a 380px bar gives 360.
                if(new_width1 <= llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth()){
                    llSign.leftMargin = 0;
                }
                else if(anchoTotal - new_width1 <= llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth()){
                    llSign.leftMargin = anchoTotal - llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth();
                }
                else
                    llSign.leftMargin = (int)new_width1 - (llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth()/2);
                llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).setLayoutParams(llSign);

                LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).getLayoutParams();
                ll2.width = (int) new_width2;
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setLayoutParams(ll2);

                // The left bar pivots at its right end and the right bar at its left end, so any
                // scale applied to either bar starts from where the bars meet.
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setPivotX(new_width1);
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setPivotX(0);
            });

            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_left)).setText((int)matchInfo.getHome_pts_big_percent() + "%");
            llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setBackgroundColor(Functions.getPersonalizedColor(matchInfo.getId_team_home()));
            ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_local)).setText(String.format("%s %s", Functions.formatNumber(matchInfo.getHome_pts_big()),Lang.get(R.string.playerInfo_points)));

            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_right)).setText((int)matchInfo.getVisitor_pts_big_percent() + "%");
            llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setBackgroundColor(Functions.getPersonalizedColor(matchInfo.getId_team_visitor()));
            ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_visitante)).setText(String.format("%s %s", Functions.formatNumber(matchInfo.getVisitor_pts_big()),Lang.get(R.string.playerInfo_points)));
        }
        else if(matchInfo.getEstadoPartido() == 2) {
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_date_day)).setText(new SimpleDateFormat("EEEE").format(Liga.getInstance().getMiProximoPartido().getGame_date_time()).substring(0,3).toUpperCase());
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_date_hour)).setText(String.format("| %s ET", new SimpleDateFormat("HH:mm").format(Liga.getInstance().getMiProximoPartido().getGame_date_time()).toUpperCase()));
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_left)).setText("50%");
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_right)).setText("50%");

            ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_local)).setText(String.format("0 %s", Lang.get(R.string.playerInfo_points)));
            ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_visitante)).setText(String.format("0 %s", Lang.get(R.string.playerInfo_points)));
        }
        else {
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_date_day)).setText(Lang.get(R.string.league_complete));
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_date_hour)).setText("");
            // Every other state is shown as complete. The bars are sized exactly as in the live
            // branch, once layout has finished.
            llMarcador.post(() -> {
                int anchoTotal = llMarcador.findViewById(R.id.inc_liga_marcador_ll_barras).getWidth();
                float new_width1 = (matchInfo.getHome_pts_big_percent() / 100) * anchoTotal;
                float new_width2 = (matchInfo.getVisitor_pts_big_percent() / 100) * anchoTotal;
                LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).getLayoutParams();
                ll1.width = (int) new_width1;
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setLayoutParams(ll1);

                RelativeLayout.LayoutParams llSign = (RelativeLayout.LayoutParams) llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getLayoutParams();
                if(new_width1 <= llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth())
                    llSign.leftMargin = 0;
                else if(anchoTotal - new_width1 <= llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth())
                    llSign.leftMargin = anchoTotal - llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth();
                else
                    llSign.leftMargin = (int)new_width1 - (llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).getWidth()/2);
                llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign).setLayoutParams(llSign);

                LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).getLayoutParams();
                ll2.width = (int) new_width2;
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setLayoutParams(ll2);

                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setPivotX(new_width1);
                llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setPivotX(0);
            });

            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_left)).setText((int)matchInfo.getHome_pts_big_percent() + "%");
            llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left).setBackgroundColor(Functions.getPersonalizedColor(matchInfo.getId_team_home()));
            ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_local)).setText(String.format("%s %s", Functions.formatNumber(matchInfo.getHome_pts_big()), Lang.get(R.string.playerInfo_points)));

            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_right)).setText((int)matchInfo.getVisitor_pts_big_percent() + "%");
            llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right).setBackgroundColor(Functions.getPersonalizedColor(matchInfo.getId_team_visitor()));
            ((TextView)getView().findViewById(R.id.summer_league_match_tv_puntos_visitante)).setText(String.format("%s %s", Functions.formatNumber(matchInfo.getVisitor_pts_big()), Lang.get(R.string.playerInfo_points)));

            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_title)).setText("");
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_title)).setText("");
            // The win and loss labels are colored with game_win and game_lose and replace the
            // ranking positions, whose titles are blanked just above.
            SpannableString spannableW = new SpannableString(Lang.get(R.string.classification_pg));
            spannableW.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.game_win)), 0, spannableW.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString spannableL = new SpannableString(Lang.get(R.string.classification_pp));
            spannableL.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.game_lose)), 0, spannableL.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // More home points gives home W and away L, and fewer points reverses that. A tie
            // shows W on both sides.
            if(matchInfo.getHome_pts_big() > matchInfo.getVisitor_pts_big()) {
                ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_value)).setText(spannableW);
                ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_value)).setText(spannableL);
            }
            else if(matchInfo.getHome_pts_big() < matchInfo.getVisitor_pts_big()) {
                ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_value)).setText(spannableL);
                ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_value)).setText(spannableW);
            }
            else {	// Mismo resultado

                ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_home_pos_value)).setText(spannableW);
                ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_away_pos_value)).setText(spannableW);
            }

            // The winning side's flag stays fully opaque and the other drops to 0.3. A tie fades
            // the home flag.
            llMarcador.findViewById(R.id.inc_liga_marcador_iv_decor_left).setAlpha(matchInfo.getHome_pts_big() > matchInfo.getVisitor_pts_big() ? 1.0F : 0.3F);
            llMarcador.findViewById(R.id.inc_liga_marcador_iv_decor_right).setAlpha(matchInfo.getHome_pts_big() > matchInfo.getVisitor_pts_big() ? 0.3F : 1.0F);
        }

        // Any earlier timer is cancelled first, so a second loadView call does not leave two
        // timers writing to the label.
        if(tMarcadorHome != null)
            tMarcadorHome.cancel();

        // No timer is started in state 1. In other states the timer runs at a fixed rate, with the
        // first tick immediately and then every second. Each tick reads Liga's current match
        // rather than matchInfo.
        if(matchInfo.getEstadoPartido() != 1) {
            tMarcadorHome = new Timer();
            tMarcadorHome.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    updateMarcador(Liga.getInstance().getMiPartido());
                }
            }, 0, 1 * DateUtils.SECOND_IN_MILLIS);
        }
        // The scoreboard drop-in runs last, after all its contents are set.
        loadAnimMarcador(getView().findViewById(R.id.summer_league_match_ll_marcador));
    }

    /**
     * Slides the view down from one view-height above into place over one second with a bounce. If
     * the view has not been laid out yet, its height is 0 and the animation starts at its final
     * position.
     */
    private void loadAnimMarcador(final View vMarcador){
        ObjectAnimator animMarcador = ObjectAnimator.ofFloat(vMarcador, "translationY", -vMarcador.getHeight(), 0);
        animMarcador.setDuration(1000);
        animMarcador.setInterpolator(new BounceInterpolator());
        animMarcador.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // When the animation starts, it cancels itself if the fragment's view is gone.
                // Otherwise it makes the scoreboard visible.
                if(SummerLeagueMatch.this.getView() == null || vMarcador == null)
                    animMarcador.cancel();
                else
                    vMarcador.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animMarcador.start();
    }

    /**
     * Called on the Timer thread and synchronized against overlapping calls. All view work is
     * posted to the UI thread. The method returns if the fragment is detached, and the posted
     * block returns if the view, label or match is missing.
     */
    private synchronized void updateMarcador(final CalendarioLiga miPartido) {
        if(getActivity() == null)
            return;

        getActivity().runOnUiThread(() -> {
            if(getView() == null || tvMarcador == null || miPartido == null)
                return;

            // States 0 and 1 count down to the end of the round, using the regular duration when
            // the round is 0 and the playoff duration otherwise. For example, a
            // getGame_mktime_trans of -3000 with a 3600-second duration leaves 600 seconds to
            // show.
            if(miPartido.getEstadoPartido() == 0 || miPartido.getEstadoPartido() == 1) {
                long tiempoJornada = miPartido.getGame_mktime_trans() + (miPartido.getRound() == 0 ? Config.config_summer_duracion_jornada : Config.config_summer_duracion_jornada_playoff);

                Functions.myLog("devuser", "tiempo jornada:" + Functions.getFormattedTextFromSecs(tiempoJornada));

                // While time remains, the label shows the formatted remaining time followed by the
                // countdown_left text.
                if(tiempoJornada > 0) {
                    tvMarcador.setText(String.format("%s %s", Functions.getFormattedTextFromSecs(tiempoJornada), Lang.get("comun", "countdown_left")));
                }
                else {
                    Functions.myLog("devuser", "fin jornada");
                    // At zero or below, the winner marker is shown, the home screen is flagged for
                    // reload, and the timer stops so the end-of-round step runs only once.
                    loadWinJornada();

                    Liga.getInstance().setUpdateHome(true);
                    tMarcadorHome.cancel();
                }
            }
            else if(miPartido.getEstadoPartido() == 2) {
                // In state 2 the label counts down to kickoff using the server clock. For example,
                // a kickoff of 1000 with a server time of 940 shows 60 seconds.
                long tiempo = miPartido.getGame_mktime() - Liga.getInstance().getServer_time();
                if (tiempo > 0)
                    tvMarcador.setText(String.format("%s %s", Lang.get("comun", "countdown_starts"),  Functions.getFormattedTextFromSecs(tiempo)));
                else {
                    tvMarcador.setText("");
                    Liga.getInstance().setUpdateHome(true);
                    // Once kickoff passes, the next match becomes Liga's current match, the timer
                    // stops, and loadView rebuilds the whole screen, which can start a new timer.
                    Liga.getInstance().setMiPartido(Liga.getInstance().getMiProximoPartido());
                    tMarcadorHome.cancel();
                    loadView();
                }
            }
        });
    }

    //INTERFACE IMPLEMENTATION
    @Override
    public void onFootballerButtonClick(Footballer player, int franchiseBattleId) {
        // Opens the player sheet for a rival's footballer, marked as "mine" and passing the
        // franchise id given by the adapter.
        FichaJugador fragment = new FichaJugador();
        Bundle bundle = new Bundle();
        bundle.putSerializable("JUGADOR_VALUE", player);
        bundle.putBoolean("extra_is_mine", true);
        bundle.putInt("extra_id_franquicia", franchiseBattleId);
        fragment.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void onShieldButtonClick(int mFranchiseBattleId, int enemyFranchiseBattleId, String server) {
        // Opens the rival team sheet with the rival franchise id, the user's franchise id and the
        // rival's server.
        FichaEquipo fragment = new FichaEquipo();
        Bundle bundle = new Bundle();
        bundle.putBoolean("rival", true);
        bundle.putInt("id_franquicia", enemyFranchiseBattleId);
        bundle.putInt("id", mFranchiseBattleId);
        bundle.putString("server", server);
        fragment.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void onPlayChallengeButtonClick(int position) {
        // Without enough tickets to cover the configured cost, the user goes to the tickets screen
        // and no request is sent.
        if(UserManager.getInstance().getUser().getTickets() < Config.config_coste_summer_energia){
            miInterfaz.cambiarDeFragment(FranchiseBattleTicketsFragment.newInstance());
            return;
        }
        // Handles the play response. On an error it restores receivedData to lastReceivedData, so
        // later readers such as loadScores keep the previous good response. Otherwise it refreshes
        // the rivals and scores and opens the challenge result screen.
        Runnable rJugar = () -> {
            if(ErrorManager.getInstance().check(receivedData))
            {
                receivedData = lastReceivedData;
                return;
            }

            // Victory points default to 0 when missing. Any positive value flags the league home
            // for reload.
            int victoryPoints = Data.getInstance(receivedData).getJSONObject("datos").getInt("puntos_victoria", 0).toInt();
            if(victoryPoints > 0) {
                Liga.getInstance().setUpdateHome(true);
            }
            updateRivals();
            rivalesAdapter.notifyDataSetChanged();
            int home_pts_big = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("resultado_partido").getInt("home_pts").toInt();
            int visitor_pts_big = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("resultado_partido").getInt("visitor_pts").toInt();
            // The new big-point totals are written to both Liga's current match and matchInfo, so
            // the timer's match and this screen's match agree before updatePuntosMarcador redraws
            // the bars.
            CalendarioLiga miPartido = Liga.getInstance().getMiPartido();
            miPartido.setHome_pts_big(home_pts_big);
            miPartido.setVisitor_pts_big(visitor_pts_big);
            matchInfo.setHome_pts_big(home_pts_big);
            matchInfo.setVisitor_pts_big(visitor_pts_big);
            updatePuntosMarcador();
            RetosResultado fragment = new RetosResultado();
            Bundle bundle = new Bundle();
            // The result screen receives the nested "resultado"."datos" object as a JSON string,
            // along with the tournament and franchise-battle flags and the victory points.
            bundle.putString("data", Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("resultado").getJSONObject("datos").toJSONObject().toString());
            bundle.putBoolean("torneo", true);
            bundle.putBoolean("isFranchiseBattle", true);
            bundle.putInt("victory_points", victoryPoints);
            fragment.setArguments(bundle);
            miInterfaz.cambiarDeFragment(fragment);
        };
        // The rival id and server come from rivalesList at the tapped position, and the match id
        // comes from Liga's current match rather than matchInfo.
        new ConnectToServerAsyncTask().execute(new Connect_Holder(
                "league.php",
                "op=jugar_partido"
                        + "&id_rival=" + rivalesList.get(position).getId()
                        + "&id_server=" + rivalesList.get(position).getServer()
                        + "&id_partido=" + Liga.getInstance().getMiPartido().getId(),
                2,
                null,
                rJugar,
                22));
    }

    /**
     * Rebuilds rivalesList from "datos"."rivales", deserializing each entry with Gson, and hands
     * the list to the adapter.
     */
    private void updateRivals() {
        JSONArray jRivales = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("rivales").toJSONArray();
        // The old list is cleared only when the new array has entries, so an empty response keeps
        // the previous rivals on screen.
        if(jRivales.length() > 0)
            rivalesList.clear();
        Gson gson = new Gson();
        for(int i=0; i<jRivales.length(); i++){
            // Inserting at index i after a clear is the same as appending, so the list keeps the
            // server's order.
            rivalesList.add(i, gson.fromJson(jRivales.optJSONObject(i).toString(), Challenge.class));
        }
        if(rivalesAdapter == null)
            rivalesAdapter = new ChallengesAdapter(this, true);
        rivalesAdapter.refreshChallenges(rivalesList);
        rivalesAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the round as finished. The W marker is aligned left when home has more points and
     * right otherwise, including on a tie. The rivals panel is hidden because no more challenges
     * can be played.
     */
    private void loadWinJornada(){
        tvMarcador.setText(Lang.get(R.string.league_game));

        ImageView ivW = (ImageView) getView().findViewById(R.id.inc_liga_marcador_iv_w);
        RelativeLayout.LayoutParams rlpW = (RelativeLayout.LayoutParams) ivW.getLayoutParams();
        if(matchInfo.getHome_pts_big() > matchInfo.getVisitor_pts_big())
            rlpW.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        else
            rlpW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivW.setLayoutParams(rlpW);
        getView().findViewById(R.id.inc_liga_marcador_iv_w).setVisibility(View.VISIBLE);

        getView().findViewById(R.id.summer_league_match_ll_rivales).setVisibility(View.GONE);
    }

    /**
     * Redraws the bars, the marker, the percentages and the points after a challenge, but only
     * while matchInfo's state is 0. Unlike loadMarcador, it reads widths immediately instead of
     * posting, because by this time the scoreboard has already been laid out.
     */
    public void updatePuntosMarcador(){
        LinearLayout llMarcador = (LinearLayout)getView().findViewById(R.id.summer_league_match_ll_marcador);
        if(matchInfo.getEstadoPartido() == 0) {
            ImageView iv_sign = (ImageView) llMarcador.findViewById(R.id.inc_liga_marcador_iv_sign);

            int anchoTotal = llMarcador.findViewById(R.id.inc_liga_marcador_ll_barras).getWidth();

            float new_width1 = (matchInfo.getHome_pts_big_percent() / 100) * anchoTotal;
            float new_width2 = (matchInfo.getVisitor_pts_big_percent() / 100) * anchoTotal;

            View barra_der = llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_left);
            LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) barra_der.getLayoutParams();
            ll1.width = (int) new_width1;
            barra_der.setLayoutParams(ll1);

            View barra_left = llMarcador.findViewById(R.id.inc_liga_marcador_v_barra_right);
            LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) barra_left.getLayoutParams();
            ll2.width = (int) new_width2;
            barra_left.setLayoutParams(ll2);

            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) iv_sign.getLayoutParams();
            // Uses the same clamping as loadMarcador. The marker centers on the seam but stays
            // within the container's edges.
            if(new_width1 <= iv_sign.getWidth())
                ll.leftMargin = 0;
            else if(anchoTotal - new_width1 <= iv_sign.getWidth())
                ll.leftMargin = anchoTotal - iv_sign.getWidth();
            else
                ll.leftMargin = (int)new_width1 - (iv_sign.getWidth()/2);
            iv_sign.setLayoutParams(ll);

            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_left)).setText((int)matchInfo.getHome_pts_big_percent() + "%");
            ((TextView)llMarcador.findViewById(R.id.inc_liga_marcador_tv_percent_right)).setText((int)matchInfo.getVisitor_pts_big_percent() + "%");
            // The point texts are taken again from the latest response, falling back to matchInfo
            // where the server sends zero or below.
            loadScores();
        }
    }

    @Override
    public void onDestroyView(){

        // Stops the timer so no further ticks run against this fragment's view.
        if(tMarcadorHome != null)
            tMarcadorHome.cancel();
        super.onDestroyView();
    }

    @Override
    public void setCollaborativeBoosterBannerText(String text) {
        viewHolder.collaborativeBoosterBanner.tvTitle.setText(text);
    }

    @Override
    public void showCollaborativeBoosterX2() {
        // Shows the X2 mask over the booster banner.
        viewHolder.collaborativeBoosterBanner.ivX2Mask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCollaborativeBoosterX2() {
        // Hides the X2 mask.
        viewHolder.collaborativeBoosterBanner.ivX2Mask.setVisibility(View.GONE);
    }

    @Override
    public void setCollaborativeBoosterBannerBackgroundColor(int personalizedColor) {
        // Colors the banner title background and tints the X2 mask drawable with the same color.
        viewHolder.collaborativeBoosterBanner.tvTitle.setBackgroundColor(personalizedColor);
        DrawableCompat.setTint(viewHolder.collaborativeBoosterBanner.ivX2Mask.getDrawable(), personalizedColor);
    }

    @Override
    public void enableCollaborativeBoosterBanner() {
        // Makes the whole booster banner visible. No method in this class hides it again.
        viewHolder.collaborativeBoosterBanner.itemView.setVisibility(View.VISIBLE);
    }
}
