/*
 * Keeps two JavaScript helper files in the app's private files directory up to date.
 * updateJSHelperManager first seeds any missing file from the bundled assets, then reads the
 * stored versions from SharedPreferences and sends them to a server. The server's JSON answer
 * flags which helper has a newer version. Each flagged file is fetched on a background AsyncTask
 * into a temporary file and renamed over the working copy, and only then is its new version number
 * saved. The stored version numbers and the files on disk are the only state carried between runs.
 */
package com.zalnorio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.zalnorio.DMApplication;
import com.mopub.volley.Request;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSHelperManager {

    /**
     * Created lazily by getInstance on first use. The class holds no instance fields, so one
     * instance serves every caller.
     */
    private static JSHelperManager singletoninstance;

    /**
     * Used when no host has been saved under JS_HELPER_HOST_URL. Both the version check and the
     * script downloads are built from whichever host is chosen.
     */
    private static String defaultHostURL = "https://m.scripthost.example";

    /**
     * Names of the working copies in getFilesDir(). The same names form the last segment of the
     * download URLs.
     */
    private static String tphfileName = "TubesPlayerHelper.js";
    private static String mphfileName = "MediaPlayerHelper.js";

    /**
     * Asset paths used only to seed a working copy that does not exist yet.
     */
    private static String tphAssetsLocation = "js/TubesPlayerHelper.js";
    private static String mphAssetsLocation = "js/MediaPlayerHelper.js";

    public static JSHelperManager getInstance(){
        if (singletoninstance == null) singletoninstance = new JSHelperManager();
        return singletoninstance;
    }

    /**
     * Seeding runs before the version check, so the files exist even when the server cannot be
     * reached. JS_PLAYER_HELPER_VERSION and JS_TUBES_HELPER_VERSION serve as the versions until a
     * download has stored a number.
     */
    public void updateJSHelperManager(Context context){
        File fileMPH = new File(context.getFilesDir(),mphfileName);
        File fileTPH = new File(context.getFilesDir(),tphfileName);

        // An existing file is never overwritten from assets, so a newer downloaded script survives
        // later calls.
        if (!fileTPH.exists()) {
            copyFileFromAssets(context, tphAssetsLocation, tphfileName);
        }

        if (!fileMPH.exists()) {
            copyFileFromAssets(context, mphAssetsLocation, mphfileName);
        }

        SharedPreferences prefs = context.getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, Context.MODE_PRIVATE);
        int mph_local_version = prefs.getInt(PreferencesConstants.JS_PLAYER_HELPER, PreferencesConstants.JS_PLAYER_HELPER_VERSION);
        int tph_local_version = prefs.getInt(PreferencesConstants.JS_TUBES_HELPER, PreferencesConstants.JS_TUBES_HELPER_VERSION);

        shouldUpdateFromServer(context, mph_local_version, tph_local_version);
    }

    /**
     * Copies an asset in a single read into a private file, replacing any file of that name. A
     * relative location such as js/MediaPlayerHelper.js parses with its whole text as the path. An
     * IOException is printed and swallowed, and the caller continues to the server check.
     */
    private void copyFileFromAssets(Context context, String fileLocation, String filename){
        AssetManager assetManager = context.getAssets();
        Uri uri = Uri.parse(fileLocation);

        InputStream is = null;
        try {
            is = assetManager.open(uri.getPath(), AssetManager.ACCESS_BUFFER);
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();
            FileOutputStream fOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fOutputStream.write(buffer);
            fOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Asks the server whether newer helper scripts exist and downloads the ones that do
    private void shouldUpdateFromServer(Context context, int mph_local_version, int tph_local_version){
        // Builds a fresh queue for each check. Clearing its cache makes the GET reach the server
        // instead of replaying an earlier answer. Both listeners stop the queue once the single
        // request finishes.
        final RequestQueue queue = Volley.newRequestQueue(context, null);
        queue.getCache().clear();

        String hostURL = context.getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, Context.MODE_PRIVATE)
                .getString(PreferencesConstants.JS_HELPER_HOST_URL, defaultHostURL);
        final String mphfileURL = hostURL + "/appscripts/" + mphfileName;
        final String tphfileURL = hostURL + "/appscripts/" + tphfileName;
        String requestUrl = hostURL + "/api/?a=js_helper&phv=" + mph_local_version + "&thv=" + tph_local_version;

        CustomRequest postRequest = new CustomRequest(Request.Method.GET, requestUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        queue.stop();
                        try {
                            // Both flags are read before any download starts, so a response
                            // missing either one goes to the JSONException path and nothing is
                            // fetched. If thv_version is absent while thv is true, the
                            // MediaPlayerHelper download already started still proceeds.
                            boolean mph = jsonObject.getBoolean("phv");
                            boolean tph = jsonObject.getBoolean("thv");

                            if (mph) {
                                int mph_remote_version = jsonObject.getInt("phv_version");
                                downloadFilefromServer(mphfileURL, mph_remote_version, mphfileName, PreferencesConstants.JS_PLAYER_HELPER);
                            }

                            if (tph) {
                                int tph_remote_version = jsonObject.getInt("thv_version");
                                downloadFilefromServer(tphfileURL, tph_remote_version, tphfileName, PreferencesConstants.JS_TUBES_HELPER);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On an error nothing is downloaded and the stored versions stay
                        // unchanged, so the next call asks again.
                        queue.stop();

                    }
                }
        );
        queue.add(postRequest);
    }

    /**
     * Each file gets its own AsyncTask. The version is saved by that task, not here.
     */
    private  void downloadFilefromServer(String purl, int newVersion, String fileName, String preference_name){
        new DownloadFileFromURL().execute(new DownloadParams(purl, fileName, preference_name, newVersion));
    }


    /**
     * An inner rather than static class, so each task keeps a reference to the JSHelperManager
     * that started it.
     */
    class DownloadFileFromURL extends AsyncTask<DownloadParams, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("Starting download");

        }

        /**
         * Only params[0] is used. The task streams the URL in 1 KB chunks into filename.tmp,
         * renames that onto filename, then commits the new version; commit blocks, which is
         * acceptable on this background thread. Any IOException, including a failed rename, skips
         * the version update, so the old number stays and the server will offer the script again.
         */
        @Override
        protected String doInBackground(DownloadParams... params) {
            int count;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(params[0].url);
                // download the file
                input = url.openConnection().getInputStream();
                // written beside the working script, which it replaces only once complete
                output = DMApplication.getApplication().getApplicationContext().openFileOutput(params[0].filename + ".tmp", Context.MODE_PRIVATE);

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                // Closed before the rename so all bytes are written to the temporary file first.
                output.close();
                File filesDir = DMApplication.getApplication().getApplicationContext().getFilesDir();
                if (!new File(filesDir, params[0].filename + ".tmp").renameTo(new File(filesDir, params[0].filename))) {
                    throw new IOException("Could not replace " + params[0].filename);
                }

                // Saved only after the rename succeeds, so on this path the stored version always
                // matches a script that is already on disk.
                SharedPreferences prefs = DMApplication.getApplication().getApplicationContext().getSharedPreferences(PreferencesConstants.PREFRENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(params[0].preferenceName, params[0].newVersion);
                editor.commit();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing streams
                try {
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result is always null, and onPostExecute does not use it.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, whether or not the download succeeded.
         */
        @Override
        protected void onPostExecute(String file_url) {
            System.out.println("Downloaded");
        }

    }

    /**
     * Bundles the four values one download needs. The enclosing class reads its private fields
     * directly, which Java allows for nested classes.
     */
    private static class DownloadParams {
        private String url;
        private String filename;
        private String preferenceName;
        private int newVersion;

        DownloadParams(String pUrl, String pFilename, String pPrefName, int pNewVersion) {
            this.url = pUrl;
            this.filename = pFilename;
            this.preferenceName = pPrefName;
            this.newVersion = pNewVersion;
        }
    }
}
