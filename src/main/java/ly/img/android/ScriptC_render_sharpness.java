/*
 * Sharpens inputImage on the CPU by adding sharpnessValue times a four-neighbour Laplacian to each
 * colour channel. The result is clamped to 0..255 and copied into the output allocation, and alpha
 * is kept from the centre pixel.
 */
package ly.img.android;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Stands in for the class that the RenderScript compiler would generate from
 * render_sharpness.rs: the kernel, written in Java. It uses the same formula as
 * fragment_shader_sharpness.
 */
public class ScriptC_render_sharpness {

    private Allocation inputImage;
    private int xDim, yDim;
    private float sharpnessValue;

    public ScriptC_render_sharpness(RenderScript rs) {
    }

    public void set_inputImage(Allocation v) { inputImage = v; }
    public void set_xDim(int v) { xDim = v; }
    public void set_yDim(int v) { yDim = v; }
    public void set_sharpnessValue(float v) { sharpnessValue = v; }

    public void forEach_root(Allocation out) {
        // xDim and yDim are the last column and row index, not the size, so a 4x3 image needs xDim
        // 3 and yDim 2.
        int width = xDim + 1;
        int[] in = new int[inputImage.getBytesSize() / 4];
        int[] pixels = new int[in.length];
        inputImage.copyTo(in);
        for (int y = 0; y <= yDim; y++) {
            for (int x = 0; x <= xDim; x++) {
                int c = in[y * width + x];
                // Neighbours past the border are clamped to the edge pixel itself, so edges repeat
                // rather than reading out of range.
                int[] n = {
                    in[y * width + Math.max(x - 1, 0)], in[y * width + Math.min(x + 1, xDim)],
                    in[Math.max(y - 1, 0) * width + x], in[Math.min(y + 1, yDim) * width + x]
                };
                int result = c & 0xFF000000;
                // Shifts 0, 8 and 16 pick blue, green and red from the packed ARGB int.
                for (int shift = 0; shift < 24; shift += 8) {
                    int v = (c >> shift) & 0xFF;
                    float sum = 4 * v;
                    for (int neighbour : n) {
                        sum -= (neighbour >> shift) & 0xFF;
                    }
                    // Flat areas give sum 0 and stay unchanged, as does every pixel at sharpness
                    // 0; a 100 centre among four 80 neighbours at 0.5 gives 100 + 0.5 * 80 = 140.
                    result |= Math.max(0, Math.min(255, Math.round(v + sharpnessValue * sum))) << shift;
                }
                pixels[y * width + x] = result;
            }
        }
        out.copyFrom(pixels);
    }
}
