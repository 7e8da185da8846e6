/*
 * Lists league vacancies that can be bought and carries out the purchase. The fragment sets its
 * header texts, builds VacantesAdapter from the vacantes JSON array and binds it to a grid. Each
 * cell shows a count, a cost and a division, and its buy image opens a confirmation dialog.
 * Accepting sends a purchase request to the server; on success it posts UpdateLeague on the
 * EventBus and closes the fragment. The dialog, the request and the grid all read the same Holder
 * values parsed from the JSON.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LigaVacantes extends CommonFragment
{
	/**
	 * Each element must hold integer fields cantidad, coste and division; when this is null or
	 * empty the grid gets no cells.
	 */
	private JSONArray vacantes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.liga_vacantes, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		loadTextos();
		
		VacantesAdapter adapter = new VacantesAdapter();
		// Rows are parsed before the adapter is attached, so the grid's first layout already sees
		// them.
		adapter.add();
		
		GridView gridView = (GridView)getView().findViewById(R.id.liga_vacantes_gv);
		gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	private void loadTextos() {
		TextView tvTitle = (TextView)getView().findViewById(R.id.cabecera_02_tv_seccion);
		tvTitle.setText(Lang.get("seccion", "liga"));
		
		TextView tvSubtitle = (TextView)getView().findViewById(R.id.liga_vacantes_tv_listado_vacantes);
		tvSubtitle.setText(Lang.get("liga", "listado_vacantes"));
	}
	
	private void loadAlertaConfirmacion(final VacantesAdapter.Holder holder)
	{
		final BasicBuilder basicBuilder = (BasicBuilder)new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
		// The localized message gets the cost and then the division as its two replacement values.
		basicBuilder.setMessage(Functions.replaceText(Lang.get("liga", "comprar_vacante"), holder.coste+"", holder.division+""));
		basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request is sent.
				basicBuilder.dismiss();
				
				Runnable runnable = new Runnable(){
					public void run(){
						// Runs once the request completes; if ErrorManager reports an error in
						// receivedData, nothing more happens: no league update, and the fragment
						// stays open.
						if (ErrorManager.isError(receivedData)) return;

						// Se actualiza la liga.
						EventBus.getDefault().post(new UpdateLeague());
						// UpdateLeague is posted before the fragment closes, so subscribers are
						// told to reload league data.
						miInterfaz.finishFragment();
					}
				};
				// Division and cost go as query parameters, e.g. division 2 at cost 300 sends
				// "op=compra_vacante&division=2&escudos=300".
				new ConnectToServerAsyncTask().execute(new Connect_Holder("liga.php", "op=compra_vacante&division="+holder.division+"&escudos="+holder.coste, 2, null, runnable));
			}
		});
		// Cancel has no listener, so it sends no request.
		basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
		basicBuilder.show();
	}
	
	
	// =============================================================================================
	// == CLASES INTERNAS ANIDADAS
	// =============================================================================================
	private class ViewHolder
	{
		/**
		 * Cached child views of one grid cell, stored as the cell's tag so a recycled cell skips
		 * findViewById.
		 */
		TextView item_liga_vacante_tv_num;
		TextView item_liga_vacante_tv_num_escudos;
		ImageView item_liga_vacante_iv_comprar;
		ImageView item_liga_vacante_iv_shield;
		TextView item_liga_vacante_tv_division;
		TextView item_liga_vacante_tv_escudos;
		TextView item_liga_vacante_tv_comprar;
	}
	
	private class VacantesAdapter extends BaseAdapter
	{
		/**
		 * Parsed vacancies in JSON order; only add() fills it.
		 */
		private List<Holder> list;
		
		public VacantesAdapter(){
			list = new ArrayList<Holder>();
		}
		
		public void clear(){
			list.clear();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
		
		@Override
		public boolean isEnabled(int pos) {
			// Cells cannot be selected as a whole; the only interaction is the buy image's own
			// click listener.
			return false;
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
			// Every item reports id 0, so ids cannot tell items apart.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder item = list.get(position);
			ViewHolder viewHolder;
			
			// A null convertView means a new cell, so it is inflated and its views cached;
			// otherwise the holder stored in the tag is reused.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_liga_vacante, parent, false);
				
				viewHolder = new ViewHolder();
				viewHolder.item_liga_vacante_tv_num = (TextView)convertView.findViewById(R.id.item_liga_vacante_tv_num);
				viewHolder.item_liga_vacante_tv_num_escudos = (TextView)convertView.findViewById(R.id.item_liga_vacante_tv_num_escudos);
				viewHolder.item_liga_vacante_iv_comprar = (ImageView)convertView.findViewById(R.id.item_liga_vacante_iv_comprar);
				viewHolder.item_liga_vacante_iv_shield = (ImageView)convertView.findViewById(R.id.item_liga_vacante_iv_shield);
				viewHolder.item_liga_vacante_tv_division = (TextView)convertView.findViewById(R.id.item_liga_vacante_tv_division);
				viewHolder.item_liga_vacante_tv_escudos = (TextView)convertView.findViewById(R.id.item_liga_vacante_tv_escudos);
				viewHolder.item_liga_vacante_tv_comprar = (TextView)convertView.findViewById(R.id.item_liga_vacante_tv_comprar);
				
				convertView.setTag(viewHolder);
			}
			else viewHolder = (ViewHolder)convertView.getTag();
			
			viewHolder.item_liga_vacante_tv_num.setText(Lang.get("liga", "btn_vacantes")+" "+item.cantidad);
			viewHolder.item_liga_vacante_tv_num_escudos.setText(item.coste+"");
			// Both images are requested by franchise id on every bind, recycled cells included.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_"+UserManager.getInstance().getUser().getFranchiseId()+".png"), viewHolder.item_liga_vacante_iv_shield);
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.button_buyvacancies_"+UserManager.getInstance().getUser().getFranchiseId()+".png"), viewHolder.item_liga_vacante_iv_comprar);
			viewHolder.item_liga_vacante_tv_division.setText(item.division+"");
			// The background resource is chosen from the division number through Functions.
			viewHolder.item_liga_vacante_tv_division.setBackgroundResource(Functions.getImgResIdFromDivision(item.division));
            // The listener is set again on every bind, so a recycled cell buys the vacancy it now
            // shows, not the one it showed before.
            viewHolder.item_liga_vacante_iv_comprar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					loadAlertaConfirmacion(item);
				}
			});
			viewHolder.item_liga_vacante_tv_escudos.setText(Lang.get("comun", "escudos"));
			viewHolder.item_liga_vacante_tv_comprar.setText(Lang.get("comun", "comprar"));
			
			return convertView;
		}

		public void add(){
			// Replaces rather than appends: calling add() twice still leaves one entry per
			// vacancy.
			clear();
			if(vacantes == null || vacantes.length() == 0) {
				notifyDataSetChanged();
			} else {
				int i = 0;
				while(i<vacantes.length()) {
					Holder h = new Holder();
					// Each element is read as an object and its three integers are copied into a
					// new Holder.
					JSONObject json = Data.getInstance(vacantes).getJSONObject(i).toJSONObject();
					h.cantidad = Data.getInstance(json).getInt("cantidad").toInt();
					h.coste = Data.getInstance(json).getInt("coste").toInt();
					h.division = Data.getInstance(json).getInt("division").toInt();
					list.add(h);
					i++;
				}
			}
		}
		
		/**
		 * Values for one vacancy: cantidad is shown as the count, coste as the shield cost, and
		 * division is both shown and sent to the server.
		 */
		public class Holder {
			int cantidad;
			int coste;
			int division;
		}
	}
}
