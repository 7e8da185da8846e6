/*
 * Implements the image loading contract on top of Picasso as a lazily created singleton.
 * initialize stores the Context that every later Picasso.with call uses, so it has to be called
 * before any load. Most methods build one request from a URL, which may first be rewritten by
 * ImageUtils.addDensityImageTagToUrl using a tag read from the view's resources. The request then
 * gets a placeholder, error drawable, transform or callback before it is handed to an ImageView.
 * Bitmap-only targets are wrapped in Picasso Targets and held in pendingTargets until they finish.
 * The main-section employee load ends in a slide-and-fade animation built by
 * getMainSectionCharacterCallback.
 */
package com.fennenex.imagedownloader.picasso;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.HomePlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class PicassoImageDownloader implements ImageDownloader {

    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still share one object.
     */
    private static PicassoImageDownloader instance;
    /**
     * Null until initialize runs.
     */
    private Context context;
    // Picasso holds targets weakly, so pending ones are kept here until they finish.
    private final Set<Target> pendingTargets = new HashSet<Target>();

    private PicassoImageDownloader() {
    }

    public static synchronized PicassoImageDownloader getInstance() {
        if(instance == null)
            instance = new PicassoImageDownloader();

        return instance;
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    /**
     * Returns without doing anything for a null view; the URL is loaded untouched, with no density
     * tag, placeholder or error drawable.
     */
    @Override
    public void setImageCache(String url, ImageView imageView) {
        if(imageView == null)
            return;
        Picasso
                .with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void setImageCache(String url, final ImageDownloaderTarget target) {
        // Adapts Picasso's Target to ImageDownloaderTarget; only a successful load is forwarded,
        // while a failure just drops the wrapper.
        Target picassoTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Each outcome removes the wrapper from pendingTargets, so the set does
                        // not keep finished targets alive.
                        pendingTargets.remove(this);
                        target.onBitmapLoaded(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        pendingTargets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
        // Added before into() because Picasso can deliver a memory-cached bitmap inside that call;
        // adding it afterwards would leave an already finished target in the set.
        pendingTargets.add(picassoTarget);
        Picasso
                .with(context)
                .load(url)
                .into(picassoTarget);
    }

    /**
     * Delegates unchanged, so unlike most other tagged methods no density tag is added here.
     */
    @Override
    public void setImageCacheTagged(String url, ImageView imageView) {
        setImageCache(url, imageView);
    }

    @Override
    public void setImageCacheTagged(String url, final ImageDownloaderTarget target) {
        setImageCache(url, target);
    }

    /**
     * The same Runnable runs after success and after failure, so callers learn only that the load
     * ended.
     */
    @Override
    public void setImageCacheWithCallback(String url, final ImageView imageView, final Runnable callback) {
        Picasso
                .with(context)
                .load(url)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        callback.run();
                    }

                    @Override
                    public void onError() {
                        callback.run();
                    }
                });
    }
    /**
     * Requests the density-tagged URL, using the img_cab string from the view's resources as the
     * tag, and crops the result to a circle with CircleTransform.
     */
    @Override
    public void setRoundedImageTagged(String url, ImageView imageView) {
        Picasso
                .with(context)
                .load(ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab)))
                .transform(new CircleTransform())
                .into(imageView);
    }

    @Override
    public void setRoundedImage(String url, ImageView imageView) {
        Picasso
                .with(context)
                .load(url)
                .transform(new CircleTransform())
                .into(imageView);
    }

    /**
     * Shield loads show shield_default_android both while loading and when loading fails; this one
     * also adds the img_cab density tag.
     */
    @Override
    public void setShieldImageTagged(String url, ImageView imageView) {
        Picasso
                .with(context)
                .load(ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab)))
                .placeholder(R.drawable.shield_default_android)
                .error(R.drawable.shield_default_android)
                .into(imageView);
    }

    /**
     * Same as the tagged shield load, but with the fixed tag mobile.android instead of the
     * resource string.
     */
    @Override
    public void setShieldImageLowRes(String url, ImageView imageView) {
        Picasso
                .with(context)
                .load(ImageUtils.addDensityImageTagToUrl(url, "mobile.android"))
                .placeholder(R.drawable.shield_default_android)
                .error(R.drawable.shield_default_android)
                .into(imageView);
    }

    /**
     * Untagged shield load with the same default drawable for loading and failure.
     */
    @Override
    public void setShieldImage(String url, ImageView imageView) {
        Picasso
                .with(context)
                .load(url)
                .placeholder(R.drawable.shield_default_android)
                .error(R.drawable.shield_default_android)
                .into(imageView);
    }

    /**
     * Tagged load with a caller-chosen drawable shown only on error; no placeholder is set.
     */
    @Override
    public void setImageTaggedWithResIdOnError(String url, ImageView imageView, int drawableResError) {
        Picasso
                .with(context)
                .load(ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab)))
                .error(drawableResError)
                .into(imageView);
    }

    /**
     * Untagged counterpart of the error-drawable load above.
     */
    @Override
    public void setImageWithResIdOnError(String url, ImageView imageView, int drawableResError) {
        Picasso
                .with(context)
                .load(url)
                .error(drawableResError)
                .into(imageView);
    }

    /**
     * Both branches show the caller's placeholder over the tagged URL. When cache is true, the
     * result also passes through GrayscaleTransform, which receives the Picasso instance building
     * the request.
     */
    @Override
    public void setImageTaggedWithResIdOnLoading(String url, ImageView imageView, int drawableResLoading, boolean cache) {
        if(cache) {
            // Kept in a local so the same instance builds the request and the transform.
            Picasso picasso = Picasso.with(context);
            picasso
                    .load(ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab)))
                    .placeholder(drawableResLoading)
                    .transform(new GrayscaleTransform(picasso))
                    .into(imageView);
        } else {
            Picasso
                    .with(context)
                    .load(ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab)))
                    .placeholder(drawableResLoading)
                    .into(imageView);
        }
    }

    /**
     * Untagged load with the caller's placeholder and nothing applied on error.
     */
    @Override
    public void setImageWithResIdOnLoading(String url, ImageView imageView, int drawableResLoading, boolean cache) {
        Picasso
                .with(context)
                .load(url)
                .placeholder(drawableResLoading)
                .into(imageView);
    }

    @Override
    public void preloadImageEmployee(String url) {

    }

    /**
     * Direct load that falls back to default_directive on error.
     */
    @Override
    public void setImageEmployee(String url, ImageView imageView) {
        Picasso
                .with(context)
                .load(url)
                .error(R.drawable.default_directive)
                .into(imageView);
    }

    /**
     * Delegates with cache set to false.
     */
    @Override
    public void setImageMainSectionEmployee(ImageView imageView, Employee employee) {
        setImageMainSectionEmployee(imageView, employee, false);
    }

    @Override
    public void setImageMainSectionEmployee(final ImageView imageView, Employee employee, boolean cache) {
        // Built before the load so both callback outcomes share one animation runnable bound to
        // this view.
        final Runnable mainSectionEmployeeCallback = getMainSectionCharacterCallback(imageView);
        // Pose 1 is the image requested for the main section.
        String url = employee.getImageUrlForPose(1);
        // The animation runs on error too, so the default_directive fallback slides in just like a
        // loaded image.
        Picasso
                .with(context)
                .load(url)
                .error(R.drawable.default_directive)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        mainSectionEmployeeCallback.run();
                    }

                    @Override
                    public void onError() {
                        mainSectionEmployeeCallback.run();
                    }
                });
    }

    @Override
    public void setImageMainSectionPlayer(HomePlayer imageView, String url) {

    }

    /**
     * Returns a runnable that pulls the view left by a third of its width, then slides it in from
     * one full width further left while fading it in.
     */
    private Runnable getMainSectionCharacterCallback(final ImageView imageView) {
        return new Runnable() {
            @Override
            public void run() {
                // The cast requires the view to sit in a RelativeLayout; LayoutParams from any
                // other parent throw ClassCastException here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Width is read when the runnable runs, after the image is set. For a width of 300
                // the left margin becomes -100 and the slide starts at -300; a width of 0 gives no
                // offset and no slide.
                params.leftMargin = -imageView.getWidth()/3;
                imageView.setLayoutParams(params);

                // With three keyframes, the fade reaches full opacity at the midpoint of the
                // animation's progress and holds there; the decelerate interpolator moves that
                // point earlier in time.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f, 1f);
                ObjectAnimator translation = ObjectAnimator.ofFloat(imageView, "translationX", -imageView.getWidth(), 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(alpha, translation);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.start();
            }
        };
    }

    @Override
    public void setImageEmployeeAlta(ImageView imageView, String url, Runnable callback) {

    }

    @Override
    public void setImageCacheTagged(String url, final ImageView imageView, final Callback callback) {
        if(url != null && !url.startsWith("drawable://"))
            url = ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab));
        Picasso.with(context)
                .load(url)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(imageView);
                    }

                    @Override
                    public void onError() {
                        callback.onError(imageView);
                    }
                });
    }

    /**
     * Face and shirt load independently; the footballer's real team decides which face source is
     * used.
     */
    @Override
    public void loadTaggedShirtAndFace(String faceUrl, String shirtUrl, Footballer footballer, ImageView faceView, ImageView shirtView, Runnable callback) {
        int cara_default = R.drawable.cara_default;
        int oficial = R.drawable.oficial;
        // One tag string, read from the face view's resources, serves both URLs.
        String tag = faceView.getResources().getString(R.string.img_cab);

        // config_todos_equipos is keyed by the team id as text, so id 42 becomes "42". A null map
        // or a missing key leaves hasTeam false and the face at its default.
        boolean hasTeam = Config.config_todos_equipos != null && Config.config_todos_equipos.containsKey(footballer.getRealTeamId()+"");
        boolean corporateTeam = false;
        // The entry is read only after containsKey succeeded; corporativo must equal 1 for the
        // team to count as corporate.
        if(hasTeam) corporateTeam = Config.config_todos_equipos.get(footballer.getRealTeamId()+"").corporativo == 1;

        // Only corporate teams show the real face; others get the default face
        if (hasTeam && corporateTeam) {
            Picasso.with(context)
                    .load(ImageUtils.addDensityImageTagToUrl(faceUrl, tag))
                    .placeholder(cara_default)
                    .error(cara_default)
                    .into(faceView);
        } else {
            // Loading the cara_default resource through Picasso, rather than setting it directly,
            // also replaces any earlier request still bound to this view.
            Picasso
                    .with(context)
                    .load(cara_default)
                    .placeholder(cara_default)
                    .error(cara_default)
                    .into(faceView);
        }

        // The shirt always uses the tagged URL, with oficial as placeholder and error image,
        // whatever the team.
        Picasso
                .with(context)
                .load(ImageUtils.addDensityImageTagToUrl(shirtUrl, tag))
                .placeholder(oficial)
                .error(oficial)
                .into(shirtView);
    }
}
