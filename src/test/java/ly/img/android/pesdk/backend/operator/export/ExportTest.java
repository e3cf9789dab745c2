/*
 * Checks export on a fixed 2x2 source. With defaults, the colour and sharpness steps return an
 * image equal to the source. Each brightening setting on its own must raise the summed channels.
 * Combined temperature, contrast and saturation must move grey and colour pixels as expected. A
 * Paint must get only the matrix adjustments, and sharpening at 0.5 must give hand-computed edge
 * values.
 */
package ly.img.android.pesdk.backend.operator.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * JUnit makes a new instance per test, so each test starts with default settings.
     */
    private final StateHandler stateHandler = new StateHandler();
    private final ColorAdjustmentSettings settings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
    // Immutable, so an operation that wrote into the caller's bitmap would fail.
    private final Bitmap source = Bitmap.createBitmap(
            new int[]{0xFF404040, 0xFFC0C0C0, 0xFF204080, 0xFFC0C0C0}, 2, 2, Bitmap.Config.ARGB_8888);

    @Before
    public void init() {
        PESDK.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The returned bitmap is the last step's result, not the source.
     */
    private Bitmap render(Operation<?>... operations) {
        Operator operator = new Operator(stateHandler, source);
        for (Operation<?> operation : operations) {
            operator.addOperation(operation);
        }
        return operator.render();
    }

    private static int sum(Bitmap bitmap) {
        int sum = 0;
        // i % 2 and i / 2 walk (0,0), (1,0), (0,1), (1,1).
        for (int i = 0; i < 4; i++) {
            int p = bitmap.getPixel(i % 2, i / 2);
            sum += Color.red(p) + Color.green(p) + Color.blue(p);
        }
        return sum;
    }

    @Test
    public void colourAdjustmentMovesPixelsAsEachSettingNames() {
        assertTrue(render(new ColorAdjustmentOperation()).sameAs(source));
        Runnable[] brighten = {
            () -> settings.setExposure(0.5f), () -> settings.setBrightness(0.2f), () -> settings.setGamma(2f),
            () -> settings.setShadow(1f), () -> settings.setHighlight(1f), () -> settings.setBlacks(0.2f),
            () -> settings.setWhites(0.2f)
        };
        for (Runnable change : brighten) {
            // Reverted before each change, so every setting is tested on its own.
            settings.revertState();
            change.run();
            // Strictly greater: each setting alone must raise the total of all twelve colour
            // channels.
            assertTrue(sum(render(new ColorAdjustmentOperation())) > sum(source));
        }
        settings.revertState();
        settings.setTemperature(0.5f);
        // On its own, contrast 0.5 maps 64 to 1.5 * 64 - 63.75 = 32.25 and 192 to 224.25, which
        // the green checks below rely on; temperature leaves green alone.
        settings.setContrast(0.5f);
        settings.setSaturation(1f);
        Bitmap result = render(new ColorAdjustmentOperation());
        int grey = result.getPixel(0, 0);
        // Temperature must have raised red and lowered blue on this grey pixel.
        assertTrue(Color.red(grey) > Color.blue(grey));
        assertTrue(Color.green(grey) < 0x40);
        assertTrue(Color.green(result.getPixel(1, 0)) > 0xC0);
        int colour = result.getPixel(0, 1);
        // The source has blue 0x80 and green 0x40, a gap of exactly 0x40, so saturation 1 must
        // widen it.
        assertTrue(Color.blue(colour) - Color.green(colour) > 0x40);
    }

    @Test
    public void paintDrawsWithTheMatrixAdjustments() {
        settings.setBrightness(0.2f);
        settings.setGamma(3f);
        Paint paint = new Paint();
        ColorAdjustmentOperation.changePaintColorMatrix(paint, settings);
        paint.setColor(0xFF808080);
        Bitmap target = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(target).drawPaint(paint);
        // Expects 128 plus the 51 offset of brightness 0.2, within 1; gamma is left out, so the
        // paint must carry only the matrix part.
        assertEquals(0x80 + 51, Color.red(target.getPixel(0, 0)), 1);
    }

    @Test
    public void sharpnessRaisesEdgeContrastAndKeepsTheInputAtDefault() {
        assertTrue(render(new SharpnessOperation()).sameAs(source));
        settings.setSharpness(0.5f);
        Bitmap result = render(new ColorAdjustmentOperation(), new SharpnessOperation());
        // Corner: 64 + 0.5 * (4 * 64 - 64 (left, clamped) - 192 - 64 (up, clamped) - 32) = 16
        assertEquals(16, Color.red(result.getPixel(0, 0)));
        // 192 + 0.5 * (768 - 64 - 192 - 192 - 192) = 256, clamped to 255; right and up are clamped
        // to the pixel itself.
        assertEquals(0xFF, Color.red(result.getPixel(1, 0)));
        // Alpha comes from the centre pixel and is untouched by sharpening.
        assertEquals(0xFF, Color.alpha(result.getPixel(0, 0)));
    }
}
