package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler would generate. The app's
 * binding adapters are all static, so the component declares no getters.
 */
public interface DataBindingComponent {
}
