/*
 * Loads help entries through GetHelps and shows them in a HelpsView; accepting sends the entries
 * the view reports as checked through ProcessRequest. Both interactors call back into this object,
 * so every screen update funnels through onGetHelps. After processing, onProcessRequest redraws
 * the list, starts the friend-request confirmation chain and then shows a result dialog. setView
 * must run before initialize or any callback, because every step writes to the cast view field.
 * The helps field holds the latest loaded list, which select-all and onFacebookFriendsUpdated both
 * reuse without reloading.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import com.fennenex.core.friends.sections.helps.interactor.GetHelps;
import com.fennenex.core.friends.sections.helps.interactor.GetHelpsImpl;
import com.fennenex.core.friends.sections.helps.interactor.ProcessRequest;
import com.fennenex.core.friends.sections.helps.interactor.ProcessRequestImpl;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public class HelpsPresenterImpl extends BasePresenterImpl implements HelpsPresenter, GetHelps.Callback, ProcessRequest.Callback
{
    private GetHelps getHelps;
    private List<HelpEntity> helps;
    private HelpsView view;
    private ProcessRequest processRequest;

    public HelpsPresenterImpl()
    {
        getHelps = new GetHelpsImpl();
        helps = new ArrayList<>();
        processRequest = new ProcessRequestImpl();
    }

    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // The cast fails with ClassCastException unless the view also implements HelpsView.
        this.view = (HelpsView) view;
    }

    @Override
    public void initialize()
    {
        // The empty-state text starts hidden and the buttons start shown; onGetHelps then sets
        // them from the actual result.
        view.hideNoHelps();
        view.showButtonsLayer();
        loadTexts();
        updateHelps();
    }

    private void loadTexts()
    {
        view.setSelectAllButtonText(Lang.get("social", "seleccionar_todos"));
        view.setAcceptButtonText(Lang.get("comun", "btn_aceptar"));
        view.setNoHelpsText(Lang.get("social", "no_peticiones"));
    }

    private void updateHelps()
    {
        view.showLoading();
        getHelps.execute(this);
    }

    @Override
    public void onSwipeRefresh()
    {
        updateHelps();
    }

    @Override
    public void onGetHelps(List<HelpEntity> helps)
    {
        // The stored list is replaced wholesale. A result of 0 entries shows the no-helps text and
        // hides the button bar. Any other size does the reverse.
        this.helps = helps;
        view.hideLoading();
        view.refreshHelps(helps);
        if (helps.size() == 0)
        {
            view.showNoHelps();
            view.hideButtonsLayer();
        }
        else
        {
            view.hideNoHelps();
            view.showButtonsLayer();
        }
    }

    @Override
    public void onFacebookConnected()
    {
        // Reconnecting reruns the whole initialize sequence: visibility is reset, texts are
        // reloaded and the list is fetched again.
        initialize();
    }

    @Override
    public void onFacebookFriendsUpdated()
    {
        if (helps != null) view.refreshHelps(helps);
    }

    @Override
    public void onSelectAllButtonClick()
    {
        // Entries are marked checked in place in the presenter's list, and the view only shows
        // this after refreshHelps.
        for (HelpEntity help : helps)
            help.setChecked(true);
        view.refreshHelps(helps);
    }

    @Override
    public void onAcceptButtonClick()
    {
        // The selection comes from the view, not from helps. With nothing checked, no loading
        // indicator is shown and no request is sent.
        List<HelpEntity> checkedHelps = view.getCheckedHelps();
        if (checkedHelps.size() == 0)
            return;

        view.showLoading();
        processRequest.execute(checkedHelps, this);
    }

    @Override
    public void onProcessRequest(List<HelpEntity> helps, List<HelpEntity> helpFriendRequests)
    {
        // Reusing onGetHelps draws the returned list and hides the loading indicator that
        // onAcceptButtonClick showed. The first friend-request prompt is issued before the result
        // dialog.
        onGetHelps(helps);
        notifyHelpFriendRequest(helpFriendRequests);
        view.showOnProcessedRequestsDialog(Lang.get("alertas", "buen_trabajo"), Lang.get("facebook", "peticiones_aceptadas"));
    }

    @Override
    public void notifyHelpFriendRequest(List<HelpEntity> helpFriendRequests)
    {
        if (helpFriendRequests.size() == 0) return;
        // remove(0) changes the caller's list, so it must be modifiable. For example, with 3
        // requests the view gets the first one plus a list of the 2 still pending. A help type id
        // of 4 yields the text key "publi_recibido_4".
        HelpEntity helpFriendRequest = helpFriendRequests.remove(0);
        String message = Lang.get("social", String.format("publi_recibido_%s", helpFriendRequest.getHelpType().getId()));
        view.sendHelpRequestFacebookConfirmation(message, helpFriendRequest, helpFriendRequests);
    }
}
