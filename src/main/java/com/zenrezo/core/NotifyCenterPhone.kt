/*
 * Hands the phone string straight to the callback on the caller's own thread.
 */
package com.zenrezo.core

private fun notifyCenterPhone(callback: (String) -> Unit, phone: String) = callback(phone)
