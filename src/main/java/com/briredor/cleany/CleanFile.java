/*
 * A File subclass with a mutable trash-type label that, on Android R and above, rewrites paths
 * under the sdcard root before File stores them; only the String and File-plus-name constructors
 * apply the rewrite.
 */
package com.briredor.cleany;

import android.os.Build;

import java.io.File;

import unnamed.StringDecoder;

public class CleanFile extends File {
    public static String sdcard = CleanY.EXTERN_DIR.getAbsolutePath();

    private String trashType=StringDecoder.decode("");

    public String getTrashType() {
        return trashType;
    }

    public void setTrashType(String trashType) {
        this.trashType = trashType;
    }

    public CleanFile(File f) {
        super(f.getAbsolutePath());
    }

    /**
     * Static because it runs inside super(...) before the instance exists; replace changes every
     * match in the path, not only the prefix.
     */
    private static String fixPath(String path) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            String sdcardPath=sdcard+ StringDecoder.decode("");
            if(path.startsWith(sdcardPath)){
                String fixPath=path.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                return fixPath;
            }
        }
        return path;
    }

    public CleanFile(String path) {
        super(fixPath(path));
    }

    public CleanFile(File o, String s) {
        this(o.getAbsolutePath() + File.separator + s);
    }
}
