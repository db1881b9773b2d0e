/*
 * Maps the registration form's per-field settings, each a RegisterFieldLocal, from the JSON keys
 * named in the SerialName annotations.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes to null instead of failing.
 */
@Serializable
data class RegisterFormFieldsLocal(
    @SerialName("name")
    var registerName: RegisterFieldLocal? = null,
    @SerialName("last_name")
    var registerLastName: RegisterFieldLocal? = null,
    @SerialName("bdate")
    var registerBirthDate: RegisterFieldLocal? = null,
    @SerialName("gender")
    var registerGender: RegisterFieldLocal? = null,
    @SerialName("visitType")
    var registerVisitType: RegisterFieldLocal? = null,
    @SerialName("zip_code")
    var registerZipCode: RegisterFieldLocal? = null,
    @SerialName("phone")
    var registerPhone: RegisterFieldLocal? = null,
    @SerialName("vat")
    var registerVatNumber: RegisterFieldLocal? = null
)
