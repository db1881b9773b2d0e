// Stand-in (stubs/) for the PrettyDialog library, which no registry serves: its colour resource.
package libs.mjn.prettydialog;

public final class f {
    public static final int pdlg_color_black = android.R.color.black;
}
