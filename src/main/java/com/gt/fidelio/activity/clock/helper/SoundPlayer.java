package com.gt.fidelio.activity.clock.helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.gt.fidelio.util.Log;

/**
 * A wrapper around Android's MediaPlayer class, for looping sounds from
 * resources or from files on the card.
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer player;

    /**
     * Looping means completion is not expected during normal playback.
     */
    private void newPlayer() {
        player = new MediaPlayer();
        player.setLooping(true);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    /**
     * Stop and release are tried separately, so a stop that throws in a bad state still lets
     * release run.
     */
    private void killPlayer() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                this.player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions from setDataSource or prepare propagate, so SoundHelper can fall back to a
     * built-in sound.
     */
    public void playSoundOnCard(String path) throws Exception {
        killPlayer();
        newPlayer();
        player.setDataSource(path);
        player.prepare();
        player.start();
		
		Log.i("SoundPlayer", " play sound on card path >>>> " + path);
	}

	/**
     * Plays the specified sound locally via an Android resource id.
     * @param context
     *            The context.
     * @param resid
     *            The resource id.
     */
    public void playSoundLocally(Context context, int resid) {
        killPlayer();
        try {
            // create returns an already prepared player, so no prepare call is needed. A null
            // result fails on the next line and is caught here.
            player = MediaPlayer.create(context, resid);
            player.setLooping(true);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the sound currently playing.
     */
    public void stopSound() {
        killPlayer();
    }

    /**
     * Occurs when the sound has finished playing.
     * @param player
     *            Player that raised the event.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        killPlayer();
    }

    /**
     * Occurs when an error has been encountered while playing a sound.
     * @param player
     *            Player that raised the event.
     * @param arg1
     *            Arg 1.
     * @param arg2
     *            Arg 2.
     */
    @Override
    public boolean onError(MediaPlayer player, int arg1, int arg2) {
        // Returning false makes MediaPlayer also call onCompletion, which releases again.
        killPlayer();
        return false;
    }
}
