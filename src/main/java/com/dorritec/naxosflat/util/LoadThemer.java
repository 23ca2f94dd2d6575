/*
 * Runs two independent passes, one over the "zip" asset folder and one over "thumbs". Each pass
 * first checks for a single marker file on external storage and copies the folder only when that
 * file is missing. copyAssetFiles streams each asset into its output file. Failures are reported
 * to Crashlytics or printed rather than thrown to the caller.
 */
package com.dorritec.naxosflat.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LoadThemer {
    static final String TAG = "LoadThemer";
    /**
     * Size of the buffer to read/write data
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Copies the bundled Themer zip and thumbnail assets to external storage
     * if they don't already exist there.
     */
    public static void createThemerTheme(Context c) {
        Log.i(TAG, "createThemerTheme");
        // This one file stands for the whole folder: if it exists, nothing from "zip" is copied,
        // even when other asset files are missing. When a pass does run, existing files with the
        // same names are overwritten.
        File zip_check = new File(Environment.getExternalStorageDirectory()
                + "/MyColorScreen/Themer/Exported/zip/BigDX_Clean.zip");
        if (!zip_check.exists()) {
            Log.i(TAG, "zip does not exist");
            try {
                AssetManager am = c.getAssets();
                for (String filename : am.list("zip")) {
                    // Destination folders are not created here; if they are missing,
                    // FileOutputStream throws, before the asset is opened, and the remaining
                    // files are skipped.
                    OutputStream out = new FileOutputStream(
                            Environment.getExternalStorageDirectory()
                                    + "/MyColorScreen/Themer/Exported/zip/" + filename);
                    InputStream in = am.open("zip/" + filename);
                    copyAssetFiles(in, out);
                }
            } catch (FileNotFoundException e) {
                // All three handlers do the same thing. A failure on one file skips the rest of
                // this folder, but the thumbs pass still runs.
                Crashlytics.logException(e);
            } catch (NullPointerException e) {
                Crashlytics.logException(e);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // Checked regardless of how the zip pass ended.
        File screen_check = new File(Environment.getExternalStorageDirectory()
                + "/MyColorScreen/Themer/Exported/thumbs/BigDX_Clean.png");
        if (!screen_check.exists()) {
            Log.i(TAG, "screen does not exist");
            try {
                AssetManager am = c.getAssets();
                for (String filename : am.list("thumbs")) {
                    OutputStream out = new FileOutputStream(
                            Environment.getExternalStorageDirectory()
                                    + "/MyColorScreen/Themer/Exported/thumbs/" + filename);
                    InputStream in = am.open("thumbs/" + filename);
                    copyAssetFiles(in, out);
                }
            } catch (FileNotFoundException e) {
                Crashlytics.logException(e);
            } catch (NullPointerException e) {
                Crashlytics.logException(e);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Closes both streams, whether or not reading and writing succeeded.
     */
    private static void copyAssetFiles(InputStream in, OutputStream out) {
        try {
            // Data is moved in chunks of at most BUFFER_SIZE bytes. A 2500-byte asset takes at
            // least three reads, such as 1024, 1024 and 452, before read returns -1.
            byte[] buffer = new byte[BUFFER_SIZE];

            int read;
            while ((read = in.read(buffer)) != -1) {
                // Writes only the count actually read, so stale bytes left in the buffer from an
                // earlier read are never written.
                out.write(buffer, 0, read);
            }

            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
