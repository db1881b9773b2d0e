/*
 * When the date picker is cleared, marks the ticket date unset and refreshes which of the done
 * text and the photo icon shows.
 */
package me.melnedor.base.ui.screens.userTicket;

import me.melnedor.base.utils.LazyDatePicker;

public class DatePickerCallback implements LazyDatePicker.DateClearListener {

    public final UserTicketFragment fragment;

    public DatePickerCallback(UserTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateCleared() {
        this.fragment.dateSet = false;
        this.fragment.updateButtons();
    }
}
