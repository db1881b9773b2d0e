/*
 * Empty class; ActivaPlayer.createHelper returns a new instance on each call.
 */
package me.melnedor.base.main;

public class PlayerHelper {
}
