/*
 * Fragment for the messages screen, acting as the passive view of an MVP pair. It inflates the
 * layout, binds widgets, builds the RecyclerView adapter and then creates and initializes
 * MessagesPresenterImpl. From then on, clicks from rows, the delete-all button, the confirm dialog
 * and EventBus events are all forwarded to the presenter. The presenter answers through the
 * MessagesView setters and show/hide calls.
 */
package com.fennenex.core.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.messages.OnDeleteMessage;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.messages.adapter.MessagesAdapter;
import com.fennenex.core.messages.messageview.MessageViewer;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.presenter.MessagesPresenter;
import com.fennenex.core.messages.presenter.MessagesPresenterImpl;
import com.fennenex.core.messages.presenter.MessagesView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Messages extends CommonFragment
        implements MessagesView, MessagesAdapter.Callback {

    public static Messages newInstance() {
        return new Messages();
    }

    /**
     * Lookup helper over the inflated root; bindViews and loadAd both resolve widgets through it
     * by id.
     */
    private Views vw;

    //Adapter
    private MessagesAdapter messagesAdapter;

    //Presenter
    private MessagesPresenter presenter;

    //Views
    private Button btDeleteAll;
    private TextView tvSectionTitle;
    private TextView tvUnreadMessages;
    private RecyclerView recyclerView;
    private TextView tvNoMessages;

    public Messages() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.messages, container, false);

        vw = new Views(view);
        // Every widget field is bound here, before the presenter exists, so presenter callbacks
        // never meet a null widget.
        bindViews();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before presenter.initialize, because any refreshMessages or
        // setItemColor call made during initialization goes straight to messagesAdapter.
        initRecyclerView();

        presenter = new MessagesPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void initRecyclerView() {
        messagesAdapter = new MessagesAdapter(this);
        // Uses the context supplied by CommonFragment's getCustomContext rather than the activity
        // directly.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getCustomContext()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(messagesAdapter);
    }

    private void hookListeners() {
        hookDeleteAllListener();
    }

    private void hookDeleteAllListener() {
        // The lambda reads the presenter field when clicked; the presenter decides whether to show
        // the confirmation dialog.
        btDeleteAll.setOnClickListener(v -> presenter.onDeleteAllButtonClick());
    }

    private void bindViews() {
        btDeleteAll = (Button) vw.get(R.id.messages_bt_delete_all);
        tvSectionTitle = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tvUnreadMessages = (TextView) vw.get(R.id.messages_tv_unread_messages);
        recyclerView = (RecyclerView) vw.get(R.id.messages_rv);
        tvNoMessages = (TextView) vw.get(R.id.messages_tv_no_messages);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        tvSectionTitle.setText(sectionTitle);
    }

    @Override
    public void setDeleteAllButtonText(String text) {
        btDeleteAll.setText(text);
    }

    @Override
    public void setUnreadMessagesText(String text) {
        tvUnreadMessages.setText(text);
    }

    @Override
    public void refreshMessages(List<Message> messages) {
        messagesAdapter.refresh(messages);
    }

    @Override
    public void onMessageClick(Message message) {
        presenter.onMessageClick(message);
    }

    @Override
    public void onDeleteMessageButtonClick(Message message) {
        presenter.onDeleteMessageButtonClick(message);
    }

    @Override
    public void setUnreadMessagesTextColor(int color) {
        tvUnreadMessages.setTextColor(color);
    }

    @Override
    public void setItemColor(int color) {
        messagesAdapter.setItemColor(color);
    }

    @Override
    public void launchMessageViewer(Message message) {
        // Navigation goes through the host interface held in miInterfaz, which swaps to a
        // MessageViewer built for this message.
        miInterfaz.cambiarDeFragment(MessageViewer.newInstance(message));
    }

    //region EVENTOS
    public void onEventMainThread(OnDeleteMessage onDeleteMessage) {
        // A delete posted on the bus takes the same presenter path as the row's delete button. The
        // method name makes EventBus deliver it on the main thread.
        presenter.onDeleteMessageButtonClick(onDeleteMessage.getMessage());
    }


    public void onEvent(UpdateBanner event) {
        // Plain onEvent runs on the posting thread, so the presenter's banner handling must cope
        // with being called off the UI thread.
        presenter.onEventUpdateBanner();
    }
    //endregion

    @Override
    public void showDeleteAllMessagesDialog(String dialogTitle,
                                            String dialogText,
                                            String dialogYesButtonText,
                                            String dialogNoButtonText) {
        // The builder obtained for DialogType.BASIC is cast to BasicBuilder to reach the title,
        // message and button setters.
        DialogBuilderImpl msgDialogbuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) msgDialogbuilder.getBuilder(DialogType.BASIC);

        basicBuilder.setTitle(dialogTitle);
        basicBuilder.setMessage(dialogText);
        basicBuilder.setOKButton(dialogYesButtonText, v -> {
            // The dialog is dismissed first, then the presenter deletes everything. After that an
            // OnAdAction(DELETE_MESSAGE) is posted so ad logic can react to the deletion.
            basicBuilder.dismiss();
            presenter.onDeleteAllDialogOkButtonClick();

            EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
        });
        // A null listener leaves the cancel button with no action beyond whatever the builder
        // itself does.
        basicBuilder.setCancelButton(dialogNoButtonText, null);

        basicBuilder.show();
    }

    @Override
    public void showMessagesList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessagesList() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void enableDeleteAllButton() {
        // Alpha and enabled state are always changed together, so a full-opacity button is
        // clickable and a half-faded (0.5) one is not.
        btDeleteAll.setAlpha(1.0f);
        btDeleteAll.setEnabled(true);
    }

    @Override
    public void disableDeleteAllButton() {
        btDeleteAll.setAlpha(0.5f);
        btDeleteAll.setEnabled(false);
    }

    @Override
    public void hideNoMessagesLabel() {
        tvNoMessages.setVisibility(View.GONE);
    }

    @Override
    public void showNoMessagesLabel() {
        tvNoMessages.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoMessagesText(String text) {
        tvNoMessages.setText(text);
    }

    @Override
    public void loadAd() {
        // No banner is requested while a tutorial sequence is still pending, which keeps ads off
        // the screen during the tutorial.
        if (TutorialManager.getInstance().hasUndoneSequence()) {
            return;
        }
        FMBanner banner = (FMBanner) vw.get(R.id.adview);
        // The layout may lack an adview; in that case the method returns quietly.
        if (banner == null) {
            return;
        }
        banner.loadAd(AdLocation.MESSAGES);
    }
}
