package com.fennenex.imagedownloader.universalimageloader;

import com.fennenex.core.R;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Builds the DisplayImageOptions used by the image loader; every set here caches in memory and on
 * disk.
 */
public class ImageOptions {

    /**
     * Volatile so the double-checked locking below never hands out a half-built instance.
     */
    private static volatile ImageOptions instance;
    /**
     * Static and filled lazily without a lock, so two threads may each build it once; the results
     * are equal, so either copy works.
     */
    private static DisplayImageOptions defaultOptions;

    public static ImageOptions getInstance() {
        if (instance == null) {
            synchronized (ImageOptions.class) {
                if (instance == null) {
                    instance = new ImageOptions();
                }
            }
        }

        return instance;
    }

    /**
     * Devuelve las opciones de imagen por defecto. Almacena tanto en disco como en memoria
     *
     * @return Las opciones por defecto.
     */
    public DisplayImageOptions getDefaultImageOptions() {
        if (defaultOptions == null) {
             defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }
        return defaultOptions;
    }

    /**
     * Devuelve las opciones de imagen por defecto que se asociará a un recurso cuando
     * la dirección de la imagen no exista o se de un error.
     *
     * @param resourceId ID del recurso.
     *
     * @return las opciones de imagen.
     */
    public DisplayImageOptions getImageNotFoundOptions(int resourceId) {
        // Built fresh on each call because the resource id changes between callers.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(resourceId)
                .showImageOnFail(resourceId)
                .build();
    }

    /**
     * Gray scale uses level 0, so the loaded image is shown with no colour at all.
     */
    public DisplayImageOptions getImageLoadingOptions(int resourceId, boolean isGrayScaleBitmap) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resourceId).cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(((isGrayScaleBitmap)) ? new GrayScaleBitmapDisplayer(0) : new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * The pixel size is passed through convertPixelsToDp before it becomes the corner radius, so
     * the radius depends on screen density.
     */
    public DisplayImageOptions getRoundedImageOptions(int sizeInPxs) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new RoundedBitmapDisplayer((int) Functions.convertPixelsToDp(sizeInPxs)))
                .build();
    }

    public DisplayImageOptions getImageGrayScaleBottle() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_drink_off_fichaequipo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new GrayScaleBitmapDisplayer(0))
                .build();
    }

    public DisplayImageOptions getImageBottle() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_drink_off_fichaequipo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    /**
     * Devuelve las opciones de imagen de branding (Fichajes)
     *
     * @return las opciones
     */
    public DisplayImageOptions getImageFichajesOptionCara() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(R.drawable.cara_default)
                .showImageOnFail(R.drawable.cara_default)
                .showImageOnLoading(R.drawable.cara_default)
                .build();
    }

    public DisplayImageOptions getImageFichajesOptionCamiseta() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(R.drawable.oficial)
                .showImageOnFail(R.drawable.oficial)
                .showImageOnLoading(R.drawable.oficial)
                .build();
    }

    /**
     * Options para cargar imágenes de empleados.
     * La imagen de error es default_directive.
     * Antes de cargar resetea la imagen.
     *
     * @return opciones de imagen
     */
    public DisplayImageOptions getImageEmpleadoOptions() {
        // IN_SAMPLE_INT allows any whole-number downsampling factor, not only powers of 2 as in
        // the other sets.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.default_directive)
                .build();
    }

    /**
     * Options para cargar la imagen del jugador en MainSection
     * La imagen de error por defecto es default_mainsection_player
     *
     * @return opciones de imagen.
     */
    public DisplayImageOptions getImageMainSectionPlayerOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnFail(R.drawable.default_mainsection_player)
                .build();
    }

    /**
     * Options para cargar los escudos de franquicia.
     * La imagen de carga y de error son, ambas, el escudo por defecto
     * shield_default_android
     */
    public DisplayImageOptions getFranchiseShieldImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.shield_default_android)
                .showImageOnFail(R.drawable.shield_default_android)
                .build();
    }
}
