/*
 * Lays out a list of gift items in one or two centred horizontal rows, lets a presenter fill each
 * item's content, and reports item clicks to a callback. loadGiftItems rebuilds the rows and item
 * views and records each item's views in vGiftItems under its list position; the presenter then
 * calls the GiftItemView methods with that same index to set titles, images, footballer views and
 * badges. Scaling, row spacing and the slide-in animation need measured sizes, so they run in a
 * posted runnable after layout. Composed images draw a synchronously loaded background under the
 * loaded image.
 */
package com.fennenex.core.starterpack.customviews.giftitems;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.presenter.GiftItemPresenterImpl;
import com.fennenex.core.starterpack.customviews.giftitems.presenter.GiftItemView;
import com.fennenex.core.starterpack.customviews.giftitems.presenter.GiftItemsPresenter;
import com.fennenex.data.agents.Agent;
import com.fennenex.data.agents.AgentsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Custom view which displays a set of GiftItems.
 * In addition, it takes care of composing Bitmaps with the size
 * of the loaded image.
 */
public class GiftItems extends LinearLayout implements GiftItemView {

    //region Constants
    private final static float SCALE_OFFSET = 0.9f;

    /**
     * -1 means not computed yet; scaleGiftItems sets 1 when items fit, otherwise a shrink factor,
     * and distributeGiftItemsVerticaly reads it afterwards.
     */
    private float scaleFactor;
    //endregion

    //region Attributes
    private GiftItemsPresenter presenter;
    /**
     * May be null; clicks are then ignored.
     */
    private GiftItemsCallback callback;
    /**
     * Item view lookups keyed by 0-based position in the list passed to loadGiftItems; every
     * view-delegation method indexes this map, so ids passed to them must be those positions.
     */
    private Map<Integer, Views> vGiftItems;
    //endregion

    //region Constructors
    public GiftItems(Context context) {
        super(context);
        init();
    }

    public GiftItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    //endregion

    //region Configuration
    private void init() {
        scaleFactor = -1f;
        vGiftItems = new HashMap<>();
        setOrientation(LinearLayout.VERTICAL);
        presenter = new GiftItemPresenterImpl(this);
    }

    public void loadGiftItems(GiftItemsCallback callback, List<GiftItem> giftItems) {
        scaleFactor = -1f;
        this.callback = callback;
        // Old lookups are dropped since inflateViews removes all previously inflated item views.
        vGiftItems.clear();

        // Must fill vGiftItems before the presenter and listener hooks below, which both look
        // items up by position.
        inflateViews(giftItems);

        // Before the layout pass, heights and widths read as zero, so this work waits for it;
        // scaling comes first because vertical spacing reads scaleFactor, and requestLayout
        // applies the changed layout params.
        post(new Runnable() {
            @Override public void run() {
                scaleGiftItems();
                distributeGiftItems();
                animateGiftItems();
                requestLayout();
            }
        });

        presenter.initialize(giftItems);
        hookGiftItemsListeners(giftItems);
    }

    /**
     * Fits all rows into this view's height; setScaleX/Y only change drawing, so getHeight still
     * returns the unscaled item height on each pass.
     */
    private void scaleGiftItems() {
        Set<Integer> giftItems = vGiftItems.keySet();
        float realGiftItemHeight = -1f;

        scaleFactor = -1f;
        for (Integer giftItemId : giftItems) {
            View vRoot = vGiftItems.get(giftItemId).get(R.id.giftitem_rl_root);
            // Height of the stacked rows if each row were one item tall, e.g. item 200 px with two
            // rows gives 400.
            float rowHeight = vRoot.getHeight() * getChildCount();
            float scaleFactorToFit = rowHeight / getHeight();

            //If there's room for all items and the scale to be applied is not
            //major than our offset, do not apply any scale.
            if (rowHeight < getHeight() && scaleFactorToFit <= SCALE_OFFSET) {
                // Example: rows of 400 in a 600 view give 0.67 ≤ 0.9, so no scaling and row
                // heights stay untouched; the first item reaching this case ends the whole method.
                scaleFactor = 1f;
                return;
            }

            //Calculate the scaleFactor value
            if (scaleFactor < 0f) {
                // Computed once and reused for later items; e.g. item 300, two rows, view 400
                // gives 400 / 600 * 0.9 = 0.6.
                scaleFactor = getHeight() / rowHeight * SCALE_OFFSET;
            }

            //Scale the root item
            vRoot.setScaleX(scaleFactor);
            vRoot.setScaleY(scaleFactor);

            //We only need to calculate the new giftitem height once
            if (realGiftItemHeight < 0f) {
                // Dividing by SCALE_OFFSET cancels it, so the row height becomes view height / row
                // count: 300 * 0.6 / 0.9 = 200 = 400 / 2.
                float scaledHeight = vRoot.getHeight() * scaleFactor;
                realGiftItemHeight = scaledHeight / SCALE_OFFSET;
            }
        }

        //Set the new calculated height to the containers (rows)
        for (int i = 0; i < getChildCount(); i++) {
            View vRow = getChildAt(i);
            // Rows are WRAP_CONTENT from createRowContainer; fixing the height here makes each row
            // take its share of the view.
            vRow.getLayoutParams().height = (int) realGiftItemHeight;
        }
    }

    /**
     * Positions match the vGiftItems keys because inflateGiftItems used the same index.
     */
    private void hookGiftItemsListeners(List<GiftItem> giftItems) {
        for (int i = 0; i < giftItems.size(); i++) {
            hookGiftItemListener(i, giftItems.get(i));
        }
    }

    private void hookGiftItemListener(int position, GiftItem giftItem) {
        View vRoot = vGiftItems.get(position).get(R.id.giftitem_rl_root);
        // The lambda captures the model, so the callback receives the GiftItem rather than its
        // position.
        vRoot.setOnClickListener(view -> onGiftItemClick(giftItem));
    }

    /**
     * Staggers the slide-ins: the first starts after 500 ms and each next one 300 ms later, in
     * key-set iteration order.
     */
    private void animateGiftItems() {
        int delay = 500;
        for (Integer itemId : vGiftItems.keySet()) {
            View vRoot = vGiftItems.get(itemId).get(R.id.giftitem_rl_root);
            animateGiftView(vRoot, delay);
            delay += 300;
        }
    }

    private void animateGiftView(View vRoot, int delay) {
        // Hidden until the animation starts, since during the start delay the view would otherwise
        // sit visible at its final place.
        vRoot.setAlpha(0f);

        int startPosition[] = new int[2];
        vRoot.getLocationOnScreen(startPosition);
        // Starts the view so its right edge lies at the screen's left edge, e.g. at screen x 100
        // with width 200 the offset is -300.
        float offset = -startPosition[0] - vRoot.getWidth();

        //Animación de vista
        ObjectAnimator translationAnimator =
                ObjectAnimator.ofFloat(vRoot, "translationX", offset, 0f);
        translationAnimator.setDuration(500);
        translationAnimator.setStartDelay(delay);
        translationAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vRoot.setAlpha(1f);
            }
        });

        // Overshoots past the final position and settles back.
        translationAnimator.setInterpolator(new OvershootInterpolator());
        translationAnimator.start();
    }

    /**
     * Rows are handled bottom-up so the gap computed for the bottom row is passed up and reused by
     * the row above.
     */
    private void distributeGiftItems() {
        distributeGiftItemsVerticaly();
        float prevMargin = -1f;
        // For three items, row 0 holds item 0 and row 1 items 1 and 2; for five, row 0 holds 0–1
        // and row 1 holds 2–4.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            LinearLayout vContainer = (LinearLayout) getChildAt(i);
            prevMargin = distributeGiftItemsHorizontaly(vContainer, prevMargin);
        }
    }

    /**
     * Returns the gap used so the next row up can reuse it; a negative prevMargin means compute a
     * new one from this row.
     */
    private float distributeGiftItemsHorizontaly(LinearLayout layout, float prevMargin) {
        int childs = layout.getChildCount();

        // A lone item keeps its margins and stays centred by gravity; returning -1 makes the row
        // above compute its own gap.
        if (childs == 1) return -1f;

        //Calculamos el espacio restante de la fila y lo repartimos entre los huecos
        if (!(prevMargin >= 0f)) {
            // Uses the first child's width for all; e.g. width 1000 with three children of 200
            // leaves 400, and the int division gives a 100 gap.
            int totalMargin = getWidth() - (layout.getChildAt(0).getWidth() * childs);
            prevMargin = totalMargin / (childs + 1);
        }

        for (int i = 0; i < childs; i++) {
            View child = layout.getChildAt(i);
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) child.getLayoutParams();

            //Si existe siguiente item, aplicamos el corrimiento específico para dejas los
            //items centrados
            if (i < childs - 1) {
                // Each inner side gets 35% of the gap, e.g. 100 / 2 * 0.7 = 35, so neighbours end
                // up 70 px apart.
                float margin = (prevMargin / 2f) * 0.7f;
                params.rightMargin = (int) margin;
            }

            //Si existe item anterior, hay que dejar espacio entre ambos
            if (i > 0) {
                float margin = (prevMargin / 2f) * 0.7f;
                params.leftMargin = (int) margin;
            }
        }

        return prevMargin;
    }

    /**
     * Adds equal spacing around the gap between two rows, using the item height after scaling.
     */
    private void distributeGiftItemsVerticaly() {
        //Don't do anything unless there are exactly 2 rows
        if(getChildCount() != 2) return;

        float childHeight = getChildAt(0).getHeight();
        float totalHeight = getHeight();
        float actualHeight;

        // With scale 1 the row height is used as is; otherwise multiplying by scale and dividing
        // by SCALE_OFFSET matches the row height scaleGiftItems assigned.
        if (scaleFactor == -1f || scaleFactor == 1f) {
            actualHeight = childHeight * scaleFactor;
        } else {
            actualHeight = (childHeight * scaleFactor) / SCALE_OFFSET;
        }

        // Example: view 600 with rows of 200 gives (600 - 400) / 3 ≈ 66, and each row gets half of
        // it on its inner side.
        float margin = (totalHeight - (actualHeight * 2)) / 3f;
        LinearLayout.LayoutParams rowParams;
        rowParams = (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
        rowParams.bottomMargin = (int) (margin / 2f);
        rowParams = (LinearLayout.LayoutParams) getChildAt(1).getLayoutParams();
        rowParams.topMargin = (int) (margin / 2f);
    }

    private void inflateViews(List<GiftItem> giftItems) {
        //Remove all inflated views first
        removeAllViews();

        //Center the root container inside its parent
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Requires this view's layout params to be RelativeLayout.LayoutParams, so the parent must
        // be a RelativeLayout, or the cast fails.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setGravity(Gravity.CENTER);

        // A null or empty list leaves the view with no rows.
        if(giftItems == null || giftItems.size() == 0) {
            return;
        }

        // One or two items share a single row; three or more use two rows.
        switch (giftItems.size()) {
            case 1:
            case 2:
                inflateSingleRow();
                break;
            default:
                inflateTwoRows();
                break;
        }

        inflateGiftItems(giftItems);
    }

    /**
     * Inflate all the GiftItems for the specified list
     *
     * @param giftItems Gifts to show
     */
    private void inflateGiftItems(List<GiftItem> giftItems) {
        int total = giftItems.size();
        for (int i = 0; i < total; i++) {
            GiftItem giftItem = giftItems.get(i);
            ViewGroup vParent;

            //Get the parent to place the item inside
            if (i < 2) {
                // Item 0 always goes to row 0; item 1 goes to row 1 only when there are exactly
                // three items, so the second row then holds two.
                int index = (i == 1 && total == 3) ? 1 : 0;
                vParent = (ViewGroup) getChildAt(index);
            }
            else {
                vParent = (ViewGroup) getChildAt(1);
            }

            //Insert the GiftItem and add it to the Map,
            //so we can keep their reference
            View newGiftItem = obtainGiftItem(vParent, giftItem);
            vParent.addView(newGiftItem);
            // Views wraps the item root for the id lookups used by all the delegation methods.
            vGiftItems.put(i, new Views(newGiftItem));
        }
    }

    private View obtainGiftItem(ViewGroup vParent, GiftItem giftItem) {
        return Layer.inflar(getContext(), R.layout.giftitem, vParent, false);
    }

    private void inflateTwoRows() {
        addView(createRowContainer());
        addView(createRowContainer());
    }

    /**
     * Add a single row to this component
     */
    private void inflateSingleRow() {
        addView(createRowContainer());
    }

    /**
     * Generate a LinearLayout which contains the children views.
     * @return New instance of the row container
     */
    private LinearLayout createRowContainer() {
        // Full width and wrapping height, centred, with items side by side horizontally.
        LinearLayout rowContainer = new LinearLayout(getContext());

        //First set the dimensions and the gravity of the layout
        LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity= Gravity.CENTER;
        rowContainer.setLayoutParams(containerParams);
        rowContainer.setGravity(Gravity.CENTER);

        //Set the row orientation
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);

        return rowContainer;
    }

    //endregion

    //region View delegation
    @Override
    public void setGiftItemTitle(int itemId, String title) {
        ((TextView)vGiftItems.get(itemId).get(R.id.giftitem_tv_title)).setText(title);
    }

    @Override
    public void setGiftItemBorderColor(int itemId, int color) {
        vGiftItems.get(itemId).get(R.id.giftitem_upper_border).setBackgroundColor(color);
        vGiftItems.get(itemId).get(R.id.giftitem_lower_border).setBackgroundColor(color);
    }

    @Override
    public void setGiftItemSubtitle(int itemId, String subtitle) {
        ((TextView)vGiftItems.get(itemId).get(R.id.giftitem_tv_subtitle)).setText(subtitle);
    }

    @Override
    public void loadGiftItemImage(int itemId, String imageUri) {
        ImageView ivImage = (ImageView) vGiftItems.get(itemId).get(R.id.giftitem_iv_image);
        boolean cacheable = !TextUtils.isEmpty(imageUri) && !imageUri.startsWith("drawable://");

        if (!cacheable && !TextUtils.isEmpty(imageUri)) {
            MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiskCache());
        }

        DisplayImageOptions displayOptions = new DisplayImageOptions
                .Builder()
                .cacheOnDisk(cacheable)
                .cacheInMemory(cacheable)
                .build();

        ImageLoader.getInstance().displayImage(imageUri, ivImage, displayOptions);
    }

    @Override
    public void loadGiftItemComposedImage(int itemId,
                                          final String backgroundImageUri,
                                          String imageUri) {

        ImageView ivImage = (ImageView) vGiftItems.get(itemId).get(R.id.giftitem_iv_image);

        // The pre-processor runs on the loaded bitmap before display, so the item shows the
        // composed bitmap instead of the raw image.
        DisplayImageOptions displayOptions = new DisplayImageOptions
                .Builder()
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return obtainComposedBitmap(bitmap, backgroundImageUri);
                    }
                })
                .build();

        ImageLoader.getInstance().displayImage(imageUri, ivImage, displayOptions);
    }

    /**
     * Output matches the foreground size; the background is loaded synchronously at that size and
     * stretched to fill it.
     */
    private Bitmap obtainComposedBitmap(Bitmap bitmap, String backgroundImageUri) {
        Rect viewPort = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap composedBitmap = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //Generate target size
        ImageSize targetSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
        //Load background image synchronously
        Bitmap background = ImageLoader
                .getInstance()
                .loadImageSync(backgroundImageUri, targetSize);

        //Write the Bitmap
        Canvas canvas = new Canvas();
        canvas.setBitmap(composedBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // If the background fails to load, the result is the foreground over transparent pixels.
        if (background != null) {
            canvas.drawBitmap(background, null, viewPort, paint);
            //Release the image from memory
            background.recycle();
        }
        // SRC_OVER lets transparent parts of the foreground show the background beneath.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, null, viewPort, paint);
        paint.setXfermode(null);

        return composedBitmap;
    }

    @Override
    public void loadFootballerImage(int itemId, Footballer footballer) {
        PlayerView plImage = (PlayerView) vGiftItems
                .get(itemId).get(R.id.giftitem_pl_footballer);

        plImage.drawPlayer(footballer);
    }

    @Override
    public void showFootballerContainer(int itemId) {
        vGiftItems.get(itemId)
                .get(R.id.giftitem_fl_footballer_container)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDefaultFootballerImage(int itemId) {
        PlayerView plImage = (PlayerView) vGiftItems
                .get(itemId).get(R.id.giftitem_pl_footballer);

        plImage.drawDefaultPlayer();
    }

    @Override
    public void setGiftItemFootballerLevel(int itemId, String imageUri) {
        ImageView ivImage = (ImageView) vGiftItems
                .get(itemId).get(R.id.giftitem_iv_level);

        ImageLoader.getInstance().displayImage(imageUri, ivImage);
    }

    @Override
    public void showLicenseLabel(int itemId) {
        vGiftItems
                .get(itemId)
                .get(R.id.giftitem_tv_license)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void setGiftItemLicenseLabelText(int itemId, String licenseLabelText) {
        ((TextView)vGiftItems.get(itemId).get(R.id.giftitem_tv_license)).setText(licenseLabelText);
    }

    /**
     * Shrinks a drawable resource to 70% of its width before using it as the subtitle's left
     * drawable.
     */
    @Override
    public void setSubtitleCompoundDrawable(int itemId, int drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only reads the size; no pixels are decoded on this pass.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawable, options);
        // Example: width 100 gives a desired 70; 50 > 70 fails, so the sample size stays 1 and dx
        // = 70 / 100 = 0.7.
        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        int desiredWidth = (int) (width * 0.7f);
        //We first decode it giving the appropriate scale (32-bits)
        while(width / 2 > desiredWidth) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        //Now calculate the scale for the last half-ratio
        float dx = desiredWidth / (float) width;
        //Now we actually decode the image
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inSampleSize = scale;
        // Decodes without density scaling, at the sample size found above.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), drawable, options);
        Matrix matrix = new Matrix();
        matrix.postScale(dx, dx);
        // The matrix applies the remaining ratio with filtering; the source is recycled right
        // after since only the scaled copy is kept.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        sourceBitmap.recycle();
        BitmapDrawable drawableToUse = new BitmapDrawable(getResources(), bitmap);

        TextView tvSubtitle = (TextView) vGiftItems.get(itemId).get(R.id.giftitem_tv_subtitle);
        tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(drawableToUse, null, null, null);
    }

    @Override
    public void hideDescriptionIcon(int itemId) {
        vGiftItems.get(itemId)
                .get(R.id.giftitem_iv_info)
                .setVisibility(View.GONE);
    }

    @Override
    public void showDescriptionIcon(int itemId) {
        vGiftItems.get(itemId)
                .get(R.id.giftitem_iv_info)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void configureDescriptionIcon(int itemId, int tintColor) {
        ImageView vInfoIcon = (ImageView) vGiftItems.get(itemId).get(R.id.giftitem_iv_info);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.circle_simple);
        // MULTIPLY tints the circle background with the given color.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);

        //Check the Android version to use the proper method
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            vInfoIcon.setBackground(drawable);
        }
        else {
            vInfoIcon.setBackgroundDrawable(drawable);
        }
    }
    //endregion

    //region Callback delegation
    private void onGiftItemClick(GiftItem giftItem) {
        if(callback == null) return;

        callback.onGiftItemClick(giftItem);
    }
    //endregion

    //region Public API
    public void markAsOwned() {
        // Ownership is handled by the presenter, which drives the view back through this class's
        // delegation methods.
        presenter.markAsOwned();
    }
    //endregion

    @Override
    public void showGiftItemTick(int itemIndex) {
        final ImageView ivTick = (ImageView) vGiftItems.get(itemIndex).get(R.id.giftitem_iv_tick);
        ivTick.setVisibility(View.VISIBLE);
        // Visible but transparent until the animation starts, so it does not show at full size
        // during the start delay.
        ivTick.setAlpha(0f);

        //Scale animation in X and Y axes
        ObjectAnimator animationX = ObjectAnimator.ofPropertyValuesHolder(
                ivTick,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 1f)
        );

        // Shrinks the tick from twice its size to normal, overshooting slightly.
        animationX.setDuration(500);
        animationX.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivTick.setAlpha(1f);
            }
        });

        animationX.setInterpolator(new OvershootInterpolator());
        // Staggers ticks by position, e.g. item 3 starts after 600 ms.
        animationX.setStartDelay(itemIndex * 200);
        animationX.start();
    }

	@Override
	public void hideFootballerPlanetImage(int id) {
		vGiftItems.get(id)
				.get(R.id.giftitem_iv_planet)
				.setVisibility(View.GONE);
	}

	@Override
	public void showFootballerPlanetImage(int id) {
		vGiftItems.get(id)
				.get(R.id.giftitem_iv_planet)
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void setFootballerPlanetImage(int id, Planet planet) {
		String planetImageName = planet.getPlanetImage().get();
		// The planet image name is mapped to a drawable resource id through the planet image
		// cache.
		int planetImageResId = PlanetImageCacheSingleton.getInstance().get(planetImageName);

		((ImageView) vGiftItems.get(id)
				.get(R.id.giftitem_iv_planet))
				.setImageResource(planetImageResId);
	}

	@Override
	public void setRenewalDays(int id, int renewalDays) {
		((ImageView)vGiftItems.get(id).get(R.id.giftitem_iv_agent_days)).setImageResource(getAgentDaysImageResid(renewalDays));
	}

	@Override
	public void showRenewalDays(int id) {
		vGiftItems.get(id).get(R.id.giftitem_iv_agent_days).setVisibility(View.VISIBLE);
	}

	//region auxiliar methods for agent days
	private int getAgentDaysImageResid(int renewalDays) {
		Agent agent = null;
		int agentId;

		// 60 days maps to agent 2, 90 to agent 3 and any other value to agent 1.
		if (renewalDays == 60) agentId = 2;
		else if (renewalDays == 90) agentId = 3;
		else agentId = 1;

		agent = AgentsManager.getInstance().getAgent(agentId);
		// The drawable is looked up by name at runtime; getIdentifier returns 0 when no drawable
		// of that name exists.
		int agentDaysImageResid = getContext().getResources().getIdentifier(agent.getDaysImagesResName(), "drawable", getContext().getPackageName());

		return agentDaysImageResid;
	}
	//endregion

}
