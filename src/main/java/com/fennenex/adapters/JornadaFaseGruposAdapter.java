/*
 * Fills a sticky-header list with one round of group-stage matches. add reads a JSON object keyed
 * by group and sorts the group keys. For each group it appends that round's matches as rows and
 * records where the group's rows begin and its localized label. getView draws each match from its
 * JSON (names, shields, score or versus mark) and passes a team-sheet fragment to MiInterfaz when
 * a team is tapped. getHeaderView and getHeaderId group rows by their group key, and the
 * SectionIndexer methods map between section numbers and row positions using the recorded starts.
 * Every add call begins with clear, so the rows, starts and labels all describe that call's data.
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
import android.widget.RelativeLayout;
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
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JornadaFaseGruposAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer{

	private Context cxt;
	/**
	 * One row per match; each Holder keeps the match JSON and the key of the group it belongs to.
	 */
	private List<Holder> list;
	/**
	 * Row position where each section starts, parallel to sectionLetters and ascending because add
	 * appends them in group order.
	 */
	private List<Integer> sectionIndices;
	/**
	 * Section labels returned by getSections, one per group, built from the Lang "grupo" text with
	 * "$$$" replaced by the group key.
	 */
	private List<String> sectionLetters;
	/**
	 * Receives the team-sheet fragment when the home or away half of a row is tapped.
	 */
	private MiInterfaz miInterfaz;
	
	public JornadaFaseGruposAdapter(Context cxt, MiInterfaz miInterfaz){
		sectionIndices = new ArrayList<Integer>();
		sectionLetters = new ArrayList<String>();
		list = new ArrayList<Holder>();
		this.cxt= cxt;
		this.miInterfaz = miInterfaz;
	}
	
	/**
	 * Empties all three lists together so the section starts never point past the rows; both add
	 * methods call it before filling.
	 */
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder = getItem(position);
		
		ViewHolder vh;
		if(convertView == null){
			// Views are inflated once and their children cached in a ViewHolder tag, so recycled
			// rows skip the findViewById lookups.
			convertView = LayoutInflater.from(cxt).inflate(R.layout.item_torneos_inside_rival_jornada, parent,false);
			vh = new ViewHolder();
			
			vh.item_torneos_inside_rival_jornada_iv_result = (ImageView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_iv_result);
			vh.item_torneos_inside_rival_jornada_iv_shield1 = (ImageView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1);
			vh.item_torneos_inside_rival_jornada_iv_shield2 = (ImageView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2);
			vh.item_torneos_inside_rival_jornada_tv_nombre_away = (TextView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away);
			vh.item_torneos_inside_rival_jornada_tv_nombre_home = (TextView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home);
			vh.item_torneos_inside_rival_jornada_tv_result = (TextView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result);
			vh.item_torneos_inside_rival_jornada_iv_vs_mask = (ImageView) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask);
			vh.item_torneos_inside_rival_jornada_rl_teamhome = (RelativeLayout) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_rl_teamhome);
			vh.item_torneos_inside_rival_jornada_rl_teamaway = (RelativeLayout) convertView.findViewById(R.id.item_torneos_inside_rival_jornada_rl_teamaway);
			convertView.setTag(vh);
		}
		else
			vh = (ViewHolder) convertView.getTag();
		
		// Each match object holds a "local" and a "visitante" team object; both are kept as finals
		// so the click listeners below can read them.
		final JSONObject local = Data.getInstance(holder.partido).getJSONObject("local").toJSONObject();
		final JSONObject visitante = Data.getInstance(holder.partido).getJSONObject("visitante").toJSONObject();
		
		// Listeners are set on every bind, not only on inflate, so a recycled row opens the team
		// of the match it now shows rather than an earlier one.
		vh.item_torneos_inside_rival_jornada_rl_teamhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FichaEquipo equipoMenu = new FichaEquipo();
				Bundle bundle = new Bundle();
				// "rival" is true when the team's id differs from the signed-in user's id, so
				// tapping the user's own team passes false.
				bundle.putBoolean("rival", (UserManager.getInstance().getUser().getId() != Data.getInstance(local).getInt("id").toInt()));
				bundle.putInt("id_franquicia",  Data.getInstance(local).getInt("id_franquicia").toInt());
				bundle.putInt("id",  Data.getInstance(local).getInt("id").toInt());
				equipoMenu.setArguments(bundle);
				miInterfaz.cambiarDeFragment(equipoMenu);
				
			}
		});
		
		vh.item_torneos_inside_rival_jornada_rl_teamaway.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FichaEquipo equipoMenu = new FichaEquipo();
				Bundle bundle = new Bundle();
				bundle.putBoolean("rival", (UserManager.getInstance().getUser().getId() != Data.getInstance(visitante).getInt("id").toInt()));
				bundle.putInt("id_franquicia",  Data.getInstance(visitante).getInt("id_franquicia").toInt());
				bundle.putInt("id",  Data.getInstance(visitante).getInt("id").toInt());
				equipoMenu.setArguments(bundle);
				miInterfaz.cambiarDeFragment(equipoMenu);
				
			}
		});
			
		
		
		// A home "goles" value of "-" marks a match with no score yet: the score text is hidden
		// and the versus image shown. Otherwise both goal counts are read as ints and joined, e.g.
		// 2 and 1 give "2-1". Visibility and image are set in both branches because the view may
		// be recycled from the other case.
		String goles[]= { "-", "-" };
		if(Data.getInstance(local).getString("goles").toString().equals("-")){
			vh.item_torneos_inside_rival_jornada_tv_result.setVisibility(View.GONE);
			vh.item_torneos_inside_rival_jornada_iv_result.setImageResource(R.drawable.tournament_versus);
		}else{
			vh.item_torneos_inside_rival_jornada_tv_result.setVisibility(View.VISIBLE);
			vh.item_torneos_inside_rival_jornada_iv_result.setImageResource(R.drawable.tournament_result);
			goles[0] = Data.getInstance(local).getInt("goles").toInt()+"";
			goles[1] = Data.getInstance(visitante).getInt("goles").toInt()+"";
			vh.item_torneos_inside_rival_jornada_tv_result.setText(goles[0] +"-"+goles[1]);
		}
		
		// Shields load from the CDN URL built from each team's franchise id, the home shield into
		// the first image and the away shield into the second.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_franquicia").toInt())), vh.item_torneos_inside_rival_jornada_iv_shield1);
		
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_franquicia").toInt())), vh.item_torneos_inside_rival_jornada_iv_shield2);
		
		vh.item_torneos_inside_rival_jornada_tv_nombre_home.setText(Data.getInstance(local).getString("nombre").toString());
		vh.item_torneos_inside_rival_jornada_tv_nombre_away.setText(Data.getInstance(visitante).getString("nombre").toString());

		ImageUtils.setTint(vh.item_torneos_inside_rival_jornada_iv_vs_mask, R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
		
		
		return convertView;
	}
	
	public void add(JSONObject grupos, int numJornada){
		clear();
		// JSONObject key order is not fixed, so the keys are copied and sorted to give a stable
		// group order; string sorting puts "A" before "B" and "10" before "2".
		Iterator<?> itGroups = grupos.keys();
    	Holder holder = null;
    	List<String> gruposList = new ArrayList<String>();
    	
    	while(itGroups.hasNext()) 
    		gruposList.add((String)itGroups.next());
    	Collections.sort(gruposList);
    	for(int i = 0; i<gruposList.size();i++){
    		// The section start is the position in list of the group's first row, so groups
    		// start at 0, 2, 4 and so on.
    		sectionIndices.add(list.size());
    		String codigoGrupo = Lang.get("torneos", "grupo").replace("$$$", gruposList.get(i));
    		sectionLetters.add(codigoGrupo);	
    		
    		JSONObject grupo = Data.getInstance(grupos).getJSONObject(gruposList.get(i)).toJSONObject();
    		// Inside a group the round is keyed by its number as text, e.g. numJornada 3 reads key
    		// "3".
    		grupo = Data.getInstance(grupo).getJSONObject(""+numJornada).toJSONObject();
    		
    		// Each round is read as two matches per group, under the keys "p1" and "p2".
    		for(int j=1; j<=2; j++){
    			holder=new Holder();
    			
    			holder.grupo = (gruposList.get(i));
    			holder.partido = Data.getInstance(grupo).getJSONObject("p"+j).toJSONObject();
     			list.add(holder);
    		}
    	}
    	
	}
	
	/**
	 * Same as the other add, except that the match involving idEquipo is left out of the list and
	 * returned instead. If no match involves that team, the result is null. If several do, the
	 * last one wins. The section starts do not count the skipped row.
	 */
	public JSONObject add(JSONObject grupos, int numJornada, int idEquipo){
		clear();
		Iterator<?> itGroups = grupos.keys();
    	Holder holder = null;
    	List<String> gruposList = new ArrayList<String>();
    	JSONObject res = null;
    	
    	while(itGroups.hasNext()) 
    		gruposList.add((String)itGroups.next());
    	Collections.sort(gruposList);
    	for(int i = 0; i<gruposList.size();i++){
    		// With groups A and B, where the team plays in A's "p1", the rows become A.p2, B.p1
    		// and B.p2, and the starts are 0 and 1.
    		sectionIndices.add(list.size());
    		String codigoGrupo = Lang.get("torneos", "grupo").replace("$$$", gruposList.get(i));
    		sectionLetters.add(codigoGrupo);	
    		
    		JSONObject grupo = Data.getInstance(grupos).getJSONObject(gruposList.get(i)).toJSONObject();
    		grupo = Data.getInstance(grupo).getJSONObject(""+numJornada).toJSONObject();
    		
    		for(int j=1; j<=2; j++){
    			holder=new Holder();
    			
    			holder.grupo = (gruposList.get(i));
    			holder.partido = Data.getInstance(grupo).getJSONObject("p"+j).toJSONObject();
    			
    			// A match is taken when either side's id equals idEquipo.
    			if( Data.getInstance(holder.partido).getJSONObject("local").getInt("id").toInt() == idEquipo || 
    					Data.getInstance(holder.partido).getJSONObject("visitante").getInt("id").toInt() == idEquipo){
    				res = holder.partido;
    			}else{
    				list.add(holder);
    			}
    		}
    	}
    	
    	return res;
	}

	/**
	 * SectionIndexer
	 */
	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last group, e.g. section 7 with 4
		// groups returns the start of the group at index 3.
		if(section >= sectionIndices.size())
			section = sectionIndices.size()-1;
	    else if(section < 0)
	    	section = 0;
		return sectionIndices.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start greater than position. With starts 0, 2 and
		// 4, position 3 stops at start 4 and gives 1, while position 5 passes every start and
		// gives the last section, 2.
		for (int i = 0; i < sectionIndices.size(); i++) {
	        if (position < sectionIndices.get(i))
	            return i-1;
	    }
	    return sectionIndices.size()-1;
	}

	@Override
	public Object[] getSections() {
		// Copies the labels into an array in group order, so index i matches section i in the
		// other two indexer methods.
		String[] sections = new String[sectionLetters.size()];
	    for (int i = 0; i<sectionLetters.size(); i++)
	        sections[i] = sectionLetters.get(i);
	    return sections;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {		
		
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(cxt).inflate(R.layout.item_jornada_fase_de_grupos_header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.item_jornada_fase_de_grupos_header_tv_title);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
		// The header title is built the same way as the section label, from the row's group key.
		String title = Lang.get("torneos", "grupo").replace("$$$", list.get(position).grupo);
		holder.title.setText(title);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		//Falta asegurarse que una cadena grupo empieza por un caracter distinto, si no casca la funcionalidad.
		//Si se supiera el número de grupos se podria limitar list.get(position).grupo.charAt(0) al número de grupos;
		return list.get(position).grupo.charAt(0);
	}

	private class Holder{
		public JSONObject partido;
		public String grupo;
	}
	
	private class HeaderViewHolder {
		TextView title;
	}
	
	private class ViewHolder {
		RelativeLayout item_torneos_inside_rival_jornada_rl_teamhome, item_torneos_inside_rival_jornada_rl_teamaway;
		ImageView item_torneos_inside_rival_jornada_iv_result, item_torneos_inside_rival_jornada_iv_shield1, item_torneos_inside_rival_jornada_iv_shield2, item_torneos_inside_rival_jornada_iv_vs_mask;
		TextView  item_torneos_inside_rival_jornada_tv_nombre_away, item_torneos_inside_rival_jornada_tv_nombre_home, item_torneos_inside_rival_jornada_tv_result;
	}
	
	
}
