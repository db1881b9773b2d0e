/*
 * Permission callback that starts the EmotionsARCamera activity for the current user once
 * permission is accepted. It passes four extras: the photo-collection key from resources, the
 * device locale, an unlocked-collection flag and the user's email. A rejection does nothing.
 */
package me.melnedor.base.ui.navigator;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import com.crossbowandhills.sdk.EmotionsARCamera;
import com.zenrezo.core.domain.poko.User;

import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class EmotionsCameraLauncher implements PermissionHelper.ActionCallback {
    public final User user;
    public final FragmentActivity activity;

    public EmotionsCameraLauncher(User user, FragmentActivity activity) {
        this.user = user;
        this.activity = activity;
    }

    @Override
    public void onAccepted() {
        // With a null user, an accepted permission is ignored and no activity starts.
        if (user != null) {
            Configuration config = activity.getApplicationContext().getResources().getConfiguration();
            Intent intent = new Intent(activity.getApplicationContext(), EmotionsARCamera.class);
            // Required because the activity is started from the application context rather than
            // from an Activity; Android refuses such a start without the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_PHOTO_COLLECTION",
                    activity.getApplicationContext().getResources().getString(R.string.emotions_key));
            intent.putExtra("EXTRA_LOCALE_LANGUAGE", config.locale);
            intent.putExtra("EXTRA_LOCKED_COLLECTION", false);
            intent.putExtra("EXTRA_USER_IDENTIFIER", user.getEmail());
            activity.getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onRejected() {
        // Nothing to do here
    }
}
