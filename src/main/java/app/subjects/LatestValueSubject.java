/*
 * Holds one current value that can be replaced and replays it to each new subscriber. connect
 * rejects null and ignores values once terminal holds something. Otherwise it stores the value,
 * wrapped by NotificationLite.next, through setCurrent, which bumps version and writes value under
 * the write lock. subscribeActual hands the observer an empty disposable and, when a value is
 * stored, emits it once unwrapped.
 */
package app.subjects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LatestValueSubject extends SubjectBase {
    public static final Object[] EMPTY = new Object[0];
    public static final ObserverEntry[] EMPTY_SUBSCRIPTIONS = new ObserverEntry[0];
    /**
     * A separate zero-length array from EMPTY_SUBSCRIPTIONS, so the two can be told apart only by
     * reference.
     */
    public static final ObserverEntry[] TERMINATED_SUBSCRIPTIONS = new ObserverEntry[0];

    public final ReadWriteLock lock;
    public final Lock readLock;
    public final Lock writeLock;
    public long version;
    public final AtomicReference<ObserverEntry[]> subscribers = new AtomicReference<>(EMPTY_SUBSCRIPTIONS);
    /**
     * Holds either the raw default value or a NotificationLite-wrapped one from connect;
     * subscribeActual unwraps it with NotificationLite.getValue before emitting.
     */
    public final AtomicReference<Object> value = new AtomicReference<>();
    public final AtomicReference<Object> terminal = new AtomicReference<>();

    public abstract static class ObserverEntry {
    }

    public LatestValueSubject() {
        ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        this.lock = readWriteLock;
        this.readLock = readWriteLock.readLock();
        this.writeLock = readWriteLock.writeLock();
    }

    public static LatestValueSubject createDefault(Object defaultValue) {
        return new LatestValueSubject(defaultValue);
    }

    public void connect(Object value) {
        ObjectHelper.requireNonNull(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (this.terminal.get() != null) {
            return;
        }
        // The value is stored before the subscriber check, so it is updated even when that check
        // then throws.
        setCurrent(NotificationLite.next(value));
        ObserverEntry[] entries = this.subscribers.get();
        if (entries.length > 0) {
            ObserverEntry first = entries[0];
            // Delivery to subscribers is not supported; any subscriber makes this fail
            throw null;
        }
    }

    /**
     * A subscriber gets the current value, if there is one; later values are not delivered to it.
     */
    @Override
    protected void subscribeActual(Observer observer) {
        observer.onSubscribe(Disposables.empty());
        Object current = this.value.get();
        if (current != null) {
            observer.onNext(NotificationLite.getValue(current));
        }
    }

    public void setCurrent(Object value) {
        Lock lock = this.writeLock;
        lock.lock();
        this.version++;
        this.value.lazySet(value);
        lock.unlock();
    }

    public LatestValueSubject(Object defaultValue) {
        this();
        // this() creates the locks first. The default value is stored without NotificationLite
        // wrapping, and a null one throws NullPointerException.
        this.value.lazySet(ObjectHelper.requireNonNull(defaultValue, "defaultValue is null"));
    }
}
