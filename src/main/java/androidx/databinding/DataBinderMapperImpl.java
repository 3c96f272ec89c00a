package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads by name (normally generated): the app's mapper, which
 * brings in the library mappers through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.pelvilin.scriptkillbusiness.DataBinderMapperImpl());
    }
}
