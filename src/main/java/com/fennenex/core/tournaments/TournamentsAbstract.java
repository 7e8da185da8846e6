/*
 * Provides two view helpers for tournament screens. One fills the section header with localized
 * text keyed by the current user's planet. The other shows the tournaments background through the
 * image loader, painted over the planet's colour. Both return early when the fragment has no view,
 * so subclasses can call them from view lifecycle callbacks.
 */
package com.fennenex.core.tournaments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public abstract class TournamentsAbstract extends CommonFragment {

	protected void setSectionText(){

		if(getView() == null) return;

		// The key is built from the planet id, e.g. planet 3 looks up "torneo_planet_3" in the
		// "seccion" group.
		String seccion = Lang.get("seccion", String.format("torneo_planet_%s", UserManager.getInstance().getUser().getPlanetId()));
		((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(seccion);
	}

	protected void loadBackground() {
		if(getView() == null) return;
		
		ImageView ivBackground = (ImageView) getView().findViewById(R.id.torneos_iv_background); if(ivBackground == null) return;
		// Final so the processor below can read the planet colour when the image is decoded.
		final Planet planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
		// The processor fills a same-sized bitmap with the planet colour and draws the decoded
		// image over it, so transparent pixels of the drawable show that colour.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().postProcessor(new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap bitmap) {
				Bitmap bitmapBack = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
				
			    Canvas canvas = new Canvas(bitmapBack);
			    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			    paint.setColor(planet.getColor());
			    paint.setStyle(Paint.Style.FILL);
			    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
			    canvas.drawBitmap(bitmap, 0, 0, paint);
			    
				return bitmapBack;
			}
		}).build();
		
		String uri = String.format("drawable://%s", R.drawable.background_tournaments);
		ImageLoader.getInstance().displayImage(uri, ivBackground, displayImageOptions);
	}
	
}
