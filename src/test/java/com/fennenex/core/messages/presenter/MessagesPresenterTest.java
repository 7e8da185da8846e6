package com.fennenex.core.messages.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.user.UserManager;

import java.util.List;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P20 messages: the list (Mensajes/getData), open one (Mensajes/setReadMessage), delete one (Mensajes/deleteMessage), delete all (Mensajes/truncate). */
@RunWith(RobolectricTestRunner.class)
public class MessagesPresenterTest {

    private Calls<MessagesView> view;
    private MessagesPresenterImpl messages;

    private List<Message> open() {
        StandIn.signIn();
        // the stand-in keeps the messages an earlier test deleted
        GameServer.resetState();
        view = Calls.of(MessagesView.class);
        messages = new MessagesPresenterImpl();
        messages.setView(view.proxy);
        messages.initialize();
        @SuppressWarnings("unchecked")
        List<Message> list = (List<Message>) view.await("refreshMessages")[0];
        return list;
    }

    @Test
    public void theListKeepsTheServersOrderAndTheUserGetsTheUnreadCount() {
        UserManager.getInstance().getUser().setUnreadMessagesCount(0);

        List<Message> list = open();

        assertEquals(801, list.get(0).getId());
        assertEquals(803, list.get(2).getId());
        assertFalse(list.get(0).isRead());
        assertEquals(1, UserManager.getInstance().getUser().getUnreadMessagesCount());
        view.await("showMessagesList");
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() {
        Message first = open().get(0);

        messages.onMessageClick(first);

        assertEquals(first, view.await("launchMessageViewer")[0]);
        view.await("refreshMessages", 2);
    }

    @Test
    public void deletingAMessageRedrawsTheList() {
        Message first = open().get(0);

        messages.onDeleteMessageButtonClick(first);

        view.await("refreshMessages", 2);
        view.await("hideLoading", 2);
    }

    @Test
    public void deletingAllRedrawsTheList() {
        open();

        messages.onDeleteAllDialogOkButtonClick();

        view.await("refreshMessages", 2);
    }
}
