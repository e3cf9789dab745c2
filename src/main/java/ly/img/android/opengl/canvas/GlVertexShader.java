package ly.img.android.opengl.canvas;

import android.opengl.GLES20;
import android.support.annotation.RawRes;

public class GlVertexShader extends GlShader {

    public GlVertexShader(@RawRes int resourceId) {
        super(GLES20.GL_VERTEX_SHADER, resourceId);
    }
}
