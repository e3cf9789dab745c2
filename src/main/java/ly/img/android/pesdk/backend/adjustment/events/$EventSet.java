/*
 * Maps event names to fixed ids and records which ids have been raised. Under the instance lock,
 * it forwards each raised event to every added object through the subclass's matching $EventCall
 * interface.
 */
package ly.img.android.pesdk.backend.adjustment.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHARPNESS;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;

/**
 * Base of the event accessors: knows this module's events, which of them have been raised, and
 * calls the accessor's matching method for every added object.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class $EventSet {

    // A name's position here is the id that callEvent tests: 0 for sharpness, 1 for state
    // reverted. A new event needs both an entry here and a branch there.
    private static final List<String> EVENTS = Arrays.asList(
            "ColorAdjustmentSettings_SHARPNESS",
            "ColorAdjustmentSettings_STATE_REVERTED");

    // One flag per event id, set once that event has been raised and never cleared here.
    protected final boolean[] initStates = new boolean[EVENTS.size()];
    private final List<Object> objects = new ArrayList<>();

    protected int findId(String event) {
        return EVENTS.indexOf(event);
    }

    public synchronized void add(Object object) {
        // Duplicates are not filtered, so an object added twice is called twice per event.
        objects.add(object);
    }

    public synchronized void callEvent(String event) {
        int id = findId(event);
        // A name not in EVENTS gives id -1, and this store throws ArrayIndexOutOfBoundsException.
        initStates[id] = true;
        for (Object object : objects) {
            // An accessor that does not implement the matching interface records the event but
            // calls nothing.
            if (id == 0 && this instanceof $EventCall_ColorAdjustmentSettings_SHARPNESS) {
                (($EventCall_ColorAdjustmentSettings_SHARPNESS) this).$callEvent_ColorAdjustmentSettings_SHARPNESS(object);
            } else if (id == 1 && this instanceof $EventCall_ColorAdjustmentSettings_STATE_REVERTED) {
                (($EventCall_ColorAdjustmentSettings_STATE_REVERTED) this).$callEvent_ColorAdjustmentSettings_STATE_REVERTED(object);
            }
        }
    }
}
