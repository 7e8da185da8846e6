/*
 * Fragment hosting the friends section: a tabbed ViewPager of sections, an add-friends button, an
 * ad banner, and the Facebook flows behind them. onCreateView binds the views, and
 * onActivityCreated builds the pager, creates the FriendsPresenter and then hooks the button to
 * it. The presenter calls back through FriendsView, for example to log in, to open Facebook game
 * requests or to launch the HelpReward overlay. That overlay's Continue action returns here
 * through HelpReward.Callback.
 */
package com.fennenex.core.friends.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.friends.OnGetHelps;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.friends.customviews.helpreward.HelpReward;
import com.fennenex.core.friends.host.adapter.FriendsSectionAdapter;
import com.fennenex.core.friends.host.presenter.FriendsPresenter;
import com.fennenex.core.friends.host.presenter.FriendsPresenterImpl;
import com.fennenex.core.friends.host.presenter.FriendsView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class Friends extends CommonFragment implements FriendsView, HelpReward.Callback {
    private TextView tvSection;
    private TabLayout pagerIndicator;
    private ViewPager viewPager;
    private Button btAddFriends;
    private FMBanner fmBanner;
    private FriendsPresenter presenter;

    public static Friends newInstance() {
        Friends friends = new Friends();
        return friends;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friends, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        tvSection = view.findViewById(R.id.cabecera_02_tv_seccion);
        pagerIndicator = view.findViewById(R.id.friends_psts_indicator);
        viewPager = view.findViewById(R.id.friends_viewpager);
        btAddFriends = view.findViewById(R.id.your_friends_bt_add_friends);
        fmBanner = view.findViewById(R.id.adview);
    }

    /**
     * Runs after onCreateView, so the bound views exist. The presenter is created before the
     * listeners are hooked because the click lambda dereferences it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
        presenter = new FriendsPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        hookAddFriendsListener();
    }

    private void hookAddFriendsListener() {
        btAddFriends.setOnClickListener(view -> presenter.onAddFriendsButtonClick());
    }

    private void initViewPager() {
        FriendsSectionAdapter adapter = new FriendsSectionAdapter(getChildFragmentManager());
        // Keeps one page on each side of the current one alive. The TabLayout takes its tabs from
        // the adapter's page titles and is tinted with the personalized color.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        pagerIndicator.setupWithViewPager(viewPager);
        pagerIndicator.setSelectedTabIndicatorColor(Functions.getPersonalizedColor());
    }

    @Override
    public void setSectionTitle(String text) {
        tvSection.setText(text);
    }

    @Override
    public void setAddFriendsText(String text) {
        btAddFriends.setText(text);
    }

    @Override
    public void addFacebookFriends() {
        // Assumes the hosting activity is a MainActivity. The Facebook ids of the selected friends
        // are passed to the presenter.
        MainActivity activity = (MainActivity) getActivity();
        FacebookManager facebookManager = activity.getFacebookManager();
        facebookManager.addFacebookFriendsGameRequests(getActivity(), new FacebookManager.GenericCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> friendFacebookIds) {
                // Skips the result while no presenter exists.
                if (presenter == null) return;
                presenter.onNewFriendsAdded(friendFacebookIds);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void showNewFriendsConfirmationDialog(String title, String message) {
        // The builder returned for DialogType.BASIC is cast to BasicBuilder, so the factory must
        // return that type for BASIC.
        final BasicBuilder dialog = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        dialog.setEmployeeImage(employeeManager.getFinance());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOKButton(null, null);
        dialog.show();
    }

    @Override
    public void doFacebookLogin() {
        MainActivity activity = (MainActivity) getActivity();
        FacebookManager facebookManager = activity.getFacebookManager();
        facebookManager.loginWithCallback(getActivity(), new FacebookManager.GenericCallback() {
            @Override
            public void onSuccess(Object data) {
                presenter.onFacebookUserConnected();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Event handler for OnGetHelps that passes the event's gift item on to the presenter.
     */
    public void onEventMainThread(OnGetHelps onGetHelps) {
        presenter.onGetHelps(onGetHelps.getGiftItem());
    }

    public void onEvent(UpdateBanner publicidad) {
        presenter.onEventUpdateBanner();
    }

    @Override
    public void launchHelpReward(GiftItem item) {
        // Passing this as the callback routes the overlay's Continue action to addFacebookFriends
        // here. The context must be a MainActivity because HelpReward.closeView casts it. The item
        // is loaded before setLayer shows the overlay.
        HelpReward helpReward = new HelpReward(miInterfaz.getActivity(), this);
        helpReward.loadGiftItem(item);
        miInterfaz.setLayer(helpReward);
    }

    @Override
    public void loadAd() {
        // The banner is only requested when no tutorial sequence is pending and the layout
        // contains the adview, since findViewById returns null when it does not.
        if (!TutorialManager.getInstance().hasUndoneSequence() && fmBanner != null) {
            fmBanner.loadAd(AdLocation.FANS);
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
