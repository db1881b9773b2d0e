/*
 * Lists the top bar modes. Each carries an int value equal to its declaration position, from 0 to
 * 10.
 */
package me.melnedor.base.ui.commonviews;

public enum TopBarType {
    EMPTY(0),
    HOME(1),
    SUBSCREEN(2),
    PROPOSALS(3),
    HOME_WITH_SEARCH(4),
    VISIT_POINT(5),
    FIDELIZATION(6),
    PACV_TICKET(7),
    LOYALTY_ROOT(8),
    HOME_INBOX(9),
    INBOX(10);

    public int value;

    TopBarType(int value) {
        this.value = value;
    }
}
