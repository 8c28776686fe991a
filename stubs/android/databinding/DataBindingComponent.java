// Stand-in for the interface that the data binding compiler generates in each app: empty, as it is
// made for an app with no binding adapters (this build runs no such compiler).
package android.databinding;

public interface DataBindingComponent {
}
