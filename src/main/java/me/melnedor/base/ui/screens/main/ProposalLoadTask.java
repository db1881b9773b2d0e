/*
 * Runnable that shows a loading dialog, asks the activity's core wrapper for a proposal by its
 * numeric id, and dismisses the dialog on success or failure. The id is kept as a string and
 * parsed with Long.parseLong both before the request and again in the success callback, so a
 * non-numeric value throws NumberFormatException in run().
 */
package me.melnedor.base.ui.screens.main;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import dagger.hilt.android.internal.d;

import kotlin.Unit;

import me.melnedor.base.utils.DialogHelper;

public class ProposalLoadTask implements Runnable {

    public final MainActivity activity;
    public final String openProposal;

    public ProposalLoadTask(MainActivity activity, String openProposal) {
        this.activity = activity;
        this.openProposal = openProposal;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingDialog(activity);
        activity.coreWrapper.getProposalById(Long.parseLong(openProposal),
                proposal -> onProposalLoaded(openProposal, proposal),
                this::onLoadFailed
        );
    }

    /**
     * The loaded Proposal itself is never read; only the id string is passed on, parsed a second
     * time.
     */
    public Unit onProposalLoaded(String openProposal, Proposal proposal) {
        DialogHelper.dismissLoadingDialog();
        MainActivity.asActivity(activity);
        d.f1((AppCompatActivity) activity, Long.parseLong(openProposal), true);
        return Unit.INSTANCE;
    }

    public Unit onLoadFailed(Throwable throwable) {
        // Records the failure message under a Crashlytics custom key before closing the dialog;
        // getMessage() can be null.
        FirebaseCrashlytics.getInstance().setCustomKey("ProposalNotFoundAfterReloadCatalog", throwable.getMessage());
        DialogHelper.dismissLoadingDialog();
        return Unit.INSTANCE;
    }

}
