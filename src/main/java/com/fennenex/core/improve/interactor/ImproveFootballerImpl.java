/*
 * Asks the server at PlayerLevelUp/levelUpPlayer to start improving a footballer in a given gap.
 * execute records the footballer, gap and callback, then runs the object through threadExecutor.
 * run sends the request and checks the parsed reply, and it posts success back through mainThread
 * with the gap id it was given.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.improve.model.PlayerLevelUpEntity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class ImproveFootballerImpl
        extends InteractorImpl
        implements ImproveFootballer
{
    private Callback callback;
    private Footballer footballer;
    private int gapPosition;

    @Override
    public void execute(Footballer footballer, int futurePosition, Callback callback)
    {
        super.callback = callback;
        this.callback = callback;
        this.footballer = footballer;
        this.gapPosition = futurePosition;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        Map<String, String> params = new HashMap<>();
        params.put("id_jugador", "" + footballer.getId());
        // Server slots are one-based and gap ids are zero-based, so gap 0 is sent as slot "1".
        // ImprovePresenterImpl.loadData does the reverse and maps getImprovePosition() 1 back to
        // gap 0.
        params.put("slot", "" + (gapPosition + 1));

        try
        {
            String result = Connect.getInstance().execute("PlayerLevelUp/levelUpPlayer", params);
            updateData(result);

            PlayerLevelUpEntity playerLevelUpEntity = gson.fromJson(result, PlayerLevelUpEntity.class);
            notifyStatusServerError(playerLevelUpEntity);

            // The callback fires only when the parsed response carries no error. Any exception
            // along the way becomes a connection error with the exception's message.
            if(!ErrorManager.isError(playerLevelUpEntity))
            {
                notifyOnLevelUpFootballer();
            }
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnLevelUpFootballer()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onImproveFootballerSuccess(gapPosition, footballer);
            }
        });
    }
}
