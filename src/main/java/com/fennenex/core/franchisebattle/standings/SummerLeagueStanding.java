/*
 * Shows summer league standings in three tabs: a conference table and a last-season table, each a
 * sticky-header list filled by an adapter, and per-division tables or a playoff bracket.
 * onCreateView inflates the layout and caches its widgets in a view holder. onActivityCreated then
 * builds the presenter, sets the tab labels, shows the conference table, initializes the presenter
 * and wires the tab clicks. The conference and last-season tabs are handled here directly, while a
 * division tab click goes to the presenter, which drives this fragment through the view interface
 * setters and loaders. Each loader empties one shared container before adding its own content, so
 * only one tab's content is present at a time.
 */
package com.fennenex.core.franchisebattle.standings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.adapters.summerleague.SummerLeagueConferenceStandingAdapter;
import com.fennenex.adapters.summerleague.SummerLeagueLastSeasonStandingAdapter;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.franchisebattle.standings.customview.PlayoffsRankingView;
import com.fennenex.core.franchisebattle.standings.model.PlayoffRounds;
import com.fennenex.core.franchisebattle.standings.presenter.SummerLeagueStandingsFragmentPresenter;
import com.fennenex.core.franchisebattle.standings.presenter.SummerLeagueStandingsFragmentPresenterImpl;
import com.fennenex.core.franchisebattle.standings.presenter.SummerLeagueStandingsFragmentView;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.RankingLiga;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IBoxPreview;
import com.fennenex.stickylistheaders.StickyListHeadersListView;
import com.fennenex.tools.Functions;
import com.fennenex.view.TDSEliminatoria;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view: the interface setters write through viewHolder, which wraps the
 * same widgets that the local tab loaders reach through getView().
 */
public class SummerLeagueStanding extends CommonFragment implements FranchiseBattle, SummerLeagueStandingsFragmentView
{
	/**
	 * Set in onCreateView; the view interface methods dereference it, so they must not run before
	 * the layout is inflated.
	 */
	private SummerLeagueStandingsFragmentViewHolder viewHolder;
    /**
     * Created in onActivityCreated before initialize() and before the division click listener,
     * which calls into it.
     */
    private SummerLeagueStandingsFragmentPresenter presenter;

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View fragmentLayout = inflater.inflate(R.layout.summer_league_standing, container, false);
        viewHolder = new SummerLeagueStandingsFragmentViewHolder(fragmentLayout);
        return fragmentLayout;
    }

    /**
     * The steps read getView(), so they need onCreateView to have run. The presenter is created
     * first because initialize() and the division listener use it. The conference table is loaded
     * before initialize(), so it is the container's content when the presenter starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeFragment();
        loadResources();
		loadTextos();
		loadRankingConferencias();
        presenter.initialize();
		hookListeners();
    }

    private void initializeFragment() {
        presenter = new SummerLeagueStandingsFragmentPresenterImpl();
        presenter.setView(this);
    }

    private void loadResources() {
        //No tenemos recursos de fragment para cargar
    }

    /**
     * Selects the conference tab. It paints that tab with the colour tied to the user's franchise
     * team and gives the other two tabs white text on a fixed background. It then replaces the
     * container content with a new sticky-header list fed by the conference adapter.
     */
    private void loadRankingConferencias()
    {
        getView().findViewById(R.id.liga_standing_tv_conference).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_division)).setTextColor(getResources().getColor(R.color.blanco_general));
        getView().findViewById(R.id.liga_standing_tv_division).setBackgroundColor(Color.parseColor("#2f2f2f"));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_last_year)).setTextColor(getResources().getColor(R.color.blanco_general));
        getView().findViewById(R.id.liga_standing_tv_last_year).setBackgroundColor(Color.parseColor("#2f2f2f"));

        ((LinearLayout)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)).removeAllViews();

        // A new list is built on every call because the container was just emptied.
        StickyListHeadersListView listView =  new StickyListHeadersListView(getActivity());
        listView.setDividerHeight(0);
        ((LinearLayout)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)).addView(listView);

        listView.setAdapter(new SummerLeagueConferenceStandingAdapter(getActivity()));
    }
    
    /**
     * Division tab content. It inflates the division wrapper into the shared container, then for
     * each division id appends a card with one row per ranked team, numbered from 1 in list order.
     * If the wrapper fails to inflate, it returns early and leaves the container empty.
     */
    @Override
    public void loadRankingDivisiones()
    {
        getView().findViewById(R.id.liga_standing_tv_division).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_conference)).setTextColor(getResources().getColor(R.color.blanco_general));
        getView().findViewById(R.id.liga_standing_tv_conference).setBackgroundColor(Color.parseColor("#2f2f2f"));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_last_year)).setTextColor(getResources().getColor(R.color.blanco_general));
        getView().findViewById(R.id.liga_standing_tv_last_year).setBackgroundColor(Color.parseColor("#2f2f2f"));
        
        ((LinearLayout)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)).removeAllViews();
        View view = Layer.inflar(getActivity(), R.layout.inc_liga_standing_division, ((ViewGroup)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)), false);
        
        if(view==null)
        	return;
        
        ((LinearLayout)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)).addView(view);
        
        //Obtenemos el contenedor "ll_contenedor"
        LinearLayout ll_contenedor = (LinearLayout)getView().findViewById(R.id.inc_liga_standing_division_ll_contenedor);
        
        //Vaciamos el contenedor
        ll_contenedor.removeAllViews();

        List<Integer> keys_rankings = Liga.getInstance().getRankingDivisionsIds();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        
        // Each card is added before its ranking is read. A division with a null or empty ranking
        // therefore still leaves an empty card, with no header image and without the margins set
        // below.
        for(int i=0; i<keys_rankings.size(); i++)
        {
        	//Obtenemos el id de la división
        	int division = keys_rankings.get(i);
        	
        	//Inflamos el item
        	View item = layoutInflater.inflate(R.layout.item_standing, 
				ll_contenedor, 
				false);
        	ll_contenedor.addView(item);
        	
            //Obtenemos la lista
            ArrayList<RankingLiga> ranking = Liga.getInstance().getRankingDivisionOrdenado(division);

        	//Si no hay ranking analizamos el siguiente item
        	if(ranking==null || ranking.size()==0)
        		continue;
        	
        	//Añadimos los datos a la vista
            LinearLayout ll_table = (LinearLayout)item.findViewById(R.id.item_standing_ll_table);
            // Example: a three-team ranking gives rows labelled 1, 2 and 3, and passes positions
            // 0, 1 and 2 on for row striping.
            for(int j=0; j<ranking.size(); j++)
            {
                View item_rk = layoutInflater.inflate(R.layout.item_liga_standing,
                    ll_table,
                    false);

                ((TextView)item_rk.findViewById(R.id.item_liga_standing_tv_position)).setText(String.format(Locale.getDefault(), "%d", j+1));
                // The position text is set before this call because, for rows other than the
                // user's team, the call also recolours that text.
                loadDataRowDivision(item_rk, ranking.get(j), j);

                ll_table.addView(item_rk);
            }
            
            //Actualizamos la cabecera
            ((ImageView)item.findViewById(R.id.item_liga_header_standing_iv)).setImageResource(getIdCabeceraDivision(ranking.get(0).getDivision()));
            
            //Actualizamos la separación entre items
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)item.getLayoutParams();
            // The card was inflated against ll_contenedor, a LinearLayout, so its params cast to
            // LinearLayout.LayoutParams; these margins space out successive division cards.
            params.topMargin = (int)getResources().getDimension(R.dimen._25dp);
            params.bottomMargin = (int)getResources().getDimension(R.dimen._20dp);
            item.setLayoutParams(params);
        }
    }

    /**
     * Selects the last-season tab the same way as the conference tab, but feeds the new list with
     * the last-season adapter.
     */
    private void loadRankingLastYear()
    {
        getView().findViewById(R.id.liga_standing_tv_last_year).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_conference)).setTextColor(getResources().getColor(R.color.blanco_general));
        getView().findViewById(R.id.liga_standing_tv_conference).setBackgroundColor(Color.parseColor("#2f2f2f"));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_division)).setTextColor(getResources().getColor(R.color.blanco_general));
        getView().findViewById(R.id.liga_standing_tv_division).setBackgroundColor(Color.parseColor("#2f2f2f"));

        ((LinearLayout)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)).removeAllViews();

        StickyListHeadersListView listView =  new StickyListHeadersListView(getActivity());
        listView.setDividerHeight(0);
        ((LinearLayout)getView().findViewById(R.id.liga_standing_ll_contenedor_rankings)).addView(listView);

        listView.setAdapter(new SummerLeagueLastSeasonStandingAdapter(getActivity()));
    }
	
	/**
	 * Maps a division number to its header drawable: 1 to 6 give groups a to f, so 3 gives group
	 * c. Any other value, such as 0 or 7, falls back to table_final.
	 */
	private int getIdCabeceraDivision(int division)
	{
		int id = R.drawable.table_final;
		
		switch(division)
		{
			case 1:
				id = R.drawable.summer_standings_header_group_a;
				break;
			case 2:
				id = R.drawable.summer_standings_header_group_b;
				break;
			case 3:
				id = R.drawable.summer_standings_header_group_c;
				break;
			case 4:
				id = R.drawable.summer_standings_header_group_d;
				break;
			case 5:
				id = R.drawable.summer_standings_header_group_e;
				break;
			case 6:
				id = R.drawable.summer_standings_header_group_f;
				break;
		}
		
		return id;
	}

	/**
	 * Fills one standings row from a ranking entry: the team abbreviation (left unchanged when no
	 * team matches the id), the six numeric columns, the row background and the team flag.
	 */
	private void loadDataRowDivision(View linearLayout, RankingLiga data, int position)
	{
		Equipo equipo = Functions.getTeamById(data.getId());
		if(equipo!=null)
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_team)).setText(equipo.siglas);

		((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_played_games)).setText(Functions.formatNumber(data.getPlayedGames()));
		((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_won)).setText(Functions.formatNumber(data.getWins()));
		((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_lost)).setText(Functions.formatNumber(data.getLosses()));
		((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_draw)).setText(Functions.formatNumber(data.getDraws()));
		((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_goal_difference)).setText(Functions.formatNumber(data.getGoal_difference()));
		((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_points)).setText(Functions.formatNumber(data.getPoints()));

		// The user's own franchise team gets the highlight row tinted with the personalized colour
		// and keeps the layout's text colours. Other rows clear any tint, take grey text and
		// alternate their backgrounds.
		if(data.getId()==UserManager.getInstance().getUser().getIdFranchiseTeamBattle())
		{
			((ImageView)linearLayout.findViewById(R.id.item_liga_standing_iv_background)).setImageResource(R.drawable.summer_standings_row_you);
			((ImageView)linearLayout.findViewById(R.id.item_liga_standing_iv_background)).setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		}
		else
		{
			((ImageView)linearLayout.findViewById(R.id.item_liga_standing_iv_background)).clearColorFilter();
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_position)).setTextColor(getResources().getColor(R.color.blanco_textos));
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_played_games)).setTextColor(getResources().getColor(R.color.liga_color_gris_calendario));
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_won)).setTextColor(getResources().getColor(R.color.liga_color_gris_calendario));
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_lost)).setTextColor(getResources().getColor(R.color.liga_color_gris_calendario));
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_draw)).setTextColor(getResources().getColor(R.color.liga_color_gris_calendario));
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_goal_difference)).setTextColor(getResources().getColor(R.color.liga_color_gris_calendario));
			((TextView)linearLayout.findViewById(R.id.item_liga_standing_tv_points)).setTextColor(getResources().getColor(R.color.liga_color_gris_calendario));
			// Even positions use row_1 and odd ones use row_2, so positions 0 and 2 share a
			// background and position 1 differs.
			if(position % 2 == 0)
			{
				((ImageView)linearLayout.findViewById(R.id.item_liga_standing_iv_background)).setImageResource(R.drawable.summer_standings_row_1);
			}
			else
			{
				((ImageView)linearLayout.findViewById(R.id.item_liga_standing_iv_background)).setImageResource(R.drawable.summer_standings_row_2);
			}
		}

		// The flag is requested from the CDN by team id, so id 12 asks for battle_flag_12.png. The
		// image view also gets that team's personalized colour as its background.
		ImageDownloaderProvider.get().setImageCache(
			Config.cdn.getUrl("battle_flag_" + data.getId() + ".png"),
			(ImageView) linearLayout.findViewById(R.id.item_liga_standing_iv_team)
		);

		linearLayout.findViewById(R.id.item_liga_standing_iv_team).setBackgroundColor(Functions.getPersonalizedColor(data.getId()));
	}
	
	/**
	 * Conference and last-season clicks reload locally, while the division click is delegated to
	 * the presenter, which decides what the division tab shows.
	 */
	private void hookListeners() {
        getView().findViewById(R.id.liga_standing_tv_conference).setOnClickListener(view -> loadRankingConferencias());
        getView().findViewById(R.id.liga_standing_tv_division).setOnClickListener(view -> presenter.onDivisionTabButtonClick());
		getView().findViewById(R.id.liga_standing_tv_last_year).setOnClickListener(view -> loadRankingLastYear());
	}
	
	/**
	 * Tab and section labels come from the localisation helper; the last-season label is looked up
	 * by section and key instead of by resource id.
	 */
	private void loadTextos()
	{
		((TextView)getView().findViewById(R.id.liga_standing_tv_conference)).setText(Lang.get(R.string.league_conference));
		((TextView)getView().findViewById(R.id.liga_standing_tv_division)).setText(Lang.get(R.string.league_division));
        ((TextView)getView().findViewById(R.id.liga_standing_tv_last_year)).setText(Lang.get("franchise_battle", "last_battle"));
		((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.league_stats));
	}

    /**
     * Presenter-driven setters follow; they act on the cached widgets, which are the same views
     * the local loaders recolour.
     */
    @Override
    public void setDivisionTabTitle(String title) {
        viewHolder.tvDivision.setText(title);
    }

    /**
     * Replaces the shared container content with the playoff bracket for the given rounds,
     * returning with the container empty if the layout fails to inflate. The bracket's callback
     * interface is set to an implementation that ignores both events.
     */
    @Override
    public void loadPlayoffs(PlayoffRounds rounds) {
        viewHolder.llContainer.removeAllViews();
        View view = Layer.inflar(getContext(), R.layout.playoffs_ranking, viewHolder.llContainer,false);

        if(view==null)
            return;
        
        ((TDSEliminatoria)view.findViewById(R.id.playoffs_ranking_tdse)).setInterface(new IBoxPreview() {

            @Override
            public void titleSeccion(String arg0) {
            }

            @Override
            public void moveLittleBox(int index_phase, int index_group, int index_box, int index_team) {
            }
        });

        ((PlayoffsRankingView)view.findViewById(R.id.playoffs_ranking_tdse_view)).init(rounds);

        viewHolder.llContainer.addView(view);
    }

    @Override
    public void setDivisionTabBackgroundColor(int color) {
        viewHolder.tvDivision.setBackgroundColor(color);
    }

    @Override
    public void setConferenceTextColor(int color) {
        viewHolder.tvConference.setTextColor(color);
    }

    @Override
    public void setConferenceBackgroundColor(int color) {
        viewHolder.tvConference.setBackgroundColor(color);
    }

    @Override
    public void setLastYearTextColor(int color) {
        viewHolder.tvLastYear.setTextColor(color);
    }

    @Override
    public void setLastYearBackgroundColor(int color) {
        viewHolder.tvLastYear.setBackgroundColor(color);
    }

    @Override
    public void setDivisionTabTextColor(int color) {
        viewHolder.tvDivision.setTextColor(color);
    }
}
