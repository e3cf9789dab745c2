/*
 * Sharpens a bitmap with a RenderScript kernel as one step in the export chain. doOperation
 * fetches the source bitmap and checks the sharpness setting. If the setting equals the default,
 * it passes the source through untouched. Otherwise it creates a second ARGB_8888 bitmap of the
 * same size and runs the sharpness script, which reads from the input allocation and writes into
 * the output allocation. It then recycles the source. Unlike the colour operation, the script is
 * created once and kept for later calls.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_render_sharpness;
import ly.img.android.pesdk.backend.model.chunk.RequestResultI;
import ly.img.android.pesdk.backend.model.chunk.ResultRegionI;
import ly.img.android.pesdk.backend.model.chunk.SourceRequestAnswerI;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

/**
 * This class applies a sharpness effect to a copy of the source bitmap.
 */
public class SharpnessOperation extends Operation<ColorAdjustmentSettings> {


    /**
     * A single RenderScript context from PESDK, fixed for the object's lifetime, on which the
     * script and allocations are built.
     */
    private RenderScript rs = PESDK.getAppRsContext();
    private ScriptC_render_sharpness sharpnessScript;

    @Keep
    public SharpnessOperation() {
        super(ColorAdjustmentSettings.class);
    }

    @Override
    protected String getIdentifier() {
        return this.getClass().getName();
    }

    /**
     * Lazily creates the script on first use and then returns the same instance. The field is
     * never cleared here.
     */
    protected synchronized ScriptC_render_sharpness getSharpnessScript() {
        if (sharpnessScript == null) {
            sharpnessScript = new ScriptC_render_sharpness(rs);
        }
        return sharpnessScript;
    }

    @Override
    @Nullable
    public synchronized RequestResultI doOperation(Operator operator, ColorAdjustmentSettings settings, ResultRegionI request) {
        SourceRequestAnswerI sourceRequestAnswer = requestSourceAnswer(operator, request.generateSourceRequest());
        RequestResultI result = request.getRequestResult();

        Bitmap inputBitmap = sourceRequestAnswer.getAsBitmap();

        // This is an exact float equality test, so any value other than the default, however
        // close, takes the sharpening path.
        if (settings.getSharpness() == ColorAdjustmentSettings.DEFAULT_SHARPNESS) {
            // If value is default value, do not sharpen
            result.setResult(inputBitmap);
        } else {
            ScriptC_render_sharpness scriptC = getSharpnessScript();
            // The output is a separate bitmap, so the script reads unmodified input pixels while
            // it writes.
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Allocation inputA = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation outputA = Allocation.createFromBitmap(rs, outputBitmap);

            scriptC.set_inputImage(inputA);
            // These are the last valid indices rather than sizes. For example, a 1080×720 bitmap
            // gives xDim 1079 and yDim 719.
            scriptC.set_xDim(inputBitmap.getWidth()-1);
            scriptC.set_yDim(inputBitmap.getHeight()-1);

            scriptC.set_sharpnessValue(settings.getSharpness());
            inputA.syncAll(Allocation.USAGE_SCRIPT);
            // The kernel runs over every element of outputA and reads source pixels through the
            // inputImage global.
            scriptC.forEach_root(outputA);

            outputA.syncAll(Allocation.USAGE_SCRIPT);
            outputA.copyTo(outputBitmap);

            inputA.destroy();
            outputA.destroy();

            // The source bitmap is recycled after its pixels are copied. The source answer's
            // bitmap must not be used after this call, except on the default path, where it
            // becomes the result itself.
            inputBitmap.recycle();
            result.setResult(outputBitmap);
        }

        return result;
    }

    @Override
    public boolean isReady(ColorAdjustmentSettings settings) {
        return true;
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, ColorAdjustmentSettings settings) {
        // Sharpening holds the input and output bitmaps at once, which gives a factor of 2. The
        // pass-through case keeps only one.
        return settings.getSharpness() != ColorAdjustmentSettings.DEFAULT_SHARPNESS ? new BigDecimal("2") : new BigDecimal("1");
    }

    @Override
    public Rect getResultRect(Operator operator, float scale) {
        // Sharpening keeps the image size, so the previous rectangle is passed on unchanged.
        return getPreviousResultRect(operator, scale);
    }


}
