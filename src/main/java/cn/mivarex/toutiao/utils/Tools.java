/*
 * Package and cache helpers around one shared OkHttpClient. downLoadApp and savePicture each start
 * a thread that runs download, which streams the response body into a file and reports whole
 * percentages; downLoadApp reposts those to the main thread through a Handler, and errors become a
 * log line and a toast. getTotalCacheSize and clearCache walk the internal and external cache dirs
 * recursively, the latter also asking GlideCacheUtil to clear Glide's caches. The remaining
 * methods query the package manager or activity manager, or start an app store intent.
 */
package cn.mivarex.toutiao.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.MyDownLoadListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's own package facts, downloads, its cache, and the other apps it hands on to.
 */
public class Tools {
    private static final String TAG = "Tools";
    /**
     * One client for all downloads, so the calls share its connection pool and threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Receives whole percentages from download, on the downloading thread.
     */
    private interface Progress {
        void onProgress(int percent);
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The installed version code, which the server's version code is compared with. */
    public static int getLocalVersion(Context context) {
        return getAppVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Downloads the app's package on a background thread into the app's external files dir (or
     * its cache dir) and reports 0 to 100 percent to the listener on the main thread. A failure
     * is toasted.
     */
    public static void downLoadApp(Context context, final String url, final MyDownLoadListener listener) {
        final Context appContext = context.getApplicationContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name is fixed per package, so each download overwrites the previous package file;
        // with no external storage the internal cache dir is used.
        final File apk = new File(dir != null ? dir : appContext.getCacheDir(), appContext.getPackageName() + ".apk");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // download runs on this background thread, so each percentage is posted to the
                // main looper before it reaches the listener.
                download(url, apk, percent -> handler.post(() -> listener.onProgress(percent)));
            } catch (IOException e) {
                LogUtil.e(TAG, "downLoadApp: " + e);
                // ToastUtil posts to the main thread itself, so toasting from this thread is
                // allowed.
                ToastUtil.showShortToast(appContext, appContext.getString(R.string.download_fail));
            }
        }).start();
    }

    /** Downloads the image on a background thread into the app's pictures dir; the outcome is toasted. */
    public static void savePicture(Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            String name = Uri.parse(url).getLastPathSegment();
            // A URL whose last segment has no extension gets the current time in milliseconds plus
            // ".jpg" as its file name.
            if (name == null || !name.contains(".")) {
                name = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(dir, name);
            try {
                // The mkdirs result is not checked; if the dir still does not exist, opening the
                // file throws FileNotFoundException, an IOException, which leads to the failure
                // toast.
                dir.mkdirs();
                download(url, file, null);
                ToastUtil.showShortToast(appContext, appContext.getString(R.string.save_picture_success, file.getPath()));
            } catch (IOException e) {
                LogUtil.e(TAG, "savePicture: " + e);
                ToastUtil.showShortToast(appContext, appContext.getString(R.string.save_picture_fail));
            }
        }).start();
    }

    private static void download(String url, File file, Progress progress) throws IOException {
        try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status becomes an IOException so callers handle it like a network error;
            // try-with-resources closes the response either way.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length; total is then not positive and
            // every in-loop percentage stays 0.
            long total = body.contentLength();
            long done = 0;
            int reported = 0;
            if (progress != null) {
                progress.onProgress(0);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Capped at 99 so 100 is only reported after the file stream is closed. For
                    // example, total 200000 and done 8192 give 819200 / 200000 = 4.
                    int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // Only rising percentages are reported, so a slow download does not repeat the
                    // same number for every 8 KB buffer.
                    if (progress != null && percent > reported) {
                        reported = percent;
                        progress.onProgress(percent);
                    }
                }
            }
            if (progress != null) {
                progress.onProgress(100);
            }
        }
    }

    /** The size of the app's cache dirs, e.g. "0K" when empty, "12.3K", "1.2M". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Worked example: 12595 bytes is 12.2998 K, printed "12.3K"; 1023 bytes is under 1 K and
        // prints "0K"; exactly 1024 bytes prints "1.0K".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        if (kiloByte < 1024) {
            return String.format(Locale.US, "%.1fK", kiloByte);
        }
        if (kiloByte < 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", kiloByte / 1024);
        }
        return String.format(Locale.US, "%.1fG", kiloByte / 1024 / 1024);
    }

    /**
     * Empties the app's cache dirs and Glide's caches; Glide clears its own disk cache dir. True
     * when everything could be deleted.
     */
    public static boolean clearCache(Context context) {
        GlideCacheUtil.getInstance().clearImageAllCache(context);
        boolean cleared = deleteContents(context.getCacheDir());
        // The external call is the left operand, so both dirs are always emptied; with cleared on
        // the left, && would skip the external dir after an internal failure.
        return deleteContents(context.getExternalCacheDir()) && cleared;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a regular file (and for an unreadable dir), which is then
        // counted by its length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        // A missing external cache dir or a path that is not a dir counts as nothing to delete and
        // gives true.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean deleted = true;
        for (File child : children) {
            // The Glide cache dir name is skipped at every depth, not only in the cache root.
            if (child.getName().equals(DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)) {
                continue;
            }
            if (child.isDirectory()) {
                // Contents go first because File.delete removes only empty directories.
                deleted &= deleteContents(child);
            }
            // A child that is already gone counts as deleted.
            deleted &= child.delete() || !child.exists();
        }
        return deleted;
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * mapped to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in an app store; marketPkg picks the store, "" lets the user choose. */
    public static void launchAppStore(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // Needed when the context is not an Activity, since starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store installed, or the chosen store missing, ends here with only a log line.
            LogUtil.e(TAG, "launchAppStore: " + e);
        }
    }

    /** The name of this app's process; the package name if it is not listed. */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or its process list may be null; both lead to the package-name
        // fallback.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
