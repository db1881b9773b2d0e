/*
 * Forwards a campaign error to an optional callback; a null callback leaves it unreported.
 */
package com.zenrezo.core

internal fun invokeCampaignErrorCallback(
    exceptionCallback: ((Throwable) -> Unit)?,
    throwable: Throwable,
) {
    exceptionCallback?.invoke(throwable)
}
