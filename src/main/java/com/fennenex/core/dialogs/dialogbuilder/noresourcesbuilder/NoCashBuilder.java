/*
 * Dialog shown when the user lacks cash: a local cash drawable, a localised message, a Cancel
 * button that only dismisses, and an OK button that dismisses and opens the shop on its cash type.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;

public class NoCashBuilder extends AbstractNoResourcesBuilder {
    public static final int LAYOUT_ID = R.layout.inc_no_resources_dialog;
    /**
     * Resolved once when the class is loaded, from the same layout id that getLayoutId returns.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    // ===============================
    // ========== Constructor ========
    // ===============================

    public NoCashBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    // =======================================
    // ========== Abstract methods ===========
    // =======================================

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    @Override
    protected void loadDefault() {
        // Clears any buttons the layout already holds before adding the defaults; Cancel is added
        // before OK, so it sits first in the row.
        emptyButtonsContainer();
        setImage(R.drawable.cash_inicio);
        setMessage(Lang.get("error", "msg_ko_dinero"));
        setCancelButton(null, null);
        setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((MiInterfaz) baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.CASH));
            }
        });
    }
}
