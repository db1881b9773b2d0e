// Stand-in (stubs/) for the AwesomeDialog library, which no registry serves: a button's action.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface a_2 {
    default void exec() {
    }
}
