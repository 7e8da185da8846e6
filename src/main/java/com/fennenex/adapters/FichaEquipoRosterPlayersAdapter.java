/*
 * Shows a roster's footballers as cards and opens a footballer's profile when a card is tapped.
 * Each card has a position background, a drawn player, level, name, team, a planet icon and
 * markers for the best player and called-up status. add replaces the list contents and
 * setBestPlayerId picks the card that shows the on-fire icon; both take effect on the next getView
 * call. The background comes from the position passed to the constructor, so every card in one
 * adapter shares it whatever each footballer's own position is. A tap builds a FichaJugador
 * fragment with the footballer and flags in a Bundle and hands it to MiInterfaz to switch
 * fragments.
 */
package com.fennenex.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.view.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class FichaEquipoRosterPlayersAdapter extends BaseAdapter {
 	private FichaEquipo fragment;
 	private MiInterfaz miInterfaz;
 	private List<Footballer> list;
 	/**
 	 * When true, the profile opened from a card gets RELEASE_ENABLED set to false.
 	 */
 	private boolean rival;
 	/**
 	 * bestPlayerId stays 0 until setBestPlayerId is called, and the card whose footballer id
 	 * equals it shows the on-fire icon.
 	 */
 	private int id_franquicia, bestPlayerId;
 	private PositionType positionType; //Creado para saber qué fondo de celda cargar (depende de esta)
 	
 	public FichaEquipoRosterPlayersAdapter(FichaEquipo fragment, MiInterfaz miInterfaz, int id_franquicia, boolean rival, PositionType positionType) {
 		this.list = new ArrayList<Footballer>();
 		this.fragment = fragment;
 		this.miInterfaz = miInterfaz;
 		this.id_franquicia = id_franquicia;
 		this.rival = rival;
 		this.positionType = positionType;
 	}
 	
 	public void clear() {
 		list.clear();
 	}
 	
	@Override
	public int getCount() {
		return list.size();
	}
		
	/**
	 * Returns the same value as getCount.
	 */
	public int getPlayersShowingCount() {
		return list.size();
	}

	@Override
	public Footballer getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Footballer footballer = list.get(position);
		
		// Inflation and view lookups run only for a new card; recycled cards reuse the holder in
		// their tag.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.roster_player_card, parent, false);
			holder = new ViewHolder();
			
			holder.roster_player_card_root = (RelativeLayout) convertView.findViewById(R.id.roster_player_card_root);
			holder.roster_player_card_bg = (ImageView) convertView.findViewById(R.id.roster_player_card_bg);
			holder.roster_player_card_iv_onfire = (ImageView) convertView.findViewById(R.id.roster_player_card_iv_onfire);
			holder.roster_player_card_jugadorview = (PlayerView) convertView.findViewById(R.id.roster_player_card_jugadorview);
			holder.roster_player_card_level_number = (TextView) convertView.findViewById(R.id.roster_player_card_level_number);
			holder.roster_player_card_iv_active_icon = (ImageView) convertView.findViewById(R.id.roster_player_card_iv_active_icon);
			holder.roster_player_card_playername = (TextView) convertView.findViewById(R.id.roster_player_card_playername);
			holder.roster_player_card_playerteam = (TextView) convertView.findViewById(R.id.roster_player_card_playerteam);
			holder.ivPlanet = convertView.findViewById(R.id.roster_player_card_iv_planet);
			convertView.setTag(holder);
		}
		else holder = (ViewHolder)convertView.getTag();
		
		//Background según posición
		String idResPosicion;
		switch(positionType) {
			case FORWARD: idResPosicion =  "drawable://" + R.drawable.celda_player_fichaequipo_fw; break;
			case MIDFIELDER: idResPosicion = "drawable://" + R.drawable.celda_player_fichaequipo_md; break;
			case DEFENSE: idResPosicion = "drawable://" + R.drawable.celda_player_fichaequipo_df; break;
			default: idResPosicion = "drawable://" + R.drawable.celda_player_fichaequipo_gk; break;
		}
		ImageDownloaderProvider.get().setImageCache(idResPosicion, holder.roster_player_card_bg);
		
		//Load player ==>
		holder.roster_player_card_jugadorview.drawPlayer(footballer, true, id_franquicia);
		
		//Nivel
		holder.roster_player_card_level_number.setText(String.format("%s", footballer.getLevel()));
		
		//Info
		holder.roster_player_card_playername.setText(String.format("%s %s", footballer.getName(), footballer.getLastName()));
		
		//Team
		holder.roster_player_card_playerteam.setText(footballer.obtainTeamName());

		//OnFire
		if(footballer.getId() == bestPlayerId)
			holder.roster_player_card_iv_onfire.setVisibility(View.VISIBLE);
		else holder.roster_player_card_iv_onfire.setVisibility(View.GONE);
				
		//Convocado
		if(footballer.isCalledUp()) holder.roster_player_card_iv_active_icon.setVisibility(View.VISIBLE);
		else holder.roster_player_card_iv_active_icon.setVisibility(View.GONE);
		
		//OnClickListener
		holder.roster_player_card_root.setOnClickListener(v -> {
			// The listener is replaced on every bind, so a recycled card opens the footballer it
			// currently shows.
			FichaJugador f = new FichaJugador();
			Bundle args = new Bundle();	
			args.putSerializable("JUGADOR_VALUE", footballer);
			// extra_is_mine is always true here, while RELEASE_ENABLED is the inverse of the rival
			// flag.
			args.putBoolean("RELEASE_ENABLED", !rival);
			args.putBoolean("extra_is_mine", true);
			args.putInt("extra_id_franquicia", id_franquicia);
			f.setArguments(args);
			miInterfaz.cambiarDeFragment(f);
		});

		// The footballer's planet id selects a planet from Config.planetsManager. That planet's
		// image name is then mapped to a drawable resource id by PlanetImageCacheSingleton.
		String planetImage = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
		int planetResId = PlanetImageCacheSingleton.getInstance().get(planetImage);
		holder.ivPlanet.setImageResource(planetResId);

		return convertView;
	}
	
	public void add(List<Footballer> lst) {
		// Replaces the current contents rather than appending, and a null list leaves the adapter
		// empty. No notifyDataSetChanged is issued here, so the caller must refresh the list view.
		clear();
		if(lst != null)
			list.addAll(lst);
	}
	
	public void setBestPlayerId(int bestPlayerId) {
		this.bestPlayerId = bestPlayerId;
	}

	//-------------------------------------------------------
	//- CLASES INTERNAS
	//-------------------------------------------------------
	private class ViewHolder {
		/**
		 * The root is the click target that opens the profile.
		 */
		RelativeLayout roster_player_card_root;
		ImageView roster_player_card_bg;
		ImageView roster_player_card_iv_onfire;
		PlayerView roster_player_card_jugadorview;
		TextView roster_player_card_level_number;
		ImageView roster_player_card_iv_active_icon;
		TextView roster_player_card_playername;
		TextView roster_player_card_playerteam;
		ImageView ivPlanet;
	}
}
