/*
 * Maps the registration form's field settings from JSON onto nullable RegisterFieldResponse
 * properties, translating short snake_case keys such as "bdate" and "vat" into descriptive names.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key absent from the payload decodes as null rather than
 * failing, and callers must null-check each field.
 */
@Serializable
data class RegisterFormFieldsResponse(
    @SerialName(value = "name")
    var registerName: RegisterFieldResponse? = null,
    @SerialName(value = "last_name")
    var registerLastName: RegisterFieldResponse? = null,
    @SerialName(value = "bdate")
    var registerBirthDate: RegisterFieldResponse? = null,
    @SerialName(value = "gender")
    var registerGender: RegisterFieldResponse? = null,
    @SerialName(value = "visit_type")
    var registerVisitType: RegisterFieldResponse? = null,
    @SerialName(value = "zip_code")
    var registerZipCode: RegisterFieldResponse? = null,
    @SerialName(value = "phone")
    var registerPhone: RegisterFieldResponse? = null,
    @SerialName(value = "vat")
    var registerVatNumber: RegisterFieldResponse? = null
)
