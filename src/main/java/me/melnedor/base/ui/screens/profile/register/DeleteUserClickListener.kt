package me.melnedor.base.ui.screens.profile.register

import com.zenrezo.core.CoreWrapper
import me.melnedor.base.utils.DialogHelper

class DeleteUserClickListener(val fragment: ProfileRegisterFragment) : DialogHelper.DialogClickListener {

    /**
     * Deletes the account after the confirm dialog. Success logs out and ends in the presenter's
     * onDeleteAccountSuccess; a failure arrives in onDeleteAccountFailure.
     */
    override fun onClick() {
        DialogHelper.dismissConfirmDialog()
        val presenter = fragment.presenter!!
        (presenter.view as ProfileRegisterFragment).showLoading()
        val coreWrapper: CoreWrapper = presenter.core
        val callback: (Unit) -> Unit = { presenter.deleteAccount(it) }
        val errorCallback: (Throwable) -> Unit = { presenter.onDeleteAccountFailure(it) }
        coreWrapper.deleteUser(callback, errorCallback)
    }
}
