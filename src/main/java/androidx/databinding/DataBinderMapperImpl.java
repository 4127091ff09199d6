package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this exact name (the data-binding compiler normally
 * generates it per app): it hands every layout lookup to the app's own mapper, whose dependencies
 * (the binding adapters library) MergedDataBinderMapper adds in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.android.apps.DataBinderMapperImpl());
  }
}
