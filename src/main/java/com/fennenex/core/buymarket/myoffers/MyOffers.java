/*
 * Fragment for the player's own offers. It inflates the myoffers layout, wires a
 * MyOffersRecyclerView with a linear layout manager and an adapter, then creates a presenter and
 * initializes it with itself as the view. It serves as view, list callback and adapter callback at
 * once. Timer refresh requests and collect-button taps go to the presenter, and the presenter's
 * commands come back as list refreshes, timer start and stop, showing or hiding the list, and the
 * reward dialog.
 */
package com.fennenex.core.buymarket.myoffers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.adapter.MyOffersAdapter;
import com.fennenex.core.buymarket.myoffers.adapter.MyOffersRecyclerView;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.presenter.MyOffersPresenter;
import com.fennenex.core.buymarket.myoffers.presenter.MyOffersPresenterImpl;
import com.fennenex.core.buymarket.myoffers.presenter.MyOffersView;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;

import java.util.List;

public class MyOffers extends CommonFragment implements MyOffersView, MyOffersRecyclerView.MyOffersRecyclerViewCallback, MyOffersAdapter.MyOffersAdapterCallback {

    private MyOffersPresenter presenter;
    private MyOffersAdapter adapter;
    private Views vw;
    private MyOffersRecyclerView recyclerView;

    public static MyOffers newInstance(){
        return new MyOffers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // vw wraps the inflated root, and every later lookup through vw.get relies on it being set
        // here before onActivityCreated.
        final View view = inflater.inflate(R.layout.myoffers, container, false);
        vw = new Views(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and recycler view are built before the presenter starts, because view
        // methods it can call, such as refreshMyOfferes and startListTimer, dereference them.
        this.initRecyclerView();
        this.presenter = new MyOffersPresenterImpl();
        this.presenter.setView(this);
        this.presenter.initialize();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    private void initRecyclerView() {
        // The cast expects the layout's myoffers_rv to be a MyOffersRecyclerView; any other view
        // type throws ClassCastException.
        this.recyclerView = (MyOffersRecyclerView) vw.get(R.id.myoffers_rv);
        this.recyclerView.setCallback(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getCustomContext()));
        this.adapter = new MyOffersAdapter(this);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void setSectionText(String text) {
        TextView tvSeccion = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tvSeccion.setText(text);
    }

    @Override
    public void refreshMyOfferes(List<Offer> offers) {
        this.adapter.refreshMyOffers(offers);
    }

    @Override
    public void startListTimer() {
        this.recyclerView.startTimer();
    }

    @Override
    public void stopListTimer() {
        this.recyclerView.stopTimer();
    }

    @Override
    public void onDestroyView() {
        // Stops the list timer before the view is torn down, so it stops ticking once the list is
        // gone.
        this.recyclerView.stopTimer();
        super.onDestroyView();
    }

    @Override
    public void onUpdateRequest() {
        this.presenter.onUpdateRequest();
    }

    @Override
    public void onFootballerCollectButtonClick(Offer offer) {
        this.presenter.onFootballerCollectButtonClick(offer);
    }

    @Override
    public void showOfferRewardDialog(final Offer offer) {
        // The cast expects DialogType.OFFER_REWARD to yield an OfferRewardBuilder.
        final OfferRewardBuilder offerRewardBuilder = (OfferRewardBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.OFFER_REWARD);
        offerRewardBuilder.setOffer(offer);

        // The OK handler dismisses the dialog first and then passes the same offer captured here
        // to the presenter.
        offerRewardBuilder.setOKButton(Lang.get("comun", "recoger"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerRewardBuilder.dismiss();
                presenter.onOfferRewardDialogConfirm(offer);
            }
        });
        offerRewardBuilder.setEmployeeImage(employeeManager.getRosterEmployee());
        offerRewardBuilder.show();

    }

    @Override
    public void showList() {
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        this.recyclerView.setVisibility(View.GONE);
    }
}
