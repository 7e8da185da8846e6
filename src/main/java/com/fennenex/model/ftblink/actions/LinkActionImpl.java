/*
 * Opens the link data's URL with an ACTION_VIEW intent started from the application context, and
 * does nothing when the link is null or empty.
 */
package com.fennenex.model.ftblink.actions;

import android.content.Intent;
import android.net.Uri;

import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class LinkActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        // The null test comes first, so length() is never called on a null link.
        if(data.getLink() != null && data.getLink().length() != 0){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink()));
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws instead of launching it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data.getMiInterfaz().getMApplicationContext().startActivity(i);
        }
    }
}
