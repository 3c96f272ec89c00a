// Stand-in for AndroidEventBus (org.simple:androideventbus): delivers posted events to the
// registered objects' @Subscriber methods with the same tag and a matching parameter type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();

    private final List<Target> targets = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Scans the object's own classes (not the java/android ones) for @Subscriber methods. */
    public synchronized void register(Object subscriber) {
        for (Target t : targets) {
            if (t.subscriber == subscriber) {
                return;
            }
        }
        for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    targets.add(new Target(subscriber, m, s.tag(), s.mode()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Target t : targets) {
            if (t.subscriber == subscriber) {
                targets.remove(t);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (final Target t : targets) {
            if (!t.tag.equals(tag) || !t.type.isInstance(event)) {
                continue;
            }
            Runnable call = () -> t.invoke(event);
            if (t.mode == ThreadMode.POST) {
                call.run();
            } else if (t.mode == ThreadMode.ASYNC) {
                // Async subscribers run in parallel on a pool here, while the library hands them
                // to one background thread in turn.
                ASYNC.execute(call);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                // Delivery happens at once when already on the main thread, while the library
                // always posts main-thread events to a Handler.
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("androidx.");
    }

    private static final class Target {
        final Object subscriber;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Target(Object subscriber, Method method, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
