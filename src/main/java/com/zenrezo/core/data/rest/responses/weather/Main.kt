/*
 * Holds a weather reply's temperature; temp has no default, so it is required.
 */
package com.zenrezo.core.data.rest.responses.weather

import kotlinx.serialization.Serializable

@Serializable
data class Main(val temp: Double)
