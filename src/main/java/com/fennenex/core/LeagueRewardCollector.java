/*
 * Shows an overlay that lets the user collect a league promotion reward, then turns that same
 * overlay into a confirmation of what was won. show() inflates the layer, fills its title,
 * description and image from the current Promo data, wires the close and collect buttons, and
 * hands the layer to miInterfaz. Collecting sends "Desktop/collectPromotion" through the shared
 * async task; its completion runnable reads the response, rewrites the layer to show the prize,
 * resets Promo and stores any new promo. After a collection, both the close button and back run
 * onClose, which removes the layer, restores the earlier back handler and runs onFinish. show()
 * must run first, because every later step uses the Views wrapper it creates.
 */
package com.fennenex.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

/**
 * Keeps the layer's Views wrapper and the back handler it replaces, so an instance drives a single
 * overlay from show() until onClose().
 */
public class LeagueRewardCollector {
	private Context context;
	private ErrorManager errorManager;
	private Views vw;
	private CommonFragment.ConnectToServerAsyncTask at;
	private MiInterfaz miInterfaz;
	/**
	 * Runs only from onClose, that is, after a successful collection followed by close or back;
	 * closing before collecting skips it.
	 */
	private Runnable onFinish;
	/**
	 * Captured in onCollectedReward before the back handler is replaced, and put back by onClose.
	 */
	private Runnable previousBackRunnable;
	
	public LeagueRewardCollector(MiInterfaz miInterfaz, CommonFragment.ConnectToServerAsyncTask at, Runnable onFinish){
		this.miInterfaz = miInterfaz;
		this.at = at;
		this.onFinish = onFinish;
		context = miInterfaz.getMApplicationContext();
		errorManager = new ErrorManager(miInterfaz);
	}
	
	public void show(){
		View layer = getInflatedView();
		// If inflation fails nothing is shown, no listeners are set and vw keeps its earlier
		// value.
		if(layer==null) return;
		
		setListeners();
		setTexts();
		setResources();
				
		miInterfaz.setLayer(layer);
	}
	
	private View getInflatedView(){
		View layer = Layer.inflar(context, R.layout.inc_promocion_recoger_normal_alta_liga, miInterfaz.getParentViewContainer(), false);
		if(layer==null) return null;
		// The id comes from LayoutIds so that the exit listener, onCollectedReward and onClose can
		// find or remove this layer by the same value.
		layer.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
		vw = new Views(layer);
		return layer;
	}
	
	private void setResources(){
		ImageView imagen = (ImageView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_iv_imagen);
		// The image URL is the promo's "imagen_overlay" value resolved through the CDN config and
		// loaded by the image downloader.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(Promo.getInstance().getPromo()).getString("imagen_overlay").toString()), imagen);
	}
	
	private void setTexts(){
		TextView titulo = (TextView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_titulo);
		titulo.setText(Data.getInstance(Promo.getInstance().getPromo()).getString("titulo").toString());
		titulo.setTextColor(Functions.getPersonalizedColor());
		
		TextView descripcion = (TextView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_desc);
		descripcion.setText(Data.getInstance(Promo.getInstance().getPromo()).getString("descripcion").toString());
		
		TextView recoger = (TextView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_recoger);
		recoger.setText(Lang.get("liga", "recoger_premio_liga"));
	}
	
	private void setListeners(){
		setExitListener();
		setCollectListener();
	}
	
	private void setExitListener(){
		View.OnClickListener exit = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only removes the layer; it neither restores a back handler nor runs onFinish.
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
			}
		};
		vw.get(R.id.iv_close).setOnClickListener(exit);
	}
	
	private void setCollectListener(){
		View.OnClickListener collect = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Runnable onFinishTask = new Runnable() {
					@Override
					public void run() {
						// On an error response the overlay is left exactly as it was, with the
						// collect button still visible.
						if(ErrorManager.isError(at.getReceivedData())) return;
						
						// The prize is read before Promo is reset, and it is passed on to rewrite
						// the layer.
						JSONObject prize = Data.getInstance(at.getReceivedData()).getJSONObject("Desktop").getJSONObject("prize").toJSONObject();
						onCollectedReward(prize);
						// Promo is always reset after a successful collection; it is refilled only
						// when the response carries a non-empty "promo" object, so an empty one
						// leaves it reset.
						Promo.getInstance().reset();
						if(Data.getInstance(at.getReceivedData()).getJSONObject("Desktop").getJSONObject("promo").toJSONObject().length()>0)
							Promo.getInstance().updatePromo(Data.getInstance(at.getReceivedData()).getJSONObject("Desktop").getJSONObject("promo").toJSONObject());
					}
				};
				
				// onFinishTask is given to the holder and reads its data from
				// at.getReceivedData(), so it relies on at holding this request's response when it
				// runs.
				Connect_Holder conn = new Connect_Holder("Desktop/collectPromotion", null, 2, null, onFinishTask);
				at.execute(conn);
			}
		};
		vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_recoger).setOnClickListener(collect);
	}
	
	private void onCollectedReward(JSONObject prize){
		// If the user closed the overlay before the response came back, the lookup returns null
		// and nothing changes; onFinish is then never run.
		View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
		if(layer == null) return;
		
		layer.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClose();
			}
		});
		// The current back handler is saved before it is replaced, so onClose can restore it.
		previousBackRunnable = miInterfaz.getBackRunnable();
		miInterfaz.checkBackRunnable(true, new Runnable() {
			@Override
			public void run() {
				onClose();
			}
		});
		
		TextView titulo = (TextView) layer.findViewById(R.id.inc_promocion_recoger_normal_alta_liga_tv_titulo);
		titulo.setText(Lang.get("comun", "enhorabuena"));
		titulo.setTextColor(Functions.getPersonalizedColor());
		
		// The pre-collection views are hidden so that only the new title and the prize block
		// remain.
		layer.findViewById(R.id.inc_promocion_recoger_normal_alta_liga_tv_desc).setVisibility(View.GONE);
		vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_recoger).setVisibility(View.GONE);
		vw.get(R.id.inc_promocion_recoger_normal_alta_liga_iv_imagen).setVisibility(View.GONE);
		
		View escudos = layer.findViewById(R.id.inc_promocion_recogido_normal_alta_liga_ll_escudos);
		View cash = layer.findViewById(R.id.inc_promocion_recogido_normal_alta_liga_ll_cash);
		
		// A tipo of 1 fills the escudos block and a tipo of 2 fills the cash block; any other
		// value leaves both hidden and shows only the title.
		if(Data.getInstance(prize).getInt("tipo").toInt() == 1){
			escudos.setVisibility(View.VISIBLE);
			
			// The franchise id in the file name is capped at 10000: 42 gives
			// "personalizada.shields_inicio_42.png", and 12345 gives "..._10000.png".
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl("personalizada.shields_inicio_"+
							(UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000)+
							".png"),
					(ImageView) escudos.findViewById(R.id.item_daily_escudos_iv));		
			
			TextView escudosVal = (TextView) escudos.findViewById(R.id.item_daily_escudos_tv_cantidad);			
			// The amount is shown with a leading "+" after Functions.formatNumber.
			escudosVal.setText("+"+Functions.formatNumber(Data.getInstance(prize).getInt("cantidad").toInt()));
			
			TextView escudosText = (TextView) escudos.findViewById(R.id.item_daily_escudos_tv_shields);
			escudosText.setText(Lang.get("comun", "escudos"));
		}
		else if(Data.getInstance(prize).getInt("tipo").toInt() == 2){
			cash.setVisibility(View.VISIBLE);
			
			TextView cashVal = (TextView) cash.findViewById(R.id.item_daily_presupuesto_tv_cantidad);
			cashVal.setText("+"+Functions.formatNumber(Data.getInstance(prize).getInt("cantidad").toInt()));
			
			TextView cashText = (TextView) cash.findViewById(R.id.item_daily_presupuesto_tv_cash);
			cashText.setText(Lang.get("comun", "cash"));		
		}
	}
	
	private void onClose(){
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
		// The earlier back handler is restored only if one was captured; onFinish runs last, after
		// the layer is gone.
		if(previousBackRunnable != null) miInterfaz.checkBackRunnable(false, previousBackRunnable);
		if(onFinish != null) onFinish.run();
	}
}
