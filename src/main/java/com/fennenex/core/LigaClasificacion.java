/*
 * Shows the user's league standings as a full-screen layer with a scrollable table. The fragment's
 * own view is an empty placeholder; onActivityCreated inflates the real layout, binds
 * ClasifAdapter, sets the column headers and the header with title, division and position, fills
 * the adapter and hands the layer to miInterfaz. ClasifAdapter copies each UserRank from
 * LeaguesInfo into a Holder, with an alternating impar flag. getView uses a separate row layout
 * and a tinted background for the current user's row, alternating alpha for other rows, and a
 * marker colour chosen by rank band. The close button removes the layer and finishes the fragment.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.List;

public class LigaClasificacion extends CommonFragment {
	@Override
	public boolean hasTransparencies(){
		return false;
	}
	
	/**
	 * Created with the fragment and empty until loadClasificacion fills it.
	 */
	private ClasifAdapter clasifadapter = new ClasifAdapter();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Placeholder only; the visible content is the layer built in onActivityCreated.
		return inflater.inflate(R.layout.vacio, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Inflated with no parent, because the layer is shown through miInterfaz.setLayer rather
		// than inside this fragment's view.
		View layer = Layer.inflar(getActivity(), R.layout.liga_clasificacion, null, false);
		// If inflation fails, only the empty placeholder remains.
		if(layer==null) return;
		// isFullScreenFragment and the close listener both match this same id.
		layer.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_clasificacion));
		
		ListView lvClas = (ListView) layer.findViewById(R.id.liga_clasificacion_lv);
		lvClas.setAdapter(clasifadapter);
		
		loadTextos(layer);
		loadCabeceraLiga(layer);
		loadClasificacion();
		
		miInterfaz.setLayer(layer);
	}
	
	@Override
	public boolean isFullScreenFragment(){
		// Reports full screen only while this standings layer is the last layer in miInterfaz.
		if(miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_clasificacion)) 
			return true;
		return false;
	}
	
	private void loadTextos(View layer){
		// Each column header gets its text from Lang under the "clasificacion" group, except the
		// team header, which uses "comun".
		TextView tvPosicion = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_pos);
		tvPosicion.setText(Lang.get("clasificacion", "pos"));
		
		TextView tvEquipo = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_equipo);
		tvEquipo.setText(Lang.get("comun", "equipo"));
		
		TextView tvPTS = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_pts);
		tvPTS.setText(Lang.get("clasificacion", "ptos"));
		
		TextView tvPJ = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_pj);
		tvPJ.setText(Lang.get("clasificacion", "pj"));
		
		TextView tvPG = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_pg);
		tvPG.setText(Lang.get("clasificacion", "pg"));
		
		TextView pE = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_pe);
		pE.setText(Lang.get("clasificacion", "pe"));
		
		TextView pP = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_pp);
		pP.setText(Lang.get("clasificacion", "pp"));
		
		TextView gF = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_gf);
		gF.setText(Lang.get("clasificacion", "gf"));
		
		TextView gC = (TextView) layer.findViewById(R.id.liga_clasificacion_tv_gc);
		gC.setText(Lang.get("clasificacion", "gc"));
	}
	
	private void loadClasificacion(){
		// add() clears the list before rebuilding it, so a repeated call does not duplicate rows;
		// notifyDataSetChanged makes the ListView redraw.
		clasifadapter.add();
		clasifadapter.notifyDataSetChanged();
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		View item_liga_clasificacion_fila_iv;
		TextView item_liga_clasificacion_fila_tv_posicion;
		TextView item_liga_clasificacion_fila_tv_nombre;
		TextView item_liga_clasificacion_fila_tv_ptos;
		TextView item_liga_clasificacion_fila_tv_pj;
		TextView item_liga_clasificacion_fila_tv_pg;
		TextView item_liga_clasificacion_fila_tv_pe;
		TextView item_liga_clasificacion_fila_tv_pp;
		TextView item_liga_clasificacion_fila_tv_gf;
		TextView item_liga_clasificacion_fila_tv_gc;
		View item_liga_clasificacion_fila_iv_fondo;
		ImageView item_liga_clasificacion_fila_iv_shield;
	}
	
	private class ClasifAdapter extends BaseAdapter {
		/**
		 * Holds copies of the ranking values; later ranking changes appear only after add() runs
		 * again.
		 */
		private List<Holder> list = new ArrayList<Holder>();
			
		public void clear(){
			list.clear();
		}
		
		public void add() {
			clear();
			List<UserRank> ranking = LeaguesInfo.getInstance().getRanking();
			// impar starts true and flips on every row, the user's own row included: rows 0, 1 and
			// 2 get true, false and true.
			boolean impar = true;
			for(int i=0; i<ranking.size(); i++){
				UserRank loopRanking = ranking.get(i);
				Holder h = new Holder();				
				h.id = loopRanking.getId();
				// gc is taken from points against and gf from points in favour.
				h.gc = loopRanking.getPointsAgainst();
				h.gf = loopRanking.getPointsInFavor();
				h.id_franquicia = loopRanking.getFranchiseId();
				h.nombre = loopRanking.getName();
				h.pe = loopRanking.getDrawMatches();
				h.pg = loopRanking.getWonMatches();
				h.pj = loopRanking.getPlayedMatches();
				h.pp = loopRanking.getLostMatches();
				h.ptos = loopRanking.getPoints();
				h.impar = impar;
				impar = !impar;
				list.add(h);
			}
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Holder getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			// With two view types, the ListView recycles a row only into a row of the same type,
			// so the user's special layout is never reused for another team.
			return 2;
		}
		
		@Override
		public int getItemViewType(int pos) {
			// Type 1 marks the row whose id matches the logged-in user and 0 marks every other
			// row; getView makes the same test when it picks a layout.
			return UserManager.getInstance().getUser().getId() == list.get(pos).id ? 1 : 0;
		}
		
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View fila = convertView;
			ViewHolder vholder = null;
			Holder h = list.get(pos);
			
			if(fila == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				// The layout is chosen only when a row is first created; recycled rows keep the
				// right layout because of getItemViewType.
				if(UserManager.getInstance().getUser().getId() == h.id){
					fila = inflater.inflate(R.layout.item_liga_clasificacion_fila_mycell, parent, false);
				}
				else{
					fila = inflater.inflate(R.layout.item_liga_clasificacion_fila, parent, false);
				}					
				vholder = new ViewHolder();
				vholder.item_liga_clasificacion_fila_iv = fila.findViewById(R.id.item_liga_clasificacion_fila_iv);
		        vholder.item_liga_clasificacion_fila_tv_posicion = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_posicion);
		        vholder.item_liga_clasificacion_fila_tv_nombre = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_nombre);
		        vholder.item_liga_clasificacion_fila_tv_ptos = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_ptos);
		        vholder.item_liga_clasificacion_fila_tv_pj = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_pj);
		        vholder.item_liga_clasificacion_fila_tv_pg = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_pg);
		        vholder.item_liga_clasificacion_fila_tv_pe = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_pe);
		        vholder.item_liga_clasificacion_fila_tv_pp = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_pp);
		        vholder.item_liga_clasificacion_fila_tv_gf = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_gf);
		        vholder.item_liga_clasificacion_fila_tv_gc = (TextView) fila.findViewById(R.id.item_liga_clasificacion_fila_tv_gc);
		        vholder.item_liga_clasificacion_fila_iv_fondo = fila.findViewById(R.id.item_liga_clasificacion_fila_iv_fondo);
		        vholder.item_liga_clasificacion_fila_iv_shield = (ImageView) fila.findViewById(R.id.item_liga_clasificacion_fila_iv_shield);
		        fila.setTag(vholder);
			}
			else{
				// A recycled row already carries its ViewHolder in its tag.
				vholder = (ViewHolder) fila.getTag();
			}			
			
			if(UserManager.getInstance().getUser().getId() == h.id){
				ImageView mycell = (ImageView) vholder.item_liga_clasificacion_fila_iv_fondo;
				// The user's row background is tinted white through the cell mask and kept fully
				// opaque.
				ImageUtils.setTint(mycell,R.drawable.liga_clasificacion_celda_mask,Color.WHITE); 
				vholder.item_liga_clasificacion_fila_iv_fondo.setAlpha(1F);
			}
			else{
				// Alpha is set in both cases because a recycled row keeps its old alpha: the first
				// row gets 1.0 and the second 0.7.
				if(h.impar) vholder.item_liga_clasificacion_fila_iv_fondo.setAlpha(1F);
				else vholder.item_liga_clasificacion_fila_iv_fondo.setAlpha(0.7F);
			}
			
			// The shield is loaded from the CDN using the name that Functions.getTeamImgName
			// builds from the franchise id.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(h.id_franquicia)), vholder.item_liga_clasificacion_fila_iv_shield);
			
			// The rank shown is the list index plus one, so index 0 shows "1"; the order of the
			// ranking list decides the ranks.
			vholder.item_liga_clasificacion_fila_tv_posicion.setText(pos+1+"");
			vholder.item_liga_clasificacion_fila_tv_nombre.setText(h.nombre+"");
			vholder.item_liga_clasificacion_fila_tv_ptos.setText(h.ptos+"");
			vholder.item_liga_clasificacion_fila_tv_pj.setText(h.pj+"");
			vholder.item_liga_clasificacion_fila_tv_pg.setText(h.pg+"");
			vholder.item_liga_clasificacion_fila_tv_pe.setText(h.pe+"");
			vholder.item_liga_clasificacion_fila_tv_pp.setText(h.pp+"");
			vholder.item_liga_clasificacion_fila_tv_gf.setText(h.gf+"");
			vholder.item_liga_clasificacion_fila_tv_gc.setText(h.gc+"");
			
			//POSICIONES CLASIFICACION
			int posicion = pos+1; 
			// Marker colour bands are rank 1, ranks 2–4, 5–6, 7–8, and 9 and above. Every rank
			// from 1 up matches one band, so a recycled row's marker is always overwritten.
			if (posicion == 1)
			{
				vholder.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#df6f15"));
			}
			else if (posicion >= 2 && posicion <= 4)		
			{
				vholder.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#b4263a"));
			}
			else if (posicion >= 5 && posicion <= 6)		
			{
				vholder.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#009966"));
			}
			else if (posicion >= 7 && posicion <= 8)		
			{
				vholder.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#666666"));
			}
			else if (posicion >= 9)
			{
				vholder.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#ffb533"));
			}
			return fila;
		}
		
		/**
		 * Per-row copy of one UserRank plus the impar flag used for the alternating alpha.
		 */
		private class Holder{
			int id;
			int id_franquicia;
			String nombre;
			int pg = 0;
			int pe = 0;
			int pp = 0;
			int ptos = 0;
			int pj = 0;
			int gf = 0;
			int gc = 0;
			boolean impar = false;
		}
	}	
	
	
	private void loadCabeceraLiga(View layer){
		TextView cabeceraLiga = (TextView) layer.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo);
		// A single personalized colour is used for both the title text and the close button's
		// drawable.
		int personalizedColor = Functions.getPersonalizedColor();
		cabeceraLiga.setTextColor(personalizedColor);
		cabeceraLiga.setText(Lang.get("comun", "clasificacion"));
		
		ImageView iv_close = (ImageView) layer.findViewById(R.id.iv_close);
		// The close button first gets a solid drawable in the personalized colour, then
		// ImageUtils.setTint is applied with white and the popup line drawable.
		iv_close.setImageDrawable(new ColorDrawable(personalizedColor));
		ImageUtils.setTint(iv_close, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layer is removed before the fragment is finished.
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_clasificacion));
				miInterfaz.finishFragment();
			}
		});
		
		((TextView) layer.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(LeaguesInfo.getInstance().getUserDivision() + " " + Lang.get("liga", "division") 
				+ " - " + Lang.get("comun", "posicion") + ": " + LeaguesInfo.getInstance().getUserPosition());
	}
}
