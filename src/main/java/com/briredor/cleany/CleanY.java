package com.briredor.cleany;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionUtils;
import unnamed.StringDecoder;

/**
 * The cleaning engine. A scan walks the files under the storage root on a background thread and sorts the trash
 * it knows into a tree: root, then four groups (system, application, advertising and cache trash, the order of
 * the screens' icon tables), then one node per kind. A node's size is the number of trash files under it. The
 * last result of each clean type is kept until {@link #reset()}; {@link #deleteTrash()} and
 * {@link #markCleaned()} delete the files the last scan found.
 * <p>
 * The names of the groups and kinds are hidden (README "Stopped by hidden strings"); the rules are the ones their
 * icons name: album thumbnails (DCIM/.thumbnails) for system trash, the folders under Android/data of apps that
 * are not installed for application trash, and the cache folders of installed apps for cache trash. No rule is
 * named for advertising trash, so that group stays empty.
 */
public class CleanY {
    public static final File EXTERN_DIR = Environment.getExternalStorageDirectory();

    /** The apps the last scan found trash of, by package name. */
    public static final Map<String, TreeNode> typeMap = new ConcurrentHashMap<>();

    public enum CleanType { DEBRIS, BLOCK }

    public interface ScanListener {
        /** [code]: the number of trash files found so far; [message]: the kind [file] is trash of. */
        void onProgress(int code, CleanFile file, String message);

        void onScanFinished(TreeNode result);
    }

    public interface ScanCallback {
        void onMessage(String msg);

        void onScanFinished(ScanResult result);

        void onTrashFound(int childCount, CleanFile file, String trashInfo);
    }

    private static volatile CleanType cleanType = CleanType.DEBRIS;
    private static final Map<CleanType, TreeNode> cache = new EnumMap<>(CleanType.class);
    private static volatile ScanResult lastResult;
    /** Bumped by each start and stop: a scan whose number is no longer current stops and reports nothing. */
    private static final AtomicInteger generation = new AtomicInteger();

    public static void setCleanType(CleanType type) {
        cleanType = type;
    }

    /** Starts a scan ([start]) or stops the running one. */
    public static void scan(Context context, boolean start, ScanListener listener) {
        run(context, start, listener, null);
    }

    public static void scan(Application application, boolean start, ScanCallback callback) {
        run(application, start, null, callback);
    }

    private static void run(Context context, boolean start, ScanListener listener, ScanCallback callback) {
        int id = generation.incrementAndGet();
        if (!start) {
            return;
        }
        CleanType type = cleanType;
        if (callback != null) {
            callback.onMessage(type + " " + EXTERN_DIR);
        }
        new Thread(() -> {
            Walk walk = new Walk(id, listener, callback);
            TreeNode root = walk.sort(context.getApplicationContext());
            if (id != generation.get()) {
                return;
            }
            ScanResult result = new ScanResult(type, root);
            synchronized (cache) {
                cache.put(type, root);
                lastResult = result;
            }
            if (listener != null) {
                listener.onScanFinished(root);
            }
            if (callback != null) {
                callback.onScanFinished(result);
            }
        }, "CleanY-scan").start();
    }

    /** The last result of the current clean type, or null before its first scan. */
    public static TreeNode getCachedResult() {
        synchronized (cache) {
            return cache.get(cleanType);
        }
    }

    /** Drops from the cached result the files that are gone since and counts it again. */
    public static void refreshCache() {
        TreeNode root = getCachedResult();
        if (root != null) {
            root.refresh();
        }
    }

    public static ScanResult getScanResult() {
        return lastResult;
    }

    /** Deletes the files the last scan found. */
    public static void deleteTrash() {
        ScanResult result = lastResult;
        if (result != null) {
            result.root.delete();
        }
    }

    /** Deletes the files the last scan found and marks its nodes cleaned. */
    public static void markCleaned() {
        deleteTrash();
        ScanResult result = lastResult;
        if (result != null) {
            result.root.markCleaned();
        }
    }

    /** Stops the running scan and forgets every result. */
    public static void reset() {
        generation.incrementAndGet();
        synchronized (cache) {
            cache.clear();
            lastResult = null;
        }
        typeMap.clear();
    }

    /** Stops the running scan; the results are kept. */
    public static void release() {
        generation.incrementAndGet();
    }

    /** One scan: sorts the files under EXTERN_DIR into the result tree. */
    private static class Walk {
        private final int id;
        private final ScanListener listener;
        private final ScanCallback callback;
        private int found;

        Walk(int id, ScanListener listener, ScanCallback callback) {
            this.id = id;
            this.listener = listener;
            this.callback = callback;
        }

        TreeNode sort(Context context) {
            TreeNode root = new TreeNode(StringDecoder.decode(""));
            TreeNode system = root.addChild(new TreeNode(StringDecoder.decode("")));
            TreeNode application = root.addChild(new TreeNode(StringDecoder.decode("")));
            root.addChild(new TreeNode(StringDecoder.decode("")));
            TreeNode appCache = root.addChild(new TreeNode(StringDecoder.decode("")));
            typeMap.clear();
            if (PermissionUtils.hasPermission(context)) {
                collect(system, new TreeNode(StringDecoder.decode("")), new CleanFile(EXTERN_DIR, "DCIM/.thumbnails"));
                PackageManager pm = context.getPackageManager();
                for (File app : sorted(new CleanFile(EXTERN_DIR, "Android/data"))) {
                    String pkg = app.getName();
                    if (!app.isDirectory()) {
                        continue;
                    }
                    TreeNode node = installed(pm, pkg)
                            ? collect(appCache, new TreeNode(pkg), new CleanFile(app, "cache"))
                            : collect(application, new TreeNode(pkg), app);
                    if (id != generation.get()) {
                        break;
                    }
                    if (node.size > 0) {
                        typeMap.put(pkg, node);
                    }
                }
            }
            root.recount();
            return root;
        }

        /** Puts the files under [dir] into [kind], and [kind] under [group] when it found any. */
        private TreeNode collect(TreeNode group, TreeNode kind, File dir) {
            walk(kind, dir);
            kind.size = kind.files.size();
            if (kind.size > 0) {
                group.addChild(kind);
            }
            return kind;
        }

        private void walk(TreeNode kind, File dir) {
            for (File f : sorted(dir)) {
                if (id != generation.get()) {
                    return;
                }
                if (f.isDirectory()) {
                    walk(kind, f);
                    continue;
                }
                CleanFile file = new CleanFile(f);
                file.setTrashType(kind.name);
                kind.files.add(file);
                found++;
                if (listener != null) {
                    listener.onProgress(found, file, kind.name);
                }
                if (callback != null) {
                    callback.onTrashFound(found, file, file.getPath());
                }
            }
        }

        private static List<File> sorted(File dir) {
            File[] files = dir.listFiles();
            if (files == null) {
                return new ArrayList<>();
            }
            Arrays.sort(files);
            return Arrays.asList(files);
        }

        private static boolean installed(PackageManager pm, String pkg) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /** A node of a result or category tree: a name, a size (trash files under it) and its children. */
    public static class TreeNode {
        public String name;
        public int size;
        public boolean hide;
        public boolean clean;
        /** Past the number of app types a category lists (CleanTreeBuilder). */
        public boolean overLimit;
        private final List<TreeNode> children = new ArrayList<>();
        /** A kind's trash files, as its scan found them. */
        final List<CleanFile> files = new ArrayList<>();

        public TreeNode(String name) {
            this.name = name;
        }

        public TreeNode addChild(TreeNode child) {
            children.add(child);
            return child;
        }

        public List<TreeNode> getChildren() {
            return children;
        }

        public List<TreeNode> children() {
            return children;
        }

        public boolean getHidden() {
            return hide;
        }

        public boolean getCleaned() {
            return clean;
        }

        /** Sizes summed from the kinds up. */
        int recount() {
            if (!children.isEmpty()) {
                size = 0;
                for (TreeNode child : children) {
                    size += child.recount();
                }
            }
            return size;
        }

        void refresh() {
            for (TreeNode child : children) {
                child.refresh();
            }
            if (children.isEmpty()) {
                files.removeIf(f -> !f.exists());
                size = files.size();
            } else {
                recount();
            }
        }

        void delete() {
            for (CleanFile file : files) {
                file.delete();
            }
            for (TreeNode child : children) {
                child.delete();
            }
        }

        void markCleaned() {
            clean = true;
            for (TreeNode child : children) {
                child.markCleaned();
            }
        }

        /** {name, num, childList}: the shape of the screens' CurrentTrashInfo. */
        public JSONObject toJsonObject() {
            try {
                JSONArray list = new JSONArray();
                for (TreeNode child : children) {
                    list.put(child.toJsonObject());
                }
                return new JSONObject().put("name", name).put("num", size).put("childList", list);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        public String toJson() {
            return toJsonObject().toString();
        }

        /** Takes name, size and children from [json] (as {@link #toJsonObject()} writes it); null leaves it. */
        public void loadJson(String json) {
            if (json == null) {
                return;
            }
            try {
                load(new JSONObject(json));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private void load(JSONObject json) throws JSONException {
            name = json.optString("name");
            size = json.optInt("num");
            children.clear();
            JSONArray list = json.optJSONArray("childList");
            for (int i = 0; list != null && i < list.length(); i++) {
                TreeNode child = new TreeNode(null);
                child.load(list.getJSONObject(i));
                children.add(child);
            }
        }
    }

    /** A finished scan: its clean type and tree. */
    public static class ScanResult {
        public final CleanType type;
        public final TreeNode root;

        ScanResult(CleanType type, TreeNode root) {
            this.type = type;
            this.root = root;
        }

        public JSONObject toJson() {
            try {
                return root.toJsonObject().put("type", type.name());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
