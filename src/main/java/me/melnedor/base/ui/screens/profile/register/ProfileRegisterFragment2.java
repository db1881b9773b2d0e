/*
 * Binds the profile and registration form's views once its layout exists, attaches click handlers
 * to the screen's controls, and shows, hides or re-anchors parts of the form according to the
 * fragment mode. The Android lifecycle drives the sequence: onCreate reads the launch arguments
 * and registers this fragment with the viewHelper notifier, onCreateView inflates and keeps
 * rootView, and onViewCreated fires onViewChanged, which finds views through internalFindViewById.
 * The submit handler gathers the field values and passes them to presenter.submitForm, choosing
 * the consent flags by the mode's ordinal. onDestroyView drops the view references, so later
 * lookups return null. The nested builder creates instances whose arguments onCreate reads back.
 */
package me.melnedor.base.ui.screens.profile.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.appconfig.Tally;
import com.vansuita.pickimage.bundle.PickSetup;

import dagger.hilt.android.internal.d;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.adapter.PermissionsProfileAdapter_;
import me.melnedor.base.ui.entities.PermissionProfile;
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.DateHelper;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.LazyDatePicker;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements HasViews so the notifier can find views through this fragment, and
 * OnViewChangedListener so that notifier can call onViewChanged once the view hierarchy exists.
 */
public final class ProfileRegisterFragment2 extends BaseProfileRegisterScreen implements HasViews, OnViewChangedListener {

    /**
     * The root view.
     */
    public View rootView;

    /**
     * Plugged initializer.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * A public no-argument constructor is what the fragment framework needs to recreate the
     * fragment; the builder below also calls it.
     */
    public ProfileRegisterFragment2() {
        new HashMap<>();
    }

    /**
     * Creates a builder for this fragment.
     *
     * @return The builder.
     */
    public static ProfileRegisterFragmentBuilder builder() {
        // Each call returns a fresh builder, so arguments set on one builder never leak into
        // another fragment.
        return new ProfileRegisterFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null once onDestroyView has cleared rootView, so lookups made after teardown
        // yield null rather than stale views.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {


        /**
         * Data
         */
        avatarImage = (ImageView) hasViews.internalFindViewById(R.id.profileUserPhoto);
        slideMenuNameView = (TextView) hasViews.internalFindViewById(R.id.userNameTxt);
        slideMenuEmailView = (TextView) hasViews.internalFindViewById(R.id.profileEditTitle);
        genderView = (TextView) hasViews.internalFindViewById(R.id.profileEditGenre);
        relationshipView = (TextView) hasViews.internalFindViewById(R.id.profileEditVisitType);
        progressView = (TextView) hasViews.internalFindViewById(R.id.profileEditChangePasswordButton);
        errorView = (TextView) hasViews.internalFindViewById(R.id.profileEditPrivacyPreferencesButton);
        visitTypeView = (TextView) hasViews.internalFindViewById(R.id.policyText);
        helpView = (TextView) hasViews.internalFindViewById(R.id.change_photo_button);

        /**
         * Components
         */
        titleView = (TextView) hasViews.internalFindViewById(R.id.tvVatDNI);
        firstNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvRequiredFields);
        lastNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvNameProfile);
        emailLabel = (TextView) hasViews.internalFindViewById(R.id.tvLastNameProfile);
        phoneLabel = (TextView) hasViews.internalFindViewById(R.id.tvDateBirthProfile);
        addressLabel = (TextView) hasViews.internalFindViewById(R.id.tvGenreProfile);
        postalCodeLabel = (TextView) hasViews.internalFindViewById(R.id.tvTypeVisitProfile);
        cityLabel = (TextView) hasViews.internalFindViewById(R.id.tvZipCodeProfile);
        countryLabel = (TextView) hasViews.internalFindViewById(R.id.tvPhoneNumberProfile);
        birthDateLabel = (TextView) hasViews.internalFindViewById(R.id.tvIdProfile);
        nicknameLabel = (TextView) hasViews.internalFindViewById(R.id.policyPrivacyBtn);
        dniLabel = (TextView) hasViews.internalFindViewById(R.id.deleteAccountButton);
        nameEdit = (EditText) hasViews.internalFindViewById(R.id.profileEditName);
        lastNameEdit = (EditText) hasViews.internalFindViewById(R.id.profileEditLastName);
        emailEdit = (EditText) hasViews.internalFindViewById(R.id.profileEditZipCode);
        dniEdit = (EditText) hasViews.internalFindViewById(R.id.profileEditPhoneNumber);
        phoneEdit = (EditText) hasViews.internalFindViewById(R.id.profileEditId);

        /**
         * Containers
         */
        parentLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.parentCl);
        relationshipContainer = (ConstraintLayout) hasViews.internalFindViewById(R.id.userInfo);
        progressLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.viewContainer);
        // The divider fields hold container views from the form; of them, only divider8 gets a
        // click handler below.
        divider1 = (View) hasViews.internalFindViewById(R.id.profileEditIdContainer);
        buttonLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.viewUserProfileContainer);

        divider2 = (View) hasViews.internalFindViewById(R.id.profileEditDateOfBirthContainer);
        divider3 = (View) hasViews.internalFindViewById(R.id.profileEditNameContainer);
        divider4 = (View) hasViews.internalFindViewById(R.id.profileEditGenreContainer);
        divider5 = (View) hasViews.internalFindViewById(R.id.profileEditTypeOfVisitContainer);
        divider6 = (View) hasViews.internalFindViewById(R.id.profileEditZipCodeContainer);
        divider7 = (View) hasViews.internalFindViewById(R.id.profileEditPhoneNumberContainer);

        termsLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.containerPolicy);
        newsletterSwitch = (Switch) hasViews.internalFindViewById(R.id.switchPrivacy);
        submitButton = (Button) hasViews.internalFindViewById(R.id.profileEditSaveButton);

        divider8 = (View) hasViews.internalFindViewById(R.id.playCenterButton);

        termsText = (TextView) hasViews.internalFindViewById(R.id.formButton);

        permissionsList = (RecyclerView) hasViews.internalFindViewById(R.id.permissionsView);
        // Kept only in a local because it is needed just to attach the listener below; no field
        // refers to it afterwards.
        View qrCodeButton = (View) hasViews.internalFindViewById(R.id.qrButton);



        // Each listener block attaches its handler only when the view was found, so a layout
        // without that id skips the handler instead of throwing.
        Button __cast_submitButton;
        __cast_submitButton = (Button) submitButton;
        if (__cast_submitButton != null) {
            __cast_submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment fragment = ProfileRegisterFragment2.this;
                    fragment.focusRequested = false;
                    // Submits only while the form views are bound; after onDestroyView nameEdit is
                    // null and the click does nothing.
                    if (fragment.nameEdit != null) {
                        URL url;
                        // An avatar URL is passed only in PROFILE mode and only when the user has
                        // an image URL; a malformed string is logged and replaced by null, so a
                        // bad URL never stops the submit.
                        if (fragment.fragmentMode == ProfileRegisterFragment.FragmentMode.PROFILE
                                && fragment.currentUser.getImageUrl() != null) {
                            try {
                                url = new URL(fragment.currentUser.getImageUrl());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                url = null;
                            }
                        } else {
                            url = null;
                        }
                        // Chooses the consent arguments by the mode's ordinal; an ordinal other
                        // than 0, 1 or 2 matches no case and nothing is submitted.
                        switch (fragment.fragmentMode.ordinal()) {
                            case 0: {
                                // Ordinal 0 forwards acceptedMarketing, which onCreate read from
                                // the launch arguments, and always passes true for the following
                                // flag.
                                fragment.presenter.submitForm(fragment.pendingEmail, fragment.pendingPassword, url,
                                        fragment.nameEdit.getText().toString(),
                                        fragment.lastNameEdit.getText().toString(), fragment.datePicker.getDate(),
                                        fragment.getGenderValue(fragment.genderIndex),
                                        fragment.getVisitTypeValue(fragment.visitTypeIndex),
                                        fragment.emailEdit.getText().toString(),
                                        fragment.dniEdit.getText().toString(),
                                        fragment.phoneEdit.getText().toString(), fragment.acceptedMarketing, true,
                                        fragment.communicationsAccepted, fragment.locationAccepted,
                                        fragment.fragmentMode, fragment.pendingDni);
                            } break;
                            case 1: {
                                boolean privacyAccepted = fragment.privacyAccepted;
                                // The flag is true if privacyAccepted is already true; otherwise
                                // it follows the switch. For example privacyAccepted false with
                                // the switch on gives true, and with the switch off gives false.
                                boolean accepted = !privacyAccepted ? fragment.newsletterSwitch.isChecked() : privacyAccepted;
                                fragment.presenter.submitForm(fragment.pendingEmail, fragment.pendingPassword, url,
                                        fragment.nameEdit.getText().toString(),
                                        fragment.lastNameEdit.getText().toString(), fragment.datePicker.getDate(),
                                        fragment.getGenderValue(fragment.genderIndex),
                                        fragment.getVisitTypeValue(fragment.visitTypeIndex),
                                        fragment.emailEdit.getText().toString(),
                                        fragment.dniEdit.getText().toString(),
                                        fragment.phoneEdit.getText().toString(), fragment.acceptedMarketing, accepted,
                                        fragment.communicationsAccepted, fragment.locationAccepted,
                                        fragment.fragmentMode, fragment.pendingDni);
                            } break;
                            case 2: {
                                // Ordinal 2 always sends false for the marketing flag and true for
                                // the next one, whatever acceptedMarketing holds.
                                fragment.presenter.submitForm(fragment.pendingEmail, fragment.pendingPassword, url,
                                        fragment.nameEdit.getText().toString(),
                                        fragment.lastNameEdit.getText().toString(), fragment.datePicker.getDate(),
                                        fragment.getGenderValue(fragment.genderIndex),
                                        fragment.getVisitTypeValue(fragment.visitTypeIndex),
                                        fragment.emailEdit.getText().toString(),
                                        fragment.dniEdit.getText().toString(),
                                        fragment.phoneEdit.getText().toString(), false, true,
                                        fragment.communicationsAccepted, fragment.locationAccepted,
                                        fragment.fragmentMode, fragment.pendingDni);
                            } break;
                        }
                    }
                }

            });
        }

        TextView __cast_L;
        __cast_L = (TextView) dniLabel;
        if (__cast_L != null) {
            __cast_L.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment2 fragment = ProfileRegisterFragment2.this;
                    // Shows a confirm dialog built from four string resources, and gives the
                    // fragment to both listener objects passed to DialogHelper.
                    DialogHelper.showConfirmDialogWithText(fragment.getContext(),
                            fragment.getString(R.string.token_error_notice_title),
                            fragment.getString(R.string.profile_delete_account_alert),
                            fragment.getString(R.string.buttons_ok),
                            fragment.getString(R.string.login_cancel_register),
                            new DeleteUserClickListener(fragment), new RegisterCancelListener(fragment));
                }

            });
        }

        TextView __cast_genderView;
        __cast_genderView = (TextView) genderView;
        if (__cast_genderView != null) {
            __cast_genderView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment2 fragment = ProfileRegisterFragment2.this;
                    // Records which field the open option dialog edits; the gender and
                    // relationship pickers share showOptionsDialog, and this field is what tells
                    // them apart.
                    fragment.optionPickerMode = ProfileRegisterFragment.OptionPickerMode.EDITGENRE;
                    // Option order fixes the indices: 0 no reply, 1 man, 2 woman, 3 other.
                    String[] options = {fragment.getResources().getString(R.string.user_gender_no_reply),
                            fragment.getResources().getString(R.string.user_gender_man),
                            fragment.getResources().getString(R.string.user_gender_woman),
                            fragment.getResources().getString(R.string.user_gender_other)};
                    // This listener does not handle the chosen index; it only opens the dialog.
                    DialogHelper.showOptionsDialog(fragment.getContext(),
                            fragment.getResources().getString(R.string.profile_edit_select_gender), options);
                }

            });
        }

        TextView __cast_relationshipView;
        __cast_relationshipView = (TextView) relationshipView;
        if (__cast_relationshipView != null) {
            __cast_relationshipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment2 fragment = ProfileRegisterFragment2.this;
                    // Same pattern as the gender picker, but marked EDITVISITTYPE, with indices 0
                    // no reply, 1 single, 2 partner and 3 family.
                    fragment.optionPickerMode = ProfileRegisterFragment.OptionPickerMode.EDITVISITTYPE;
                    String[] options = {
                            fragment.getResources().getString(R.string.user_relationship_status_no_reply),
                            fragment.getResources().getString(R.string.user_relationship_status_single),
                            fragment.getResources().getString(R.string.user_relationship_status_partner),
                            fragment.getResources().getString(R.string.user_relationship_status_family)};
                    DialogHelper.showOptionsDialog(fragment.getContext(),
                            fragment.getResources().getString(R.string.profile_edit_select_relationship_status),
                            options);
                }

            });
        }

        TextView __cast_progressView;
        __cast_progressView = (TextView) progressView;
        if (__cast_progressView != null) {
            __cast_progressView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment fragment = ProfileRegisterFragment2.this;
                    d.b1((FragmentActivity) fragment.hostActivity, fragment.pendingAvatarUrl,
                            PasswordFragment.FragmentMode.PROFILE);
                }
            });
        }

        TextView __cast_errorView;
        __cast_errorView = (TextView) errorView;
        if (__cast_errorView != null) {
            __cast_errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment2 fragment = ProfileRegisterFragment2.this;
                    // Works as a toggle: a GONE list is rebuilt and shown, and any other
                    // visibility hides it. Because the list is rebuilt on every opening, earlier
                    // row states do not carry over.
                    if (fragment.permissionsList.getVisibility() == View.GONE) {
                        fragment.permissionsList.setVisibility(View.VISIBLE);
                        ArrayList permissions = new ArrayList<>();
                        PermissionProfile communications = new PermissionProfile();
                        communications.type = PermissionProfile.PermissionProfileType.EMAIL_COMUNICATIONS;
                        communications.title = fragment.getResources()
                                .getString(R.string.permission_comunications_title);
                        communications.subtitle = fragment.getResources()
                                .getString(R.string.permission_comunications_subtitle);
                        // Row states start from the stored user, not from the unsaved
                        // communicationsAccepted or locationAccepted values.
                        communications.checked = fragment.currentUser.getAcceptedEmailCommunications();
                        permissions.add(communications);
                        // The location row appears only when the modules_location boolean resource
                        // is true, so the list holds one or two rows.
                        if (fragment.getContext().getResources().getBoolean(R.bool.modules_location)) {
                            PermissionProfile location = new PermissionProfile();
                            location.type = PermissionProfile.PermissionProfileType.LOCATION;
                            location.title = fragment.getResources()
                                    .getString(R.string.permission_locations_title);
                            location.subtitle = fragment.getResources()
                                    .getString(R.string.permission_locations_subtitle);
                            location.checked = fragment.currentUser.getAcceptedLocationForAnalysis();
                            permissions.add(location);
                        }
                        User user = fragment.currentUser;
                        // Resets the consent fields to the stored user values each time the list
                        // opens, so submit sends these values unless a row event changes them
                        // later.
                        fragment.communicationsAccepted = user.getAcceptedEmailCommunications();
                        fragment.locationAccepted = user.getAcceptedLocationForAnalysis();
                        fragment.adapterBuilder = new DefaultBindableLayoutBuilder();
                        // Register PermissionsProfileAdapter_ as the row view for PermissionProfile items
                        Mapper mapper = new Mapper().add(PermissionProfile.class, PermissionsProfileAdapter_.class);
                        DefaultBindableLayoutBuilder builder = fragment.adapterBuilder;
                        // The Mapper pairs each PermissionProfile item with its row view class,
                        // and the fresh builder produces the rows.
                        RecyclerMultiAdapter adapter = new RecyclerMultiAdapter(mapper, permissions, builder);
                        // Row view events go to this fragment, which must therefore implement the
                        // adapter's view event listener.
                        adapter.setViewEventListener(fragment);
                        fragment.permissionsAdapter = adapter;
                        LinearLayoutManager manager = new LinearLayoutManager(fragment.getContext(),
                                LinearLayoutManager.VERTICAL, false);
                        fragment.permissionsList.setLayoutManager(manager);
                        // Declares that item changes never resize the list, so the RecyclerView
                        // can skip re-measuring itself on updates.
                        fragment.permissionsList.setHasFixedSize(true);
                        fragment.permissionsList.setAdapter(fragment.permissionsAdapter);
                    } else {
                        // Hiding leaves the adapter attached; the next show replaces it.
                        fragment.permissionsList.setVisibility(View.GONE);
                    }
                }

            });
        }

        TextView __cast_K;
        __cast_K = (TextView) nicknameLabel;
        if (__cast_K != null) {
            __cast_K.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment2 fragment = ProfileRegisterFragment2.this;
                    String title = fragment.getResources().getString(R.string.login_privacy_policies_underline);
                    d.C1((FragmentActivity) fragment.hostActivity, fragment.pendingToken, null, title, "",
                            false, false);
                }

            });
        }


        TextView __cast_termsText;
        __cast_termsText = (TextView) termsText;
        if (__cast_termsText != null) {
            __cast_termsText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment fragment = ProfileRegisterFragment2.this;
                    // Registers for EventBus events before the form opens; the isRegistered check
                    // is needed because EventBus throws when the same subscriber registers twice.
                    if (!EventBus.getDefault().isRegistered(fragment)) {
                        EventBus.getDefault().register(fragment);
                    }
                    ProfileRegisterPresenter registerPresenter = fragment.presenter;
                    Tally tally = registerPresenter.appTally;
                    // If the presenter holds no appTally, the tap does nothing, though the
                    // EventBus registration above has already happened.
                    if (tally != null) {
                        ContextProvider registerView = registerPresenter.view;
                        String formUrl = tally.getUrl();
                        // Assumes presenter.view is this type of fragment; any other
                        // implementation would throw ClassCastException here.
                        ProfileRegisterFragment viewFragment = (ProfileRegisterFragment) registerView;
                        d.C1((FragmentActivity) viewFragment.hostActivity, formUrl, null,
                                viewFragment.getString(R.string.tally_form_button_label), "", false, false);
                    }
                }

            });
        }

        View __cast_qrCodeButton;
        __cast_qrCodeButton = (View) qrCodeButton;
        if (__cast_qrCodeButton != null) {
            __cast_qrCodeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.d1((FragmentActivity) ProfileRegisterFragment2.this.hostActivity);
                }

            });
        }

        TextView __cast_helpView;
        __cast_helpView = (TextView) helpView;
        if (__cast_helpView != null) {
            __cast_helpView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileRegisterFragment fragment = ProfileRegisterFragment2.this;
                    // Opens the image picker with a default PickSetup under "SETUP_TAG". Results
                    // go to ImagePickerCallback, and the dialog is kept in imagePickerDialog.
                    PickSetup setup = new PickSetup();
                    com.vansuita.pickimage.dialog.d dialog = new com.vansuita.pickimage.dialog.d();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SETUP_TAG", setup);
                    dialog.setArguments(bundle);
                    dialog.B = null;
                    dialog.C = new ImagePickerCallback(fragment);
                    dialog.B(((FragmentActivity) fragment.hostActivity).getSupportFragmentManager());
                    fragment.imagePickerDialog = dialog;
                }

            });
        }

        View __cast_divider8;
        __cast_divider8 = (View) divider8;
        if (__cast_divider8 != null) {
            __cast_divider8.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.c1((FragmentActivity) ProfileRegisterFragment2.this.hostActivity);
                }

            });
        }


        // Starts a background thread that is given this fragment, at the same time as the view
        // setup that follows.
        new UserLoadThread(this).start();

        ProfileRegisterPresenter configPresenter = presenter;
        // The callback returns Unit.INSTANCE because the core API takes a Kotlin function that
        // must return a value; the configuration it receives is passed on to onAppConfigLoaded.
        configPresenter.core.getAppConfiguration(config -> {
            configPresenter.onAppConfigLoaded(config);
            return Unit.INSTANCE;
        });

        /**
         * Styles
         */
        slideMenuNameView.setTypeface(AppTypefaces.boldTypeface);
        slideMenuEmailView.setTypeface(AppTypefaces.regularTypeface);
        genderView.setTypeface(AppTypefaces.regularTypeface);
        relationshipView.setTypeface(AppTypefaces.regularTypeface);
        progressView.setTypeface(AppTypefaces.regularTypeface);
        errorView.setTypeface(AppTypefaces.regularTypeface);
        visitTypeView.setTypeface(AppTypefaces.regularTypeface);
        nicknameLabel.setTypeface(AppTypefaces.regularTypeface);
        nameEdit.setTypeface(AppTypefaces.regularTypeface);
        lastNameEdit.setTypeface(AppTypefaces.regularTypeface);
        emailEdit.setTypeface(AppTypefaces.regularTypeface);
        dniEdit.setTypeface(AppTypefaces.regularTypeface);
        phoneEdit.setTypeface(AppTypefaces.regularTypeface);
        helpView.setTypeface(AppTypefaces.regularTypeface);
        titleView.setTypeface(AppTypefaces.regularTypeface);
        firstNameLabel.setTypeface(AppTypefaces.regularTypeface);
        // The submit button takes the separate button typeface; every other view styled here uses
        // bold or regular.
        submitButton.setTypeface(AppTypefaces.buttonTypeface);
        dniLabel.setTypeface(AppTypefaces.regularTypeface);
        lastNameLabel.setTypeface(AppTypefaces.regularTypeface);
        emailLabel.setTypeface(AppTypefaces.regularTypeface);
        phoneLabel.setTypeface(AppTypefaces.regularTypeface);
        addressLabel.setTypeface(AppTypefaces.regularTypeface);
        postalCodeLabel.setTypeface(AppTypefaces.regularTypeface);
        cityLabel.setTypeface(AppTypefaces.regularTypeface);
        countryLabel.setTypeface(AppTypefaces.regularTypeface);
        birthDateLabel.setTypeface(AppTypefaces.regularTypeface);

        /**
         * Lazy Date Picker
         */
        this.datePicker = (LazyDatePicker) requireView().findViewById(R.id.profile_edit_date_of_birth_picker);
        // The latest selectable birth date is today minus register_birthday_min_age years; for
        // instance, a resource value of 18 would make the latest allowed birth date exactly 18
        // years before now.
        this.datePicker.setMaxDate(DateHelper.addToDate(new Date(), -1 * getResources().getInteger(R.integer.register_birthday_min_age), Calendar.YEAR).getTime());
        // The earliest selectable birth date is today minus register_birthday_max_age years, so a
        // larger max age reaches further into the past.
        this.datePicker.setMinDate(DateHelper.addToDate(new Date(), -1 * getResources().getInteger(R.integer.register_birthday_max_age), Calendar.YEAR).getTime());
        // The picker shows and parses dates as day, month, year.
        this.datePicker.setDateFormat(LazyDatePicker.DateFormat.DD_MM_YYYY);

        // Both indices start at -1, outside the 0 to 3 range of the option arrays above, and they
        // are reset whenever the view is rebuilt.
        genderIndex = -1;
        visitTypeIndex = -1;
        focusRequested = false;

        // Adjusts the layout per mode ordinal; fragmentMode must not be null here, and onCreate
        // only sets it from the fragmentMode argument.
        switch (fragmentMode.ordinal()){
            case 0: {
                termsLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                nicknameLabel.setVisibility(View.GONE);
                relationshipContainer.setVisibility(View.GONE);

                // Clones the current constraints, pins viewContainer's top to imageView's bottom
                // with zero margin, and applies the result, so the views hidden just above do not
                // leave their old anchoring in place.
                ConstraintSet set = new ConstraintSet();
                set.clone(parentLayout);
                set.connect(R.id.viewContainer, ConstraintSet.TOP, R.id.imageView, ConstraintSet.BOTTOM, 0);
                set.applyTo(parentLayout);

                ((MainActivity) requireActivity()).setWhatsappVisible(false);
            } break;
            // Ordinal 2 shows the views that the other modes hide and shows dniLabel, whose
            // listener opens the delete confirmation.
            case 2: {
                errorView.setVisibility(View.VISIBLE);
                dniLabel.setVisibility(View.VISIBLE);
                slideMenuEmailView.setVisibility(View.GONE);
                termsLayout.setVisibility(View.GONE);

                // Two more configuration requests are sent, each with its own presenter handler,
                // on top of the general request made earlier.
                ProfileRegisterPresenter tallyPresenter = presenter;
                tallyPresenter.core.getAppConfiguration(config -> {
                    tallyPresenter.onTallyConfigLoaded(config);
                    return Unit.INSTANCE;
                });
                ProfileRegisterPresenter visibilityPresenter = presenter;
                visibilityPresenter.core.getAppConfiguration(config -> {
                    visibilityPresenter.onVisibilityConfigLoaded(config);
                    return Unit.INSTANCE;
                });

                // The policy label text is set only in this mode; in the other two modes the label
                // stays hidden.
                nicknameLabel.setText(getResources().getString(R.string.login_privacy_policies_underline));
            } break;
            // Unlike ordinal 0, termsLayout stays visible here, which keeps newsletterSwitch on
            // screen for the ordinal 1 submit path that reads it.
            case 1: {
                this.progressView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                nicknameLabel.setVisibility(View.GONE);
                relationshipContainer.setVisibility(View.GONE);

                ConstraintSet set = new ConstraintSet();
                set.clone(parentLayout);
                set.connect(R.id.viewContainer, ConstraintSet.TOP, R.id.imageView, ConstraintSet.BOTTOM, 0);
                set.applyTo(parentLayout);

                ((MainActivity) requireActivity()).setWhatsappVisible(false);
            }
        }


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle bundle) {
        // Swaps in this fragment's notifier so that registerOnViewChangedListener adds the
        // fragment to viewHelper; onViewCreated relies on this to reach onViewChanged.
        OnViewChangedNotifier previousPlugged;
        previousPlugged = OnViewChangedNotifier.replaceNotifier(
                viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(
                this);

        // Launch arguments come from the builder; a missing key leaves the matching field
        // unchanged.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("facebookLogin")) {
                this.acceptedMarketing = args.getBoolean("facebookLogin");
            }
            if (args.containsKey("fragmentTag")) {
                this.pendingDni = args.getString("fragmentTag");
            }
            if (args.containsKey("fragmentMode")) {
                // The cast assumes the stored Serializable is a FragmentMode; any other type
                // throws ClassCastException.
                this.fragmentMode = (ProfileRegisterFragment.FragmentMode) args.getSerializable("fragmentMode");
            }
            if (args.containsKey("userEmail")) {
                this.pendingEmail = args.getString("userEmail");
            }
            if (args.containsKey("userPassword")) {
                this.pendingPassword = args.getString("userPassword");
            }
        }
        // The arguments are read before super.onCreate, and all of it runs while this fragment's
        // notifier is plugged in.
        super.onCreate(bundle);
        // Puts back the notifier that was active before, so listeners registered elsewhere do not
        // end up in viewHelper.
        OnViewChangedNotifier.replaceNotifier(
                previousPlugged);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater,
            final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // Uses the superclass view when it provides one and inflates screen_profile_register only
        // when it returns null, then keeps the result for internalFindViewById.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.screen_profile_register, viewGroup, false);
        }
        return this.rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Clears the view references after teardown so the fragment does not keep the detached
        // hierarchy alive while it stays in the back stack.
        super.onDestroyView();
        rootView = null;
        avatarImage = null;
        slideMenuNameView = null;
        slideMenuEmailView = null;
        genderView = null;
        relationshipView = null;
        progressView = null;
        errorView = null;
        visitTypeView = null;
        helpView = null;
        titleView = null;
        firstNameLabel = null;
        lastNameLabel = null;
        emailLabel = null;
        phoneLabel = null;
        addressLabel = null;
        postalCodeLabel = null;
        cityLabel = null;
        countryLabel = null;
        birthDateLabel = null;
        nicknameLabel = null;
        dniLabel = null;
        nameEdit = null;
        lastNameEdit = null;
        emailEdit = null;
        dniEdit = null;
        phoneEdit = null;
        parentLayout = null;
        relationshipContainer = null;
        divider1 = null;
        divider2 = null;
        divider4 = null;
        divider5 = null;
        divider6 = null;
        divider7 = null;
        termsLayout = null;
        newsletterSwitch = null;
        submitButton = null;
        divider8 = null;
        termsText = null;
        permissionsList = null;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(final View rootView, final Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        // Triggers onViewChanged with this fragment as the HasViews source, which is where all
        // binding, listeners and mode layout happen.
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Fluent builder whose accumulated arguments become the fragment's arguments, read back in
     * onCreate.
     */
    public static class ProfileRegisterFragmentBuilder extends FragmentBuilder<ProfileRegisterFragmentBuilder, ProfileRegisterFragment> {
        @Override
        public ProfileRegisterFragment build() {
            // The builder's result type is the base fragment, but it always creates this subclass
            // so the binding code above runs.
            ProfileRegisterFragment2 fragment = new ProfileRegisterFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
