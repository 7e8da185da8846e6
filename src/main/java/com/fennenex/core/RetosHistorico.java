/*
 * Shows the user's challenge history as a swipeable list with three filter tabs, and lets the user
 * delete one entry, delete all entries or start a rematch. onActivityCreated fills the labels,
 * background and listeners, then asks the server for "Matches/listMatchesHistory". Its callback
 * creates HistoricoAdapter and calls loadCurrentTab, which rebuilds the rows from receivedData.
 * The tab listeners and the delete requests also end in populateList. The tab_activa field is
 * shared between the click handlers and HistoricoAdapter.add, which reads it while filtering, so
 * it must be set before the list is rebuilt.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Match;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetosHistorico extends CommonFragment {
	/**
	 * Selected tab index, read by HistoricoAdapter.add: 0 drops message types 4-6, 1 drops types
	 * 1-3, and any other value keeps every type.
	 */
	private int tab_activa = 2;
	/**
	 * Stays null until the first server response arrives, so populateList does nothing before
	 * then.
	 */
	private HistoricoAdapter histAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.retos_historico, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);

		// The three loaders call getView(), so they need the view inflated in onCreateView before
		// this point.
		loadTextos();
		loadResources();
		setListeners();
		// Index 2 is the "all" tab, which matches the initial tab_activa. With tab_activa at 2,
		// the first load shows every item.
		setTabActive(getView(), 2);

		// Runs when the history request finishes; on an error it returns early and leaves
		// histAdapter null, so later tab clicks do not change the list.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// si ha habido error
				if (ErrorManager.isError(receivedData))
					return;

				//Crear lista
				histAdapter = new HistoricoAdapter();

				//Listview
				ListView lv = (ListView) getView().findViewById(R.id.retos_historico_lv);

				//Agregarle el adapter
				lv.setAdapter(histAdapter);

				loadCurrentTab();
			}
		};
		// The "op=historico" body asks for the history list; the Runnable builds the ListView
		// contents from the response.
		new ConnectToServerAsyncTask().execute(new Connect_Holder("Matches/listMatchesHistory", "op=historico", 2, null, run));
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	//cargamos los recursos graficos
	public void loadResources(){
		// Called from onActivityCreated, but also guards against a view that has already been
		// destroyed.
		if(getView() == null) return ;
		//fondo
		int franquicia = UserManager.getInstance().getUser().getFranchiseId();
		// Only franchise ids below 10000 get a downloaded background named after the id; for other
		// ids the layout's own background stays.
		if(franquicia < 10000)
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_light_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), (ImageView)getView().findViewById(R.id.banco_iv_background));
	}

	private void loadTextos(){
		View v = getView();

		//cabecera principal
		((TextView)v.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("retos", "historico"));
		((TextView)v.findViewById(R.id.retos_historico_enviados).findViewById(R.id.text)).setText(Lang.get("retos", "enviados"));
		((TextView)v.findViewById(R.id.retos_historico_recibidos).findViewById(R.id.text)).setText(Lang.get("retos", "recibidos"));
		((TextView)v.findViewById(R.id.retos_historico_todos).findViewById(R.id.text)).setText(Lang.get("comun", "todos"));
		((TextView)v.findViewById(R.id.retos_historico_tv_borrar_todos)).setText(Lang.get("comun", "borrar"));
	}


	/**
	 * Rebuilds every row from receivedData: clear, refill through add (which filters by
	 * tab_activa), notify, then scroll back to the top.
	 */
	private void populateList(){
		if(histAdapter == null) return;
		histAdapter.clear();
		// Reads the "Matches" array from receivedData as it is when this runs, so the rows follow
		// whatever response the fragment last received.
		histAdapter.add(Data.getInstance(receivedData).getJSONArray("Matches").toJSONArray());
		histAdapter.notifyDataSetChanged();
		ListView lv = (ListView) getView().findViewById(R.id.retos_historico_lv);
		// Scrolls back to the first row so a tab switch or a reload does not open in the middle of
		// the list.
		lv.setSelection(0);
		lv.setSelectionAfterHeaderView();
	}

	/**
	 * Tabs filter the already downloaded data instead of asking the server again, so switching
	 * tabs only re-runs populateList.
	 */
	private void loadCurrentTab(){
		populateList();
	}

	private void setListeners(){
		ViewGroup tabbar = (ViewGroup) getView().findViewById(R.id.retos_historico_ll_tabbar);
		for(int i = 0; i < tabbar.getChildCount(); i++){
			// Copies the loop index into a final variable so each click listener keeps its own tab
			// index.
			final int tabIndex = i;
			View tab = tabbar.getChildAt(i);
			View button = tab.findViewById(R.id.button);

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// tab_activa is set before loadCurrentTab because add reads it while
					// filtering.
					tab_activa = tabIndex;
					loadCurrentTab();
					setTabActive(getView(), tabIndex);
				}
			});
		}

		// Delete-all button, which sends a request with no body.
		getView().findViewById(R.id.retos_historico_tv_borrar_todos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// runnable que ejecutaremos al recibir las respuesta del servidor
				Runnable run = new Runnable() {
					@Override
					public void run() {
						// se comprueba el error y se recarga la lista igualmente
						ErrorManager.isError(receivedData);

						// Rebuilds the list even after an error; isError is still called before
						// this so the error is handled.
						populateList();
					}
				};

				//connect
				new ConnectToServerAsyncTask().execute(new Connect_Holder("Matches/deleteMatchesHistory", null, 2, null, run));
			}
		});
	}


	/**
	 * Highlights the tab at the given index with the personalized colour bar and dark text
	 * (#333333), and greys out every other tab (#C5C5C5 bar, #666666 text).
	 */
	private void setTabActive(View v_container, int index){
		ViewGroup tabbar = (ViewGroup) v_container.findViewById(R.id.retos_historico_ll_tabbar);
		for(int i = 0; i < tabbar.getChildCount(); i++){
			if(i == index){
				tabbar.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Functions.getPersonalizedColor());
				TextView text = (TextView) tabbar.getChildAt(i).findViewById(R.id.text);
				text.setTextColor(Color.parseColor("#333333"));
			}else{
				tabbar.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Color.parseColor("#C5C5C5"));
				TextView text = (TextView) tabbar.getChildAt(i).findViewById(R.id.text);
				text.setTextColor(Color.parseColor("#666666"));
			}
		}
	}

	private void procesarPartidoHistorico(int id_mensaje, int id_usuario, String servidor){
		// The fragment is finished before the rematch starts, so the rematch flow replaces this
		// screen.
		miInterfaz.finishFragment();

		//revancha
		Match match = new Match(miInterfaz, new ConnectToServerAsyncTask());
		// The rematch flag is set before process so the match is sent as a rematch of message
		// id_mensaje on the given server.
		match.setRematch(true);
		match.process(id_usuario, servidor, String.format("id_mensaje=%s", id_mensaje), false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Holds the filtered rows of the current tab; it is refilled only through clear and add, and
	 * the caller must call notifyDataSetChanged.
	 */
	private class HistoricoAdapter extends BaseAdapter {
		private List<Holder> list = new ArrayList<Holder>();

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
			// Every row reports id 0, so the ListView cannot tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder h = list.get(position);
			ViewHolder viewHolder;

			// A recycled row reuses the ViewHolder stored in its tag, so every field set below
			// must be reset on each bind.
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_reto_historico, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.item_reto_historico_tv_titulo = 	(TextView)  convertView.findViewById(R.id.item_reto_historico_tv_titulo);
				viewHolder.item_reto_historico_tv_desc = 		(TextView)  convertView.findViewById(R.id.item_reto_historico_tv_desc);
				viewHolder.item_reto_historico_tv_exp_pres =(TextView)  convertView.findViewById(R.id.item_reto_historico_tv_exp_pres);
				viewHolder.item_reto_historico_iv_exp_pres =(ImageView) convertView.findViewById(R.id.item_reto_historico_iv_exp_pres);
				viewHolder.item_reto_historico_tv_revancha =(TextView)  convertView.findViewById(R.id.item_reto_historico_tv_revancha);
				viewHolder.item_reto_historico_ll_fondo =	 			convertView.findViewById(R.id.item_reto_historico_ll_fondo);
				viewHolder.item_reto_historico_tv_revancha =(TextView)  convertView.findViewById(R.id.item_reto_historico_tv_revancha);
				viewHolder.item_reto_historico_iv_shield = (ImageView)  convertView.findViewById(R.id.item_reto_historico_iv_shield);
				viewHolder.item_reto_historico_iv_enviado =(ImageView)  convertView.findViewById(R.id.item_reto_historico_iv_enviado);
				viewHolder.item_reto_historico_iv_empate =  			convertView.findViewById(R.id.item_reto_historico_iv_empate);
				viewHolder.item_reto_historico_iv_trash =  				convertView.findViewById(R.id.item_reto_historico_iv_trash);
				viewHolder.item_reto_historico_sl =			(SwipeLayout)convertView.findViewById(R.id.item_reto_historico_sl);
				viewHolder.bottom_wrapper =  							convertView.findViewById(R.id.bottom_wrapper);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The date is wrapped in a font tag coloured with the grey4 resource and is followed
			// by the description; the resulting HTML is shown as a spannable.
			viewHolder.item_reto_historico_tv_desc.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.grey4) + "'>" + h.fecha + "</font> " + h.desc), TextView.BufferType.SPANNABLE);
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(h.id_franquicia)), viewHolder.item_reto_historico_iv_shield);

			// tipos 1-3: enviados, tipos 4-6: recibidos
			if(h.tipo_mensaje == 1 || h.tipo_mensaje == 2 || h.tipo_mensaje == 3)
				viewHolder.item_reto_historico_iv_enviado.setImageResource(R.drawable.icon_enviado);
			else if(h.tipo_mensaje == 4 || h.tipo_mensaje == 5 || h.tipo_mensaje == 6){
				viewHolder.item_reto_historico_iv_enviado.setImageResource(R.drawable.icon_recibido);
			}

			// The draw icon is hidden first and shown again only in the draw branch, so a recycled
			// row does not keep it.
			viewHolder.item_reto_historico_iv_empate.setVisibility(View.GONE);

			//Resultado
			if( h.tipo_mensaje == 2 ||  h.tipo_mensaje == 5){
				//derrota
				viewHolder.item_reto_historico_tv_titulo.setText(Lang.get("comun", "derrota"));
				viewHolder.item_reto_historico_iv_exp_pres.setImageResource(R.drawable.ico_cash);
				if(h.presupuesto < 0)
					viewHolder.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#cc0000"));
				else{
					viewHolder.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#2e2e2e"));
				}
				viewHolder.item_reto_historico_tv_exp_pres.setText(Functions.formatNumber(h.presupuesto));
				viewHolder.item_reto_historico_tv_revancha.setText(Lang.get("retos", "revancha"));
				viewHolder.item_reto_historico_ll_fondo.setBackgroundResource(R.drawable.celda_historico_derrota);
				viewHolder.item_reto_historico_tv_revancha.setVisibility(View.VISIBLE);
				viewHolder.item_reto_historico_tv_revancha.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						procesarPartidoHistorico(h.id_mensaje, h.id_usuario, h.servidor);
					}
				});


			}else if(h.tipo_mensaje == 3 || h.tipo_mensaje == 4){
				//victoria
				viewHolder.item_reto_historico_tv_titulo.setText(Lang.get("comun", "victoria"));
				viewHolder.item_reto_historico_iv_exp_pres.setImageResource(R.drawable.ico_exp);
				viewHolder.item_reto_historico_tv_exp_pres.setText(Functions.formatNumber(h.experiencia));
				// INVISIBLE keeps the rematch button's space, so victory rows keep the same layout
				// as the other rows.
				viewHolder.item_reto_historico_tv_revancha.setVisibility(View.INVISIBLE);
				viewHolder.item_reto_historico_ll_fondo.setBackgroundResource(R.drawable.celda_historico_victoria);
			}else{
				//empate
				viewHolder.item_reto_historico_tv_titulo.setText(Lang.get("comun", "empate"));
				viewHolder.item_reto_historico_iv_exp_pres.setImageResource(R.drawable.ico_exp);
				// In a draw row the text colour is chosen by the sign of presupuesto, while the
				// number shown is experiencia.
				if(h.presupuesto < 0)
					viewHolder.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#cc0000"));
				else{
					viewHolder.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#2e2e2e"));
				}
				viewHolder.item_reto_historico_tv_exp_pres.setText(Functions.formatNumber(h.experiencia));
				viewHolder.item_reto_historico_tv_revancha.setText(Lang.get("retos", "revancha"));
				viewHolder.item_reto_historico_ll_fondo.setBackgroundResource(R.drawable.celda_historico_empate);
				viewHolder.item_reto_historico_tv_revancha.setVisibility(View.VISIBLE);
				viewHolder.item_reto_historico_tv_revancha.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// String concatenation here turns a null servidor into the text "null",
						// whereas the defeat branch passes the value unchanged.
						procesarPartidoHistorico(h.id_mensaje, h.id_usuario, "" + h.servidor);
					}
				});

				viewHolder.item_reto_historico_iv_empate.setVisibility(View.VISIBLE);
			}

			viewHolder.item_reto_historico_iv_trash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadEliminarUno(h);
				}
			});


			// The hidden wrapper lies under the row and is revealed by dragging from the right
			// edge.
			viewHolder.item_reto_historico_sl.setShowMode(SwipeLayout.ShowMode.LayDown);
			viewHolder.item_reto_historico_sl.setDragEdge(SwipeLayout.DragEdge.Right);
			// measure(0, 0) uses an UNSPECIFIED spec, so the wrapper is measured at its natural
			// size even before layout.
			viewHolder.bottom_wrapper.measure(0, 0);
			// The wrapper's measured height, converted to dp, is the divisor that turns swipe
			// distance into trash alpha.
			final float wBottomWrapper = Functions.convertPixelsToDp(viewHolder.bottom_wrapper.getMeasuredHeight());
			viewHolder.item_reto_historico_sl.addSwipeListener(new SwipeLayout.SwipeListener() {
				@Override
				public void onStartOpen(SwipeLayout layout) {

				}

				@Override
				public void onOpen(SwipeLayout layout) {

				}

				@Override
				public void onStartClose(SwipeLayout layout) {

				}

				@Override
				public void onClose(SwipeLayout layout) {

				}

				@Override
				public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
					// la papelera aparece gradualmente al deslizar
					float alpha = Math.abs(leftOffset) / wBottomWrapper;
					// Alpha grows with swipe distance, for example a 30 offset over a 60 divisor
					// gives 0.5. Values above 1 are possible when the offset exceeds the divisor.
					layout.findViewById(R.id.item_reto_historico_iv_trash).setAlpha(alpha);
				}

				@Override
				public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

				}
			});

			return convertView;
		}

		//meter una lista entera
		public void add(JSONArray jsonArray){
			// Appends rows without clearing first; populateList calls clear before this so rows
			// are not duplicated.
			for(int i = 0; i < jsonArray.length(); i++){
				Holder h = new Holder();

				JSONObject jsonObject = jsonArray.optJSONObject(i);

				// Filter example: with tab_activa 0, a type 5 message fails the first test and is
				// skipped; with tab_activa 1, a type 2 message fails the second; with tab_activa
				// 2, both tests pass for every type.
				if(tab_activa != 0 || (jsonObject.optInt("tipo_mensaje") != 4 && jsonObject.optInt("tipo_mensaje") != 5 && jsonObject.optInt("tipo_mensaje") != 6))
					if(tab_activa != 1 || (jsonObject.optInt("tipo_mensaje") != 1 && jsonObject.optInt("tipo_mensaje") != 2 && jsonObject.optInt("tipo_mensaje") != 3)){
						h.id_mensaje = jsonObject.optInt("id");
						h.tipo_mensaje = jsonObject.optInt("tipo_mensaje");

						// "enlace" is expected as three comma-separated parts: user id, server and
						// franchise id. With any other count, id_usuario and id_franquicia stay 0
						// and servidor stays null, and parseInt throws on a non-numeric id.
						String[] enlace = jsonObject.optString("enlace").split(",");
						if(enlace.length == 3){
							h.id_usuario = Integer.parseInt(enlace[0]);
							h.servidor 	 = enlace[1];
							h.id_franquicia = Integer.parseInt(enlace[2]);
						}

						// Budget and experience come from indexes 2 and 3 of "parametros"; optInt
						// gives 0 when an index is absent.
						h.presupuesto = jsonObject.optJSONArray("parametros").optInt(2);
						h.experiencia = jsonObject.optJSONArray("parametros").optInt(3);
						h.desc = jsonObject.optString("desc");
						h.fecha = jsonObject.optString("fecha");
						list.add(h);
					}
			}
		}

		private class ViewHolder{
			private TextView item_reto_historico_tv_titulo;
			private TextView item_reto_historico_tv_desc;
			private TextView item_reto_historico_tv_exp_pres;
			private TextView item_reto_historico_tv_revancha;
			private ImageView item_reto_historico_iv_exp_pres;
			private ImageView item_reto_historico_iv_shield;
			private ImageView item_reto_historico_iv_enviado;
			private View item_reto_historico_ll_fondo;
			private View item_reto_historico_iv_empate;
			private View item_reto_historico_iv_trash;
			private SwipeLayout item_reto_historico_sl;
			private View bottom_wrapper;
		}

		private class Enlace{
			private int id_usuario;
			private int id_franquicia;
			private String conexion;
		}

		/**
		 * One history row as parsed in add; the click handlers and getView read it back.
		 */
		private class Holder{
			private int id_mensaje;
			private int tipo_mensaje;
			private int id_usuario;
			private String servidor;
			private int id_franquicia;
			private int presupuesto;
			private int experiencia;
			private String desc;
			private String fecha;
		}
	}

	/**
	 * Deletes one entry on the server by its message id and, on success, rebuilds the current tab
	 * from receivedData.
	 */
	private void loadEliminarUno(HistoricoAdapter.Holder h){
		// runnable que ejecutaremos al recibir las respuesta del servidor
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// si ha habido error
				if(ErrorManager.isError(receivedData))
					return;

				// Skipped on error, so the row stays visible when the server rejects the delete.
				loadCurrentTab();
			}
		};

		//connect
		new ConnectToServerAsyncTask().execute(new Connect_Holder(
				"Matches/deleteMatchesHistoryItem",
				"id_mensaje=" + h.id_mensaje,
				2,
				null,
				run
		));
	}
}
