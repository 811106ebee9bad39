/*
 * Deletes the file rootPath + separator + fileName + ".dat", for example "/data" and "a" give
 * "/data/a.dat". An empty rootPath or an absent file does nothing.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class DataFileCleaner {
    public final ArrayList<String> files = new ArrayList<>();

    public final void deleteDataFile(String rootPath, String fileName) {
        if (TextUtils.isEmpty(rootPath)) {
            return;
        }
        String filePath = DataPaths.pathBuilder(rootPath)
                .append(File.separator)
                .append(fileName)
                .append(".dat")
                .toString();
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
