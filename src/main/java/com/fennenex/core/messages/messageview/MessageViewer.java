/*
 * Fragment that shows one message passed in its arguments and acts as the passive view for
 * MessageViewerPresenterImpl. newInstance stores the message, onCreateView binds the widgets, and
 * onActivityCreated builds the presenter, which fills texts, image and go-button visibility before
 * the click listeners are attached. Clicks go to the presenter, which calls back into the setters,
 * closeFragment or launchGo.
 */
package com.fennenex.core.messages.messageview;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.messages.messageview.presenter.MessageViewerPresenter;
import com.fennenex.core.messages.messageview.presenter.MessageViewerPresenterImpl;
import com.fennenex.core.messages.messageview.presenter.MessageViewerView;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.Config;
import com.fennenex.lib.core.Views;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageViewer extends CommonFragment implements MessageViewerView {
    private static final String ARGUMENT_MESSAGE = "argument_message";

    private TextView tvDate, tvTitle, tvDescription, tvSection;
    private ImageView ivImage;
    private Button btDelete, btGo;

    private MessageViewerPresenter presenter;


    /**
     * Use this factory rather than the constructor: obtainMessage reads the message back from the
     * arguments bundle, so a fragment created without it fails there.
     */
    public static MessageViewer newInstance(Message message){
        MessageViewer instance = new MessageViewer();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARGUMENT_MESSAGE, message);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the container attaches the returned view itself.
        final View view = inflater.inflate(R.layout.message, container, false);
        final Views views = new Views(view);
        bindViews(views);
        return view;
    }

    private void bindViews(Views views){
        btDelete = views.get(R.id.message_bt_delete);
        tvDate = views.get(R.id.message_tv_date);
        ivImage = views.get(R.id.message_iv_image);
        tvTitle = views.get(R.id.message_tv_title);
        tvDescription = views.get(R.id.message_tv_description);
        tvSection = views.get(R.id.cabecera_02_tv_seccion);
        btGo = views.get(R.id.message_bt_go);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after onCreateView, because initialize writes straight
        // into the widgets bound there.
        presenter = new MessageViewerPresenterImpl(obtainMessage());
        presenter.setView(this);
        presenter.initialize();
        // The listeners call presenter, so they are attached only after it is assigned above.
        hookListeners();
    }

    private Message obtainMessage(){
        return (Message) getArguments().getSerializable(ARGUMENT_MESSAGE);
    }

    private void hookListeners(){
        hookDeleteMessageListener();
        hookGoListener();
    }

    private void hookGoListener(){
        btGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGoButtonClick();
            }
        });
    }

    private void hookDeleteMessageListener(){
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDeleteMessageButtonClick();
            }
        });
    }

    @Override
    public void setDeleteButtonText(String deleteButtonText) {
        btDelete.setText(deleteButtonText);
    }

    @Override
    public void setDateText(String dateText) {
        tvDate.setText(dateText);
    }

    @Override
    public void loadImage(String image) {
        // The image name is turned into a full address by the CDN config before the loader fills
        // ivImage.
        ImageLoader.getInstance().displayImage(Config.cdn.getUrl(image), ivImage);
    }

    @Override
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setDescriptionText(String description) {
        // The description is rendered as HTML, so tags in the message text format it rather than
        // appear as text.
        tvDescription.setText(Html.fromHtml(description));
    }

    @Override
    public void setGoText(String goText) {
        btGo.setText(goText);
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        tvSection.setText(sectionTitle);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void showGoButton() {
        btGo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoButton() {
        btGo.setVisibility(View.GONE);
    }

    @Override
    public void launchGo(FTBLink ftbLink, String linkUrl) {
        FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
        FTBLinkData ftbLinkData = new FTBLinkData(miInterfaz);

        // A null or empty linkUrl leaves the link unset, so the action runs with only the data
        // built from miInterfaz.
        boolean isRedirectUrl = linkUrl != null && !linkUrl.isEmpty();

        if(isRedirectUrl)
            ftbLinkData.setLink(linkUrl);

        // The handler picks the action for the link type; the data carries the optional URL.
        ftbLinkHandler.getFTBAction(ftbLink).execute(ftbLinkData);
    }

    @Override
    public boolean isFullScreenFragment() { return false; }
}
