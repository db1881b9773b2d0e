// Stand-in (stubs/) for the PickImage library, which no registry serves: the dialog's setup, which the app
// hands over with the library's defaults and never changes.
package com.vansuita.pickimage.bundle;

import java.io.Serializable;

/**
 * No options are held, while PickImage's PickSetup carries a title, button texts and pick types.
 */
public class PickSetup implements Serializable {
}
