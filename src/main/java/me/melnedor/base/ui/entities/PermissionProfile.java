/*
 * Mutable row model: a new instance has a null type and texts, and checked is false until the
 * fields are filled.
 */
package me.melnedor.base.ui.entities;

/**
 * A consent row of the profile's privacy list: its kind, texts and whether it is accepted.
 */
public class PermissionProfile {
    public PermissionProfileType type;
    public String title;
    public String subtitle;
    public boolean checked;

    public enum PermissionProfileType {
        EMAIL_COMUNICATIONS,
        LOCATION
    }
}
