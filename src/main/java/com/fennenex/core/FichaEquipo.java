/*
 * Shows a team sheet for the own team or for a rival, with three tabs: general info, players and
 * equipment. It starts by fetching the user's data from the server. Once that reply is stored, it
 * builds a layer from the team sheet layout, fills the header and the tab titles, wires the tab
 * and close buttons and loads the tab chosen in the arguments. Most views read from the server
 * reply, while some own-team values come from the current user held by UserManager. Event handlers
 * refresh the cash label, reload the players tab or write a new bottle count into the stored
 * reply.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.adapters.FichaEquipoEquipamientosAdapter;
import com.fennenex.adapters.FichaEquipoRosterPlayersAdapter;
import com.fennenex.busevents.lineup.UpdateLineUpNumBottles;
import com.fennenex.busevents.teamfile.UpdateTeamFileCash;
import com.fennenex.busevents.teamfile.UpdateTeamFileRoster;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Equipment;
import com.fennenex.data.Lang;
import com.fennenex.data.Match;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.ExpandableHeightGridView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FichaEquipo extends CommonFragment {
    /**
     * When true, the sheet belongs to another user. This changes the request parameters, hides
     * own-only controls, masks the team value and blocks the equipment tab.
     */
    private boolean rival = false;
    /**
     * The rival's server, taken from the arguments. It is sent only in the rival request.
     */
    private String server;
    /**
     * The id of the rival user. It is sent as id_usuario and is also the target when a match is
     * started from the general tab.
     */
    private int id_2;
    /**
     * Defaults to the current user's franchise id. It picks the header background, the shield, the
     * challenge button image and the franchise of each player adapter.
     */
    private int id_franquicia;
    /**
     * Index of the tab on screen, one of GENERAL, JUGADORES or EQUIPAMIENTOS. Each tab loader sets
     * it first, so the roster event can tell whether the players tab is showing.
     */
    private int actual;
    /**
     * The four position adapters are created again on every players-tab load, so any earlier
     * instances are dropped.
     */
    private FichaEquipoRosterPlayersAdapter jugAdapterDelanteros;
    private FichaEquipoRosterPlayersAdapter jugAdapterMedios;
    private FichaEquipoRosterPlayersAdapter jugAdapterDefensas;
    private FichaEquipoRosterPlayersAdapter jugAdapterPorteros;
    /**
     * Root of the inflated team sheet. It stays null until the server data arrives, and the event
     * handlers check it for that reason.
     */
    private LinearLayout parent;

    /**
     * These values are also the child indexes passed to setTabActive, so they must match the order
     * of the tabs in the tab container.
     */
    public static final int GENERAL = 0;
    public static final int JUGADORES = 1;
    public static final int EQUIPAMIENTOS = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a placeholder view. The real sheet is inflated later in loadInflatedView and
        // handed to setLayer once the server reply is in.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments must be read before the request, because loadDatos builds its query from
        // rival, id_2, id_franquicia and server.
        loadDataFromBundle();
        loadDatos();
    }

    @Override
    public boolean hasTransparencies() {
        return false;
    }

    @Override
    public boolean isFullScreenFragment() {
        // True only while the top layer carries the id that loadInflatedView gives the sheet, so
        // it becomes true once this sheet has been set as a layer.
        return miInterfaz.getLastLayer().getId() ==
                LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo);
    }

    private void loadDataFromBundle(){
        // A missing arguments bundle is replaced by an empty one, so every field falls back to its
        // default.
        Bundle b = getArguments();
        if(b == null){
            b = new Bundle();
        }

        // With no "actual" argument the general tab opens. A value outside 0 to 2 makes
        // loadCurrentSection load no tab.
        actual = b.getInt("actual", 0);
        rival = b.getBoolean("rival", false);
        // The default calls UserManager's current user, so a user must be loaded even when the
        // argument is present.
        id_franquicia = b.getInt("id_franquicia", UserManager.getInstance().getUser().getFranchiseId());
        // The fallback is the same lookup, so a missing "id" gives 0. In the same way, a missing
        // "server" gives null.
        id_2 = b.getInt("id", b.getInt("id"));
        server = b.getString("server", b.getString("server"));
    }

    private void loadDatos() {
        // Runs after the request. On an error reply it closes the fragment; otherwise it builds
        // the whole sheet from receivedData.
        Runnable ope = () -> {
            if (ErrorManager.isError(receivedData)) {
                miInterfaz.finishFragment();
                return;
            }
            loadFichaEquipoView();
        };

        Connect_Holder holder = null;
        ConnectToServerAsyncTask c = new ConnectToServerAsyncTask();

        // For a rival, the query carries the rival's user id, franchise id and server. For the own
        // team the query is empty, so the same endpoint returns the current user's data.
        holder = new Connect_Holder("Users/getData",  (rival) ? ("&id_usuario=" + id_2 + "&id_franquicia=" + id_franquicia + "&server=" + server) : ("")  , 2, rError, ope);
        c.execute(holder);
    }

    public void onEvent(UpdateTeamFileCash event) {
        // The event can arrive before the data request finishes, while no sheet exists yet.
        if (parent == null) {
            return;
        }

        // The cash number exists only while the general tab is inflated, so on any other tab the
        // lookup returns null and nothing changes.
        TextView tvCash = (TextView) parent.findViewById(R.id.item_ficha_de_equipo_general_cash_num);
        if(tvCash != null) {
            // The value comes from the current user's cash, not from the server reply that first
            // filled this label.
            tvCash.setText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
        }
    }

    public void onEvent(UpdateTeamFileRoster updateTeamFileRoster) {
        if (parent == null) {
            return;
        }

        // Only a visible players tab is rebuilt. The other tabs read the roster again when they
        // are opened.
        if (actual == JUGADORES) {
            loadJugadores();
        }
    }

    public void onEvent(UpdateLineUpNumBottles event) {
        // The count is written into the stored server reply, so later reads of manten_ef see the
        // new amount. A JSON failure is only printed.
        int numMantenEf = event.getAmountOfBottle();
        try {
            receivedData.getJSONObject("Users").getJSONObject("usuario").put("manten_ef", numMantenEf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadFichaEquipoView() {
        // The order matters: the later steps all look up views under parent, and
        // loadCurrentSection needs the tab strip that setTabActive colours.
        loadInflatedView();
        initializeHeaderViews();
        loadTextos();
        setListeners();
        loadCurrentSection();
    }

    private void loadInflatedView() {
        // The layout is inflated into the container that miInterfaz gives, without being attached
        // to it. If inflation fails, the fragment is closed.
        parent = (LinearLayout) Layer.inflar(getActivity(), R.layout.ficha_de_equipo, miInterfaz.getParentViewContainer(), false);
        if (parent == null) {
            miInterfaz.finishFragment();
            return;
        }
        // This id is what isFullScreenFragment and the close and challenge handlers use to find
        // this layer again.
        parent.setId(
                LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
        miInterfaz.setLayer(parent);
    }

    private void loadCurrentSection(){
        // Each loader clears the tab container and inflates its own content. A value with no
        // matching case leaves the container as it was inflated.
        switch (actual){
            case GENERAL:
                loadGeneral();
                break;
            case JUGADORES:
                loadJugadores();
                break;
            case EQUIPAMIENTOS:
                loadEquipamientos();
                break;
        }
    }

    private void initializeHeaderViews() {
        ImageView closeButton = parent.findViewById(R.id.ficha_de_equipo_iv_close);
        // The close icon is first set to a solid drawable in the personalised colour, then
        // ImageUtils.setTint is applied with white and a line drawable.
        Drawable drawable = new ColorDrawable(Functions.getPersonalizedColor());
        closeButton.setImageDrawable(drawable);

        ImageUtils.setTint(closeButton, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

        ImageView ivheaderbg = parent.findViewById(R.id.ficha_de_equipo_iv_headerbg);
        // Only franchise ids below 10000 get a CDN header background. Other ids keep whatever the
        // layout defines.
        if(id_franquicia < 10000){
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_fichaequipo_" + id_franquicia + ".jpg"), ivheaderbg);
        }

        ImageView ivShield = parent.findViewById(R.id.ficha_de_equipo_shield);
        // The shield file name comes from Functions.getTeamImgName and is loaded through the
        // tagged image cache.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(id_franquicia)), ivShield);

        // LeaguesInfo is a shared singleton that describes the current user's league, which is why
        // a rival never shows a division.
        LeaguesInfo leaguesInfo = LeaguesInfo.getInstance();
        // The division is shown only for the own team, when league info exists, the user takes
        // part, the league is not finished and the division is non-negative. Otherwise the
        // container is made invisible but keeps its space.
        if(!rival
                && leaguesInfo.hasLeagueInfo()
                && leaguesInfo.isUserTakingPart()
                && !leaguesInfo.isFinished()
                && leaguesInfo.getUserDivision() > -1){
            ImageView ivDivision = parent.findViewById(R.id.ficha_equipo_iv_teamdivision);
            ivDivision.setImageResource(Functions.getImgResIdFromDivision(leaguesInfo.getUserDivision()));

            TextView tvDivision = parent.findViewById(R.id.ficha_de_equipo_tv_teamdivision);
            // The text joins the division number and the localised word, for example "3 Division"
            // for division 3.
            tvDivision.setText(String.format("%s %s", leaguesInfo.getUserDivision(), Lang.get("liga", "division")));
        } else {
            parent.findViewById(R.id.ficha_equipo_header_division_container).setVisibility(View.INVISIBLE);
        }

        TextView tvValueAmount = (TextView) parent.findViewById(R.id.ficha_de_equipo_tv_teamvalue);
        // Only the colour is set here. The team value text is filled in later by loadTextos.
        tvValueAmount.setTextColor(Functions.getPersonalizedColor());

        ImageView viewById = parent.findViewById(R.id.ficha_equipo_header_ribete_nombreequipo);
        ImageUtils.setTint(viewById, R.drawable.nombre_fichaequipo, R.drawable.nombre_fichaequipo_mask);

        // For a rival, the user object in the reply is turned into a User with UserManager's Gson
        // just to read its league category. For the own team, the current user's category is used.
        int category = (rival)
                ? UserManager.getInstance().getGson().fromJson(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").toJSONObject().toString(), User.class).getLeagueCategory()
                : UserManager.getInstance().getUser().getLeagueCategory();

        // A category above zero shows the name backdrop and a medal for that category. Zero or
        // below removes both from the layout with GONE.
        if(category > 0) {
            parent.findViewById(R.id.ficha_equipo_header_iv_bg_nombre_usuario).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.ficha_equipo_header_iv_nombre_usuario_medal).setVisibility(View.VISIBLE);
            ImageView medal = (ImageView) parent.findViewById(R.id.ficha_equipo_header_iv_nombre_usuario_medal);
            medal.setImageResource(Functions.getReputationMedalResId(category));
        } else {
            parent.findViewById(R.id.ficha_equipo_header_iv_bg_nombre_usuario).setVisibility(View.GONE);
            parent.findViewById(R.id.ficha_equipo_header_iv_nombre_usuario_medal).setVisibility(View.GONE);
        }
    }

    private void loadTextos() {
        // Each tab is an included layout, so its title is found through the shared text id inside
        // that tab's container.
        TextView tvTituloTabGeneral = (TextView) parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_general).findViewById(R.id.text);
        tvTituloTabGeneral.setText(Lang.get("comun", "general"));

        TextView tvTituloTabJugadores = (TextView) parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_jugadores).findViewById(R.id.text);
        tvTituloTabJugadores.setText(Lang.get("comun", "jugadores"));

        TextView tvTituloTabEquipamientos = (TextView) parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_equipamientos).findViewById(R.id.text);
        tvTituloTabEquipamientos.setText(Lang.get("comun", "equipamientos"));

        TextView tvTituloTeamValue = (TextView) parent.findViewById(R.id.ficha_equipo_header_tv_teamvalue_title);
        tvTituloTeamValue.setText(Lang.get("comun", "team_value"));

        // A rival's team value is hidden as "---". The own team shows team_value from the reply,
        // formatted by Functions.formatNumber.
        String teamValue = (rival) ? ("---") : (Functions.formatNumber(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getInt("team_value").toInt()));
        TextView tvValueAmount = (TextView) parent.findViewById(R.id.ficha_de_equipo_tv_teamvalue);
        tvValueAmount.setText(teamValue);

        TextView ficha_equipo_header_tv_nombreequipo = (TextView) parent.findViewById(R.id.ficha_equipo_header_tv_nombreequipo);
        // The team name and the user name come from the server reply in both modes, so they
        // describe whichever user was requested.
        ficha_equipo_header_tv_nombreequipo.setText(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getString("nombre_equipo").toString());

        TextView ficha_equipo_header_tv_nombreusuario = (TextView) parent.findViewById(R.id.ficha_equipo_header_tv_nombreusuario);
        ficha_equipo_header_tv_nombreusuario.setText(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getString("nombre").toString());
    }

    private void setListeners(){
        View findViewById1 = parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_general);
        // Each tab button reloads its section. Tapping the tab already shown rebuilds it from the
        // data again.
        findViewById1.findViewById(R.id.button).setOnClickListener(v -> loadGeneral());

        View findViewById2 = parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_jugadores);
        findViewById2.findViewById(R.id.button).setOnClickListener(v -> loadJugadores());

        View findViewById3 = parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_equipamientos);
        findViewById3.findViewById(R.id.button).setOnClickListener(v -> loadEquipamientos());


        // The layer is removed by its sheet id before the fragment finishes, so the sheet does not
        // stay on screen.
        parent.findViewById(R.id.ficha_de_equipo_iv_close).setOnClickListener(view -> {
            miInterfaz.removeLayerById(
                    LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
            miInterfaz.finishFragment();
        });
    }

	/**
	 * Walks every child of the tab strip. The child at the selected index gets the personalised
	 * colour bar and dark text, and the rest get a grey bar and lighter text. Each child must
	 * contain both an active_bar and a text view.
	 */
	private void setTabActive(int selected) {
		LinearLayout lyContainer = (LinearLayout)parent.findViewById(R.id.ficha_de_equipo_tabs);
		for (int i = 0; i < lyContainer.getChildCount(); i++) {
            if (i == selected) {
                lyContainer.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Functions.getPersonalizedColor());
                ((TextView) lyContainer.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#333333"));
            } else {
                lyContainer.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Color.parseColor("#C5C5C5"));
                ((TextView) lyContainer.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#666666"));
            }
		}
	}

    private void loadGeneral(){
        // The current tab is recorded before any view work, so it stays set even if an early
        // return below skips building the content.
        actual = GENERAL;
        setTabActive(0);
        //cargamos la vista
        LinearLayout inc_ficha_de_equipo_ll_tabcontainer = (LinearLayout) parent.findViewById(R.id.inc_ficha_de_equipo_ll_tabcontainer);
        if(inc_ficha_de_equipo_ll_tabcontainer == null){
            return;
        }

        // The container holds only one section at a time, so the previous tab's content is removed
        // first.
        inc_ficha_de_equipo_ll_tabcontainer.removeAllViews();

        View item_ficha_de_equipo_general = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_general, inc_ficha_de_equipo_ll_tabcontainer, false);
        if(item_ficha_de_equipo_general == null){
            return;
        }

        // The same user object is read twice: as JSON for the plain fields, and as a User so the
        // planet id can be read.
        JSONObject objeto = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").toJSONObject();
        String cadena2 = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").toJSONObject().toString();
        Gson gson = UserManager.getInstance().getGson();
        User user = gson.fromJson(cadena2, User.class);


        TextView level = (TextView)item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_level_title);
        level.setText(Lang.get("comun", "nivel"));
        level.setTextColor(Functions.getPersonalizedColor());

        level = (TextView)item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_level_number);
        level.setText(Data.getInstance(objeto).getString("nivel").toString());

        level = (TextView)item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_tv_areafinanciera_title);
        level.setText(Lang.get("ficha_equipo", "area_financiera"));
        level.setTextColor(Functions.getPersonalizedColor());

        level = (TextView)item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_tv_areafinanciera_conseguirmas);
        level.setText(Lang.get("ficha_equipo", "conseguir_mas"));

        level = (TextView)item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_cash_tv);
        level.setText(Lang.get("comun", "cash"));

        level = (TextView)item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_cash_num);
        // The cash shown first is the reply's presupuesto. Later UpdateTeamFileCash events
        // overwrite it with the current user's cash.
        level.setText(Functions.formatNumber(Data.getInstance(objeto).getInt("presupuesto").toInt()));
        
        // The own team hides the challenge block and lets the "get more" icon open the coins shop.
        // A rival hides the get-more button and shows a challenge button instead.
        if (!rival) {
            item_ficha_de_equipo_general.findViewById(R.id.ficha_de_equipo_rl_retar).setVisibility(View.GONE);

            View imageView = item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_iv_areafinanciera_conseguirmas);
            imageView.setOnClickListener(v -> {
                miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.COINS));
            });
        } else {
        	item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_rl_areafinanciera_conseguirmas_btn).setVisibility(View.GONE);
        	item_ficha_de_equipo_general.findViewById(R.id.ficha_de_equipo_rl_retar).setVisibility(View.VISIBLE);
        	
        	TextView tvTextoBoton = (TextView) item_ficha_de_equipo_general.findViewById(R.id.ficha_de_equipo_tv_retar);
        	tvTextoBoton.setText(Lang.get("retos", "retar"));

            TextView tvPriceAmount = (TextView) item_ficha_de_equipo_general.findViewById(R.id.ficha_de_equipo_tv_retar_energy_price);
            // The energy cost is the configured challenge cost, printed as it is.
            tvPriceAmount.setText(String.format("%s", Config.config_reto_coste_energia));
        	
        	// The button image is a per-franchise PNG from the CDN.
        	ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.button_details_" + id_franquicia + ".png"), (ImageView) item_ficha_de_equipo_general.findViewById(R.id.ficha_de_equipo_iv_retar));
        	item_ficha_de_equipo_general.findViewById(R.id.ficha_de_equipo_iv_retar).setOnClickListener(v -> {
                ConnectToServerAsyncTask task = new ConnectToServerAsyncTask();
                // The server is read from the rival's data in the reply, not from the server field
                // given in the arguments.
                String yourServer = Data.getInstance(objeto).getString("server").toString();
                new Match(miInterfaz, task).process(id_2, yourServer, null, false);
                // After the match request is started, the sheet layer is removed and the fragment
                // is closed.
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
                miInterfaz.finishFragment();
            });
        }

        //Planetas
        String url = Config.planetsManager.getPlanet(user.getPlanetId()).getPlanetImage().get();
        int planetImageRes = PlanetImageCacheSingleton.getInstance().get(url);

        ImageView imageView = (ImageView) item_ficha_de_equipo_general.findViewById(R.id.item_ficha_de_equipo_general_iv_planet);
        imageView.setImageResource(planetImageRes);


        // The section is added only after it is fully filled, so an early return leaves the
        // container empty.
        inc_ficha_de_equipo_ll_tabcontainer.addView(item_ficha_de_equipo_general);
    }

    private void loadJugadores(){
        actual = JUGADORES;
        setTabActive(1);
        // All four adapters share the franchise and rival flag and differ only in the position
        // they hold. They are filled later by addRostermanagerPlayers.
        jugAdapterDelanteros = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.FORWARD);
        jugAdapterMedios = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.MIDFIELDER);
        jugAdapterDefensas = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.DEFENSE);
        jugAdapterPorteros = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.GOALKEEPER);
        //cargamos la vista
        LinearLayout inc_ficha_de_equipo_ll_tabcontainer = (LinearLayout) parent.findViewById(R.id.inc_ficha_de_equipo_ll_tabcontainer);
        if(inc_ficha_de_equipo_ll_tabcontainer == null){
            return;
        }

        inc_ficha_de_equipo_ll_tabcontainer.removeAllViews();

        View item_ficha_de_equipo_jugadores = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_jugadores, inc_ficha_de_equipo_ll_tabcontainer, false);
        if(item_ficha_de_equipo_jugadores == null){
            return;
        }
        int totalJugadores = 0;
        int maxJugadores = 0;
        if(rival){
            // For a rival, the slot count is the larger of the player count and the configured
            // maximum. For example, 20 players with a maximum of 25 gives 20 of 25, while 27
            // players give 27 of 27, so a rival's count is never shown as over the limit.
            totalJugadores = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getJSONArray("plantilla").toJSONArray().length();
            maxJugadores = (totalJugadores >= Config.config_max_jugadores_plantilla) ? (totalJugadores) : (Config.config_max_jugadores_plantilla);
        } else {
            // For the own team, both numbers come from the current user's Roster, so the count can
            // go over the maximum.
            Roster roster = UserManager.getInstance().getUser().getRoster();
            totalJugadores = roster.getFootballersCount();
            maxJugadores = roster.getMaxNumberOfFootballersInRoster();
        }
        // The count turns red only when it is over the slot count. Otherwise the personalised
        // colour is used, with its alpha byte masked off; for example 0xFF3366CC becomes
        // "#3366CC".
        String positionColor = (totalJugadores > maxJugadores)
                ? "#ff0000"
                : String.format("#%06X", 0xFFFFFF & Functions.getPersonalizedColor()); //remove alpha

        StringBuilder sbTextoTotal = new StringBuilder();

        // This builds HTML such as "JUGADORES: <font color='#3366CC'>22</font> - SLOTS: <font
        // color='#808080'>25</font>". The title is upper-cased in the default locale, and the HTML
        // is rendered by Html.fromHtml below.
        sbTextoTotal.append(String.format(Locale.getDefault(), "%s: %s%d%s - %s: %s%d%s",
                Lang.get("comun", "jugadores").toUpperCase(), "<font color='" + positionColor + "'>",
                totalJugadores, "</font>",
                "SLOTS",
                "<font color='#808080'>", maxJugadores, "</font>"));



        TextView level = (TextView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_tv_total_plantilla);
        level.setText(Html.fromHtml(sbTextoTotal.toString()));

        if(rival){
            // A rival's players exist only as JSON, so each item is turned into a Footballer and
            // the list is wrapped in a new Roster. This lets both modes use the same fill step.
            JSONArray jugadores = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getJSONArray("plantilla").toJSONArray();
            Gson gson = new GsonBuilder().create();
            List<Footballer> footballers = new ArrayList<>();

            for(int i = 0; i < jugadores.length(); i++){
                Footballer footballer = gson.fromJson(Data.getInstance(jugadores).getJSONObject(i).toJSONObject().toString(), Footballer.class);
                footballers.add(footballer);
            }

            addRostermanagerPlayers(new Roster(footballers));
        } else {
            addRostermanagerPlayers(UserManager.getInstance().getUser().getRoster());
        }

        TextView title = (TextView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_delanteros_title_num);
        // The section counts are read from the adapters after filling, so each one shows what the
        // adapter reports, not the raw number of players at that position.
        title.setText(String.format("%s", jugAdapterDelanteros.getPlayersShowingCount()));
        title = (TextView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_medios_title_num);
        title.setText(String.format("%s", jugAdapterMedios.getPlayersShowingCount()));
        title = (TextView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_defensas_title_num);
        title.setText(String.format("%s", jugAdapterDefensas.getPlayersShowingCount()));
        title = (TextView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_porteros_title_num);
        title.setText(String.format("%s", jugAdapterPorteros.getPlayersShowingCount()));

        ExpandableHeightGridView gvDelanteros = (ExpandableHeightGridView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_delanteros);
        ExpandableHeightGridView gvMedios = (ExpandableHeightGridView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_medios);
        ExpandableHeightGridView gvDefensas = (ExpandableHeightGridView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_defensas);
        ExpandableHeightGridView gvPorteros = (ExpandableHeightGridView)item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_porteros);


        gvDelanteros.setExpanded(true);
        gvMedios.setExpanded(true);
        gvDefensas.setExpanded(true);
        gvPorteros.setExpanded(true);

        // The adapters are set only after they have been filled and counted.
        gvDelanteros.setAdapter(jugAdapterDelanteros);
        gvMedios.setAdapter(jugAdapterMedios);
        gvDefensas.setAdapter(jugAdapterDefensas);
        gvPorteros.setAdapter(jugAdapterPorteros);

        TextView tvTituloDelanteros = (TextView) item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_delanteros_title);
        tvTituloDelanteros.setText(Lang.get("comun", "delanteros"));
        TextView tvTituloMedios = (TextView) item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_medios_title);
        tvTituloMedios.setText(Lang.get("comun", "medios"));
        TextView tvTituloDefensas = (TextView) item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_defensas_title);
        tvTituloDefensas.setText(Lang.get("comun", "defensas"));
        TextView tvTituloPorteros = (TextView) item_ficha_de_equipo_jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_porteros_title);
        tvTituloPorteros.setText(Lang.get("comun", "porteros"));

        // As in the general tab, the section is added to the container last.
        inc_ficha_de_equipo_ll_tabcontainer.addView(item_ficha_de_equipo_jugadores);
    }

    /**
     * Each adapter gets the footballers of its own position from the roster. All four get the same
     * best-player id, the id of the highest-value footballer in the whole roster, not of that
     * position alone.
     */
    private void addRostermanagerPlayers(Roster roster) {
        jugAdapterDelanteros.add(roster.getFootballersByPosition(PositionType.FORWARD));
        jugAdapterDelanteros.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());
        jugAdapterMedios.add(roster.getFootballersByPosition(PositionType.MIDFIELDER));
        jugAdapterMedios.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());
        jugAdapterDefensas.add(roster.getFootballersByPosition(PositionType.DEFENSE));
        jugAdapterDefensas.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());
        jugAdapterPorteros.add(roster.getFootballersByPosition(PositionType.GOALKEEPER));
        jugAdapterPorteros.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());
    }

    private void loadEquipamientos(){
        // The current tab is set first, as in the other loaders.
        actual = EQUIPAMIENTOS;
        setTabActive(2);
        //cargamos la vista
        LinearLayout inc_ficha_de_equipo_ll_tabcontainer = (LinearLayout) parent.findViewById(R.id.inc_ficha_de_equipo_ll_tabcontainer);
        if(inc_ficha_de_equipo_ll_tabcontainer == null){
            return;
        }

        inc_ficha_de_equipo_ll_tabcontainer.removeAllViews();

        // There are three outcomes: a rival gets a "not allowed" message, an own team with no
        // equipment gets an empty message without the forbidden icon, and otherwise the list is
        // shown. The first two share one layout.
        if(rival){
            View item_ficha_de_equipo_equipamientos_vacio = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_equipamientos_rival, inc_ficha_de_equipo_ll_tabcontainer, false);
            if(item_ficha_de_equipo_equipamientos_vacio == null){
                return;
            }

            TextView level = (TextView)item_ficha_de_equipo_equipamientos_vacio.findViewById(R.id.item_ficha_de_equipo_equipamientos_rival_tv);
            level.setText(Lang.get("ficha_equipo", "no_permitido"));

            inc_ficha_de_equipo_ll_tabcontainer.addView(item_ficha_de_equipo_equipamientos_vacio);
        } else {

            // Only the own team's equipment is read from the reply. A rival never reaches this
            // code.
            JSONArray equipamientos = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getJSONArray("equipamientos").toJSONArray();

            if(equipamientos.length() == 0){
                View item_ficha_de_equipo_equipamientos_vacio = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_equipamientos_rival, inc_ficha_de_equipo_ll_tabcontainer, false);
                if(item_ficha_de_equipo_equipamientos_vacio == null){
                    return;
                }
                item_ficha_de_equipo_equipamientos_vacio.findViewById(R.id.item_ficha_de_equipo_equipamientos_rival_iv_prohibido).setVisibility(View.GONE);

                TextView level = (TextView)item_ficha_de_equipo_equipamientos_vacio.findViewById(R.id.item_ficha_de_equipo_equipamientos_rival_tv);
                level.setText(Lang.get("ficha_equipo", "no_equipamientos"));

                inc_ficha_de_equipo_ll_tabcontainer.addView(item_ficha_de_equipo_equipamientos_vacio);
            } else {

                View item_ficha_de_equipo_equipamientos = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_equipamientos, inc_ficha_de_equipo_ll_tabcontainer, false);
                if(item_ficha_de_equipo_equipamientos == null){
                    return;
                }

                // The list layout is attached before the list is filled. The adapter and footer
                // are added to the view that is already in the container.
                inc_ficha_de_equipo_ll_tabcontainer.addView(item_ficha_de_equipo_equipamientos);

                LinkedList<Equipment> equipmentLinkedList = new LinkedList<Equipment>();

                Gson gson = new GsonBuilder().create();
                for(int i = 0; i < equipamientos.length(); i++) {
                    // Each item is turned into an Equipment with a plain Gson. optJSONObject gives
                    // null for an item that is not an object.
                    Equipment equipment = gson.fromJson(equipamientos.optJSONObject(i).toString(), Equipment.class);
                    equipmentLinkedList.add(equipment);
                }

                ListView lvEquipment = item_ficha_de_equipo_equipamientos.findViewById(R.id.item_ficha_de_equipo_equipamientos_lv);
                FichaEquipoEquipamientosAdapter equipamientosAdapter = new FichaEquipoEquipamientosAdapter(this, equipmentLinkedList, Config.cdn);

                // The footer is optional: if inflation fails, the list is still shown without the
                // total row.
                View footerList = Layer.inflar(getActivity(), R.layout.footer_ficha_equipo_equipments, lvEquipment, false);
                if(footerList != null) {
                    TextView tvTotalTitle = footerList.findViewById(R.id.footer_ficha_equipo_equipments_title);
                    tvTotalTitle.setText(Lang.get("retos", "total_bonus_equipamientos"));

                    TextView tvTotalAmount = footerList.findViewById(R.id.footer_ficha_equipo_equipments_total);
                    tvTotalAmount.setTextColor(Functions.getPersonalizedColor());
                    int totalBonusAmount = loadTotalBonusEquipment(equipmentLinkedList);
                    tvTotalAmount.setText(String.format("%s", totalBonusAmount));

                    // The footer is added before setAdapter because older Android versions require
                    // header and footer views to be added first. The false flag makes the total
                    // row not selectable.
                    lvEquipment.addFooterView(footerList, null, false);
                }
                lvEquipment.setAdapter(equipamientosAdapter);
            }
        }
    }

    /**
     * Adds up the bonus of every piece of equipment over the current user's called-up players. An
     * item counts once for each called-up player whose position matches, or for every called-up
     * player when its position is ALL. For example, a FORWARD item worth 50 with 3 called-up
     * forwards gives 150, and an ALL item worth 10 with 11 called-up players gives 110, for a
     * total of 260. With no called-up players the total is 0.
     */
    private int loadTotalBonusEquipment(LinkedList<Equipment> equipmentLinkedList) {
        Roster roster = UserManager.getInstance().getUser().getRoster();
        List<Footballer> footballers = roster.getFootballersByStatus(StatusType.CALLED_UP);

        int totalValueBonus = 0;
        for(Equipment equipment : equipmentLinkedList){
            int equipmentValueBonus = 0;
            boolean appliesToPlayer = false;
            for(Footballer footballer : footballers){
                PositionType enumPositionType = equipment.getPositionType();
                // The check is made again for each player, so the flag says only whether this one
                // player matches.
                appliesToPlayer = (PositionType.ALL == enumPositionType) ? (true) : (footballer.getPositionType() == enumPositionType);
                if(appliesToPlayer){
                    equipmentValueBonus = equipmentValueBonus + equipment.getTeamValue();
                }
            }
            totalValueBonus = totalValueBonus + equipmentValueBonus;
        }

        return totalValueBonus;
    }

}
