/*
 * Dialog shown when the user lacks coins; it matches the cash dialog except that its image is a
 * shield picture fetched by path for the user's franchise, and its OK button opens the coins shop.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;

public class NoCoinsBuilder extends AbstractNoResourcesBuilder {
    public static final int LAYOUT_ID = R.layout.inc_no_resources_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    // ===============================
    // ========== Constructor ========
    // ===============================

    public NoCoinsBuilder(BaseBehavior baseBehavior) {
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
        emptyButtonsContainer();
        // Ids below 10000 are used as they are and anything higher is capped at 10000: a franchise
        // id of 523 gives personalizada.shields_inicio_523.png, while 12000 gives
        // personalizada.shields_inicio_10000.png.
        int teamId = UserManager.getInstance().getUser().getFranchiseId() < 10000
                ? UserManager.getInstance().getUser().getFranchiseId() : 10000;
        String imagePath = String.format("personalizada.shields_inicio_%s.png", teamId);
        // Goes through the CDN and the image downloader, so a failed lookup is only logged and the
        // image view keeps what it had.
        setImage(imagePath);
        setMessage(Lang.get("error", "msg_ko_escudos"));

        // Cancel goes in before OK; both use the default labels, and Cancel only dismisses.
        setCancelButton(null, null);
        setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((MiInterfaz) baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.COINS));
            }
        });
    }
}
