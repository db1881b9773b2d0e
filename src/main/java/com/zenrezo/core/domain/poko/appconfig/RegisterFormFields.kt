/*
 * Holds the optional settings for each registration form field.
 */
package com.zenrezo.core.domain.poko.appconfig

/**
 * Every property defaults to null, so callers set only the fields they have and can build an empty
 * instance.
 */
data class RegisterFormFields(
    val registerName: RegisterField? = null,
    val registerLastName: RegisterField? = null,
    val registerBirthDate: RegisterField? = null,
    val registerGender: RegisterField? = null,
    val registerVisitType: RegisterField? = null,
    val registerZipCode: RegisterField? = null,
    val registerPhone: RegisterField? = null,
    val registerVatNumber: RegisterField? = null,
)
