package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P03 daily tasks: collecting a done task's reward (Tasks/collectUserDailyTaskReward, the layer in CommonFragment). */
@RunWith(RobolectricTestRunner.class)
public class CollectDailyTaskTest {

    @Test
    public void collectingATaskRewardReportsSuccess() {
        StandIn.signIn();
        Calls<CollectDailyTask.Callback> collected = Calls.of(CollectDailyTask.Callback.class);

        new CollectDailyTaskImpl().execute(UserManager.getInstance().getUser().getDailyTasks().getCurrents().get(0), collected.proxy);

        collected.await("onCollectDailyTaskSuccess");
    }
}
