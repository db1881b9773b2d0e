/*
 * Adds the app's layout mapper in the constructor, so every lookup the merged mapper serves can
 * reach the app's bindings from the first use.
 */
package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil loads under this name: the app's layouts
 * (me.melnedor.base.DataBinderMapperImpl) and the libraries' mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new me.melnedor.base.DataBinderMapperImpl());
    }
}
