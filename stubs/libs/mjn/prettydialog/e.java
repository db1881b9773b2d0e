// Stand-in (stubs/) for the PrettyDialog library, which no registry serves: the button callback.
package libs.mjn.prettydialog;

public interface e {
    void onClick();
}
