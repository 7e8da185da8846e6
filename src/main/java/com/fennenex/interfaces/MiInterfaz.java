/*
 * Extends BaseBehavior with fragment navigation for the main activity: switching fragments,
 * optionally onto the back stack, finishing the current one, and looking fragments up by tag or
 * listing them. It also exposes shared main-screen state: tabs, the common background, the billing
 * processor, home data, the notification bundle and the Promotion stored through setPromotion.
 */
package com.fennenex.interfaces;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.fennenex.model.promotions.Promotion;

import java.util.List;

import org.json.JSONObject;

public interface MiInterfaz extends BaseBehavior
{
	public void cambiarDeFragment(Fragment fragment);
	public void cambiarDeFragment(Fragment fragment, boolean backstack);
	public void setMenuActive(boolean menuActive);
	public void setPromotion(Promotion promotion);
	public void finishFragment();
	
	public Fragment getFragmentByTag (String sTag);
	public Fragment getCurrentFragment ();
	public List<Fragment> getFragmentList();
	public Bundle getHomeNotificacion();
	public View getCommonBackground();
	public TabHost getTabHost();
	public ViewGroup getTabsViewGroup();
	public BillingProcessor getBillingProcesor();
	public JSONObject getHomeFirstData();
	public Promotion getPromotion();
}
