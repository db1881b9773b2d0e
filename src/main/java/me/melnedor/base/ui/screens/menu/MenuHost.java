/*
 * Empty marker type for the menu's host; MenuPresenter casts its screen of this type to
 * MenuSlideFragment.
 */
package me.melnedor.base.ui.screens.menu;

public interface MenuHost {
}
