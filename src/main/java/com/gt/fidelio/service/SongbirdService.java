/*
 * Drives an external media player entirely through broadcast intents. Each command builds an
 * intent whose action, extra keys and method name all start with the player's package name. That
 * name is read again from the application's player intent at the start of each call. Every command
 * also names a fixed result entry point under this app's own namespace, so any reply arrives as a
 * broadcast rather than a return value. Play state flows the other way, through a receiver that
 * callers register for the two play-state actions and later unregister with the same instance.
 */
package com.gt.fidelio.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

public class SongbirdService {

    /**
     * The two play-state actions are added to one filter in registerSongBirdReceiver, so a single
     * receiver gets either of them.
     */
    public static final String BROADCAST_1 = "com.songbirdnest.mediaplayer.playstatechanged";
    public static final String BROADCAST_2 = "com.songbirdnest.philipsplayer.playstatechanged";
    public static final String EXTRA_PLAYING = "playing";

    private FidelioApplication application;
    /**
     * Prefix of the result entry point sent with every command; it is fixed here and does not
     * depend on the player's package name.
     */
    private static final String my_namespace = "com.philips.fidelio";
    public SongbirdService(FidelioApplication application) {
        this.application = application;
    }

    /**
     * Builds the prefix for every command from the package name of the component in the
     * application's player intent, and returns null when the application has no such intent. Each
     * command calls this first, so a change to that intent applies from the next command on.
     */
    private String getRootNameSpace() {
        Intent intent = application.getSongBirdIntent();
        String str = null;
        if (null != intent) {
            str = intent.getComponent().getPackageName();
        }

        Log.i("SongbirdService", " getRootNameSpace >>>  " + str);
        return str;
    }

    /**
     * Asks the player to register this app for cleanup, passing this app's own getPackageName() as
     * the package parameter. The broadcast is sent with a null receiver permission.
     */
    public void registerForCleanup() {
        Log.i("SongbirdService", "registerForCleanup >>>>  " + application.getPackageName());
        String root_namespace = getRootNameSpace();

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(root_namespace + ".METHOD_NAME", root_namespace + ".METHOD.REGISTER_FOR_CLEANUP");
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace + ".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        i.putExtra(root_namespace + ".PARAMS.REGISTER_FOR_CLEANUP.PACKAGE_NAME",
            application.getPackageName());
        application.sendBroadcast(i, null);

        Log.i("SongbirdService", "registerForCleanup send success >>>>  " + application.getPackageName());
    }

    /**
     * Sends three menu-add broadcasts, one each for settings, clock and radio. Each carries an
     * item id, a label, an icon bitmap, the action type "activity" and the activity class to open.
     * A fourth broadcast then turns on full sensor orientation. All three icons are decoded before
     * any intent is built.
     */
    public void addMenuItem() {
        String root_namespace = getRootNameSpace();

        // Each drawable is built from the raw resource stream, so that getBitmap() can go into the
        // intent as a parcelable extra.
        BitmapDrawable settingBitmapDrawable = new BitmapDrawable(application.getResources(), application
                .getResources().openRawResource(R.drawable.songbird_menu_soundsetting));
        BitmapDrawable clockBitmapDrawable = new BitmapDrawable(application.getResources(), application
                .getResources().openRawResource(R.drawable.songbird_menu_clock));
        BitmapDrawable radioBitmapDrawable = new BitmapDrawable(application.getResources(), application
                .getResources().openRawResource(R.drawable.songbird_menu_radio));

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(root_namespace + ".METHOD_NAME", root_namespace + ".METHOD.MENU.ADD_ITEM");
        i.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ID", "com.philips.fidelio.menu.setting");
        i.putExtra(root_namespace + ".PARAMS.MENU.ITEM_TEXT", "Setting");
        i.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ICON", settingBitmapDrawable.getBitmap());
        i.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ACTION_TYPE", "activity");
        i.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ACTION",
                "com.gt.fidelio.activity.setting.SettingActivity");
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace + ".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i, null);

        Intent i1 = new Intent(root_namespace + ".METHOD");
        i1.putExtra(root_namespace + ".METHOD_NAME", root_namespace + ".METHOD.MENU.ADD_ITEM");
        i1.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ID", "com.philips.fidelio.menu.clock");
        i1.putExtra(root_namespace + ".PARAMS.MENU.ITEM_TEXT", "Clock");
        i1.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ICON", clockBitmapDrawable.getBitmap());
        i1.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ACTION_TYPE", "activity");
        i1.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ACTION",
                "com.gt.fidelio.activity.clock.ClockActivity");
        i1.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace + ".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i1, null);

        Intent i2 = new Intent(root_namespace + ".METHOD");
        i2.putExtra(root_namespace + ".METHOD_NAME", root_namespace + ".METHOD.MENU.ADD_ITEM");
        i2.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ID", "com.philips.fidelio.menu.radio");
        i2.putExtra(root_namespace + ".PARAMS.MENU.ITEM_TEXT", "Radio");
        i2.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ICON", radioBitmapDrawable.getBitmap());
        i2.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ACTION_TYPE", "activity");
        i2.putExtra(root_namespace + ".PARAMS.MENU.ITEM_ACTION",
                "com.gt.fidelio.activity.radio.RadioActivity");
        i2.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace + ".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i2, null);

        // enable full sensor orientation in Songbird
        Log.i("SongbirdService", " getRootNameSpace >>>  " + root_namespace);
        // This is a separate method call, not a menu item; besides the method name and entry point
        // it carries only the enabled flag, set to true.
        Intent i3 = new Intent(root_namespace + ".METHOD");
        i3.putExtra(root_namespace + ".METHOD_NAME", root_namespace
                + ".METHOD.UI.SET_FULL_SENSOR_ORIENTATION");
        i3.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace + ".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        i3.putExtra(root_namespace + ".PARAMS.UI.ENABLED", true);
        application.sendBroadcast(i3, null);
        Log.i("SongbirdService", " send METHOD.UI.SET_FULL_SENSOR_ORIENTATION broadcast >>>  ");
    }

    /**
     * Clears the menu in one broadcast that names no item ids, unlike the per-item add calls.
     */
    public void removeAllMenuItems() {
        String root_namespace = getRootNameSpace();

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(root_namespace + ".METHOD_NAME", root_namespace + ".METHOD.MENU.REMOVE_ALL_ITEMS");
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT", my_namespace +".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i, null);
    }

    /**
     * Same shape as the other playback commands, plus the resume parameter set to true.
     */
    public void play() {
        String root_namespace =  getRootNameSpace();

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(
                root_namespace + ".METHOD_NAME",
                root_namespace + ".METHOD.PLAY");
        i.putExtra(root_namespace + ".PARAMS.PLAY_SHOULD_RESUME", true);
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace+".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i,null);

    }

    /**
     * Identical to play apart from the method name, and it has no resume parameter.
     */
    public void pause() {

        Log.i("songbirdservice", " pause >>>>>  METHOD.PAUSE ");

        String root_namespace = getRootNameSpace();

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(
                root_namespace + ".METHOD_NAME",
                root_namespace + ".METHOD.PAUSE");
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace + ".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i,null);

    }

    /**
     * Logs the whole intent before sending it, so the exact action and extras appear in the log.
     */
    public void next() {
        Log.i("songbirdservice", " next >>>>>  METHOD.NEXT ");
        String root_namespace = getRootNameSpace();

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(
                root_namespace + ".METHOD_NAME",
                root_namespace + ".METHOD.NEXT");
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace +".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");

        Log.i("songbirdservice", " next >>>>>  METHOD.NEXT  i >>> " + i);
        application.sendBroadcast(i,null);

    }

    /**
     * Only the method name differs from next and pause.
     */
    public void previous() {
        String root_namespace = getRootNameSpace();

        Intent i = new Intent(root_namespace + ".METHOD");
        i.putExtra(
                root_namespace + ".METHOD_NAME",
                root_namespace + ".METHOD.PREVIOUS");
        i.putExtra(root_namespace + ".PARAMS.RESULT_ENTRY_POINT",
            my_namespace +".BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
        application.sendBroadcast(i,null);
    }

    /**
     * Both play-state actions go on one filter. Pass the same receiver instance to
     * unRegisterSongBirdReceiver later.
     */
    public void registerSongBirdReceiver(BroadcastReceiver receiver) {

        IntentFilter blueFilter = new IntentFilter();
        blueFilter.addAction(BROADCAST_1);
        blueFilter.addAction(BROADCAST_2);

        application.registerReceiver(receiver, blueFilter);

    }

    /**
     * Unregisters through the application context. The platform throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void unRegisterSongBirdReceiver(BroadcastReceiver receiver) {
        application.unregisterReceiver(receiver);
    }

}
