/*
 * Checks TutorialManager's pending logic against sequences built as JSON by sequence(). After
 * StandIn.signIn() sets up a user, a sequence whose min_level is one above that user's level is
 * not pending. A sequence already marked done leaves no current sequence and nothing pending.
 */
package com.fennenex.core.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fennenex.StandIn;
import com.fennenex.data.user.UserManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tutorials: a sequence above the user's level is not pending; none is when all are done. */
@RunWith(RobolectricTestRunner.class)
public class TutorialManagerTest {

    private static String sequence(int id, int minLevel, int done) {
        return "{\"id\":" + id + ",\"type_employee\":1,\"min_level\":" + minLevel + ",\"cash\":100,\"coins\":0,"
                + "\"exp\":10,\"done\":" + done + ",\"steps\":[{\"type\":1}]}";
    }

    @Test
    public void aSequenceAboveTheUsersLevelIsNotPendingAndNoneLeftWhenAllAreDone() throws Exception {
        StandIn.signIn();
        int level = UserManager.getInstance().getUser().getLevel();
        TutorialManager tutorials = TutorialManager.getInstance();

        // min_level is level + 1, so the lone sequence is just out of reach whatever level the
        // signed-in user has.
        tutorials.init(new JSONArray("[" + sequence(2, level + 1, 0) + "]"));
        assertFalse(tutorials.hasUndoneSequence());

        tutorials.init(new JSONArray("[" + sequence(2, 0, 1) + "]"));
        assertEquals(null, tutorials.getCurrentSequence());
        assertFalse(tutorials.hasUndoneSequence());
    }
}
