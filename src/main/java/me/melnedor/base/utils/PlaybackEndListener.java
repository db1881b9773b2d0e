package me.melnedor.base.utils;

/**
 * Listener that checks if the playback has reached the end and calls "onPlaybackEnded" callback
 * method.
 */
public abstract class PlaybackEndListener implements com.google.android.exoplayer2.n.a_2 {

    /**
     * Called each time d reports state 4, regardless of playWhenReady.
     */
    public abstract void onPlaybackEnded();

    /**
     * Every callback other than d is empty.
     */
    @Override
    public void h(com.google.android.exoplayer2.source.m trackGroups,
            com.google.android.exoplayer2.trackselection.g trackSelections) {

    }

    @Override
    public void d(boolean playWhenReady, int playbackState) {
        // 4 is the ended playback state
        if (playbackState == 4) {
            this.onPlaybackEnded();
        }
    }

    @Override
    public void e(final int repeatMode) {
    }

    @Override
    public void b(boolean isLoading) {

    }

    @Override
    public void i(com.google.android.exoplayer2.m error) {

    }

    @Override
    public void g() {

    }

    @Override
    public void j(com.google.android.exoplayer2.s timeline, Object manifest) {
    }
}
