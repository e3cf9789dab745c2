/*
 * Owns one generated GL texture name plus the width and height that subclasses set. bindTexture
 * attaches the texture to a texture unit and points a sampler uniform at that unit.
 */
package ly.img.android.opengl.textures;

import android.opengl.GLES20;

/** A 2D GL texture of a known size. */
public abstract class GlTexture {

    protected final int textureHandle;
    protected int width;
    protected int height;

    protected GlTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureHandle = ids[0];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void bindTexture(int uniformHandle, int textureUnit) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
        // The uniform takes the unit index, so GL_TEXTURE1 gives 1; the program must already be in
        // use.
        GLES20.glUniform1i(uniformHandle, textureUnit - GLES20.GL_TEXTURE0);
    }
}
