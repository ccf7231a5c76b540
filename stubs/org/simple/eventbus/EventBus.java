// Stand-in for org.simple.eventbus: delivers posted events to registered @Subscriber methods by tag and parameter type, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** 订阅者 → 它（及父类）上标了 @Subscriber 的方法；订阅者只被弱引用 */
    private final Map<Object, List<Method>> subscribers = new WeakHashMap<>();
    /** postSticky 保存的 {事件, tag}，之后注册的订阅者也会收到 */
    private final List<Object[]> stickyEvents = new ArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length <= 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        List<Object[]> sticky;
        synchronized (this) {
            subscribers.put(subscriber, methods);
            sticky = new ArrayList<>(stickyEvents);
        }
        // Every register replays the stored sticky events here; in the library only registerSticky
        // does.
        for (Object[] e : sticky) {
            deliver(subscriber, methods, e[0], (String) e[1]);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> targets;
        List<List<Method>> methods;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.keySet());
            methods = new ArrayList<>();
            for (Object t : targets) {
                methods.add(subscribers.get(t));
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            deliver(targets.get(i), methods.get(i), event, tag);
        }
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            stickyEvents.add(new Object[]{event, tag});
        }
        post(event, tag);
    }

    private void deliver(final Object target, List<Method> methods, final Object event, String tag) {
        for (final Method m : methods) {
            if (!m.getAnnotation(Subscriber.class).tag().equals(tag) || !accepts(m, event)) {
                continue;
            }
            // Every delivery ends on the main thread here, whatever thread mode the library's
            // annotation would pick; off the main thread the call is queued, so post returns
            // before those subscribers run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invoke(target, m, event);
            } else {
                synchronized (this) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(target, m, event);
                    }
                });
            }
        }
    }

    private static boolean accepts(Method m, Object event) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length == 0) {
            return true;
        }
        Class<?> type = params[0];
        if (event == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            type = box(type);
        }
        return type.isInstance(event);
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == boolean.class) return Boolean.class;
        if (p == char.class) return Character.class;
        if (p == short.class) return Short.class;
        return Byte.class;
    }

    private static void invoke(Object target, Method m, Object event) {
        try {
            if (m.getParameterTypes().length == 0) {
                m.invoke(target);
            } else {
                m.invoke(target, event);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
