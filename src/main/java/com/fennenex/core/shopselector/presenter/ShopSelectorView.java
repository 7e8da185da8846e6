package com.fennenex.core.shopselector.presenter;

import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

/**
 * Interface for the shopSelectorView
 */
public interface ShopSelectorView extends BaseView{
	
	/**
	 * Sets the items of the menu
	 */
	public void refreshMenu(List<ShopMenuItem> shopMenuItems);
	
	/**
	 * Loads the tutorial layer
	 */
	public void launchTutorial();
	
	/**
	 * Starts the tutorial sequence for the shop.
	 */
	public void launchShopTutorial();
    
    /**
     * Starts the tutorial sequence for the club shop.
     */
    public void launchClubShopTutorial();
	
}
