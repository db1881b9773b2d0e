/*
 * Builds and launches a share chooser for a proposal once its image file is ready. When a file
 * exists, it is exposed through the app's FileProvider so the receiving app can read it. The text
 * comes from the HTML share text given at construction, and the title and subject come from the
 * binder's proposal name. Without a usable file the share is text only, and if the chooser cannot
 * start, the error is logged and shown as a toast.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.zenrezo.core.data.utils.image.ImageDownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ShareProposalCallback implements ImageDownloadCallback {

    public final ProposalDetailBinder presenter;
    public final String shareText;

    public ShareProposalCallback(final ProposalDetailBinder proposalDetailBinder, final String shareText) {
        this.presenter = proposalDetailBinder;
        this.shareText = shareText;
    }

    @Override
    public void onImageReady(final File file) {

        final Context context = this.presenter.context;
        // FileProvider requires this authority, the package name plus ".provider", to match a
        // provider the app declares; the branches below compute the same value inline.
        final String fileAuthority = ActivaPlayer.appContext.getPackageName() + ".provider";
        Uri imageUri = null;
        // On Huawei devices getUriForFile is wrapped because it may throw IllegalArgumentException
        // for the downloaded path; on other devices it is called directly.
        if ("Huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                if ((file != null) && file.exists()) {
                    imageUri = FileProvider.getUriForFile(ActivaPlayer.appContext, ActivaPlayer.appContext.getPackageName() + ".provider", file);
                }
            } catch (IllegalArgumentException exception) {
                // The provider may reject the original path; fall back to a file in the cache directory
                final File publicDirectory = new File(context.getCacheDir(), "Huawei");
                // file is non-null here, because getUriForFile runs only inside the null and
                // exists check above.
                final File outputFile = new File(publicDirectory, file.getName());
                try {
                    new FileInputStream(file);
                    new FileOutputStream(outputFile);
                    imageUri = FileProvider.getUriForFile(context, fileAuthority, outputFile);
                } catch (final IOException e) {
                    // An I/O failure is rethrown as an unchecked exception, so onImageReady ends
                    // without opening the chooser.
                    throw new IllegalArgumentException( //
                            "Huawei devices are unsupported for Android N", e);
                }
            }
        } else {
            // A null or nonexistent file leaves imageUri null, which makes the share text only.
            if ((file != null) && file.exists()) {
                imageUri = FileProvider.getUriForFile(ActivaPlayer.appContext, ActivaPlayer.appContext.getPackageName() + ".provider", file);
            }
        }

        final String name = this.presenter.proposal.getName();
        final PromotionDetailFragment fragment = (PromotionDetailFragment) this.presenter.view;
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TITLE", name);
        intent.putExtra("android.intent.extra.SUBJECT", name);
        // The share text is parsed as HTML and flattened to plain text before it is sent.
        intent.putExtra("android.intent.extra.TEXT", HtmlCompat.fromHtml(shareText, 63).toString());
        intent.setType("text/plain");
        // An image URI switches the MIME type to image/jpeg and attaches the stream; the earlier
        // text/plain is only the default.
        if (imageUri != null) {
            intent.setType("image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", imageUri);
        } else {
            intent.setType("text/plain");
        }
        try {
            // Any exception from starting the chooser is logged and shown as an unknown-error
            // toast instead of propagating.
            fragment.startActivity(Intent.createChooser(intent, fragment.getResources().getText(R.string.view_proposal_share_to)));
        } catch (Exception e) {
            Log.e("Share Proposal", "Error sharing proposal: ", e);
            Toast.makeText(fragment.getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
        }
    }
}
