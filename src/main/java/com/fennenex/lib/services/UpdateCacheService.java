package com.fennenex.lib.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.fennenex.lib.imagedownloader.DownloadStatic;
import com.fennenex.lib.utils.Md5FtbFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Sample intent service implementation to download
 * the latest updates from the cache
 */
public class UpdateCacheService extends JobIntentService {

    /*
     *   Constants
     */
    public static final int JOB_ID = 1000;
    /**
     * Preference key holding the "priority:date" list sent back to the server.
     */
    public static final String SHARED_PREFS_TIMESTAMP = "updatesImagenes";
    public static final int HASHCODE_FILENAME_GENERATOR = 0;
    public static final int MD5_FILENAME_GENERATOR = 1;
    public static final String UPDATE_SERVICE = "com.fennenex.lib.services.UpdateCacheService";

    /*
     * Intent extras
     * Used to set the game url when calling the service.
     * Used to set the cdn url when calling the service.
     * Used to set the cache path when calling the service.
     * Used to set the game ticket when calling the service.
     * Used to set the image prefix when calling the service.
     * Used to set the license when calling the service.
     * Used to set the filename generator when calling the servicie.
     * Used to set the initial image list to download when calling the service.
     * Used to set the initial image timestamp when calling the service.
     * Used to set the initial priority value when calling the service.
     */
    public static final String EXTRA_GAME_URL = "gameUrlExtra";
    public static final String EXTRA_CDN_URL = "cdnUrlExtra";
    public static final String EXTRA_CACHE_PATH = "cachePathExtra";
    public static final String EXTRA_TICKET = "ticketExtra";
    public static final String EXTRA_IMAGE_PRE = "imagePreExtra";
    public static final String EXTRA_LIC = "licenciaExtra";
    public static final String EXTRA_NAME_GENERATOR = "nameGeneratorExtra";
    public static final String EXTRA_INITIAL_IMAGE_LIST = "initialList";
    public static final String EXTRA_INITIAL_TIMESTAMP = "initialTimestamp";
    public static final String EXTRA_INITIAL_PRIORITY = "initialPriority";

    /*
     * Attributes
     */
    private String gameUrl;
    private String cdnUrl;
    private String cachePath;
    private String ticket;
    private String imagePre;
    private int lic;
    private SharedPreferences userPrefs;
    private String timeStamp;
    private OkHttpClient client;
    private FileNameGenerator fileNameGenerator;

    /*
     * Starts the service and enqueues the work.
     */
    public static void enqueueWork(Context context, Intent it) {
        enqueueWork(context, UpdateCacheService.class, JOB_ID, it);
    }

    /*
     * Handles work queued
     */
    @Override
    protected void onHandleWork(Intent it){
    // Each job reads its configuration fresh from the intent, so fields reflect only the current
    // work item.
    client = new OkHttpClient();
    gameUrl = it.getStringExtra(EXTRA_GAME_URL);
    cdnUrl = it.getStringExtra(EXTRA_CDN_URL);
    cachePath = it.getStringExtra(EXTRA_CACHE_PATH);
    ticket = it.getStringExtra(EXTRA_TICKET);
    imagePre = it.getStringExtra(EXTRA_IMAGE_PRE);
    lic = it.getIntExtra(EXTRA_LIC, 0);

    // Any other value leaves fileNameGenerator unchanged from the previous job, or null on the
    // first.
    int fileNameGeneratorType = it.getIntExtra(EXTRA_NAME_GENERATOR, HASHCODE_FILENAME_GENERATOR);
    switch (fileNameGeneratorType){
        case HASHCODE_FILENAME_GENERATOR:
            fileNameGenerator = new HashCodeFileNameGenerator();
            break;
        case MD5_FILENAME_GENERATOR:
            fileNameGenerator = new Md5FtbFileNameGenerator();
            break;
    }


    //Retrieve timestamp from shared preferences
    userPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    // Empty when no update has ever been stored.
    timeStamp = userPrefs.getString(SHARED_PREFS_TIMESTAMP, "");

    String initialList = it.getStringExtra(EXTRA_INITIAL_IMAGE_LIST);
    String initialTimestamp = it.getStringExtra(EXTRA_INITIAL_TIMESTAMP);
    String initialPriority = it.getStringExtra(EXTRA_INITIAL_PRIORITY);
    // The server update chain runs only when an initial list is supplied.
    if(initialList != null && initialList.length()>0){
        downloadInitialImages(initialList, initialTimestamp, initialPriority);
        String url = gameUrl + "DownloadMedia/getMedia?" +
                "ticket=" + ticket + "&" +
                "updatesImagenes=" + timeStamp + "&" +
                "prefijoImagenes=" + imagePre +
                ((lic > 0) ? ("&lic=" + lic) : "");

        requestUpdatedImages(url);
    }

}

    /*
     * Downloads the intial image list. Usually the user's team player images.
     */
    private void downloadInitialImages(String initialList, String initialTimestamp, String initialPriority){

        // The initial list's date is merged and saved before downloading so the next request
        // starts from it.
        addTimeStamp(initialPriority, initialTimestamp);
        SharedPreferences.Editor editor = userPrefs.edit();

        editor.putString(SHARED_PREFS_TIMESTAMP, timeStamp);
        editor.commit();

        // Entries look like "name:op", for example "12:1" downloads image 12.
        String[] listado = initialList.split(",");
        updateImages(listado);

    }

    /* Request cache update (downloads a json file with the updated files and image list and downloads
     * every image).
     * Once all images are downloaded it recursively calls the same method with the new timestamp
     * until the json file returned has empty or outdated "listado" and "fecha" values.
     */
    public void requestUpdatedImages(String url) {
        Log.d("UpdateCacheService", "Requesting cache update...");

        try {

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("User-Agent", "FromTheBench Android Client")
                    .addHeader("Content-Type","application/x-www-form-urlencoded")
                    .addHeader("Connection","close")
                    .addHeader("METHOD","GET")
                    .build();

            // Runs synchronously on the job's worker thread.
            okhttp3.Response response = client.newCall(request).execute();
            JSONObject json = new JSONObject(response.body().string());

            JSONObject dm = json.optJSONObject("DownloadMedia");
            // Each pass stores the new timestamp before recursing; a server that keeps returning a
            // new fecha keeps the recursion going.
            if(hasDataToProcess(dm)){
                String listado = dm.optString("listado");
                String[] imgListado = listado.split(",");
                // The server's priority key selects which entry of the timestamp list gets this
                // date.
                addTimeStamp(dm.optString("prioridad"), dm.optString("fecha"));
                SharedPreferences.Editor editor = userPrefs.edit();

                editor.putString(SHARED_PREFS_TIMESTAMP, timeStamp);
                editor.commit();

                updateImages(imgListado);

                // Recursivly calls the method until the timestamp returned equals the current timestamp
                url = gameUrl + "DownloadMedia/getMedia?" +
                        "ticket=" + ticket + "&" +
                        "updatesImagenes=" + timeStamp + "&" +
                        "prefijoImagenes=" + imagePre +
                        ((lic > 0) ? ("&lic=" + lic) : "");

                // Recursion depth grows with the number of update batches returned.
                requestUpdatedImages(url);

            }else{
                Log.d("UpdateCacheService", "No more updates.");
            }

        } catch (IOException e) {
            Log.d("UpdateCacheService", "Failed to update cache images: " +e.getMessage());
        } catch (JSONException e) {
            Log.d("UpdateCacheService", "Failed to update cache images, JSON exception: " +e.getMessage());
        }

    }

    /*
     * Returns true only if the DownloadMedia json:
     * The json IS NOT null;
     * ... IS NOT empty;
     * ... IT HAS the "listado" value;
     * ... AND it has outdated timestamp.
     */
    private boolean hasDataToProcess(JSONObject dm) {

        // Stops when the server returns no block, an empty list, or a date equal to the whole
        // stored timestamp string.
        if (dm == null || dm.length() == 0)
            return false;
        String listado = dm.optString("listado");
        if (listado == null || listado.length() == 0)
            return false;
        String fecha = dm.optString("fecha");
        return !timeStamp.equals(fecha);

    }

    /*
     * Update a specific timestamp value.
     */
    private void addTimeStamp(String key, String value) {

        // Rebuilds "key:value,key:value", replacing the value for key or appending it; e.g.
        // "a:1,b:2" with b=5 gives "a:1,b:5", with c=3 gives "a:1,b:2,c:3".
        String temp = "";
        boolean actualizado = false;

        if (timeStamp != null && timeStamp.length() > 0) {
            String[] values = timeStamp.split(",");
            for (int i = 0; i < values.length; i++) {
                // Each entry must contain a colon, otherwise gen[1] is out of range.
                String[] gen = values[i].split(":");
                if (key.equals(gen[0])) {
                    gen[1] = value;
                    actualizado = true;
                }
                if (temp.length() > 0)
                    temp += ",";
                temp += gen[0] + ":" + gen[1];
            }
        }

        if (!actualizado) {
            if (temp.length() > 0)
                temp += ",";
            temp += key + ":" + value;
        }

        timeStamp = temp;

    }

    /*
     * Update images in cache. Image file name should be hashed.
     * A value of "0" in the image list means image deletion.
     * A value of "1" in the image list means image download.
     * A value of "2" in the image list means deletion followed by a download,
     * hence it indicates the image has been updated at the server.
     */
    private void updateImages(String[] listado) {
        Log.d("UpdateCacheService", "Updating " + listado.length+ " images");

        for (int i = 0; i < listado.length; i++) {
            // Each entry must be "name:op"; one without a colon makes vals[1] throw before the
            // length check.
            String[] vals = listado[i].split(":");
            String operation = (vals[1] == null) ? "" : vals[1];
            if(vals == null || vals.length == 0){
                continue;
            } else {
                String fileName = (vals[0] == null) ? "" : vals[0];
                // The file is kept at the name hashed from this url, as the server lists it; an
                // extension tried for the download is added to the url only.
                String url = cdnUrl + imagePre + "." + fileName;
                String ruta = cachePath + fileNameGenerator.generate(url);
                Log.d("UpdateCacheService", "Url: " + url);
                Log.d("UpdateCacheService", "Ruta: " + ruta);
                if (operation.equals("0")) {
                    File file = new File(ruta);

                    if (file.delete())
                        Log.d("UpdateCacheService", "File deleted: " + file.getAbsolutePath());
                    else
                        Log.d("UpdateCacheService", "Unable to delete file: " + file.getAbsolutePath());


                } else if (operation.equals("1")) {
                    File file = new File(ruta);

                    // Downloads only when the file is missing, so existing copies are kept.
                    if (!file.exists())
                        if (downloadImage(url, ruta))
                            Log.d("UpdateCacheService", "Image downloaded: " + url);

                } else if (operation.equals("2")) {
                    File file = new File(ruta);

                    // The delete result is only logged; the download is attempted either way.
                    if (file.delete())
                        Log.d("UpdateCacheService", "File deleted: " + file);
                    else
                        Log.d("UpdateCacheService", "Unable to delete file: " + file);


                    if(downloadImage(url, ruta))
                        Log.d("UpdateCacheService", "Image downloaded: " + url);

                }
            }
        }
    }

    /*
     * Downloads an image from a given URL to a path in cache. It appends an image extension to the
     * url of a filename retrieved from the server without one.
     */
    private boolean downloadImage(String url, String destino) {

        Log.d("UpdateCacheService" , "Downloading :"+url+" , "+destino);
        // Tries png, then jpg, then gif, stopping at the first that succeeds.
        return  DownloadStatic.downloadImg(url, destino, ".png") ||
                DownloadStatic.downloadImg(url, destino, ".jpg") ||
                DownloadStatic.downloadImg(url, destino, ".gif");

    }
}
