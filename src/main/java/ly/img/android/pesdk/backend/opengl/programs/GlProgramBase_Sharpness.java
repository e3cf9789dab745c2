/*
 * Builds one GL program from the default vertex shader and the sharpness fragment shader. Each
 * setter caches its uniform location after the first getUniform lookup and then uploads its value
 * into whichever program is current.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;
import android.support.annotation.Size;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.adjustment.R;

abstract class GlProgramBase_Sharpness extends GlProgram {

    public GlProgramBase_Sharpness() {
        super(
            new GlVertexShader(R.raw.vertex_shader_default),
            new GlFragmentShader(R.raw.fragment_shader_sharpness)
        );
    }

    /**
     * Both overloads share this handle, which stays -1 until the first lookup.
     */
    private int u_pixelDimension_handle = -1;
    public void setUniformPixelDimension(float u_pixelDimensionX, float u_pixelDimensionY) {
        if(u_pixelDimension_handle == -1){
            u_pixelDimension_handle = getUniform("u_pixelDimension");
        }
        GLES20.glUniform2f(u_pixelDimension_handle, u_pixelDimensionX, u_pixelDimensionY);
    }
    public void setUniformPixelDimension(@Size(2) float[] u_pixelDimension) {
        if(u_pixelDimension_handle == -1){
            u_pixelDimension_handle = getUniform("u_pixelDimension");
        }
        GLES20.glUniform2fv(u_pixelDimension_handle, 1, u_pixelDimension, 0);
    }

    private int u_image_handle = -1;
    /**
     * Binds the image to texture unit 0 using the cached sampler location.
     */
    public void setUniformImage(GlTexture u_image) {
        if(u_image_handle == -1){
            u_image_handle = getUniform("u_image");
        }
        u_image.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    private int u_sharpness_handle = -1;
    /**
     * Uploads one float to the sharpness uniform.
     */
    public void setUniformSharpness(float u_sharpness) {
        if(u_sharpness_handle == -1){
            u_sharpness_handle = getUniform("u_sharpness");
        }
        GLES20.glUniform1f(u_sharpness_handle, u_sharpness);
    }


}
