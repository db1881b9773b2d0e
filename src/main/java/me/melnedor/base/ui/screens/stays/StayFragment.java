/*
 * Activity for the stay screen that holds the presenter, the view references and the state that
 * the subclass and the presenter read and write directly: the store id, the screen mode and the
 * person count. The view fields stay null here and are filled by StayFragment_ once a layout is
 * set.
 */
package me.melnedor.base.ui.screens.stays;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import me.melnedor.base.ui.commonviews.TopBarView;

public class StayFragment extends FragmentActivity implements StayView, TopBarView.TopBarCallback {

    public StayPresenter presenter;


    public static final Integer INCREMENT = 1;
    public static final Integer DECREMENT = 0;

    /**
     * The mode values reuse the step constants, so MODE_NEW is 0 and MODE_EDIT is 1. An int mode
     * left at its default of 0 therefore counts as MODE_NEW.
     */
    public static final Integer MODE_NEW = DECREMENT;
    public static final Integer MODE_EDIT = INCREMENT;
    public Long storeId;
    public int mode;

    /**
     * Number of people to register. A decrement lowers it only while it is above 1.
     */
    public int personCount;


    public LinearLayout linearLayout;

    public ImageView shopImage;
    public TextView shopName;
    public TextView capacityText;
    public TextView countText;
    public TextView descriptionText;
    public TextView personInput;

    public TextView closeButton;
    public ImageButton lessButton;
    public ImageButton moreButton;
    public Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Guarded so that a presenter already set is kept rather than replaced.
        if (presenter == null) {
            presenter = new StayPresenter(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hands the launching intent back unchanged as the result data. The close button, the error
     * dialog and a sent stay all end the screen through this method.
     */
    public void closeWithResult() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    // region Top Bar callbacks
    @Override
    public void onTopBarAttached(TopBarView view) {

    }

    @Override
    public void onTopBarDetached(TopBarView view) {

    }

    @Override
    public void onTopBarClicked(TopBarView view) {

    }
    // endregion
}
