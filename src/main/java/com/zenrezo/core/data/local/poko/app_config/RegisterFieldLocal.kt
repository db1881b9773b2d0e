/*
 * Serializable local record of visible and mandatory flags, convertible to domain RegisterField.
 */
package com.zenrezo.core.data.local.poko.app_config

import com.zenrezo.core.domain.poko.appconfig.RegisterField
import kotlinx.serialization.Serializable

@Serializable
data class RegisterFieldLocal(
    var visible: Boolean,
    var mandatory: Boolean
) {
    /**
     * Arguments are positional, so they rely on RegisterField's parameter order.
     */
    fun toDomain(): RegisterField {
        return RegisterField(visible, mandatory)
    }
}
