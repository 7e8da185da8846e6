/*
 * Builds a six-tab TabHost bar and swaps the fragment shown in each tab's own container view as
 * the user moves between tabs. setupTabs inflates an indicator per tab with a label, a hidden
 * badge view and a state-list icon whose selected state is tinted with the user's planet colour.
 * When a tab is selected, onTabChanged records the old and new tab, and updateTab hides the old
 * tab's fragment, shows or creates the new one and posts an EventBus refresh event for it.
 * changeFragment stacks extra screens inside the current tab on the back stack, and switching tabs
 * pops them. init must run once after construction, before tab events or badge lookups.
 */
package com.fennenex.core.mainactivity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.finances.UpdateFinancesResources;
import com.fennenex.busevents.home.OnOpeningNewFragmentOverHome;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.busevents.shop.UpdateShop;
import com.fennenex.busevents.team.UpdateTeam;
import com.fennenex.busevents.transfers.UpdateTransfers;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.more.More;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

public class TabManager implements TabHost.OnTabChangeListener {
    /**
     * Host hooks supplying the TabHost, fragment manager and context, all read once in the
     * constructor, plus the parent view used only for layout params when tab indicators are
     * inflated.
     */
    public interface ITabManager {
        TabHost getTabHost();

        FragmentManager getCustomFragmentManager();
        Context getApplicationContext();
        ViewGroup getTabsViewGroup();
    }
    private TabHost tabHost;
    /**
     * Tab whose container is treated as current; onTabChanged moves its old value into previousTab
     * so updateTab knows which fragment to hide.
     */
    private TabId currentTab;
    private TabId previousTab;
    private ITabManager iTabManager;
    private FragmentManager fragmentManager;
    private Context context;

    /**
     * Se utiliza para enviar de 0 hasta 5
     * 0 = home
     * 1 = transfers
     * 2 = team
     * 3 = finances
     * 4 = shop
     * 5 = more
     */
    private TextView[] badgeIcons;

    /**
     * Both tabs start at HOME, so the first updateTab looks in HOME's container for a fragment to
     * hide, and the badge array gets one slot per tab, filled by newTab.
     */
    public TabManager(ITabManager iTabManager) {
        this.iTabManager = iTabManager;
        this.tabHost = iTabManager.getTabHost();
        this.previousTab = TabId.HOME;
        this.currentTab = TabId.HOME;
        this.fragmentManager = iTabManager.getCustomFragmentManager();
        this.context = iTabManager.getApplicationContext();
        this.badgeIcons = new TextView[6];
    }

    /**
     * The listener is registered and HOME selected before setupTabs adds the specs; badgeIcons
     * stays all null until this has run.
     */
    public void init() {
        initializeTabHost();
        setupTabs();
    }

    private void initializeTabHost() {
        setOnTabChangeListener();
    }

    private void setOnTabChangeListener() {
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(getIndexFromTab(currentTab));
    }

    /**
     * Index of a tab in the order setupTabs adds them, which is also its badgeIcons slot; null or
     * unknown input gives 0, and getTabFromIndex maps back.
     */
    private int getIndexFromTab(final TabId tab) {
        if (TabId.HOME == tab) {
            return 0;
        }

        if (TabId.TRANSFERS == tab) {
            return 1;
        }

        if (TabId.TEAM == tab) {
            return 2;
        }

        if (TabId.FINANCES == tab) {
            return 3;
        }

        if (TabId.SHOP == tab) {
            return 4;
        }

        if (TabId.MORE == tab) {
            return 5;
        }

        return 0;
    }

    @Override
    public void onTabChanged(final String tabId) {
        TabId tabSelected = getTabFromId(tabId);
        previousTab = currentTab;
        currentTab = tabSelected;

        if (TabId.HOME == tabSelected) {
            updateTab(tabSelected);
        } else if (TabId.TRANSFERS == tabSelected) {
            updateTab(tabSelected);
        } else if (TabId.TEAM == tabSelected) {
            updateTab(tabSelected);
        } else if (TabId.FINANCES == tabSelected) {
            updateTab(tabSelected);
        } else if (TabId.SHOP == tabSelected) {
            updateTab(tabSelected);
        } else if (TabId.MORE == tabSelected) {
            updateTab(tabSelected);
            EventBus.getDefault().post(new UpdateBadgesMore());
        }
    }

    /**
     * Compares the tag with each tab value in turn; any unmatched string, null included, yields
     * MORE rather than HOME.
     */
    private TabId getTabFromId(final String tabId) {
        if (TabId.HOME.getValue().equals(tabId)) {
            return TabId.HOME;
        }

        if (TabId.TRANSFERS.getValue().equals(tabId)) {
            return TabId.TRANSFERS;
        }

        if (TabId.TEAM.getValue().equals(tabId)) {
            return TabId.TEAM;
        }

        if (TabId.FINANCES.getValue().equals(tabId)) {
            return TabId.FINANCES;
        }

        if (TabId.SHOP.getValue().equals(tabId)) {
            return TabId.SHOP;
        }

        return TabId.MORE;
    }

    /**
     * Container view id for each tab, the same id setupTabs gives as the tab's content; all
     * fragment adds, replaces and lookups for a tab use it. Unknown input falls back to tab_1.
     */
    private int getTabPlaceHolder(final TabId tab) {
        if (TabId.HOME == tab) {
            return R.id.tab_1;
        }

        if (TabId.TRANSFERS == tab) {
            return R.id.tab_2;
        }

        if (TabId.TEAM == tab) {
            return R.id.tab_3;
        }

        if (TabId.FINANCES == tab) {
            return R.id.tab_4;
        }

        if (TabId.SHOP == tab) {
            return R.id.tab_5;
        }

        if (TabId.MORE == tab) {
            return R.id.tab_6;
        }

        return R.id.tab_1;
    }

    /**
     * Each of these runs updateTab for a fixed tab without touching currentTab or previousTab, so
     * the fragment in previousTab's container is hidden and the named tab's fragment is shown or
     * created.
     */
    public void updateTeam() {
        updateTab(TabId.TEAM);
    }

    public void updateFinances() {
        updateTab(TabId.FINANCES);
    }

    public void updateShop() {
        updateTab(TabId.SHOP);
    }

    public void updateMore() {
        updateTab(TabId.MORE);
    }

    /**
     * Resets and refreshes one tab: it pops stacked screens, hides the previous tab's fragment,
     * then shows or creates this tab's fragment and, when the config flag allows, refreshes its
     * buttons and header and posts a type-specific event.
     */
    private void updateTab(final TabId tab) {
        int tabPlaceId = getTabPlaceHolder(tab);
        clearFragmentBackStack();
        // Runs the queued pops now, so the lookup below finds the previous tab's root fragment and
        // not a screen about to be popped.
        fragmentManager.executePendingTransactions();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // If the previous tab's container holds a fragment, it is hidden with the fade-in enter
        // animation and no exit animation.
        Fragment previousFragment = fragmentManager.findFragmentById(getTabPlaceHolder(previousTab));
        if (previousFragment != null) {
            ft.setCustomAnimations(R.anim.fade_in, 0, R.anim.fade_in, 0);
            ft.hide(previousFragment).commit();
        }
        // Creamos el fragment con el tag y el placeholder correspondiente
        createOrShowFragment(tab, tabPlaceId);
        // Recuperamos el fragment mandandole el tag como parametro
        if (Config.isTicketAvailable()) {

            // commit in createOrShowFragment is asynchronous, so a fragment created just now may
            // not be findable yet; in that case the refresh is skipped.
            Fragment currentFragment = fragmentManager.findFragmentByTag(tab.getValue());
            if (currentFragment == null) {
                return;
            }
            // Sirve para actualizar los botones
            updateCurrentFragmentButtons(currentFragment);
            // Sirve para actualizar la cabecera
            updateCurrentFragmentHeaderLayout(currentFragment);

            // Each root fragment type gets its own bus event, and Finances gets two; More gets
            // none here because onTabChanged handles it.
            if (currentFragment instanceof Home) {
                EventBus.getDefault().post(new UpdateHome());
            } else if (currentFragment instanceof Transfers) {
                EventBus.getDefault().post(new UpdateTransfers());
            } else if (currentFragment instanceof Team) {
                EventBus.getDefault().post(new UpdateTeam());
            } else if (currentFragment instanceof Finances) {
                EventBus.getDefault().post(new UpdateFinancesResources());
                EventBus.getDefault().post(new UpdateFinancesButtons());

                Finances finances = (Finances) currentFragment;
                // The Finances tutorial starts only if TutorialManager has an undone sequence and
                // no tutorial layer is already on screen.
                boolean isLayerDisplayed = TutorialManager.getInstance().hasLayerOnScreen();
                if (!TutorialManager.getInstance().hasUndoneSequence() || isLayerDisplayed) {
                    return;
                }
                finances.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
            } else if (currentFragment instanceof ShopSelector) {
                EventBus.getDefault().post(new UpdateShop());
            }
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not drop during the loop and one pop
     * is queued per entry; three stacked screens give three queued pops.
     */
    private void clearFragmentBackStack() {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Casts to CommonFragment, so a fragment of any other type under a tab tag throws
     * ClassCastException.
     */
    private void updateCurrentFragmentButtons(final Fragment fragment) {
        ((CommonFragment) fragment).actualizarBotones();
    }

    private void updateCurrentFragmentHeaderLayout(final Fragment fragment) {
        ((CommonFragment) fragment).setCabeceraLayout();
    }

    /**
     * Shows the fragment already tagged with the tab value if there is one. Otherwise it builds
     * the tab's fragment and puts it in the container under that tag, so later calls reuse the
     * same instance.
     */
    private void createOrShowFragment(final TabId tabId, final int tabPlaceHolder) {
        Fragment f = fragmentManager.findFragmentByTag(tabId.getValue());
        boolean tabFound = f != null;
        String tab = tabId.getValue();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, 0, R.anim.fade_in, 0);
        if(tabFound) {
            ft.show(f);
        } else {
            CommonFragment currentFragment = null;
            if (TabId.HOME == tabId) {
                currentFragment = new Home();
            } else if (TabId.TRANSFERS == tabId) {
                currentFragment = new Transfers();
            } else if (TabId.TEAM == tabId) {
                currentFragment = new Team();
            } else if (TabId.FINANCES == tabId) {
                currentFragment = new Finances();
            } else if (TabId.SHOP == tabId) {
                currentFragment = ShopSelector.newInstance();
            } else if (TabId.MORE == tabId) {
                currentFragment = new More();
            }

            if (currentFragment != null) {
                // replace also removes any other fragments still in this container.
                ft.replace(tabPlaceHolder, currentFragment, tab);
            }
        }
        // Not added to the back stack, so Back never reverts a tab switch.
        ft.commit();
    }

    /**
     * The order of these addTab calls fixes the indices that getIndexFromTab, getTabFromIndex and
     * badgeIcons rely on.
     */
    private void setupTabs() {
        tabHost.setup();
        tabHost.addTab(newTab(TabId.HOME, Lang.get("seccion", "inicio"), R.id.tab_1));
        tabHost.addTab(newTab(TabId.TRANSFERS, Lang.get("seccion", "transfers"), R.id.tab_2));
        tabHost.addTab(newTab(TabId.TEAM, Lang.get("seccion", "equipo"), R.id.tab_3));
        tabHost.addTab(newTab(TabId.FINANCES, Lang.get("seccion", "finanzas"), R.id.tab_4));
        tabHost.addTab(newTab(TabId.SHOP, Lang.get("seccion", "tienda"), R.id.tab_5));
        tabHost.addTab(newTab(TabId.MORE, Lang.get("seccion", "mas"), R.id.tab_6));
        // One touch listener per indicator, bound to its position by finalI; it returns false so
        // TabHost still handles the touch and click normally.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i) {
            final int finalI = i;
            tabHost.getTabWidget().getChildAt(i).setOnTouchListener((v, event) -> {
                boolean isCurrentTab = false;
                final TabId currentTab = getTabFromIndex(finalI);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch listener runs before the click that changes tabs, so at ACTION_UP
                    // the current tag is still the earlier selection. This is therefore true only
                    // when the already-selected tab is tapped again; SHOP then just pops its
                    // stacked screens, and other tabs are refreshed through onTabChanged.
                    isCurrentTab = currentTab == getTabFromId(tabHost.getCurrentTabTag());
                    if (isCurrentTab) {
                        if (TabId.SHOP == currentTab) {
                            clearFragmentBackStack();
                        } else {
                            onTabChanged(tabHost.getCurrentTabTag());
                        }
                    }
                }
                return false;
            });
        }
    }

    /**
     * Each indicator gets an upper-cased label and a hidden badge whose view is stored in the
     * tab's badgeIcons slot. The spec is tagged with the tab value, which onTabChanged later
     * receives, and its content is the tab's container.
     */
    private TabHost.TabSpec newTab(final TabId tabId, final String label, final int tabPlaceHolder) {
        // The parent supplies layout params only; attachToRoot is false because TabHost attaches
        // the indicator itself.
        View tabIndicator = LayoutInflater.from(context).inflate(R.layout.tab_indicator, iTabManager.getTabsViewGroup(), false);
        ((TextView) tabIndicator.findViewById(R.id.title)).setText(label.toUpperCase());
        tabIndicator.findViewById(R.id.badge_icon).setVisibility(View.GONE);
        ImageView iconIsv = tabIndicator.findViewById(R.id.icon);
        if (TabId.HOME == tabId) {
            badgeIcons[0] = (TextView) tabIndicator.findViewById(R.id.badge_icon);
            iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_1));
        } else if (TabId.TRANSFERS == tabId) {
            badgeIcons[1] = (TextView) tabIndicator.findViewById(R.id.badge_icon);
            iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_2));
        } else if (TabId.TEAM == tabId) {
            badgeIcons[2] = (TextView) tabIndicator.findViewById(R.id.badge_icon);
            iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_3));
        } else if (TabId.FINANCES == tabId) {
            badgeIcons[3] = (TextView) tabIndicator.findViewById(R.id.badge_icon);
            iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_4));
        } else if (TabId.SHOP == tabId) {
            badgeIcons[4] = (TextView) tabIndicator.findViewById(R.id.badge_icon);
            iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_5));
        } else if(TabId.MORE == tabId) {
            badgeIcons[5] = (TextView) tabIndicator.findViewById(R.id.badge_icon);
            iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_6));
        }

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId.getValue());
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(tabPlaceHolder);
        return tabSpec;
    }

    /**
     * StateListDrawable uses the first entry that matches, so the empty state set comes last as
     * the fallback, and only the selected state shows the tinted copy.
     */
    private StateListDrawable obtainStateListTabbarIcon(final int idRes) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(idRes));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(idRes));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, obtainTintedDrawable(idRes));
        stateListDrawable.addState(new int[]{}, context.getResources().getDrawable(idRes));
        return stateListDrawable;
    }

    /**
     * Le agrega el color del planeta del usuario al bitmap del recurso indicado
     */
    private Drawable obtainTintedDrawable(final int idRes) {
        final Resources res = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, idRes);
        // Blank bitmap with the same size and pixel config as the icon, drawn on by the canvas
        // below.
        Bitmap bitmapTinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmapTinted);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Needs a loaded user with a planet known to planetsManager; changeTabColor rebuilds the
        // icons when this colour should be applied again.
        paint.setColor(Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor());
        paint.setStyle(Paint.Style.FILL);
        // The radius uses integer division. A 95x95 icon gets centre 47.5,47.5 and radius 47, a
        // disc just inside the edges drawn behind the icon.
        canvas.drawCircle(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f, bitmap.getWidth() / 2, paint);
        // Reset drops the planet colour and its alpha, so the icon is drawn over the disc with its
        // own pixels, keeping only anti-aliasing.
        paint.reset();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return new BitmapDrawable(res, bitmapTinted);
    }

    /**
     * Inverse of getIndexFromTab; any index outside 0 to 5 gives HOME.
     */
    private TabId getTabFromIndex(final int index) {
        switch (index) {
            case 0:
                return TabId.HOME;
            case 1:
                return TabId.TRANSFERS;
            case 2:
                return TabId.TEAM;
            case 3:
                return TabId.FINANCES;
            case 4:
                return TabId.SHOP;
            case 5:
                return TabId.MORE;
        }

        return TabId.HOME;
    }

    /**
     * Rebuilds the icon of every tab so the selected state uses the current planet colour; nothing
     * happens while the tab widget is absent.
     */
    public void changeTabColor() {
        if(tabHost != null && tabHost.getTabWidget() != null) {
            for(int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                View tabIndicator = tabHost.getTabWidget().getChildTabViewAt(i);
                ImageView iconIsv = tabIndicator.findViewById(R.id.icon);
                TabId tabId = getTabFromIndex(i);

                if (TabId.HOME == tabId) {
                    iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_1));
                } else if (TabId.TRANSFERS == tabId) {
                    iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_2));
                } else if (TabId.TEAM == tabId) {
                    iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_3));
                } else if (TabId.FINANCES == tabId) {
                    iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_4));
                } else if (TabId.SHOP == tabId) {
                    iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_5));
                } else if (TabId.MORE == tabId) {
                    iconIsv.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_6));
                }
            }
        }
    }

    /**
     * Opens a screen in the current tab's container and records it on the back stack, so Back or
     * clearFragmentBackStack returns to the earlier screen. With replace, the container's contents
     * are swapped out. Otherwise the new fragment is added on top, and the one below is hidden
     * unless the new fragment reports transparencies, so it stays visible underneath.
     */
    public void changeFragment(final Fragment nextFragment, final boolean replace) {
        Fragment previousFragment = getCurrentFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, 0, R.anim.fade_in, 0);
        // Stacked screens are tagged with their class name; getFragmentByTag relies on this for
        // any screen that is not a tab root.
        String name = nextFragment.getClass().getName();

        if(replace) {
            ft.replace(getTabPlaceHolder(currentTab), nextFragment, name);
        } else {
            // Posted before the add, while Home would still be the current fragment if it is the
            // one being covered.
            stopHomeTimerUpdatesForPerformance();
            // nextFragment must be a CommonFragment here, or the cast throws.
            boolean hasToHidePreviousFragment = previousFragment != null && !((CommonFragment) nextFragment).hasTransparencies();
            if (hasToHidePreviousFragment) {
                ft.hide(previousFragment);
            }
            ft.add(getTabPlaceHolder(currentTab), nextFragment, name);
        }

        ft.addToBackStack(null);
        // Allows the commit after the activity state is saved, at the cost of the change being
        // lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Si home es el fragment actual, emite un evento para avisarle de que se abre
     * un nuevo fragment encima
     */
    private void stopHomeTimerUpdatesForPerformance() {
        if (getCurrentFragment() instanceof Home) {
            EventBus.getDefault().post(new OnOpeningNewFragmentOverHome());
        }
    }

    /**
     * The fragment the manager returns for the current tab's container, which may be a stacked
     * screen from changeFragment rather than the tab's root.
     */
    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(getTabPlaceHolder(currentTab));
    }

    /**
     * Class names of the six root fragments are turned into the tab values they were tagged with
     * in createOrShowFragment; any other name is used as given, matching changeFragment's
     * class-name tags.
     */
    public Fragment getFragmentByTag(final String fragmentName) {
        String tag = fragmentName;
        if (Home.class.getName().equals(fragmentName)) {
            tag = TabId.HOME.getValue();
        } else if (Transfers.class.getName().equals(fragmentName)) {
            tag = TabId.TRANSFERS.getValue();
        } else if (Team.class.getName().equals(fragmentName)) {
            tag = TabId.TEAM.getValue();
        } else if (Finances.class.getName().equals(fragmentName)) {
            tag = TabId.FINANCES.getValue();
        } else if (ShopSelector.class.getName().equals(fragmentName)) {
            tag = TabId.SHOP.getValue();
        } else if (More.class.getName().equals(fragmentName)) {
            tag = TabId.MORE.getValue();
        }
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Null until init has built the tabs; an unknown tab reads slot 0.
     */
    public TextView getBadgeTextView(final TabId tabId) {
        int tabIndex = getIndexFromTab(tabId);
        return badgeIcons[tabIndex];
    }
}
