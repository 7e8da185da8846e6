/*
 * Shows a list of equipment items, each drawn as an image, a position icon and a team value with a
 * plus sign in front. add(JSONArray) rebuilds the rows from the JSON through the Data wrapper.
 * getView binds those rows to recycled item_retos_equipamiento layouts through a ViewHolder stored
 * in the view's tag.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetallesEquipAdapter extends BaseAdapter {
	
	@SuppressWarnings("unused")
	private class Holder{
		int id;
		String imagen;
		String nombre;
		int partidos_valido;
		PositionType positionType;
		int solicitar_fb;
		int solicitar_usos;
		int team_value;
	}
	
	/**
	 * Rows in display order; add replaces all of them and clear empties them.
	 */
	private List<Holder> list = new ArrayList<Holder>();
	

	/**
	 * No Context is stored; getView inflates with the parent's context instead.
	 */
	public DetallesEquipAdapter(){
	}
	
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
	
	private class ViewHolder{
		ImageView item_retos_equipamiento_iv;
		ImageView item_retos_equipamiento_iv_posicion;
		TextView item_retos_equipamiento_tv_value;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder obj = getItem(position);
		
		ViewHolder holder;
		
		if(convertView==null){
			// The parent's context is used for inflation, since the adapter keeps none of its own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retos_equipamiento, parent, false);
			holder = new ViewHolder();
			holder.item_retos_equipamiento_iv = (ImageView) convertView.findViewById(R.id.item_retos_equipamiento_iv);
			holder.item_retos_equipamiento_iv_posicion = (ImageView) convertView.findViewById(R.id.item_retos_equipamiento_iv_posicion);
			holder.item_retos_equipamiento_tv_value = (TextView) convertView.findViewById(R.id.item_retos_equipamiento_tv_value);
			
			convertView.setTag(holder);
		}
		else holder = (ViewHolder) convertView.getTag();
		
		// imagen is a name resolved to a full address by Config.cdn.getUrl before the download.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(obj.imagen), holder.item_retos_equipamiento_iv);
		// A plus sign is put in front of whatever Functions.formatNumber returns for team_value.
		holder.item_retos_equipamiento_tv_value.setText("+"+Functions.formatNumber(obj.team_value));
		// The icon is a drawable resource id chosen by Functions.getIdImgPosJugador from the row's
		// PositionType.
		holder.item_retos_equipamiento_iv_posicion.setImageResource(Functions.getIdImgPosJugador(obj.positionType));
		
		return convertView;
	}
	
	
	public void add(JSONArray data) {
		// Clears first, so each call replaces the items; the caller must still notify the adapter.
		clear();
		for(int i = 0; i < Data.getInstance(data).toJSONArray().length(); i++){
			JSONObject json = Data.getInstance(data).getJSONObject(i).toJSONObject();
			Holder obj = new Holder();
			obj.id = Data.getInstance(json).getInt("id").toInt();
			obj.imagen = Data.getInstance(json).getString("imagen").toString();
			obj.nombre = Data.getInstance(json).getString("nombre").toString();
			obj.partidos_valido = Data.getInstance(json).getInt("partidos_valido").toInt();
			// The JSON holds the position as an int, which PositionType.getPositionType turns into
			// the PositionType used for the icon.
			obj.positionType = PositionType.getPositionType(Data.getInstance(json).getInt("positionType").toInt());
			obj.solicitar_fb = Data.getInstance(json).getInt("solicitar_fb").toInt();
			obj.solicitar_usos = Data.getInstance(json).getInt("solicitar_usos").toInt();
			obj.team_value = Data.getInstance(json).getInt("team_value").toInt();
			list.add(obj);
		}
	}
}
