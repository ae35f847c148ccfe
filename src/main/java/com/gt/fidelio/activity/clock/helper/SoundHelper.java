/*
 * Plays alarm sounds from bundled raw resources or from audio files under external storage,
 * through one SoundPlayer held by a lazily created singleton. playSound looks a name up in the
 * parallel soundList and soundResidList arrays. Names that are not built in are treated as file
 * paths and are played only if they lie under the external storage directory and exist; otherwise
 * the Forest Asia resource plays instead. stopSound halts whatever that shared player started, and
 * showMusicLibrary opens a picker from which such a path can be chosen.
 */
package com.gt.fidelio.activity.clock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.service.FMService;
import com.philips.dockstudio.R;

import java.io.File;

public class SoundHelper {

    public static final String SOUND_NONE = "sys_none";
    public static final String SOUND_BELL = "sys_Bell";
    public static final String SOUND_Forest_Asia = "sys_Forest_Asia";
    public static final String SOUND_Forest_Day = "sys_Forest_Day";
    public static final String SOUND_Water_Ocean = "sys_Water_Ocean";

    private static final String CONTENT_TYPE_MUSIC = "audio/*";

    /**
     * Entry i pairs with entry i of soundResidList, so both arrays must keep the same order and
     * length; SOUND_NONE is not listed, so its index is -1.
     */
    private static final String[] soundList = new String[] {SOUND_BELL, SOUND_Forest_Asia,
            SOUND_Forest_Day, SOUND_Water_Ocean};

    private static final int[] soundResidList = new int[] {R.raw.bell, R.raw.forest_asia,
            R.raw.forest_day, R.raw.water_ocean};

    private SoundPlayer soundPlayer = new SoundPlayer();

    private static final String TAG = "SoundHelper";

    private static SoundHelper soundHelper;

    /**
     * Created on the first call and reused afterwards, so every static play and stop call reaches
     * the same SoundPlayer.
     */
    public static SoundHelper getInstance() {
        if (soundHelper == null) {
            soundHelper = new SoundHelper();
        }
        return soundHelper;
    }

    private SoundHelper() {

    }

    public static void playSound(Context context, String name) {

        if (context instanceof FidelioActivity) {
            FidelioActivity activity = ((FidelioActivity) context);
            FidelioApplication application = activity.getFidelioApplication();
            FMService fmService = application.getFmService();

            // Runs before the lookup, so it happens for built-in and file sounds alike, but only
            // when the context is a FidelioActivity.
            fmService.audioSourceToApp();

        }
        int resid = getResidBySoundName(name);

        Log.i(TAG, "  playSound  >>>  resid >>  " + resid);
        // Android resource ids are positive, so the -1 from getResidBySoundName marks a name that
        // is not built in.
        if (resid > 0) {
            Log.i(TAG, "  playSound  >>>  getInstance().soundPlayer.playSoundLocally(context, resid) >>  ");
            getInstance().soundPlayer.playSoundLocally(context, resid);
        }else{
            Log.i(TAG, "  playSound  >>>  isSoundOfMusicLibrary(name) >>  " + isSoundOfMusicLibrary(name));
            if(isSoundOfMusicLibrary(name)) {
                Log.i(TAG, "  playSound  >>>  name  >>  "+name+"  isExistSoundOnCard(name) >>> "+isExistSoundOnCard(name));
                if(isExistSoundOnCard(name)){
                    try {
                        getInstance().soundPlayer.playSoundOnCard(name);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                        // The fallback name has a resource id, so this recursive call takes the
                        // resource branch and goes no deeper.
                        playSound(context,SOUND_Forest_Asia);
                    }
                }else{
                    playSound(context,SOUND_Forest_Asia);
                }
            }else{
                playSound(context,SOUND_Forest_Asia);
            }
        }
    }

    public static void stopSound() {
        getInstance().soundPlayer.stopSound();
    }

    public static int getResidBySoundName(String name) {
        int index = getIndexBySoundName(name);
        if (index >= 0) {
            return soundResidList[index];
        }
        return -1;
    }

    public static int getIndexBySoundName(String soundName) {
        int index = -1;

        // Calls equals on the argument, so a null name throws NullPointerException while an
        // unknown name returns -1.
        for (int i = 0; i < soundList.length; i++) {
            String sound = soundList[i];
            if (soundName.equals(sound)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static String getSoundNameByIndex(int i) {
        if (i >= 0 && i < soundList.length) {
            return soundList[i];
        }
        return null;
    }

    public static boolean isSoundOfMusicLibrary(String sound){
        File sdDir = null;
        // Used only when no storage directory comes back; both sides are lowercased, so
        // "/Storage/Emulated/0/a.mp3" matches a directory of "/storage/emulated/0".
        String cardPrex = "/sdcard";

        sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        if (sdDir != null) {
            cardPrex = "" + sdDir.toString();
            com.gt.fidelio.util.Log.e(TAG,"isSoundOfMusicLibrary>>>cardPrex="+cardPrex);
            cardPrex = cardPrex.toLowerCase();
        }

        if(sound.toLowerCase().startsWith(cardPrex)){
            com.gt.fidelio.util.Log.e(TAG,"isSoundOfMusicLibrary>>>true");
            return true;
        }else{
            com.gt.fidelio.util.Log.e(TAG,"isSoundOfMusicLibrary>>>false");
            return false;
        }
    }

    public static boolean isExistSoundOnCard(String path){
        boolean exist = false;
        try {
            // A null path makes the File constructor throw, which is caught and reported as not
            // existing.
            File file = new File(path);
            exist = file.exists() ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            exist = false;
        }
        return exist;
    }

    public static String getNameFromPath(String path){
        // For "/sdcard/Music/song.mp3" this gives "song"; a name with no dot makes lastIndexOf
        // return -1 and substring throw.
        int last = path.lastIndexOf('/');
        String result = path.substring(last + 1);
        int lastDot = result.lastIndexOf('.');
        return result.substring(0, lastDot);
    }

    public static void showMusicLibrary(Activity activity){
        Intent musicIntent = new Intent();
        musicIntent.setType(CONTENT_TYPE_MUSIC);
        musicIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 comes back to the activity's onActivityResult with the picked content.
        activity.startActivityForResult(musicIntent, 1);
    }
}
