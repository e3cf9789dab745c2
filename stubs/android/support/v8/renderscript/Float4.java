package android.support.v8.renderscript;

/** Stand-in for the support RenderScript Float4. */
public class Float4 {

    public float x, y, z, w;

    public Float4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
