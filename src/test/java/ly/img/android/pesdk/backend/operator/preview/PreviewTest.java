/*
 * Checks the sharpness preview and the shader sources. At default sharpness the preview must
 * return its input unchanged; otherwise it must render into a frame buffer texture of the input's
 * size. Settings events must flag registered previews dirty, and so must registration itself. Each
 * program's uniform handle fields must match uniform declarations in its fragment shader.
 */
package ly.img.android.pesdk.backend.operator.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import ly.img.android.PESDK;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.adjustment.R;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramAdjust;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramClarity;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private final StateHandler stateHandler = new StateHandler();
    private final ColorAdjustmentSettings settings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
    /**
     * 8x6 differs from the 4x4 stage, so result sizes show whether they follow the input.
     */
    private final GlTexture input = new GlFrameBufferTexture(8, 6);

    @Before
    public void init() {
        PESDK.init(RuntimeEnvironment.getApplication());
    }

    private GlSharpnessOperation operation() {
        GlSharpnessOperation operation = new GlSharpnessOperation();
        operation.bindStateHandler(stateHandler);
        operation.setupGlStage(4, 4);
        return operation;
    }

    @Test
    public void sharpnessPreviewRendersIntoItsFrameBuffer() {
        GlSharpnessOperation operation = operation();
        // At default sharpness the very same input object must come back.
        assertSame(input, operation.doOperation(input));
        settings.setSharpness(0.5f);
        GlTexture result = operation.doOperation(input);
        assertTrue(result instanceof GlFrameBufferTexture);
        // Size must come from the input, not from the 4x4 stage.
        assertEquals(8, result.getWidth());
        assertEquals(6, result.getHeight());
        assertFalse(operation.isDirty());
    }

    @Test
    public void settingsEventsFlagRegisteredPreviewsDirty() {
        settings.setSharpness(0.5f);
        GlSharpnessOperation first = operation();
        // Rendered before registering, so the dirty flag checked next can only come from the
        // registration.
        first.doOperation(input);
        // The preview was clean after rendering, so the next assertion requires registration alone
        // to make it dirty.
        stateHandler.registerSettingsEventListener(first);
        assertTrue(first.isDirty());
        first.doOperation(input);
        settings.setSharpness(0.7f);
        assertTrue(first.isDirty());
        first.doOperation(input);
        settings.revertState();
        assertTrue(first.isDirty());

        settings.setSharpness(0.5f);
        GlSharpnessOperation second = operation();
        second.doOperation(input);
        // Clean after rendering while still unregistered.
        assertFalse(second.isDirty());
        // Same class as first, so this joins the existing accessor without a replay, yet it must
        // still come out dirty.
        stateHandler.registerSettingsEventListener(second);
        assertTrue(second.isDirty());
    }

    @Test
    public void fragmentShadersDeclareTheUniformsTheirProgramsSet() throws IOException {
        assertDeclares(new GlProgramSharpness(), R.raw.fragment_shader_sharpness);
        assertDeclares(new GlProgramAdjust(), R.raw.fragment_shader_adjust);
        assertDeclares(new GlProgramClarity(), R.raw.fragment_shader_clarity);
    }

    private static void assertDeclares(GlProgram program, int shader) throws IOException {
        String source;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(shader)) {
            source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Reads the fields of the superclass, a GlProgramBase_ class, since the program subclasses
        // declare none.
        for (Field field : program.getClass().getSuperclass().getDeclaredFields()) {
            // A field x_handle requires a line such as uniform float x; in the shader, and a field
            // without the suffix must itself name a uniform.
            String uniform = field.getName().replace("_handle", "");
            // The regex demands exactly one space on each side of the type and a semicolon right
            // after the name.
            assertTrue(uniform, Pattern.compile("uniform \\w+ " + uniform + ";").matcher(source).find());
        }
    }
}
