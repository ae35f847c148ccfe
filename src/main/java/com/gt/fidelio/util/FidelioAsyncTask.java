/*
 * Runs one background call with an optional loading dialog and turns its outcome into either a
 * success callback or an error alert. The background step returns Object so that a thrown
 * exception can travel to the UI thread as the result; onPostExecute then tells failures from
 * results with instanceof checks. Subclasses implement the single-parameter doInBackground and
 * doOnSuccess, and may override handleException and onException to change how failures are shown.
 */
package com.gt.fidelio.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.philips.dockstudio.R;

public abstract class FidelioAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Object>{

    private static final String tag="FidelioAsyncTask";
    private Context context;
    private Params param;
    private boolean isShowLoading=true;
    /**
     * When true, dismissing an error alert also finishes the Activity passed in as context.
     */
    private boolean willFinish=false;

    public FidelioAsyncTask(Context context){
        this.context=context;
        this.isShowLoading=true;
    }

    public FidelioAsyncTask(Context context,boolean isShowLoading){
        this.context=context;
        this.isShowLoading=isShowLoading;
    }

    public FidelioAsyncTask(Context context,boolean isShowLoading,boolean willFinish){
        this.context=context;
        this.isShowLoading=isShowLoading;
        this.willFinish=willFinish;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(isShowLoading)
            ItemUtil.showLoading(context);
    }

    @Override
    protected Object doInBackground(Params... params) {
        Object resultObj=null;
        this.param=null;
        if(params!=null && params.length>0)
            this.param=params[0];
        try{
            resultObj=doInBackground(param);
        }catch(Exception e){
            resultObj=e;
        }
        return resultObj;
    }

    /**
     * 处理异常,若想统一处理,可覆写此方法进行实现,并返回false,若 返回true,为了统一框架处理
     */
    protected boolean handleException(Exception ex){
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        try{
            super.onPostExecute(result);
            if(result!=null){
                if(result instanceof InvalidNetworkException){
                    boolean isShowDefExceptionAlert= handleException((InvalidNetworkException)result);
                    if(isShowDefExceptionAlert){
                        // The connection dialog needs an Activity, so with a plain Context no
                        // alert is shown here.
                        if(context instanceof Activity)
                            ItemUtil.showConnectionNotOpenAlert((Activity)context, willFinish);
                    }
                    onException(result);
                    Log.e(tag, "", (Exception)result);
                }else if(result instanceof ConnectionException){
                    boolean isShowDefExceptionAlert= handleException((ConnectionException)result);
                    ConnectionException connectionException=(ConnectionException)result;
                    if(isShowDefExceptionAlert){
                        String errorMessage=null;
                        if(connectionException.getMessage()!=null && !"".equals(connectionException.getMessage()))
                            errorMessage = connectionException.getMessage();
                        else
                            errorMessage = this.context.getString(R.string.str_connect_error);

                        // Example: message "timeout" gives "timeout", a blank line, then "url: "
                        // and the request URL; an empty or null message falls back to the generic
                        // connect-error string.
                        ItemUtil.showAlert(context, errorMessage + " \n\n url: " + connectionException.getUrl(), willFinish);
                    }
                    onException(result);
                    Log.e(tag, "", (Exception)result);
                }else if(result instanceof Exception){
                    boolean isShowDefExceptionAlert= handleException((Exception)result);
                    if(isShowDefExceptionAlert){
                        String errorMessage=null;
                        if(((Exception)result).getMessage()!=null && !"".equals(((Exception)result).getMessage()))
                            errorMessage = ((Exception)result).getMessage();
                        else
                            errorMessage = this.context.getString(R.string.str_connect_error);

                        ItemUtil.showAlert(context, errorMessage, willFinish);
                    }
                    onException(result);
                    Log.e(tag, "", (Exception)result);
                }else{
                    doOnSuccess((Result)result);
                }
            }else
                doOnSuccess((Result)result);
        }catch (Exception e) {
            Log.e(tag, "", e);
        } finally{
            // Runs on every path and closes the shared loading dialog even when this task was
            // built with isShowLoading false.
            try{
                ItemUtil.closeLoading();
            }catch(Exception  e){
                e.printStackTrace();
            }

        }
    }

    protected void onException(Object exception){

    }

    protected abstract Result doInBackground(Params param) throws ConnectionException,InvalidNetworkException;
    protected abstract void doOnSuccess(Result result);

}
