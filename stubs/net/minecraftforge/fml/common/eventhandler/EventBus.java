/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one bus: register finds an object's @SubscribeEvent methods (an object already held is
 * ignored); post calls every listener whose parameter accepts the event, by priority.
 */
public class EventBus {
    private final Map<Object, Boolean> owners = new IdentityHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    public void register(Object target) {
        if (owners.put(target, Boolean.TRUE) != null) {
            return;
        }
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                listeners.add(new Object[] {target, method, subscribe.priority()});
            }
        }
        // A stable sort keeps registration order within one priority.
        listeners.sort(Comparator.comparing(listener -> (EventPriority) listener[2]));
    }

    public boolean post(Event event) {
        for (Object[] listener : new ArrayList<>(listeners)) {
            Method method = (Method) listener[1];
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(listener[0], event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                        : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Always false, because nothing is cancelled here. Forge returns whether the event was
        // cancelled.
        return false;
    }
}
