/*
 * Captures the same form values plus a Unit continuation. When invoked with a User, it hands all
 * of them to ProfileRegisterPresenter.applyUser. This lets a callback that delivers a User
 * continue the update with the values captured from the form.
 */
package me.melnedor.base.ui.screens.profile.register;

import com.zenrezo.core.domain.poko.User;

import java.net.URL;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileRegisterUpdateFunction implements Function1 {
    public final ProfileRegisterPresenter viewModel;
    public final ProfileRegisterFragment.FragmentMode mode;
    public final URL avatarUrl;
    public final String name;
    public final String surname;
    public final String email;
    public final Date birthDate;
    public final User.Gender gender;
    public final User.VisitType visitType;
    public final String country;
    public final String city;
    public final boolean acceptedTerms;
    public final boolean subscribed;
    /**
     * Passed to applyUser unchanged, just before the User argument.
     */
    public final Unit continuation;

    public ProfileRegisterUpdateFunction(ProfileRegisterPresenter viewModel,
                                         ProfileRegisterFragment.FragmentMode mode,
                                         URL avatarUrl,
                                         String name,
                                         String surname,
                                         String email,
                                         Date birthDate,
                                         User.Gender gender,
                                         User.VisitType visitType,
                                         String country,
                                         String city,
                                         boolean acceptedTerms,
                                         boolean subscribed,
                                         Unit continuation) {
        // Fields are assigned once and the objects are not copied, so a Date changed later is seen
        // in its changed state.
        this.viewModel = viewModel;
        this.mode = mode;
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.birthDate = birthDate;
        this.gender = gender;
        this.visitType = visitType;
        this.country = country;
        this.city = city;
        this.acceptedTerms = acceptedTerms;
        this.subscribed = subscribed;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object itemsResult) {
        this.viewModel.applyUser(this.mode,
                this.avatarUrl,
                this.name,
                this.surname,
                this.email,
                this.birthDate,
                this.gender,
                this.visitType,
                this.country,
                this.city,
                this.acceptedTerms,
                this.subscribed,
            this.continuation,
            (User) itemsResult);
        // Returns Unit.INSTANCE whatever applyUser produces.
        return Unit.INSTANCE;
    }
}
