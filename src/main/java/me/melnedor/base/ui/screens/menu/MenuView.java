/*
 * Empty marker type for the menu view; MenuPresenter casts its view of this type to
 * MenuSlideFragment.
 */
package me.melnedor.base.ui.screens.menu;

public interface MenuView {
}
