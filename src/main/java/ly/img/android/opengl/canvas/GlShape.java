/*
 * Uploads 2D vertex pairs once into a GL array buffer. Between enable and disable, it feeds them
 * to a program's a_position attribute for drawing.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Vertices in a GL buffer, drawn as a triangle strip through a program's a_position. */
public class GlShape {

    /** The four corners of the viewport, in triangle strip order. */
    public static final float[] FILL_VIEWPORT_VERTICES_DATA = {-1, -1, 1, -1, -1, 1, 1, 1};

    private final int buffer;
    private int positionHandle;

    public GlShape(float[] vertices, boolean isStatic) {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        buffer = ids[0];
        // Four bytes per float; GL needs a direct buffer in native byte order.
        ByteBuffer data = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder());
        // The float view has its own position, so data stays at position 0 for the upload below.
        data.asFloatBuffer().put(vertices);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.length * 4, data,
                isStatic ? GLES20.GL_STATIC_DRAW : GLES20.GL_DYNAMIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void enable(GlProgram program) {
        program.use();
        positionHandle = program.getAttribute("a_position");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Two floats per vertex, tightly packed, starting at offset 0 of the bound buffer.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
    }

    /**
     * Uses the attribute handle from the last enable, so enable must come first.
     */
    public void disable() {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
