/*
 * Declares no methods; FidelizationFragment implements it as its screen type.
 */
package me.melnedor.base.ui.screens.fidelization;

public interface FidelizationScreen {
}
