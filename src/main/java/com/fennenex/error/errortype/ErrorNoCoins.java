/*
 * Reacts to the not-enough-shields status by showing the NO_COINS dialog, passing null data to the
 * base class because no reply fields are read.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorNoCoins   extends Error {

    public ErrorNoCoins(BaseBehavior baseBehavior) {
        super(baseBehavior, null);
    }

    @Override
    public void process() {
        ((NoCoinsBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.NO_COINS)).show();
    }
}
