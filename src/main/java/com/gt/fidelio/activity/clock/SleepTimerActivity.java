/*
 * Lets the user pick a sleep-timer length in minutes, counts it down on screen, and when the count
 * reaches zero broadcasts a time-up intent, pauses music, puts the dock to sleep in the background
 * and finishes. The isCounting flag decides everything: updateUi reads it to switch between the
 * choice list and the CountDownView, to set the button look, and to start or stop a
 * SleepTimerThread. While that thread runs, it posts a message to the handler every second. The
 * handler copies the remaining seconds from the CountDownView into second and broadcasts them as
 * the counting value, or 0 when stopped. While counting, the back button and every key press open
 * ClockActivity instead of closing this screen, so the countdown stays alive.
 */
package com.gt.fidelio.activity.clock;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.activity.clock.view.CountDownView;
import com.gt.fidelio.activity.clock.view.TimeListAdapter;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.ArrayList;

public class SleepTimerActivity extends HeaderActivity {

    private static final String TAG = "SleepTimerActivity";

    /**
     * extra key of the sleep timer count second
     */
    public static final String KEY_TIMER_SECOND = "second";

    private Button button;

    private LinearLayout mainLayout;

    /**
     * Minutes for each list entry, indexed by list position; a position maps to seconds as minutes
     * * 60, for example position 3 gives 30 * 60 = 1800.
     */
    private static final int[] timeArray = {10, 15, 20, 30, 45, 60, 90,};

    private CountDownView countView;

    private ListView timeList;

    private TimeListAdapter timeListAdapter;

    /**
     * Per-second ticker; it is non-null only while counting, and updateUi creates it only when
     * none exists.
     */
    private SleepTimerThread broadcastThread;

    /**
     * Current button drawable and label, rewritten on every updateUi call, so the initial "Start"
     * text is replaced at the first call in onCreate.
     */
    private int button_bg = R.drawable.btn_snooze_home;
    private String button_text = "Start";

    /**
     * Toggled by the start/stop button and cleared by the finish listener; updateUi and the key
     * handlers branch on it.
     */
    private boolean isCounting = false;

    /**
     * While idle, holds the chosen length in seconds, which is fed to countView on start; while
     * counting, it is refreshed each tick with the remaining seconds.
     */
    private int second = 0;

    /**
     * A Handler built with no looper binds to the creating thread's looper, so ticks from the
     * background thread are handled here on the UI thread, where countView can be read.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only refreshed while counting, so after a stop, second is not overwritten by
            // countView.
            if (isCounting) {
                second = countView.getTotalSecond();
            }
            sendCountingBroadcast();
        }
    };


    @Override
    protected boolean needFinish() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While counting, back opens ClockActivity and leaves this activity with its running
        // countdown; otherwise the screen simply closes.
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounting) {
                    Intent intent = new Intent(SleepTimerActivity.this, ClockActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        setButtonBackVisible(true);
        setButtonNextVisible(false);
        setHeaderTitle(R.string.sleep_timer);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // inflate with a non-null root attaches the layout to headerMainLayout and returns that
        // root, so mainLayout refers to the header's container.
        mainLayout = (LinearLayout) layoutInflater.inflate(R.layout.sleep_timer,
                headerMainLayout);

        mainLayout.setBackgroundColor(Color.BLACK);


        // Views must be found before the list and the countdown listener are set up, and updateUi
        // comes last because it reads timeListAdapter.
        findView();

        initTimeList();

        initCountView();

        updateUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countView != null) {
            countView.stop();
        }
        // setFlag only makes the loop exit after its current one-second sleep; the reference is
        // dropped so no new ticks are tied to this screen.
        if (broadcastThread != null && !broadcastThread.isInterrupted()) {
            broadcastThread.setFlag(false);
            broadcastThread = null;
        }
    }

    @Override
    protected void onResume() {
        // Re-applies state on return: if counting, countView restarts from second, which holds the
        // last ticked remaining time, so the countdown continues near where it was.
        updateUi();
        super.onResume();
    }

    private void findView() {
        timeList = (ListView) findViewById(R.id.timeList);
        countView = (CountDownView) mainLayout.findViewById(R.id.countView);
        button = (Button) mainLayout.findViewById(R.id.sleep_timer_button);
        // Start/stop clicks arrive in onClickView through this activity's listener.
        button.setOnClickListener(this);
    }

    private void initTimeList() {
        ArrayList<String> textList = new ArrayList<String>();

        String min = getResources().getString(R.string.sleep_timer_min);

        // One label per timeArray entry: the number of minutes followed by the localized minute
        // suffix, such as 10 plus the suffix.
        textList.add(timeArray[0] + min);
        textList.add(timeArray[1] + min);
        textList.add(timeArray[2] + min);
        textList.add(timeArray[3] + min);
        textList.add(timeArray[4] + min);
        textList.add(timeArray[5] + min);
        textList.add(timeArray[6] + min);

        timeListAdapter = new TimeListAdapter(this, textList);
        timeList.setAdapter(timeListAdapter);

        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View item, int position, long id) {
                // Stores seconds right away so a following start uses them; the adapter remembers
                // the index, which updateUi uses later to restore second.
                second = timeArray[position] * 60;
                timeListAdapter.setItemIndex(position);
                timeListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * update UI
     */
    private void updateUi() {
        if (isCounting) {
            // timer is counting, hide list and show countview, change
            // button status
            timeList.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);

            // The countdown starts from second, for example 1800 when 30 minutes were chosen.
            countView.setTotalSecond(second);
            countView.start();

            button_bg = R.drawable.btn_stop;
            button_text = getResources().getString(R.string.sleep_timer_btn_stop);
            // Guarded so that repeated updateUi calls, such as from onResume, never start a second
            // ticker.
            if (broadcastThread == null) {
                broadcastThread = new SleepTimerThread();
                broadcastThread.start();
            }
        } else {
            // timer stopped, make list visible;
            if (broadcastThread != null) {
                // Stop and drop the ticker so the next start creates a fresh thread.
                broadcastThread.setFlag(false);
                broadcastThread = null;
            }
            // An immediate 0 broadcast tells listeners the timer is cleared without waiting for a
            // tick.
            Intent intent = new Intent();
            intent.putExtra(KEY_TIMER_SECOND, 0);
            intent.setAction("BROADCAST_SLEEP_TIMER_COUNTING");
            sendBroadcast(intent);
            // Counting overwrote second with the remaining time, so it is reset from the chosen
            // entry; an index outside the array, such as -1 when nothing is chosen, gives 0.
            int selected = timeListAdapter.getItemIndex();
            if (selected >= 0 && selected < timeArray.length) {
                second = timeArray[selected] * 60;
            } else {
                second = 0;
            }
            timeList.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
            countView.stop();

            button_bg = R.drawable.btn_snooze_home;
            button_text = getResources().getString(R.string.sleep_timer_btn_start);
        }

        button.setText(button_text);
        button.setBackgroundResource(button_bg);
    }

    private void initCountView() {
        // isCounting is cleared before updateUi so the stopped branch runs (ticker stopped, 0
        // broadcast) before the time-up handling.
        countView.setOnFinishCountingListener(new CountDownView.OnFinishCountingListener() {

            @Override
            public void finishCounting() {
                isCounting = false;
                updateUi();
                finishSleepTimer();
            }

        });
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.sleep_timer_button:
                isCounting = !isCounting;
                updateUi();
                if (isCounting) {
                    // The alert is shown only when starting, not when stopping.
                    ItemUtil.showAlert(this, getString(R.string.sleep_timer_alert));
                }
                break;
            default:
                break;
        }
    }

    /**
     * While counting, every key is consumed by returning true; only back does something, opening
     * ClockActivity.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (isCounting) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent(this, ClockActivity.class);
                startActivity(intent);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishSleepTimer() {

        Log.e(TAG, "##finishSleepTimer");
        // Listeners learn that time is up before music is paused and the dock is put to sleep.
        Intent toBroadcast = new Intent();
        toBroadcast.setAction("BROADCAST_SLEEPTIMER_TIMEUP");
        sendBroadcast(toBroadcast);

        // pause music
        try {
            // Pausing is best effort: any exception is logged so that the dock step and finish
            // still happen.
            SongbirdService songbirdService = new SongbirdService(
                    (FidelioApplication) getApplication());
            songbirdService.pause();
        } catch (Exception e1) {
            Log.e(TAG, "SongbirdService Exception ");
            e1.printStackTrace();
        }

        // The dock call runs off the UI thread; onPostExecute finishes the activity whatever the
        // result, and a false result only skips the log.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return DockHelper.getInstance(getFidelioApplication()).setSleepSRC();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    Log.e(TAG, "dock sleep success");
                }
                finish();
            }
        }.execute();
    }

    /**
     * Send sleep timer counting broadcast.
     */
    private void sendCountingBroadcast() {
        Log.i(TAG, " sendCountingBroadcast isCounting isCounting isCounting >>>  " + isCounting);
        // Listeners get the remaining seconds only while counting and 0 otherwise.
        int secondsToBroadCast = isCounting ? second : 0;
        Intent intent = new Intent();
        intent.putExtra(KEY_TIMER_SECOND, secondsToBroadCast);
        intent.setAction("BROADCAST_SLEEP_TIMER_COUNTING");
        sendBroadcast(intent);
    }

    /**
     * Background ticker: while flag is true it sends one handler message, then sleeps 1000 ms, so
     * the first tick is immediate.
     */
    private class SleepTimerThread extends Thread {

        private boolean flag = true;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            try {
                while (flag) {
                    handler.sendEmptyMessage(0);
                    sleep(1000);
                }
            } catch (Exception e) {
                // If the sleep is interrupted or anything else throws, one last tick is sent and
                // the thread ends.
                handler.sendEmptyMessage(0);
            }
        }

    }
}
