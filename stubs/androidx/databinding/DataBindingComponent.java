// Stands in for the androidx data-binding runtime (androidx.databinding), which is not served here.
package androidx.databinding;

/** Supplies binding adapters to the bindings; the app declares none. */
public interface DataBindingComponent {
}
