/*
 * Builds and shows a newspaper overlay with the news items from a JSON array. show() inflates the
 * layout, wires the back button and the close button to the same close routine, and fills in the
 * title and today's date. It adds one pager page per news item, hands the layer to miInterfaz and
 * loads a banner ad. Each page's go button closes the overlay and follows the item's link through
 * FTBLinkHandler. Opening and closing are tied together by the layout id and the back runnable
 * registered on miInterfaz.
 */
package com.fennenex.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.Layer;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.fennenex.view.HorizontalPager;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Newspaper {

	private MiInterfaz miInterfaz;
	private Context context;
	/**
	 * News items; show() reads tipo, enlace, titulo, imagen and desc from each object.
	 */
	private JSONArray jNews;

	
	public Newspaper(MiInterfaz miInterfaz, JSONArray jNews) {
		this.miInterfaz = miInterfaz;
		this.jNews = jNews;
		context = miInterfaz.getActivity();
	}

	public void show(){
		
		// An empty array shows nothing and registers no back action.
		if(jNews.length() == 0)
			return;		
		
		// Infla el layout del periódico
		final View layNews = Layer.inflar(context, R.layout.inc_periodico, miInterfaz.getParentViewContainer(), false);
		if(layNews == null) return;
		// cerrarPeriodico removes the layer by this same id.
		layNews.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_periodico));
		
		// Registra la acción del botón atrás: cierra el periódico
		miInterfaz.checkBackRunnable(true, new Runnable() {
			@Override
			public void run(){				
				cerrarPeriodico();
				miInterfaz.checkBackRunnable(true, null);
			}
		});
					
		// The shield logo is loaded only when Config.lic is not 10000; otherwise the image view
		// keeps what the layout gives it.
		if (Config.lic != 10000) {
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.logo_news_"+UserManager.getInstance().getUser().getFranchiseId()+".png"), (ImageView) layNews.findViewById(R.id.inc_periodico_iv_shield));
		}
		layNews.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cerrarPeriodico();
			}
		});
		
		// Se rellena la cabecera, la fecha...
		TextView tvTitle = (TextView) layNews.findViewById(R.id.inc_periodico_tv_title);
		tvTitle.setText(Lang.get("periodico", "noticias"));
		ImageUtils.setTint((ImageView) layNews.findViewById(R.id.inc_periodico_iv_title), R.drawable.barra_news_mask, -1);

		Calendar calendar = Calendar.getInstance();
		int dia = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based: 0 is January and 11 is December.
		int mes = calendar.get(Calendar.MONTH);
		TextView fechadia = (TextView)layNews.findViewById(R.id.inc_periodico_tv_fecha_dia);
		// The day is zero-padded to two digits, e.g. 5 becomes "05".
		String dateFormat = String.format(Locale.getDefault(), "%02d", dia);	
		fechadia.setText(dateFormat);
				
		String dateString = "";
		// Days ending in 1, 2 and 3 (11, 12 and 13 aside) get their own suffix text; every other day uses the shared one.
		switch(dia > 10 && dia < 14 ? dia : dia % 10) {
		case 1:
			dateString = Lang.get("periodico", "dia_primero");
			break;
		case 2:
			dateString = Lang.get("periodico", "dia_segundo");
			break;
		case 3:
			dateString = Lang.get("periodico", "dia_tercero");
			break;
		default:
			dateString = Lang.get("periodico", "dia_resto");
			break;
		}
		TextView fechaContadia = (TextView)layNews.findViewById(R.id.inc_periodico_tv_fecha_contadordia);
		fechaContadia.setText(dateString);	
		switch(mes) {
		case 0:
			dateString = Lang.get("periodico", "enero");
			break;
		case 1:
			dateString = Lang.get("periodico", "febrero");
			break;
		case 2:
			dateString = Lang.get("periodico", "marzo");
			break;
		case 3:
			dateString = Lang.get("periodico", "abril");
			break;
		case 4:
			dateString = Lang.get("periodico", "mayo");
			break;
		case 5:
			dateString = Lang.get("periodico", "junio");
			break;
		case 6:
			dateString = Lang.get("periodico", "julio");
			break;
		case 7:
			dateString = Lang.get("periodico", "agosto");
			break;
		case 8:
			dateString = Lang.get("periodico", "septiembre");
			break;
		case 9:
			dateString = Lang.get("periodico", "octubre");
			break;
		case 10:
			dateString = Lang.get("periodico", "noviembre");
			break;
		case 11:
			dateString = Lang.get("periodico", "diciembre");
			break;
		default:
			dateString = "";
			break;
		}
		
		TextView fechaMes = (TextView)layNews.findViewById(R.id.inc_periodico_tv_fecha_mes);
		fechaMes.setText(dateString);

		HorizontalPager lHP = (HorizontalPager)layNews.findViewById(R.id.inc_periodico_ll_hp);
		lHP.setItemDivider(1.0f);
		LinearLayout lIndicator = (LinearLayout)layNews.findViewById(R.id.inc_periodico_ll_pageindicator);
		// The pager is emptied first so its only pages are the items of jNews.
		lHP.removeAllViews();
		
		for(int i=0;i<jNews.length();++i)
		{
			final View itemov = Layer.inflar(context, R.layout.item_periodico, lHP, false);
			// A page that fails to inflate is skipped and the loop goes on with the next item.
			if(itemov == null) continue;
			// Final so that the click listener reads this item's own object.
			final JSONObject news = Data.getInstance(jNews).getJSONObject(i).toJSONObject();
			
			itemov.findViewById(R.id.item_periodico_btn_ir_background).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The overlay is removed before the link's action runs.
					cerrarPeriodico();
					// Va a la sección
					FTBLink link = FTBLink.getFTBLink(Data.getInstance(news).getInt("tipo").toInt());										
					goToLink(link, Data.getInstance(news).getString("enlace").toString());
				}
			});
			((TextView)itemov.findViewById(R.id.item_periodico_btn_ir)).setText(context.getResources().getString(R.string.go));
			ImageUtils.setTint((ImageView)itemov.findViewById(R.id.item_periodico_btn_ir_background), R.drawable.button_go_mask, -1);

			((TextView)itemov.findViewById(R.id.item_periodico_tv_titulo)).setText(Data.getInstance(news).getString("titulo").toString());
			
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(news).getString("imagen").toString()), (ImageView)itemov.findViewById(R.id.item_periodico_iv));
			((TextView)itemov.findViewById(R.id.item_periodico_tv_desc)).setText(Data.getInstance(news).getString("desc").toString());

			lHP.addView(itemov);
		}
		
		// The indicator is attached only after every page has been added.
		lHP.setSeparadorView(lIndicator);
		miInterfaz.setLayer(layNews);
		
		// The ad is loaded after the layer has been handed to miInterfaz.
		loadAd(layNews);
	}
	
	private void loadAd(View view){		
		FMBanner adview = (FMBanner) view.findViewById(R.id.adview);
		adview.loadAd(AdLocation.NEWSPAPER);
	}
	
	private void goToLink(FTBLink link, String linkId) {
		FTBLinkHandler handler = new FTBLinkHandler();
		
		FTBLinkData linkData = new FTBLinkData(miInterfaz);
		
		// A null or empty link id leaves linkData without a link, but the action for the link type
		// still runs.
		boolean isLinkIdDefined = linkId != null && !linkId.isEmpty();
		
        if (isLinkIdDefined) {
            linkData.setLink(linkId);
        }
		
		handler.getFTBAction(link).execute(linkData);
	}
	
	private void cerrarPeriodico(){		
		// The back action is unregistered before the layer is removed, so closing with the button
		// also leaves no back handler behind.
		miInterfaz.checkBackRunnable(false, null);
		miInterfaz.removeLayerById(
			LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_periodico));
		}
}
