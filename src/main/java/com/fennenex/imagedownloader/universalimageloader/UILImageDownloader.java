/*
 * Connects the app's ImageDownloader interface to the Universal Image Loader singleton. initialize
 * has to run before any loading call, since every other method goes through the ImageLoader it
 * configures. Many public methods pick a DisplayImageOptions preset from ImageOptions, optionally
 * add a density tag to the URL through ImageUtils.addDensityImageTagToUrl, and end in the private
 * setImageCache, which skips a null view. Callers hear about results through ImageLoadingListener
 * instances that run a Runnable or notify a target or Callback.
 */
package com.fennenex.imagedownloader.universalimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.lib.utils.Md5FtbFileNameGenerator;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.HomePlayer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

import javax.inject.Inject;

public class UILImageDownloader implements ImageDownloader {
    /**
     * Holds the object that getInstance creates lazily; instances built through the injected
     * constructor are separate from it.
     */
    private static UILImageDownloader instance;

    @Inject
    UILImageDownloader() {
    }

    /**
     * synchronized makes the null check and the assignment one step, so two first calls racing on
     * different threads still share one object.
     */
    public static synchronized UILImageDownloader getInstance() {
        if (instance == null)
            instance = new UILImageDownloader();
        return instance;
    }

    @Override
    public void initialize(Context context) {
        context.getApplicationContext();
        // The returned directory becomes the root of an unlimited disk cache named by
        // Md5FtbFileNameGenerator; bitmaps in memory are held through weak references, and up to
        // 20 low-priority threads load images. The default options (memory and disk caching with
        // power-of-two sampling) apply to every display call that passes no options.
        File cacheDir = Config.setCacheDir(context);
        // Create configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPoolSize(20)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiscCache
                        (cacheDir,
                                null,
                                new Md5FtbFileNameGenerator()))
                .diskCacheFileNameGenerator(new Md5FtbFileNameGenerator())
                .defaultDisplayImageOptions(ImageOptions.getInstance().getDefaultImageOptions())
                .build();
        // Initialize Image Loader with configuration.
        ImageLoader.getInstance().init(config);
        // Universal Image Loader's debug logging is switched on or off to match
        // Compatibility.debuggable.
        L.writeDebugLogs(Compatibility.debuggable);
    }

    /*Metodo que proporciona imagenes a traves de un imageview
    * @param url direccion de la imagen
    * @param imageView imagen
    * */
    @Override
    public void setImageCache(String url, ImageView imageView) {
        // The explicit default preset matches the one set in initialize, and the private overload
        // ignores a null view.
        setImageCache(url, imageView, ImageOptions.getInstance().getDefaultImageOptions());
    }

    @Override
    public void setImageCache(String url, final ImageDownloaderTarget target) {
        // loadImage fetches without binding a view; only a successful load reaches the target,
        // while failure and cancellation end with no call to it.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                target.onBitmapLoaded(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    public void setImageCacheTagged(String url, ImageView imageView) {
        // Unlike setShieldImageTagged, no density tag is added to the URL; this is a plain
        // delegation.
        setImageCache(url, imageView);
    }

    @Override
    public void setImageCacheTagged(String url, ImageDownloaderTarget target) {
        // Also delegates untagged, so the target receives the bitmap only on success.
        setImageCache(url, target);
    }

    /**
     * Carga una imagen en un imageview y ejecuta el runnable que reciba
     *
     * @param url       imagen de la direccion
     * @param imageView imageview donde se cargara la imagen
     * @param runnable  Hilo a ejecutar.
     */
    @Override
    public void setImageCacheWithCallback(String url, ImageView imageView, final Runnable runnable) {
        // With no options the configuration defaults apply; SimpleImageLoadingListener leaves
        // failure and cancellation empty, so runnable runs only on a successful load and must be
        // non-null.
        ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                runnable.run();
            }
        });
    }

    /**
     * Carga una imagen desde el ImageDownloader
     */
    private void setImageCache(String url, ImageView imageView, DisplayImageOptions options) {

        // A null view ends the call before any load is queued.
        if (imageView == null) {
            return;
        }
        // Null options fall back to the defaults given to the configuration in initialize.
        if (options != null) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    /**
     * Carga una imagen desde el ImageDownloader obteniendo una notificación cuando
     * la imagen se haya cargado. Finalmente, ejecuta el runnable
     *
     * @param url       imagen url
     * @param imageView image view donde se cargara la imagen.
     * @param options   Opciones de la imagen
     * @param runnable  Hilo a ejecutar cuando haya cargado la imagen.
     */
    private void setImageCacheWithCallback(String url, ImageView imageView, DisplayImageOptions options, Runnable runnable) {
        // Each of the four null combinations maps to its matching displayImage overload; for
        // example, options set and runnable null displays without a listener, while both null uses
        // the configured defaults with no listener.
        if (options != null) {
            if (runnable != null) {
                ImageLoader.getInstance().displayImage(url, imageView, options, getCallbackDispatchingListener(runnable));
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, options);
            }
        } else if (runnable != null) {
            ImageLoader.getInstance().displayImage(url, imageView, getCallbackDispatchingListener(runnable));
        } else {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }


    private ImageLoadingListener getCallbackDispatchingListener(final Runnable runnable) {
        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only success runs the runnable; failure and cancellation leave it unrun, so code
                // waiting on it gets no signal then.
                runnable.run();
            }
        };

        return imageLoadingListener;
    }

    @Override
    public void setRoundedImageTagged(String url, ImageView imageView) {
        // The img_cab string resource supplies the density tag that ImageUtils adds to the URL.
        url = ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab));
        // getDimension gives the _40dp dimen in pixels, truncated to int, and ImageOptions
        // converts it with Functions.convertPixelsToDp before using it as the rounded corner
        // radius.
        setImageCache(url, imageView, ImageOptions.getInstance().getRoundedImageOptions(((int) imageView.getResources().getDimension(R.dimen._40dp))));
    }

    @Override
    public void setRoundedImage(String url, ImageView imageView) {
        // Same rounded preset as the tagged variant, but the URL is used as given.
        setImageCache(url, imageView, ImageOptions.getInstance().getRoundedImageOptions(((int) imageView.getResources().getDimension(R.dimen._40dp))));
    }

    /**
     * Metodo que carga un escudo de la franquicia  e incluye el tag para la densidad
     *
     * @param url       imagen de la direccion
     * @param imageView imageview del escudo.
     */
    @Override
    public void setShieldImageTagged(String url, ImageView imageView) {
        url = ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab));
        // The shield preset shows shield_default_android both while loading and on failure.
        setImageCache(url, imageView, ImageOptions.getInstance().getFranchiseShieldImageOptions());
    }

    /**
     * Carga un shield a baja resolucion
     *
     * @param url       imagen del escudo.
     * @param imageView imageview del escudo.
     */
    @Override
    public void setShieldImageLowRes(String url, ImageView imageView) {
        // A fixed tag takes the place of the img_cab resource used by setShieldImageTagged.
        url = ImageUtils.addDensityImageTagToUrl(url, "mobile.android");
        setImageCache(url, imageView, ImageOptions.getInstance().getFranchiseShieldImageOptions());
    }

    /**
     * Metodo que carga un escudo de la franquicia
     *
     * @param url       imagen del escudo.
     * @param imageView imageview del escudo.
     */
    @Override
    public void setShieldImage(String url, ImageView imageView) {
        setImageCache(url, imageView, ImageOptions.getInstance().getFranchiseShieldImageOptions());
    }

    @Override
    public void setImageTaggedWithResIdOnError(String url, ImageView imageView, int resId) {
        url = ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab));
        // Tags the URL first, then shares the untagged path's loading.
        setImageWithResIdOnError(url, imageView, resId);
    }

    @Override
    public void setImageWithResIdOnError(String url, ImageView imageView, int resId) {
        // resId is shown for an empty URL and on failure; nothing is set as a loading placeholder,
        // and a new options object is built on each call.
        DisplayImageOptions options = ImageOptions.getInstance().getImageNotFoundOptions(resId);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    @Override
    public void setImageTaggedWithResIdOnLoading(String url, ImageView imageView, int resId, boolean isGrayScale) {
        url = ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab));
        setImageWithResIdOnLoading(url, imageView, resId, isGrayScale);
    }

    @Override
    public void setImageWithResIdOnLoading(String url, ImageView imageView, int resId, boolean isGrayScale) {
        // isGrayScale selects GrayScaleBitmapDisplayer with saturation 0 instead of the simple
        // displayer, and resId is shown while loading.
        DisplayImageOptions options = ImageOptions.getInstance().getImageLoadingOptions(resId, isGrayScale);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Carga un rostro y una imagen en el imageview correspondiente
     *
     * @param faceUrl      url del rostro
     * @param shirtUrl     url de la camiseta
     * @param idTeam       id del equipo del jugador
     * @param faceView     imageview de la cara
     * @param shirtView    imageview de la camiseta
     * @param faceOptions  Opciones del rostro
     * @param shirtOptions opciones de la camiseta
     * @param runnable     Hilo a ejecutar
     */
    private void loadShirtAndFace(
            String faceUrl,
            String shirtUrl,
            int idTeam,
            ImageView faceView,
            ImageView shirtView,
            DisplayImageOptions faceOptions,
            DisplayImageOptions shirtOptions,
            Runnable runnable
    ) {

        // The team map is keyed by the id as a string, so id 42 looks up "42"; a null map or a
        // missing key leaves both flags false.
        boolean teamExists = Config.config_todos_equipos != null && Config.config_todos_equipos.containsKey("" + idTeam);
        boolean corporativeTeam = false;
        if (teamExists)
            corporativeTeam = Config.config_todos_equipos.get("" + idTeam).corporativo == 1;

        // The remote face loads only for an existing team whose corporativo is 1; otherwise
        // cara_default is set at once and runnable is never run.
        if (teamExists && corporativeTeam) {
            if (runnable != null) {
                setImageCacheWithCallback(faceUrl, faceView, faceOptions, runnable);
            } else {
                setImageCache(faceUrl, faceView, faceOptions);
            }
        } else {
            faceView.setImageResource(R.drawable.cara_default);
        }

        // The shirt loads in every case, with no callback.
        setImageCache(shirtUrl, shirtView, shirtOptions);
    }

    /**
     * Carga un rostro y una imagen en el imageview correspondiente
     *
     * @param faceUrl      url del rostro
     * @param shirtUrl     url de la camiseta
     * @param idTeam       id del equipo del jugador
     * @param faceView     imageview de la cara
     * @param shirtView    imageview de la camiseta
     * @param faceOptions  Opciones del rostro
     * @param shirtOptions opciones de la camiseta
     * @param runnable     Hilo a ejecutar
     */
    private void loadTaggedShirtAndFace(
            String faceUrl,
            String shirtUrl,
            int idTeam,
            ImageView faceView,
            ImageView shirtView,
            DisplayImageOptions faceOptions,
            DisplayImageOptions shirtOptions,
            Runnable runnable
    ) {
        // Neither URL gets a density tag here; the call is passed through unchanged.
        loadShirtAndFace(
                faceUrl,
                shirtUrl,
                idTeam,
                faceView,
                shirtView,
                faceOptions,
                shirtOptions,
                runnable
        );
    }

    @Override
    public void setImageEmployee(String url, ImageView imageView) {
        // The employee preset samples by integer factor, clears the view before loading and shows
        // default_directive on failure.
        setImageCache(url, imageView, ImageOptions.getInstance().getImageEmpleadoOptions());
    }

    @Override
    public void setImageMainSectionEmployee(ImageView directiveImage, Employee subdirective) {
        // Defaults tagged to false.
        setImageMainSectionEmployee(directiveImage, subdirective, false);
    }

    @Override
    public void setImageMainSectionEmployee(ImageView directiveImage, Employee subdirective, boolean tagged) {
        // The URL for pose 1 is displayed with the employee preset.
        String img_url = subdirective.getImageUrlForPose(1);
        ImageLoader.getInstance()
                .displayImage(img_url, directiveImage,
                        ImageOptions
                                .getInstance()
                                .getImageEmpleadoOptions());
    }

    @Override
    public void setImageMainSectionPlayer(HomePlayer homeDirective, String photoUrl) {
        // The view comes from the HomePlayer; failure shows default_mainsection_player.
        ImageLoader.getInstance().displayImage(photoUrl, homeDirective.getPlayerImageView(), ImageOptions.getInstance().getImageMainSectionPlayerOptions());
    }

    /**
     * Precarga una imagen
     *
     * @param photoUrl imagen url
     */
    @Override
    public void preloadImageEmployee(String photoUrl) {
        // With no view and a null listener, the image is only fetched into whatever caches the
        // employee preset enables, here memory and disk.
        ImageLoader.getInstance().loadImage(
                photoUrl,
                ImageOptions.getInstance().getImageEmpleadoOptions(),
                null);
    }

    @Override
    public void setImageEmployeeAlta(final ImageView imageView, final String url, final Runnable runnable) {
        ImageLoader.getInstance().displayImage
                (
                        url,
                        imageView,
                        ImageOptions
                                .getInstance()
                                .getImageEmpleadoOptions(),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // Failure and cancellation run runnable directly in the callback,
                                // so it runs even when no image was set; a null runnable is
                                // skipped.
                                if (runnable != null)
                                    runnable.run();
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // On success runnable is posted to the view's queue, so it runs on
                                // a later UI-thread pass rather than inside the loader callback.
                                if (runnable != null)
                                    view.post(runnable);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                if (runnable != null)
                                    runnable.run();
                            }
                        }

                );
    }

    @Override
    public void setImageCacheTagged(String url, final ImageView imageView, final Callback callback) {
        String imageUrl = url;
        if (url != null && !url.startsWith("drawable://")) {
            imageUrl = ImageUtils.addDensityImageTagToUrl(url, imageView.getResources().getString(R.string.img_cab));
        }

        ImageLoader.getInstance().displayImage
                (
                        imageUrl,
                        imageView,
                        ImageOptions
                                .getInstance()
                                .getDefaultImageOptions(),

                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // Failure and cancellation both reach callback.onError and success
                                // reaches onSuccess; callback must be non-null, and the view is
                                // cast back to ImageView.
                                callback.onError((ImageView) view);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                callback.onSuccess((ImageView) view);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                callback.onError((ImageView) view);
                            }
                        }

                );

    }

    @Override
    public void loadTaggedShirtAndFace(String url1, String url2, Footballer footballer, ImageView imageView1, ImageView imageView2, Runnable runnable) {
        // url1 is the face and url2 the shirt; the footballer's real team id decides whether the
        // face loads, and the fichajes presets show cara_default for the face and oficial for the
        // shirt when the URL is empty, the load fails or the image is loading.
        loadTaggedShirtAndFace
                (
                        url1,
                        url2,
                        footballer.getRealTeamId(),
                        imageView1,
                        imageView2,
                        ImageOptions.getInstance().getImageFichajesOptionCara(),
                        ImageOptions.getInstance().getImageFichajesOptionCamiseta(),
                        runnable
                );
    }
}
