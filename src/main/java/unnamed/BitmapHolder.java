/*
 * The field is static, so it lives as long as the process and the last writer wins: the editor
 * stores the photo, the crop screen replaces it with the cut-out, and the editor reads it back.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands a picture to the crop screen and its cut-out back, since a large bitmap does not fit in
 * an Intent.
 */
public class BitmapHolder {
    public static Bitmap bitmap;
}
