/*
 * An empty interface with no members; implementing it adds no behavior.
 */
package me.melnedor.base.ui.screens.visitList;

public interface VisitListMarker
{}
