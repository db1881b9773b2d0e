package me.melnedor.base.ui.screens.shops.menu;

/**
 * Contrato de la vista del menú de tiendas.
 */
public interface ShopsMenuContract {

}
