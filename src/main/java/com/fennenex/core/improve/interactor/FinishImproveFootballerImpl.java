/*
 * Sends the footballer's id to PlayerLevelUp/finishLevelUp and reports the outcome. execute stores
 * the request and hands the object to threadExecutor, which calls run. run makes the call and
 * parses the reply, and it posts success to the typed callback through mainThread.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.improve.model.PlayerLevelUpEntity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class FinishImproveFootballerImpl
        extends InteractorImpl
        implements FinishImproveFootballer
{
    private Callback callback;
    private Footballer footballer;

    @Override
    public void execute(Footballer footballer, Callback callback)
    {
        // The callback goes into both the base field and the typed field. The fields are written
        // before threadExecutor.run because run reads them, and a later execute on the same
        // instance overwrites them.
        super.callback = callback;
        this.callback = callback;
        this.footballer = footballer;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        Map<String, String> params = new HashMap<>();
        params.put("id_jugador", "" + footballer.getId());

        try
        {
            String result = Connect.getInstance().execute("PlayerLevelUp/finishLevelUp", params);
            updateData(result);

            PlayerLevelUpEntity playerLevelUpEntity = gson.fromJson(result, PlayerLevelUpEntity.class);
            notifyStatusServerError(playerLevelUpEntity);

            // Success is reported only when ErrorManager finds no error in the parsed reply. Any
            // exception from the call, from updateData or from parsing goes to
            // notifyOnConnectionError with its message.
            if(!ErrorManager.isError(playerLevelUpEntity))
            {
                notifyOnFinishImproveFootballer();
            }
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnFinishImproveFootballer()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onFinishImproveFootballerSuccess(footballer);
            }
        });
    }
}
