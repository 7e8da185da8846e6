/*
 * Base for dialogs that tell the user a resource is lacking, built on one shared layout with an
 * image, a message and a row of buttons. The constructor runs the subclass's loadDefault hook to
 * fill in the default image, message and buttons, then clears isCustomButtons. Because of that,
 * the first setOKButton or setCancelButton call from outside empties the default buttons, and
 * every later call appends to the row. Images come either from a local drawable or from a CDN path
 * loaded through the image downloader.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;

public abstract class AbstractNoResourcesBuilder extends AbstractDialogBuilder {
    /**
     * False between construction and the first button call from outside; true once a caller has
     * added a button, so further calls append instead of clearing the row.
     */
    protected boolean isCustomButtons;

    public AbstractNoResourcesBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
        // loadDefault runs before the subclass's own field initialisers and reads view, so the
        // parent constructor must have set view by this point. Resetting the flag afterwards is
        // what lets callers replace the buttons that loadDefault added.
        this.loadDefault();
        this.isCustomButtons = false;
    }

    @Override
    public void setOKButton(String okText, View.OnClickListener onClickListener) {
        if (!isCustomButtons) emptyButtonsContainer();
        LinearLayout buttonsContainer =
                (LinearLayout) view.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container);
        Button ok = (Button) Layer.inflar(
                baseBehavior.getMApplicationContext(), R.layout.item_dialog_button, buttonsContainer, false
        );
        ((LinearLayout.LayoutParams) ok.getLayoutParams()).leftMargin =
                (int) Functions.convertDpToPixel(6);
        ((LinearLayout.LayoutParams) ok.getLayoutParams()).rightMargin =
                (int) Functions.convertDpToPixel(6);
        // A null text falls back to the localised accept label, and a null listener falls back to
        // one that just dismisses the dialog.
        ok.setText(okText == null ? Lang.get("comun", "btn_aceptar") : okText);
        ok.setOnClickListener(onClickListener == null ? view -> this.dismiss() : onClickListener);
        // Buttons are appended, so they appear in the order the calls were made.
        buttonsContainer.addView(ok);

        isCustomButtons = true;
    }

    /**
     * Works like setOKButton, but defaults to the cancel label and gives the button a fixed dark
     * grey background with white text.
     */
    public void setCancelButton(String cancelText, View.OnClickListener onClickListener) {
        if (!isCustomButtons) emptyButtonsContainer();
        LinearLayout buttonsContainer =
                (LinearLayout) view.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container);
        Button cancel = (Button) Layer.inflar(
                baseBehavior.getMApplicationContext(), R.layout.item_dialog_button, buttonsContainer, false
        );

        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).leftMargin =
                (int) Functions.convertDpToPixel(6);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).rightMargin =
                (int) Functions.convertDpToPixel(6);
        cancel.setText(cancelText == null ? Lang.get("comun", "btn_cancelar") : cancelText);
        onClickListener = onClickListener == null ? view -> this.dismiss() : onClickListener;
        cancel.setBackgroundColor(0xFF575F6E);
        cancel.setTextColor(0xFFFFFFFF);
        cancel.setOnClickListener(onClickListener);
        buttonsContainer.addView(cancel);

        isCustomButtons = true;
    }

    public void setImage(int resourceId) {
        ((ImageView) view.findViewById(R.id.inc_no_resources_dialog_iv_resource))
                .setImageResource(resourceId);
    }

    public void setImage(String imagePath) {
        ImageView image = (ImageView) view.findViewById(R.id.inc_no_resources_dialog_iv_resource);

        // A failure resolving the CDN URL or starting the load is printed and swallowed, leaving
        // whatever image the view already had.
        try {
            String url = Config.cdn.getUrl(imagePath);
            ImageDownloaderProvider.get().setImageCacheTagged(url, image);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ==========================
    // ========== Others ========
    // ==========================

    protected void emptyButtonsContainer() {
        ((LinearLayout) view.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container)).removeAllViews();
    }

    protected abstract void loadDefault();
}
