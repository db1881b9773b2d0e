/*
 * Two callbacks carry the ticket photo download back to the detail fragment, and each closes the
 * loading dialog before it updates the view.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

import com.zenrezo.core.CoreWrapper;

import me.melnedor.base.utils.DialogHelper;

/**
 * Receives the ticket photo that the detail screen downloads and hands it to the screen; a failed
 * download shows no photo. Either way the loading dialog closes.
 */
public class UserTicketDetailPresenter {

    public UserTicketDetailFragment view;
    public CoreWrapper coreWrapper;

    public UserTicketDetailPresenter(UserTicketDetailFragment view, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
    }

    public void onImageDownloaded(String imagePath) {
        DialogHelper.dismissLoadingDialog();
        view.showTicketImage(imagePath);
    }

    public void onImageError(Throwable error) {
        DialogHelper.dismissLoadingDialog();
        // The error is neither shown nor logged; the screen just gets a null path.
        view.showTicketImage(null);
    }
}
