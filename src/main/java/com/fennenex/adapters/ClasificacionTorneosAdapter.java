/*
 * Shows a tournament standings table. add(JSONArray) rebuilds the rows from JSON entries using
 * org.json's opt getters, and getView binds each row to a recycled item_torneo_clasificacion
 * layout through a ViewHolder kept in the view's tag. Rows are drawn in array order, ranked
 * position plus one, with alternating grey backgrounds and a team image loaded per row. The row
 * whose id matches the logged-in user's id is marked with the personalised colour from Functions.
 */
package com.fennenex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClasificacionTorneosAdapter extends BaseAdapter {
	
	@SuppressWarnings("unused")
	private class Holder{
		/**
		 * Compared with the logged-in user's id to pick the highlighted row.
		 */
		int id;
		/**
		 * Passed to Functions.getTeamImgName to build the image name for the decorate view.
		 */
		int id_equipo;
		String nombre;
		/**
		 * Filled from the JSON key puntos, not pts.
		 */
		int pts;
		int pj;
		int pg;
		int pe;
		int pp;
		/**
		 * gf and gc are filled from the keys ptsf and ptsc.
		 */
		int gf;
		int gc;
	}
	
	private Context context;
	private List<Holder> list = new ArrayList<Holder>();

	public ClasificacionTorneosAdapter(Context context){
		list.clear();
		this.context = context;
	}
	
	/**
	 * Only empties the rows and does not notify, so the caller must call notifyDataSetChanged.
	 */
	public void clear(){
		list.clear();
	}
	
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
		return 0;
	}

	/**
	 * Child views of one inflated row, found once and kept in the row's tag so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder{
		LinearLayout item_torneo_clasificacion_ll_item;
		ImageView item_torneo_clasificacion_iv_color;
		TextView item_torneo_clasificacion_tv_pos;
		TextView item_torneo_clasificacion_tv_nombre;
		ImageView item_torneo_clasificacion_iv_decorate;
		TextView item_torneo_clasificacion_tv_pts;
		TextView item_torneo_clasificacion_tv_pj;
		TextView item_torneo_clasificacion_tv_pg;
		TextView item_torneo_clasificacion_tv_pe;
		TextView item_torneo_clasificacion_tv_pp;
		TextView item_torneo_clasificacion_tv_gf;
		TextView item_torneo_clasificacion_tv_gc;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder obj = getItem(position);
		ViewHolder holder;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_torneo_clasificacion, parent, false);
			
			holder = new ViewHolder();
			// The row's LinearLayout is kept so its children can be recoloured on each bind.
			holder.item_torneo_clasificacion_ll_item = (LinearLayout) convertView.findViewById(R.id.item_torneo_clasificacion_ll_item);
			holder.item_torneo_clasificacion_iv_color = (ImageView) convertView.findViewById(R.id.item_torneo_clasificacion_iv_color);
			holder.item_torneo_clasificacion_tv_pos = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_pos);
			holder.item_torneo_clasificacion_tv_nombre = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_nombre);
			holder.item_torneo_clasificacion_iv_decorate = (ImageView) convertView.findViewById(R.id.item_torneo_clasificacion_iv_decorate);
			holder.item_torneo_clasificacion_tv_pts = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_pts);
			holder.item_torneo_clasificacion_tv_pj = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_pj);
			holder.item_torneo_clasificacion_tv_pg = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_pg);
			holder.item_torneo_clasificacion_tv_pe = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_pe);
			holder.item_torneo_clasificacion_tv_pp = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_pp);
			holder.item_torneo_clasificacion_tv_gf = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_gf);
			holder.item_torneo_clasificacion_tv_gc = (TextView) convertView.findViewById(R.id.item_torneo_clasificacion_tv_gc);
			
			convertView.setTag(holder);
		}
		else holder = (ViewHolder) convertView.getTag();
		
		// Even positions, which are ranks 1, 3, 5 and so on, get #CCCCCC, and odd positions get
		// #DDDDDD. For example, position 2 shows rank 3 on #CCCCCC. The colour goes on each child
		// of the LinearLayout, not on the layout itself, and is set in both branches because a
		// recycled row may come from the other parity.
		if(position%2==0){
			for(int i = 0; i < holder.item_torneo_clasificacion_ll_item.getChildCount(); i++)
				holder.item_torneo_clasificacion_ll_item.getChildAt(i).setBackgroundColor(Color.parseColor("#CCCCCC"));
		}
		else{
			for(int i = 0; i < holder.item_torneo_clasificacion_ll_item.getChildCount(); i++)
				holder.item_torneo_clasificacion_ll_item.getChildAt(i).setBackgroundColor(Color.parseColor("#DDDDDD"));
		}
		
		// The team image is requested on every bind, so a recycled view is pointed at the image of
		// the team it now shows.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(obj.id_equipo)), holder.item_torneo_clasificacion_iv_decorate);
		
		// The user's row gets the personalised colour on the colour strip and on the name. Other
		// rows set the name back to a fixed dark colour, which clears a highlight left on a
		// recycled view.
		if(UserManager.getInstance().getUser().getId() == obj.id){
			holder.item_torneo_clasificacion_iv_color.setBackgroundColor(Functions.getPersonalizedColor());
			holder.item_torneo_clasificacion_tv_nombre.setTextColor(Functions.getPersonalizedColor());
		}
		else{
			holder.item_torneo_clasificacion_tv_nombre.setTextColor(Color.parseColor("#473D3A"));
		}
		
		// Position 0 shows rank 1. Concatenating with an empty string keeps setText from reading
		// the int as a resource id.
		holder.item_torneo_clasificacion_tv_pos.setText(""+(position+1));
		String nombre = ""+obj.nombre;
		// toUpperCase uses the default locale.
		holder.item_torneo_clasificacion_tv_nombre.setText(nombre.toUpperCase());
		holder.item_torneo_clasificacion_tv_pts.setText(""+obj.pts);
		holder.item_torneo_clasificacion_tv_pj.setText(""+obj.pj);
		holder.item_torneo_clasificacion_tv_pg.setText(""+obj.pg);
		holder.item_torneo_clasificacion_tv_pe.setText(""+obj.pe);
		holder.item_torneo_clasificacion_tv_pp.setText(""+obj.pp);
		holder.item_torneo_clasificacion_tv_gf.setText(""+obj.gf);
		holder.item_torneo_clasificacion_tv_gc.setText(""+obj.gc);
		
		return convertView;
	}
	
	public void add(JSONArray data) {
		// Clears first, so each call replaces the standings rather than appending to them.
		clear();
		for(int i = 0; i < data.length(); i++){
			// optJSONObject gives null for an entry that is not an object, so every entry must be
			// an object. Fields that are missing or not numeric come back from optInt as 0, and a
			// missing nombre comes back from optString as an empty string.
			JSONObject json = data.optJSONObject(i);
			Holder obj = new Holder();
			obj.id = json.optInt("id");
			obj.id_equipo = json.optInt("id_equipo");
			obj.nombre = json.optString("nombre");
			obj.pts = json.optInt("puntos");
			obj.pj = json.optInt("pj");
			obj.pg = json.optInt("pg");
			obj.pe = json.optInt("pe");
			obj.pp = json.optInt("pp");
			obj.gf = json.optInt("ptsf");
			obj.gc = json.optInt("ptsc");
			list.add(obj);
		}
	}
}
