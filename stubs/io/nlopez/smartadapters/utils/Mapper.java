// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.nlopez.smartadapters.views.BindableLayout;

/** Which row view classes show which item classes, and the view type number of each view class. */
public class Mapper {
    private final Map<Class, List<Class<? extends BindableLayout>>> mapping;
    private final Map<Integer, Class<? extends BindableLayout>> viewTypes;

    public Mapper() {
        this(new HashMap<Class, List<Class<? extends BindableLayout>>>(), new HashMap<Integer, Class<? extends BindableLayout>>());
    }

    public Mapper(Map<Class, List<Class<? extends BindableLayout>>> mapping, Map<Integer, Class<? extends BindableLayout>> viewTypes) {
        this.mapping = mapping;
        this.viewTypes = viewTypes;
    }

    public Mapper add(Class objectClass, Class<? extends BindableLayout> viewClass) {
        List<Class<? extends BindableLayout>> views = mapping.get(objectClass);
        if (views == null) {
            views = new ArrayList<>();
            mapping.put(objectClass, views);
        }
        views.add(viewClass);
        if (!viewTypes.containsValue(viewClass)) {
            viewTypes.put(viewTypes.size(), viewClass);
        }
        return this;
    }

    public List<Class<? extends BindableLayout>> get(Class objectClass) {
        return mapping.get(objectClass);
    }

    public int viewTypeFromViewClass(Class<? extends BindableLayout> viewClass) {
        for (Map.Entry<Integer, Class<? extends BindableLayout>> entry : viewTypes.entrySet()) {
            if (entry.getValue() == viewClass) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public Class<? extends BindableLayout> viewClassFromViewType(int viewType) {
        return viewTypes.get(viewType);
    }
}
