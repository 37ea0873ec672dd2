/*
 * Registers the app package's generated mapper in the constructor, so lookups through this merged
 * mapper reach that package's layouts.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates, as the data binding compiler would generate it:
 * this app's mapper, which brings the adapters library's mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.renrivan.smartphone_key.DataBinderMapperImpl());
    }
}
