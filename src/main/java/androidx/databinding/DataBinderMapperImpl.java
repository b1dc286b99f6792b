package androidx.databinding;

/**
 * The mapper a data binding build generates for the app, which DataBindingUtil creates: it joins
 * the app's own layout mapper, {@code mobi.melteren.ott.LayoutBinderMapper}.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mobi.melteren.ott.LayoutBinderMapper());
    }
}
