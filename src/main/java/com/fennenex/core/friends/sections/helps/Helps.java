/*
 * Fragment that lists help entries in a RecyclerView inside a pull-to-refresh layout, and acts as
 * the view for a HelpsPresenter. onCreateView binds the widgets. onActivityCreated then wires the
 * adapter and refresh layout, creates and initializes the presenter, and only after that attaches
 * the button listeners. Pull-to-refresh, the two buttons and the EventBus callbacks for Facebook
 * connection and friend updates are all forwarded to the presenter. The presenter drives the
 * display back through the HelpsView methods, and it asks for a Facebook confirmation whose
 * success is reported back with notifyHelpFriendRequest.
 */
package com.fennenex.core.friends.sections.helps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.busevents.friends.OnFacebookConnected;
import com.fennenex.busevents.friends.OnFacebookFriendsUpdated;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.friends.sections.helps.adapter.HelpAdapter;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.core.friends.sections.helps.presenter.HelpsPresenter;
import com.fennenex.core.friends.sections.helps.presenter.HelpsPresenterImpl;
import com.fennenex.core.friends.sections.helps.presenter.HelpsView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

import java.util.List;

public class Helps extends CommonFragment implements HelpsView, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private HelpAdapter adapter;
    private Button btSelectAll, btAccept;
    private HelpsPresenter presenter;
    private TextView tvNoHelps;
    private LinearLayout llButtonsLayer;

    public static Helps newInstance() {
        Helps helps = new Helps();
        return helps;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.helps, container, false);
        Views views = new Views(view);
        bindViews(views);

        return view;
    }

    private void bindViews(Views views) {
        recyclerView = (RecyclerView) views.get(R.id.helps_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) views.get(R.id.helps_srl);
        btAccept = (Button) views.get(R.id.helps_bt_accept);
        btSelectAll = (Button) views.get(R.id.helps_bt_select_all);
        tvNoHelps = (TextView) views.get(R.id.helps_tv_no_helps);
        llButtonsLayer = (LinearLayout) views.get(R.id.helps_ll_buttons_layer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initializeRecyclerView();
        initSwipeRefreshLayout();

        // The adapter and refresh layout are set up first, so refreshHelps, showLoading and
        // hideLoading have their widgets ready if the presenter calls them during initialize.
        presenter = new HelpsPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // Listeners are attached after the presenter exists, because both click handlers call it.
        hookListeners();
    }

    private void hookListeners() {
        hookSelectAllListener();
        hookAcceptListener();
    }

    private void hookAcceptListener() {
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAcceptButtonClick();
            }
        });
    }

    private void hookSelectAllListener() {
        btSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSelectAllButtonClick();
            }
        });
    }

    private void initializeRecyclerView() {
        // The pixel size is passed to the adapter, which puts it into the avatar picture URL as
        // width and height.
        int avatarSize = this.getResources().getDimensionPixelSize(R.dimen._30dp);
        adapter = new HelpAdapter(avatarSize);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * By the EventBus naming convention this runs on the main thread when an OnFacebookConnected
     * event reaches this subscriber, for example one posted by
     * FriendsPresenterImpl.onFacebookUserConnected.
     */
    public void onEventMainThread(OnFacebookConnected facebookConnected) {
        presenter.onFacebookConnected();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
    }

    @Override
    public void onRefresh() {
        presenter.onSwipeRefresh();
    }

    @Override
    public void showLoading() {
         // setRefreshing(true) is deferred to the view's message queue so it runs after the
         // current pass; the runnable checks the field again before use.
         swipeRefreshLayout.post(new Runnable() {
             @Override
             public void run() {
                 if (swipeRefreshLayout == null) return;

                 swipeRefreshLayout.setRefreshing(true);
             }
         });
    }

    @Override
    public void hideLoading() {
        // Runs at once, unlike showLoading, so a hide queued before a pending show is undone when
        // that show runs.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshHelps(List<HelpEntity> helps) {
        adapter.refreshHelps(helps);
    }

    public void onEventMainThread(OnFacebookFriendsUpdated event){
                presenter.onFacebookFriendsUpdated();
    }

    @Override
    public void setSelectAllButtonText(String selectAllText) {
        btSelectAll.setText(selectAllText);
    }

    @Override
    public void setAcceptButtonText(String acceptText) {
        btAccept.setText(acceptText);
    }

    @Override
    public List<HelpEntity> getCheckedHelps() {
        return adapter.getCheckedHelps();
    }

    @Override
    public void sendHelpRequestFacebookConfirmation(String message, final HelpEntity helpEntity, final List<HelpEntity> processedHelps) {
        // Requires the host activity to be a MainActivity, since the FacebookManager is taken from
        // it.
        MainActivity mainActivity = (MainActivity) getActivity();
        FacebookManager facebookManager = mainActivity.getFacebookManager();

        facebookManager.sendHelpRequestFacebookConfirmation(getActivity(),
                helpEntity.getFacebookRequestId(),
                helpEntity.getFacebookFriendId(),
                message,
                new FacebookManager.GenericCallback<Object>() {
                    @Override public void onSuccess(Object model) {
                        // Only on success is the presenter told which helps were processed;
                        // onError is empty, so a failed confirmation leaves the presenter
                        // uninformed.
                        presenter.notifyHelpFriendRequest(processedHelps);
                    }
                    @Override public void onError() { }
                }
        );
    }

    @Override
    public void showOnProcessedRequestsDialog(String title, String message) {
        // miInterfaz and employeeManager are inherited from CommonFragment; the builder is cast to
        // BasicBuilder to reach its image, title and message setters.
        BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(null, null);
        basicBuilder.show();
    }

    @Override
    public void setNoHelpsText(String noHelpsText) {
        tvNoHelps.setText(noHelpsText);
    }

    @Override
    public void hideNoHelps() {
        tvNoHelps.setVisibility(View.GONE);
    }

    @Override
    public void showNoHelps() {
        tvNoHelps.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtonsLayer() {
        // INVISIBLE keeps the buttons' space in the layout, whereas the empty-state text uses GONE
        // and frees its space.
        llButtonsLayer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showButtonsLayer() {
        llButtonsLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

}
