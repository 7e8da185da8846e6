/*
 * Callback handed through LeagueBanner to child views for launching the league.
 */
package com.fennenex.view.leaguebanner;

public interface LeagueBannerNavigator 
{
	public void launchLeague();
}
