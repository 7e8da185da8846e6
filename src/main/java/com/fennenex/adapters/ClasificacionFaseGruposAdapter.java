/*
 * Feeds a grouped standings list with sticky group headers. add flattens a JSON object that maps
 * group keys to arrays of team rows into one row list ordered by sorted key, and records where
 * each group starts. getView and getHeaderView then render from that state. Three structures are
 * kept in step: list holds the rows, sectionIndices the first row position of each group, and
 * sectionLetters the localized group titles. clear resets all three together. The current user's
 * row gets a downloaded franchise background and lighter text. Tapping a team name opens a
 * FichaEquipo fragment through MiInterfaz.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClasificacionFaseGruposAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private Context cxt;
	/**
	 * Each entry is the position in list of a group's first row, in sorted-key order. It has the
	 * same length as sectionLetters.
	 */
	private List<Integer> sectionIndices = new ArrayList<Integer>();
	private List<String> sectionLetters = new ArrayList<String>();
	private List<Holder> list = new ArrayList<Holder>();
	private MiInterfaz miInterfaz;

	public ClasificacionFaseGruposAdapter(Context argCxt, MiInterfaz argMiInterfaz){
		cxt = argCxt;
		miInterfaz = argMiInterfaz;
	}

	public void clear(){
		list.clear();
		sectionIndices.clear();
		sectionLetters.clear();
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
		final Holder item = getItem(position);

		// A fresh row is inflated only when no recycled view is given. The ViewHolder stored in
		// the tag saves the findViewById lookups on later binds.
		if(v == null){
			v = LayoutInflater
					.from(cxt)
					.inflate(R.layout.item_ranking_fase_de_grupos_fila, viewgroup, false);

			viewHolder = new ViewHolder();
			viewHolder.item_ranking_fase_de_grupos_fila_iv_background = (ImageView)	v.findViewById(R.id.item_ranking_fase_de_grupos_fila_iv_background);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_posicion = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_posicion);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_nombre = (TextView)	v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_nombre);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_ptos = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_ptos);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pj = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pj);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pg = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pg);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pe = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pe);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pp = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pp);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_gf = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_gf);
			viewHolder.item_ranking_fase_de_grupos_fila_tv_gc = (TextView)		v.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_gc);


			v.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) v.getTag();
		}

		// <editor-fold defaultstate="collapsed" desc="Colores">
		if(UserManager.getInstance().getUser().getId() == item.id){
			// Each branch sets the background and the same eight text colors, so a recycled row
			// never keeps the other branch's look. ptos is colored by neither.
			ImageDownloaderProvider
					.get()
					.setImageCacheTagged(Config.cdn.getUrl("personalizada.yourcell_classification_" + item.id_franquicia + ".jpg"),
							viewHolder.item_ranking_fase_de_grupos_fila_iv_background);

			viewHolder.item_ranking_fase_de_grupos_fila_tv_nombre.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pj.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_posicion.setTextColor(Color.parseColor("#ffffff"));

			viewHolder.item_ranking_fase_de_grupos_fila_tv_pg.setTextColor(Color.parseColor("#CACBCD"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pe.setTextColor(Color.parseColor("#CACBCD"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pp.setTextColor(Color.parseColor("#CACBCD"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_gf.setTextColor(Color.parseColor("#CACBCD"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_gc.setTextColor(Color.parseColor("#CACBCD"));
		} else{
			((ImageView)v.findViewById(R.id.item_ranking_fase_de_grupos_fila_iv_background)).setImageResource(R.drawable.list_ranking);

			viewHolder.item_ranking_fase_de_grupos_fila_tv_nombre.setTextColor(Color.parseColor("#323232"));

			viewHolder.item_ranking_fase_de_grupos_fila_tv_pj.setTextColor(Color.parseColor("#333333"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pg.setTextColor(Color.parseColor("#666666"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pe.setTextColor(Color.parseColor("#666666"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_pp.setTextColor(Color.parseColor("#666666"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_gf.setTextColor(Color.parseColor("#666666"));
			viewHolder.item_ranking_fase_de_grupos_fila_tv_gc.setTextColor(Color.parseColor("#666666"));

			viewHolder.item_ranking_fase_de_grupos_fila_tv_posicion.setTextColor(Color.parseColor("#323232"));
		}
		// </editor-fold>

		// <editor-fold defaultstate="collapsed" desc="Set Info Text">
		viewHolder.item_ranking_fase_de_grupos_fila_tv_posicion.setText(item.positionInGroup + "º");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_nombre.setText(item.nombre + "");
		// Appending "" sends the int to setText(CharSequence). setText(int) would treat it as a
		// string resource id.
		viewHolder.item_ranking_fase_de_grupos_fila_tv_ptos.setText(item.ptos + "");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_pj.setText(item.pj + "");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_pg.setText(item.pg + "");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_pe.setText(item.pe + "");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_pp.setText(item.pp + "");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_gf.setText(item.gf + "");
		viewHolder.item_ranking_fase_de_grupos_fila_tv_gc.setText(item.gc + "");
		// </editor-fold>

		// <editor-fold defaultstate="collapsed" desc="Set Click Listener">
		viewHolder.item_ranking_fase_de_grupos_fila_tv_nombre.setOnClickListener(new View.OnClickListener() {
			// A new listener is set on every bind and captures this row's item, so a recycled view
			// never opens the team of its previous row.
			@Override
			public void onClick(View v) {
				FichaEquipo fichaEquipo = new FichaEquipo();
				Bundle args = new Bundle();
				// rival is true for every team except the current user's own.
				args.putBoolean("rival", UserManager.getInstance().getUser().getId() != item.id);
				args.putInt("id_franquicia", item.id_franquicia);
				args.putInt("id", item.id);
				fichaEquipo.setArguments(args);
				miInterfaz.cambiarDeFragment(fichaEquipo);
			}
		});
		// </editor-fold>

		return v;
	}

	public void add(JSONObject updatedJsonObject){
		// add replaces the contents and does not append, because clear runs first.
		clear();
		Iterator<String> keys = updatedJsonObject.keys();
		List<String> listKeysInOrder = new ArrayList<String>();
		while(keys.hasNext()){
			listKeysInOrder.add(keys.next());
		}

		// Keys are sorted as strings because JSONObject gives no key order. For example B, A, C
		// become A, B, C. Numeric strings sort as text, so "10" comes before "2".
		Collections.sort(listKeysInOrder);

		// index is the number of rows added so far, so it equals the list position of the next
		// row.
		int index = 0;
		for(int i = 0; i < listKeysInOrder.size(); i ++){
			// Recorded before the group's rows are added, so it is the group's first position. For
			// groups A and B with four teams each, this gives [0, 4]. An empty group shares its
			// index with the next group.
			sectionIndices.add(index);
			// <editor-fold defaultstate="collapsed" desc="Nombre Grupo">
			String nombreGrupo = Lang.get("torneos", "grupo");
			// The localized template's "$$$" placeholder is replaced with the raw group key.
			nombreGrupo = nombreGrupo.replace("$$$", listKeysInOrder.get(i));
			sectionLetters.add(nombreGrupo);
			// </editor-fold>

			JSONArray itemsGroupArray = Data.getInstance(updatedJsonObject).getJSONArray(listKeysInOrder.get(i)).toJSONArray();
			for(int j = 0; j < itemsGroupArray.length(); j ++){
				JSONObject jsonObject = Data.getInstance(itemsGroupArray).getJSONObject(j).toJSONObject();

				Holder holder = new Holder();

				holder.id = Data.getInstance(jsonObject).getInt("id").toInt();
				holder.gc = Data.getInstance(jsonObject).getInt("gc").toInt();
				holder.gf = Data.getInstance(jsonObject).getInt("gf").toInt();
				holder.id_franquicia = Data.getInstance(jsonObject).getInt("id_franquicia").toInt();
				holder.nombre = Data.getInstance(jsonObject).getString("nombre").toString();
				holder.pe = Data.getInstance(jsonObject).getInt("pe").toInt();
				holder.pg = Data.getInstance(jsonObject).getInt("pg").toInt();
				holder.pj = Data.getInstance(jsonObject).getInt("pj").toInt();
				holder.pp = Data.getInstance(jsonObject).getInt("pp").toInt();
				// Position comes from array order, not from ptos, so the third element shows 3º.
				// The ranking therefore relies on the order of the JSON array.
				holder.positionInGroup = j + 1;
				holder.ptos = Data.getInstance(jsonObject).getInt("ptos").toInt();
				holder.grupo = listKeysInOrder.get(i);

				list.add(holder);


				index++;
			}
		}
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last group. This needs at least one
		// group loaded, because an empty list clamps to -1.
		if(section >= sectionIndices.size()){
			section = sectionIndices.size() - 1;
		}else if(section < 0){
			section = 0;
		}

		return sectionIndices.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section just before the first start that is greater than position. With
		// starts [0, 4, 8], position 5 stops at i = 2 and returns 1. Positions at or past the last
		// start fall through to the last section.
		for(int i = 0; i < sectionIndices.size(); i ++){
			if(position < sectionIndices.get(i)){
				return i - 1;
			}
		}

		return sectionIndices.size() - 1;
	}

	@Override
	public Object[] getSections() {
		// Copies the titles into an array, in the same order as sectionIndices.
		String[] sections = new String[sectionLetters.size()];
		for(int i = 0; i < sectionLetters.size(); i ++){
			sections[i] = sectionLetters.get(i);
		}

		return sections;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(cxt);
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.item_ranking_fase_de_grupos_header, parent, false);
			holder.title =
					(TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_header_tv_title);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// set the text of the section header
		String nombreGrupo = Lang.get("torneos", "grupo");
		// The title is rebuilt from the row's own group key with the same template add used, not
		// read from sectionLetters.
		nombreGrupo = nombreGrupo.replace("$$$", list.get(position).grupo);
		holder.title.setText(nombreGrupo);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows share a header when their keys start with the same character. Keys such as "A1" and
		// "A2" would therefore merge under one header.
		return list.get(position).grupo.charAt(0);
	}

	private class HeaderViewHolder {
		TextView title;
	}

	private class ViewHolder{
		ImageView item_ranking_fase_de_grupos_fila_iv_background;
		TextView
				item_ranking_fase_de_grupos_fila_tv_posicion,
				item_ranking_fase_de_grupos_fila_tv_nombre,
				item_ranking_fase_de_grupos_fila_tv_ptos,
				item_ranking_fase_de_grupos_fila_tv_pj,
				item_ranking_fase_de_grupos_fila_tv_pg,
				item_ranking_fase_de_grupos_fila_tv_pe,
				item_ranking_fase_de_grupos_fila_tv_pp,
				item_ranking_fase_de_grupos_fila_tv_gf,
				item_ranking_fase_de_grupos_fila_tv_gc;
	}

	/**
	 * One standings row. grupo holds the raw JSON key of its group, and positionInGroup is
	 * 1-based.
	 */
	private class Holder{
		int gc, id, gf, id_franquicia, pe, pg, pj, pp, ptos, positionInGroup;
		String nombre, grupo;
	}
}
