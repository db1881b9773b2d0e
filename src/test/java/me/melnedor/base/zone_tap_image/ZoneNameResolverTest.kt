/*
 * Checks the ZoneNameResolver singleton against the app's configured zones: a code written in
 * lower or upper case gives its name, codeToGroup gives a code's group index, and an unknown code
 * gives null.
 */
package me.melnedor.base.zone_tap_image

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The floor map names the zone the user is in from its code (the map lower-cases the code). */
@RunWith(RobolectricTestRunner::class)
class ZoneNameResolverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun zoneCodeGivesItsConfiguredName() {
        val resolver = ZoneNameResolver.getInstance()
        assertEquals("Restauración", resolver.findZoneName(context, "11z12"))
        assertEquals("Azotea", resolver.findZoneName(context, "11Z21"))
        // codeToGroup is looked up with upper-case codes.
        assertEquals(0, resolver.codeToGroup["11Z03"])
        assertEquals(1, resolver.codeToGroup["11Z14"])
    }

    @Test
    fun unknownZoneCodeGivesNoName() {
        assertNull(ZoneNameResolver.getInstance().findZoneName(context, "P0-A"))
    }
}
