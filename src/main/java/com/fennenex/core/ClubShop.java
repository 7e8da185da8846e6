/*
 * Fragment showing a grid of team licences built from Config.config_todos_equipos, with each cell
 * styled by its estado. Tapping a BLOQUEADO cell opens a layer with details, a sliding footballer
 * strip and a buy button. Buying calls licencias.php with op=comprar_skin, marks the franchise
 * EQUIPABLE, and then equips it locally. Tapping equipar on an EQUIPABLE cell calls op=equipar; on
 * success that franchise becomes EQUIPADO, and the user's franchise id, colours and background
 * follow. After each change the grid is rebuilt from the shared config map, and the tutorial may
 * replace the screen.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.tutorial.OnClubEquipped;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.HorizontalListView;
import com.fennenex.view.PlayerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubShop extends CommonFragment
{
	/**
	 * estado values shared with Equipo. NO_DISPONIBLE entries are left out of the grid, and any
	 * estado other than BLOQUEADO or EQUIPABLE draws as the "on" cell.
	 */
	public static final int BLOQUEADO = 0;
	public static final int EQUIPADO = 1;
	public static final int EQUIPABLE = 2;
	public static final int NO_DISPONIBLE = 3;
	private GridView gv;

	private FranAdapter franAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.club_shop, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		gv = (GridView)getView().findViewById(R.id.club_shop_gv);
		
		// The adapter is attached while still empty; loadDatos fills it later and notifies the
		// grid.
		franAdapter = new FranAdapter();
		gv.setAdapter(franAdapter);
		
		loadResources();
		loadTextos();
		loadListeners();		
		loadDatos();

		// Called after the data load; it may switch to a tutorial fragment.
		loadTutorial();
	}

	private void loadTutorial()
	{
		// Returns early while a tutorial layer is on screen, so no tutorial fragment is switched
		// in on top of it.
		if (TutorialManager.getInstance().hasLayerOnScreen()) {
			return;
		}

		// A pending general sequence takes priority; the CLUB_SHOP sequence is checked only when
		// none is pending.
		if (TutorialManager.getInstance().hasUndoneSequence())
		{
			miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
		}
		else if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.CLUB_SHOP))
		{
			miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.CLUB_SHOP));
		}
	}

	private void loadTextos() 
	{
		((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "licencias"));
	}

	private void loadResources()
	{
		// This guard matters because loadResources also runs from the equip callback after a
		// server reply, when the view may no longer exist.
		if(getView() == null){
            return;
        }

		int id = UserManager.getInstance().getUser().getFranchiseId();
		// A background image is loaded only for franchise ids below 10000; for other ids the
		// current image is left unchanged.
		if(id < 10000){
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_light_"+UserManager.getInstance().getUser().getFranchiseId()+".jpg"), (ImageView) getView().findViewById(R.id.club_shop_iv_background));	
		}
	}
	
	private void loadListeners(){
	}
	
	public void loadDatos(){
		populateList();
	}
	
	private void loadClubShop(final FranAdapter.Holder franActual){
		View view = Layer.inflar(getActivity(), R.layout.inc_comprar_equipo, null, false);
		
		// If the layer inflation yields no view, nothing is shown and no listeners are attached.
		if(view == null){
			return;
		}
		// Gives the layer a stable id so that removeLayerById in buySkin and onEventMainThread can
		// find it.
		view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));
		
		ImageDownloaderProvider.get().setImageCacheTagged(
	            Config.cdn.getUrl("personalizada.skin_"+franActual.id_franquicia+".jpg"), 
				(ImageView)view.findViewById(R.id.inc_comprar_equipo_iv_imagen));
		((TextView)view.findViewById(R.id.inc_comprar_equipo_tv_nombre)).setText(franActual.nombre);
		((TextView)view.findViewById(R.id.inc_comprar_equipo_tv_descuento)).setText(franActual.descuento+"% "+Lang.get("comun", "descuento"));
		// A descuento of 0 or less hides the label; a descuento of 15 shows "15%" followed by the
		// localized word.
		view.findViewById(R.id.inc_comprar_equipo_tv_descuento).setVisibility((franActual.descuento <= 0) ? View.GONE : View.VISIBLE);
		
		((TextView)view.findViewById(R.id.inc_comprar_equipo_tv_nombre2)).setText(franActual.nombre);
		((TextView)view.findViewById(R.id.inc_comprar_equipo_tv_desc)).setText(franActual.descripcion);
		
		final ImageView ivCoste = (ImageView) view.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar_coste);
		
		// Shows the free label and hides the coin icon when the formatted cost parses to 0 or
		// less, or when the user holds a free franchise.
		if(Integer.parseInt(Functions.formatNumber(franActual.coste_escudos)) <= 0 || UserManager.getInstance().getUser().isFreeFranchise()){
			((TextView)view.findViewById(R.id.inc_comprar_equipo_tv_comprarequipar_coste)).setText(Lang.get("comun", "gratis"));
			ivCoste.setVisibility(View.GONE);
		}
		else{
			((TextView)view.findViewById(R.id.inc_comprar_equipo_tv_comprarequipar_coste)).setText(Functions.formatNumber(franActual.coste_escudos));
			ivCoste.setVisibility(View.VISIBLE);
		}

		// Posted to the view's queue so loadTutorial runs after this layer is set; its layer check
		// then decides whether to act.
		view.findViewById(R.id.inc_comprar_equipo_tv_comprarequipar_coste).post(new Runnable() {
			@Override
			public void run() {
				loadTutorial();
			}
		});
		
		ImageDownloaderProvider.get().setImageCacheTagged(
	            Config.cdn.getUrl("personalizada.ico-coin_"+(UserManager.getInstance().getUser().getFranchiseId()<10000?UserManager.getInstance().getUser().getFranchiseId():10000)+".png"), 
				ivCoste);
		
		view.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Same rule as the price label: with a free franchise the coin balance is not
				// checked at all.
				if(UserManager.getInstance().getUser().getCoins() < (franActual.coste_escudos) && !UserManager.getInstance().getUser().isFreeFranchise())
				{
					new ErrorNoCoins(miInterfaz).process();
				}
				else
				{
					String preguntaConfirmar = Lang.get("licencias", UserManager.getInstance().getUser().isFreeFranchise() ? "pregunta_comprar_gratis" :"pregunta_comprar");
					// The $$$ marker in the localized question is replaced by the team name.
					preguntaConfirmar = preguntaConfirmar.replace("$$$", franActual.nombre);
					DialogBuilderImpl dialogBuilderImpl = new DialogBuilderImpl(miInterfaz);
					final BasicBuilder builder = (BasicBuilder) dialogBuilderImpl.getBuilder(DialogType.BASIC);
					builder.setMessage(preguntaConfirmar);
					builder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
					builder.setOKButton(null, new View.OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							// The dialog is dismissed before buySkin starts the request.
							builder.dismiss();
							buySkin(franActual);
						}
					});
					builder.show();
				}
			}
		});
		
		final HorizontalListView hv = (HorizontalListView)view.findViewById(R.id.inc_comprar_equipo_jugadores);
		hv.setDividerWidth(-20);
		final FootballerAdapter fa = new FootballerAdapter();
		fa.add(franActual.footballers);
		hv.setAdapter(fa);
		fa.notifyDataSetChanged();
		// The strip stays hidden until the slide animation starts, so it is never seen in its
		// position before the animation.
		hv.setVisibility(View.INVISIBLE);
		
		// Posted so that child widths are measured. With no children yet, nothing animates and the
		// strip stays INVISIBLE.
		hv.post(new Runnable() {
			public void run() {
				if(hv == null || hv.getChildCount() == 0)
					return;
					
				int jugAncho = hv.getChildAt(0).getWidth();
				// fin is the content width assuming equal cells: 5 players at 120 px each gives
				// 600.
				int fin = jugAncho*fa.getCount();
				
				// Jumps to the end first, so the later scroll animation runs back toward the first
				// player.
				hv.scrollTo(fin);
				// Slides the strip in from one measured width to the left; it becomes visible when
				// the slide starts after the 500 ms delay.
				ObjectAnimator jugSlide = ObjectAnimator.ofFloat(hv, "translationX", -hv.getMeasuredWidth(), 0);
				jugSlide.setDuration(500);
				jugSlide.setInterpolator(new LinearInterpolator());
				jugSlide.setStartDelay(500);
				jugSlide.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation){
						hv.setVisibility(View.VISIBLE);
					}
				});
				jugSlide.start();
				
				// Scrolls from fin minus the visible width down to 0 over 3 seconds. With fin at
				// 600 and a width of 400, it scrolls from 200 back to 0.
				ValueAnimator scroll = ValueAnimator.ofFloat(fin-hv.getMeasuredWidth(), 0);
				scroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						hv.scrollTo((int)(float)(Float)animation.getAnimatedValue());
					}
				});
				scroll.setDuration(3000);
				scroll.setStartDelay(200);
				scroll.start();
			}
		});
		
		// The layer is shown only after its content, listeners and animations are set up.
		miInterfaz.setLayer(view);
	}
	
	private void buySkin(final FranAdapter.Holder franActual){		
		Runnable computeGetPost = new Runnable()
		{
			@Override
			public void run() {
				// Runs after the server reply. On an error nothing local changes and the purchase
				// layer stays open.
				if(ErrorManager.isError(receivedData))
					return;
				
				// Every Equipo in the map with this franchise id becomes EQUIPABLE, not just the
				// first match.
				for(Map.Entry<String, Equipo> equipo : Config.config_todos_equipos.entrySet()) {
					Equipo equipAct = equipo.getValue();
					if(equipAct.id_franquicia == franActual.id_franquicia)
						equipAct.estado = EQUIPABLE;
				}
				
				// Removes the layer and rebuilds the grid. loadEquipar with instantaneous set to
				// true then equips locally without a second request.
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));
				populateList();
				loadEquipar(franActual.id_franquicia, true);
				// The free-franchise flag is cleared only when the bought licence had a positive
				// cost; a zero-cost purchase keeps it.
				if(UserManager.getInstance().getUser().isFreeFranchise() && franActual.coste_escudos>0)
					UserManager.getInstance().getUser().setFreeFranchise(false);
				
				// Lets HeaderController compare current and old user values and animate any
				// change.
				HeaderController.getInstance().update();
				EventBus.getDefault().post(new OnClubEquipped());
			}
		};
		// The query carries the franchise id, and computeGetPost runs when the request completes.
		new ConnectToServerAsyncTask().execute(new Connect_Holder("licencias.php", "op=comprar_skin&id_franquicia="+franActual.id_franquicia, 2, null, computeGetPost));				
	}
	
	private void loadEquipar(final int id_franquicia, boolean instantaneous){
		Runnable computeGetPost = new Runnable()
		{
			@Override
			public void run() {
				if(ErrorManager.isError(receivedData))
					return;
				
				for(Map.Entry<String, Equipo> equipo : Config.config_todos_equipos.entrySet()) {
					Equipo equipAct = equipo.getValue();
					// Entries of the chosen franchise become EQUIPADO, a previously EQUIPADO entry
					// falls back to EQUIPABLE, and all other entries keep their estado.
					if(equipAct.id_franquicia == id_franquicia)
						equipAct.estado = EQUIPADO;
					else
						equipAct.estado = (equipAct.estado == EQUIPADO) ? EQUIPABLE : equipAct.estado;
				}
				
				// The new franchise id is set before loadResources runs, because loadResources
				// reads that id to pick the background.
				UserManager.getInstance().getUser().setFranchiseId(id_franquicia);
				Functions.resetPersonlizedColor();
				populateList();
				loadResources();
				setCabeceraLayout();
				EventBus.getDefault().post(new UpdateTabbarColor());
			}
		};
		// When instantaneous is true, the server call is skipped and the callback runs at once on
		// the current thread.
		if(instantaneous) {
			computeGetPost.run();
		}
		else
			new ConnectToServerAsyncTask().execute(new Connect_Holder("licencias.php", "op=equipar&id_franquicia="+id_franquicia, 2, null, computeGetPost));				
	}
		
	private void populateList() {
		franAdapter.add();
		franAdapter.notifyDataSetChanged();
	}

	public View getFantasyTeamViewFromGrid() {
		// Returns the child at the position of franchise 9997, or the child at 0 when 9997 is not
		// listed.
		int fantasyTeamPosition = franAdapter.getFantasyTeamPosition();
		return gv.getChildAt(fantasyTeamPosition);
	}

	class FootballerAdapter extends BaseAdapter 
	{
		private List<Footballer> list;
		
		private FootballerAdapter() 
		{
			list = new ArrayList<Footballer>();
		}
		
		public void clear() {
			list.clear();
		}
				
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Footballer getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}
		
		public View getView(final int pos, View convertView, ViewGroup parent) 
		{
			final Footballer f = list.get(pos);
			ViewHolder holder;
			// Reuses a recycled row's holder. The inflated layout's root is the PlayerView itself,
			// which is why convertView is cast directly.
			if (convertView == null) 
			{
				holder = new ViewHolder();
			    LayoutInflater inflater;
			    inflater         = LayoutInflater.from(getActivity());
			    convertView      = inflater.inflate(R.layout.item_club_shop_jugadores, parent, false);
			    holder.item_club_shop_jugadores_jv_jugador = (PlayerView)convertView;
			    convertView.setTag(holder);
			}else {
		        holder = (ViewHolder)convertView.getTag();
		    }
			holder.item_club_shop_jugadores_jv_jugador.drawPlayer(f, false, f.getRealTeamId());
			return convertView;
		}
		
		private class ViewHolder 
		{
			PlayerView item_club_shop_jugadores_jv_jugador;
		}
		
		public void add(HashMap<String, Footballer> hm) 
		{
			// A null map keeps the previous list. Otherwise the list is replaced and sorted with
			// Functions.PositionComparator.
			if(hm == null) return;
			clear();
			for (Map.Entry<String, Footballer> jugador : hm.entrySet())
				list.add(jugador.getValue());
			Collections.sort(list, new Functions.PositionComparator());
		}
	}

	public boolean isFullScreenFragment() {return false;}

	private class FranAdapter extends BaseAdapter 
	{
		private List<Holder> list;
		
		private FranAdapter() 
		{
			list = new ArrayList<Holder>();
		}
		
		public void clear() {
			list.clear();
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
		
		public int getFantasyTeamPosition() {
			for(int i=0; i<list.size(); i++) {
				// Linear search for id 9997. It returns 0 when the id is absent, which is also the
				// position of the first entry.
				if(list.get(i).id_franquicia == 9997)
					return i;
			}
			return 0;
		}
		
		public View getView(int pos, View convertView, ViewGroup parent) 
		{
			final Holder franAct = list.get(pos);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.item_club_shop, parent, false);
				holder.item_club_shop_iv_escudo = (ImageView)convertView.findViewById(R.id.item_club_shop_iv_escudo);
				holder.item_club_shop_iv_status = (ImageView)convertView.findViewById(R.id.item_club_shop_iv_status);
				holder.item_club_shop_tv_equipar = (TextView)convertView.findViewById(R.id.item_club_shop_tv_equipar);
				holder.item_club_shop_tv_nombre = (TextView)convertView.findViewById(R.id.item_club_shop_tv_nombre);
				convertView.setTag(holder);
			}else {
		        holder = (ViewHolder)convertView.getTag();
		    }
			
			holder.item_club_shop_tv_nombre.setText(franAct.nombre);
			ImageDownloaderProvider.get().setImageCacheTagged(
			            Config.cdn.getUrl(Functions.getTeamImgName(franAct.id_franquicia)), 
						holder.item_club_shop_iv_escudo);
			
			// Each branch resets both listeners and the visibility, because a recycled view keeps
			// them from its previous row.
			if(franAct.estado == ClubShop.BLOQUEADO) {
				holder.item_club_shop_iv_status.setImageResource(R.drawable.celda_clubshop_off);
				holder.item_club_shop_tv_equipar.setVisibility(View.GONE);
				holder.item_club_shop_tv_equipar.setOnClickListener(null);
				
				// On a BLOQUEADO cell, tapping the status image opens the purchase layer for that
				// entry.
				holder.item_club_shop_iv_status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadClubShop(franAct);
					}
				});
			}
			else if(ClubShop.EQUIPABLE == franAct.estado)
			{
				holder.item_club_shop_iv_status.setImageResource(R.drawable.celda_clubshop_off);
				holder.item_club_shop_iv_status.setOnClickListener(null);
				holder.item_club_shop_tv_equipar.setVisibility(View.VISIBLE);
				holder.item_club_shop_tv_equipar.setText(Lang.get("licencias", "equipar"));
				holder.item_club_shop_tv_equipar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadEquipar(franAct.id_franquicia, false);
					}
				});
			}
			else
			{
				// Covers EQUIPADO and any other estado: the cell is drawn "on" and has no actions.
				holder.item_club_shop_iv_status.setImageResource(R.drawable.celda_clubshop_on);
				holder.item_club_shop_iv_status.setOnClickListener(null);
				holder.item_club_shop_tv_equipar.setVisibility(View.GONE);
			}

			return convertView;
		}
		
		private class ViewHolder 
		{
			ImageView item_club_shop_iv_escudo;
			ImageView item_club_shop_iv_status;
			TextView item_club_shop_tv_equipar;
			TextView item_club_shop_tv_nombre;
		}
		
		public void add() 
		{
			clear();
			// A null or empty config map leaves the list empty, so the grid shows nothing.
			if(Config.config_todos_equipos==null || Config.config_todos_equipos.size()==0)
				return;
			
			for(Map.Entry<String, Equipo> equipo : Config.config_todos_equipos.entrySet()){	
				
				Holder franAct = this.new Holder();
				Equipo equipAct = equipo.getValue();
				
				// si no es personalizable o no disponible, paso a la siguiente
				if(equipAct.no_confeccion==1 || equipAct.estado==NO_DISPONIBLE)
					continue;
				// Ids of 10000 and above show the user's team name instead of the configured name.
				if(equipAct.id_franquicia>=10000)
					franAct.nombre = UserManager.getInstance().getUser().getTeamName();
				else
					franAct.nombre = equipAct.nombre;
				franAct.descuento = equipAct.descuento;
				franAct.coste_escudos = equipAct.coste_escudos;
				franAct.orden = equipAct.orden;
				franAct.estado = equipAct.estado;
				franAct.id_franquicia = equipAct.id_franquicia;
				franAct.descripcion = equipAct.descripcion;	
				franAct.footballers = equipAct.footballers;	
					
				list.add(franAct);
			}
			
			// Sorted ascending by orden through Holder.compareTo: orden values 3, 1 and 2 list as
			// 1, 2, 3.
			Collections.sort(list);
		}

		public class Holder implements Comparable<Holder> {
			int descuento, orden, coste_escudos, estado, id_franquicia;
			String nombre;
			String descripcion;
			HashMap<String, Footballer> footballers;

			@Override
			public int compareTo(Holder another) {
				// Negative when this orden is smaller: 2 against 5 gives -3, which places this
				// entry first.
				return orden - another.orden;
			}
		}
	}
	
	/**
	 * greenrobot handler that runs on the main thread for OnConnectItemClick; it removes the
	 * purchase layer by its stable id.
	 */
	public void onEventMainThread(OnConnectItemClick event) {
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));
	}
		
}
