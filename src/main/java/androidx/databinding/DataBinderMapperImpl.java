package androidx.databinding;

/**
 * The mapper a data binding build generates for the app, which DataBindingUtil creates: it joins
 * the app's own layout mapper, {@code mobi.melteren.ott.LayoutBinderMapper}. The app's mapper is
 * named, as a build does for a feature's mapper, and loaded on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("mobi.melteren.ott.LayoutBinderMapper");
    }
}
