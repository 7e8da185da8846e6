/*
 * Fragment acting as both view and navigator for the club shop tutorial. It points the tutorial
 * arrow at the shop-selector entry, the fantasy-team grid cell and the equip button, and lays a
 * touch overlay over each target. The overlay forwards touches to the real view and reports
 * releases inside it to the presenter; equipping is reported through the OnClubEquipped event
 * instead. Lookups that find no target call presenter.onTutorialException so the presenter can
 * skip ahead. The optional unlock argument switches the shared TutorialManager to the CLUB_SHOP
 * sequence before the presenter is built.
 */
package com.fennenex.core.tutorial.clubshop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.busevents.tutorial.OnClubEquipped;
import com.fennenex.core.ClubShop;
import com.fennenex.core.R;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.shopselector.adapter.MenuAdapter;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.clubshop.presenter.TutorialClubShopPresenter;
import com.fennenex.core.tutorial.clubshop.presenter.TutorialClubShopPresenterImpl;
import com.fennenex.core.tutorial.clubshop.presenter.TutorialClubShopView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;

public class TutorialClubShop extends TutorialBase implements TutorialClubShopView, TutorialNavigator {
	private TutorialClubShopPresenter presenter;

	public enum ButtonTypes {CLUB_SHOP, FANTASY_TEAM, EQUIP_BUTTON}

	/**
	 * shouldUnlockTutorial is stored under hasToUnlock and read back in onActivityCreated.
	 */
	public static TutorialClubShop newInstance(boolean shouldUnlockTutorial){
		TutorialClubShop tutorialClubShop = new TutorialClubShop();

		Bundle args = new Bundle();
		args.putBoolean("hasToUnlock", shouldUnlockTutorial);
		tutorialClubShop.setArguments(args);

		return tutorialClubShop;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (vw == null) return;

		Bundle args = getArguments();
		if(args != null && args.getBoolean("hasToUnlock")){
			// Must happen before the presenter is constructed, because the base presenter captures
			// the current sequence in its constructor; the sequence's min level is then set to -1.
			TutorialManager.getInstance().moveToSequence(SequenceType.CLUB_SHOP);
			TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
		}

		presenter = new TutorialClubShopPresenterImpl(this);
		presenter.setView(this);
		setTutorialBasePresenter(presenter);

		// initialize comes after setView, because the base presenter casts the view it was given.
		presenter.initialize();
	}

	@Override
	public void moveArrowToClubShopButton() {
		Fragment shopSelector = miInterfaz.getFragmentByTag(ShopSelector.class.getName());
		// If the shop selector is absent or has no view yet, the presenter falls back.
		if(shopSelector == null || shopSelector.getView() == null){
			presenter.onTutorialException();
			return;
		}

		View screenView = shopSelector.getView();
		RecyclerView recyclerView = (RecyclerView) screenView.findViewById(R.id.shop_selector_rv);

		MenuAdapter menuAdapter = (MenuAdapter) recyclerView.getAdapter();
		final int clubshopPosition = menuAdapter.getTutorialClubShopPosition();
		// An empty slot at the tutorial position also triggers the fallback.
		if(menuAdapter.getItem(clubshopPosition) == null){
			presenter.onTutorialException();
			return;
		}

		final RecyclerView recyclerFinal = recyclerView;
		// Scroll first, then wait 300 so the target cell is attached before it is looked up among
		// the visible children.
		recyclerView.scrollToPosition(clubshopPosition);
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				View finalItem = obtainRecyclerViewItem(recyclerFinal, clubshopPosition);
				if(finalItem == null){
					presenter.onTutorialException();
					return;
				}

				View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
				int arrowWidth = arrow.getWidth();
				int arrowHeight = arrow.getHeight();

				int widthElem = finalItem.getWidth();

				int[] location = new int[2];
				finalItem.getLocationOnScreen(location);

				// The arrow is centred on the item with its bottom on the item's top edge; for
				// example item x 100, width 80 and arrow width 40 give arrow x 100 + 40 - 20 =
				// 120.
				arrow.setX((location[0] + (widthElem / 2)) - (arrowWidth / 2));
				arrow.setY(location[1] - arrowHeight);

				configClubShopButton(finalItem);
			}
		}, 300); //delay for RecyclerView to scroll
	}

	@Nullable
	private View obtainRecyclerViewItem(RecyclerView recyclerView, int desiredItemPosition) {
		if(!(recyclerView.getLayoutManager() instanceof GridLayoutManager))
			return null;

		GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
		int childCount = layoutManager.getChildCount();
		int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

		for(int i=0; i<childCount; i++){
			int currentItemPosition = firstVisibleItemPosition + i;
			if(currentItemPosition == desiredItemPosition)
				return layoutManager.getChildAt(i);
		}

		return null;
	}

	private void configClubShopButton(View v) {
		// The overlay is sized over the item, and its listener forwards touches to that item.
		View touch = vw.get(R.id.tutorial_employee_touch);
		resizeTouchViewToViewSize(touch, v);

		hookClubShopButtonListener(touch, v);
	}

	private void hookClubShopButtonListener(final View touch, final View v){
		hookButtonListener(v, touch, ButtonTypes.CLUB_SHOP);
	}

	@Override
	public void moveArrowToFantasyTeam() {
		ClubShop clubShopFragment = (ClubShop) miInterfaz.getFragmentByTag(ClubShop.class.getName());

		View screenView = clubShopFragment.getView();
		if(screenView == null){
			presenter.onTutorialException();
			return;
		}

		GridView gridView = (GridView) screenView.findViewById(R.id.club_shop_gv);
		// measure(0, 0) uses unspecified specs, so measured sizes follow content rather than
		// layout; an empty grid falls back to the presenter.
		gridView.measure(0, 0);
		if(gridView.getChildCount() == 0){
			presenter.onTutorialException();
			return;
		}

		View fantasyTeamElem = clubShopFragment.getFantasyTeamViewFromGrid();

		fantasyTeamElem.measure(0, 0);

		View arrowImage = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrowImage.measure(0, 0);

		int arrowImageWidth = arrowImage.getMeasuredWidth();
		int arrowImageHeight = arrowImage.getMeasuredHeight();

		int fantasyTeamViewWidth = fantasyTeamElem.getMeasuredWidth();

		int[] location = new int[2];
		fantasyTeamElem.getLocationOnScreen(location);

		// As with the club shop entry, the arrow's bottom sits on the cell's top edge and the
		// arrow is centred horizontally.
		arrowImage.setY(location[1] - arrowImageHeight);
		arrowImage.setX((location[0] + (fantasyTeamViewWidth / 2)) - (arrowImageWidth / 2));
	}

	@Override
	public void configFantasyTeamButton() {
		final ClubShop clubShopFragment = (ClubShop) miInterfaz.getFragmentByTag(ClubShop.class.getName());

		final View clubShopView = clubShopFragment.getView();
		if(clubShopView == null) return;

		// Posted so the grid has laid-out children; unlike moveArrowToFantasyTeam, a missing view
		// or an empty grid returns quietly without the fallback.
		clubShopView.post(new Runnable() {
			@Override
			public void run() {
				View button = vw.get(R.id.tutorial_employee_touch);
				GridView gridView = (GridView) clubShopView.findViewById(R.id.club_shop_gv);

				int childCount = gridView.getChildCount();
				if(childCount == 0) return;

				View fantasyTeamElem = clubShopFragment.getFantasyTeamViewFromGrid();
				resizeTouchViewToViewSize(button, fantasyTeamElem);
				hookFantasyTeamButtonListener(button, fantasyTeamElem);
			}
		});
	}

	private void hookFantasyTeamButtonListener(final View touch, final View v){
		hookButtonListener(v, touch, ButtonTypes.FANTASY_TEAM);
	}

	@Override
	public void moveArrowToEquipButton() {
		View screenView = miInterfaz.getFragmentByTag(ClubShop.class.getName()).getView();
		if(screenView == null){
			presenter.onTutorialException();
			return;
		}

		View layerView = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));

		final View equipeButton = layerView.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar);

		View arrowImage = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrowImage.measure(0, 0);

		int arrowImageWidth = arrowImage.getMeasuredWidth();
		int arrowImageHeight = arrowImage.getMeasuredHeight();

		// The button uses its laid-out width, while the arrow uses its measured size.
		int buttonWidth = equipeButton.getWidth();

		int[] location = new int[2];
		equipeButton.getLocationOnScreen(location);

		arrowImage.setY(location[1] - arrowImageHeight);
		arrowImage.setX((location[0] + (buttonWidth / 2)) - (arrowImageWidth / 2));
	}

	@Override
	public void configEquipButton() {
		final View screenView = miInterfaz.getFragmentByTag(ClubShop.class.getName()).getView();
		if(screenView == null) return;

		final View layerView = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));

		final View equipeButton = layerView.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar);
		// Posted on the button so that its laid-out size is available when the overlay is sized.
		equipeButton.post(new Runnable() {
			@Override
			public void run() {
				View touch = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touch, equipeButton);
				hookEquipButtonListener(touch, equipeButton);
			}
		});
	}

	private void hookEquipButtonListener(final View touch, final View v){
		hookButtonListener(v, touch, ButtonTypes.EQUIP_BUTTON);
	}

	/**
	 * Puts the overlay in front of realView: touches reach the real view through the overlay, and
	 * a release inside the overlay is reported for the given button type.
	 */
	private void hookButtonListener(final View realView, final View touch, final ButtonTypes buttonType){
		touch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Every event is forwarded so the real view still sees the press and the release;
				// its result goes to the presenter.
				boolean result = realView.dispatchTouchEvent(event);

				if (event.getAction() == MotionEvent.ACTION_UP) {
					Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

					// The rect is in parent coordinates and the event in the overlay's own, so
					// they are offset by left and top. For example, left 50, top 100 and a release
					// at (30, 10) test (80, 110), which lies inside an 80 by 40 overlay.
					if (rect.contains(view.getLeft() + ((int)event.getX()), view.getTop() + ((int)event.getY()))) {

						switch (buttonType){
							case CLUB_SHOP:presenter.onClubShopButtonClicked(result); break;
							case FANTASY_TEAM:presenter.onFantasyTeamButtonClicked(result); break;
							// EQUIP_BUTTON reports nothing here; equipping reaches the presenter
							// through onEvent instead.
							default: break;
						}
					}
				}

				// Consumes every event, so views under the overlay receive touches only through
				// realView.
				return true;
			}
		});
	}

	/**
	 * EventBus delivers OnClubEquipped posts to methods named onEvent by reflection, so this
	 * method has no direct caller.
	 */
	@SuppressWarnings("unused")
	public void onEvent(OnClubEquipped event){
		presenter.onClubEquipped();
	}

	@Override
	public boolean hasToMoveArrowToClubShop() {
		return !(getCurrentNonTutorialFragment() instanceof ClubShop);
	}

	@Override
	public boolean hasToMoveArrowToShop() {
		Fragment fragment = getCurrentNonTutorialFragment();
		return !(fragment instanceof ShopSelector) && !(fragment instanceof ClubShop);
	}
}
