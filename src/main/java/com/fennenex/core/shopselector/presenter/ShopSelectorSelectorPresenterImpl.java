/*
 * Drives the shop selector screen: initialize shows a loading state and fetches menu data through
 * GetData, and the callback hides loading, shows the menu items and then picks which tutorial, if
 * any, to launch. initialize needs a ShopSelectorView set beforehand, since it casts the base view
 * to that type.
 */
package com.fennenex.core.shopselector.presenter;

import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.interactor.GetData;
import com.fennenex.core.shopselector.interactor.GetDataImpl;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.presenter.BasePresenterImpl;

public class ShopSelectorSelectorPresenterImpl extends BasePresenterImpl implements ShopSelectorPresenter, GetData.GetDataCallback {
	
	//View
	private ShopSelectorView view;
	
	// Interactors
	private GetData getData;
	
	public ShopSelectorSelectorPresenterImpl(){
		getData = new GetDataImpl();
	}

	// Implementation
	
	@Override
	public void initialize() {
		view = (ShopSelectorView)super.view;
		
		fetchMenuItems();
	}
	
	private void fetchMenuItems(){
		view.showLoading();
		// Passes this presenter as the callback, so onGetData runs when the data arrives.
		getData.execute(this);
	}

	@Override
	public void onGetData(ShopSelectorEntity entity) {
		view.hideLoading();
		
		view.refreshMenu(entity.getShopMenuItems());
		// Tutorials are checked only after the menu has been refreshed.
		loadTutorial();
	}
	
	@Override
	public void onDataSetChanged(ShopEntity entity) {
		view.refreshMenu(entity.getShopMenuItems());
	}
	
	private void loadTutorial(){
		// A tutorial layer already on screen takes precedence
		if(TutorialManager.getInstance().hasLayerOnScreen()){
			return;
		}
		
		// If a sequence is pending, launch it
		if(TutorialManager.getInstance().hasUndoneSequence()){
			view.launchTutorial();

			// If there isnt a sequence to be done
		}else{
			// Reached only when no undone sequence is reported; SHOP is preferred over CLUB_SHOP
			// when both are pending.
			boolean hasShopSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.SHOP);
			boolean hasClubShopSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.CLUB_SHOP);
			
			// Shop tutorial sequence
			if(hasShopSequence){
				view.launchShopTutorial();

				// Club Shop sequence
			}else if(hasClubShopSequence){ 
				view.launchClubShopTutorial();
			}

		}
	}

}
