/*
 * Builds Android ColorMatrix instances for exposure, saturation, contrast and brightness, each
 * from one adjustment value.
 */
package ly.img.android.pesdk.utils;

import android.graphics.ColorMatrix;

/**
 * Colour matrices for values from -1 to 1, where 0 gives the identity. Offsets are on Android's
 * 0..255 scale.
 */
public class ColorMatrixUtils {

    public static ColorMatrix generateExposureMatrix(float exposure) {
        // Exposure is in stops: 0.5 scales by 2^0.5, about 1.41, and -1 halves.
        float scale = (float) Math.pow(2, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1);
        return matrix;
    }

    public static ColorMatrix generateSaturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation -1 gives 0, which is greyscale.
        matrix.setSaturation(saturation + 1);
        return matrix;
    }

    public static ColorMatrix generateContrastMatrix(float contrast) {
        // The offset keeps mid grey fixed: 127.5 * (1 + c) - 127.5 * c = 127.5.
        return scaleAndOffset(contrast + 1, -127.5f * contrast);
    }

    public static ColorMatrix generateBrightnessMatrix(float brightness) {
        // Brightness 0.2 adds 51 to each channel.
        return scaleAndOffset(1, 255 * brightness);
    }

    private static ColorMatrix scaleAndOffset(float s, float o) {
        // Row-major 4x5: each row's fifth entry is its offset, and the alpha row is the identity.
        return new ColorMatrix(new float[]{s, 0, 0, 0, o, 0, s, 0, 0, o, 0, 0, s, 0, o, 0, 0, 0, 1, 0});
    }
}
