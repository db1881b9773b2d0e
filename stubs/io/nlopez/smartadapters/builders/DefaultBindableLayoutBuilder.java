// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.builders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.List;

import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLayout;

/**
 * Shows each item with the first view class mapped to its class, and builds views through their
 * static build(Context) (the generated view classes) or their Context constructor.
 */
public class DefaultBindableLayoutBuilder implements BindableLayoutBuilder {

    @Override
    public View build(ViewGroup parent, int viewType, Object item, Mapper mapper) {
        Class<? extends BindableLayout> viewClass = mapper.viewClassFromViewType(viewType);
        Context context = parent.getContext();
        try {
            try {
                Method build = viewClass.getMethod("build", Context.class);
                return (View) build.invoke(null, context);
            } catch (NoSuchMethodException e) {
                return (View) viewClass.getConstructor(Context.class).newInstance(context);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't build " + viewClass, e);
        }
    }

    @Override
    public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
        List<Class<? extends BindableLayout>> views = mapper.get(item.getClass());
        if (views == null || views.isEmpty()) {
            throw new IllegalArgumentException("No view mapped for " + item.getClass());
        }
        return views.get(0);
    }

    @Override
    public boolean allowsMultimapping() {
        return false;
    }
}
