/*
 * Applies the colour adjustments to every pixel of inputImage on the CPU and writes the result
 * into the output allocation. Each packed ARGB pixel is scaled to 0..1 and run through the 4x4
 * colour matrix plus offset. Each RGB channel then passes through the gamma, shadows, highlights,
 * temperature, blacks and whites curves in that order. Every setter must be called before
 * forEach_root, because the matrix and offset arrays start as null.
 */
package ly.img.android;

import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;

/**
 * Stands in for the class that the RenderScript compiler would generate from render_adjust.rs:
 * the kernel, written in Java. It uses the same formulas as fragment_shader_adjust.
 */
public class ScriptC_render_adjust {

    private Allocation inputImage;
    private float gammaValue, shadowsValue, highlightsValue, temperatureValue, blacksValue, whitesValue;
    private float[] colorMatrix;
    private float[] colorOffset;

    public ScriptC_render_adjust(RenderScript rs) {
    }

    public void set_inputImage(Allocation v) { inputImage = v; }
    public void set_gammaValue(float v) { gammaValue = v; }
    public void set_shadowsValue(float v) { shadowsValue = v; }
    public void set_highlightsValue(float v) { highlightsValue = v; }
    public void set_temperatureValue(float v) { temperatureValue = v; }
    public void set_blacksValue(float v) { blacksValue = v; }
    public void set_whitesValue(float v) { whitesValue = v; }
    /**
     * Keeps Matrix4f's flat array, which forEach_root reads column by column at index col * 4 +
     * row.
     */
    public void set_colorMatrix(Matrix4f v) { colorMatrix = v.getArray(); }
    public void set_colorOffset(Float4 v) { colorOffset = new float[]{v.x, v.y, v.z, v.w}; }

    public void destroy() { inputImage = null; }

    public void forEach_root(Allocation out) {
        // Assumes four bytes per pixel, one packed ARGB int each; a 10x10 allocation of 400 bytes
        // gives 100 pixels.
        int[] pixels = new int[inputImage.getBytesSize() / 4];
        inputImage.copyTo(pixels);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float[] in = {Color.red(p) / 255f, Color.green(p) / 255f, Color.blue(p) / 255f, Color.alpha(p) / 255f};
            float[] c = new float[4];
            for (int row = 0; row < 4; row++) {
                float v = colorOffset[row];
                for (int col = 0; col < 4; col++) {
                    // Output channel row is its offset plus each input channel col times entry col
                    // * 4 + row; the identity matrix with zero offset passes the pixel through
                    // unchanged.
                    v += colorMatrix[col * 4 + row] * in[col];
                }
                c[row] = clamp(v);
            }
            // Alpha skips the curves and keeps only what the matrix gave it.
            for (int ch = 0; ch < 3; ch++) {
                // Gamma 1 leaves v as it is; gamma 2 takes the square root, so 0.25 becomes 0.5.
                float v = (float) Math.pow(c[ch], 1.0 / gammaValue);
                // The added term v(1-v)^2 is zero at 0 and 1 and peaks at v = 1/3, so dark mid
                // tones move most; shadows 1 turns 0.25 into 0.390625.
                v += shadowsValue * v * (1 - v) * (1 - v);
                // v^2(1-v) peaks at v = 2/3, so this lifts the lighter mid tones and leaves black
                // and white in place.
                v += highlightsValue * v * v * (1 - v);
                // Adds 0.2 * temperature to red and takes the same from blue; green is untouched.
                v += (ch == 0 ? 0.2f : ch == 2 ? -0.2f : 0f) * temperatureValue;
                // Maps 0 to blacksValue and keeps 1 at 1; blacks 0.2 turns 0.25 into 0.4.
                v = blacksValue + v * (1 - blacksValue);
                // Whites scales the channel by 1 + whitesValue, and the clamp cuts the result back
                // to 1.
                c[ch] = clamp(v * (1 + whitesValue));
            }
            // Rounds each 0..1 channel back to 0..255 and repacks the pixel as ARGB.
            pixels[i] = Color.argb(Math.round(c[3] * 255), Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255));
        }
        out.copyFrom(pixels);
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
