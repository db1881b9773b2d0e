/*
 * Presenter for the profile and registration form. onAppConfigLoaded, onTallyConfigLoaded and
 * onVisibilityConfigLoaded apply remote configuration to field, divider and label views;
 * submitForm validates input against that configuration and then either registers (core.register,
 * then saveUser, getMe, applyUser and saveMe) or updates the held user directly with saveMe. Both
 * save paths end in bindUser, which copies the user back into the fragment and may navigate
 * onward. The fields user, privacyPending, mode, appConfig and pendingFragmentTag are shared
 * between these steps, and onAppConfigLoaded has to run before submitForm. Most result callbacks
 * end by dismissing the loading dialog.
 */
package me.melnedor.base.ui.screens.profile.register

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.appconfig.Tally
import dagger.hilt.android.internal.d
import java.io.File
import java.net.URL
import java.text.ParseException
import java.util.Date
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.ui.screens.menu.MenuSlideFragment
import me.melnedor.base.ui.screens.profile.permissions.PermissionsFragment2
import me.melnedor.base.utils.DateHelper
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

/**
 * The view is a ContextProvider, but nearly every method casts it to ProfileRegisterFragment, so
 * any other implementation throws ClassCastException at the first such call.
 */
class ProfileRegisterPresenter(
		@JvmField var view: ContextProvider,
		@JvmField var core: CoreWrapper) {

	var tag: String = "ProfileRegisterPresenter"
	/**
	 * Not assigned anywhere in this class. It is read by onUserLoaded to decide on avatar loading
	 * and by bindUser to decide on navigation after a save.
	 */
	@JvmField
	var mode: ProfileRegisterFragment.FragmentMode? = null
	/**
	 * Recomputed as the negation of the user's eula flag whenever a user is shown (onUserLoaded,
	 * applyUser, bindUser). While true, the privacy terms are shown and made non-editable.
	 */
	var privacyPending: Boolean = false
	/**
	 * Starts as an empty User and is replaced by onUserLoaded, applyUser or bindUser. submitForm's
	 * update path writes the form values into whatever instance it holds at that moment.
	 */
	var user: User = User(0, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
			false, false, false, false, false, null, null, null, null)
	/**
	 * Written by submitForm before validation and read by bindUser after a save, where
	 * "FRAGMENT_TAG_PLAY_CENTER" triggers an extra navigation call.
	 */
	var pendingFragmentTag: String? = null

	/**
	 * These fields through imageUrl are written only by submitForm's register path, just before
	 * core.register is called.
	 */
	var firstName: String? = null
	var lastName: String? = null
	var idNumber: String? = null
	var birthDate: Date? = null
	var gender: User.Gender? = null
	var visitType: User.VisitType? = null
	var zipCode: String? = null
	var phoneNumber: String? = null
	var imageUrl: URL? = null

	/**
	 * Set by onTallyConfigLoaded, which decides from it whether termsText is shown.
	 */
	@JvmField
	var appTally: Tally? = null
	/**
	 * Set by onAppConfigLoaded. submitForm dereferences it with !!, so submitting before the
	 * configuration arrives throws.
	 */
	var appConfig: AppConfiguration? = null

	/**
	 * A non-null id triggers a login through the fragment's facebookLoginHelper, but only when the
	 * boolean resource enables the button. If the helper is null, the !! throws.
	 */
	fun onFacebookLoginResult(id: String?) {
		if (id != null) {
			val fragment = view as ProfileRegisterFragment
			if (fragment.resources.getBoolean(R.bool.login_facebook_login_button_enabled))
				fragment.facebookLoginHelper!!.login()
		}
	}

	/**
	 * A non-null token signs out of Google through the host activity. The cast throws if the host
	 * is not a MainActivity.
	 */
	fun onLogoutResult(token: String?) {
		if (token != null) {
			(view as ProfileRegisterFragment).requireActivity().let { (it as MainActivity).signOutGoogle() }
		}
	}

	/**
	 * Ignores its Unit argument. After the info dialog, the back listener receives the fragment.
	 */
	fun onDeleteAccountSuccess(unit: Unit) {
		// The account was successfully deleted.
		DialogHelper.dismissLoadingDialog()
		val fragment = view as ProfileRegisterFragment
		DialogHelper.showInfoWithListener(fragment.requireActivity(), R.string.token_error_notice_title, R.string.profile_delete_account_success, RegisterBackClickListener(fragment))
	}

	/**
	 * Passes onDeleteAccountSuccess as core.logout's only callback, so a logout that reports
	 * success shows the account-deleted dialog.
	 */
	fun deleteAccount(unit: Unit) {
		core.logout(::onDeleteAccountSuccess)
	}

	fun onDeleteAccountFailure(e: Throwable) {
		// The account couldn't be deleted.
		DialogHelper.dismissLoadingDialog()
	}

	/**
	 * Views are only ever set to GONE here and never back to VISIBLE, so a field hidden by one
	 * configuration stays hidden if a later one marks it visible. A null registerFormFields leaves
	 * every view as it is.
	 */
	fun onAppConfigLoaded(it: AppConfiguration) {
		appConfig = it
		val fragment = view as ProfileRegisterFragment
		// A label already marked (an earlier answer of the configuration) is not marked again
		val mark = fragment.resources.getString(R.string.profile_optional)
		// The policies URL is handed to the fragment as pendingToken.
		fragment.pendingToken = it.policiesUrl
		val registerFormFields = it.modules.registerFormFields
		if (registerFormFields != null) {
			val name = registerFormFields.registerName
			// A missing name entry hides its views, as every other field below does when its
			// entry is absent.
			if (name == null || !name.visible) {
				fragment.lastNameLabel.visibility = View.GONE
				fragment.nameEdit.visibility = View.GONE
			}
			// The name entry controls lastNameLabel and nameEdit. The mark is appended for any
			// mandatory entry, even a hidden one. Example: label "Name" with mark M becomes "Name
			// M", and a repeat call sees the M ending and skips.
			if (name != null && name.mandatory && !fragment.lastNameLabel.text.endsWith(mark)) {
				fragment.lastNameLabel.text = "${fragment.lastNameLabel.text} $mark"
			}
			// The fragment views do not follow the entry names: lastName drives emailLabel and
			// lastNameEdit. From birthDate on, an entry only hides one divider and marks one
			// label, for example birthDate hides divider2 and marks phoneLabel, and vat hides
			// divider1 and marks birthDateLabel.
			val lastName = registerFormFields.registerLastName
			if (lastName != null) {

				if (!lastName.visible) {
					fragment.emailLabel.visibility = View.GONE
					fragment.lastNameEdit.visibility = View.GONE
				}
				if (lastName.mandatory && !fragment.emailLabel.text.endsWith(mark)) {
					fragment.emailLabel.text = "${fragment.emailLabel.text} $mark"
				}
			} else {
				fragment.emailLabel.visibility = View.GONE
				fragment.lastNameEdit.visibility = View.GONE
			}
			val birthDate = registerFormFields.registerBirthDate
			if (birthDate != null) {
				if (!birthDate.visible) {
					fragment.divider2.visibility = View.GONE
				}
				if (birthDate.mandatory && !fragment.phoneLabel.text.endsWith(mark)) {
					fragment.phoneLabel.text = "${fragment.phoneLabel.text} $mark"
				}
			} else {
				fragment.divider2.visibility = View.GONE
			}
			val gender = registerFormFields.registerGender
			if (gender != null) {
				if (!gender.visible) {
					fragment.divider4.visibility = View.GONE
				}
				if (gender.mandatory && !fragment.addressLabel.text.endsWith(mark)) {
					fragment.addressLabel.text = "${fragment.addressLabel.text} $mark"
				}
			} else {
				fragment.divider4.visibility = View.GONE
			}
			val visitType = registerFormFields.registerVisitType
			if (visitType != null) {
				if (!visitType.visible) {
					fragment.divider5.visibility = View.GONE
				}
				if (visitType.mandatory && !fragment.postalCodeLabel.text.endsWith(mark)) {
					fragment.postalCodeLabel.text = "${fragment.postalCodeLabel.text} $mark"
				}
			} else {
				fragment.divider5.visibility = View.GONE
			}
			val zipCode = registerFormFields.registerZipCode
			if (zipCode != null) {
				if (!zipCode.visible) {
					fragment.divider6.visibility = View.GONE
				}
				if (zipCode.mandatory && !fragment.cityLabel.text.endsWith(mark)) {
					fragment.cityLabel.text = "${fragment.cityLabel.text} $mark"
				}
			} else {
				fragment.divider6.visibility = View.GONE
			}
			val vat = registerFormFields.registerVatNumber
			if (vat != null) {
				if (!vat.visible) {
					fragment.divider1.visibility = View.GONE
				}
				if (vat.mandatory && !fragment.birthDateLabel.text.endsWith(mark)) {
					fragment.birthDateLabel.text = "${fragment.birthDateLabel.text} $mark"
				}
			} else {
				fragment.divider1.visibility = View.GONE
			}
			val phone = registerFormFields.registerPhone
			if (phone != null) {
				if (!phone.visible) {
					fragment.divider7.visibility = View.GONE
				}
				if (phone.mandatory && !fragment.countryLabel.text.endsWith(mark)) {
					fragment.countryLabel.text = "${fragment.countryLabel.text} $mark"
				}
			} else {
				fragment.divider7.visibility = View.GONE
			}
		}
	}

	/**
	 * Shows a user fetched from the core. The avatar is loaded only in PROFILE mode, and the
	 * loading dialog is dismissed at the end.
	 */
	fun onUserLoaded(it: User) {
		user = it
		val fragment = view as ProfileRegisterFragment
		fragment.currentUser = user
		if (mode == ProfileRegisterFragment.FragmentMode.PROFILE) {
			if (user.imageUrl != null) {
				fragment.loadAvatar(user.imageUrl!!, true)
			}
		}
		// A user without eula counts as privacy-pending. The gender and visit type views receive
		// this flag, and the privacy controls are made read-only.
		privacyPending = !it.eula
		// The fragment's pendingAvatarUrl receives the user's email.
		fragment.pendingAvatarUrl = it.email
		fragment.setName(it.name)
		fragment.setLastName(it.lastName)
		// If DateHelper.parseDate throws ParseException, the birth date is left untouched and the
		// rest of the user is still shown.
		try {
			val date = DateHelper.parseDate(it.birthDate)
			fragment.setBirthDateIfEmpty(date)
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		fragment.showGender(it.gender, privacyPending)
		fragment.showVisitType(it.typeOfVisit, privacyPending)
		// setEmail receives the zip code, setDni the phone number and setPhone the VAT number.
		// submitForm puts the zip error on emailEdit, the phone error on dniEdit and the id error
		// on phoneEdit, so these pairings have to change together.
		fragment.setEmail(it.zipCode)
		fragment.setDni(it.phoneNumber)
		fragment.setPhone(it.vatNumber)
		fragment.communicationsAccepted = it.acceptedEmailCommunications
		fragment.locationAccepted = it.acceptedLocationForAnalysis
		fragment.setPrivacyEditable(!privacyPending)
		fragment.privacyAccepted = !privacyPending
		// When privacy is pending, the terms layout is shown and its text view gets the policies
		// text with the underline part turned into a PrivacyPolicyClickListener link.
		if (privacyPending) {
			fragment.termsLayout.visibility = View.VISIBLE
			fragment.visitTypeView.text = "${fragment.resources.getString(R.string.login_privacy_policies)} ${fragment.resources.getString(R.string.login_privacy_policies_underline)}"
			AppTypefaces.setUnderlinedLink(fragment.visitTypeView, fragment.resources.getString(R.string.login_privacy_policies_underline), PrivacyPolicyClickListener(fragment))
		} else {
			fragment.termsLayout.visibility = View.GONE
		}
		DialogHelper.dismissLoadingDialog()
	}

	fun onUserLoadError(it: Throwable) {
		// The loading dialog is dismissed; no other feedback is given.
		DialogHelper.dismissLoadingDialog()
	}

	// In profile mode the fetched user is shown, otherwise it is filled with the form data and saved.
	fun applyUser(
			mode: ProfileRegisterFragment.FragmentMode,
			avatarURL: URL?,
			name: String?,
			lastName: String?,
			id: String?,
			dob: Date?,
			gender: User.Gender?,
			visitType: User.VisitType?,
			postalCode: String?,
			email: String?,
			ie: Boolean,
			oe: Boolean,
			unit: Unit,
			it: User) {
		// In PROFILE mode the fetched user replaces the held one and is shown without saving.
		// Unlike onUserLoaded, this path leaves termsLayout and the loading dialog alone.
		if (mode == ProfileRegisterFragment.FragmentMode.PROFILE) {
			user = it
			val fragment = view as ProfileRegisterFragment
			fragment.currentUser = user
			if (mode == ProfileRegisterFragment.FragmentMode.PROFILE) {
				if (user.imageUrl != null) {
					fragment.loadAvatar(user.imageUrl!!, true)
				}
			}
			privacyPending = !it.eula
			fragment.pendingAvatarUrl = it.email
			fragment.setName(it.name)
			fragment.setLastName(it.lastName)
			try {
				val date = DateHelper.parseDate(it.birthDate)
				fragment.setBirthDateIfEmpty(date)
			} catch (e: ParseException) {
				e.printStackTrace()
			}

			fragment.showGender(it.gender, privacyPending)
			fragment.showVisitType(it.typeOfVisit, privacyPending)
			fragment.setEmail(it.zipCode)
			fragment.setDni(it.phoneNumber)
			fragment.setPhone(it.vatNumber)
			fragment.communicationsAccepted = it.acceptedEmailCommunications
			fragment.locationAccepted = it.acceptedLocationForAnalysis
			fragment.setPrivacyEditable(!privacyPending)
		} else {
			// In any other mode the fetched user is overwritten with the form values, eula is
			// forced to true, and the single oe flag is written to both the offers and the
			// analysis location consents.
			it.imageUrl = avatarURL?.toString()
			it.name = name
			it.lastName = lastName
			it.eula = true
			it.vatNumber = id
			it.birthDate = DateHelper.formatDate(dob)
			it.gender = gender
			it.typeOfVisit = visitType
			it.zipCode = postalCode
			it.phoneNumber = email
			it.acceptedEmailCommunications = ie
			it.acceptedLocationForOffers = oe
			it.acceptedLocationForAnalysis = oe
			user = it
			// The save result is routed to onUserUpdated, which binds the user. A failure goes to
			// onUserUpdateError. Both receive the unit from the register callback.
			core.saveMe(it,
				{ result -> onUserUpdated(it, unit, result) },
				{ error -> onUserUpdateError(unit, error) })
		}
	}

	/**
	 * Fetches the current user and forwards every argument unchanged, by position, to applyUser.
	 */
	fun saveUser(
			mode: ProfileRegisterFragment.FragmentMode,
			avatarURL: URL?,
			email: String?,
			password: String?,
			phone: String?,
			dob: Date?,
			gender: User.Gender?,
			visitType: User.VisitType?,
			zipCode: String?,
			name: String?,
			ie: Boolean,
			oe: Boolean,
			unit: Unit) {
		// Arguments pass by position, not by name. submitForm's name, lastName, id and phone land
		// in saveUser's email, password, phone and name slots, and from there in applyUser's name,
		// lastName, id and email. So the user's name, last name, VAT number and phone number come
		// out as typed.
		core.getMe { a -> applyUser(mode, avatarURL, email, password, phone, dob, gender, visitType, zipCode, name, ie, oe, unit, a) }
	}

	/**
	 * Matching is by substring of the message; a null message matches neither. "403" is checked first
	 * and clears the local data store; "401" shows the user-exists error.
	 */
	fun onSaveUserError(e: Throwable) {
		// Only the local store is cleared here. The user sees nothing beyond the dismissed dialog.
		if (e.message?.contains("403") == true) {
			core.deleteUserLocalDataStore()
		} else if (e.message?.contains("401") == true) {
			(view as ProfileRegisterFragment).showUserExistsError()
		}
		DialogHelper.dismissLoadingDialog()
	}

	/**
	 * Only the user is used; unit and result are ignored. bindUser also dismisses the loading
	 * dialog, so this call dismisses it a second time.
	 */
	fun onUserUpdated(it: User, unit: Unit, result: Unit) {
		bindUser(it)
		DialogHelper.dismissLoadingDialog()
	}

	/**
	 * A message containing "404" shows the DNI-duplicated error. Any other failure, or a null
	 * message, only dismisses the loading dialog.
	 */
	fun onUserUpdateError(unit: Unit, e: Throwable) {
		e.localizedMessage
		if (e.message?.contains("404") == true) {
			(view as ProfileRegisterFragment).showDniDuplicatedError()
		}
		DialogHelper.dismissLoadingDialog()
	}

	/**
	 * Behaves exactly like onUserUpdateError. It serves as the failure callback of submitForm's
	 * direct saveMe path.
	 */
	fun onNotFoundError(throwable: Throwable) {
		throwable.localizedMessage
		if (throwable.message?.contains("404") == true) {
			(view as ProfileRegisterFragment).showDniDuplicatedError()
		}
		DialogHelper.dismissLoadingDialog()
	}

	/**
	 * termsText is shown only when the tally is enabled and has a non-empty URL. For example,
	 * enabled with url "" gives GONE, and a null tally gives GONE.
	 */
	fun onTallyConfigLoaded(config: AppConfiguration) {
		appTally = config.modules.tally
		// Check if the tally URL is enabled for this application.
		val state = appTally?.enabled == true
		val hasUrl = !appTally?.url.isNullOrEmpty()
		val showTally = state && hasUrl
		(view as ProfileRegisterFragment).termsText.visibility = if (showTally) View.VISIBLE else View.GONE
	}

	/**
	 * divider8 follows the playCenter module's enabled flag in both directions.
	 */
	fun onVisibilityConfigLoaded(config: AppConfiguration) {
		(view as ProfileRegisterFragment).divider8.visibility = if (config.modules.playCenter.enabled) View.VISIBLE else View.GONE
	}

	/**
	 * The refreshed user replaces currentUser. The avatar is reloaded without the first
	 * loadAvatar's true flag.
	 */
	fun onImageUploaded(file: File, it: User) {
		val fragment = view as ProfileRegisterFragment
		fragment.currentUser = it
		if (it.imageUrl != null) {
			fragment.loadAvatar(it.imageUrl!!, false)
			// The local image file is deleted only when the server user has an image URL.
			// Otherwise it stays on disk.
			file.delete()
		}
		DialogHelper.dismissLoadingDialog()
	}

	fun onUserImageError(it: Throwable) {
		DialogHelper.dismissLoadingDialog()
	}

	fun onUploadError(it: Throwable) {
		DialogHelper.dismissLoadingDialog()
	}

	/**
	 * Completes both save paths of submitForm. It shows the saved user, updates the slide menu,
	 * and in REGISTER or LOGIN mode moves on from this screen.
	 */
	fun bindUser(user: User) {
		val fragment = view as ProfileRegisterFragment
		// The success dialog checks the fragment's own fragmentMode, while the navigation below
		// checks the presenter's mode field.
		if (fragment.fragmentMode == ProfileRegisterFragment.FragmentMode.PROFILE) {
			// Success! Inform to the user.
			DialogHelper.showInfo(fragment.requireActivity(), R.string.success)
		}

		// Update the slidemenu user name.
		val slideMenuFragment = fragment.requireActivity().supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") as MenuSlideFragment?
		if (slideMenuFragment != null) {
			// The slide menu is looked up by tag and left alone if it is not attached.
			slideMenuFragment.user = user
			slideMenuFragment.nameText?.text = user.name
		}

		// Update the user.
		fragment.currentUser = user

		// toString is called on the image URL here, whereas onUserLoaded passes it with !!.
		if (user.imageUrl != null) {
			fragment.loadAvatar(user.imageUrl.toString(), false)
		}

		// Privacy state is recomputed from the saved user. Both save paths set eula to true before
		// saving, so this is false unless the server returns otherwise.
		privacyPending = !user.eula
		fragment.pendingAvatarUrl = user.email

		fragment.setName(user.name)
		fragment.setLastName(user.lastName)
		try {
			val date = DateHelper.parseDate(user.birthDate)
			fragment.setBirthDateIfEmpty(date)
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		fragment.showGender(user.gender, privacyPending)
		fragment.showVisitType(user.typeOfVisit, privacyPending)
		fragment.setEmail(user.zipCode)
		fragment.setDni(user.phoneNumber)
		fragment.setPhone(user.vatNumber)
		fragment.communicationsAccepted = user.acceptedEmailCommunications
		fragment.locationAccepted = user.acceptedLocationForAnalysis
		fragment.setPrivacyEditable(!privacyPending)
		val registering = view as ProfileRegisterFragment
		// For a privacy-pending user, divider1 is hidden in addition to the steps onUserLoaded
		// shares with this method.
		if (privacyPending) {
			registering.divider1.visibility = View.GONE
		}

		DialogHelper.dismissLoadingDialog()
		// After registering or logging in, the flow continues by calling d.Y0 with true when both
		// consents are on. Otherwise the permissions screen replaces the fragment container.
		if (mode == ProfileRegisterFragment.FragmentMode.REGISTER || mode == ProfileRegisterFragment.FragmentMode.LOGIN) {
			val registered = view as ProfileRegisterFragment
			if (registered.communicationsAccepted && registered.locationAccepted) {
				d.Y0(registered.hostActivity as FragmentActivity, true)
			} else {
				(registered.hostActivity as FragmentActivity).supportFragmentManager.beginTransaction()
					.setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out)
					.replace(R.id.fragmentContainer, PermissionsFragment2.builder().build(), "FRAGMENT_TAG_PERMISSIONS")
					.commit()
			}
		}
		// Runs independently of the navigation above, so in REGISTER or LOGIN mode both can fire
		// for one save.
		val fragmentTag = pendingFragmentTag
		if (fragmentTag != null && fragmentTag == "FRAGMENT_TAG_PLAY_CENTER") {
			d.c1((view as ProfileRegisterFragment).hostActivity as FragmentActivity)
		}
	}

	// Serialize and upload the user image to the core.
	fun uploadUserImage(userImage: File) {
		// The loading dialog is shown before the upload and dismissed by whichever of
		// onImageUploaded, onUserImageError or onUploadError ends the chain.
		val fragment = view as ProfileRegisterFragment
		fragment.showLoading()

		// Once the image is uploaded we must get the new modified user.
		val onImageUploaded: (Unit) -> Unit = { _: Unit ->
			core.getMe({ onImageUploaded(userImage, it) },
				{ onUserImageError(it) })
		}

		// core.uploadUserImage takes the error callback before the success callback. A success
		// triggers getMe so the fragment gets the server's new image URL.
		core.uploadUserImage(userImage, ::onUploadError, onImageUploaded)
	}

	// Pack and serialize the user information to the core.
	fun submitForm(
			email: String?,
			password: String?,
			avatarUri: URL?,
			name: String?,
			lastName: String?,
			dob: Date?,
			gender: User.Gender?,
			visitType: User.VisitType?,
			postalCode: String?,
			phone: String?,
			id: String?,
			mengoUser: Boolean,
			pe: Boolean,
			ae: Boolean,
			oe: Boolean,
			mode: ProfileRegisterFragment.FragmentMode,
			fragmentTag: String?) {
		// The tag is stored before validation, so a rejected submit still replaces it. It is
		// consumed in bindUser.
		pendingFragmentTag = fragmentTag
		// Stays true when the configuration has no registerFormFields, so every field is then
		// accepted.
		var valid = true

		// Each field check below is a let that returns false after setting an error and true after
		// clearing it. An absent entry defaults to true through the elvis operator. Every check
		// runs whatever the earlier ones returned, so all errors appear in one pass.
		appConfig!!.let {
			it.modules.registerFormFields?.let { field ->
				val nameValid = field.registerName?.let { nameField ->
					if (nameField.mandatory && nameField.visible) {
						// Name and last name are checked after trimming against a minimum length
						// from resources. With a minimum of 2, " a " trims to "a", has length 1
						// and fails.
						if (name == null) {
							val fragmentName = (view as ProfileRegisterFragment)
							fragmentName.setFieldError(fragmentName.nameEdit, fragmentName.getString(R.string.profile_edit_name_error))
							return@let false
						} else if (name.trim().length < view.context.resources.getInteger(R.integer.register_name_min_length)) {
							val fragmentName = (view as ProfileRegisterFragment)
							fragmentName.setFieldError(fragmentName.nameEdit, fragmentName.getString(R.string.profile_edit_name_error))
							return@let false
						} else {
							(view as ProfileRegisterFragment).nameEdit.error = null
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).nameEdit.error = null
						return@let true
					}
				} ?: true
				val lastNameValid = field.registerLastName?.let { lastname ->
					if (lastname.mandatory && lastname.visible) {
						if (lastName == null) {
							val fragmentName = (view as ProfileRegisterFragment)
							fragmentName.setFieldError(fragmentName.lastNameEdit, fragmentName.getString(R.string.profile_edit_last_name_error))
							return@let false
						} else if (lastName.trim().length < view.context.resources.getInteger(R.integer.register_name_min_length)) {
							val fragmentName = (view as ProfileRegisterFragment)
							fragmentName.setFieldError(fragmentName.lastNameEdit,
								fragmentName.getString(R.string.profile_edit_last_name_error))
							return@let false
						} else {
							(view as ProfileRegisterFragment).lastNameEdit.error = null
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).lastNameEdit.error = null
						return@let true
					}
				} ?: true
				val nameAndSurname = nameValid and lastNameValid

				val birthDateValid = field.registerBirthDate?.let { birthDate ->
					if (birthDate.mandatory && birthDate.visible) {
						if (dob == null) {
							val fragmentDob = (view as ProfileRegisterFragment)
							fragmentDob.datePicker.error = fragmentDob.getString(R.string.profile_edit_no_date_of_birth_error)
							return@let false
						} else {
							(view as ProfileRegisterFragment).datePicker.error = null
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).datePicker.error = null
						return@let true
					}
				} ?: true
				val nameAndSurnameAndBirthdate = nameAndSurname and birthDateValid

				val genderValid = field.registerGender?.let { genderField ->
					if (genderField.mandatory && genderField.visible) {
						// Gender, and below it visit type, are enforced only in REGISTER mode. In
						// any other mode their errors are cleared and the check passes even when
						// the entry is mandatory.
						if (mode != ProfileRegisterFragment.FragmentMode.REGISTER) {
							(view as ProfileRegisterFragment).clearGenderError()
							return@let true
						}
						if (gender == null) {
							val fragmentGender = (view as ProfileRegisterFragment)
							fragmentGender.setFieldError(fragmentGender.genderView, fragmentGender.getString(R.string.profile_edit_gender_error))
							return@let false
						} else {
							(view as ProfileRegisterFragment).clearGenderError()
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).clearGenderError()
						return@let true
					}
				} ?: true
				val nameAndSurnameAndBirthDateAndGender = nameAndSurnameAndBirthdate and genderValid

				val visitTypeValid = field.registerVisitType?.let { visitTypeField ->
					if (visitTypeField.mandatory && visitTypeField.visible) {
						if (mode != ProfileRegisterFragment.FragmentMode.REGISTER) {
							(view as ProfileRegisterFragment).clearVisitTypeError()
							return@let true
						}
						if (visitType == null) {
							val fragmentVisitType = (view as ProfileRegisterFragment)
							fragmentVisitType.setFieldError(fragmentVisitType.relationshipView, fragmentVisitType.getString(R.string.profile_edit_relationship_status_error))
							return@let false
						} else {
							(view as ProfileRegisterFragment).clearVisitTypeError()
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).clearVisitTypeError()
						return@let true
					}
				} ?: true
				val nameAndSurnameAndBirthDateAndGenderAndVisitType = nameAndSurnameAndBirthDateAndGender and visitTypeValid

				val zipCodeValid = field.registerZipCode?.let { zipCodeField ->
					if (zipCodeField.mandatory && zipCodeField.visible) {
						// validZip stays false unless a length matches. A null postal code
						// therefore fails the check without setting any error.
						var validZip = false
						var acceptedPostalCodeLength = ""
						// The accepted lengths come from an integer array resource. The trimmed
						// code must equal one of them exactly.
						val postalCodeLength = view.context.resources.getIntArray(R.array.postal_code_length)
						postalCode?.let {
							for (acceptedLength in postalCodeLength) {
								if (it.trim().length == acceptedLength) {
									validZip = true
									break
								}
								// Lengths are appended only while no match has been found, so on
								// failure the message lists every accepted length followed by a
								// space. With [5, 4] and "123", the result is "5 4 ".
								acceptedPostalCodeLength = "$acceptedPostalCodeLength$acceptedLength "
							}

							if (!validZip) {
								// The field is mandatory and it is set, but the number of characters is
								// still invalid.
								val fragmentPostalCode = (view as ProfileRegisterFragment)
								fragmentPostalCode.setFieldError(fragmentPostalCode.emailEdit,
									fragmentPostalCode.getString(R.string.profile_edit_zip_code_error, acceptedPostalCodeLength))
							}
						}
						return@let validZip
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).emailEdit.error = null
						return@let true
					}
				} ?: true
				val nameAndSurnameAndBirthDateAndGenderAndVisitTypeAndZipCode = nameAndSurnameAndBirthDateAndGenderAndVisitType and zipCodeValid

				val phoneValid = field.registerPhone?.let { phoneField ->
					if (phoneField.mandatory && phoneField.visible) {
						// TextUtils.isEmpty returns true for null, so the !! is reached only with
						// a non-null phone. The phone is not trimmed, so "12" fails and "123"
						// passes.
						if (TextUtils.isEmpty(phone) || phone!!.length < 3) {
							val fragmentPhone = (view as ProfileRegisterFragment)
							fragmentPhone.setFieldError(fragmentPhone.dniEdit, fragmentPhone.getString(R.string.profile_edit_phone_number_error))
							return@let false
						} else {
							(view as ProfileRegisterFragment).dniEdit.error = null
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).dniEdit.error = null
						return@let true
					}
				} ?: true
				val nameAndSurnameAndBirthDateAndGenderAndVisitTypeAndZipCodeAndPhone = nameAndSurnameAndBirthDateAndGenderAndVisitTypeAndZipCode and phoneValid

				val idValid = field.registerVatNumber?.let { idField ->
					if (idField.mandatory && idField.visible) {
						// The id only has to be non-empty. It is not trimmed, so a string of
						// spaces passes.
						if (TextUtils.isEmpty(id)) {
							val fragmentId = (view as ProfileRegisterFragment)
							fragmentId.setFieldError(fragmentId.phoneEdit, fragmentId.getString(R.string.profile_edit_id_error))
							return@let false
						} else {
							(view as ProfileRegisterFragment).phoneEdit.error = null
							return@let true
						}
					} else {
						// Clear the field if it is not visible or mandatory.
						(view as ProfileRegisterFragment).phoneEdit.error = null
						return@let true
					}
				} ?: true
				val nameAndSurnameAndBirthDateAndGenderAndVisitTypeAndZipCodeAndPhoneAndId = nameAndSurnameAndBirthDateAndGenderAndVisitTypeAndZipCodeAndPhone and idValid
				valid = nameAndSurnameAndBirthDateAndGenderAndVisitTypeAndZipCodeAndPhoneAndId
			}
		}
		if (!valid) return // Checks not passed.

		// Declining the privacy policies stops here, after field validation but before
		// showLoading or any network call.
		if (!pe) {
			DialogHelper.showInfoWithTitle((view as ProfileRegisterFragment).context, R.string.error_dialog_title, R.string.login_privacy_policies_not_accepted)
			return
		}
		(view as ProfileRegisterFragment).showLoading()
		// A REGISTER submit from a user whose mengoUser flag is false creates the account first.
		// email and password must then be non-null, or the !! throws.
		if (mode == ProfileRegisterFragment.FragmentMode.REGISTER && !mengoUser) {
			this.firstName = name
			this.lastName = lastName
			this.idNumber = id
			this.imageUrl = avatarUri
			this.birthDate = dob
			this.gender = gender
			this.visitType = visitType
			this.zipCode = postalCode
			this.phoneNumber = phone
			// After a successful registration, saveUser fetches the new user and saves the form
			// values onto it. A failure goes to onSaveUserError.
			core.register(email!!, password!!,
				{ unit -> saveUser(mode, avatarUri, name, lastName, id, dob, gender, visitType, postalCode, phone, ae, oe, unit) },
				::onSaveUserError)
		} else {
			// Every other case edits the held user in place. The pe flag is not copied; ae goes to
			// email communications and oe to both location consents.
			user.imageUrl = avatarUri?.toString()
			user.name = name
			user.lastName = lastName
			user.birthDate = DateHelper.formatDate(dob)
			user.gender = gender
			user.typeOfVisit = visitType
			user.zipCode = postalCode
			user.eula = true
			// acceptedGdpr is set to true only on this path. applyUser's register path leaves it
			// as fetched.
			user.acceptedGdpr = true
			user.phoneNumber = phone
			user.vatNumber = id
			user.acceptedEmailCommunications = ae
			user.acceptedLocationForOffers = oe
			user.acceptedLocationForAnalysis = oe
			// Success binds this.user, the same instance just edited, and ignores the saveMe
			// result.
			core.saveMe(user, { bindUser(this.user) }, { onNotFoundError(it) })
		}
	}
}
