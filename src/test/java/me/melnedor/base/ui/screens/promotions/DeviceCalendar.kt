/*
 * Acts as the device calendar's content provider under the calendar authority, so events the app
 * writes land in an in-memory list the tests can read back. Inserts append to events. Queries on
 * the events URI return stored rows whose title, start and end, in that order, equal the selection
 * arguments, projected onto the requested columns. Delete and update change nothing and report
 * zero rows.
 */
package me.melnedor.base.ui.screens.promotions

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/** The device's calendar provider, as the calendar app holds it: events kept, found by title, start and end; no accounts' calendars. */
class DeviceCalendar : ContentProvider() {
    val events = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            if (uri == CalendarContract.Events.CONTENT_URI) events.filter { event ->
                listOf(CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND).map { event.getAsString(it) } == args!!.toList()
            }.forEach { event -> addRow(projection!!.map { event.get(it) }) }
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        events.add(values!!)
        // The returned id is the list size after the add, so the first event gets id 1 and the
        // second id 2.
        return ContentUris.withAppendedId(uri, events.size.toLong())
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install(): DeviceCalendar = Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
    }
}
