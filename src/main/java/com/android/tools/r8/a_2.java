/*
 * Three static helpers with no shared state, each a shorthand for a common call chain.
 */
package com.android.tools.r8;

import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Helpers that the shrinker outlined from the app's code: a one-item list, a fragment transaction with
 * its animations, and a field's text.
 */
public class a_2 {

    /**
     * Returns a new mutable raw list holding just the given item, which may be null.
     */
    public static ArrayList F(Object item) {
        ArrayList list = new ArrayList();
        list.add(item);
        return list;
    }

    /**
     * The animations are set first because they apply only to operations added after them; the
     * caller adds those operations and commits the transaction.
     */
    public static FragmentTransaction X(FragmentManager manager, int enter, int exit, int popEnter, int popExit) {
        return manager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit);
    }

    /**
     * Copies the field's current text into an immutable String, so later edits don't change the
     * returned value.
     */
    public static String Z(EditText field) {
        return field.getText().toString();
    }
}
