/*
 * Holds a building's position, radius, opposition flag and zones, and flattens them into an
 * Android Parcel. writeToParcel emits the scalar fields, then the zone count, then each zone's own
 * parcel form. BuildingCreator reads them back in exactly that order and rebuilds each zone
 * through Zone2's creator, so both sides must change together.
 */
package com.zenrezo.core.domain.poko.location

import android.os.Parcel
import android.os.Parcelable

data class Building2(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val opposition: Boolean,
    val zones: List<Zone2>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeDouble(radius)
        // The flag is written as an int, 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (opposition) 1 else 0)
        // The count must come before the zones so the reader knows how many zone records follow.
        out.writeInt(zones.size)
        zones.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun toString(): String =
        "Building(id=$id, name=$name, latitude=$latitude, longitude=$longitude, radius=$radius, " +
            "opposition=$opposition, zones=$zones)"

    companion object {
        @JvmField
        val CREATOR = BuildingCreator()
    }

    class BuildingCreator : Parcelable.Creator<Building2> {
        override fun createFromParcel(`in`: Parcel): Building2 {
            val id = `in`.readLong()
            val name = `in`.readString()!!
            val latitude = `in`.readDouble()
            val longitude = `in`.readDouble()
            val radius = `in`.readDouble()
            val opposition = `in`.readInt() != 0
            val listSize = `in`.readInt()
            val list = mutableListOf<Zone2>()
            (0 until listSize).forEach {
                list.add(
                    Zone2.CREATOR.createFromParcel(`in`)
                )
            }
            return Building2(id, name, latitude, longitude, radius, opposition, list)
        }

        override fun newArray(size: Int): Array<Building2?> = arrayOfNulls(size)
    }
}
