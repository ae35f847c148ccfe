/*
 * Keeps one shared loading dialog and one tracked alert in static fields so that any screen or
 * task can show, close or rotate them. Alerts always close the loading dialog first, record
 * themselves as alertDialog and clear that field when their own button is pressed, so
 * setDialogRotate can reach whichever alert is showing. The isRotate flag is applied to each
 * dialog as it is shown and to the tracked ones whenever it changes.
 */
package com.gt.fidelio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.gt.fidelio.item.BaseDialog;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.item.OneButtonDialog;
import com.gt.fidelio.item.TwoButtonDialog;
import com.philips.dockstudio.R;

public class ItemUtil {
    /**
     * At most one loading dialog exists at a time; it stays set until closeLoading clears it.
     */
    private static LoadingDialog progressDialog;

    public static Dialog showLoading(Context context){
        return showLoading(context, R.string.str_loading);
    }

    public static Dialog showLoading(Context context, int resIdStr){
        String text = context.getResources().getString(resIdStr);
        return showLoading(context, text);
    }

    /**
     * An existing dialog is reused, so its message stays whatever it was when created: a second
     * call with other text while one is open keeps the first text. Errors from show are printed
     * and ignored.
     */
    public static Dialog showLoading(Context context, String text){

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setMessage(text);
        }
        progressDialog.setRotate(isRotate);
        try{
            progressDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }

        return progressDialog;
    }

    /**
     * Hides and dismisses the dialog, then nulls the field so the next showLoading builds a new
     * one with the caller's context; with nothing open it does nothing.
     */
    public static void closeLoading() {
        if (progressDialog != null) {
            try{
                progressDialog.hide();
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * The overloads fill in the app title, willFinish false and no extra listener, and all end in
     * the five-argument form.
     */
    public static Dialog showAlert(Context context, String text) {
        return showAlert(context, text, false);
    }

    public static Dialog showAlert(Context context, String text, String title) {
        return showAlert(context, text, title, false);
    }

    public static Dialog showAlert(Context context, String text, boolean willFinish) {
        return showAlert(context, text, context.getString(R.string.app_title), willFinish);
    }

    public static Dialog showAlert(Context context, String text, String title, boolean willFinish) {
        return showAlert(context, text, title, willFinish, null);
    }

    public static Dialog showAlert(Context context, String text, String title, View.OnClickListener btnListener) {
        return showAlert(context, text, title, false, btnListener);
    }

    /**
     * The caller's listener runs before the alert is dismissed; willFinish then finishes the
     * context only when it is an Activity.
     */
    public static Dialog showAlert(final Context context, final String text, String title, final boolean willFinish, final View.OnClickListener btnListener) {
        ItemUtil.closeLoading();

        final OneButtonDialog alert = new OneButtonDialog(context);
        alert.setMessage(text);
        alertDialog = alert;
        alert.setTitle(title);
        alert.setTitleIcon(android.R.drawable.ic_dialog_info);
        alert.setButtonText(context.getResources().getString(R.string.str_ok), new View.OnClickListener() {
            public void onClick(View v) {
                if(btnListener!=null)
                    btnListener.onClick(v);
                alert.dismiss();
                // A newer alert may have replaced this one in the shared field, so it is cleared
                // only if it still points here.
                if (alertDialog == alert)
                    alertDialog = null;
                if ((willFinish) && (context instanceof Activity)) {
                    ((Activity) context).finish();
                }
            }
        });
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back events with repeat count zero are consumed, so the Back key does not
                // dismiss the alert.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        alert.setRotate(isRotate);
        try{
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }

        return alert;
    }


    private static BaseDialog alertDialog;
    private static boolean isRotate=false;

    /**
     * Stores the flag for dialogs shown later and pushes it to whichever loading dialog and alert
     * are current.
     */
    public static void setDialogRotate(boolean isRotateTemp){
        isRotate=isRotateTemp;
        if(progressDialog!=null)
            progressDialog.setRotate(isRotateTemp);
        if(alertDialog!=null)
            alertDialog.setRotate(isRotateTemp);
    }

    /**
     * Offers wireless settings or a plain close. The settings button opens the system wireless
     * settings with request code 0 and, with willFinish, also finishes the activity; the other
     * button is labelled close and finishes it when willFinish is true, and otherwise is just OK.
     */
    public static void showConnectionNotOpenAlert(final Activity activity, final boolean willFinish){
        ItemUtil.closeLoading();
        final TwoButtonDialog alert = new TwoButtonDialog(activity);
        alert.setMessage(activity.getResources().getString(R.string.str_connect_error));
        alert.setTitleIcon(android.R.drawable.ic_dialog_info);
        alert.setTitle(activity.getString(R.string.app_title));
        alertDialog=alert;

        alertDialog.setRotate(isRotate);

        alert.setNegativeButton(activity.getString(R.string.str_setting), new View.OnClickListener() {
            public void onClick(View v) {
                alert.cancel();
                if (alertDialog == alert)
                    alertDialog = null;
                activity.startActivityForResult(new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS), 0);
                if (willFinish) {
                    activity.finish();
                }
            }
        });

        if (willFinish) {
            alert.setPositiveButton(activity.getResources().getString(R.string.str_close), new View.OnClickListener() {
                public void onClick(View v) {
                    alert.cancel();
                    if (alertDialog == alert)
                        alertDialog = null;
                    if (willFinish) {
                        activity.finish();
                    }
                }
            });
        } else {
            alert.setPositiveButton(activity.getResources().getString(R.string.str_ok), new View.OnClickListener() {
                public void onClick(View v) {
                    alert.cancel();
                    if (alertDialog == alert)
                        alertDialog = null;
                }
            });
        }

        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        try{
            if(alertDialog!=null)
                alertDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
