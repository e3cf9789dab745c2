/*
 * Callback that $EventSet calls for each added object when sharpness changes.
 */
package ly.img.android.events;

public interface $EventCall_ColorAdjustmentSettings_SHARPNESS<T> {
    void $callEvent_ColorAdjustmentSettings_SHARPNESS(T object);
}
