package com.fennenex.core.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.tutorial.base.interactor.MarkSequenceAsDone;
import com.fennenex.core.tutorial.base.interactor.MarkSequenceAsDoneImpl;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.user.UserManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P22 tutorials: the pending sequence is the first one not done, and a finished one is posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class TutorialManagerTest {

    private static String sequence(int id, int minLevel, int done) {
        return "{\"id\":" + id + ",\"type_employee\":1,\"min_level\":" + minLevel + ",\"cash\":100,\"coins\":0,"
                + "\"exp\":10,\"done\":" + done + ",\"steps\":[{\"type\":1}]}";
    }

    @Test
    public void theFirstSequenceNotDoneIsPendingAndIsMarkedDoneOnTheServer() throws Exception {
        StandIn.signIn();
        int level = UserManager.getInstance().getUser().getLevel();
        TutorialManager tutorials = TutorialManager.getInstance();
        tutorials.init(new JSONArray("[" + sequence(0, 0, 1) + "," + sequence(2, level, 0) + "]"));

        assertEquals(SequenceType.MATCHES, tutorials.getCurrentSequence().getType());
        assertTrue(tutorials.hasUndoneSequence());

        Calls<MarkSequenceAsDone.Callback> marked = Calls.of(MarkSequenceAsDone.Callback.class);
        new MarkSequenceAsDoneImpl().execute(SequenceType.MATCHES.getValue(), marked.proxy);
        marked.await("onSequenceMarkedAsDone");
    }

    @Test
    public void aSequenceAboveTheUsersLevelIsNotPendingAndNoneLeftWhenAllAreDone() throws Exception {
        StandIn.signIn();
        int level = UserManager.getInstance().getUser().getLevel();
        TutorialManager tutorials = TutorialManager.getInstance();

        tutorials.init(new JSONArray("[" + sequence(2, level + 1, 0) + "]"));
        assertFalse(tutorials.hasUndoneSequence());

        tutorials.init(new JSONArray("[" + sequence(2, 0, 1) + "]"));
        assertEquals(null, tutorials.getCurrentSequence());
        assertFalse(tutorials.hasUndoneSequence());
    }
}
