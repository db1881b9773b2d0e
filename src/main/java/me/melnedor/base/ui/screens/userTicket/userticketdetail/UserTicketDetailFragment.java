/*
 * Holds the detail screen's state and the actions that its presenter and listeners call back into.
 * After the view is created it builds a UserTicketDetailPresenter from coreWrapper; the presenter
 * later calls showTicketImage with a downloaded file path or with null. closeZoom, reached through
 * ZoomListener and BackPressedCallback, shows the details again, clears zoomed and restores the
 * action bar.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
 * A sent ticket's detail: its shop, date, amount, code, state and activities, and its photo,
 * which a tap zooms. UserTicketDetailFragment2 binds the views and fills them.
 */
public class UserTicketDetailFragment extends HiltFragment {

    public CoreWrapper coreWrapper;
    public UserTicketDetailPresenter presenter;
    public UserStoreTicket ticket;
    /**
     * True while the photo is enlarged; BackPressedCallback reads it and closeZoom clears it.
     */
    public boolean zoomed;
    /**
     * Uses the device's default locale and gives a two-digit day and month followed by a
     * four-digit year.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public ImageView zoomedImageView;
    public View zoomButton;
    public ImageView ticketImage;
    public TextView rejectedText;
    public TextView dateText;
    public TextView statusText;
    public TextView commerceNameText;
    public TextView prizeText;
    public TextView codeText;
    public ImageView commerceImage;
    public View mainScrollView;
    public TextView activitiesTitleText;
    public LinearLayout activitiesLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after super.onViewCreated, so each new view gets a new presenter that holds the
        // current coreWrapper.
        presenter = new UserTicketDetailPresenter(this, coreWrapper);
    }

    /** Shows the downloaded photo file; a null path leaves the photo empty. */
    public void showTicketImage(String imagePath) {
        if (ticketImage != null) {
            // decodeFile returns null for an unreadable file, which also leaves the photo empty;
            // without a bound view the call is skipped.
            ticketImage.setImageBitmap(imagePath == null ? null : BitmapFactory.decodeFile(imagePath));
        }
    }

    /** Shrinks the zoomed photo back and shows the details again. */
    public void closeZoom() {
        // Callable only while the fragment is attached to an AppCompatActivity that has a support
        // action bar, because the last step goes through requireActivity.
        AppTypefaces.toggleOverlay();
        if (mainScrollView != null) {
            mainScrollView.setVisibility(View.VISIBLE);
        }
        zoomed = false;
        ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
    }
}
