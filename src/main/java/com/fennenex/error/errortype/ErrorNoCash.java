/*
 * Reacts to the not-enough-money status by showing the NO_CASH dialog, passing null data to the
 * base class because no reply fields are read.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorNoCash extends Error {

    public ErrorNoCash(BaseBehavior baseBehavior) {
        super(baseBehavior, null);
    }

    @Override
    public void process() {
        ((NoCashBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.NO_CASH)).show();
    }
}
