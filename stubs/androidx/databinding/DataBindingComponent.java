// Stands in for androidx.databinding.DataBindingComponent, which no artifact holds: the data-binding
// compiler writes it into each app. The app's layouts use no instance binding adapters, so it
// declares no getters, as the compiler would write it then.
package androidx.databinding;

public interface DataBindingComponent {
}
