// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler writes into
// each app and DataBindingUtil instantiates: it merges the app's mapper (com.mitanor.GlazeDataBinderMapper,
// created by name so that this file compiles without the app's sources) with the libraries' mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.mitanor.GlazeDataBinderMapper")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's data-binding mapper is missing", e);
        }
    }
}
