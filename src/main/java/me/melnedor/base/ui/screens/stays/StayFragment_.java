/*
 * Binds the stay screen to its layout and wires its buttons through the AndroidAnnotations
 * view-change notifier. onCreate reads storeId and mode from the intent, lets the base onCreate
 * build the presenter, then sets the screen_stay layout, and that call runs onViewChanged.
 * onViewChanged looks up the views, attaches click handlers that forward to the presenter, resets
 * the person count and then either starts the store load or shows an error, depending on mode.
 * Each setContentView overload rebinds the views after a layout change, and setIntent rereads the
 * extras.
 */
package me.melnedor.base.ui.screens.stays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StayFragment_ extends StayFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier. onCreate installs it only for a short time so that this activity
   * registers as its listener.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public StayFragment_() {
    new HashMap();
  }

  @SuppressWarnings( {
    "unchecked",
    "TypeParameterUnusedInFormals"
  } )
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's expected type decides T, so a view of another type fails with
    // ClassCastException where the result is assigned.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Ids absent from the layout give null fields. The listener blocks below check for null, but
    // the init block at the end needs descriptionText and personInput to exist.
    linearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.stay_linear_layout));
    shopImage = ((ImageView) hasViews.internalFindViewById(R.id.stay_shop_image));
    shopName = ((TextView) hasViews.internalFindViewById(R.id.stay_shop_name));
    capacityText = ((TextView) hasViews.internalFindViewById(R.id.stay_capacity));
    countText = ((TextView) hasViews.internalFindViewById(R.id.stay_count));
    descriptionText = ((TextView) hasViews.internalFindViewById(R.id.stay_text_description));
    personInput = ((TextView) hasViews.internalFindViewById(R.id.stay_person_input));
    closeButton = ((TextView) hasViews.internalFindViewById(R.id.stay_close));
    lessButton = ((ImageButton) hasViews.internalFindViewById(R.id.stay_less));
    moreButton = ((ImageButton) hasViews.internalFindViewById(R.id.stay_more));
    sendButton = ((Button) hasViews.internalFindViewById(R.id.stay_send));
    {
      View view = hasViews.internalFindViewById(R.id.stay_more);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          public void onClick(View view) {
            // Passes the current count; the presenter writes the new value back into personCount
            // and into the input text.
            presenter.updatePersonCount(INCREMENT, personCount);
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.stay_less);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          public void onClick(View view) {
            presenter.updatePersonCount(DECREMENT, personCount);
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.stay_send);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          public void onClick(View view) {
            // Shows the loading dialog before the request; request in the presenter dismisses it
            // on both success and failure.
            StayPresenter stayPresenter = presenter;
            // Unboxing here needs storeId to have come from the storeId extra; a null storeId
            // throws NullPointerException.
            storeId.longValue();
            StayFragment stayView = (StayFragment) stayPresenter.view;
            if (stayView != null) {
              DialogHelper.showLoadingDialog(stayView);
            }
            // On success the screen closes with RESULT_OK; on failure an info dialog appears whose
            // button closes it the same way.
            stayPresenter.sendStay(storeId, personCount);
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.stay_close);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          public void onClick(View view) {
            closeWithResult();
          }

        }
        );
      }
    }
    {
      // Runs on every layout change, so personCount goes back to the stay_init_value resource and
      // any count the user chose is lost if the layout is set again.
      AppTypefaces.setEnabled(false);
      personCount = getResources().getInteger(R.integer.stay_init_value);
      descriptionText.setText(getString(R.string.stay_person_numbers));
      personInput.setText(String.valueOf(personCount));
      // Mode 0 and mode 1 take the same path: show loading, then fetch the store. Any other value,
      // for example 2, shows the shop error dialog instead.
      if (mode == MODE_NEW) {
        StayPresenter stayPresenter = presenter;
        storeId.longValue();
        StayFragment stayView = (StayFragment) stayPresenter.view;
        if (stayView != null) {
          DialogHelper.showLoadingDialog(stayView);
        }
        stayPresenter.loadStore(storeId);
      } else {
        if (mode == MODE_EDIT) {
          StayPresenter stayPresenter = presenter;
          storeId.longValue();
          StayFragment stayView = (StayFragment) stayPresenter.view;
          if (stayView != null) {
            DialogHelper.showLoadingDialog(stayView);
          }
          stayPresenter.loadStore(storeId);
        } else {
          // The dialog's button finishes the screen with RESULT_OK, just as the close button does.
          StayDialogListener stayDialogListener = new StayDialogListener(this);
          DialogHelper.showInfoDialog(this, null, getResources().getString(R.string.stay_shop_error), stayDialogListener);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing this activity's notifier first means the listener registered next attaches to it.
    // The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before the layout is set, because onViewChanged needs storeId and mode.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last so that onViewChanged finds both the presenter and the extras already
    // in place.
    setContentView(R.layout.screen_stay);
  }

  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // When these extras are absent, storeId stays null and mode stays 0. The storeId value must
      // be a serialized Long or the cast fails.
      if (extras_.containsKey("storeId")) {
        storeId = ((Long) extras_.getSerializable("storeId"));
      }
      if (extras_.containsKey("mode")) {
        mode = extras_.getInt("mode");
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Rereads storeId and mode from the new intent. The views are not rebound and the store is not
    // reloaded.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

}
