/*
 * Claims the playoffs reward on a background thread. execute stores the callback and queues run on
 * the executor. run sends the claim request to the league endpoint, and when the response carries
 * no error it clears the shared league's reward flag and reports success on the main thread.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CollectPlayoffsRewardImpl extends InteractorImpl implements CollectPlayoffsReward{

    private CollectPlayoffsReward.Callback callback;

    @Override
    public void execute(CollectPlayoffsReward.Callback callback) {
        this.callback = callback;
        // The base class keeps its own callback reference for error notifications, so both fields
        // are set before the work is queued.
        super.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try{
            Map<String, String> args = new HashMap<>();
            args.put("op", "recoge_premio_playoffs");
            String response = Connect.getInstance().execute("league.php", args);
            updateData(response);
            JSONObject json = new JSONObject(response);
            notifyStatusServerError(json);
            // The flag is cleared and success is posted only when the error check returns false;
            // an error response leaves the reward marked available.
            if(!ErrorManager.getInstance().check(json)) {
                Liga.getInstance().setPlayoffsRewardAvailable(false);
                notifyCollectPlayoffsRewardSuccess();
            }
        }catch (Exception e){
            // Any exception, whether from the request or from parsing the response as JSON, ends
            // here as a connection error.
            notifyOnConnectionError(e.getMessage());
        }
    }
    private void notifyCollectPlayoffsRewardSuccess(){
        mainThread.post(() -> callback.onCollectPlayoffsRewardSuccess());
    }
}
