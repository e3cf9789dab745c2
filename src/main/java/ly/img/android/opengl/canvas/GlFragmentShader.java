/*
 * Carries the raw resource id that GlProgram reads and compiles as fragment shader source.
 */
package ly.img.android.opengl.canvas;

import android.support.annotation.RawRes;

public class GlFragmentShader {

    final int resourceId;

    public GlFragmentShader(@RawRes int resourceId) {
        this.resourceId = resourceId;
    }
}
