// Stands in for the B4A runtime: files in the app's folders and assets.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getPath();
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static boolean Exists(String dir, String name) {
        // Assets aren't searched here, unlike B4A, where File.Exists also finds a file in
        // DirAssets.
        return new java.io.File(dir, name).exists();
    }

    public static void Copy(String dirFrom, String nameFrom, String dirTo, String nameTo) throws IOException {
        try (InputStream in = dirFrom.equals(ASSETS) ? BA.applicationContext.getAssets().open(nameFrom)
                : new FileInputStream(new java.io.File(dirFrom, nameFrom));
                OutputStream out = new FileOutputStream(new java.io.File(dirTo, nameTo))) {
            in.transferTo(out);
        }
    }
}
