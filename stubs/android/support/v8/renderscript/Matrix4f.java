package android.support.v8.renderscript;

/** Stand-in for the support RenderScript Matrix4f: 16 floats in column-major order. */
public class Matrix4f {

    private final float[] mat = new float[16];

    public Matrix4f(float[] dataArray) {
        System.arraycopy(dataArray, 0, mat, 0, 16);
    }

    public float[] getArray() {
        return mat;
    }
}
