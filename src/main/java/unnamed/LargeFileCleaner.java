/*
 * Finds large files under a directory on a background task and deletes chosen files. startScan
 * runs ScanTask: onPreExecute stamps scanStartTime and notifies the callback, doInBackground walks
 * the tree through scanDirectory, and onPostExecute reports the list with elapsed milliseconds.
 * isMediaFile, which checks the file extension, keeps matching files out of scan results and also
 * picks the media-store route in deleteFile. Each deletion runs on its own AsyncTask, trying a
 * direct delete, then a content-resolver delete, then a system activity on newer Android.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LargeFileCleaner {
    /**
     * May be null; every callback use checks it first.
     */
    public ScanCallback callback;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; a file this size or larger qualifies.
     */
    public long minFileSize = 50 * 1024 * 1024L;
    /**
     * Written by each scan's onPreExecute and read in its onPostExecute, so the duration counts
     * from the latest scan start.
     */
    public long scanStartTime;

    /**
     * The context argument is not kept; only the callback is stored.
     */
    public LargeFileCleaner(Context context, ScanCallback callback) {
        this.callback = callback;
    }

    public interface ScanCallback {
        void onScanStarted();

        void onScanFinished(List<File> largeFiles, long duration);
    }
    /**
     * Starts a fresh ScanTask per call; AsyncTask requires execute to be called on the main
     * thread.
     */
    public void startScan(File rootDir) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + rootDir;
        new ScanTask().execute(rootDir);
    }
    public class ScanTask extends AsyncTask<File, Void, List<File>> {
        @Override
        public void onPreExecute() {
            scanStartTime = System.currentTimeMillis();
            if (callback != null) callback.onScanStarted();
        }

        @Override
        public List<File> doInBackground(File... files) {
            List<File> result = new ArrayList<>();
            // Only the first argument is scanned; startScan always passes exactly one directory.
            File rootDir = files[0];
            scanDirectory(rootDir, result, 0);
            return result;
        }

        @Override
        public void onPostExecute(List<File> files) {
            if (callback != null) {
                // Example: started at 1,000 ms and finished at 4,500 ms gives a duration of 3,500.
                long duration = System.currentTimeMillis() - scanStartTime;
                callback.onScanFinished(files, duration);
            }
        }
    }
    // Collects files of at least minFileSize that are not media or archives, up to 20 levels deep.
    public final void scanDirectory(File dir, List<File> result, int depth) {
        // The root is depth 0 and each subdirectory adds one, so a directory reached at depth 21
        // returns unlisted; this cap also bounds recursion if directory links form a cycle.
        if (depth > 20) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + dir.getPath();
            return;
        }

        File[] children = dir.listFiles();
        // listFiles gives null for a non-directory or an I/O error; the branch is skipped and
        // result stays unchanged.
        if (children == null) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + dir.getAbsolutePath();
            return;
        }

        for (File child : children) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + child;

            if (child.isFile()) {
                // Example: a 62,914,560-byte file passes the size test and is added unless
                // isMediaFile accepts its extension.
                if (child.length() >= minFileSize && !isMediaFile(child)) {
                    result.add(child);
                    StringDecoder.decode("");
                    String found = StringDecoder.decode("") + child
                            + StringDecoder.decode("") + child.length() / 1048576L
                            + StringDecoder.decode("");
                }
            } else if (child.isDirectory()) {
                scanDirectory(child, result, depth + 1);
            }
        }
    }

    public static boolean isMediaFile(File file) {
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        // No dot (-1), a leading dot as in ".cfg", or a trailing dot as in "name." means no
        // extension, so false.
        if (dotIndex <= 0 || dotIndex == name.length() - 1) {
            return false;
        }

        // The text after the last dot is lowercased, so "a.TAR.GZ" yields "gz", and the matchers
        // compare against lowercase text.
        String ext = name.substring(dotIndex + 1).toLowerCase();
        return isVideoExtension(ext) || isAudioExtension(ext) || isArchiveExtension(ext);
    }

    /**
     * Exact equality against each decoded constant; the first match short-circuits the chain.
     */
    public static boolean isArchiveExtension(String ext) {
        return ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""));
    }

    public static boolean isVideoExtension(String ext) {
        return ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""));
    }

    public static boolean isAudioExtension(String ext) {
        return ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""))
                || ext.equals(StringDecoder.decode(""));
    }

    /**
     * A missing file only shows a toast and starts no task.
     */
    @SuppressLint("StaticFieldLeak")
    public static void deleteFile(File file) {
        if (!file.exists()) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + file.getAbsolutePath();
            ToastUtils.showShort(StringDecoder.decode(""));
            return;
        }
        new AsyncTask<File, Void, Boolean>() {
            @Override
            public Boolean doInBackground(File... files) {
                File file = files[0];
                try {
                    // Steps run in order and stop at the first success: plain delete, then
                    // media-store delete, then the system activity.
                    if (file.delete()) {
                        return true;
                    }
                    // Only files accepted by isMediaFile try the content resolver, and only if a
                    // media-store row is found.
                    if (isMediaFile(file)) {
                        Uri uri = queryMediaUri(file);
                        if (uri != null) {
                            // Success means at least one row was removed.
                            int rows = Utils.getApp().getContentResolver().delete(uri, null, null);
                            return rows > 0;
                        }
                    }
                    // On API 30 and later an activity is started for the file and false is
                    // returned, so the failure toast shows even though the activity opened;
                    // FLAG_ACTIVITY_NEW_TASK is needed because the application context starts it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent intent = new Intent(StringDecoder.decode(""), Uri.fromFile(file));
                        intent.setData(Uri.fromFile(file));
                        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return false;
                    }

                } catch (SecurityException e) {
                    // A SecurityException from any step ends in the shared false result.
                    ToastUtils.showShort(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + e.getMessage();
                }
                return false;
            }

            @Override
            public void onPostExecute(Boolean success) {
                if (success) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + file.getName();
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + file.getAbsolutePath();
                }
            }
        }.execute(file);
    }

    /**
     * Looks up the media-store row whose selection matches the absolute path and appends its id to
     * the collection URI, so id 42 becomes the collection URI ending in /42; returns null when the
     * cursor is null or empty.
     */
    public static Uri queryMediaUri(File file) {
        String volume = StringDecoder.decode("");
        String path = file.getAbsolutePath();
        Uri collection = MediaStore.Files.getContentUri(volume);

        String[] projection = {StringDecoder.decode("")};
        String selection = StringDecoder.decode("");
        String[] selectionArgs = {path};

        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = Utils.getApp().getContentResolver().query(collection, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(StringDecoder.decode(""));
                long id = cursor.getLong(idColumn);
                return ContentUris.withAppendedId(collection, id);
            }
        }
        return null;
    }

    /**
     * Each file gets its own deleteFile call in list order; missing files toast at once while the
     * rest queue as separate tasks.
     */
    public static void deleteFiles(List<File> filesToDelete) {
        for (File file : filesToDelete) {
            deleteFile(file);
        }
    }
}
