/*
 * Child registration form that holds the text fields, the chosen birth date and the indices picked
 * for gender and kinship, and writes each picker result back into its field. The date picker
 * callback fills the birth date. The shared option dialog callback fills gender or kinship, chosen
 * by pickerMode, so that mode has to be set before the dialog reports a choice. The presenter is
 * created on the first view, and this fragment registers as the option dialog's listener.
 * showFieldError marks a field and moves focus only to the first field it marks.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrezo.core.CoreWrapper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.melnedor.base.utils.DatePickerFragment;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ChildRegisterFragment extends ChildRegisterBaseFragment implements ChildRegisterView, DialogHelper.OptionListener, DatePickerFragment.OnDateSetCallback {

    public CoreWrapper coreWrapper;

    public EditText nameEditText;

    public EditText surnameEditText;

    public EditText documentEditText;

    public TextView ageText;

    public TextView genderText;

    public TextView birthDateText;

    public TextView birthPlaceText;

    public TextView nationalityText;

    public TextView kinshipText;

    public TextView cityText;

    public TextView phoneText;

    public TextView countryText;

    public TextView languageText;

    public TextView titleText;

    public TextView notesText;


    public ChildRegisterPresenter presenter;
    /**
     * Last date from the picker; it stays null until a date is chosen.
     */
    public Calendar selectedDate;
    /**
     * -1 means no choice yet; otherwise it holds the dialog position, where 0 is boy and 1 is
     * girl.
     */
    public int selectedGender = -1;
    /**
     * -1 means no choice yet; 0 is child, 1 nibling, 2 grandchild, and any other position shows
     * the other label.
     */
    public int selectedKinship = -1;
    /**
     * Tells onOptionSelected which field the shared option dialog is editing.
     */
    public OptionChildRegisterPickerMode pickerMode;


    public ChildRegisterFragment() {
        super();
        // The instance is not retained across activity recreation, which matches the attach-time
        // activity check in the base class.
        setRetainInstance(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // A presenter from an earlier view of this instance is reused; one is created
        // only for the first view.
        if (presenter == null) {
            presenter = new ChildRegisterPresenter(getContext(), this, coreWrapper);
        }

        this.presenter = presenter;

        // Choices from the option dialog now arrive in onOptionSelected.
        DialogHelper.setOptionListener(this);
    }

    public void hideKeyboard() {
        dagger.hilt.android.internal.d.o0(requireActivity());
    }

    @Override

    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Nothing in this class clears the flag, so once one error has taken focus, later errors only
     * get their error text.
     */
    public boolean errorFocused;
    public final void showFieldError(TextView field, String error) {

        field.setError(error);

        // Only the first invalid field takes the focus
        if (!errorFocused) {
            field.requestFocus();
            errorFocused = true;
        }
    }


    @Override
    public void onDateChosen(Calendar date) {

        this.selectedDate = date;

        // Medium style in the device's current locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        birthDateText.setText(df.format(date.getTime()));

        // Clears an earlier missing-date error now that a date is set.
        birthDateText.setError(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onOptionSelected(int position) {
        // A null pickerMode makes this switch throw a NullPointerException, so the mode must be
        // set before the dialog is shown.
        switch (pickerMode) {
            case EDITGENRE:
                switch (position) {
                    case 0:
                        genderText.setText(getResources().getString(R.string.child_gender_boy));
                        break;
                    case 1:
                        genderText.setText(getResources().getString(R.string.child_gender_girl));
                        break;
                }
                // The position is stored even when it has no label here. For example, position 2
                // keeps the old text but sets selectedGender to 2.
                selectedGender = position;
                break;

            case EDITKINSHIP:
                switch (position) {
                    case 0:
                        kinshipText.setText(getResources().getString(R.string.child_kinship_child));
                        break;
                    case 1:
                        kinshipText.setText(getResources().getString(R.string.child_kinship_nibling));
                        break;
                    case 2:
                        kinshipText.setText(getResources().getString(R.string.child_kinship_grandchild));
                        break;
                    default:
                        kinshipText.setText(getResources().getString(R.string.child_kinship_other));
                        break;
                }
                // For example, position 5 shows the other label, and 5 is stored.
                selectedKinship = position;
                break;
        }
    }

    public enum OptionChildRegisterPickerMode {
        EDITGENRE,
        EDITKINSHIP
    }
}
