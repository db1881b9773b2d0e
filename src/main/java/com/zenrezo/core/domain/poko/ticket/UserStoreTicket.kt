/*
 * Models a user's store ticket, with its commerce, campaign, price, code, dates, review state and
 * rejection details, and writes it to an Android Parcel. writeToParcel and StoreTicketCreator must
 * walk the fields in the same order. Nullable numbers and enums are preceded by a 0/1 presence
 * flag, enums travel by constant name, calendars go through Java serialization and activities
 * travel as a string list.
 */
package com.zenrezo.core.domain.poko.ticket

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class UserStoreTicket(
    val id: Long?,
    var commerceId: Long?,
    val commerceName: String,
    val commerceImageUrl: String,
    var campaignId: Long?,
    var price: Double,
    var code: String,
    var ticketDate: Calendar?,
    var imageUrl: String?,
    val storeTicketState: StoreTicketState?,
    val validateAt: Calendar?,
    val storeTicketRejectStatus: StoreTicketRejectStatus?,
    val rejectDescription: String?,
    val activities: List<String>?,
) : Parcelable {

    /**
     * No-arg constructor: empty strings for the non-null text fields, zero price, and every
     * nullable field null.
     */
    constructor() : this(
        null,
        null,
        "",
        "",
        null,
        0.0,
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag convention: a null id writes only int 0, while an id of 42 writes int 1
        // then long 42; the reader checks the flag before reading the long.
        if (id == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(id)
        }

        if (commerceId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // commerceId is a var, so Kotlin will not smart-cast it, and the !! asserts the value
            // checked just above.
            out.writeLong(commerceId!!)
        }
        out.writeString(commerceName)
        out.writeString(commerceImageUrl)

        if (campaignId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(campaignId!!)
        }

        out.writeDouble(price)
        out.writeString(code)
        // Calendar is Serializable, so it goes through writeSerializable; a null is written and
        // read back as null.
        out.writeSerializable(ticketDate)
        out.writeString(imageUrl)

        if (storeTicketState == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // Enums are stored by name, so renaming a constant breaks reading of parcels written
            // earlier, because valueOf throws on an unknown name.
            out.writeString(storeTicketState.name)
        }

        out.writeSerializable(validateAt)

        if (storeTicketRejectStatus == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(storeTicketRejectStatus.name)
        }

        out.writeString(rejectDescription)
        // A null list is written so that createStringArrayList returns null on read.
        out.writeStringList(activities)
    }

    companion object {
        @JvmField
        val CREATOR = StoreTicketCreator()
    }

    enum class StoreTicketState {
        DRAFT,
        PENDING,
        REDEEMABLE,
        REDEEMED,
        REJECTED
    }

    enum class StoreTicketRejectStatus {
        DUPLICATED,
        ILLEGIBLE,
        MODIFIED,
        OTHER_CENTER,
        OTHER_REASON,
        OUT_OF_PERIOD
    }

    class StoreTicketCreator : Parcelable.Creator<UserStoreTicket> {
        override fun createFromParcel(parcel: Parcel): UserStoreTicket {
            return UserStoreTicket(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readSerializable() as Calendar?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else StoreTicketState.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Calendar?,
                if (parcel.readInt() == 0) null else StoreTicketRejectStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<UserStoreTicket?> {
            return arrayOfNulls(size)
        }
    }
}
