/*
 * Creates each settings model lazily by reflection and caches one per class. Listeners are grouped
 * by class under one accessor, which is also created by reflection. Every dispatched event is
 * recorded and forwarded to all accessors, and all methods share the instance lock.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import ly.img.android.pesdk.backend.adjustment.events.$EventSet;

/**
 * Holds one settings model per class and hands the events that they raise to the event accessors
 * of the registered listeners.
 */
public class StateHandler {

    private final Map<Class<?>, Object> settingsModels = new HashMap<>();
    private final Map<Class<?>, $EventSet> accessors = new HashMap<>();
    private final Set<String> raisedEvents = new LinkedHashSet<>();

    public synchronized <T> T getSettingsModel(Class<T> type) {
        // A model class needs a public constructor taking StateHandler; otherwise this throws
        // IllegalArgumentException.
        Object model = settingsModels.get(type);
        if (model == null) {
            try {
                model = type.getConstructor(StateHandler.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            settingsModels.put(type, model);
        }
        return type.cast(model);
    }

    public synchronized void registerSettingsEventListener(Object listener) {
        Class<?> type = listener.getClass();
        $EventSet accessor = accessors.get(type);
        if (accessor == null) {
            // A listener of class a.b.Foo needs a class named a.b.$Foo_EventAccessor with a public
            // no-argument constructor.
            String name = type.getPackage().getName() + ".$" + type.getSimpleName() + "_EventAccessor";
            try {
                accessor = ($EventSet) Class.forName(name).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(name, e);
            }
            // Replays every event raised so far into the new accessor, before this listener is
            // added to it.
            for (String event : raisedEvents) {
                accessor.callEvent(event);
            }
            // One accessor per listener class; later instances of that class join it without a
            // replay.
            accessors.put(type, accessor);
        }
        accessor.add(listener);
    }

    public synchronized void dispatchEvent(String event) {
        // Kept in first-raise order without duplicates, for replay into accessors created later.
        raisedEvents.add(event);
        for ($EventSet accessor : accessors.values()) {
            accessor.callEvent(event);
        }
    }
}
