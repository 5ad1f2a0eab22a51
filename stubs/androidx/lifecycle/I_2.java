// Stand-in for an outside androidx.lifecycle helper that the served lifecycle library lacks:
// e(owner) gives that owner's ViewModelStore.
package androidx.lifecycle;

public final class I_2 {
    public static ViewModelStore e(T_2 owner) {
        return owner.getViewModelStore();
    }
}
