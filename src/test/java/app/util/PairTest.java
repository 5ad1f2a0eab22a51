/*
 * Checks Pair's value semantics. Equal parts, nulls included, give equal pairs and equal hashes.
 * Order matters, so (a, null) differs from (null, a). A Pair never equals its string form, which
 * toString prints as (a, 1).
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PairTest {
    @Test
    public void equalityHashAndText() {
        assertEquals(new Pair<>("a", 1), new Pair<>("a", 1));
        assertEquals(new Pair<>("a", 1).hashCode(), new Pair<>("a", 1).hashCode());
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertEquals(new Pair<>(null, null).hashCode(), new Pair<>(null, null).hashCode());
        assertNotEquals(new Pair<>("a", 1), new Pair<>("b", 1));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        assertNotEquals(new Pair<>("a", null), new Pair<>(null, "a"));
        assertNotEquals(new Pair<>("a", 1), "(a, 1)");
        assertEquals("(a, 1)", new Pair<>("a", 1).toString());
    }
}
