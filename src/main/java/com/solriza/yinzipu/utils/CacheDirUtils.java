/*
 * Finds a directory for cached files and makes sure it exists. External app storage is tried
 * first, and internal storage is used when that gives null. An empty or null address selects the
 * platform cache directory. A non-empty address selects a named subdirectory of the files area.
 * Failures are only logged, so callers may get null or a directory that was not created.
 */
package com.solriza.yinzipu.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class CacheDirUtils {
    /**
     * A mkdirs failure is only logged and the File is still returned, so callers should not assume
     * the directory exists.
     */
    public static File getCacheDirectory(Context context, String address) {
        File cacheDirFile = getExternalDirectory(context, address);
        if (cacheDirFile == null) {
            cacheDirFile = getInternalDirectory(context, address);
        }
        if (cacheDirFile == null) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!cacheDirFile.exists()) {
                boolean isSuccess = cacheDirFile.mkdirs();
                if (!isSuccess) {
                    Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return cacheDirFile;
    }

    public static File getExternalDirectory(Context context, String address) {
        File cacheDirFile = null;
        String state = Environment.getExternalStorageState();
        // An external directory comes back only while storage is mounted; otherwise null is
        // returned and getCacheDirectory falls back to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (TextUtils.isEmpty(address)) {
                cacheDirFile = context.getExternalCacheDir();
            } else {
                cacheDirFile = context.getExternalFilesDir(address);
            }
            if (cacheDirFile == null) {
                // When the platform gives no external directory, the path
                // Android/data/<package>/cache/<address> is built by hand; with an empty address
                // it ends in cache/.
                cacheDirFile = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + address);
            }
            if (cacheDirFile == null) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!cacheDirFile.exists()) {
                    boolean isSuccess = cacheDirFile.mkdirs();
                    if (!isSuccess) {
                        Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return cacheDirFile;
    }

    public static File getInternalDirectory(Context context, String address) {
        File cacheDirFile ;
        if (TextUtils.isEmpty(address)) {
            cacheDirFile = context.getCacheDir();
        } else {
            // A named directory goes under the internal files area, while an empty or null address
            // uses the cache area instead.
            cacheDirFile = new File(context.getFilesDir(), address);
        }

        if (!cacheDirFile.exists()) {
            boolean isSuccess = cacheDirFile.mkdirs();
            if (!isSuccess) {
                Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return cacheDirFile;
    }
}
