package me.melnedor.base.utils.notificacion;

/**
 * Clase de relleno.
 */
public class EmptyNotification {
}
