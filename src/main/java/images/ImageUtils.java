/*
 * Turns notification images into Bitmaps and returns null instead of throwing. loadSmallIcon reads
 * a drawable resource from another installed package and renders it through drawableToBitmap.
 * decodeImage parses Base64 text into image bytes. Icon failures are logged at debug level and
 * image failures at warning level.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import logging.AppLogger;

/** Bitmaps of the stored notifications: icons from other packages, pictures kept as Base64 PNG. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The small icon resource of another package as a bitmap, or null where it can't be read. */
    public static Bitmap loadSmallIcon(int resId, Context context, String packageName) {
        // 0 is never a valid resource id, so there is nothing to look up.
        if (resId == 0 || packageName == null) {
            return null;
        }
        try {
            // resId refers to the other package's resources, so that package's own context is
            // needed to resolve it.
            Context packageContext = context.createPackageContext(packageName, 0);
            Drawable drawable = packageContext.getResources().getDrawable(resId, null);
            return drawableToBitmap(drawable);
        } catch (Exception e) {
            AppLogger.debug(e);
            return null;
        }
    }

    public static Bitmap decodeImage(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image; malformed Base64
            // throws and ends in the catch.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            AppLogger.warn(e);
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so max turns that into a 1 by 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
