package me.melnedor.base.ui.screens.profile.register

import com.zenrezo.core.CoreWrapper
import me.melnedor.base.utils.DialogHelper

class DeleteUserClickListener(val fragment: ProfileRegisterFragment) : DialogHelper.DialogClickListener {

    /**
     * Routes the core wrapper's general listeners to the presenter before deleting. The outcome
     * arrives in onUserDeleted or onDeleteUserError.
     */
    override fun onClick() {
        DialogHelper.dismissDialog()
        val presenter = fragment.presenter!!
        (presenter.view as ProfileRegisterFragment).showLoading()
        presenter.coreWrapper.setSuccessListener { presenter.onSuccess(it) }
        presenter.coreWrapper.setErrorListener { presenter.onError(it) }
        val coreWrapper: CoreWrapper = presenter.coreWrapper
        val callback: (Unit) -> Unit = { presenter.onUserDeleted(it) }
        val errorCallback: (Throwable) -> Unit = { presenter.onDeleteUserError(it) }
        coreWrapper.deleteUser(callback, errorCallback)
    }
}
