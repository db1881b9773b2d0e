/*
 * Turns the child registration screen into a working form: it looks up the layout's views, stores
 * them in the fragment's fields, attaches click handlers and sets typefaces. Control follows the
 * fragment lifecycle: onCreate registers this object with its own viewNotifier, onCreateView
 * inflates and keeps the root view, and onViewCreated fires the notifier, which calls
 * onViewChanged to do the binding. View lookups go through internalFindViewById against the stored
 * root, so they only work between onCreateView and onDestroyView. The submit handler validates the
 * entered fields and, when all pass, builds a Child and hands it to the presenter's core wrapper.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrezo.core.domain.poko.user.Child

import java.util.HashMap

import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.utils.DatePickerFragment
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The builder creates this subclass rather than the plain fragment, so every instance built
 * through newBuilder gets the binding below.
 */
class ChildRegisterFragmentInjector : ChildRegisterInjectableFragment(), HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window it is null, which
     * makes every lookup return null.
     */
    var rootView: android.view.View? = null

    /**
     * Each instance owns its notifier, so the listener registered in onCreate fires only for this
     * fragment's view.
     */
    val viewNotifier = OnViewChangedNotifier()

    init {
        HashMap<Class<*>, Any>()
    }

    override fun <T : android.view.View> internalFindViewById(id: Int): T? {
        // The cast is unchecked: a view of the wrong type for the target field only fails when
        // that field is used.
        return if (rootView == null) null else rootView!!.findViewById(id) as T?
    }

    /**
     * Reached from viewNotifier.notifyViewChanged in onViewCreated, so rootView is already set
     * when these lookups run.
     */
    override fun onViewChanged(hasViews: HasViews) {
                    nameEditText = hasViews.internalFindViewById(R.id.childRegisterName)
            
                    surnameEditText = hasViews.internalFindViewById(R.id.childRegisterLastName)
            
                    documentEditText = hasViews.internalFindViewById(R.id.childRegisterAdditionalInfo)
            
                    ageText = hasViews.internalFindViewById(R.id.tvName)
            
                    nationalityText = hasViews.internalFindViewById(R.id.tvLastName)
            
                    cityText = hasViews.internalFindViewById(R.id.tvDateBirth)
            
                    phoneText = hasViews.internalFindViewById(R.id.tvGender)
            
                    countryText = hasViews.internalFindViewById(R.id.tvKinship)
            
                    languageText = hasViews.internalFindViewById(R.id.tvAdditionalInfo)
            
                    titleText = hasViews.internalFindViewById(R.id.childRegisterTitle)
            
                    genderText = hasViews.internalFindViewById(R.id.childRegisterGender)
            
                    birthDateText = hasViews.internalFindViewById(R.id.childRegisterDateOfBirth)
            
                    kinshipText = hasViews.internalFindViewById(R.id.childRegisterKinship)
            
                    birthPlaceText = hasViews.internalFindViewById(R.id.childRegisterButton)
            
                    notesText = hasViews.internalFindViewById(R.id.childRegisterCancel)
            
        // Each listener is guarded against a missing view, unlike the typeface block at the end,
        // which uses !! and throws if any of the fifteen views is absent from the layout.
        if (birthDateText != null) {
            birthDateText!!.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    val fragment = this@ChildRegisterFragmentInjector
                    var picker = DatePickerFragment()
                    // When no date has been chosen yet, the picker opens without arguments.
                    val calendar = fragment.selectedDate
                    if (calendar == null) {
                        picker = DatePickerFragment()
                    } else {
                        // Preselects the date already chosen
                        val bundle = Bundle()
                        // The chosen date travels as epoch milliseconds under this key in the
                        // picker's arguments.
                        bundle.putLong("me.melnedor.base.PICKER_DATE", calendar.timeInMillis)
                        picker.arguments = bundle
                    }
                    // The fragment itself is the picker's listener; showing through
                    // childFragmentManager ties the dialog to this fragment, and the tag names it
                    // within that manager.
                    picker.listener = fragment
                    picker.show(fragment.childFragmentManager, "me.melnedor.base.fragments.DatePickerFragment")
                }
            })
        }
        if (genderText != null) {
            genderText!!.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    val fragment = this@ChildRegisterFragmentInjector
                    // pickerMode is set before the dialog opens, so while the user chooses it
                    // names the list on screen, gender here and kinship below.
                    fragment.pickerMode = ChildRegisterFragment.OptionChildRegisterPickerMode.EDITGENRE
                    // Option order matters: index 0 is boy and 1 is girl, the same indices the
                    // submit handler maps to MALE and FEMALE.
                    val options = arrayOf(
                        fragment.resources.getString(R.string.child_gender_boy),
                        fragment.resources.getString(R.string.child_gender_girl)
                    )
                    DialogHelper.showOptionsDialog(fragment.context, fragment.resources.getString(R.string.child_register_view_select_gender), options)
                }
            })
        }
        if (kinshipText != null) {
            kinshipText!!.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    val fragment = this@ChildRegisterFragmentInjector
                    fragment.pickerMode = ChildRegisterFragment.OptionChildRegisterPickerMode.EDITKINSHIP
                    // Indices 0 to 3 here line up with CHILD, NIBLING, GRANDCHILD and OTHER in the
                    // submit handler; reordering this array without that mapping would store the
                    // wrong kinship.
                    val options = arrayOf(
                        fragment.resources.getString(R.string.child_kinship_child),
                        fragment.resources.getString(R.string.child_kinship_nibling),
                        fragment.resources.getString(R.string.child_kinship_grandchild),
                        fragment.resources.getString(R.string.child_kinship_other)
                    )
                    DialogHelper.showOptionsDialog(fragment.context, fragment.resources.getString(R.string.child_register_view_select_kinship), options)
                }
            })
        }
        if (birthPlaceText != null) {
            birthPlaceText!!.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    // Submit handler on the view with id childRegisterButton. It reads inputs from
                    // this fragment but writes errors to the presenter's view, cast to
                    // ChildRegisterFragment, which throws if the presenter holds another view
                    // type. Resetting errorFocused first lets this pass move focus to a new first
                    // error.
                    val fragment: ChildRegisterFragment = this@ChildRegisterFragmentInjector
                    fragment.errorFocused = false
                    val name = fragment.nameEditText!!.text.toString()
                    val lastName = fragment.surnameEditText!!.text.toString()
                    val additionalInfo = fragment.documentEditText!!.text.toString()
                    // Throws if no presenter has been attached yet.
                    val presenter = fragment.presenter!!
                    val birthDate = fragment.selectedDate
                    val gender = fragment.selectedGender
                    val kinship = fragment.selectedKinship
                    val screen = presenter.view as ChildRegisterFragment

                    // Every field is checked so that all errors are shown; only the first one gets the focus
                    var valid = true
                    // Any string with at least one character passes, spaces included, since
                    // nothing is trimmed.
                    if (name.isNotEmpty()) {
                        screen.nameEditText!!.error = null
                    } else {
                        screen.showFieldError(screen.nameEditText, screen.getString(R.string.child_register_view_name_error))
                        valid = false
                    }
                    if (lastName.isNotEmpty()) {
                        screen.surnameEditText!!.error = null
                    } else {
                        screen.showFieldError(screen.surnameEditText, screen.getString(R.string.child_register_view_last_name_error))
                        valid = false
                    }
                    // For the picker fields the first failing one also takes focus, tracked by
                    // errorFocused so later failures leave focus where it is.
                    if (birthDate == null) {
                        val field = screen.birthDateText!!
                        field.error = ""
                        if (!screen.errorFocused) {
                            field.requestFocus()
                            screen.errorFocused = true
                        }
                        valid = false
                    } else {
                        screen.birthDateText!!.error = null
                    }
                    // -1 means no choice was made; any other value clears the error.
                    if (gender == -1) {
                        val field = screen.genderText!!
                        field.error = ""
                        if (!screen.errorFocused) {
                            field.requestFocus()
                            screen.errorFocused = true
                        }
                        valid = false
                    } else {
                        screen.genderText!!.error = null
                    }
                    if (kinship == -1) {
                        val field = screen.kinshipText!!
                        field.error = ""
                        if (!screen.errorFocused) {
                            field.requestFocus()
                            screen.errorFocused = true
                        }
                        valid = false
                    } else {
                        screen.kinshipText!!.error = null
                    }

                    // Nothing is sent unless all five checks passed; additional info is optional
                    // and goes through even when empty.
                    if (valid) {
                        me.melnedor.base.ui.screens.main.AppTypefaces.hideKeyboard(screen.view)
                        // Worked example: gender 1 and kinship 2 give FEMALE and GRANDCHILD; any
                        // index outside the mapped ranges becomes null.
                        val childGender = when (gender) {
                            0 -> Child.Gender.MALE
                            1 -> Child.Gender.FEMALE
                            else -> null
                        }
                        val childKinship = when (kinship) {
                            0 -> Child.Kinship.CHILD
                            1 -> Child.Kinship.NIBLING
                            2 -> Child.Kinship.GRANDCHILD
                            3 -> Child.Kinship.OTHER
                            else -> null
                        }
                        // birthDate is non-null here, because a null date set valid to false
                        // above.
                        val child = Child(name, lastName, birthDate, childKinship, childGender, additionalInfo)
                        // Results come back through the two callbacks, which forward success and
                        // failure to the presenter; this handler does nothing more after starting
                        // the call.
                        presenter.coreWrapper.registerNewChild(
                            child,
                            { result: Unit -> presenter.onRegisterSuccess(result) },
                            { error: Throwable -> presenter.onRegisterError(error) }
                        )
                    }
                }
            })
        }
        if (notesText != null) {
            notesText!!.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    // The view bound to childRegisterCancel passes the hosting activity to this
                    // call; requireActivity throws if the fragment is not attached.
                    dagger.hilt.android.internal.d.o0(this@ChildRegisterFragmentInjector.requireActivity())
                }
            })
        }
        // Inputs, labels and buttons get different typefaces from AppTypefaces; every view here is
        // dereferenced with !!.
        nameEditText!!.setTypeface(AppTypefaces.inputTypeface)
        surnameEditText!!.setTypeface(AppTypefaces.inputTypeface)
        documentEditText!!.setTypeface(AppTypefaces.inputTypeface)
        ageText!!.setTypeface(AppTypefaces.labelTypeface)
        nationalityText!!.setTypeface(AppTypefaces.labelTypeface)
        cityText!!.setTypeface(AppTypefaces.labelTypeface)
        phoneText!!.setTypeface(AppTypefaces.labelTypeface)
        countryText!!.setTypeface(AppTypefaces.labelTypeface)
        languageText!!.setTypeface(AppTypefaces.labelTypeface)
        titleText!!.setTypeface(AppTypefaces.labelTypeface)
        genderText!!.setTypeface(AppTypefaces.inputTypeface)
        birthDateText!!.setTypeface(AppTypefaces.inputTypeface)
        kinshipText!!.setTypeface(AppTypefaces.inputTypeface)
        birthPlaceText!!.setTypeface(AppTypefaces.buttonTypeface)
        notesText!!.setTypeface(AppTypefaces.buttonTypeface)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // super.onCreate runs with this fragment's notifier installed as the current one, so the
        // listener registered just before lands in viewNotifier; the previous notifier is put back
        // afterwards so other code keeps its own.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        // A view from super takes precedence; only when it returns null is child_register_dialog
        // inflated, with attachToRoot false since the fragment manager adds the view to the
        // container itself.
        var view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null) {
            view = inflater.inflate(R.layout.child_register_dialog, container, false)
        }
        rootView = view
        return rootView
    }

    override fun onDestroyView() {
        // Dropping every view reference once the view is destroyed keeps the fragment from holding
        // the old hierarchy; a later onCreateView and onViewCreated bind fresh views.
        super.onDestroyView()
        rootView = null
        nameEditText = null
        surnameEditText = null
        documentEditText = null
        ageText = null
        nationalityText = null
        cityText = null
        phoneText = null
        countryText = null
        languageText = null
        titleText = null
        genderText = null
        birthDateText = null
        kinshipText = null
        birthPlaceText = null
        notesText = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come after super.onViewCreated and after onCreateView, since onViewChanged reads
        // the rootView set there.
        viewNotifier.notifyViewChanged(this)
    }

    open class ChildRegisterFragmentBuilder : FragmentBuilder<ChildRegisterFragmentInjector.ChildRegisterFragmentBuilder, ChildRegisterFragment>() {

        override fun build(): ChildRegisterFragment {
            val fragment = ChildRegisterFragmentInjector()
            // args is the builder's accumulated bundle, handed over as the fragment's arguments.
            fragment.arguments = args
            return fragment
        }
    }

    companion object {

        /**
         * Entry point for creating the screen; build returns an instance of this binding subclass
         * typed as ChildRegisterFragment.
         */
        @JvmStatic
        fun newBuilder(): ChildRegisterFragmentInjector.ChildRegisterFragmentBuilder {
            return ChildRegisterFragmentBuilder()
        }
    }
}
