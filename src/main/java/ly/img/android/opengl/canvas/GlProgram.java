package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

/** A linked program of a vertex and a fragment shader; made and used on the GL thread. */
public abstract class GlProgram {

    private final int handle;

    protected GlProgram(GlVertexShader vertexShader, GlFragmentShader fragmentShader) {
        handle = GLES20.glCreateProgram();
        GLES20.glAttachShader(handle, vertexShader.compile());
        GLES20.glAttachShader(handle, fragmentShader.compile());
        GLES20.glLinkProgram(handle);
        int[] status = new int[1];
        GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            throw new IllegalStateException(GLES20.glGetProgramInfoLog(handle));
        }
    }

    public int getUniform(String name) {
        return GLES20.glGetUniformLocation(handle, name);
    }

    int getAttribute(String name) {
        return GLES20.glGetAttribLocation(handle, name);
    }

    void use() {
        GLES20.glUseProgram(handle);
    }
}
