/*
 * Allocates an RGBA texture of a given size and attaches it as the colour target of its own frame
 * buffer. Drawing done between startRecord and stopRecord therefore ends up in the texture. The
 * size can be made to follow another texture's size.
 */
package ly.img.android.opengl.textures;

import android.opengl.GLES20;

/** A texture with a frame buffer, which records what is drawn between start and stop. */
public class GlFrameBufferTexture extends GlTexture {

    private final int frameBufferHandle;

    public GlFrameBufferTexture(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferHandle = ids[0];
        // The texture handle already exists here, because GlTexture's constructor has run first.
        changeSize(width, height);
    }

    /**
     * Leaves this texture bound to GL_TEXTURE_2D.
     */
    public void setBehave(int minFilter, int magFilter, int wrap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }

    public void changeSize(GlTexture texture) {
        // Reallocates only on a size change, so calling this every frame is cheap; after a
        // reallocation the contents are undefined.
        if (texture.getWidth() != width || texture.getHeight() != height) {
            changeSize(texture.getWidth(), texture.getHeight());
        }
    }

    private void changeSize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
        // Null data allocates storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureHandle, 0);
        // Rebinds the default frame buffer, so later drawing does not land in this texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void startRecord() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);
        // The viewport matches the texture; stopRecord does not restore it, so the caller resets
        // it for later drawing.
        GLES20.glViewport(0, 0, width, height);
    }

    public void stopRecord() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
