/*
 * Sharpens the preview image in one OpenGL pass and caches the result in an off-screen frame
 * buffer. bindStateHandler must supply the color adjustment settings before doOperation runs, and
 * glSetup must create the GL objects first. The event accessor marks the operation dirty when
 * sharpness changes, and only a dirty operation redraws; otherwise the cached buffer is returned.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;
import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.annotations.RENDERSCRIPT_VERSION_MASTER;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness;

@RENDERSCRIPT_VERSION_MASTER
public class GlSharpnessOperation extends GlOperation {

    private GlShape shape;
    private GlProgramSharpness sharpnessProgram;
    private GlFrameBufferTexture frameBufferTexture;
    private ColorAdjustmentSettings adjustmentSettings;

    protected void glSetup() {
        shape = new GlShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, true);
        sharpnessProgram = new GlProgramSharpness();

        // The buffer starts at stage size and is resized to the input texture on every redraw.
        frameBufferTexture = new GlFrameBufferTexture(stageWidth, stageHeight);
        frameBufferTexture.setBehave(
                GLES20.GL_NEAREST,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE
        );
    }

    @AnyThread
    @Override
    public void flagAsDirty()
    {
        super.flagAsDirty();
    }

    @Nullable
    public GlTexture doOperation(GlTexture glTexture) {
        float sharpness = adjustmentSettings.getSharpness();

        // The default sharpness returns the input unchanged and leaves the dirty flag set.
        if (sharpness == ColorAdjustmentSettings.DEFAULT_SHARPNESS)
            return glTexture;

        // When the operation is clean, the draw is skipped and the last recorded buffer is
        // returned unchanged.
        if (isDirty()) {
            frameBufferTexture.changeSize(glTexture);
            frameBufferTexture.startRecord();
            shape.enable(sharpnessProgram);
            sharpnessProgram.setUniformImage(glTexture);
            // Gives the shader the size of one pixel in texture coordinates; for example, a
            // 1000-pixel-wide stage gives 0.001.
            sharpnessProgram.setUniformPixelDimension(1f / stageWidth, 1f / stageHeight);
            sharpnessProgram.setUniformSharpness(sharpness);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            shape.disable();
            frameBufferTexture.stopRecord();

            // Cleared only after a finished draw, so the cached buffer matches the current
            // sharpness.
            removeDirtyFlag();
        }

        return frameBufferTexture;
    }

    public void bindStateHandler(StateHandler stateHandler) {
        // doOperation reads the sharpness from these settings, so this must be called before it.
        adjustmentSettings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
    }
}
