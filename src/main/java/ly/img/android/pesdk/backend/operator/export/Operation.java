/*
 * Defines one export step as a pull: the operator asks the last step to render, and each step asks
 * its predecessor for its source. This continues down to the first step, which gets a copy of the
 * source bitmap. Each step's settings are fetched by its settings class from the operator's
 * StateHandler.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.chunk.RequestResultI;
import ly.img.android.pesdk.backend.model.chunk.ResultRegionI;
import ly.img.android.pesdk.backend.model.chunk.SourceRequestAnswerI;

/** One export step of an {@link Operator}; it takes its source from the previous step. */
public abstract class Operation<T> {

    private final Class<T> settingsClass;

    protected Operation(Class<T> settingsClass) {
        this.settingsClass = settingsClass;
    }

    protected abstract String getIdentifier();

    protected abstract RequestResultI doOperation(Operator operator, T settings, ResultRegionI request);

    public abstract boolean isReady(T settings);

    protected abstract BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, T settings);

    public abstract Rect getResultRect(Operator operator, float scale);

    RequestResultI render(Operator operator, ResultRegionI request) {
        // Fetches the settings on every render, so changes made between renders are picked up.
        return doOperation(operator, operator.stateHandler.getSettingsModel(settingsClass), request);
    }

    protected SourceRequestAnswerI requestSourceAnswer(Operator operator, ResultRegionI request) {
        Operation<?> previous = operator.getPrevious(this);
        if (previous != null) {
            return previous.render(operator, request);
        }
        RequestResultI answer = request.getRequestResult();
        // The first step gets a mutable ARGB_8888 copy, so it may draw into its source while the
        // caller's bitmap stays untouched.
        answer.setResult(operator.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
        return answer;
    }

    protected Rect getPreviousResultRect(Operator operator, float scale) {
        Operation<?> previous = operator.getPrevious(this);
        if (previous != null) {
            return previous.getResultRect(operator, scale);
        }
        Bitmap source = operator.sourceBitmap;
        // For the first step this is the source size times scale, rounded; 1000x750 at 0.5 gives
        // 500x375.
        return new Rect(0, 0, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale));
    }
}
