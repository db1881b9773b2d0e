/*
 * Declares an empty, non-subclassable class holding no state and no behaviour.
 */
package com.zenrezo.core.di;

public final class AuthModule {

}
