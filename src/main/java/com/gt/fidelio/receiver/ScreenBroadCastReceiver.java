/*
 * Turns the screen on or lets it turn off, depending on the boolean EXTR_UNLOCK extra (false when
 * absent). The wake lock is held in a field of this receiver instance, so lockScreen can only
 * release a lock that unlockScreen acquired through the same object.
 */
package com.gt.fidelio.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

public class ScreenBroadCastReceiver extends BroadcastReceiver {
    // 用于控制解锁和加锁的extra
    public static final String EXTR_UNLOCK = "EXTR_UNLOCK";
    /**
     * This field and mKeyguardLock are assigned only in unlockScreen and not read anywhere else in
     * this class.
     */
    private KeyguardManager km;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    private Context mContext;
    private PowerManager.WakeLock mWakelock ;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before either branch runs because both screen methods get system services through
        // this field.
        mContext = context;
        boolean unlock = intent.getBooleanExtra(EXTR_UNLOCK, false);
        if (unlock) {
             unlockScreen();
        } else {
             lockScreen();
        }
        // 收到广播
        Log.i("通知", "收到了广播  unlock  》》》》 " + unlock);
    }

    // 解锁
    public void unlockScreen() {
        Log.i("lock", " unlockScreen() >>>>>  ");
        // 第一步：点亮屏幕
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A new wake lock is created only when there is none or the stored one is no longer held,
        // so repeated unlock broadcasts reuse a lock that is still held.
        if (null == mWakelock || !mWakelock.isHeld()) {
            mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                            | PowerManager.FULL_WAKE_LOCK,
                    "SimpleTimer");
        }
        // 点亮屏幕
        if (!mWakelock.isHeld()) {
            mWakelock.acquire();
        }
        // 第二步：获取键盘锁
        km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = km.newKeyguardLock("SimpleTimer");
    }

    // 加锁
    public void lockScreen() {
        Log.i("lock", " lockScreen() >>>>>  ");
        // Does nothing if no lock exists or it is already released. After the immediate release,
        // the delayed task clears the field only if the lock is held again at that point.
        if (null != mWakelock && mWakelock.isHeld()) {
            mWakelock.release();
            // The Handler binds to the Looper of the calling thread, so the task runs on that
            // thread 5 * 1000 = 5000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 5秒以后释放屏幕
                    if (null != mWakelock) {
                        if (mWakelock.isHeld()) {
                            mWakelock.release();
                            mWakelock = null;
                        }
                    }
                }
            }, 5 * 1000);
        }
    }
}
