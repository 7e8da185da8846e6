/*
 * Drives the "more" menu: initialize() takes the view from the base class, sets the title, loads
 * the ad, builds the item list, pushes the unread badge and maybe starts the tutorial. Taps arrive
 * as MoreItemType values and are dispatched to the navigator, to a newspaper fetch whose callback
 * navigates, or to Play Games screens. When the user is not signed in to Play Games, a dialog is
 * shown carrying a type code. Accepting it stores the code and starts login, and a later status of
 * 1 opens the stored screen. isWaitingLoginCallback and loginCallbackType carry this pending
 * request between those calls.
 */
package com.fennenex.core.more.presenter;

import android.os.Bundle;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.more.interactor.LoadNewspaper;
import com.fennenex.core.more.interactor.LoadNewspaperImpl;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.more.model.MoreItemType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.view.helplayer.model.HelpType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MorePresenterImpl extends BasePresenterImpl implements MorePresenter, LoadNewspaper.LoadNewspaperCallback {

    /**
     * Set only in initialize(), so every method using it requires initialize() to have run first.
     */
    private MoreView view;

    /**
     * Type codes sent with the login dialog and returned through onYesPlayLoginDialogClicked to
     * choose the screen after sign-in.
     */
    private static final int LEADERBOARDS = 0;
    private static final int ACHIEVEMENTS = 1;

    /**
     * True only between accepting the login dialog and showing the requested screen, so sign-ins
     * that did not come from that dialog open nothing.
     */
    private boolean isWaitingLoginCallback;
    private int loginCallbackType;

    private List<MoreItem> moreItems;
    private MoreNavigator navigator;

    public MorePresenterImpl(MoreNavigator navigator) {
        this.navigator = navigator;
        this.isWaitingLoginCallback = false;
    }

    @Override
    public void initialize() {
        view = (MoreView) super.view;
        loadTexts();
        view.loadAd();
        loadMoreItems();
        onUpdateBadgesMore();
        loadTutorial();
    }

    private void loadTutorial() {
        boolean isInvestigadorActive = TutorialManager.getInstance().hasLayerOnScreen();
        // Starts the tutorial only if a sequence is still undone and no layer is already on
        // screen.
        if (TutorialManager.getInstance().hasUndoneSequence() && !isInvestigadorActive) {
            view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
        }
    }

    /**
     * Rebuilds the list from scratch on each call; insertion order is display order, with HELP
     * first and the two Play Games entries only when supported, so FANS sits at index 5 or 3.
     */
    private void loadMoreItems() {
        this.moreItems = new ArrayList<>();

        addHelp();

        if (PlayGames.getInstance().isSupported(view.getActivity())) {
            addAchievementsItem();
            addLeaderboardItem();
        }

        addTeamFile();
        addFantasyPoints();
        addFans();
        addMyAccount();
        addMessages();
        addNewspaper();
        addSettings();
        addSupport();
        view.loadItems(moreItems);
    }

    private void addFans() {
        MoreItem item = new MoreItem(MoreItemType.FANS);
        item.setTitle(Lang.get("seccion", "socios"));
        item.setResourceId(R.drawable.icon_fans);
        moreItems.add(item);
    }

    private void addAchievementsItem() {
        MoreItem item = new MoreItem(MoreItemType.ACHIEVEMENTS);
        item.setTitle(Lang.get("seccion", "logros"));
        item.setResourceId(R.drawable.icon_achievements);
        moreItems.add(item);
    }

    private void loadTexts() {
        loadTitleSection();
    }

    private void loadTitleSection() {
        view.setTitleSection(Lang.get("seccion", "mas"));
    }

    private void addSupport() {
        MoreItem item = new MoreItem(MoreItemType.SUPPORT);
        item.setTitle(Lang.get("seccion", "soporte"));
        item.setResourceId(R.drawable.icon_soporte_android);
        moreItems.add(item);
    }

    private void addHelp() {
        MoreItem item = new MoreItem(MoreItemType.HELP);
        item.setTitle(Lang.get("seccion", "ayuda"));
        item.setResourceId(R.drawable.icon_ayuda_android);
        moreItems.add(item);
    }

    private void addSettings() {
        MoreItem item = new MoreItem(MoreItemType.SETTINGS);
        item.setTitle(Lang.get("seccion", "ajustes"));
        item.setResourceId(R.drawable.icon_ajustes_android);
        moreItems.add(item);
    }

    private void addNewspaper() {
        MoreItem item = new MoreItem(MoreItemType.NEWSPAPER);
        item.setTitle(Lang.get("seccion", "periodico"));
        item.setResourceId(R.drawable.icon_news_android);
        moreItems.add(item);
    }

    private void addMessages() {
        MoreItem item = new MoreItem(MoreItemType.MESSAGES);
        item.setTitle(Lang.get("seccion", "mensajes"));
        item.setResourceId(R.drawable.icon_mensajes_android);
        moreItems.add(item);
    }

    private void addMyAccount() {
        MoreItem item = new MoreItem(MoreItemType.MY_ACCOUNT);
        item.setTitle(Lang.get("seccion", "mi_cuenta"));
        item.setResourceId(R.drawable.icon_mi_cuenta_android);
        moreItems.add(item);
    }

    private void addFantasyPoints() {
        MoreItem item = new MoreItem(MoreItemType.FANTASY_POINTS);
        item.setTitle(Lang.get("seccion", "tabla_puntos"));
        item.setResourceId(R.drawable.icon_tabla_android);
        moreItems.add(item);
    }

    private void addTeamFile() {
        MoreItem item = new MoreItem(MoreItemType.TEAM_FILE);
        item.setTitle(Lang.get("seccion", "ficha_equipo"));
        item.setResourceId(R.drawable.icon_ficha_android);
        moreItems.add(item);
    }

    private void addLeaderboardItem() {
        MoreItem item = new MoreItem(MoreItemType.LEADERBOARD);
        item.setTitle(Lang.get("seccion", "ranking"));
        item.setResourceId(R.drawable.icon_leaderboards);
        moreItems.add(item);
    }

    @Override
    public void onItemClicked(MoreItemType type) {
        // Every MoreItemType value has a branch; a null type falls through and does nothing.
        if (MoreItemType.MESSAGES == type) {
            navigator.launchMessages();
        } else if (MoreItemType.MY_ACCOUNT == type) {
            navigator.launchMyAccount();
        } else if (MoreItemType.TEAM_FILE == type) {
            launchTeamFile();
        } else if (MoreItemType.SUPPORT == type) {
            navigator.launchSupport();
        } else if (MoreItemType.HELP == type) {
            launchHelp();
        } else if (MoreItemType.NEWSPAPER == type) {
            loadNewspaper();
        } else if (MoreItemType.SETTINGS == type) {
            navigator.launchSettings();
        } else if (MoreItemType.FANTASY_POINTS == type) {
            navigator.launchFantasyPoints();
        } else if (MoreItemType.LEADERBOARD == type) {
            launchLeaderboard();
        } else if (MoreItemType.ACHIEVEMENTS == type) {
            launchAchievements();
        } else if (MoreItemType.FANS == type) {
            navigator.launchFans();
        }
    }

    private void loadNewspaper() {
        // A fresh interactor per tap, with this presenter as callback; navigation waits for
        // onNewspaperLoaded.
        new LoadNewspaperImpl().execute(this);
    }

    @Override
    public void onNewspaperLoaded(final JSONArray newspaper) {
        navigator.launchNewspaper(newspaper);
    }

    private void launchAchievements() {
        // Signed-in users go straight to the Play Games screen; others get the dialog tagged with
        // ACHIEVEMENTS so the choice survives the login round trip.
        if (PlayGames.getInstance().isSignedIn()) {
            PlayGames.getInstance().showAchievements(view.getActivity());
        } else {
            showPlayGamesLoginDialog(ACHIEVEMENTS);
        }
    }

    private void launchLeaderboard() {
        if (PlayGames.getInstance().isSignedIn()) {
            PlayGames.getInstance().showLeaderboards(view.getActivity());
        } else {
            showPlayGamesLoginDialog(LEADERBOARDS);
        }
    }

    private void showPlayGamesLoginDialog(int type) {
        String title = Lang.get("alertas", "play_games");
        String description = Lang.get("comun", "btn_aceptar");

        view.showPlayGamesLoginDialog(type, title, description);
    }

    private void launchHelp() {
        navigator.launchHelp(HelpType.HELP);
    }

    private void launchTeamFile() {
        // The team file screen receives its arguments in a Bundle: "rival" is false, and
        // "id_franquicia" and "id" come from the current user.
        FichaEquipo pageFragment = new FichaEquipo();
        Bundle bundle = new Bundle();
        bundle.putBoolean("rival", false);
        bundle.putInt("id_franquicia", UserManager.getInstance().getUser().getFranchiseId());
        bundle.putInt("id", UserManager.getInstance().getUser().getId());
        pageFragment.setArguments(bundle);

        navigator.launchTeamFile(pageFragment);
    }

    @Override
    public void onYesPlayLoginDialogClicked(int type) {
        // The type is stored before login() is called, so it is already there when
        // onPlayGamesStatus reports the result.
        isWaitingLoginCallback = true;
        loginCallbackType = type;
        PlayGames.getInstance().login();
    }

    @Override
    public void onPlayGamesStatus(int status) {
        // Only status 1 proceeds; any other status leaves the pending request set, so a later
        // status 1 still opens the stored screen.
        if (1 == status) {
            onPlayGamesSiginSucceeded();
        }
    }

    private void onPlayGamesSiginSucceeded() {
        if (!isWaitingLoginCallback) {
            return;
        }

        // For example, accepting the dialog raised from the leaderboard item stores 0, and this
        // branch shows leaderboards once sign-in succeeds.
        if (loginCallbackType == LEADERBOARDS) {
            PlayGames.getInstance().showLeaderboards(view.getActivity());
        } else if (ACHIEVEMENTS == loginCallbackType) {
            PlayGames.getInstance().showAchievements(view.getActivity());
        }

        // Cleared after showing, so a repeated status 1 opens nothing more.
        isWaitingLoginCallback = false;
    }

    @Override
    public void onUpdateBadgesMore() {
        // Reads the unread count from the current user each time, so the badge reflects the latest
        // stored value.
        view.updateMessagesBadge(UserManager.getInstance().getUser().getUnreadMessagesCount());
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd();
    }
}
