/*
 * Schedules a user notification for the moment a footballer's sale offer ends. It does so only
 * when the offer is non-null and its sell type is ON_SALE. The end time is now plus the offer's
 * countdown in seconds. That time, a "#"-joined data string and a localized text are posted as an
 * UpdateUserNotifications event on the default EventBus.
 */
package com.fennenex.core.sellmarket.model;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class MarketAlarm {
    private Offer footballer;

    public MarketAlarm(Offer footballer) {
        this.footballer = footballer;
    }

    public void setAlarm(){
        if(footballer!=null
                && SellType.ON_SALE == footballer.getSellType()){
            // Build calendar
            Calendar calendar = Calendar.getInstance();
            // A countdown of 90 puts the notification 90 seconds after this call.
            calendar.add(Calendar.SECOND, footballer.getOfferCountdown());

            // Build notif data
            int type = 6;
            int userId = UserManager.getInstance().getUser().getId();
            int footballerId = footballer.getId();
            // For type 6, user 10 and footballer 42 this gives "6#10#42".
            String data = String.format("%s#%s#%s", type, userId, footballerId);
            // The "$$$" marker in the localized text is replaced by the footballer's nickname.
            String text = Lang.get("notif_push", "sell_market_finished").replace("$$$", footballer.getNickname());
            UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(data, calendar, text);

            // Set user notif
            EventBus.getDefault().post(updateUserNotifications);
        }
    }
}
