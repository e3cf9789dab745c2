/*
 * Callback that $EventSet calls for each added object when settings are reverted.
 */
package ly.img.android.events;

public interface $EventCall_ColorAdjustmentSettings_STATE_REVERTED<T> {
    void $callEvent_ColorAdjustmentSettings_STATE_REVERTED(T object);
}
