/*
 * Writes the EXIF orientation tag of the image file at path from a rotation in degrees. Only 90,
 * 180 and 270 set the tag; any other value leaves it as it was, but attributes are still saved.
 * IOExceptions are swallowed, so callers get no sign of failure.
 */
package com.oblafen.media;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtils {

    public static void setExifRotation(String path, int rotation) {
        try {
            ExifInterface ei = new ExifInterface(path);
            // Example: 90 becomes ORIENTATION_ROTATE_90, while 0 or 45 match no case.
            switch (rotation) {
                case 90:
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION,
                            Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
                    break;
                case 180:
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION,
                            Integer.toString(ExifInterface.ORIENTATION_ROTATE_180));
                    break;
                case 270:
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION,
                            Integer.toString(ExifInterface.ORIENTATION_ROTATE_270));
                    break;
            }
            ei.saveAttributes();

        } catch (IOException e) {
        }
    }
}
