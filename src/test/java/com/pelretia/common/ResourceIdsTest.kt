package com.pelretia.common

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun readsTheStringsThroughTheFixedIds() {
        assertEquals("http://127.0.0.1:8088/", context.getString(ResourceIds.SERVER_URL))
        assertEquals("Presencia", context.getString(ResourceIds.notifications_channel_name))
        assertEquals("Avisos de presencia en el centro", context.getString(ResourceIds.notifications_channel_description))
    }
}
