/*
 * Drives an FM radio screen. On creation it pauses SongbirdService playback, opens FM through
 * FMService inside a FidelioAsyncTask, and loads the current frequency, volume, preset range and
 * tuning step before showing them. Buttons step or search the frequency, save it to the current
 * preset slot, and cycle presets with wrap-around. The frequency bar and volume seek bar send
 * values while dragging, throttled by elapsed time. Each task writes shared fields such as
 * currentFrequency and current_presetstation in doInBackground, and its doOnSuccess callback
 * displays them. Broadcast receivers, registered only between onResume and onPause, update the
 * display from device replies and close the screen on a Bluetooth disconnect.
 */
package com.gt.fidelio.activity.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.bean.packets.RetDevPropertyParam;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.item.FrequencyBar;
import com.gt.fidelio.item.ItemSettingTab;
import com.gt.fidelio.service.FMService;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

/**
 * Screen for tuning FM, choosing presets and setting volume. All device calls go through
 * fmService, and the view fields are bound once in initViews.
 */
public class FMActivity extends FidelioActivity {

    /**
     * Taken from the application in onCreate before initViews, so every listener built there can
     * use it.
     */
    private FMService fmService;

    // UI
    private TextView title;
    private Button frequency_down, frequency_up, last_preset, next_preset;
    private FrequencyBar fbar;
    private Button setToPreset;
    private TextView preset_text;
    private SeekBar volumBar;
    private ItemSettingTab tab;

    // self variable
    private float oldfrequency = 0f;
    /**
     * Written by the task bodies, by the tune receiver and by the drag listener, and read by the
     * next step or drag to pick a direction. Stays 0 until the first load finishes.
     */
    private float currentFrequency = 0f; // current frequency
    private int currentVol = 0; // current volume
    /**
     * If getMaxPresetStationNumbers returns null, min and max both stay 0. The prev/next wrap then
     * always lands on 0: from 1, next gives 2, which is above 0, so it becomes 0.
     */
    private int min_presetstation = 0; // min preset station number
    /**
     * Starts at 1. It changes only through the preset receiver or a successful prev/next, and it
     * is the slot that setToPreset overwrites.
     */
    private int current_presetstation = 1; // current preset station number
    private int max_presetstation = 0; // max preset station number
    /**
     * Label prefix loaded in onCreate; the preset number is appended to it each time the preset
     * text is shown.
     */
    private String str_preset = "";

    private BroadcastReceiver receiver_sleep_timer; // sleep timer
    private BroadcastReceiver receiver_fmsearch_return; // FM return
    private BroadcastReceiver receiver_vol; // volume return
    private BroadcastReceiver receiver_preset; // preset return
    private BroadcastReceiver disconectReceiver;
    /**
     * True only between onResume and onPause. The disconnect receiver reads it to decide whether
     * to open ClockActivity before finishing.
     */
    private boolean mIsShowing = false;

    /**
     * Whether is root activity, if press back key, it will launch the previous
     * activity. Return false mean not a root activity.
     * 
     * @return Whether is root activity.
     */
    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFidelioApplication().getCmdService();
        fmService = getFidelioApplication().getFmService();

        // initialise views
        initViews();

        // Read before the initial task can finish, so the first preset_text update has its prefix.
        str_preset = getResources().getString(R.string.fm_preset);

        SongbirdService songbirdService = getFidelioApplication()
                .getSongbirdService();
        // Song playback is paused before FM is opened, so the two do not play at once.
        songbirdService.pause();

        new FidelioAsyncTask<Void, Void, String>(this, true) {

            @Override
            protected String doInBackground(Void params)
                    throws ConnectionException, InvalidNetworkException {

                // FM is opened before any property is read, because the frequency, volume and
                // ranges below are queried from the opened tuner.
                fmService.openFm();
                currentFrequency = fmService.getCurrentFrequency();
                // Seeds the fallback that handleFrequency restores when a later reply gives zero
                // or less.
                oldfrequency = currentFrequency;
                // update volume
                currentVol = fmService.getCurrentVolum();
                // check the min and max preset station number
                RetDevPropertyParam ret = fmService
                        .getMaxPresetStationNumbers();
                // A null reply leaves the preset range at its initial 0..0.
                if (ret != null) {
                    min_presetstation = ret.getMin();
                    max_presetstation = ret.getMax();
                }

                RetDevPropertyParam freqRet = fmService.getFrequencyRect();
                if (freqRet != null) {
                    int step = freqRet.getStep();
                    // FREQUENCY_STEP is a static on FrequencyBar, so the converted step applies to
                    // every bar and to the up/down buttons. If freqRet is null, the previous value
                    // is kept.
                    FrequencyBar.FREQUENCY_STEP = FMService
                            .intToFrequency(step);
                }
                return "ok";
            }

            @Override
            protected void doOnSuccess(String result) {
                if ("ok".equals(result)) {
                    title.setText("FM" + currentFrequency);
                    fbar.setValue(currentFrequency);
                    // The listener is detached around setProgress. Otherwise onProgressChanged
                    // could fire and send this same volume back to the device through send().
                    volumBar.setOnSeekBarChangeListener(null);
                    volumBar.setProgress(currentVol);
                    volumBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    preset_text.setText(str_preset + current_presetstation);
                }
            }

        }.execute();

        // this doesn't need to do anything
        receiver_sleep_timer = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        // FM return
        receiver_fmsearch_return = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Replies carry their payload as a Serializable under the "retobj" extra. A null
                // object leaves the display unchanged.
                RetFmtune fmtune = (RetFmtune) bundle.getSerializable("retobj");
                if (fmtune != null) {
                    currentFrequency = FMService.intToFrequency(fmtune
                            .getFrequency());
                    // Runs before display so a non-positive reported frequency is replaced by the
                    // last good one.
                    handleFrequency();
                    title.setText("FM" + currentFrequency);
                    fbar.setValue(currentFrequency);
                }
            }
        };

        // VOL update
        receiver_vol = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                RetVol ret = (RetVol) bundle.getSerializable("retobj");
                if (ret != null) {
                    // after update the volum , there is no need to send
                    // set command
                    volumBar.setOnSeekBarChangeListener(null);
                    // Same detach/reattach as in the initial load, so a volume reported by the
                    // device is not echoed back as a set command.
                    volumBar.setProgress(ret.getVolValue());
                    volumBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                }

            }

        };

        // Preset return
        receiver_preset = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                RetFmpreset ret = (RetFmpreset) bundle.getSerializable("retobj");
                if (ret != null) {
                    // Takes the device's preset number as current, so later prev/next steps count
                    // from it.
                    current_presetstation = ret.getPreset();
                    // update the UI
                    preset_text.setText(str_preset + current_presetstation);
                }

            }

        };

        disconectReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // ClockActivity opens only if this screen is visible; the activity finishes in
                // both cases.
                if (mIsShowing) {
                    Intent intent2 = new Intent();
                    intent2.setClass(FMActivity.this,ClockActivity.class);
                    startActivity(intent2);
                }
                FMActivity.this.finish();
            }
        };

        // the receivers are registered in onResume and unregistered in onPause
    }

    @Override
    protected void onResume() {

        // Each registerReceiver here is matched by an unregisterReceiver in onPause. Unregistering
        // a receiver that is not registered throws IllegalArgumentException, so the two lists must
        // stay in step.
        registerReceiver(receiver_vol, new IntentFilter("BSETPIS__Test_0"));
        registerReceiver(receiver_preset, new IntentFilter("BSETPIS__Test_21"));
        registerReceiver(receiver_sleep_timer, new IntentFilter(
                "BROADCAST_SLEEPTIMER_TIMEUP"));
        registerReceiver(receiver_fmsearch_return, new IntentFilter(
                "BSETPIS__Test_18"));
        registerReceiver(disconectReceiver, new IntentFilter(
                "BROADCAST_BLUETOOTH_DISCONNECTED"));
        // Records this class as the last radio screen in the application.
        getFidelioApplication().setLastRadioActivityClass(FMActivity.class);
        mIsShowing = true;
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Cleared first, so a disconnect arriving during pause no longer opens ClockActivity.
        mIsShowing = false;
        unregisterReceiver(receiver_vol);
        unregisterReceiver(receiver_preset);
        unregisterReceiver(receiver_fmsearch_return);
        unregisterReceiver(receiver_sleep_timer);
        unregisterReceiver(disconectReceiver);
        super.onPause();
    }

    /**
     * initialise the views
     */
    private void initViews() {
        // The layout must be set before the findViewById calls, or they return null.
        setContentView(R.layout.page_fm_main);

        title = (TextView) this.findViewById(R.id.page_fm_main_title);
        frequency_down = (Button) this
                .findViewById(R.id.page_fm_main_frequency_down);
        frequency_up = (Button) this
                .findViewById(R.id.page_fm_main_frequency_up);
        fbar = (FrequencyBar) this.findViewById(R.id.page_fm_main_frequency);
        setToPreset = (Button) this
                .findViewById(R.id.page_fm_main_frequency_set_to_preset);
        last_preset = (Button) this
                .findViewById(R.id.page_fm_main_preset_last);
        next_preset = (Button) this
                .findViewById(R.id.page_fm_main_preset_next);
        preset_text = (TextView) this
                .findViewById(R.id.page_fm_main_preset_text);
        volumBar = (SeekBar) this.findViewById(R.id.page_fm_main_volum_bar);
        tab = (ItemSettingTab) this.findViewById(R.id.page_fm_main_tab);

        // The left tab opens RadioActivity without finishing this screen.
        tab.setLeftTabClickedListener(new ItemSettingTab.OnLeftTabClickedListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FMActivity.this,
                        RadioActivity.class);
                startActivity(intent);
            }
        });


        frequency_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Asks the service to tune to one step below the current value and stores the
                // frequency it returns. For example, 98.0 with step 0.1 requests 97.9.
                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, false) {

                    @Override
                    protected String doInBackground(Void params)
                            throws ConnectionException,
                            InvalidNetworkException {
                        currentFrequency = fmService
                                .turnDownFrequency(currentFrequency
                                        - FrequencyBar.FREQUENCY_STEP);
                        return "ok";
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        if ("ok".equals(result)) {
                            handleFrequency();
                            fbar.setValue(currentFrequency);
                            title.setText("FM " + currentFrequency);
                        }
                    }

                }.execute();

            }

        });
        // Long press starts a downward search. The result arrives later through the tune
        // broadcast, not through this task.
        frequency_down.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, true) {

                    @Override
                    protected String doInBackground(Void params) {
                        try {
                            fmService.searchDownFrequency();
                            return "ok";
                        } catch (Exception e) {

                        }
                        return null;
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                    }

                }.execute();

                // Returning true consumes the long press, so the click handler does not also step
                // the frequency.
                return true;
            }

        });
        frequency_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, false) {

                    @Override
                    protected String doInBackground(Void params)
                            throws ConnectionException,
                            InvalidNetworkException {
                        Log.i("turnUpFrequency", "  currentFrequency before turn >>>  "
                                        + currentFrequency);
                        // Mirror of the down button: it requests current plus one step and keeps
                        // the service's returned frequency.
                        currentFrequency = fmService.turnUpFrequency(
                                        currentFrequency + FrequencyBar.FREQUENCY_STEP);
                        Log.i("turnUpFrequency",
                                        "  currentFrequency after turn >>>  "
                                                + currentFrequency);
                        return "ok";
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        handleFrequency();
                        fbar.setValue(currentFrequency);
                        // The title takes the bar's own string form of the value rather than the
                        // raw float.
                        title.setText("FM " + fbar.getStringValue());
                    }
                }.execute();
            }

        });
        frequency_up.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, true) {

                    @Override
                    protected String doInBackground(Void params) {
                        try {
                            fmService.searchUpFrequency();
                            return "ok";
                        } catch (Exception e) {

                        }
                        return null;
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                    }

                }.execute();
                return true;
            }

        });

        // Saves currentFrequency into the slot current_presetstation. The alert appears only when
        // the save returns without an exception.
        setToPreset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, true) {

                    @Override
                    protected String doInBackground(Void params) {
                        try {
                            fmService.savePresetStation(
                                    current_presetstation, currentFrequency);
                            return "ok";
                        } catch (Exception e) {
                        }
                        return "err";
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        if ("ok".equals(result)) {
                            ItemUtil.showAlert(
                                    FMActivity.this,
                                    getResources().getString(
                                            R.string.fm_save_preset_success));
                        }
                    }

                }.execute();


            }

        });

        last_preset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, true) {
                    // Results are held in task fields so the shared preset and frequency change
                    // only in doOnSuccess, after selectPrestByNumber succeeded.
                    private int preset;
                    private float frequency;
                    @Override
                    protected String doInBackground(Void params) {
                        try {
                            preset = current_presetstation;
                            preset--;

                            // Wraps below the minimum to the maximum. With min 1 and max 5, going
                            // back from 1 gives 0, which becomes 5.
                            if (preset < min_presetstation) {
                                preset = max_presetstation;
                            } else if (preset > max_presetstation) {
                                preset = min_presetstation;
                            }
                            frequency = fmService.selectPrestByNumber(preset);
                            return "ok";
                        } catch (Exception e) {
                        }
                        return "err";
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        if ("ok".equals(result)) {
                            current_presetstation = preset;
                            currentFrequency = frequency;
                            handleFrequency();
                            title.setText("FM" + currentFrequency);
                            fbar.setValue(currentFrequency);
                            preset_text.setText(str_preset + current_presetstation);
                        }
                    }

                }.execute();

            }

        });

        // Tapping the preset label re-tunes to the current preset without changing its number.
        preset_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, true) {
                    @Override
                    protected String doInBackground(Void params) {
                        try {
                            // The frequency is written straight to the shared field here; the
                            // prev/next handlers wait for doOnSuccess instead.
                            currentFrequency = fmService.selectPrestByNumber(current_presetstation);
                            return "ok";
                        } catch (Exception e) {
                        }
                        return "err";
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        if ("ok".equals(result)) {
                            handleFrequency();
                            title.setText("FM" + currentFrequency);
                            fbar.setValue(currentFrequency);
                        }
                    }

                }.execute();

            }
        });

        next_preset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, true) {
                    private int preset;
                    private float frequency;
                    @Override
                    protected String doInBackground(Void params) {
                        try {
                            preset = current_presetstation;
                            preset++;
                            // Wraps above the maximum to the minimum. With min 1 and max 5, going
                            // forward from 5 gives 6, which becomes 1.
                            if (preset < min_presetstation) {
                                preset = max_presetstation;
                            } else if (preset > max_presetstation) {
                                preset = min_presetstation;
                            }

                            frequency = fmService.selectPrestByNumber(preset);
                            return "ok";
                        } catch (Exception e) {
                        }

                        return "err";
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        if ("ok".equals(result)) {
                            current_presetstation = preset;
                            currentFrequency = frequency;
                            handleFrequency();
                            title.setText("FM" + currentFrequency);
                            fbar.setValue(currentFrequency);
                            preset_text.setText(str_preset + current_presetstation);
                        }
                    }

                }.execute();

            }

        });

        volumBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // actiontype 0 marks touch-down, 1 marks touch-up, and any other value is a drag move.
        fbar.setOnValueChangedListener(new FrequencyBar.OnValueChangedListener() {

            // Time of the last touch-down or sent drag value, used to throttle drag sends.
            private long lastTime = System.currentTimeMillis();

            @Override
            public void onValueChanged(float value, int actiontype) {
                if (actiontype == 0) {// on touch down
                    lastTime = System.currentTimeMillis();
                } else if (1 == actiontype) {// on touch up
                    // Touch-up always sends with sync set, without the throttle, so the final
                    // position is applied and read back.
                    send(value, true);
                } else {
                    if (isSend()) {
                        lastTime = System.currentTimeMillis();
                        send(value, false);
                    }
                }
            }

            private boolean isSend() {
                long currentTime = System.currentTimeMillis();
                long offsetTime = currentTime - lastTime;
                // Allows a send only when more than 250 ms have passed. After touch-down at t=0, a
                // move at 100 ms is skipped; a move at 300 ms sends and resets lastTime.
                return Math.abs(offsetTime) > 250;
            }

            private void send(final float value, final boolean sync) {

                new FidelioAsyncTask<Void, Void, String>(FMActivity.this, false) {

                    @Override
                    protected String doInBackground(Void params) {
                        try {

                            // Direction 0 is passed when the target is above currentFrequency, and
                            // 1 otherwise, including when they are equal. Only the sync path
                            // stores the returned frequency.
                            if (sync) {
                                if (value > currentFrequency) {
                                    currentFrequency = fmService.turnFrequency(0, value);
                                } else {
                                    currentFrequency = fmService.turnFrequency(1, value);
                                }
                            } else {
                                if (value > currentFrequency) {
                                    fmService.noSyncturnFrequency(0, value);
                                } else {
                                    fmService.noSyncturnFrequency(1, value);
                                }
                            }

                            return "ok";
                        } catch (Exception e) {
                            // getMessage may be null, so a fixed placeholder is logged instead.
                            String msg = (e.getMessage() == null) ? "message==null" : e.getMessage();
                            Log.e("..........fmService.setFrequnency(value);", msg);
                        }
                        return null;
                    }

                    @Override
                    protected void doOnSuccess(String result) {
                        if ("ok".equals(result)) {
                            handleFrequency();
                            if (sync) {
                                title.setText("FM " + currentFrequency);
                                fbar.setValue(currentFrequency);
                            } else {
                                // The no-sync path leaves currentFrequency unchanged, so the title
                                // shows the dragged value and the bar is not reset.
                                title.setText("FM " + value);
                            }
                        }
                    }

                }.execute();

            }

        });
    }

    /**
     * Keeps a last good frequency. Old 98.0 with a reply of 0 gives back 98.0; a reply of 101.5
     * becomes the new fallback.
     */
    private void handleFrequency() {
        if (currentFrequency <= 0) {
            currentFrequency = oldfrequency;
        } else {
            oldfrequency = currentFrequency;
        }
    }

    /**
     * Created as a field initializer, so it exists during construction, before onCreate, and can
     * be attached in initViews and the task callbacks.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        private long lastTime = System.currentTimeMillis();

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the bar always sends the final progress, whatever the throttle says.
            send(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touch-down resets the timer, so the first move within a second does not send.
            lastTime = System.currentTimeMillis();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // fromUser is ignored, so any progress change with the listener attached may send.
            // That is why programmatic setProgress calls detach it first.
            if (isSend()) {
                lastTime = System.currentTimeMillis();
                send(progress);
            }
        }

        private boolean isSend() {
            long currentTime = System.currentTimeMillis();
            long offsetTime = currentTime - lastTime;
            // Volume sends are throttled to at most one per second while dragging.
            return Math.abs(offsetTime) > 1000;
        }

        private void send(final int process) {
            new FidelioAsyncTask<Void, Void, String>(FMActivity.this, false) {

                @Override
                protected String doInBackground(Void params) {
                    try {
                        // Stores the volume the service reports. An exception is swallowed and the
                        // task still returns "ok"; doOnSuccess updates nothing either way.
                        currentVol = fmService.setVolum(process);
                    } catch (Exception e) {

                    }

                    return "ok";
                }

                @Override
                protected void doOnSuccess(String result) {
                }

            }.execute();

        }
    };
}
