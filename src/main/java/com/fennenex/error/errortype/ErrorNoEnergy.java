/*
 * Reacts to the not-enough-energy status by showing the NO_ENERGY dialog, passing null data to the
 * base class because no reply fields are read.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoEnergyBuilder;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorNoEnergy extends Error {

    public ErrorNoEnergy(BaseBehavior baseBehavior) {
        super(baseBehavior, null);
    }

    @Override
    public void process() {
        ((NoEnergyBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.NO_ENERGY)).show();
    }
}
