/*
 * Decodes required visible and mandatory flags, which toLocal copies into a RegisterFieldLocal.
 */
package com.zenrezo.core.data.rest.responses.app_config

import com.zenrezo.core.data.local.poko.app_config.RegisterFieldLocal
import kotlinx.serialization.Serializable

@Serializable
data class RegisterFieldResponse(
    var visible: Boolean,
    var mandatory: Boolean
){
    /**
     * The arguments are positional, so they bind to RegisterFieldLocal's constructor by order.
     */
    fun toLocal(): RegisterFieldLocal {
        return RegisterFieldLocal(
            visible,
            mandatory
        )
    }
}
