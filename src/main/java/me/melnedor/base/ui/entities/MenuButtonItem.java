/*
 * Pairs a menu button with visible and highlighted flags; all three are set in the constructor and
 * stay publicly writable.
 */
package me.melnedor.base.ui.entities;

import com.zenrezo.core.domain.poko.appconfig.MenuButton;

public class MenuButtonItem {
    public boolean visible;
    public boolean highlighted;
    public MenuButton menuButton;

    public MenuButtonItem(MenuButton menuButton, boolean visible, boolean highlighted) {
        this.visible = visible;
        this.highlighted = highlighted;
        this.menuButton = menuButton;
    }
}
