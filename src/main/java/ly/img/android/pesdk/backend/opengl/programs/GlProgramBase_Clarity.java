/*
 * Builds one GL program from the default vertex shader and the clarity fragment shader, and
 * exposes setters for its uniforms. Each setter resolves its uniform location once through
 * getUniform, caches it in a field that starts at -1, and then writes the value with a GLES20
 * call. The program must be current in the GL context when a setter runs, because glUniform
 * targets the current program.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;
import android.support.annotation.Size;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.adjustment.R;

abstract class GlProgramBase_Clarity extends GlProgram {

    public GlProgramBase_Clarity() {
        super(
            new GlVertexShader(R.raw.vertex_shader_default),
            new GlFragmentShader(R.raw.fragment_shader_clarity)
        );
    }

    /**
     * The matrix uniform takes one 4x4 matrix in column-major order, since transpose is false.
     */
    private int u_colorMatrix_handle = -1;
    public void setUniformColorMatrix(@Size(16) float[] u_colorMatrix) {
        if(u_colorMatrix_handle == -1){
            u_colorMatrix_handle = getUniform("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, u_colorMatrix, 0);
    }

    private int u_pixelDimension_handle = -1;
    /**
     * Sets a vec2 from two separate floats. The array overload below sends the same uniform from
     * the first two array entries.
     */
    public void setUniformPixelDimension(float u_pixelDimensionX, float u_pixelDimensionY) {
        if(u_pixelDimension_handle == -1){
            u_pixelDimension_handle = getUniform("u_pixelDimension");
        }
        GLES20.glUniform2f(u_pixelDimension_handle, u_pixelDimensionX, u_pixelDimensionY);
    }
    /**
     * Shares its cached handle with the two-float overload. The array needs at least two floats
     * from index 0.
     */
    public void setUniformPixelDimension(@Size(2) float[] u_pixelDimension) {
        if(u_pixelDimension_handle == -1){
            u_pixelDimension_handle = getUniform("u_pixelDimension");
        }
        GLES20.glUniform2fv(u_pixelDimension_handle, 1, u_pixelDimension, 0);
    }

    private int u_clarity_handle = -1;
    public void setUniformClarity(float u_clarity) {
        if(u_clarity_handle == -1){
            u_clarity_handle = getUniform("u_clarity");
        }
        GLES20.glUniform1f(u_clarity_handle, u_clarity);
    }

    private int u_colorOffset_handle = -1;
    public void setUniformColorOffset(float u_colorOffsetX, float u_colorOffsetY, float u_colorOffsetZ, float u_colorOffsetW) {
        if(u_colorOffset_handle == -1){
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4f(u_colorOffset_handle, u_colorOffsetX, u_colorOffsetY, u_colorOffsetZ, u_colorOffsetW);
    }
    /**
     * Reads four floats from index 0 into the vec4 uniform. It uses the same cached location as
     * the four-float overload.
     */
    public void setUniformColorOffset(@Size(4) float[] u_colorOffset) {
        if(u_colorOffset_handle == -1){
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4fv(u_colorOffset_handle, 1, u_colorOffset,0);
    }

    private int u_image_handle = -1;
    /**
     * Passes the image texture to unit 0 along with the cached sampler location.
     */
    public void setUniformImage(GlTexture u_image) {
        if(u_image_handle == -1){
            u_image_handle = getUniform("u_image");
        }
        u_image.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

}
