/*
 * Shows a connection status row: an icon whose image level marks the state, a title, and a
 * subtitle shown in one of two text views depending on orientation. getView() must run after the
 * layout is inflated, because every other method writes to the views it looks up. connect() starts
 * a background AnimationTask that cycles the icon through levels 0 to 3 while the shared isCancle
 * flag stays false. connected() and disconnect() set that flag, fix the icon at level 5 or 4, and
 * make the row clickable again.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.dockstudio.R;

public class MenuConnectionView extends LinearLayout {
    private ImageView mImgConnStatus;
    private TextView mTxtConnText;
    private TextView mTxtConnText2;
    private TextView mTxtConnText3;

    private boolean mIsConnected;
    /**
     * Starts true so the first connect() call may start an animation; it is false only while a
     * connecting animation is meant to run.
     */
    private boolean isCancle = true;

    public int mLevelIndex;
    private AnimationTask mAnimationTask;

    public MenuConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getView() {
        mImgConnStatus = (android.widget.ImageView) findViewById(R.id.imgConnStatus);
        mTxtConnText = (TextView) findViewById(R.id.txtConnText);
        mTxtConnText2 = (TextView) findViewById(R.id.txtConnText2);
        mTxtConnText3 = (TextView) findViewById(R.id.txtConnText3);
        // Starts in portrait mode, showing the second text view and hiding the third.
        setLandMode(false);
    }

    public void connected() {
        isCancle = true;
        mIsConnected = true;
        mTxtConnText.setText(R.string.main_connection_connected);
        mTxtConnText2.setText(R.string.main_connection_connected_subTxt);
        // Both subtitle views get the same text, so a later setLandMode() switch shows it
        // whichever view is visible.
        mTxtConnText3.setText(R.string.main_connection_connected_subTxt);
        mImgConnStatus.setImageLevel(5);
        setClickable(true);
    }

    /**
     * Clearing isCancle both guards against a second task and keeps the background loop alive;
     * connected(), disconnect() or stop() end it, and a task started after a stop replaces it.
     */
    public void connect() {
        if (isCancle) {
            isCancle = false;
            // Reset so the first published level is 1: the loop increments before publishing,
            // giving 1, 2, 3, 0, 1 and so on.
            mLevelIndex = 0;
            mTxtConnText.setText(R.string.main_connection_connecting);
            mTxtConnText2.setText("");
            mTxtConnText3.setText("");
            mAnimationTask = new AnimationTask();
            mAnimationTask.execute();
            setClickable(false);
        }
    }

    public void disconnect() {
        isCancle = true;
        mIsConnected = false;
        mTxtConnText.setText(R.string.main_connection_disconnect);
        mTxtConnText2.setText(R.string.main_connection_disconnect_subTxt);
        mTxtConnText3.setText(R.string.main_connection_disconnect_subTxt);
        setClickable(true);
        mImgConnStatus.setImageLevel(4);
    }

    public void stop() {
        // Only ends the animation loop; the title still reads connecting and the row stays
        // unclickable until connected() or disconnect() is called.
        isCancle = true;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * @param isLandMode
     *            為true時，設置橫模式，反之直模式
     */
    public void setLandMode(boolean isLandMode) {
        if (isLandMode) {
            mTxtConnText2.setVisibility(View.GONE);
            mTxtConnText3.setVisibility(View.VISIBLE);
        } else {
            mTxtConnText3.setVisibility(View.GONE);
            mTxtConnText2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Advances the image level every 300 ms until isCancle is set or a newer task replaces it,
     * wrapping 3 back to 0.
     */
    private class AnimationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                while (!isCancle && mAnimationTask == this) {
                    mLevelIndex++;
                    if (mLevelIndex > 3) {
                        mLevelIndex = 0;
                    }

                    publishProgress();
                    Thread.sleep(300);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the UI thread; the flag check drops a level published just before
            // connected() or disconnect(), so it cannot overwrite the fixed level 5 or 4 they set.
            if (mImgConnStatus != null && !isCancle) {
                mImgConnStatus.setImageLevel(mLevelIndex);
            }
            super.onProgressUpdate(values);
        }

    }

}
