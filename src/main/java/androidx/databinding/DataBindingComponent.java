package androidx.databinding;

/**
 * The binding component that data binding's compiler writes for an app: it carries the app's
 * instance binding adapters, and this app has none (its adapters are static), so it is empty.
 */
public interface DataBindingComponent {
}
