/*
 * Drives the my-offers screen. initialize binds the view, sets the section title and starts a
 * fetch. A fetch, an update request and a confirmed collect each start an interactor, and both of
 * their success callbacks end in onGetMyOffersSuccess. That method hides the loading state, posts
 * the list on the EventBus and sets a MarketAlarm for each offer. Then it either shows the list
 * with its timer running or hides it with the timer stopped. The list timer is stopped before
 * every request starts.
 */
package com.fennenex.core.buymarket.myoffers.presenter;

import com.fennenex.busevents.buymarket.OnMyOffersUpdate;
import com.fennenex.core.buymarket.myoffers.interactor.CollectBuy;
import com.fennenex.core.buymarket.myoffers.interactor.CollectBuyImpl;
import com.fennenex.core.buymarket.myoffers.interactor.GetMyOffers;
import com.fennenex.core.buymarket.myoffers.interactor.GetMyOffersImpl;
import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.sellmarket.model.MarketAlarm;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;

import de.greenrobot.event.EventBus;

public class MyOffersPresenterImpl extends BasePresenterImpl implements MyOffersPresenter, GetMyOffers.GetMyOffersCallback, CollectBuy.CollectBuyCallback {
    private MyOffersView view;

    @Override
    public void initialize() {
        // super.view is narrowed to MyOffersView; initialize must run before the other methods,
        // since all of them use this field.
        view = (MyOffersView) super.view;
        loadTexts();
        obtainMyOffers();
    }

    private void obtainMyOffers() {
        view.stopListTimer();
        view.showLoading();
        // The presenter itself is the callback, so the reply comes back through
        // onGetMyOffersSuccess.
        new GetMyOffersImpl().execute(this);
    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "mis_ofertas"));
    }

    @Override
    public void onGetMyOffersSuccess(MyOffers myOffers) {

        view.hideLoading();

        // Posted before the size check, so subscribers are told about an empty list as well.
        EventBus.getDefault().post(new OnMyOffersUpdate(myOffers.getOffers()));

        if(myOffers.getOffers().size() > 0) {

            // Each offer gets its own MarketAlarm on every refresh, not only the first time it
            // appears.
            for (Offer myOffer : myOffers.getOffers())
                new MarketAlarm(myOffer).setAlarm();

            view.refreshMyOfferes(myOffers.getOffers());
            view.showList();
            view.startListTimer();
        } else {
            view.hideList();
            view.stopListTimer();
        }
    }

    @Override
    public void onUpdateRequest() {
        obtainMyOffers();
    }

    @Override
    public void onFootballerCollectButtonClick(Offer myOffer) {
        // Clicking only opens the dialog; nothing is sent until onOfferRewardDialogConfirm.
        view.showOfferRewardDialog(myOffer);
    }

    @Override
    public void onOfferRewardDialogConfirm(Offer myOffer) {
        view.stopListTimer();
        // The request is keyed by the offer's saleId, not by any footballer id.
        new CollectBuyImpl().execute(myOffer.getSaleId(), this);
        view.showLoading();
    }

    @Override
    public void onCollectBuySuccess(MyOffers myOffers) {
        // A collect reply has the same MyOffers shape, so it is rendered by the same path as a
        // plain fetch.
        onGetMyOffersSuccess(myOffers);
    }
}
