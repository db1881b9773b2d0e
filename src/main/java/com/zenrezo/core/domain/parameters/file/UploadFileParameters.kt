package com.zenrezo.core.domain.parameters.file

import java.io.File

/**
 * File and FileType Data Class
 */
data class UploadFileParameters(
    var file : File? = null,
    var type : FileType? = null
)
