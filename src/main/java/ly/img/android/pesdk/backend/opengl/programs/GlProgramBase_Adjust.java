/*
 * Builds one GL program from the default vertex shader and the adjust fragment shader, and gives
 * it one setter per uniform. Each setter looks up its uniform location by name through getUniform
 * the first time it runs and keeps it in a field, then uploads the value with the matching GLES20
 * call. The glUniform calls write into whichever program is current in the GL context, so the
 * caller must make this program current on the GL thread before calling any setter. Setters can be
 * called in any order.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;
import android.support.annotation.Size;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.adjustment.R;

abstract class GlProgramBase_Adjust extends GlProgram {

    public GlProgramBase_Adjust() {
        super(
            new GlVertexShader(R.raw.vertex_shader_default),
            new GlFragmentShader(R.raw.fragment_shader_adjust)
        );
    }

    /**
     * -1 means the location has not been looked up yet. If getUniform itself returns -1 for an
     * absent uniform, the lookup repeats on every call, and GL ignores uploads to location -1.
     */
    private int u_shadows_handle = -1;
    public void setUniformShadows(float u_shadows) {
        if(u_shadows_handle == -1){
            u_shadows_handle = getUniform("u_shadows");
        }
        GLES20.glUniform1f(u_shadows_handle, u_shadows);
    }

    private int u_colorMatrix_handle = -1;
    /**
     * Uploads one 4x4 matrix from the first 16 floats of the array. The transpose flag is false,
     * so the array must already be in column-major order.
     */
    public void setUniformColorMatrix(@Size(16) float[] u_colorMatrix) {
        if(u_colorMatrix_handle == -1){
            u_colorMatrix_handle = getUniform("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, u_colorMatrix, 0);
    }

    private int u_blacks_handle = -1;
    public void setUniformBlacks(float u_blacks) {
        if(u_blacks_handle == -1){
            u_blacks_handle = getUniform("u_blacks");
        }
        GLES20.glUniform1f(u_blacks_handle, u_blacks);
    }

    private int u_highlights_handle = -1;
    public void setUniformHighlights(float u_highlights) {
        if(u_highlights_handle == -1){
            u_highlights_handle = getUniform("u_highlights");
        }
        GLES20.glUniform1f(u_highlights_handle, u_highlights);
    }

    private int u_colorOffset_handle = -1;
    /**
     * Both overloads share u_colorOffset_handle, so whichever runs first fills the cache for the
     * other.
     */
    public void setUniformColorOffset(float u_colorOffsetX, float u_colorOffsetY, float u_colorOffsetZ, float u_colorOffsetW) {
        if(u_colorOffset_handle == -1){
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4f(u_colorOffset_handle, u_colorOffsetX, u_colorOffsetY, u_colorOffsetZ, u_colorOffsetW);
    }
    /**
     * Reads exactly four floats starting at index 0 as one vec4.
     */
    public void setUniformColorOffset(@Size(4) float[] u_colorOffset) {
        if(u_colorOffset_handle == -1){
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4fv(u_colorOffset_handle, 1, u_colorOffset,0);
    }

    private int u_image_handle = -1;
    /**
     * Hands the cached location and texture unit 0 to the texture's bindTexture. This program uses
     * no other texture unit.
     */
    public void setUniformImage(GlTexture u_image) {
        if(u_image_handle == -1){
            u_image_handle = getUniform("u_image");
        }
        u_image.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    private int u_temperature_handle = -1;
    public void setUniformTemperature(float u_temperature) {
        if(u_temperature_handle == -1){
            u_temperature_handle = getUniform("u_temperature");
        }
        GLES20.glUniform1f(u_temperature_handle, u_temperature);
    }

    private int u_whites_handle = -1;
    public void setUniformWhites(float u_whites) {
        if(u_whites_handle == -1){
            u_whites_handle = getUniform("u_whites");
        }
        GLES20.glUniform1f(u_whites_handle, u_whites);
    }

    private int u_gamma_handle = -1;
    public void setUniformGamma(float u_gamma) {
        if(u_gamma_handle == -1){
            u_gamma_handle = getUniform("u_gamma");
        }
        GLES20.glUniform1f(u_gamma_handle, u_gamma);
    }

}
