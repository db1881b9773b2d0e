/*
 * Builds a ChildAdapter_ row directly on the application context and binds one Child to it.
 * onFinishInflate is called by hand so the row's views exist before bind, then the name, kinship
 * and age texts are compared.
 */
package me.melnedor.base.ui.screens.profile.playCenter

import com.zenrezo.core.domain.poko.user.Child
import java.util.Calendar
import me.melnedor.base.ui.screens.profile.playCenter.adapter.ChildAdapter_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The play centre's child row (ChildAdapter_ on cell_child): name, kinship and age in whole years. */
@RunWith(RobolectricTestRunner::class)
class ChildRowTest {
    @Test
    fun rowShowsNameKinshipAndWholeYears() {
        val row = ChildAdapter_(RuntimeEnvironment.getApplication())
        row.onFinishInflate()
        // The birth date is five years back plus one day, so the fifth birthday is still a day
        // away. The row must show 4 whole years, not 5.
        val birth = Calendar.getInstance().apply { add(Calendar.YEAR, -5); add(Calendar.DAY_OF_MONTH, 1) }
        row.bind(Child("Lucía", "Pérez", birth, Child.Kinship.CHILD, Child.Gender.FEMALE, null))
        assertEquals(listOf("Lucía", "Hijo / hija", "4 años"),
            listOf(row.fullNameView, row.kinshipView, row.ageView).map { it.text.toString() })
    }
}
