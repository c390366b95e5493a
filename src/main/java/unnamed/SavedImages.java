/*
 * loadFrom appends to the static list and never clears it, so a caller that wants a fresh list
 * must clear it first. The list lives for the whole process and is shared by every screen that
 * reads it.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Paths of the saved pictures shown by My Creation.
 */
public class SavedImages {
    public static ArrayList<String> files = new ArrayList<>();

    public static void loadFrom(File folder) {
        // listFiles gives null when the folder does not exist yet, that is before the first save.
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        // listFiles gives no fixed order, so any sorting, such as newest first, is up to the
        // caller.
        for (File file : list) {
            // Lower-casing first makes "A.PNG" match as well; a file such as notes.txt is skipped.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                files.add(file.getAbsolutePath());
            }
        }
    }
}
