/*
 * Shows the user's players whose contracts can be renewed, in a swipe-to-refresh list with four
 * position filters. Every user action goes to UserRenewalsFragmentPresenterImpl, which drives the
 * screen back through the view methods. The real layout is inflated under a safe id and handed to
 * miInterfaz as a layer, while the fragment itself returns an empty placeholder. onCreateView must
 * run before onActivityCreated so that the view holder exists when the adapter, presenter and
 * listeners are wired. The layer is removed again in onDestroyView.
 */
package com.fennenex.core.renewals.userrenewals;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.renewals.userrenewals.adapter.UserRenewalsAdapter;
import com.fennenex.core.renewals.userrenewals.presenter.UserRenewalsFragmentPresenter;
import com.fennenex.core.renewals.userrenewals.presenter.UserRenewalsFragmentPresenterImpl;
import com.fennenex.core.renewals.userrenewals.presenter.UserRenewalsFragmentView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.data.LayoutIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserRenewalsFragment extends CommonFragment implements UserRenewalsFragmentView, UserRenewalsAdapter.Callback {
    private UserRenewalsFragmentPresenter presenter;

    private UserRenewalsFragmentViewHolder viewHolder;
    private UserRenewalsAdapter adapter;

    /**
     * Id that tags the inflated layer so miInterfaz can find it and remove it; it is set in
     * onCreateView.
     */
    private int safeLayoutId;

    public static UserRenewalsFragment newInstance() {
        return new UserRenewalsFragment();
    }

    @Override
    public boolean isFullScreenFragment(){
        // The fragment counts as full screen only while its layer is still registered with
        // miInterfaz.
        return miInterfaz.getLayerById(safeLayoutId) != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks LayoutIds for the id the layer is tagged with; the same id is later used to look
        // the layer up and to remove it.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.userrenewals);
        View layout = inflater.inflate(R.layout.userrenewals, container, false);
        layout.setId(safeLayoutId);
        viewHolder = new UserRenewalsFragmentViewHolder(layout);
        // The real content lives in this layer, so the holder is built from it and not from the
        // view returned below.
        miInterfaz.setLayer(layout);
        // The fragment's own view is a separate layout inflated from R.layout.vacio.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wiring comes first, so the presenter has its view and the adapter exists before
        // initialize runs.
        initializeFragment();
        presenter.initialize();
    }

    private void initializeFragment(){
        initializeAdapter();
        presenter = new UserRenewalsFragmentPresenterImpl();
        presenter.setView(this);
        hookListener();
    }

    private void initializeAdapter() {
        // The layout manager and divider need the activity as context; if there is none, nothing
        // is set up and adapter stays null.
        if (getActivity() == null)
            return;

        adapter = new UserRenewalsAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        // Replaces the default divider with the basic_item_divider drawable.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.basic_item_divider));

        viewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
    }

    private void hookListener() {
        // Each control calls one presenter method; the lambdas read presenter only when fired, and
        // it is already set by the time listeners are hooked.
        viewHolder.ivClose.setOnClickListener(view -> presenter.onCloseButtonClick());
        viewHolder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.onSwipeRefresh());
        viewHolder.ivFilterDefense.setOnClickListener(view -> presenter.onFilterDefenseButtonClick());
        viewHolder.ivFilterCenter.setOnClickListener(view -> presenter.onFilterCenterButtonClick());
        viewHolder.ivFilterForward.setOnClickListener(view -> presenter.onFilterForwardButtonClick());
        viewHolder.ivFilterGuard.setOnClickListener(view -> presenter.onFilterGuardButtonClick());
    }

    @Override
    public void onDestroyView() {
        // Removes the layer added in onCreateView, using the same safe id, before the base
        // teardown runs.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    @Override
    public void loadBackgroundColor(int color) {
        viewHolder.vBackground.setBackgroundColor(color);
    }

    @Override
    public void loadShieldImage(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivShield);
    }

    @Override
    public void setTitleText(String text) {
        viewHolder.tvTitle.setText(text);
    }

    @Override
    public void setAccDaysText(String text) {
        viewHolder.tvAccDays.setText(text);
    }

    @Override
    public void setAccDaysValue(String text) {
        viewHolder.tvAccDaysValue.setText(text);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void showLoading() {
        // The swipe layout's refresh spinner doubles as the loading indicator.
        viewHolder.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        viewHolder.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setFilterDefenseEnabled() {
        // A filter shows its state only by swapping between an on drawable and an off drawable;
        // the presenter decides which state applies.
        viewHolder.ivFilterDefense.setImageResource(R.drawable.tab_df_on);
    }

    @Override
    public void setFilterDefenseDisabled() {
        viewHolder.ivFilterDefense.setImageResource(R.drawable.tab_df_off);
    }

    @Override
    public void setFilterCenterEnabled() {
        viewHolder.ivFilterCenter.setImageResource(R.drawable.tab_md_on);
    }

    @Override
    public void setFilterCenterDisabled() {
        viewHolder.ivFilterCenter.setImageResource(R.drawable.tab_md_off);
    }

    @Override
    public void setFilterForwardEnabled() {
        viewHolder.ivFilterForward.setImageResource(R.drawable.tab_fw_on);
    }

    @Override
    public void setFilterForwardDisabled() {
        viewHolder.ivFilterForward.setImageResource(R.drawable.tab_fw_off);
    }

    @Override
    public void setFilterGuardEnabled() {
        viewHolder.ivFilterGuard.setImageResource(R.drawable.tab_gk_on);
    }

    @Override
    public void setFilterGuardDisabled() {
        viewHolder.ivFilterGuard.setImageResource(R.drawable.tab_gk_off);
    }

    @Override
    public void onRenegotiateButtonClick(int position, Footballer footballer) {
        // Row button clicks arrive here through the adapter Callback and pass straight to the
        // presenter, together with the row position.
        presenter.onRenegotiateButtonClick(position, footballer);
    }

    @Override
    public void refreshPlayers(List<Footballer> players) {
        // Hands the new player list to the adapter, which owns what the rows display.
        adapter.refreshPlayers(players);
    }

    @Override
    public void showSuccessRenewedMessage(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        // The toast's default view is restyled in place: its background and text are changed
        // before it is shown. A text toast has no view from Android 11 (target 30) on: it is shown
        // as the system draws it.
        View toastView = toast.getView();
        if (toastView != null) {

        //Set drawable on toast view
        toastView.setBackgroundResource(R.drawable.renewals_toast_background);

        //Set color and padding on toast text
        TextView toastMessage = toastView.findViewById(android.R.id.message);
        int paddingDp = 8;
        // Converts 8 dp to pixels for the screen density; at density 2.0 this gives 16 px on the
        // left and right and 8 px on the top and bottom.
        int pixelPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        int halfPixelPadding = pixelPadding / 2;
        toastMessage.setPadding(pixelPadding, halfPixelPadding, pixelPadding, halfPixelPadding);
        toastMessage.setTextColor(0xFF333333);
        }

        toast.show();
    }

    @Override
    public void showNoPlayerToRenewal() {
        // The presenter decides when the empty-list message shows; GONE also frees its space in
        // the layout.
        viewHolder.tvNoPlayers.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoPlayerToRenewal() {
        viewHolder.tvNoPlayers.setVisibility(View.GONE);
    }

    @Override
    public void setNoPlayerToRenewalText(String noPlayerToRenewal) {
        viewHolder.tvNoPlayers.setText(noPlayerToRenewal);
    }
}
