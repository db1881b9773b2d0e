/*
 * Empty type; NavigableActivity only stores or clears a reference to it.
 */
package me.melnedor.base.ui.navigator;

public class NavigatorHolder {
}
