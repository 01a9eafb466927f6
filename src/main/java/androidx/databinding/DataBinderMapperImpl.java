package androidx.databinding;

/**
 * The entry mapper that DataBindingUtil loads by this name, which the data-binding compiler would
 * generate: it hands layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mx.com.mitedor.shoppingapp.DataBinderMapperImpl());
    }
}
