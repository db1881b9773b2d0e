package com.zenrezo.core.utils

/**
 * Shares one instance and declares no other members; AppComponent locks on it while it reads or
 * makes the device id.
 */
object DeviceUtils
