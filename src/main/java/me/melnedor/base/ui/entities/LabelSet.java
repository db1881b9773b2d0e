/*
 * Plain holder for four text strings; every field starts as null.
 */
package me.melnedor.base.ui.entities;

public class LabelSet {
    public String titleText;
    public String subtitleText;
    public String extraText;
    public String footerText;
}
