/*
 * Grid screen of extra sections: a fragment that builds a three-column RecyclerView of items,
 * hands item clicks to MorePresenterImpl and carries out whatever navigation the presenter
 * chooses, either by swapping fragments or by adding layers through miInterfaz. The presenter is
 * created once the activity exists. Its initialization is posted onto the list view's queue, so
 * the adapter exists before any items are loaded. EventBus events for badges, Play Games status
 * and banner refresh go to the presenter, and the banner ad reloads whenever the fragment is shown
 * again.
 */
package com.fennenex.core.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.Newspaper;
import com.fennenex.core.R;
import com.fennenex.core.Soporte;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.help.Help;
import com.fennenex.core.messages.Messages;
import com.fennenex.core.more.adapter.MoreAdapter;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.more.model.MoreItemType;
import com.fennenex.core.more.presenter.MoreNavigator;
import com.fennenex.core.more.presenter.MorePresenter;
import com.fennenex.core.more.presenter.MorePresenterImpl;
import com.fennenex.core.more.presenter.MoreView;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.settings.Settings;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.GridHorizontalSpacingDecorator;
import com.fennenex.view.FMBanner;
import com.fennenex.view.fantasypoints.FantasyPoints;
import com.fennenex.view.helplayer.model.HelpType;

import java.util.List;

import org.json.JSONArray;

/**
 * Acts as view, adapter callback and navigator, and is passed to the presenter through its
 * constructor and through setView.
 */
public class More extends CommonFragment implements MoreView, MoreAdapter.MoreAdapterCallback, MoreNavigator {

    private Views views;
    private MorePresenter presenter;
    private MoreAdapter moreAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the layout inflated in onCreateView, which has already run by now.
        views = new Views(getView());

        presenter = new MorePresenterImpl(this);
        presenter.setView(this);

        // Deferring to the RecyclerView's queue makes initializeAdapter run before
        // presenter.initialize, so loadItems finds moreAdapter set.
        views.get(R.id.more_rv).post(() -> {
            initializeAdapter();
            presenter.initialize();
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding and showing the fragment doesn't run onActivityCreated again, so the ad is
        // reloaded here when the fragment reappears.
        if (!hidden) {
            loadAd();
        }
    }

    private void initializeAdapter() {
        RecyclerView rv = views.get(R.id.more_rv);
        // Returns without creating the adapter when the list isn't in the layout.
        if (rv == null) return;
        rv.setLayoutManager(new GridLayoutManager(getCustomContext(), 3));
        // The decorator gets the same span count, 3, as the grid layout manager, so spacing
        // matches the columns.
        rv.addItemDecoration(new GridHorizontalSpacingDecorator(3));
        // Tells RecyclerView that adapter changes don't resize the list itself, so it can skip a
        // full relayout on item updates.
        rv.setHasFixedSize(true);
        moreAdapter = new MoreAdapter(this);
        rv.setAdapter(moreAdapter);
    }

    @Override
    public void setTitleSection(String title) {
        // Does nothing when the header text view isn't in the layout.
        if (views.get(R.id.cabecera_02_tv_seccion) == null) return;
        TextView tv = views.get(R.id.cabecera_02_tv_seccion);
        tv.setText(title);
    }

    @Override
    public void loadItems(List<MoreItem> moreItems) {
        // Relies on initializeAdapter having run, which the posted block in onActivityCreated
        // guarantees.
        moreAdapter.loadItems(moreItems);
    }

    @Override
    public void onItemClicked(MoreItemType moreItemType) {
        presenter.onItemClicked(moreItemType);
    }

    @Override
    public void launchMessages() {
        Messages messagesFragment = Messages.newInstance();
        miInterfaz.cambiarDeFragment(messagesFragment);
    }

    @Override
    public void launchMyAccount() {
        MyAccount myAccountFragment = new MyAccount();
        miInterfaz.cambiarDeFragment(myAccountFragment);
    }

    @Override
    public void launchTeamFile(FichaEquipo teamFileFragment) {
        miInterfaz.cambiarDeFragment(teamFileFragment);
    }

    @Override
    public void launchSupport() {
        Soporte soporteFragment = new Soporte();
        miInterfaz.cambiarDeFragment(soporteFragment);
    }

    @Override
    public void launchHelp(HelpType helpType) {
        Help helpFragment = Help.newInstance(helpType);
        miInterfaz.cambiarDeFragment(helpFragment);
    }

    @Override
    public void launchNewspaper(JSONArray jsonArray) {
        // Newspaper is not swapped in as a fragment: it is built with miInterfaz and the JSON
        // array and shown directly.
        Newspaper newspaper = new Newspaper(miInterfaz, jsonArray);
        newspaper.show();
    }

    @Override
    public void launchSettings() {
        Settings settingsFragment = new Settings();
        miInterfaz.cambiarDeFragment(settingsFragment);
    }

    @Override
    public void launchFantasyPoints() {
        // Added as a layer instead of a fragment; its callback removes the layer by the id it
        // hands back.
        FantasyPoints fantasyPoints = new FantasyPoints(getCustomContext(), id -> miInterfaz.removeLayerById(id));
        miInterfaz.setLayer(fantasyPoints);
    }

    @Override
    public void launchFans() {
        miInterfaz.cambiarDeFragment(Fans.newInstance());
    }

    @Override
    public void showPlayGamesLoginDialog(int playGamesStatusLayoutId, String message, String okButtonText) {
        // The cast relies on DialogType.BASIC giving a BasicBuilder.
        BasicBuilder dialogBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        dialogBuilder.setMessage(message);
        // OK dismisses the dialog first, then passes the layout id it was given back to the
        // presenter.
        dialogBuilder.setOKButton(okButtonText, view -> {
            dialogBuilder.dismiss();
            presenter.onYesPlayLoginDialogClicked(playGamesStatusLayoutId);

        });
        // Cancel has no listener, so the presenter isn't told when the dialog is declined.
        dialogBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        dialogBuilder.show();
    }

    /**
     * EventBus calls onEvent methods on the posting thread, e.g. after MessagesPresenterImpl posts
     * UpdateBadgesMore once it has stored the unread count.
     */
    public void onEvent(UpdateBadgesMore event) {
        presenter.onUpdateBadgesMore();
    }

    public void onEvent(UpdatePlayGamesStatus event) {
        presenter.onPlayGamesStatus(event.getType());
    }

    @Override
    public void updateMessagesBadge(int number) {
        moreAdapter.updateMessagesBadgeNumber(number);
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the UI thread, whatever thread
     * posted UpdateBanner.
     */
    public void onEventMainThread(UpdateBanner event) {
        presenter.onEventUpdateBanner();
    }

    @Override
    public void loadAd() {
        // Requests a banner for the MORE ad location.
        FMBanner adBanner = views.get(R.id.adview);
        adBanner.loadAd(AdLocation.MORE);
    }

    @Override
    public void launchTutorial(CommonFragment fragment) {
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
