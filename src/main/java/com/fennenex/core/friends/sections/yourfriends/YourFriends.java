/*
 * Fragment listing the user's Facebook friends in a RecyclerView inside a SwipeRefreshLayout, with
 * a separate layer shown while not connected. It acts as a passive view. Adapter clicks, the
 * Facebook button, swipes and OnFacebookConnected events are forwarded to YourFriendsPresenter.
 * The presenter calls back the show, hide, set and launch methods. onCreateView binds the widgets
 * and onActivityCreated configures them before creating the presenter, so the presenter's first
 * calls find them ready. Team profiles and match results open as new fragments through
 * miInterfaz.cambiarDeFragment.
 */
package com.fennenex.core.friends.sections.yourfriends;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.busevents.friends.OnFacebookConnected;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.friends.sections.yourfriends.adapter.FacebookFriendsAdapter;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.friends.sections.yourfriends.presenter.YourFriendsPresenter;
import com.fennenex.core.friends.sections.yourfriends.presenter.YourFriendsPresenterImpl;
import com.fennenex.core.friends.sections.yourfriends.presenter.YourFriendsView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Data;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.views.FontTextView;
import com.fennenex.view.button.Button;

import java.util.List;

import org.json.JSONObject;

public class YourFriends extends CommonFragment implements YourFriendsView, FacebookFriendsAdapter.Callback, SwipeRefreshLayout.OnRefreshListener
{
    private YourFriendsPresenter presenter;
    private RecyclerView recyclerView;
    private FacebookFriendsAdapter adapter;
    private TextView tvConnectFacebook;
    private Button btFacebook;
    private FontTextView ftvExtraCoins;
    private FontTextView ftvCoins;
    private RelativeLayout rlUnconnectedLayer;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static YourFriends newInstance()
    {
        return new YourFriends();
    }

    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.your_friends, container, false);
        // Every widget field, tvNoFriends included, is assigned here. Any view method called
        // before onCreateView would hit a null field.
        bindViews(new Views(view));
        return view;
    }

    private void bindViews(Views v)
    {
        recyclerView = (RecyclerView) v.get(R.id.your_friends_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) v.get(R.id.your_friends_srl);
        tvConnectFacebook = (TextView) v.get(R.id.your_friends_tv_connect_facebook);
        btFacebook = (Button) v.get(R.id.your_friends_bt_facebook);
        ftvExtraCoins = (FontTextView) v.get(R.id.your_friends_ftv_extra_coins);
        ftvCoins = (FontTextView) v.get(R.id.your_friends_ftv_coins);
        rlUnconnectedLayer = (RelativeLayout) v.get(R.id.your_friends_rl_unconnected_layer);
        tvNoFriends = (TextView) v.get(R.id.your_friends_tv_no_friends);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The list and the refresh layout are configured before the presenter exists, since
        // initialize may immediately refresh friends or show loading.
        initRecyclerView();
        initSwipeRefreshLayout();
        presenter = new YourFriendsPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // The button listener is hooked after initialize, so a click always finds a ready
        // presenter.
        hookListeners();
    }

    private void hookListeners()
    {
        hookConnectFacebookListener();
    }

    private void hookConnectFacebookListener()
    {
        btFacebook.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                presenter.onFacebookButtonClick();
            }
        });
    }

    private void initSwipeRefreshLayout()
    {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
    }

    private void initRecyclerView()
    {
        // A 60dp dimension is converted to pixels for the current screen and passed to the adapter
        // as the row button height.
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen._60dp);
        adapter = new FacebookFriendsAdapter(this, buttonHeight);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getCustomContext());
        recyclerView.setLayoutManager(layoutManager);
        // Changes to the list contents do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshFriends(List<FacebookFriend> friends)
    {
        adapter.refreshFriends(friends);
    }

    @Override
    public void onTeamProfileButtonClick(FacebookFriend facebookFriend)
    {
        // The adapter reports the click here and the presenter decides. On success it calls back
        // launchTeamProfile.
        presenter.onTeamProfileButtonClick(facebookFriend);
    }

    @Override
    public void launchTeamProfile(FacebookFriend facebookFriend) {
        FichaEquipo fichaEquiposRivales = new FichaEquipo();
        Bundle bundle = new Bundle();
        // FichaEquipo reads these argument keys: a rival flag, the franchise id, the team id and
        // the raw server string. Renaming a key on one side breaks the profile.
        bundle.putBoolean("rival", true);
        bundle.putInt("id_franquicia", facebookFriend.getFranchiseId());
        bundle.putInt("id", facebookFriend.getId());
        bundle.putString("server", facebookFriend.getServerRaw());
        fichaEquiposRivales.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fichaEquiposRivales);
    }

    @Override
    public void onChallengeButtonClick(FacebookFriend facebookFriend)
    {
        presenter.onChallengeButtonClick(facebookFriend);
    }

    @Override
    public void showNotEnoughLevelDialog(final FacebookFriend facebookFriend, String title, String message)
    {
        // The cast relies on DialogType.BASIC producing a BasicBuilder.
        final BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        builder.setEmployeeImage(employeeManager.getCoach());
        builder.setTitle(title);
        builder.setMessage(message);
        // The builder is final so the listener can dismiss it. OK then tells the presenter,
        // passing the same friend. Cancel gets a null listener.
        builder.setOKButton(null, new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                builder.dismiss();
                presenter.onNotEnoughLevelDialogConfirmButtonClick(facebookFriend);
            }
        });
        builder.setCancelButton(null, null);
        builder.show();
    }

    @Override
    public void launchMatchResult(JSONObject json) {
        RetosResultado fragment = new RetosResultado();
        Bundle bundle = new Bundle();
        // Only the "Matches" object of the response is serialized and passed under the "data" key.
        bundle.putString("data", Data.getInstance(json).getJSONObject("Matches").toJSONObject().toString());
        fragment.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void onRefresh()
    {
        presenter.onSwipeRefresh();
    }

    @Override
    public void showLoading()
    {
        // The refresh state is set from a runnable posted to the widget rather than directly. The
        // field is re-checked when the runnable runs.
        swipeRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (swipeRefreshLayout == null) return;

                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading()
    {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setConnectWithFacebookText(String text)
    {
        tvConnectFacebook.setText(text);
    }

    @Override
    public void setFacebookButtonText(String text)
    {
        btFacebook.setText(text);
    }

    @Override
    public void setExtraCoinsText(String text)
    {
        ftvExtraCoins.setText(text);
    }

    @Override
    public void setCoinsText(String text)
    {
        ftvCoins.setText(text);
    }

    @Override
    public void hideConnectedLayer()
    {
        // The connected layer is the swipe layout itself, so hiding it also hides the list and
        // spinner.
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUnconnectedLayer()
    {
        rlUnconnectedLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnconnectedLayer()
    {
        rlUnconnectedLayer.setVisibility(View.GONE);
    }

    @Override
    public void showConnectedLayer()
    {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity must be MainActivity, since its FacebookManager performs the login.
     */
    @Override
    public void doFacebookLogin()
    {
        ((MainActivity) getActivity()).getFacebookManager().loginWithCallback(getActivity(), new FacebookManager.GenericCallback()
        {
            // A successful login notifies the presenter exactly as an OnFacebookConnected event
            // does. onError does nothing, so a failed login leaves the screen unchanged.
            @Override
            public void onSuccess(Object data)
            {
                presenter.onFacebookUserConnected();
            }

            @Override
            public void onError()
            {

            }
        });
    }

    /**
     * Receives the OnFacebookConnected event and routes it to the same presenter method as a
     * successful login here.
     */
    public void onEventMainThread(OnFacebookConnected event)
    {
        presenter.onFacebookUserConnected();
    }

    //Sin amigos todavía
    private TextView tvNoFriends;

    @Override
    public void hideNoFriendsText() {
        tvNoFriends.setVisibility(View.GONE);
    }

    @Override
    public void showNoFriendsText() {
        tvNoFriends.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoFriendsText(String text) {
        tvNoFriends.setText(text);
    }
}
