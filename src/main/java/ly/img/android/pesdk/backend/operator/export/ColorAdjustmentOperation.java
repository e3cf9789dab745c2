/*
 * Applies colour adjustments to a bitmap on the CPU side using RenderScript. doOperation fetches
 * the source bitmap and builds an Android ColorMatrix from exposure, saturation, contrast and
 * brightness. It reorders that matrix into a Matrix4f plus an offset vector, and passes these with
 * the gamma, shadow, highlight, temperature, black and white values to the adjust script. The
 * script runs over the input allocation, and the result is copied back into the same bitmap. The
 * static helpers build the same ColorMatrix for callers that draw with a Paint instead. They carry
 * only the four matrix settings, not gamma or the tone values.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_render_adjust;
import ly.img.android.pesdk.backend.model.chunk.RequestResultI;
import ly.img.android.pesdk.backend.model.chunk.ResultRegionI;
import ly.img.android.pesdk.backend.model.chunk.SourceRequestAnswerI;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.utils.ColorMatrixUtils;

/**
 * This class applies the color adjustments to the source bitmap in place.
 */
public class ColorAdjustmentOperation extends Operation<ColorAdjustmentSettings> {

    /**
     * One RenderScript context taken from PESDK when the object is created, and used for every
     * allocation and script here.
     */
    private RenderScript rs = PESDK.getAppRsContext();
    private ScriptC_render_adjust adjustScript;

    @Keep
    public ColorAdjustmentOperation() {
        super(ColorAdjustmentSettings.class);
    }

    @Override
    protected String getIdentifier() {
        return this.getClass().getName();
    }

    /**
     * Synchronized so that two threads cannot both see null and each create a script. doOperation
     * clears the field after each run, so a new script is built per call.
     */
    protected synchronized ScriptC_render_adjust getAdjustScript() {
        if (adjustScript == null) {
            adjustScript = new ScriptC_render_adjust(rs);
        }

        return adjustScript;
    }

    @Override
    @Nullable
    protected RequestResultI doOperation(Operator operator, ColorAdjustmentSettings settings, ResultRegionI request) {
        SourceRequestAnswerI sourceRequestAnswer = requestSourceAnswer(operator, request.generateSourceRequest());
        RequestResultI result = request.getRequestResult();

        ScriptC_render_adjust scriptC = getAdjustScript();

        Bitmap inputBitmap = sourceRequestAnswer.getAsBitmap();

        // No new bitmap is made: the output is the input bitmap itself, so the source answer's
        // bitmap is overwritten.
        Bitmap outputBitmap = inputBitmap;
        Allocation inputA = Allocation.createFromBitmap(rs, inputBitmap);

        ColorMatrix cm = createColorMatrix(settings);
        float[] aCm = cm.getArray();
        float[] floatArray = new float[16];
        // Transpose the 4x4 part of the 4x5 Android color matrix into a column-major Matrix4f
        for(int i = 0;i < 16; i++){
            // The Android matrix is 4 rows of 5, row-major. Entry i takes row i%4 and column i/4.
            // For example, i=6 reads aCm[1+10]=aCm[11], which is row 2, column 1.
            floatArray[i] = aCm[(i/4)+((i%4) * 5)];
        }

        scriptC.set_inputImage(inputA);

        scriptC.set_gammaValue(settings.getGamma());
        scriptC.set_shadowsValue(settings.getShadow());
        scriptC.set_highlightsValue(settings.getHighlight());
        scriptC.set_temperatureValue(settings.getTemperature());
        scriptC.set_blacksValue(settings.getBlacks());
        scriptC.set_whitesValue(settings.getWhites());

        scriptC.set_colorMatrix(new Matrix4f(floatArray));
        // Indices 4, 9, 14 and 19 are the fifth column of each row, the additive offsets.
        // ColorMatrix expresses these in 0–255 units, so each is divided by 255.
        scriptC.set_colorOffset(new Float4(aCm[4]/255f,aCm[9]/255f,aCm[14]/255f,aCm[19]/255f));

        // The kernel runs once per element of inputA, and the same allocation also serves as the
        // script's inputImage.
        scriptC.forEach_root(inputA);

        // Syncs the script's writes before copying the allocation back into the bitmap. The
        // allocation is then destroyed because a new one is made each call.
        inputA.syncAll(Allocation.USAGE_SCRIPT);
        inputA.copyTo(outputBitmap);
        inputA.destroy();

        result.setResult(outputBitmap);

        // The script is destroyed and dropped after each run, so the next call builds a fresh one
        // through getAdjustScript.
        scriptC.destroy();
        adjustScript = null;

        return result;
    }

    @Override
    public boolean isReady(ColorAdjustmentSettings settings) {
        return true;
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, ColorAdjustmentSettings settings) {
        // The factor is 1 because the work happens in the source bitmap and no second bitmap is
        // allocated.
        return new BigDecimal("1");
    }

    @Override
    public Rect getResultRect(Operator operator, float scale) {
        // The adjustment leaves geometry alone, so the result rectangle is the previous
        // operation's.
        return getPreviousResultRect(operator, scale);
    }

    /**
     * Fills the given matrix in place and returns that same object, so callers can reuse one
     * instance.
     */
    public static ColorMatrix setColorMatrixValues(ColorAdjustmentSettings settings, ColorMatrix colorMatrix) {
        float ev = settings.getExposure();
        float co = settings.getContrast();
        float se = settings.getSaturation();
        float br = settings.getBrightness();

        // Reset first so values already in colorMatrix do not carry over. postConcat applies each
        // matrix after the previous ones, giving the order exposure, saturation, contrast, brightness.
        colorMatrix.reset();
        colorMatrix.postConcat(ColorMatrixUtils.generateExposureMatrix(ev));
        colorMatrix.postConcat(ColorMatrixUtils.generateSaturationMatrix(se));
        colorMatrix.postConcat(ColorMatrixUtils.generateContrastMatrix(co));
        colorMatrix.postConcat(ColorMatrixUtils.generateBrightnessMatrix(br));

        return colorMatrix;
    }

    /**
     * Creates a fresh ColorMatrix on each call.
     */
    public static ColorMatrix createColorMatrix(ColorAdjustmentSettings settings) {
        return setColorMatrixValues(settings, new ColorMatrix());
    }

    /**
     * Replaces any colour filter already on the paint. Each call builds a new filter from the
     * current settings.
     */
    public static void changePaintColorMatrix(Paint paint, ColorAdjustmentSettings settings) {
        ColorFilter filter = new ColorMatrixColorFilter(createColorMatrix(settings));
        paint.setColorFilter(filter);
    }
}
