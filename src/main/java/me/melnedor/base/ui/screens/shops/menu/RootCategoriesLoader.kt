/*
 * Loads the root catalog categories on a background thread started from the constructor. Each
 * category is wrapped as an unselected SelectableCategory, and the list goes to the host, which
 * must be a ShopsMenuFragment or the cast throws.
 */
package me.melnedor.base.ui.screens.shops.menu

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.catalog.Category
import me.melnedor.base.ui.entities.SelectableCategory

class RootCategoriesLoader(
    var host: ShopsMenuContract,
    var core: CoreWrapper
) {

    init {
        val self = this

        object : Thread() {
            override fun run() {
                val commerceCategoriesList = ArrayList<SelectableCategory>()
                val onRootCategoriesLoaded: (List<Category>) -> Unit = {

                    self.onRootCategoriesLoaded(commerceCategoriesList, it)

                }

                self.core.getRootCategories(
                    callback = onRootCategoriesLoaded
                )
            }
        }.start()

    }

    /**
     * The list passed in starts empty, so it ends with one unselected entry per root category, in
     * the order core returned them.
     */
    fun onRootCategoriesLoaded(commerceCategoriesList: ArrayList<SelectableCategory>, rootCategories: List<Category>) {
        for (category in rootCategories) {
            commerceCategoriesList.add(SelectableCategory(category, false))
        }
        (host as ShopsMenuFragment).replaceItems(commerceCategoriesList)
    }

}
