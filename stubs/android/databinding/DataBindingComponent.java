package android.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (the runtime is not served by any
 * registry). The generated component would carry binding adapters that need an instance; this app
 * has none, so the binding classes are handed null or an empty component.
 */
public interface DataBindingComponent {
}
