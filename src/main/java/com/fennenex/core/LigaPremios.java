/*
 * Shows the league prize table as a layer placed over an empty fragment view. It inflates the
 * prize layout and fills in a title image, a close button, one row per reward, the labels, and the
 * user's division and position, then hands the finished layer to miInterfaz. Rewards come from
 * LeaguesInfo: the first fills the fixed champion row and each later one gets a newly inflated
 * row. loadPremio turns each LeagueReward into a colour, texts and icons from its clasification
 * and a "type=amount" prize string. Closing removes the layer by its layout id and then finishes
 * the fragment.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.league.league.model.leaguedata.LeagueReward;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.List;

public class LigaPremios extends CommonFragment
{	
	public LigaPremios(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Se rellena un layout vacío; el contenido se añade como capa.
		return inflater.inflate(R.layout.vacio, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Inflated with no parent; if inflation fails nothing is added and the fragment keeps only
		// its empty view.
		final View layHelp = Layer.inflar(getActivity(), R.layout.liga_premios, null, false);
		if(layHelp == null) return;
		// The close button and isFullScreenFragment find this layer by this id, so it has to be
		// set before the layer is handed to miInterfaz.
		layHelp.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_premios));

		// The title image URL is built from the user's franchise id.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.liga-premios_"+UserManager.getInstance().getUser().getFranchiseId()+".jpg"), (ImageView)layHelp.findViewById(R.id.liga_premios_iv_titulo));
		ImageView ivClose = ((ImageView)layHelp.findViewById(R.id.iv_close));
		// The close button's drawable is a flat colour taken from
		// Functions.getPersonalizedColor().
		ivClose.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));
		ImageUtils.setTint(ivClose, -1, R.drawable.lineas_top_left_popup_contenido);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layer was added through miInterfaz, not to this fragment's own view, so it
				// is removed by id through miInterfaz before the fragment is finished.
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_premios));
				miInterfaz.finishFragment();
			}
		});
		
		// All three fillers work on the still-detached layer, so it is complete when setLayer
		// shows it.
		loadDatosPremios(layHelp);
		loadTextos(layHelp);
		loadCabeceraLiga(layHelp);
		
		miInterfaz.setLayer(layHelp);
	}
	
	@Override
	public boolean isFullScreenFragment() {
		// True only while the topmost layer is this prize layer; once another layer is pushed on
		// top, this returns false.
		return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_premios);
	}
	
	@Override
	public boolean hasTransparencies() {
		return false;
	}
	
	private void loadTextos(View layHelp)
	{	
		TextView tvCampeon = (TextView)layHelp.findViewById(R.id.liga_premios_tv_campeon);
		tvCampeon.setText(Lang.get("liga", "campeon"));
		TextView tvOtros = (TextView)layHelp.findViewById(R.id.liga_premios_tv_otros);
		tvOtros.setText(Lang.get("clasificacion", "otros_premios"));
	}

	/**
	 * Carga los datos de la cabecera (división y posición).
	 */
	private void loadCabeceraLiga(View layHelp) {
		// Se rellena la división.
		TextView txtDivDesc = (TextView)layHelp.findViewById(R.id.liga_estado_normal_tv_division_y_grupo);
		// Shows the division number and then the translated word, e.g. division 3 gives "3 "
		// followed by the 'division' text.
		txtDivDesc.setText(LeaguesInfo.getInstance().getUserDivision()+" "+Lang.get("liga", "division"));

		// Se rellena la posición.
		int pos = LeaguesInfo.getInstance().getUserPosition();
		TextView tv_pos = (TextView)layHelp.findViewById(R.id.liga_estado_normal_tv_posicion);
		// A position of zero or less counts as no position, and GONE hides the label without
		// leaving space for it.
		if (pos > 0) {
			tv_pos.setText(Lang.get("comun", "posicion")+": "+pos);
			tv_pos.setVisibility(View.VISIBLE);
		} else {
			tv_pos.setVisibility(View.GONE);
		}
	}
	
	private void loadDatosPremios(View layHelp)
	{
		List<LeagueReward> leagueRewards = LeaguesInfo.getInstance().getRewards();
		LinearLayout layout = (LinearLayout)layHelp.findViewById(R.id.liga_premios_ll);
		View itemFila;
		// par flips after each added row so the backgrounds alternate: the second, third and
		// fourth rewards get alpha 1, 0.7 and 1.
		boolean par = true;
		
		for(int i=0; i<leagueRewards.size(); i++) {	  
		  LeagueReward leagueReward = leagueRewards.get(i);

		  // The first reward fills the champion row already in the layout, with a fixed 0.7
		  // background alpha, instead of an inflated row; an empty list leaves that row as
		  // inflated and adds nothing.
		  if(i==0)
		  {
		    itemFila = layHelp.findViewById(R.id.liga_premios_item_campeon);
		    loadPremio(itemFila, leagueReward);
		    itemFila.findViewById(R.id.item_liga_premios_fila_fondo).setAlpha((float) 0.7);
		  }
		  else
		  {
			itemFila = Layer.inflar(getActivity(), R.layout.item_liga_premios_fila, layout, false);
			// If a row fails to inflate the method returns, so that reward and every later one are
			// left out.
			if(itemFila == null) return;
			loadPremio(itemFila, leagueReward);
			itemFila.findViewById(R.id.item_liga_premios_fila_fondo).setAlpha((float) (par ? 1 : 0.7));
			par = !par;
			layout.addView(itemFila);
		  }
		}
	}

	private void loadPremio(View itemFila, LeagueReward listaPremios)
	{
		// Both default to 0, so a missing prize leaves type 0, which takes the else branches: grey
		// strip when staying, and a hidden icon.
		int premioTipo = 0;
		int premioNumero = 0;
		
		String premio = listaPremios.getPrize();
		// Null, the empty string and the literal text "null" all count as no prize.
		if(premio != null && !premio.equals("") && !premio.equals("null"))
		{
			// The format is type, '=', amount: "1=500" gives type 1 and amount 500, while "2"
			// alone gives type 2 and amount 0. A non-numeric part makes parseInt throw
			// NumberFormatException, which is not caught here.
			String split[] = premio.split("=");
			premioTipo = Integer.parseInt(split[0]);
			if(split.length>1) premioNumero = Integer.parseInt(split[1]);
		}
		
		int clasificado = listaPremios.getPosition();
		int cuerpo = listaPremios.getClasification();
		
		// A clasification other than -1, 0, 1 or 2 matches none of the branches below and leaves
		// these views as inflated.
		ImageView asciende = (ImageView)itemFila.findViewById(R.id.item_liga_premios_fila_asciende);
		ImageView icon = (ImageView)itemFila.findViewById(R.id.item_liga_premios_fila_premium_iv_especials);
		TextView tvPremio = (TextView)itemFila.findViewById(R.id.item_liga_premios_fila_tv_premio);
		View vRlAsciende = itemFila.findViewById(R.id.item_liga_premios_fila_rl_asciende);
		
		// Si cuerpo es igual a -1 es que DESCIENDE
		if(cuerpo == -1)
		{
			itemFila.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#b4263a"));
			tvPremio.setText(Lang.get("clasificacion", "desciende"));
			asciende.setImageResource(R.drawable.descendicon_prizes);
			asciende.setVisibility(View.VISIBLE);
			vRlAsciende.setVisibility(View.GONE);
		}
		// Si cuerpo es igual a 0 es que permanece en la división
		else if(cuerpo == 0)
		{
			// INVISIBLE rather than GONE keeps the arrow's space in the row.
			asciende.setVisibility(View.INVISIBLE);
			vRlAsciende.setVisibility(View.GONE);
			tvPremio.setText(Lang.get("clasificacion", "permanencia"));

			// Only in the staying case does the strip colour depend on the prize type; the other
			// clasification cases use one fixed colour each.
			if(premioTipo == 1)
			{
				itemFila.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#df6f15"));
			}
			else if(premioTipo == 2)
			{
				itemFila.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#009966"));
			}
			else
			{
				itemFila.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#666666"));
			}
		}
		// Si cuerpo es igual a 1 es que SUBE
		else if(cuerpo == 1)
		{
			itemFila.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#ffb533"));
			tvPremio.setText(Lang.get("clasificacion", "asciende"));
			asciende.setImageResource(R.drawable.ascendicon_prizes);
			asciende.setVisibility(View.VISIBLE);
			vRlAsciende.setVisibility(View.GONE);
		}
		// Si cuerpo es igual a 2 es que asciende a LIGA SUPERIOR
		else if(cuerpo == 2)
		{
			// The row shows the next planet's image: a user on planet 3 sees planet 4.
			// PlanetImageCacheSingleton maps that image URL to a drawable resource id.
			int user_planet_id = UserManager.getInstance().getUser().getPlanetId();
			int next_user_planet_id = user_planet_id+1;
			String planet_url_image = Config.planetsManager.getPlanet(next_user_planet_id).getPlanetImage().get();
			int planet_image_id = PlanetImageCacheSingleton.getInstance().get(planet_url_image);
			vRlAsciende.setVisibility(View.VISIBLE);
			ImageView ivPlanet = (ImageView)vRlAsciende.findViewById(R.id.item_liga_premios_fila_asciende_iv_planet);
			ivPlanet.setImageResource(planet_image_id);
			asciende.setVisibility(View.GONE);
			vRlAsciende.setVisibility(View.VISIBLE);
		}
		
		// Se añade el icono al premio
		if(premioTipo == 1)
		{
			// A type 1 or 2 prize overwrites the movement text set above, so those rows show the
			// amount instead of the ascend, descend or stay text.
			int franchiseId = 0;
			// Franchise ids above 10000 are capped for the coin icon, e.g. 12000 loads the icon
			// for 10000, while 4 loads its own.
			franchiseId = UserManager.getInstance().getUser().getFranchiseId() <= 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000;
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_"+ franchiseId +".png"), icon);
			tvPremio.setText(Functions.formatNumber(premioNumero)+" "+Lang.get("comun", "escudos"));
		}
		else if(premioTipo == 2)
		{
			icon.setImageResource(R.drawable.ico_cash);
			tvPremio.setText(Functions.formatNumber(premioNumero)+" "+Lang.get("comun", "cash"));
		}
		else
		{
			// With no known prize type the icon is hidden but keeps its space, and the text from
			// the clasification branch stays.
			icon.setVisibility(View.INVISIBLE);					
		}

		TextView tvClasificado = (TextView)itemFila.findViewById(R.id.item_liga_premios_fila_tv_clasificado);
		// Every row ends with the reward's position, e.g. position 5 gives "5 " followed by the
		// 'clasificado' text.
		tvClasificado.setText(clasificado+" "+Lang.get("clasificacion", "clasificado"));
	}
}
