/*
 * Two-value enum telling an image file from a video file.
 */
package com.zenrezo.core.domain.parameters.file

enum class FileType { IMAGE, VIDEO }
