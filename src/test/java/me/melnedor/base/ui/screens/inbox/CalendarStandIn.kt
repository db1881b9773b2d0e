package me.melnedor.base.ui.screens.inbox

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract.Events

/**
 * Stand-in for the device's calendar provider (the calendar app's, which Robolectric lacks): it
 * keeps the inserted events and finds them by the title, start and end that the query gives.
 * There are no calendars, so a calendar lookup finds none.
 */
class CalendarStandIn : ContentProvider() {
    val events = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection)
        if (uri.path == Events.CONTENT_URI.path) {
            events.filter { listOf(it.getAsString(Events.TITLE), it.getAsString(Events.DTSTART), it.getAsString(Events.DTEND)) == args!!.toList() }
                .forEach { event -> cursor.addRow(projection!!.map { event.get(it) }) }
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        events.add(values!!)
        return ContentUris.withAppendedId(uri, events.size.toLong())
    }

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
