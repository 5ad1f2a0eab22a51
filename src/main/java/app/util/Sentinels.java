/*
 * Marker values compared by identity; the tests expect LoadTask kind 2 to return suspended.
 */
package app.util;

public enum Sentinels {
    uninitialized,
    suspended
}
