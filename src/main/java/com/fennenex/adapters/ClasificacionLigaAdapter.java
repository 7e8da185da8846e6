/*
 * Shows a league table in a list. add(JSONArray) replaces the rows with one Holder per JSON entry,
 * and getView binds each Holder to a recycled row through a ViewHolder cached in the view's tag.
 * Rows keep the order of the array, and the rank shown is the position plus one. The row whose id
 * equals the logged-in user's id gets a downloaded background and light text colours, while the
 * other rows get a local drawable and dark text. Tapping a team name builds a FichaEquipo carrying
 * that row's ids and a rival flag, and passes it to the MiInterfaz given at construction.
 */
package com.fennenex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClasificacionLigaAdapter extends BaseAdapter {
	
	//Variables
	private Context cxt;
	/**
	 * Receives the FichaEquipo built when a name is tapped. It is set once in the constructor and
	 * is used by click listeners long after getView has returned.
	 */
	private MiInterfaz miInterfaz;
	/**
	 * Rows in display order: index i is drawn as rank i+1. add replaces all of them and clear
	 * empties them.
	 */
	private List<Holder> list = new ArrayList<Holder>();

	
	//Constructor
	public ClasificacionLigaAdapter(Context cxt, MiInterfaz miInterfaz){
		this.cxt = cxt;
		this.miInterfaz = miInterfaz;
	}
	
	//Metodos del propio adapter
	public void clear(){
		// Only empties the rows and does not call notifyDataSetChanged, so the caller must notify
		// the list before the change shows.
		this.list.clear();	
	}
	
	
	//Metodos del Adapter
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Holder getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so row ids carry no meaning here. Use getItem to reach a
		// row's data.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// obj is final so the click listener created below can capture it.
		final Holder obj = getItem(position);
		
		ViewHolder holder;
		
		// A null convertView means there is no recycled row to reuse. The layout is inflated once,
		// every child view is looked up into a ViewHolder, and that holder is stored as the tag,
		// so later binds of this view skip findViewById.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(cxt);
			convertView = inflater.inflate(R.layout.item_ranking_fase_de_grupos_fila, parent, false);
			
			holder = new ViewHolder();
			
			holder.item_ranking_fase_de_grupos_fila_iv_background = (ImageView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_iv_background);
			holder.item_ranking_fase_de_grupos_fila_tv_posicion = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_posicion);
        	holder.item_ranking_fase_de_grupos_fila_tv_nombre = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_nombre);
        	holder.item_ranking_fase_de_grupos_fila_tv_ptos = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_ptos);
        	holder.item_ranking_fase_de_grupos_fila_tv_pj = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pj);
        	holder.item_ranking_fase_de_grupos_fila_tv_pg = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pg);
        	holder.item_ranking_fase_de_grupos_fila_tv_pe = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pe);
        	holder.item_ranking_fase_de_grupos_fila_tv_pp = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pp);
        	holder.item_ranking_fase_de_grupos_fila_tv_gf = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_gf);
        	holder.item_ranking_fase_de_grupos_fila_tv_gc = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_gc);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the background and the text colours, because a recycled view may come
		// from the other kind of row and would otherwise keep its old styling.
		if(UserManager.getInstance().getUser().getId() == obj.id){
			// The background name is built from the franchise id and resolved through
			// Config.cdn.getUrl. For example, id_franquicia 7 gives
			// personalizada.yourcell_classification_7.jpg.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.yourcell_classification_"+obj.id_franquicia+".jpg"), holder.item_ranking_fase_de_grupos_fila_iv_background);
			holder.item_ranking_fase_de_grupos_fila_tv_nombre.setTextColor(Color.parseColor("#ffffff"));
			holder.item_ranking_fase_de_grupos_fila_tv_pj.setTextColor(Color.parseColor("#ffffff"));
			holder.item_ranking_fase_de_grupos_fila_tv_posicion.setTextColor(Color.parseColor("#ffffff"));
			holder.item_ranking_fase_de_grupos_fila_tv_pg.setTextColor(Color.parseColor("#CACBCD"));
			holder.item_ranking_fase_de_grupos_fila_tv_pe.setTextColor(Color.parseColor("#CACBCD"));
			holder.item_ranking_fase_de_grupos_fila_tv_pp.setTextColor(Color.parseColor("#CACBCD"));
			holder.item_ranking_fase_de_grupos_fila_tv_gf.setTextColor(Color.parseColor("#CACBCD"));
			holder.item_ranking_fase_de_grupos_fila_tv_gc.setTextColor(Color.parseColor("#CACBCD"));
		}
		else{
			// Rows of other users use the local list_ranking drawable, which also replaces any
			// downloaded image a recycled view was showing.
			holder.item_ranking_fase_de_grupos_fila_iv_background.setImageResource(R.drawable.list_ranking);
			holder.item_ranking_fase_de_grupos_fila_tv_nombre.setTextColor(Color.parseColor("#323232"));
			holder.item_ranking_fase_de_grupos_fila_tv_pj.setTextColor(Color.parseColor("#333333"));
			holder.item_ranking_fase_de_grupos_fila_tv_pg.setTextColor(Color.parseColor("#666666"));
			holder.item_ranking_fase_de_grupos_fila_tv_pe.setTextColor(Color.parseColor("#666666"));
			holder.item_ranking_fase_de_grupos_fila_tv_pp.setTextColor(Color.parseColor("#666666"));
			holder.item_ranking_fase_de_grupos_fila_tv_gf.setTextColor(Color.parseColor("#666666"));
			holder.item_ranking_fase_de_grupos_fila_tv_gc.setTextColor(Color.parseColor("#666666"));
			holder.item_ranking_fase_de_grupos_fila_tv_posicion.setTextColor(Color.parseColor("#323232"));
		}
		
		// The rank comes from the position, not from the data: position 0 shows 1 and position 4
		// shows 5. Prepending an empty string turns the ints into text, because a bare int passed
		// to setText would be read as a string resource id.
		holder.item_ranking_fase_de_grupos_fila_tv_posicion.setText(""+(position+1));
		holder.item_ranking_fase_de_grupos_fila_tv_nombre.setText(""+obj.nombre);
		holder.item_ranking_fase_de_grupos_fila_tv_ptos.setText(""+obj.ptos);
		holder.item_ranking_fase_de_grupos_fila_tv_pj.setText(""+obj.pj);
		holder.item_ranking_fase_de_grupos_fila_tv_pg.setText(""+obj.pg);
		holder.item_ranking_fase_de_grupos_fila_tv_pe.setText(""+obj.pe);
		holder.item_ranking_fase_de_grupos_fila_tv_pp.setText(""+obj.pp);
		holder.item_ranking_fase_de_grupos_fila_tv_gf.setText(""+obj.gf);
		holder.item_ranking_fase_de_grupos_fila_tv_gc.setText(""+obj.gc);
		
		// A new listener is set on every bind, so a recycled row opens the team it shows now and
		// not the one it showed before.
		holder.item_ranking_fase_de_grupos_fila_tv_nombre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FichaEquipo fichaEquipo = new FichaEquipo();
				Bundle bundle = new Bundle();
				// rival is true for every row except the one whose id equals the logged-in user's
				// id.
				if(UserManager.getInstance().getUser().getId() != obj.id)
					bundle.putBoolean("rival", true);
				else bundle.putBoolean("rival", false);
				bundle.putInt("id_franquicia", obj.id_franquicia);
				bundle.putInt("id", obj.id);
				fichaEquipo.setArguments(bundle);
				miInterfaz.cambiarDeFragment(fichaEquipo);
			}
		});

		return convertView;
	}

	
	//Metodos de modificacion de la lista
	public void add(JSONArray array) {
		// Previous rows are dropped first, so each call replaces the table instead of appending to
		// it. The caller must still notify the adapter.
		clear();
		for(int i = 0; i < array.length(); i++){
			// Each entry and each field is read through the Data wrapper. Every key read below
			// must be present in the league JSON for a row to be filled.
			JSONObject json = Data.getInstance(array).getJSONObject(i).toJSONObject();
			Holder obj = new Holder();
			obj.id = Data.getInstance(json).getInt("id").toInt();
			obj.gc = Data.getInstance(json).getInt("gc").toInt();
			obj.gf = Data.getInstance(json).getInt("gf").toInt();
			obj.id_franquicia = Data.getInstance(json).getInt("id_franquicia").toInt();
			obj.nombre = Data.getInstance(json).getString("nombre").toString();
			obj.pe = Data.getInstance(json).getInt("pe").toInt();
			obj.pg = Data.getInstance(json).getInt("pg").toInt();
			obj.pj = Data.getInstance(json).getInt("pj").toInt();
			obj.pp = Data.getInstance(json).getInt("pp").toInt();
			obj.ptos = Data.getInstance(json).getInt("ptos").toInt();
			list.add(obj);
		}
	}
	
	
	
	//Holder del adapter
	private class Holder{
		/**
		 * Compared with UserManager's current user id to choose the highlighted row and the rival
		 * flag.
		 */
		int id;
		int gc;
		int gf;
		/**
		 * Used both in the highlighted row's background name and in the arguments passed on a tap.
		 */
		int id_franquicia;
		String nombre;
		int pe;
		int pg;
		int pj;
		int pp;
		int ptos;
	}
	
	/**
	 * Child views of one inflated row, found once and kept in the row's tag.
	 */
	private class ViewHolder {
		ImageView item_ranking_fase_de_grupos_fila_iv_background;
		TextView item_ranking_fase_de_grupos_fila_tv_posicion;
    	TextView item_ranking_fase_de_grupos_fila_tv_nombre;
    	TextView item_ranking_fase_de_grupos_fila_tv_ptos;
    	TextView item_ranking_fase_de_grupos_fila_tv_pj;
    	TextView item_ranking_fase_de_grupos_fila_tv_pg;
    	TextView item_ranking_fase_de_grupos_fila_tv_pe;
    	TextView item_ranking_fase_de_grupos_fila_tv_pp;
    	TextView item_ranking_fase_de_grupos_fila_tv_gf;
    	TextView item_ranking_fase_de_grupos_fila_tv_gc;
    }
	
}
