/*
 * Turns each push message into a notification that opens MainActivity_, then records a receipt
 * feedback with the push id. It also keeps the push token in step with the user record. onNewToken
 * stores the token locally, then fetches the user through core and saves it with the token. Only a
 * successful save marks the subscriber id as synced. The superclass injects core in onCreate,
 * before either callback runs.
 */
package me.melnedor.base.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.User;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import kotlin.Unit;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.ui.screens.main.MainActivity_;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class FirebaseMessagingService extends InjectableFirebaseMessagingService {

    @Inject
    public CoreWrapper core;

    /**
     * Receives the user delivered by core.getMe in onNewToken. A failed save runs only the error
     * callback, which leaves the synced flag as it was.
     */
    public Unit registerToken(String token, User user) {
        user.setFirebaseSubscriberId(token);
        core.saveMe(
            user,
            userOut -> {
                AppTypefaces.setSubscriberIdSynced(getApplicationContext(), true);
                return Unit.INSTANCE;
            },
            ex -> Unit.INSTANCE
        );

        return Unit.INSTANCE;
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String message = remoteMessage.getData().get("message");

        remoteMessage.getFrom();
        // Defaults to "0" when the key is missing. Since "0" is not empty, the extra is still
        // attached: a push with only push_id "42" opens MainActivity_ with proposal_id "0".
        String proposalId = "0";
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("proposal_id")) {
            String payload = "Message data payload: " + remoteMessage.getData();
            proposalId = remoteMessage.getData().get("proposal_id");
        }

        String pushId = "0";
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("push_id")) {
            String payload = "Message data payload: " + remoteMessage.getData();
            pushId = remoteMessage.getData().get("push_id");
        }

        Intent intent = new Intent(this, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!proposalId.isEmpty()) {
            intent.putExtra("proposal_id", proposalId);
        }
        if (!pushId.isEmpty()) {
            intent.putExtra("push_id", pushId);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent and
        // overwrite its extras with the latest ids. FLAG_IMMUTABLE meets Android 12's requirement
        // to state mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (remoteMessage.getData() != null) {

            String title = remoteMessage.getData().get("title");
            String msg = remoteMessage.getData().get("message");

            String imageUrl = remoteMessage.getData().get("img_url");
            // A missing img_url leaves imageUri null, so no download is tried.
            Uri imageUri= imageUrl == null ? null : Uri.parse(imageUrl);

            Bitmap bitmap = null;
            // A failure to connect or read is caught and printed. An undecodable body makes
            // decodeStream return null. Either way bitmap stays null, and the notification is
            // posted without a picture.
            try {
                if(imageUri!=null){
                    URL url = new URL(imageUri.toString());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            String channelId = "Default";
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_notification_small)
                            .setContentTitle(title)
                            .setContentText(msg)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

            if(bitmap!=null){
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                mBuilder.setStyle(bigPictureStyle);
                mBuilder.setLargeIcon(bitmap);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26. Creating one whose id already exists keeps the
                // existing channel, so repeating this per message adds nothing.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Default channel",
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 makes each push replace the notification currently shown.
            notificationManager.notify(0 /* ID of notification */, mBuilder.build());
        }

        // Feedback is saved for every message, with pushId "0" when no push_id was sent. The type
        // depends on the foreground state at this moment.
        FeedbackType feedbackType = ActivaPlayer.isAppInForeground(getApplicationContext()) ? FeedbackType.PUSH_RECEIVED_FOREGROUND : FeedbackType.PUSH_RECEIVED_BACKGROUND;
        core.saveFeedback(feedbackType, pushId);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The token is stored locally before the network round trip, so it is kept even if getMe
        // or saveMe fails.
        AppTypefaces.storeFirebaseToken(this, s);

        // registerToken runs only once getMe delivers a user. The error callback does nothing
        // further.
        core.getMe(u -> registerToken(s, u), e -> Unit.INSTANCE);
    }
}
