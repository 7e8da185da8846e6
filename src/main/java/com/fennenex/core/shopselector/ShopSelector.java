/*
 * Fragment that lists shop sections in a two-column grid and turns a tapped section into an
 * action. onCreateView inflates the layout and wraps it in a Views lookup. onActivityCreated then
 * builds the RecyclerView and adapter before it creates the presenter, attaches itself as the view
 * and calls initialize. The presenter answers through refreshMenu, and taps come back from the
 * adapter's Callback into onItemClick. Two bus handlers re-run initialize or pass a new shop
 * entity to the presenter; both rely on onActivityCreated having set the presenter.
 */
package com.fennenex.core.shopselector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.busevents.shop.OnShopSelectorRefresh;
import com.fennenex.busevents.shop.UpdateShop;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.shopselector.adapter.MenuAdapter;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemAction;
import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemHandler;
import com.fennenex.core.shopselector.presenter.ShopSelectorPresenter;
import com.fennenex.core.shopselector.presenter.ShopSelectorSelectorPresenterImpl;
import com.fennenex.core.shopselector.presenter.ShopSelectorView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.GridHorizontalSpacingDecorator;

import java.util.List;

public class ShopSelector extends CommonFragment implements ShopSelectorView, MenuAdapter.Callback {
    private ShopSelectorPresenter presenter;
    private Views views;
    private MenuAdapter menuAdapter;

    /* Init instance --------------------------------------------------------------------------- */
    public static ShopSelector newInstance() {
        return new ShopSelector();
    }

    /* Lifecycle ------------------------------------------------------------------------------- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_selector, container, false);
        views = new Views(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before the presenter is initialised, because refreshMenu
        // dereferences menuAdapter without a null check.
        initRecyclerView();

        presenter = new ShopSelectorSelectorPresenterImpl();
        presenter.setView(this);

        presenter.initialize();
    }

    /* Views ----------------------------------------------------------------------------------- */
    private void initRecyclerView() {
        RecyclerView mRV = (RecyclerView) views.get(R.id.shop_selector_rv);
        mRV.setHasFixedSize(true);
        // The spacing decorator receives the same column count of 2, so keep the two values in
        // step when changing the grid width.
        mRV.setLayoutManager(new GridLayoutManager(getCustomContext(), 2));
        mRV.addItemDecoration(new GridHorizontalSpacingDecorator(2));
        menuAdapter = new MenuAdapter(this);
        mRV.setAdapter(menuAdapter);
    }

    /* Bus ------------------------------------------------------------------------------------ */
    public void onEventMainThread(UpdateShop updateShop) {
        presenter.initialize();
    }

    /* Navigation ---------------------------------------------------------------------------- */
    @Override
    public void launchShopTutorial() {
        // miInterfaz comes from CommonFragment and performs the fragment switch; the launchers
        // differ only in the tutorial sequence they request.
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.SHOP));
    }

    @Override
    public void launchClubShopTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.CLUB_SHOP));
    }

    @Override
    public void launchTutorial() {
        // This uses the overload without a SequenceType, unlike the two launchers above.
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    /* Presenter Callbacks */
    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void refreshMenu(List<ShopMenuItem> shopMenuItems) {
        // refresh only replaces the adapter's list reference; notifyDataSetChanged is what makes
        // the grid rebind, and without it the old items stay on screen.
        menuAdapter.refresh(shopMenuItems);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ShopMenuItem item) {
        // A fresh handler maps the section's FTBLink to an action, which gets the section's shop
        // items through setData before execute runs it against miInterfaz.
        ShopMenuItemAction action = new ShopMenuItemHandler().getDefaultAction(item.getSection().getFtbLink());
        action.setData(item.getShopItems());
        action.execute(miInterfaz);
    }

    /* Bus ------------------------------------------------------------------------------------ */
    public void onEventMainThread(OnShopSelectorRefresh event) {
        // Only the event's shop entity is forwarded; rebuilding the menu is left to the presenter.
        presenter.onDataSetChanged(event.getShopEntity());
    }
}
