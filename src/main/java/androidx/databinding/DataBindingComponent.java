package androidx.databinding;

/** The app names no binding adapters, so its component has no members. */
public interface DataBindingComponent {
}
