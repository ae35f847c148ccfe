/*
 * Lets the user choose the sound for the AlarmSetting passed in KEY_AlarmSetting. The choices are
 * "sys_none", an entry of SoundHelper's built-in list, or a file picked from the music library.
 * selectSound turns any sound string into exactly one checked state among the none item, the list
 * and the music library item, falling back to none for strings it does not recognize. Every change
 * writes the AlarmSetting into the bundle and the intent registered as the RESULT_OK result in
 * onCreate, so the caller receives the latest choice. A music-library pick comes back in
 * onActivityResult, where its URI is resolved through MediaStore into a file path.
 */
package com.gt.fidelio.activity.clock;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gt.fidelio.activity.clock.helper.FileHelper;
import com.gt.fidelio.activity.clock.helper.SoundHelper;
import com.gt.fidelio.item.ItemSettingView;
import com.gt.fidelio.item.ItemSettingWithImage;
import com.gt.fidelio.item.SettingListView;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.io.File;
import java.util.Set;

public class SoundActivity extends HeaderActivity implements SettingListView.OnChoiceChangeListener {

    /**
     * The same key carries the setting in from the caller and back out in the result.
     */
    public static final String KEY_AlarmSetting = "KEY_AlarmSetting";
    private static final String TAG = "SoundActivity";
    private LinearLayout panel;
    private ItemSettingView itemNone = null;
    private ItemSettingWithImage itemMusicLib = null;
    private SettingListView itemList = null;
    private Intent intent;
    private Bundle bundle;
    private AlarmSetting alarmSetting = null;
    /**
     * Mirrors the shown selection; unknown sounds are reset to "sys_none" here.
     */
    private String currentSelectedSoundPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setButtonBackVisible(true);
        super.setButtonNextVisible(false);
        super.setHeaderTitle("");

        intent = super.getIntent();
        // setResult keeps this intent object, so later putExtras calls change the result without
        // calling setResult again.
        setResult(RESULT_OK, intent);
        if (null != intent) {
            bundle = intent.getExtras();
            if (null != bundle) {
                alarmSetting = (AlarmSetting) bundle.getSerializable(KEY_AlarmSetting);
            }
        }
        // A bundle is guaranteed so the later putSerializable calls always have a target.
        if (null == bundle) {
            bundle = new Bundle();
        }
        if (null == alarmSetting) {
            Log.e(TAG, "onCreate>>>alarmSetting is null");
            // With no setting passed in, a default AlarmSetting is edited instead.
            alarmSetting = new AlarmSetting();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        panel = (LinearLayout) layoutInflater.inflate(R.layout.alarm_sound, headerMainLayout);

        initViews();
        updateViewStatus();
    }

    private void initViews() {
        itemNone = (ItemSettingView) super.findViewById(R.id.alarm_sound_none);
        itemMusicLib = (ItemSettingWithImage) super.findViewById(R.id.alarm_sound_musiclib);
        itemList = (SettingListView) super.findViewById(R.id.alarm_sound_list);

        itemNone.setOnClickListener(this);
        itemMusicLib.setOnClickListener(this);
        itemList.setOnChoiceChangeListener(this);
    }

    private void updateViewStatus() {
        String sound = alarmSetting.getSound();
        selectSound(sound);
    }

    private void selectSound(String sound) {

        // A null sound is treated as none.
        if (null == sound) {
            sound = "sys_none";
        }

        currentSelectedSoundPath = sound;
        // Every choice is cleared first so that exactly one ends up checked.
        nonSelectAllSounds();

        // set one of them checked
        if (sound.equals("sys_none")) {
            itemNone.setImageVisible(true);
        } else {
            // A negative index means the sound is not in the built-in list.
            int soundListIndex = SoundHelper.getIndexBySoundName(sound);
            if (soundListIndex >= 0) {
                // locate in list
                itemList.setSelected(soundListIndex);
            } else if (SoundHelper.isSoundOfMusicLibrary(sound)) {
                // music lib selected sound, reset music lib UI
                itemMusicLib.setShowImage(true);
                String name = FileHelper.getFileNameFromPath(sound);
                itemMusicLib.setMessage(name);
            } else {
                // Unrecognized sounds show as none in the screen, but alarmSetting keeps its
                // stored sound until the user changes it.
                currentSelectedSoundPath = "sys_none";
                itemNone.setImageVisible(true);
            }
        }
    }

    private void nonSelectAllSounds() {
        deselectNoneOrMusicLib();
        // Index -1 clears the list selection.
        itemList.setSelected(-1);
    }

    // don't touch itemList
    private void deselectNoneOrMusicLib() {
        itemNone.setImageVisible(false);
        itemMusicLib.setShowImage(false);
    }

    private void showMusicLib() {
        // The chosen file comes back through onActivityResult.
        SoundHelper.showMusicLibrary(this);
    }

    @Override
    protected void onPause() {
        // Stops any preview when the screen leaves the foreground.
        SoundHelper.stopSound();
        super.onPause();
    }

    @Override
    protected void onClickView(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.alarm_sound_none:

                selectSound("sys_none");
                SoundHelper.stopSound();
                alarmSetting.setSound("sys_none");

                break;
            case R.id.alarm_sound_musiclib:

                showMusicLib();
                break;
        }
        // Runs after every click; for the music library click it stores the unchanged setting, and
        // the picked path is stored later in onActivityResult.
        bundle.putSerializable(KEY_AlarmSetting, alarmSetting);
        intent.putExtras(bundle);
    }

    @Override
    public void onChoiceChange(SettingListView parent, ItemSettingView selectedChild,
            int selectedIndex, Set<Integer> selectedList) {
        // ignore selections that follow each other within 800 ms
        if (System.currentTimeMillis() - lastSelectTime < 800) {
            // The timestamp is refreshed even for ignored selections, so selections at 0, 500 and
            // 1000 ms are all ignored after the first, because each gap is 500 ms.
            lastSelectTime = System.currentTimeMillis();
            return;
        }

        String soundName = SoundHelper.getSoundNameByIndex(selectedIndex);
        // An index with no sound name changes nothing.
        if (null == soundName) {
            return;
        }

        deselectNoneOrMusicLib();
        // Plays the chosen sound as a preview before storing it.
        SoundHelper.playSound(this, soundName);
        alarmSetting.setSound(soundName);

        bundle.putSerializable(KEY_AlarmSetting, alarmSetting);
        intent.putExtras(bundle);

    }

    /**
     * Set at construction, so a selection made within 800 ms of the screen opening is ignored.
     */
    private long lastSelectTime = System.currentTimeMillis();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult>>>requestCode=" + requestCode + ";resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current sound unchanged.
        if (resultCode == RESULT_OK) {
            String path = null;
            if (null == data) {
                Log.i(TAG, "onActivityResult>>>data==null");
            } else {
                try {
                    Uri uri = data.getData();
                    // Columns are read by position: 0 number, 1 path, 2 name, 3 size, as asked for.
                    Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE }, null, null, null);
                    // Only the first row is used; an empty result changes nothing.
                    if (cursor.moveToFirst()) {
                        String number;
                        String path1;
                        String fileSize;
                        String name;
                        number = cursor.getString(0);
                        path1 = cursor.getString(1);
                        name = cursor.getString(2);
                        fileSize = cursor.getString(3);
                        Log.e(TAG, "onActivityResult->  number=" + number + "\npath=" + path1
                                + "\nfileSize=" + fileSize + "\nname=" + name);
                        File file = new File(path1);
                        if (file.exists()) {
                            path = path1;
                        } else {
                            // A path that does not exist as given gets "/mnt/sdcard" put in front,
                            // with a slash added if missing: "/Music/a.mp3" and "Music/a.mp3" both
                            // become "/mnt/sdcard/Music/a.mp3".
                            path = (path1.startsWith("/") ? ("/mnt/sdcard" + path1) : ("/mnt/sdcard/" + path1));
                        }

                        Log.i(TAG, " path >>>>.  " + path);
                        // The path is shown and stored; if SoundHelper does not count it as a
                        // music-library sound, the screen shows none while the setting still keeps
                        // the path.
                        selectSound(path);
                        alarmSetting.setSound(path);

                        bundle.putSerializable(KEY_AlarmSetting, alarmSetting);
                        intent.putExtras(bundle);
                    }
                } catch (Exception e) {
                    // Any failure in the lookup, such as a null URI or cursor, is logged and
                    // swallowed.
                    e.printStackTrace();
                    Log.e(TAG, "", e);
                }
            }
        }
    }

}
