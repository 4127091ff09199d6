package androidx.databinding;

/**
 * The per-app component interface the data-binding compiler normally generates. The app's binding
 * adapters are all static, so it declares nothing.
 */
public interface DataBindingComponent {
}
