package me.melnedor.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LazyDatePickerTest {
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    // The ticket and birth date forms: a typed date counts only when complete and not after the
    // maximum; removing a digit of a picked date tells the screen it is cleared.
    @Test
    fun aTypedDateIsPickedOnlyWhenCompleteAndInRange() {
        val picker = LazyDatePicker(RuntimeEnvironment.getApplication())
        var cleared = 0
        picker.setOnDatePickListener { cleared++ }
        picker.setDateFormat(LazyDatePicker.DateFormat.DD_MM_YYYY)
        picker.setMaxDate(day.parse("2024-06-30"))

        picker.inputField.setText("0107202")
        assertNull(picker.getDate())
        picker.inputField.setText("01072024")
        assertNull(picker.getDate())
        picker.inputField.setText("31052024")
        assertEquals(day.parse("2024-05-31"), picker.getDate())

        picker.inputField.setText("3105202")
        assertNull(picker.getDate())
        assertEquals(1, cleared)
    }
}
