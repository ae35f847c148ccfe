/*
 * Shows loading spinners, an upload progress bar and alerts with the platform ProgressDialog and
 * AlertDialog. One static ProgressDialog serves both showLoading and showUploadLoading, so
 * whichever call comes first decides its style until closeLoading clears the field. Every dialog
 * here consumes Back events with repeat count zero so the Back key does not cancel it, and the
 * alert buttons can finish the activity.
 */
package com.gt.fidelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.philips.dockstudio.R;

/**
 * Item公用Util类
 */
public class ItemUtilOld {

    /**
     * Null until a progress method creates it, and again after closeLoading.
     */
    private static ProgressDialog progressDialog;

    /**
     * Creates the spinner only when no dialog exists; otherwise the existing one is shown again as
     * it is, even if it was built as an upload bar.
     */
    public static ProgressDialog showLoading(Context context) {
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.app_title);
            progressDialog.setMessage(context.getString(R.string.str_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置成旋转的风格
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Max is set only when the dialog is created: if a spinner or an earlier bar already exists,
     * max is ignored, so calling with 10 and then 20 leaves the bar at 10.
     */
    public static ProgressDialog showUploadLoading(Context context, int max) {
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.app_title);
            progressDialog.setMessage(context.getString(R.string.str_uploadding));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置成水平进度条风格
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
            progressDialog.setMax(max);
        }
        progressDialog.show();
        return progressDialog;
    }


    /**
     * Hides, cancels and drops the dialog so the next progress call builds a fresh one; with none
     * open it does nothing.
     */
    public static void closeLoading() {
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * The overloads default the title to the app title and willFinish to false before reaching the
     * four-argument form.
     */
    public static void showAlert(Context context, String text) {
        showAlert(context, text, false);
    }

    public static void showAlert(Context context, String text, String title) {
        showAlert(context, text, title, false);
    }

    public static void showAlert(Context context, String text, boolean willFinish) {
        showAlert(context, text, context.getString(R.string.app_title), willFinish);
    }

    /**
     * Closes any loading dialog before building the alert. OK cancels the alert and, with
     * willFinish, finishes the context when it is an Activity.
     */
    public static void showAlert(final Context context, String text, String title, final boolean willFinish) {

        ItemUtilOld.closeLoading();
        Dialog alert = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.stat_notify_error).setTitle(
                        title).setMessage(text).setNeutralButton(
                        R.string.str_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int whichButton) {
                        d.cancel();
                        if ((willFinish) && (context instanceof Activity)) {
                            ((Activity) context).finish();
                        }
                    }
                }).create();
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        alert.show();
    }


    /**
     * The neutral button opens wireless settings with request code 0 and finishes the activity
     * when willFinish is set; the negative button is Close and finishes it, or OK and only
     * cancels. Any loading dialog is left as it is here.
     */
    public static void showConnectionNotOpenAlert(final Activity activity, final boolean willFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.stat_notify_error);
        builder.setTitle(activity.getString(R.string.app_title));
        builder.setMessage(R.string.str_connect_error);
        builder.setNeutralButton(R.string.str_setting,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int whichButton) {
                        d.cancel();
                        activity.startActivityForResult(new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS), 0);
                        if (willFinish) {
                            activity.finish();
                        }
                    }
                });
        if (willFinish) {
            builder.setNegativeButton(R.string.str_close,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int whichButton) {
                            d.cancel();
                            if (willFinish) {
                                activity.finish();
                            }
                        }
                    });
        } else {
            builder.setNegativeButton(R.string.str_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int whichButton) {
                            d.cancel();

                        }
                    });
        }

        AlertDialog alert = builder.create();
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        alert.show();
    }

}
