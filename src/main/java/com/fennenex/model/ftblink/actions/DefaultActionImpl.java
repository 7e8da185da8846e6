/*
 * Link action that does nothing: execute has an empty body and ignores its link data.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class DefaultActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {

    }
}
