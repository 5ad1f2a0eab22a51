/*
 * Immutable, serializable holder for two values with null-aware value equality, a hash of 31 *
 * hash(first) + hash(second), and text of the form (first, second).
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof ignores type arguments, so Pairs with different type parameters but equal
        // components are equal.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        A firstValue = this.first;
        int secondHash = 0;
        // A null component hashes as 0. For example, first hashing to 2 and second to 5 gives 2 *
        // 31 + 5 = 67.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        B secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
