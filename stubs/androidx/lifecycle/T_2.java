// Stand-in for an outside androidx.lifecycle type that the served lifecycle library lacks:
// the owner that LoadTask's kind 1 is handed, a ViewModelStoreOwner.
package androidx.lifecycle;

public interface T_2 extends ViewModelStoreOwner {
}
