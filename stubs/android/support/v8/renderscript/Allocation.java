package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * Stand-in for the support RenderScript Allocation: it holds a bitmap's pixels as ARGB ints and
 * copies them from and to bitmaps and arrays.
 */
public class Allocation {

    public static final int USAGE_SCRIPT = 1;

    private final int width;
    private final int height;
    private final int[] pixels;

    private Allocation(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    public int getBytesSize() {
        return pixels.length * 4;
    }

    /**
     * An empty body here, while the library copies data between the memory spaces that usage
     * names.
     */
    public void syncAll(int usage) {
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void copyTo(int[] data) {
        System.arraycopy(pixels, 0, data, 0, pixels.length);
    }

    public void copyFrom(int[] data) {
        System.arraycopy(data, 0, pixels, 0, pixels.length);
    }

    public void destroy() {
    }
}
