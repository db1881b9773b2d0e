package com.zenrezo.core.domain.model.exception

import com.zenrezo.core.domain.exceptions.AppHandledException

/** Handled by the UI, so the retrying flows give up on it at once. */
class LocationNotEnabledException : AppHandledException(null, 1)
