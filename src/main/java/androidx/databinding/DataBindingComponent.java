package androidx.databinding;

/**
 * The component a data binding build generates for the app: the app's binding adapters are all
 * static, so it declares none.
 */
public interface DataBindingComponent {
}
