package com.fennenex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A callback or view that notes the calls it gets; await() runs the main looper until one of them comes. */
public final class Calls<T> {

    /** A callback's and a screen's report of a failed request. */
    private static final List<String> ERRORS = Arrays.asList("onConnectionError", "showNoConnectionDialog");

    public final T proxy;
    private final List<String> names = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();

    private Calls(Class<T> type) {
        proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Object's methods are answered here and not noted: equals by identity, an identity
            // hash code, a fixed toString. Putting the proxy in a map or logging it is no call.
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode")
                        ? System.identityHashCode(p) : "Calls<" + type.getSimpleName() + ">";
            // The app may call from its own threads; names and args change together under this
            // lock, so their indices stay paired.
            synchronized (names) {
                names.add(m.getName());
                // A no-argument call gets an empty array rather than null.
                args.add(a == null ? new Object[0] : a);
            }
            // Answers go by method name, so one answer serves every overload of that name.
            return answers.containsKey(m.getName()) ? answers.get(m.getName()) : zero(m.getReturnType());
        }));
    }

    /**
     * A null returned for a primitive return type would throw when the proxy unboxes it.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class)
            return false;
        if (type == int.class)
            return 0;
        if (type == long.class)
            return 0L;
        if (type == float.class)
            return 0f;
        return type == double.class ? (Object) 0d : null;
    }

    public static <T> Calls<T> of(Class<T> type) {
        return new Calls<>(type);
    }

    /** What the given method returns from now on (otherwise null, false or 0). */
    public Calls<T> answer(String method, Object value) {
        answers.put(method, value);
        return this;
    }

    /** The arguments of the first call of the given method; fails if a failed request was reported first. */
    public Object[] await(String method) {
        return await(method, 1);
    }

    /** The arguments of the given call (1 the first) of the method; fails if a failed request was reported first. */
    public Object[] await(String method, int nth) {
        // At most 15 s of wall time; each round advances the main looper 10 ms and sleeps 5 ms so
        // the app's threads can run.
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            synchronized (names) {
                for (int i = 0, seen = 0; i < names.size(); i++)
                    if (names.get(i).equals(method) && ++seen == nth)
                        return args.get(i);
                // Looked at after the search, so a call that came before a reported failure still
                // returns; awaiting an error name itself never fails on it.
                for (String error : ERRORS) {
                    int e = names.indexOf(error);
                    if (e >= 0 && !method.equals(error))
                        fail(error + " instead of " + method + ": " + Arrays.toString(args.get(e)));
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The message lists every call noted, in order.
        throw new AssertionError("no " + method + " (" + nth + "); calls: " + names);
    }

    public boolean got(String method) {
        synchronized (names) {
            return names.contains(method);
        }
    }

    public List<String> names() {
        synchronized (names) {
            return new ArrayList<>(names);
        }
    }
}
