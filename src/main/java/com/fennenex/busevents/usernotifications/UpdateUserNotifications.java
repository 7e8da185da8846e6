/*
 * Holds a notification's id, calendar and description, fixed at construction, plus a cancel flag
 * that starts false and is the only field changeable afterward.
 */
package com.fennenex.busevents.usernotifications;

import java.util.Calendar;

public class UpdateUserNotifications
{   
    private String notificationId;
    private Calendar calendar;
    private String description;
    private boolean hasToCancel;
    
    public UpdateUserNotifications(String notificationId, Calendar calendar, String description)
    {
        this.notificationId = notificationId;
        this.calendar = calendar;
        this.description = description;
        // A new instance never requests cancellation; a caller must call setHasToCancel(true) to
        // mark it.
        this.hasToCancel = false;
    }
    
    public String getNotificationId() 
    {
        return notificationId;
    }

    public Calendar getCalendar() 
    {
        // Returns the stored Calendar reference itself, so a caller that changes it also changes
        // this object's value.
        return calendar;
    }

    public String getDescription() 
    {
        return description;
    }
    
    public boolean hasToCancel()
    {
        return hasToCancel;
    }
    
    public void setHasToCancel(boolean hasToCancel)
    {
        this.hasToCancel = hasToCancel;
    }
}
