/*
 * Connects sharpness-related color adjustment events to a GlSharpnessOperation by marking it
 * dirty. Each registered operation is flagged when the sharpness value changes or the adjustment
 * state is reverted, so its next render recomputes the sharpened texture.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHARPNESS;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;
import ly.img.android.pesdk.backend.adjustment.events.$EventSet;

@Deprecated
public class $GlSharpnessOperation_EventAccessor extends $EventSet implements
        $EventCall_ColorAdjustmentSettings_SHARPNESS<GlSharpnessOperation>,
        $EventCall_ColorAdjustmentSettings_STATE_REVERTED<GlSharpnessOperation> {

    @Override
    public synchronized void add(Object rawObject) {
        GlSharpnessOperation object = (GlSharpnessOperation) rawObject;
        super.add(object);
        // An object added after a sharpness event has already been recorded in initStates is
        // flagged immediately, so it does not keep showing an outdated result.
        if (initStates[findId("ColorAdjustmentSettings_SHARPNESS")])
            object.flagAsDirty();
    }

    @Override
    public void $callEvent_ColorAdjustmentSettings_SHARPNESS(GlSharpnessOperation object) {
        object.flagAsDirty();
    }

    @Override
    public void $callEvent_ColorAdjustmentSettings_STATE_REVERTED(GlSharpnessOperation object) {
        object.flagAsDirty();
    }
}
