/*
 * Carries the raw resource id that GlProgram reads and compiles as vertex shader source.
 */
package ly.img.android.opengl.canvas;

import android.support.annotation.RawRes;

public class GlVertexShader {

    final int resourceId;

    public GlVertexShader(@RawRes int resourceId) {
        this.resourceId = resourceId;
    }
}
