/*
 * Declares what a host screen offers the content it shows: pushing and removing layered views,
 * transitions, restarts, back-button control, info and no-connection dialogs, and access to the
 * context, parent container and Facebook manager.
 */
package com.fennenex.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.facebook.FacebookManager;

public interface BaseBehavior
{
	void setBackEnabled(boolean active);
	void reiniciar(boolean showloading);
	void reiniciarToLauncher();
	void setLayer(View child);
	void setLayer(View child, boolean slide);
	void setLayer(View child, int slide);
	void setTransition(boolean direccion);
	void setTransition(boolean direccion, boolean parent);
	void removeAllViews();
	int getLayerCount();
	View getLastLayer();
	void checkBackRunnable(boolean modo, Runnable backRunnable);
	/**
	 * Layers are addressed by an int index, alongside getLayerCount and getLastLayer.
	 */
	View getLayerById(int index);
	View removeLayerById(int index);
	View removeLayerById(int index, boolean animate);
	FacebookManager getFacebookManager();
	Context getActivity();
	void showNoConnectionDialog(String msg);
	void showInfoDialog(String msg);
	ViewGroup getParentViewContainer();
	Context getMApplicationContext();
	Runnable getBackRunnable();
}
