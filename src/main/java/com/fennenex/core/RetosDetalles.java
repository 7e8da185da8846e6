/*
 * Displays a detail screen built from a JSON object passed as a fragment argument. It shows header
 * texts and a team value, a shield image, a read-only pitch filled with the squad, and an
 * equipment grid in a panel that slides open and shut. onActivityCreated parses the JSON into
 * data, which every loader then reads. It fills texts, images, listeners and the grid at once, but
 * defers panel measuring and pitch loading with post() until layout has run. foldedHeight,
 * unfoldedHeight and isUnfold are written by the first posted runnable and read by fold and
 * unfold.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.adapters.DetallesEquipAdapter;
import com.fennenex.busevents.tournaments.UpdateTournamentsDisableBack;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.TerrenoView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Of the TerrenoView.ITerreno callbacks, only launchFichaJugador does real work; the rest are
 * empty or return fixed values.
 */
public class RetosDetalles extends CommonFragment implements TerrenoView.ITerreno{
	/**
	 * Argument key whose value must be a JSON string; onActivityCreated parses it into data.
	 */
	public final static String EXTRA_DATA="extra_data";
	public final static String EXTRA_LOCAL="extra_local";
	
	private Views views;
	private JSONObject data;
	private DetallesEquipAdapter equipAdapter;
	
	/**
	 * Duration in milliseconds of the panel height animation; the arrow rotation uses half of it,
	 * 250 ms.
	 */
	private final static int FOLD_DURATION=500;
	/**
	 * Equals the toggle bar's measured height and stays zero until the posted measuring runnable
	 * runs.
	 */
	private int foldedHeight;
	/**
	 * For example, a 1000 px container with a 100 px bar gives 1000*0.9-100 = 800 px.
	 */
	private int unfoldedHeight;
	/**
	 * Flipped only in onAnimationEnd, so a tap during an animation still sees the previous state.
	 */
	private boolean isUnfold;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.retos_detalles, container, false);
	}
	
	@Override
	public void onDestroyView() {
		// The event is posted every time the view is torn down, before the superclass cleanup.
		EventBus.getDefault().post(new UpdateTournamentsDisableBack());
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		views=new Views(getView());
		equipAdapter=new DetallesEquipAdapter();
		
		Bundle b=getArguments();
		// Asks the host to close the fragment when no arguments were supplied.
		if(b==null) miInterfaz.finishFragment();
		
		data=null;
		try {
			// A missing or malformed JSON string lands in the catch, which closes the fragment.
			data=new JSONObject(b.getString(EXTRA_DATA));
		} catch (Exception e) {miInterfaz.finishFragment();}
		
		GridView gv=(GridView) views.get(R.id.retos_detalles_gv);
		gv.setAdapter(equipAdapter);
		// Deferred until after layout so getHeight returns measured sizes rather than zero.
		views.get(R.id.retos_detalles_rl_container).post(new Runnable() {
			@Override
			public void run() {
				// This local shadows the field and is copied into it below.
				int foldedHeight=views.get(R.id.retos_detalles_rl_equipamientos_bt).getHeight();
				int heightTotal=views.get(R.id.retos_detalles_rl_container).getHeight();
				// Unfolded panel takes 90% of the container, minus the toggle bar
				unfoldedHeight=(int)(heightTotal*0.9F-foldedHeight);
				RetosDetalles.this.foldedHeight=foldedHeight;
				isUnfold=false;
				
				// Starts the panel collapsed to exactly the toggle bar's height.
				views.get(R.id.retos_detalles_rl_equipamientos_container).getLayoutParams().height=RetosDetalles.this.foldedHeight;
				views.get(R.id.retos_detalles_rl_equipamientos_container).requestLayout();
			}
		});
		
		loadTextos();
		loadResources();
		setListeners();
		final TerrenoView cancha=(TerrenoView) views.get(R.id.retos_detalles_terrenoview);
		cancha.setITerreno(this);
		
		// Runs after the pitch view's own layout pass, then builds a Roster from the JSON squad.
		cancha.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONArray jplantilla=Data.getInstance(data).getJSONArray("plantilla").toJSONArray();
					Gson gson=new GsonBuilder().create();
					List<Footballer> plantilla=new ArrayList<Footballer>();
					for(int i=0;i<jplantilla.length();i++){
						// Each squad element is turned back into a JSON string and mapped by Gson
						// onto Footballer.
						plantilla.add(gson.fromJson(Data.getInstance(jplantilla).getJSONObject(i).toJSONObject().toString(), Footballer.class));
					}
					Roster roster=new Roster(plantilla);
					
					// The id_franquicia value from data is handed to the pitch together with the
					// roster.
					cancha.loadPlayers(roster, Data.getInstance(data).getInt("id_franquicia").toInt());
					// Stops players on this pitch from being dragged.
					cancha.setNoDragFichaJugador();
				} catch (NullPointerException e) {
					new ErrorWithMessage(miInterfaz).process(null, Lang.get("error", "plantilla_invalida"), null);
				}
			}
		});
		
		loadDatos();
	}
	
	private void loadDatos(){
		// Hands the "equipamientos" array to the grid adapter, then refreshes the grid.
		equipAdapter.add(Data.getInstance(data).getJSONArray("equipamientos").toJSONArray());
		equipAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void showExtensions(boolean showExtensions) {}

	@Override
	public void setEditando(boolean editando) {}

	@Override
	public void updateTeamValueHeader(int leftTeamValue) {}

	@Override
	public void updateAlineacionCabecera() {}

	@Override
	public void cargarNoConvocados() {}

	@Override
	public void foldNoConvocados() {}

	@Override
	public boolean isNoConvocadosUnfold() {
		return false;
	}
	
	private void toggleEquipamientos(){
		// Chooses the direction from isUnfold, which only changes once an animation has finished.
		if(isUnfold) fold();
		else unfold();
	}
	
	private void fold(){
		final View v=views.get(R.id.retos_detalles_rl_equipamientos_container);
		// Each frame writes the animated value into the panel's layout height and requests a new
		// layout, shrinking it from unfoldedHeight back to the bar height.
		ValueAnimator mAnimator=ValueAnimator.ofFloat(unfoldedHeight, foldedHeight);
	    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        @Override
	        public void onAnimationUpdate(ValueAnimator valueAnimator) {
	            float value = (Float) valueAnimator.getAnimatedValue();
	            v.getLayoutParams().height = (int) value;
	            v.requestLayout();
	        }
	    });
	    mAnimator.setDuration(FOLD_DURATION);
	    mAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationEnd(Animator animation) {
				isUnfold=false;
			}
	    });
	    mAnimator.setInterpolator(new DecelerateInterpolator());
	    mAnimator.start();
	    
	    // The arrow turns back from 180 to 0 degrees in half the height animation's time.
	    ObjectAnimator mAnimRotation=ObjectAnimator.ofFloat(views.get(R.id.retos_detalles_iv_equipamientos_arrow), "rotation", 180,0);
	    mAnimRotation.setDuration(FOLD_DURATION/2);
	    mAnimRotation.start();
	}
	
	private void unfold(){
		final View v=views.get(R.id.retos_detalles_rl_equipamientos_container);
		// The mirror of fold: the panel grows from the bar height to unfoldedHeight, and isUnfold
		// becomes true at the end.
		ValueAnimator mAnimator=ValueAnimator.ofFloat(foldedHeight, unfoldedHeight);
	    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        @Override
	        public void onAnimationUpdate(ValueAnimator valueAnimator) {
	            float value = (Float) valueAnimator.getAnimatedValue();
	            v.getLayoutParams().height = (int) value;
	            v.requestLayout();
	        }
	    });
	    mAnimator.setDuration(FOLD_DURATION);
	    mAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationEnd(Animator animation) {
				isUnfold=true;
			}
	    });
	    mAnimator.setInterpolator(new DecelerateInterpolator());
	    mAnimator.start();
	    
	    // The arrow turns from 0 to 180 degrees in half the time, marking the open state.
	    ObjectAnimator mAnimRotation=ObjectAnimator.ofFloat(views.get(R.id.retos_detalles_iv_equipamientos_arrow), "rotation", 0,180);
	    mAnimRotation.setDuration(FOLD_DURATION/2);
	    mAnimRotation.start();
	}
	
	/**
	 * Fills the header section label, the name from data, the team_value formatted by
	 * Functions.formatNumber, and the panel caption.
	 */
	private void loadTextos(){
		((TextView) views.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "retos"));
		((TextView) views.get(R.id.retos_detalles_tv_nombre)).setText(Data.getInstance(data).getString("nombre").toString());
		((TextView) views.get(R.id.retos_detalles_tv_team_value)).setText(Functions.formatNumber(Data.getInstance(data).getInt("team_value").toInt()));
		((TextView) views.get(R.id.retos_detalles_tv_equipamientos)).setText(Lang.get("comun", "equipamientos"));
	}
	
	/**
	 * Colours the team value with the personalized colour and loads the shield image, whose
	 * address comes from id_franquicia through the cdn config.
	 */
	private void loadResources(){
		((TextView) views.get(R.id.retos_detalles_tv_team_value)).setTextColor(Functions.getPersonalizedColor());
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(data).getInt("id_franquicia").toInt())), (ImageView) views.get(R.id.retos_detalles_iv_shield));
	}

	@Override
	public View getFichaJugadorButtonView() {
		// Returns no button view.
		return null;
	}

	@Override
	public void launchFichaJugador(Footballer value) {
		// Builds the player profile fragment with the serialized footballer, extra_is_mine set to
		// true and the franchise id from data, then asks the host to switch to it.
		FichaJugador jugador=new FichaJugador();
		Bundle b=new Bundle();
		b.putSerializable("JUGADOR_VALUE", value);
		b.putBoolean("extra_is_mine", true);
		b.putInt("extra_id_franquicia", Data.getInstance(data).getInt("id_franquicia").toInt());
		jugador.setArguments(b);
		
		miInterfaz.cambiarDeFragment(jugador);
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	private void setListeners(){
		// A tap on this image is the only trigger for opening or closing the equipment panel.
		views.get(R.id.retos_detalles_iv_equipamientos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleEquipamientos();
			}
		});
	}
}
