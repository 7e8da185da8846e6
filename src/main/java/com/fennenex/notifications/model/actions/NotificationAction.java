/*
 * One reaction to a tapped notification, given the context and its bundle.
 */
package com.fennenex.notifications.model.actions;

import android.content.Context;
import android.os.Bundle;

public interface NotificationAction {
    void execute(final Context context, final Bundle notification);
}
