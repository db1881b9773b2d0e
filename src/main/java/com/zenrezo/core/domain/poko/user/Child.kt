/*
 * A user's child, where only name and birthDate, a Calendar, are required. Kinship and gender use
 * the nested enums and may be null.
 */
package com.zenrezo.core.domain.poko.user

import java.util.Calendar

data class Child(
    @JvmField val name: String,
    @JvmField val lastName: String?,
    @JvmField val birthDate: Calendar,
    @JvmField val kinship: Kinship?,
    @JvmField val gender: Gender?,
    @JvmField val additionalInfo: String?,
) {
    enum class Kinship { CHILD, NIBLING, GRANDCHILD, OTHER }

    enum class Gender { MALE, FEMALE }
}
