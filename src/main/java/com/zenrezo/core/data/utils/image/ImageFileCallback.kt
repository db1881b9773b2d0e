/*
 * Single-method callback whose only input is a java.io.File, with no result.
 */
package com.zenrezo.core.data.utils.image

import java.io.File

/** Handed the local file of a proposal's image, to share it. */
interface ImageFileCallback {
    fun shareProposal(file: File)
}
