package me.melnedor.base.utils;

/**
 * Listener that checks if the playback has reached the end and calls "onPlaybackEnded" callback
 * method.
 */
public abstract class PlaybackEndListener implements com.google.android.exoplayer2.Player.Listener {

    /**
     * Called each time onPlayerStateChanged reports state 4, regardless of playWhenReady.
     */
    public abstract void onPlaybackEnded();

    /**
     * Every callback other than onPlayerStateChanged is empty.
     */
    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 4 is the ended playback state
        if (playbackState == 4) {
            this.onPlaybackEnded();
        }
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
    }
}
