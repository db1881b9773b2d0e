/*
 * Carries a zone's id, code and sequence and writes them to a Parcel as long, string, long;
 * ZoneCreator reads them back in the same order, so changing one side requires changing the other.
 */
package com.zenrezo.core.domain.poko.location

import android.os.Parcel
import android.os.Parcelable

class Zone2(
    val id: Long,
    val code: String,
    val sequence: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(code)
        out.writeLong(sequence)
    }

    companion object {
        @JvmField
        val CREATOR = ZoneCreator()
    }

    class ZoneCreator : Parcelable.Creator<Zone2> {
        /**
         * Kotlin evaluates arguments left to right, which matches the write order.
         */
        override fun createFromParcel(`in`: Parcel): Zone2 {
            return Zone2(
                `in`.readLong(),
                `in`.readString()!!,
                `in`.readLong()
            )
        }

        override fun newArray(size: Int): Array<Zone2?> = arrayOfNulls(size)
    }
}
