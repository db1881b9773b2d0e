/*
 * Declares no methods, so it serves only as a type tag.
 */
package me.melnedor.base.ui.screens.webview;

public interface WebviewMarker {
}
