/*
 * Compiles a vertex shader and a fragment shader from raw resources and links them into one
 * program. If linking fails, it throws with the link log. Callers then look up uniform and
 * attribute locations and make the program current with use.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ly.img.android.PESDK;

/** A linked program of a vertex and a fragment shader; made and used on the GL thread. */
public abstract class GlProgram {

    private final int handle;

    protected GlProgram(GlVertexShader vertexShader, GlFragmentShader fragmentShader) {
        handle = GLES20.glCreateProgram();
        GLES20.glAttachShader(handle, compile(GLES20.GL_VERTEX_SHADER, vertexShader.resourceId));
        GLES20.glAttachShader(handle, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader.resourceId));
        GLES20.glLinkProgram(handle);
        int[] status = new int[1];
        GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            throw new IllegalStateException(GLES20.glGetProgramInfoLog(handle));
        }
    }

    /**
     * Reads the source through the RenderScript context's application context, so PESDK.init must
     * have run first; an unreadable resource becomes an IllegalStateException.
     */
    private static int compile(int type, int resourceId) {
        int shader = GLES20.glCreateShader(type);
        try (InputStream in = PESDK.getAppRsContext().getApplicationContext().getResources().openRawResource(resourceId)) {
            GLES20.glShaderSource(shader, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * GL returns -1 for a name that is not an active uniform of the linked program.
     */
    public int getUniform(String name) {
        return GLES20.glGetUniformLocation(handle, name);
    }

    int getAttribute(String name) {
        return GLES20.glGetAttribLocation(handle, name);
    }

    /**
     * Must come before glUniform calls, which act on the current program.
     */
    void use() {
        GLES20.glUseProgram(handle);
    }
}
