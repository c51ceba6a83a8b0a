/*
 * Keeps listeners for each event name and calls them on dispatch, newest first. App and
 * AssetsHolder extend this class, so each of them has its own event table. Listeners added through
 * addPermanentListener are also tracked in a second list so that dispatch can drop them. One-shot
 * listeners are handed to a pooled task that is posted to the application thread.
 */
package my.altenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ObjectMap;

import unnamed.Callback;

public class EventManager implements EventHub {
    private final ObjectMap<String, Array<Callback>> listenersByName = new ObjectMap<String, Array<Callback>>();
    private final Array<Callback> permanentListeners = new Array<Callback>();
    private final Array<Callback> oneShotListeners = new Array<Callback>();

    /**
     * The same listener can be added twice under one name, and it is then invoked twice.
     */
    public void addListener(String eventName, Callback listener) {
        if (!listenersByName.containsKey(eventName)) {
            listenersByName.put(eventName, new Array<Callback>());
        }
        listenersByName.get(eventName).add(listener);
    }

    public void addPermanentListener(String eventName, Callback listener) {
        addListener(eventName, listener);
        permanentListeners.add(listener);
    }

    public void dispatch(String eventName, Object... args) {
        Array<Callback> listeners = listenersByName.get(eventName);
        if (listeners == null || listeners.size <= 0) return;
        // Walking backwards keeps the indices valid while entries are removed inside the loop; for
        // listeners [a, b], b runs first.
        for (int i = listeners.size - 1; i >= 0; i--) {
            Callback listener = listeners.get(i);
            listener.invoke(args);
            // listeners added through addPermanentListener are removed after their first call
            int index = permanentListeners.indexOf(listener, true);
            if (index >= 0) {
                listeners.removeIndex(i);
                permanentListeners.removeIndex(index);
            }
        }
        if (oneShotListeners.size > 0) {
            // The listeners are copied into a new array before the list is cleared, so the posted
            // task keeps them. It runs later with the same args and returns itself to taskPool.
            Gdx.app.postRunnable(taskPool.obtain().configure(oneShotListeners.toArray(Callback.class), args));
            oneShotListeners.clear();
        }
    }

    private final static Pool<DispatchTask> taskPool = new Pool<DispatchTask>() {
        @Override
        protected DispatchTask newObject() {
            return new DispatchTask();
        }
    };
    
    private static class DispatchTask implements Runnable, Pool.Poolable {
        private Callback[] listeners;
        private Object[] arguments;

        @Override
        public void reset() {
            listeners = null;
            arguments = null;
        }

        @Override
        public void run() {
            for (Callback listener: listeners) listener.invoke(arguments);
            taskPool.free(this);
        }

        private DispatchTask configure(Callback[] listeners, Object[] arguments) {
            this.listeners = listeners;
            this.arguments = arguments;
            return this;
        }
    }   
}
