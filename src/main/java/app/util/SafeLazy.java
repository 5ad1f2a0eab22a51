/*
 * Thread-safe lazy value: the initializer runs at most once, on the first successful getValue, and
 * its result is cached. Sentinels.uninitialized marks the not-yet-computed state. Because of
 * double-checked locking, reads after initialization never take the lock.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SafeLazy implements Serializable {
    /**
     * Volatile, so a value written inside the lock is seen by the unlocked fast-path read.
     */
    public volatile Object _value;
    public Function0<?> initializer;
    public final Object lock;

    public SafeLazy(Function0<?> initializer) {
        this.initializer = initializer;
        this._value = Sentinels.uninitialized;
        // The lock is the instance itself, so outside code that synchronizes on this object
        // contends with initialization.
        this.lock = this;
    }

    public final Object getValue() {
        Object result;
        Object current = this._value;
        Sentinels sentinels = Sentinels.uninitialized;
        if (current != sentinels) {
            return current;
        }
        // Initialize at most once under the lock.
        synchronized (this.lock) {
            result = this._value;
            if (result == sentinels) {
                Function0<?> function = this.initializer;
                Intrinsics.checkNotNull(function);
                // If invoke throws, _value stays uninitialized and the initializer is kept, so the
                // next call tries again.
                result = function.invoke();
                this._value = result;
                // The initializer is dropped only after success, so what it references can be
                // collected.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // toString never triggers initialization; it calls getValue only when a value is already
        // stored.
        return this._value != Sentinels.uninitialized ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
