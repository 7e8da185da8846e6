/*
 * Shows a non-full-screen list of sprint rivals, built from a JSON array passed in the fragment
 * arguments. Each row shows a crest, a name, a rank and a team value, plus either a play button or
 * the match outcome. Tapping play sends a Sprints/playMatch request. Its callback opens a
 * RetosResultado fragment with the returned match and, one second later, writes the returned
 * resultado_status into the tapped rival and refreshes the "played x/y" label. The play callback,
 * shouldFinish and the OnMatchResultClosed handler all read the inherited receivedData.
 * shouldFinish shows a sprint summary layer when that data holds a non-empty resumen_sprint, and
 * otherwise may open the tutorial.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.sprints.UpdatePlaySprints;
import com.fennenex.busevents.tutorial.OnMatchResultClosed;
import com.fennenex.busevents.tutorial.OnPlaySprintClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SprintsJugar extends CommonFragment{

	/**
	 * Values of a rival's estado field. getView picks the row look from them, and updateSprint
	 * stores the server's resultado_status straight into estado, so server codes must use the same
	 * numbering: 0 unplayed, 1 win, 2 draw, 3 loss.
	 */
	private static final int SIN_JUGAR = 0;
	private static final int GANADO = 1;
	private static final int EMPATADO = 2;
	private static final int PERDIDO = 3;
	
	private RivalAdapter adapter_sprints;
	/**
	 * Rivals parsed from the "data" argument; it becomes an empty array when reading the arguments
	 * throws.
	 */
	private JSONArray jRivales;
	/**
	 * Only used as the denominator of the played label.
	 */
	private int partidos_totales;
	/**
	 * Keeps -1 only if getArguments() itself throws before assignment; otherwise it is the bundle
	 * value, sent as id_sprint in every playMatch request.
	 */
	private int id_sprint = -1;
	/**
	 * Shown as the round title in the summary layer.
	 */
	private String nombre;
	

	/* **********************************************
	 * 
	 * INTEFAZ DE COMUNICACION
	 * 
	 ************************************************/
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	/* **********************************************
	 * 
	 * FIN INTERFAZ DE COMUNICACION
	 * 
	 ************************************************/


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sprints_jugar, container, false);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any exception in the block (null bundle, malformed "data") falls to the catch, which
		// resets rivals, total and name but leaves id_sprint as already assigned.
		try{
			id_sprint = this.getArguments().getInt("id_sprint");
			partidos_totales = this.getArguments().getInt("partidos_totales");
			jRivales = new JSONArray(this.getArguments().getString("data"));
			nombre = getArguments().getString("nombre");
		}catch(Exception e){
			jRivales = new JSONArray();
			partidos_totales = 0;
			nombre = "";
		}
		// Runs after onCreateView, so getView() is non-null here. loadTextos depends on that
		// because it has no null check.
		loadTextos();
		adapter_sprints = new RivalAdapter();
		// Fills the adapter before it is attached, so the first layout and the played count
		// already reflect every rival.
		adapter_sprints.add(jRivales);
		ListView lv_sprints = (ListView) getView().findViewById(R.id.sprints_jugar_lv);
		lv_sprints.setAdapter(adapter_sprints);
		// For example, 5 rivals of which 2 have a non-zero estado, with partidos_totales 5, give
		// the label "<jugados>: 2/5".
		updateList();
		loadTutorial();
	}
	
	/**
	 * True from three rivals up; for example, a length of 2 gives false.
	 */
	public boolean hasEnoughOpponents(){
		return jRivales.length() >= 3;
	}
	
	/**
	 * Opens the tutorial only when TutorialManager has an unfinished sequence and no tutorial
	 * layer is already showing, so two tutorials are not stacked.
	 */
	private void loadTutorial() {
		boolean opened = TutorialManager.getInstance().hasLayerOnScreen();
		if (TutorialManager.getInstance().hasUndoneSequence() && !opened) {
			miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
		}
	}


	private void loadTextos() {
		View view = getView();
		((TextView)view.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "sprints"));
		((TextView)view.findViewById(R.id.sprints_jugar_tv_oponentes)).setText(Lang.get("sprints", "oponentes"));
	}
	
	/**
	 * Also reached from the delayed result callback, which can fire after the view is gone. The
	 * null check skips the update then.
	 */
	private void updateList(){
		if(getView() == null) return;
		// Counts from the adapter's current estado values, so it changes after updateSprint, not
		// when the request is sent.
		String not_played = String.format("%s: %s/%s", Lang.get("sprints", "jugados"), adapter_sprints.getPartidosJugados(), partidos_totales);
		// Redraws the rows so a changed estado swaps the play button for the result text.
		adapter_sprints.notifyDataSetChanged();
		((TextView)getView().findViewById(R.id.sprints_jugar_tv_played)).setText(not_played);
	}
	/**
	 * Holds one Holder per rival and binds rows through a ViewHolder cached in each row view's
	 * tag.
	 */
	public class RivalAdapter extends BaseAdapter {
		/**
		 * One rival's data. id matches result updates and is sent as id_rival, and server is sent
		 * as id_server.
		 */
		private class Holder {
			int id;
			int id_juego;
			int id_franquicia;
			int posicion;
			String nombre;
			int estado;
			int teamValue;
			int server;
		}
		
		private class ViewHolder {
			ImageView item_sprints_jugar_iv_escudo;
			TextView item_sprints_jugar_tv_nombre_usuario;
			TextView item_sprints_jugar_tv_rank;
			TextView item_sprints_jugar_tv_rank_value;
			TextView item_sprints_jugar_tv_team_value;
			TextView item_sprints_jugar_tv_resultado;
			RelativeLayout item_sprints_jugar_rl_jugar;
			ImageView item_sprints_jugar_iv_jugar;
			TextView item_sprints_jugar_tv_jugar;
			ImageView item_sprints_jugar_iv_player_value;
			RelativeLayout item_sprints_jugar_rl_capa;
		}

		private List<Holder> list;
		
		public RivalAdapter(){
			list = new ArrayList<Holder>();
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
		
		/**
		 * Counts the same way as getPartidosJugados: every rival whose estado is not 0.
		 */
		public int getPlayedSprintsNumber(){
			int tot = 0;
			for (Holder holder : list) {
				if(holder.estado != SIN_JUGAR) tot++;
			}
			return tot;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder item = list.get(position);
			ViewHolder vh;
			// A new row view gets its views looked up once and stored in the tag. A recycled one
			// reuses the tag, so all text below is set again on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sprints_jugar, parent, false);
				vh = new ViewHolder();
				vh.item_sprints_jugar_iv_escudo = (ImageView)convertView.findViewById(R.id.item_sprints_jugar_iv_escudo);
				vh.item_sprints_jugar_tv_nombre_usuario = (TextView)convertView.findViewById(R.id.item_sprints_jugar_tv_nombre_usuario);
				vh.item_sprints_jugar_tv_rank = (TextView)convertView.findViewById(R.id.item_sprints_jugar_tv_rank);
				vh.item_sprints_jugar_tv_rank_value = (TextView)convertView.findViewById(R.id.item_sprints_jugar_tv_rank_value);
				vh.item_sprints_jugar_tv_team_value = (TextView)convertView.findViewById(R.id.item_sprints_jugar_tv_team_value);
				vh.item_sprints_jugar_tv_resultado = (TextView)convertView.findViewById(R.id.item_sprints_jugar_tv_resultado);
				vh.item_sprints_jugar_rl_jugar = (RelativeLayout)convertView.findViewById(R.id.item_sprints_jugar_rl_jugar);
				vh.item_sprints_jugar_iv_jugar = (ImageView)convertView.findViewById(R.id.item_sprints_jugar_iv_jugar);
				vh.item_sprints_jugar_tv_jugar = (TextView)convertView.findViewById(R.id.item_sprints_jugar_tv_jugar);
				vh.item_sprints_jugar_rl_capa = (RelativeLayout)convertView.findViewById(R.id.item_sprints_jugar_rl_capa);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// Loads the crest image from a CDN URL built from the franchise id.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item.id_franquicia)), vh.item_sprints_jugar_iv_escudo);
			vh.item_sprints_jugar_tv_nombre_usuario.setText(item.nombre);
			vh.item_sprints_jugar_tv_rank.setText(Lang.get("sprints", "rank"));
			vh.item_sprints_jugar_tv_rank_value.setText(Functions.formatNumber(item.posicion));
			vh.item_sprints_jugar_tv_team_value.setText(Functions.formatNumber(item.teamValue));
			vh.item_sprints_jugar_tv_jugar.setText(Lang.get("animacion", "jugar"));
			
			// Each known state sets all three views (play area, overlay, result text) so a
			// recycled row does not keep the previous rival's look.
			switch (item.estado) {
			case SIN_JUGAR:
				vh.item_sprints_jugar_rl_jugar.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_rl_capa.setVisibility(View.GONE);
				vh.item_sprints_jugar_tv_resultado.setVisibility(View.GONE);
				break;
			case GANADO:
				vh.item_sprints_jugar_rl_jugar.setVisibility(View.GONE);
				vh.item_sprints_jugar_rl_capa.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_tv_resultado.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_tv_resultado.setText(Lang.get("sprints", "win_match"));
				vh.item_sprints_jugar_tv_resultado.setTextColor(getResources().getColor(R.color.green));
				break;
			case EMPATADO:
				vh.item_sprints_jugar_rl_jugar.setVisibility(View.GONE);
				vh.item_sprints_jugar_rl_capa.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_tv_resultado.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_tv_resultado.setText(Lang.get("sprints", "draw_match"));
				vh.item_sprints_jugar_tv_resultado.setTextColor(getResources().getColor(R.color.yellow));
				break;
			case PERDIDO:
				vh.item_sprints_jugar_rl_jugar.setVisibility(View.GONE);
				vh.item_sprints_jugar_rl_capa.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_tv_resultado.setVisibility(View.VISIBLE);
				vh.item_sprints_jugar_tv_resultado.setText(Lang.get("sprints", "lost_match"));
				vh.item_sprints_jugar_tv_resultado.setTextColor(getResources().getColor(R.color.red));
				break;

			default:
				break;
			}
			
			// A new listener is set on every bind and captures this row's item, so the tap always
			// targets the rival currently shown in the row.
			vh.item_sprints_jugar_iv_jugar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Runnable r;
					// Passed with the request to Connect_Holder and run with the response placed
					// in receivedData.
					r = new Runnable() {
						public void run() {
							// On an error response, no result screen opens and the row keeps its
							// state.
							if(ErrorManager.isError(receivedData)) return;
							RetosResultado f = new RetosResultado();
							Bundle b = new Bundle();
							// Hands only the "partido" block of the response, as a JSON string, to
							// the result fragment under "data".
							b.putString("data", Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getJSONObject("partido").toJSONObject().toString());
							f.setArguments(b);
							// The delay lets the fragment change below happen first. After 1000
							// ms, the rival's estado becomes the server's resultado_status; for
							// example, 1 shows the row as won.
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									updateSprint(item.id, Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getInt("resultado_status").toInt());
								}
							}, 1000);
							miInterfaz.cambiarDeFragment(f);
						}
					};
					
					// For example, sprint 7, rival 42 and server 3 build the query
					// "id_sprint=7&id_rival=42&id_server=3".
					new ConnectToServerAsyncTask().execute(new Connect_Holder("Sprints/playMatch", "id_sprint="+id_sprint+"&id_rival="+item.id+"&id_server="+item.server, 2, null, r));
				}
			});
			
			return convertView;
		}
		
		/**
		 * Updates every holder whose id matches, so duplicate rival ids all change. It then
		 * refreshes the counter and redraws the rows.
		 */
		private void updateSprint(int id_rival, int resultado) {
			for (Holder e : list) {
				if(e.id == id_rival){
					e.estado = resultado;
				}
			}
			updateList();
		}
		
		/**
		 * For example, estados [0, 1, 3, 0] give 2.
		 */
		public int getPartidosJugados(){
			int jugados = 0;
			for (Holder f : list) {
				if(f.estado !=  SIN_JUGAR) jugados++;
			}
			return jugados;
		}

		/**
		 * Clears first, so calling add again replaces the rivals instead of appending. Each array
		 * element becomes one Holder read field by field through the Data wrapper.
		 */
		public void add(JSONArray jData) {
			clear();
			for (int i = 0 ; i < Data.getInstance(jData).toJSONArray().length(); i++) {
				Holder newItem = new Holder();
				JSONObject jItem = Data.getInstance(jData).getJSONObject(i).toJSONObject();
				newItem.estado = Data.getInstance(jItem).getInt("estado").toInt();
				newItem.server = Data.getInstance(jItem).getInt("server").toInt();
				newItem.id_franquicia = Data.getInstance(jItem).getInt("id_franquicia").toInt();
				newItem.id_franquicia = Data.getInstance(jItem).getInt("id_franquicia").toInt();
				newItem.id_juego = Data.getInstance(jItem).getInt("id_juego").toInt();
				newItem.id = Data.getInstance(jItem).getInt("id").toInt();
				newItem.nombre = Data.getInstance(jItem).getString("nombre").toString();
				newItem.posicion = Data.getInstance(jItem).getInt("posicion").toInt();
				newItem.teamValue = Data.getInstance(jItem).getInt("teamvalue").toInt();
				list.add(newItem);
			}
			
		}
		
		
	}
	
	/**
	 * Triggered by UpdatePlaySprints. A non-empty resumen_sprint in the response opens the summary
	 * layer; an empty one only retries the tutorial.
	 */
	public void shouldFinish() {
		JSONObject jResumen = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getJSONObject("resumen_sprint").toJSONObject();
		if (jResumen.length() != 0) {
			final View layout = Layer.inflar(getActivity(), R.layout.inc_sprints_jugar_resumen, miInterfaz.getParentViewContainer(), false);
			// If inflation fails, it returns before back navigation is disabled, so nothing is
			// left locked.
			if (layout==null) return;
			// The same safe id is used by the close button to remove this layer, so both calls
			// must use the same layout.
			layout.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_sprints_jugar_resumen));
			ImageView iv_close = (ImageView)layout.findViewById(R.id.iv_close);
			TextView tv_ptos_totales  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_tus_puntos);
			TextView inc_sprints_jugar_resumen_tv_tus_puntos_diff  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_tus_puntos_diff);
			TextView tv_ptos_ptos  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_tus_puntos_value);
			TextView tv_nrank_totales  = (TextView)layout.findViewById(R.id.inc_srpints_jugar_resumen_nivel_actual);
			TextView tv_ptos_nrank  = (TextView)layout.findViewById(R.id.inc_srpints_jugar_resumen_nivel_actual_value);
			TextView tv_recompensas  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_recompensas);
			
			RelativeLayout rl_victorias = (RelativeLayout)layout.findViewById(R.id.inc_sprints_jugar_resumen_rl_victorias);
			RelativeLayout rl_victorias_seguidas = (RelativeLayout)layout.findViewById(R.id.inc_sprints_jugar_resumen_rl_victorias_seguidas);
			RelativeLayout rl_victorias_totales = (RelativeLayout)layout.findViewById(R.id.inc_sprints_jugar_resumen_rl_victorias_totales);
			
			TextView tv_victorias  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias);
			TextView tv_victorias_puntos  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_puntos);
			TextView tv_victorias_seguidas  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_seguidas);
			TextView tv_victorias_seguidas_puntos  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_seguidas_puntos);
			TextView tv_victorias_totales  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_totales);
			TextView tv_victorias_totales_puntos  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_totales_puntos);
			TextView tv_suma_puntos  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_suma_puntos);
			ImageView iv_categoria  = (ImageView)layout.findViewById(R.id.inc_sprints_jugar_resumen_iv_categoria);
			TextView tv_round  = (TextView)layout.findViewById(R.id.inc_sprints_jugar_resumen_tv_round);

			// Back stays disabled while the summary is up. Only the close button below turns it
			// back on.
			miInterfaz.setBackEnabled(false);
			
			tv_round.setText(nombre);
			// Closing removes the layer, restores back, finishes this fragment and posts
			// OnPlaySprintClosed, in that order.
			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_sprints_jugar_resumen));
					miInterfaz.setBackEnabled(true);
					miInterfaz.finishFragment();
					EventBus.getDefault().post(new OnPlaySprintClosed());
				}
			});
			
			tv_ptos_totales.setText(Lang.get("sprints", "tus_puntos"));
			tv_ptos_ptos.setText(""+Functions.formatNumber(Data.getInstance(jResumen).getInt("ptos_actual").toInt()));
			tv_nrank_totales.setText(Lang.get("sprints", "tu_posicion"));
			tv_ptos_nrank.setText(""+Functions.formatNumber(Data.getInstance(jResumen).getInt("posicion_ranking").toInt()));
			tv_recompensas.setText("" +
					Lang.get("sprints", "recompensas"));
			
			// Each bonus row is shown only when its points are above zero; zero or negative points
			// hide it.
			if(Data.getInstance(jResumen).getInt("ptos_victoria").toInt() > 0){
				rl_victorias.setVisibility(View.VISIBLE);
			}else{
				rl_victorias.setVisibility(View.GONE);
			}
			
			if(Data.getInstance(jResumen).getInt("ptos_victorias_seguidas").toInt() > 0){
				rl_victorias_seguidas.setVisibility(View.VISIBLE);
			}else{
				rl_victorias_seguidas.setVisibility(View.GONE);
			}
			
			if(Data.getInstance(jResumen).getInt("ptos_victorias_totales").toInt() > 0){
				rl_victorias_totales.setVisibility(View.VISIBLE);
			}else{
				rl_victorias_totales.setVisibility(View.GONE);
			}
			
			tv_victorias.setText(Data.getInstance(jResumen).getInt("num_victoria").toInt()+" "+Lang.get("sprints", "victorias"));
			tv_victorias_puntos.setText(""+Data.getInstance(jResumen).getInt("ptos_victoria").toInt()+" "+Lang.get("sprints", "puntos"));
			tv_victorias_seguidas.setText(""+Data.getInstance(jResumen).getInt("num_victoria_seguidas").toInt()+" "+ Lang.get("sprints", "racha_ganados"));
			tv_victorias_seguidas_puntos.setText(""+Data.getInstance(jResumen).getInt("ptos_victorias_seguidas").toInt()+" "+Lang.get("sprints", "puntos"));
			tv_victorias_totales.setText(""+Data.getInstance(jResumen).getInt("num_victoria_totales").toInt()+" "+ Lang.get("sprints", "total_ganados"));
			tv_victorias_totales_puntos.setText(""+Data.getInstance(jResumen).getInt("ptos_victorias_totales").toInt()+" "+Lang.get("sprints", "puntos"));
			// The summed bonuses feed both the total label and the points difference. For example,
			// 10 + 5 + 0 gives "+15 <puntos>"; 0 gives "0" with no plus sign, and a negative total
			// keeps only its own minus sign.
			int total = Data.getInstance(jResumen).getInt("ptos_victoria").toInt() + Data.getInstance(jResumen).getInt("ptos_victorias_seguidas").toInt() + Data.getInstance(jResumen).getInt("ptos_victorias_totales").toInt();
			tv_suma_puntos.setText(((total > 0)?"+":"")+""+total+" "+Lang.get("sprints", "puntos"));
			tv_suma_puntos.setTextColor(Functions.getPersonalizedColor());
			inc_sprints_jugar_resumen_tv_tus_puntos_diff.setText(((total > 0)?"+":"")+""+total);
			inc_sprints_jugar_resumen_tv_tus_puntos_diff.setTextColor(Functions.getPersonalizedColor());
			// Maps the ranking category string to a category constant, then to its drawable.
			iv_categoria.setImageResource(Sprints.getDrawableFromCategoria(Sprints.getCategoriaFromStr(Data.getInstance(jResumen).getString("categoria_ranking").toString())));
			miInterfaz.setLayer(layout);
			// Overwrites resumen_sprint with an empty string after the layer is set. A
			// JSONException is only logged, and the summary stays on screen.
			try{
				JSONObject data = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").toJSONObject();
				data.put("resumen_sprint", "");
			}catch (JSONException e) {
				e.printStackTrace();
				Functions.myLog("SPRINTS", "No se ha podido borrar la información del resumen del JSON.");
			}
		} else {
			loadTutorial();
		}
	}
	
	/**
	 * EventBus delivers events to methods named onEvent by their parameter type.
	 */
	public void onEvent(UpdatePlaySprints  event){
		shouldFinish();
	}
	
	/**
	 * After the match result closes, it opens the tutorial only when no summary is pending, so the
	 * tutorial does not compete with the summary layer shown by shouldFinish.
	 */
	public void onEvent(OnMatchResultClosed event){
		JSONObject jResumen = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getJSONObject("resumen_sprint").toJSONObject();
		if(jResumen.length() == 0)
			loadTutorial();
	}

}
