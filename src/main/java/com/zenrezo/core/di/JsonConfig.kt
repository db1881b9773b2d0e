/*
 * Sets kotlinx.serialization Json to skip unknown keys and accept lenient input.
 */
package com.zenrezo.core.di

import kotlinx.serialization.json.JsonBuilder

object JsonConfig : (JsonBuilder) -> Unit {
	override fun invoke(builder: JsonBuilder) {
		builder.ignoreUnknownKeys = true
		builder.isLenient = true
	}
}
