package androidx.databinding;

/**
 * Normally generated; empty because no binding adapters need a component.
 */
public interface DataBindingComponent {
}
