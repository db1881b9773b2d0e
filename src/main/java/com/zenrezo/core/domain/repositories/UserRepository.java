package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.data.local.poko.user.UserLocal;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.user.Child;
import com.zenrezo.core.domain.poko.user.UserStatus;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * updateContactInfo takes the phone before the email, and updateAddress and updateBirthData also
 * take two Strings each. A swapped pair in any of them still compiles. The birthdate is passed as
 * a String, not a date type. getUser and getCurrentUser both emit Flow<User>. saveUserLocal takes
 * the data-layer UserLocal, not the domain User.
 */
public interface UserRepository {

    /**
     * Logout user
     */
    Object logout(Continuation<? super Flow<Unit>> continuation);

    /**
     * Updates the user's address information.
     */
    Object updateAddress(String address, String addressTown, Continuation<? super Flow<Unit>> continuation);

    /**
     * Updates the user's avatar.
     */
    Object updateAvatar(File updateAvatarFile, Continuation<? super Flow<Unit>> continuation);

    /**
     * Updates the user's birth details.
     */
    Object updateBirthData(String birthplace, String birthdate, Continuation<? super Flow<Unit>> continuation);

    /**
     * Check the DNI is available
     */
    Object checkDniAvailability(String id, Continuation<? super Flow<Unit>> continuation);

    /**
     * Send user verification code on the user's phone.
     */
    Object sendVerificationCode(String phoneNumber, Continuation<? super Flow<Unit>> continuation);


    /**
     * Save the user information on the local storage
     */
    Object saveUserLocal(UserLocal userData, Continuation<? super Flow<Unit>> continuation);

    /**
     * Gets the user data information
     */
    Object getUser(Continuation<? super Flow<User>> continuation);

    /**
     * Updates the user's contact information.
     */
    Object updateContactInfo(String newPhone, String newEmail, Continuation<? super Flow<Unit>> continuation);

    /**
     * Change user password.
     */
    Object changePassword(String newPassword, Continuation<? super Flow<Unit>> continuation);

    /**
     * Gets the current user
     */
    Object getCurrentUser(Continuation<? super Flow<User>> continuation);

    /**
     * Check user login status
     */
    Object isLoggedIn(Continuation<? super Flow<Boolean>> continuation);

    /**
     * Get user children
     */
    Object getUserChildren(Continuation<? super Flow<? extends List<Child>>> continuation);

    /**
     * Saves the given child
     */
    Object saveChild(Child child, Continuation<? super Flow<Unit>> continuation);

    /**
     * Deletes the user
     */
    Object deleteUser(Continuation<? super Flow<Unit>> continuation);

    /**
     * Get the user valid status
     */
    Object getUserStatus(String dni, Continuation<? super Flow<? extends UserStatus>> continuation);
}
