package androidx.databinding;

/**
 * The binding component that the data binding compiler would generate for this app. No layout
 * uses instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
