package me.melnedor.base.ui.screens.promotions;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.zenrezo.core.data.utils.image.ImageFileCallback;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.io.File;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Class for sharing proposal information
 * The methods must be implemented as defined in the {@link ImageFileCallback} interface
 *
 * @see Proposal
 * @see PromotionsPresenter
 * @see ImageFileCallback
 */
public class ShareProposalCallback implements ImageFileCallback {

	public final Proposal proposal;
	public final PromotionsPresenter presenter;
	public final String text;

	public ShareProposalCallback(PromotionsPresenter presenter, Proposal proposal, String text) {
		this.presenter = presenter;
		this.proposal = proposal;
		this.text = text;
	}

	/**
	 * Shares proposal information as a text message or photo (if available).
	 * Shows an error toast if the share chooser cannot be started.
	 * 
	 * @param file The file containing the photographic promotion image or null if it is not available
	 * 
	 * @see PromotionsView
	 */
	@Override
	public void shareProposal(File file) {
		Uri uri = null;
		// A missing or nonexistent file falls back to a text-only share.
		if (file != null && file.exists()) {
			// The authority must match a FileProvider declared as package name plus ".provider".
			// The file must also lie under that provider's configured paths, otherwise
			// getUriForFile throws.
			uri = FileProvider.getUriForFile(ActivaPlayer.appContext, ActivaPlayer.appContext.getPackageName() + ".provider", file);
		}
		// The presenter's view must be a PromotionsFragment, otherwise this cast throws
		// ClassCastException.
		PromotionsFragment fragment = (PromotionsFragment) presenter.view;
		String name = proposal.getName();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TITLE, name);
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(text, 63).toString());
		if (uri != null) {
			// The JPEG type and the stream extra are set only when a URI exists. Otherwise the
			// intent is plain text.
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		} else {
			intent.setType("text/plain");
		}
		// Any failure to start the chooser is logged and shown as a short toast instead of
		// crashing.
		try {
			fragment.startActivity(Intent.createChooser(intent, fragment.getResources().getText(R.string.view_proposal_share_to)));
		} catch (Exception e) {
			Log.e("Share Proposal", "Error sharing proposal: ", e);
			Toast.makeText(fragment.getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}
}
