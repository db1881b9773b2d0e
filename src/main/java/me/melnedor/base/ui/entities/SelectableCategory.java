/*
 * Wraps a catalog category with a mutable selected flag that records list selection.
 */
package me.melnedor.base.ui.entities;

import com.zenrezo.core.domain.poko.catalog.Category;

public class SelectableCategory {
    public Category category;
    public boolean selected;

    public SelectableCategory(Category category, boolean selected) {
        this.category = category;
        this.selected = selected;
    }
}
