/*
 * Shows the settings screen and acts as the passive view for a SettingsPresenter. Once the
 * activity exists, it wraps the inflated layout, builds and initializes the presenter, then wires
 * the four notification toggles so that each click goes to one presenter switch method. The
 * presenter drives the display back through the SettingsView methods: setUserInterfaceTexts fills
 * the localized labels and applies an accent color, and each enabled or disabled method swaps one
 * toggle image between the on and off drawables.
 */
package com.fennenex.core.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.settings.presenter.SettingsPresenter;
import com.fennenex.core.settings.presenter.SettingsPresenterImpl;
import com.fennenex.core.settings.presenter.SettingsView;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

public class Settings extends CommonFragment implements SettingsView
{
	/**
	 * Id-based lookup over the fragment's root view; it stays null until onActivityCreated, so no
	 * view method may run before then.
	 */
	private Views vw;
	private SettingsPresenter presenter;

	@Override
	public boolean isFullScreenFragment() 
	{
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.ajustes, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// The lookup is built before the presenter exists, so any SettingsView call the presenter
		// makes from initialize onward can reach the widgets.
		vw = new Views(getView());
		presenter = new SettingsPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
		getView().setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.ajustes));
		hookListeners();
	}
	
	@Override
	public void setUserInterfaceTexts(int color)
	{
		// The color tints both separators and the notifications title; every text comes from Lang
		// by a section and key pair, such as ("ajustes", "notif_energia") for the first toggle's
		// label.
		vw.get(R.id.ajustes_notificaciones_separador).setBackgroundColor(color);
		vw.get(R.id.ajustes_sonidos_separador).setBackgroundColor(color);
		
		((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "ajustes"));
		TextView tv_notif_titulo = ((TextView) vw.get(R.id.ajustes_notificaciones_tv_titulo));
		tv_notif_titulo.setText(Lang.get("ajustes", "notificaciones"));
		tv_notif_titulo.setTextColor(color);
		((TextView) vw.get(R.id.ajustes_notificaciones_tv_notif1)).setText(Lang.get("ajustes", "notif_energia"));
		((TextView) vw.get(R.id.ajustes_notificaciones_tv_notif2)).setText(Lang.get("ajustes", "notif_mejora_jugador"));
		((TextView) vw.get(R.id.ajustes_notificaciones_tv_notif3)).setText(Lang.get("ajustes", "notif_socios"));
		((TextView) vw.get(R.id.ajustes_notificaciones_tv_notif4)).setText(Lang.get("ajustes", "notif_subastas"));
	}
	
	/**
	 * A click does not change the toggle image here; the image changes only when the presenter
	 * answers through one of the enabled or disabled methods below.
	 */
	private void hookListeners()
	{
		vw.get(R.id.ajustes_notificaciones_tg_notif1).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.switchEnergyNotification();
			}
		});
		vw.get(R.id.ajustes_notificaciones_tg_notif2).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.switchImproveNotification();
			}
		});
		vw.get(R.id.ajustes_notificaciones_tg_notif3).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.switchFansNotification();
			}
		});
		vw.get(R.id.ajustes_notificaciones_tg_notif4).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.switchFreeAgentsNotification();
			}
		});
	}
	
	/**
	 * Each toggle must be an ImageView; these eight methods only set the on or off drawable for
	 * toggles one to four, matching hookListeners.
	 */
	@Override
	public void setEnergyNotificationEnabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif1)).setImageResource(R.drawable.switch_on);
	}

	@Override
	public void setEnergyNotificationDisabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif1)).setImageResource(R.drawable.switch_off);
	}

	@Override
	public void setImproveNotificationEnabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif2)).setImageResource(R.drawable.switch_on);
	}

	@Override
	public void setImproveNotificationDisabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif2)).setImageResource(R.drawable.switch_off);
	}

	@Override
	public void setFansNotificationEnabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif3)).setImageResource(R.drawable.switch_on);
	}

	@Override
	public void setFansNotificationDisabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif3)).setImageResource(R.drawable.switch_off);
	}

	@Override
	public void setFreeAgentsNotificationEnabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif4)).setImageResource(R.drawable.switch_on);
	}

	@Override
	public void setFreeAgentsNotificationDisabled() 
	{
		((ImageView) vw.get(R.id.ajustes_notificaciones_tg_notif4)).setImageResource(R.drawable.switch_off);
	}
}
