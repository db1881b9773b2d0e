/*
 * Syncs the user's consent settings and then finishes onboarding. prepareUser copies three stored
 * consent flags, read through AppTypefaces with the host context, into the User and saves it. On
 * both success and failure of that save, loadPermissions requests the profile, the app
 * configuration and the catalog. The catalog's success handler dismisses the loading dialog and
 * calls completeOnboarding. The view is cast to PermissionsFragment.PermissionsPagerAdapter
 * wherever it is used.
 */
package me.melnedor.base.ui.screens.profile.permissions

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.User
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.utils.DialogHelper

class PermissionsPresenter(
    @JvmField var view: PermissionsPageCallback?,
    @JvmField var coreWrapper: CoreWrapper
) {

    fun loadPermissions() {
        coreWrapper.getMe(UserCallback.INSTANCE)
        coreWrapper.getAppConfiguration(AppConfigCallback.INSTANCE)
        // Only the catalog request reports back here; its error callback is null.
        coreWrapper.getCatalog(this::onSuccess, null)
    }

    fun onSuccess(result: Unit) {
        DialogHelper.dismissLoadingDialog()
        (view as PermissionsFragment.PermissionsPagerAdapter).completeOnboarding()
    }

    fun prepareUser(user: User) {
        user.acceptedEmailCommunications = AppTypefaces.isEmailCommunicationsAccepted(
            (view as PermissionsFragment.PermissionsPagerAdapter).requireHostContext()
        )
        user.acceptedLocationForOffers = AppTypefaces.isLocationForOffersAccepted(
            (view as PermissionsFragment.PermissionsPagerAdapter).requireHostContext()
        )
        user.acceptedLocationForAnalysis = AppTypefaces.isLocationForAnalysisAccepted(
            (view as PermissionsFragment.PermissionsPagerAdapter).requireHostContext()
        )
        saveUser(user)
    }

    fun saveUser(user: User) {
        coreWrapper.saveMe(user, { loadPermissions() }, { e ->
            e.localizedMessage
            loadPermissions()
        })
    }
}
