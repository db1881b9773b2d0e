package com.zenrezo.core.utils;

/**
 * Shares one instance through INSTANCE and declares no other members.
 */
public final class CoreUtils {
    public static final CoreUtils INSTANCE = new CoreUtils();
}
