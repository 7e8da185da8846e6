package com.fennenex.core.messages.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.model.MessagesData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P20 messages: the list (Mensajes/getData), mark one read, delete one; each reply carries the list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static MessagesData load() {
        Calls<MainOpMessage.Callback> got = Calls.of(MainOpMessage.Callback.class);
        new GetMessagesImpl().execute(got.proxy);
        return (MessagesData) got.await("onGetMessages")[0];
    }

    @Test
    public void theListKeepsTheServersOrderAndUnreadCount() {
        StandIn.signIn();

        MessagesData data = load();

        List<Message> messages = data.getMessagesAsList();
        assertEquals(Arrays.asList(801, 802, 803), Arrays.asList(messages.get(0).getId(), messages.get(1).getId(),
                messages.get(2).getId()));
        assertFalse(messages.get(0).isRead());
        assertEquals(1, data.getUnreadMessagesSize());
    }

    @Test
    public void markingAMessageReadAnswersWithTheList() {
        StandIn.signIn();
        Message first = load().getMessagesAsList().get(0);
        Calls<MainOpMessage.Callback> read = Calls.of(MainOpMessage.Callback.class);

        new MarkAsReadImpl().execute(first, read.proxy);

        assertEquals(3, ((MessagesData) read.await("onGetMessages")[0]).getMessages().size());
    }

    @Test
    public void deletingAMessageAnswersWithTheList() {
        StandIn.signIn();
        Message first = load().getMessagesAsList().get(0);
        Calls<MainOpMessage.Callback> deleted = Calls.of(MainOpMessage.Callback.class);

        new DeleteMessageImpl().execute(first, deleted.proxy);

        assertEquals(3, ((MessagesData) deleted.await("onGetMessages")[0]).getMessages().size());
    }
}
