/*
 * Stacks a mask image under a player image in a frame. drawPlayer(maskUri) first updates the mask,
 * downloading it only when the uri differs from the last one and tinting it white once it has
 * loaded. It then asks the image downloader to fill the frame from a CDN url built from a random
 * variant and the user's franchise id. In the layout editor both views show bundled placeholder
 * drawables.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennenex.commons.ResizableHeightImageView;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.ImageUtils;

import java.util.Random;

public class HomePlayer extends FrameLayout {
    private ResizableHeightImageView ivPlayerMask;
    private ResizableHeightImageView ivPlayer;
    private String cachedMaskUri;

    public HomePlayer(Context context) {
        super(context);
        init();
    }

    public HomePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Starting as an empty string means cachedMaskUri is never null, so drawMask can call
        // equals on it, and the first non-empty uri always loads.
        this.cachedMaskUri = "";

        // Both branches give the same params, width WRAP_CONTENT and height MATCH_PARENT, and one
        // params object is given to both image views.
        final LayoutParams lp;
        if (isInEditMode()) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }

        ivPlayer = new ResizableHeightImageView(getContext());
        ivPlayer.setLayoutParams(lp);

        ivPlayerMask = new ResizableHeightImageView(getContext());
        ivPlayerMask.setLayoutParams(lp);

        if (isInEditMode()) {
            ivPlayer.setImageResource(R.drawable.employed_3_fake);
            ivPlayerMask.setImageResource(R.drawable.mask_fake);
        }

        // The mask is added first so the player image draws on top of it.
        addView(ivPlayerMask);
        addView(ivPlayer);
    }

    public void drawPlayer(String maskUri) {
        drawMask(maskUri);
        drawPlayer();
    }

    private void drawPlayer() {
        // Without a CDN config no player image is requested.
        if (Config.cdn == null) {
            return;
        }

        Random rand = new Random();
        // Variant is 1 to 5 from nextInt(5)+1; franchise ids below 10000 are used as they are,
        // others become 10000, e.g. variant 3 and id 42 give the prefix followed by
        // ".personalizada.employed_3_3_42.png".
        String url = Config.img_prefix + ".personalizada.employed_3_" + String.valueOf(rand.nextInt(5) + 1) +
                "_" + (UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : "10000") + ".png";

        String sourceUrl = Config.cdn.getUrl(url);
        ImageDownloaderProvider.get().setImageMainSectionPlayer(this, sourceUrl);
    }

    private void drawMask(String maskUri) {
        // A null or empty uri clears the mask and resets cachedMaskUri.
        if (maskUri == null || maskUri.length() == 0) {
            ivPlayerMask.setImageDrawable(null);
            this.cachedMaskUri = "";
            return;
        }

        // A repeated uri skips the download, so calling drawPlayer again does not reload the mask.
        if (this.cachedMaskUri.equals(maskUri)) {
            return;
        }

        // The uri is recorded before the download starts, so a repeat call with it returns early
        // even while loading.
        this.cachedMaskUri = maskUri;
        String tagMask = getResources().getString(R.string.img_cab);
        String maskFinalUrl = ImageUtils.addDensityImageTagToUrl(maskUri, tagMask);
        ImageDownloaderProvider.get().setImageCacheWithCallback(maskFinalUrl, ivPlayerMask, new Runnable() {
            @Override
            public void run() {
                // Tinting runs in the callback so it applies to the downloaded image, not to the
                // previous one.
                ImageUtils.setTint(ivPlayerMask, Color.WHITE, -1);
            }
        });
    }

    public ImageView getPlayerImageView() {
        return ivPlayer;
    }
}
