/*
 * Runs the shop tutorial on top of the live shop screens. It finds the shop selector and shop
 * fragments by tag, places the action arrow over the first selector item or the tutorial
 * equipment's buy button, and replays touches from the touch view onto that target. When a
 * fragment, view, list item or enough currency is missing, it calls onTutorialException on the
 * presenter instead. The presenter is created in onActivityCreated and drives the order of steps:
 * the arrow methods call back onArrowMovedToPowerUps or onArrowMovedToEquipment once the arrow is
 * placed, and the purchase event and the power-ups touch are passed on to it.
 */
package com.fennenex.core.tutorial.shop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.busevents.tutorial.OnTutorialEquipmentPurchased;
import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.adapter.ShopAdapter;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.shop.presenter.TutorialShopPresenter;
import com.fennenex.core.tutorial.shop.presenter.TutorialShopPresenterImpl;
import com.fennenex.core.tutorial.shop.presenter.TutorialShopView;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.user.UserManager;

@SuppressWarnings({"FieldCanBeLocal"})
public class TutorialShop extends TutorialBase implements TutorialShopView {
    private TutorialShopPresenter presenter;

    // The flag is stored in the fragment arguments, which survive fragment recreation;
    // onActivityCreated reads it back under the same key.
    public static TutorialShop newInstance(boolean hasToUnlockSection){
        TutorialShop tutorialShopFragment = new TutorialShop();
        Bundle args = new Bundle();
        args.putBoolean("hasToUnlock", hasToUnlockSection);
        tutorialShopFragment.setArguments(args);
        return tutorialShopFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is skipped when vw is null, because the arrow and touch lookups below call vw.get.
        if (vw == null) return;

        Bundle args = getArguments();
        // The switch to SHOP and the change to its minimum level happen before the presenter is
        // built, so its initialize call runs after them.
        if(args != null && args.getBoolean("hasToUnlock")){
            TutorialManager.getInstance().moveToSequence(SequenceType.SHOP);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        presenter = new TutorialShopPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToEquipment() {
        // With no shop fragment or shop view there is nothing to point at, so the presenter's
        // exception path takes over.
        Fragment shopFragment = miInterfaz.getFragmentByTag(Shop.class.getName());
        if(shopFragment == null || shopFragment.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        final RecyclerView recyclerView = shopFragment.getView().findViewById(R.id.shop_rv);
        ShopAdapter adapter = (ShopAdapter) recyclerView.getAdapter();
        // The adapter decides which position holds the tutorial equipment. That item must exist
        // and be affordable; otherwise the exception path is taken.
        final int equipmentPosition = adapter.getTutorialEquipmentPosition();
        ShopItem shopItem = adapter.getItem(equipmentPosition);
        if(shopItem == null || !hasUserEnoughCurrency(shopItem)){
            presenter.onTutorialException();
            return;
        }

        // Scrolling first brings the item on screen. The 300 ms delay lets the scroll settle
        // before the child view is looked up, and that lookup can still fail, so it is checked.
        recyclerView.scrollToPosition(equipmentPosition);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = obtainRecyclerViewItem(recyclerView, equipmentPosition);
                if(view == null){
                    presenter.onTutorialException();
                    return;
                }
                View clickEquipmentItem = view.findViewById(R.id.item_shop_base_tvp_buy_button);

                View actionArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int actionArrowWidth = actionArrow.getWidth();
                int actionArrowHeight = actionArrow.getHeight();

                int itemButtonWidth = clickEquipmentItem.getWidth();

                int[] itemLocationOnScreen = new int[2];
                clickEquipmentItem.getLocationOnScreen(itemLocationOnScreen);

                // Centres the arrow horizontally on the buy button, with its bottom edge on the
                // button's top. For example, a button at x=200 with width 120 and an arrow of
                // width 40 gives x = 200 + 60 - 20 = 240.
                actionArrow.setX(itemLocationOnScreen[0] + (itemButtonWidth / 2) - (actionArrowWidth / 2));
                actionArrow.setY(itemLocationOnScreen[1] - actionArrowHeight);

                presenter.onArrowMovedToEquipment();
            }
        }, 300);
    }

    // Maps an adapter position to an attached child view. Children are counted from the first
    // visible position, so position p is child p - firstPos when on screen. For example, with 8
    // children starting at position 6, position 9 is child 3 and position 15 gives null. Layout
    // managers other than GridLayoutManager give null.
    private View obtainRecyclerViewItem(RecyclerView recyclerView, int position) {
        if(!(recyclerView.getLayoutManager() instanceof GridLayoutManager))
            return null;

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        int firstPos = layoutManager.findFirstVisibleItemPosition();

        for(int i = 0; i < childCount; i++){
            if(firstPos + i == position)
                return layoutManager.getChildAt(i);
        }
        return null;
    }

    /**
     * Whether the current user has enough currency of the item's type to buy it.
     */
    private boolean hasUserEnoughCurrency(ShopItem shopItem) {
        int itemValue = shopItem.getValue();
        CurrencyType currencyType = CurrencyType.getCurrencyType(shopItem.getCurrencyType());
        // Currency types other than COINS and CASH keep the balance at 0, so only items with a
        // value of 0 or less pass.
        long userCash = 0;
        if(CurrencyType.COINS == currencyType){
            userCash = UserManager.getInstance().getUser().getCoins();
        } else if(CurrencyType.CASH == currencyType){
            userCash = UserManager.getInstance().getUser().getCash();
        }

        return userCash >= itemValue;
    }


    @Override
    public void configEquipmentButton() {
        Fragment shopFragment = miInterfaz.getFragmentByTag(Shop.class.getName());
        if(shopFragment == null || shopFragment.getView() == null){
            presenter.onTutorialException();
            return;
        }

        RecyclerView recyclerView = shopFragment.getView().findViewById(R.id.shop_rv);
        ShopAdapter adapter = (ShopAdapter) recyclerView.getAdapter();
        int equipmentPosition = adapter.getTutorialEquipmentPosition();
        ShopItem shopItem = adapter.getItem(equipmentPosition);
        if(shopItem == null || !hasUserEnoughCurrency(shopItem)) {
            presenter.onTutorialException();
            return;
        }

        // No scroll happens here, so the item is found only if it is already on screen, as it is
        // after moveArrowToEquipment has scrolled to it.
        View view = obtainRecyclerViewItem(recyclerView, equipmentPosition);
        if(view == null) {
            presenter.onTutorialException();
            return;
        }
        View itemClickTutoEquipment = view.findViewById(R.id.item_shop_base_tvp_buy_button);
        View touchView = vw.get(R.id.tutorial_employee_touch);
        // The touch view is given the buy button as the view whose size it takes, and then a
        // listener that replays its touches on that button.
        resizeTouchViewToViewSize(touchView, itemClickTutoEquipment);

        hookEquipmentButtonListener(touchView, itemClickTutoEquipment);
    }

    private void hookEquipmentButtonListener(View touchView, final View itemClickTutoEquipment) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is forwarded and consumed, so the button gets the full down and up
                // sequence and handles the click itself. Completion reaches the presenter through
                // onEvent, not through this listener.
                itemClickTutoEquipment.dispatchTouchEvent(event);
                return true;
            }
        });
    }

    // Receives OnTutorialEquipmentPurchased events and only forwards them to the presenter.
    public void onEvent(OnTutorialEquipmentPurchased event){
        presenter.onEquipmentPurchased();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean hasToMoveArrowToShop() {
        // The arrow to the shop is needed unless the current screen is already the shop selector
        // or the shop itself.
        Fragment currentFragment = getCurrentNonTutorialFragment();
        return !(currentFragment instanceof ShopSelector) && !(currentFragment instanceof Shop);
    }

    @Override
    public boolean hasToMoveArrowToPowerUps() {
        // An arrow to power-ups is needed whenever the shop is not showing, including while on the
        // selector.
        Fragment currentFragment = getCurrentNonTutorialFragment();
        return !(currentFragment instanceof Shop);
    }

    @Override
    public void moveArrowToPowerUps() {
        final Fragment shopSelectorFragment = miInterfaz.getFragmentByTag(ShopSelector.class.getName());
        if(shopSelectorFragment == null || shopSelectorFragment.getView() == null){
            presenter.onTutorialException();
            return;
        }

        final View view = shopSelectorFragment.getView();
        // Posted to the view's message queue, so the list is read on a later pass of the UI
        // thread, once its children have had a chance to be laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                View selectorView = view;
                if(selectorView == null) {
                    presenter.onTutorialException();
                    return;
                }
                RecyclerView recyclerView = selectorView.findViewById(R.id.shop_selector_rv);

                if(recyclerView.getChildCount() == 0){
                    presenter.onTutorialException();
                    return;
                }

                // The first attached child is taken as the power-ups entry. It is the first row on
                // screen, which is not necessarily adapter position 0 if the list has been
                // scrolled.
                View clickPowerUpItem = recyclerView.getChildAt(0).findViewById(R.id.item_shop_selector_fl);

                View actionArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int actionArrowWidth = actionArrow.getWidth();
                int actionArrowHeight = actionArrow.getHeight();

                int[] itemLocationOnScreen = new int[2];
                clickPowerUpItem.getLocationOnScreen(itemLocationOnScreen);

                int buttonWidth = clickPowerUpItem.getWidth();
                // Same centring as for equipment: the arrow sits centred over the item, resting on
                // its top edge.
                actionArrow.setX(itemLocationOnScreen[0] + (buttonWidth / 2) - (actionArrowWidth / 2));
                actionArrow.setY(itemLocationOnScreen[1] - actionArrowHeight);

                presenter.onArrowMovedToPowerUps();
            }
        });
    }

    @Override
    public void configPowerUpsButton() {
        Fragment newShopSelectorFragment = miInterfaz.getFragmentByTag(ShopSelector.class.getName());
        if(newShopSelectorFragment == null || newShopSelectorFragment.getView() == null){
            presenter.onTutorialException();
            return;
        }

        RecyclerView recyclerView = newShopSelectorFragment.getView().findViewById(R.id.shop_selector_rv);
        if(recyclerView.getChildCount() == 0){
            presenter.onTutorialException();
            return;
        }

        View clickPowerUpItem = recyclerView.getChildAt(0).findViewById(R.id.item_shop_selector_fl);
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, clickPowerUpItem);

        hookPowerUpsButtonListener(touchView, clickPowerUpItem);
    }

    private void hookPowerUpsButtonListener(View touchView, final View clickPowerUpsItem) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean clicked = clickPowerUpsItem.dispatchTouchEvent(event);
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // On ACTION_UP the presenter is told only if the finger lifts inside the touch
                    // view. The event coordinates are local, so adding the view's left and top
                    // puts them in the same space as its bounds. For example, with left 100, top
                    // 50 and width 80, a lift at local x 90 gives 190, which falls outside
                    // 100..180, so nothing is reported.
                    Rect whiteViewRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    int posX = v.getLeft() + (int) event.getX();
                    int posY = v.getTop() + (int) event.getY();
                    boolean isTouchingWhiteView = whiteViewRect.contains(posX, posY);
                    if(isTouchingWhiteView){
                        // clicked tells whether the power-ups item handled the forwarded up event.
                        presenter.onPowerUpsButtonClick(clicked);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void closeShopFragment() {
        Fragment shopFragment = miInterfaz.getFragmentByTag(Shop.class.getName());
        if(shopFragment == null)
            return;
        // The shop is removed and the selector shown in a single transaction; if no shop fragment
        // is found, nothing changes.
        Fragment shopSelectorFragment = miInterfaz.getFragmentByTag(ShopSelector.class.getName());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(shopFragment);
        fragmentTransaction.show(shopSelectorFragment);
        fragmentTransaction.commit();

    }
}
