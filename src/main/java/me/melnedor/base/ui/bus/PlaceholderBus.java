/*
 * An empty class with no fields or methods, so its instances carry only their type.
 */
package me.melnedor.base.ui.bus;

public class PlaceholderBus {


}
