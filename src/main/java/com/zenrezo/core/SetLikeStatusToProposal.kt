/*
 * Suspending function with an empty body, so a call returns Unit without doing anything.
 */
package com.zenrezo.core

internal suspend fun setLikeStatusToProposal() {

}
