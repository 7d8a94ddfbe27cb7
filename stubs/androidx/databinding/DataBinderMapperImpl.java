// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler writes into
// each app and DataBindingUtil instantiates: it merges the app's mapper (com.mitanor.GlazeDataBinderMapper,
// loaded by name so that this file compiles without the app's sources) with the libraries' mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.mitanor.GlazeDataBinderMapper");
    }
}
