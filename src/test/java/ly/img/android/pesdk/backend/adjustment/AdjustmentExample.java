/*
 * Runs the export pipeline once on an image file. It reads -Dinput, sets contrast, saturation,
 * temperature and sharpness, renders colour adjustment then sharpening, and writes a PNG to
 * -Doutput. It then registers a sharpness preview with the same StateHandler and renders one
 * frame. Finally it prints the preview's dirty flag before and after a sharpness change, and
 * whether the next frame returns the input texture.
 */
package ly.img.android.pesdk.backend.adjustment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.PESDK;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.export.ColorAdjustmentOperation;
import ly.img.android.pesdk.backend.operator.export.Operator;
import ly.img.android.pesdk.backend.operator.export.SharpnessOperation;
import ly.img.android.pesdk.backend.operator.preview.GlSharpnessOperation;

/** Plays the editor's part: see the README for its command. */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentExample {

    @Test
    public void run() throws IOException {
        // Must precede any RenderScript or shader use, since both read the context set here.
        PESDK.init(RuntimeEnvironment.getApplication());
        String input = System.getProperty("input");
        String output = System.getProperty("output", "out.png");
        Bitmap source = input == null ? null : BitmapFactory.decodeFile(input);
        // A missing property or an unreadable file ends the run early without failing it.
        if (source == null) {
            System.out.println("Cannot read an image from -Dinput=" + input);
            return;
        }
        StateHandler stateHandler = new StateHandler();
        ColorAdjustmentSettings settings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
        settings.setContrast(0.3f);
        settings.setSaturation(0.6f);
        settings.setTemperature(0.4f);
        // Only this setter raises an event; the other three change values silently.
        settings.setSharpness(0.5f);

        Operator operator = new Operator(stateHandler, source);
        operator.addOperation(new ColorAdjustmentOperation());
        // Order matters: sharpening receives the colour-adjusted image as its source.
        operator.addOperation(new SharpnessOperation());
        Bitmap result = operator.render();
        try (FileOutputStream out = new FileOutputStream(output)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + output + ": " + result.getWidth() + "x" + result.getHeight());

        GlSharpnessOperation preview = new GlSharpnessOperation();
        // Registered before the later sharpness change, so that event reaches this preview.
        stateHandler.registerSettingsEventListener(preview);
        preview.bindStateHandler(stateHandler);
        // Stage size matches the exported result.
        preview.setupGlStage(result.getWidth(), result.getHeight());
        GlFrameBufferTexture frame = new GlFrameBufferTexture(result.getWidth(), result.getHeight());
        preview.doOperation(frame);
        System.out.println("Preview dirty after a frame: " + preview.isDirty());
        // Raises the sharpness event, which reaches the preview through its registered accessor.
        settings.setSharpness(1f);
        System.out.println("Preview dirty after a sharpness change: " + preview.isDirty());
        System.out.println("Next frame is the input itself: " + (preview.doOperation(frame) == frame));
    }
}
