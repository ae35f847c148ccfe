/*
 * Reads and writes the device's sound settings (five equalizer bands plus the DBB, full-sound and
 * DSC properties) through the application's command service on background AsyncTask threads, and
 * reports results to one registered listener. getEqMode chooses a mode from the device
 * capabilities and stores it in mEqMode. getDevPropertyParamAndValue then reads mEqMode to decide
 * which properties to fetch, so getEqMode should be called first. Each public setter wraps a value
 * in a packet object and queues a CommandTask that sends the packets in order. Results travel from
 * doInBackground through publishProgress to onProgressUpdate on the UI thread, which dispatches on
 * the payload's type. mIsFirst is shared between the caller and the task and makes the range and
 * band fetch happen once per full read.
 */
package com.gt.fidelio.service;

import android.os.AsyncTask;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.GetDevPropertyParam;
import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyParam;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetDbb;
import com.gt.fidelio.bean.packets.property.GetDsc;
import com.gt.fidelio.bean.packets.property.GetEq1;
import com.gt.fidelio.bean.packets.property.GetEq2;
import com.gt.fidelio.bean.packets.property.GetEq3;
import com.gt.fidelio.bean.packets.property.GetEq4;
import com.gt.fidelio.bean.packets.property.GetEq5;
import com.gt.fidelio.bean.packets.property.GetFull;
import com.gt.fidelio.bean.packets.property.PropertyRet;
import com.gt.fidelio.bean.packets.property.RetDbb;
import com.gt.fidelio.bean.packets.property.RetDsc;
import com.gt.fidelio.bean.packets.property.RetEq1;
import com.gt.fidelio.bean.packets.property.RetEq2;
import com.gt.fidelio.bean.packets.property.RetEq3;
import com.gt.fidelio.bean.packets.property.RetEq4;
import com.gt.fidelio.bean.packets.property.RetEq5;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;

public class EqualizerService {
  public static final String TAG = "EqualizerService";
  /**
   * When true, the DSC and DBB paths and the band reads take values from TEST_ARRAY instead of the
   * command service, and getEqMode forces EQ_MODE_THREE.
   */
  private static boolean IS_DEBUG = false;
  private FidelioApplication mApplication;
  /**
   * Passed as the timeout to every synchronous read; the set requests in CommandTask use the
   * sendSyncCmdPacket overload without a timeout.
   */
  private static final int TIME_OUT = 9000;
  /**
   * Written only by getEqMode and read by getDevPropertyParamAndValue and CommandTask. Until
   * getEqMode runs it holds 0, which equals EQ_MODE_ONE.
   */
  private int mEqMode;
  /**
   * Reset to true at the start of every full read and cleared only after the one-time range and
   * band fetch in EQ_MODE_ONE. Its value when a task fails is what onUnknowError receives, so in
   * modes two and three it stays true.
   */
  private boolean mIsFirst = true;

  public static final int EQ_MODE = 2;
  public static final int EQ_MODE_ONE = 0;
  public static final int EQ_MODE_TWO = 1;
  public static final int EQ_MODE_THREE = 2;

  // test
  public static final int TEST_DBB = 0;
  public static final int TEST_FULL = 1;
  public static final int TEST_DSC = 4;
  /**
   * Simulated band values, indexed [dsc][dbb][band] by getEqValue in debug mode. For example,
   * TEST_DSC = 4 and a DBB of 0 select {40, 80, 80, 50, 10}. The second index only has entries 0
   * to 2, and the first has entries 0 to 5.
   */
  private static int[][][] TEST_ARRAY = new int[][][]{
          {{90, 20, 30, 50, 80},
            {50, 20, 30, 50, 80},
            {80, 20, 30, 50, 80}},
          {{10, 60, 40, 50, 50},
            {20, 60, 40, 50, 50},
            {70, 60, 40, 50, 50}},
          {{10, 50, 30, 40, 80},
            {50, 50, 30, 40, 80},
            {90, 50, 30, 40, 80}},
          {{20, 90, 40, 10, 70},
            {45, 90, 40, 10, 70},
            {99, 90, 40, 10, 70}},
          {{40, 80, 80, 50, 10},
            {50, 80, 80, 50, 10},
            {990, 80, 80, 50, 10}},
          {{40, 80, 80, 50, 10},
            {50, 80, 80, 50, 10},
            {990, 80, 80, 50, 10}}};
  /**
   * These two fields are written only on debug paths, where they choose the TEST_ARRAY row.
   */
  private int mDbbValue;
  private int mDscValue;

  private OnEqChangeListener mListener;
  public EqualizerService(FidelioApplication application){
    mApplication = application;
  }

  public void setOnEqChangeListener(OnEqChangeListener listener){
    this.mListener = listener;
  }

  /**
   * Starts one background read whose packets depend on mEqMode. Mode one reads DSC, full sound and
   * DBB. Because mIsFirst is true, the GetFull step also fetches the five band ranges and values
   * before full sound. Mode two reads DSC and DBB, and mode three reads full sound and DBB. Any
   * other mode value sends nothing.
   */
  public void getDevPropertyParamAndValue(){
    mIsFirst = true;
    switch (mEqMode) {
      case EQ_MODE_ONE: {
        GetDsc dsc = new GetDsc();
        GetFull full = new GetFull();
        GetDbb dbb = new GetDbb();
        new CommandTask().execute(new Boolean(true), dsc, full, dbb);
        break;
      }
      case EQ_MODE_TWO: {
        GetDsc dsc = new GetDsc();
        GetDbb dbb = new GetDbb();
        new CommandTask().execute(new Boolean(true), dsc, dbb);
        break;
      }
      case EQ_MODE_THREE: {
        GetFull full = new GetFull();
        GetDbb dbb = new GetDbb();
        new CommandTask().execute(new Boolean(true), full, dbb);
        break;
      }
      default:
        break;

    }
  }

  /**
   * Computes and stores the mode from two capability bits. Besides returning the mode, it changes
   * what getDevPropertyParamAndValue will request.
   */
  public int getEqMode() {
    if(IS_DEBUG){
      mEqMode = EQ_MODE_THREE;
    } else {
      // Logs capability indices 0 to 13 for diagnostics only; the loop does not affect the result.
      for(int i = 0; i < 14; i++){
        Log.e(TAG, "PropertyIndex " + i + ": " + mApplication.checkCapability(i));
      }
      boolean eq = mApplication.checkCapability(CmdConstant.PropertyIndex.EQ1);
      boolean dsc = mApplication.checkCapability(CmdConstant.PropertyIndex.DSC);
      Log.i(TAG, "getEqMode : eq = " + eq + "; dsc : " + dsc);
      // If EQ and DSC are both present, the mode is one. DSC without EQ gives mode two. EQ without
      // DSC, or neither, falls through to mode three.
      if (eq && dsc) {
        mEqMode = EQ_MODE_ONE;
      } else if (!eq && dsc) {
        mEqMode = EQ_MODE_TWO;
      } else {
        mEqMode = EQ_MODE_THREE;
      }
    }
    return mEqMode;
  }

  public boolean checkCapability(int index){
    return mApplication.checkCapability(index);
  }

  /**
   * Sends the new DBB value with checking on. If the device acks with an error, the task reads
   * back the current DBB and reports it through onDbbChange.
   */
  public void setDbb(int value){
    RetDbb ret = new RetDbb();
    ret.setDbb(value);
    new CommandTask().execute(new Boolean(true), ret);
  }

  /**
   * Follows the same pattern as setDbb, reporting through onFullChange when the device rejects the
   * value.
   */
  public void setFull(int value){
    RetFull ret = new RetFull();
    ret.setFullSound(value);
    new CommandTask().execute(new Boolean(true), ret);
  }

  /**
   * index selects band 0 to 4, matching the index later given to onEqChange(int, int, boolean).
   * The call does nothing else; it queues one task per band change.
   */
  public void setEq(int index, int value, boolean isCheck){
    PropertyRet ret = null;
    switch (index){
      case 0:
        ret = new RetEq1();
        ((RetEq1)ret).setBand(value);
        break;
      case 1:
        ret = new RetEq2();
        ((RetEq2)ret).setBand(value);
        break;
      case 2:
        ret = new RetEq3();
        ((RetEq3)ret).setBand(value);
        break;
      case 3:
        ret = new RetEq4();
        ((RetEq4)ret).setBand(value);
        break;
      case 4:
        ret = new RetEq5();
        ((RetEq5)ret).setBand(value);
        break;
    }
    // With isCheck false, a rejected ack is not read back, and an exception is logged and reported
    // as success instead of reaching onUnknowError.
    new CommandTask().execute(new Boolean(isCheck), ret);
  }

  /**
   * Sends all five bands in one task with checking on. values must have at least five entries,
   * because a shorter array throws on the caller's thread before any task starts. Extra entries
   * are ignored.
   */
  public void setEq(int[] values){
    RetEq1 ret1 = new RetEq1();
    ret1.setBand(values[0]);
    RetEq2 ret2 = new RetEq2();
    ret2.setBand(values[1]);
    RetEq3 ret3 = new RetEq3();
    ret3.setBand(values[2]);
    RetEq4 ret4 = new RetEq4();
    ret4.setBand(values[3]);
    RetEq5 ret5 = new RetEq5();
    ret5.setBand(values[4]);
    new CommandTask().execute(new Boolean(true), ret1, ret2, ret3, ret4, ret5);
  }

  /**
   * Follows the same pattern as setDbb, reporting through onDscChange when the device rejects the
   * value.
   */
  public void setDsc(int value){
    RetDsc ret = new RetDsc();
    ret.setDsc(value);
    new CommandTask().execute(new Boolean(true), ret);
  }

  /**
   * All callbacks run on the UI thread from onProgressUpdate or onPostExecute. The isSuccess and
   * isCheck arguments come from the first progress value, and every publishProgress call here
   * passes true.
   */
  public interface OnEqChangeListener {
    void onSetEqMinMaxValue(RetDevPropertyParam[] ranges);
    void onEqChange(int[] values);
    void onDbbChange(int value, boolean isSuccess);
    void onEqChange(int index, int value, boolean isCheck);
    void onFullChange(int value, boolean isSuccess);
    void onDscChange(int value, boolean isSuccess);
    void onUnknowError(boolean isFirst);
  }

  /**
   * Param convention: params[0] is a Boolean check flag, followed by Get or Ret packet objects
   * that are processed strictly in order. Progress payloads use the same shape: a Boolean, then
   * one packet, five Integers, or five range objects.
   */
  public class CommandTask extends AsyncTask<Object, Object, String> {

    @Override
    protected String doInBackground(Object... params) {
      // Read before the try block, so a non-Boolean first argument throws instead of becoming an
      // "error" result.
      boolean isCheck = ((Boolean)params[0]).booleanValue();
      try {
        synchronized (this){
          // A missing command service becomes an exception and so follows the catch-block rules.
          // Debug mode skips the check because its DSC and DBB paths need no service.
          if (!IS_DEBUG && mApplication.getCmdService() == null) {
            throw  new Exception("CmdService is null");
          }
          // Starts at 1 to skip the check flag. An exception in any packet stops the remaining
          // packets of this task.
          for (int i = 1; i < params.length; i++) {
            Object obj = params[i];
            if (obj instanceof GetDsc) {
              GetDsc get = (GetDsc) obj;
              RetDsc ret = new RetDsc();
              if(IS_DEBUG){
                ret.setDsc(TEST_DSC);
                mDscValue = ret.getDsc();
                Thread.sleep(300);
              }else {
                // This is a blocking round trip. The reply is cast to RetDevPropertyValue and
                // parsed into the Ret object that is published to the listener.
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
              }
              publishProgress(new Boolean(true),ret);
              Log.i(TAG , "CommandTask >> Get Dsc value : " + ret.getDsc());
            }else if(obj instanceof GetDbb) {
              // If the device lacks the DBB capability, the read is skipped silently and no
              // onDbbChange is published.
              if(checkCapability(CmdConstant.PropertyIndex.DBB)){
                GetDbb get = (GetDbb) obj;
                RetDbb ret = new RetDbb();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true), ret);
                Log.i(TAG, "CommandTask >> Get Dbb value : " + ret.getDbb());
              }
            }else if(obj instanceof GetFull){
              // This runs only in mode one and only on the first GetFull after
              // getDevPropertyParamAndValue. The listener therefore receives ranges before band
              // values, and both before the full-sound value.
              if(mIsFirst && mEqMode == EQ_MODE_ONE){
                getEqRange();
                getEqValue();
                mIsFirst = false;
              }
              if(checkCapability(CmdConstant.PropertyIndex.FULL)){
                GetFull get = (GetFull) obj;
                RetFull ret = new RetFull();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true),ret);
                Log.i(TAG, "CommandTask >> Get Full sound value : " + ret.getFullSound());
              }
            }else if(obj instanceof RetEq1){
              RetEq1 ret = (RetEq1)obj;
              PhilipsDevAck ack = ((PhilipsDevAck)mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
              // If the device rejects a set and checking is on, the task reads back the band's
              // actual value and publishes it so the listener can revert its display. An accepted
              // set publishes nothing.
              if(ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR && isCheck){
                GetEq1 get = new GetEq1();
                ret = new RetEq1();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true), ret);
              }
              // After a rejected checked set, this logs the read-back value rather than the
              // requested one.
              Log.i(TAG , "CommandTask >> Set Eq1 value = " + ret.getBand());
            }else if(obj instanceof RetEq2){
              RetEq2 ret = (RetEq2)obj;
              PhilipsDevAck ack = ((PhilipsDevAck)mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
              if(ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR && isCheck){
                GetEq2 get = new GetEq2();
                ret = new RetEq2();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true), ret);
              }
              Log.i(TAG , "CommandTask >> Set Eq2 value = " + ret.getBand());
            }else if(obj instanceof RetEq3){
              RetEq3 ret = (RetEq3)obj;
              PhilipsDevAck ack = ((PhilipsDevAck)mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
              if(ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR && isCheck){
                GetEq3 get = new GetEq3();
                ret = new RetEq3();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true), ret);
              }
              Log.i(TAG , "CommandTask >> Set Eq3 value = " + ret.getBand());
            }else if(obj instanceof RetEq4){
              RetEq4 ret = (RetEq4)obj;
              PhilipsDevAck ack = ((PhilipsDevAck)mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
              if(ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR && isCheck){
                GetEq4 get = new GetEq4();
                ret = new RetEq4();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true), ret);
              }
              Log.i(TAG , "CommandTask >> Set Eq4 value = " + ret.getBand());
            }else if(obj instanceof RetEq5){
              RetEq5 ret = (RetEq5)obj;
              PhilipsDevAck ack = ((PhilipsDevAck)mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
              if(ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR && isCheck){
                GetEq5 get = new GetEq5();
                ret = new RetEq5();
                RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                ret.parseRetBean(rv);
                publishProgress(new Boolean(true), ret);
              }
              Log.i(TAG , "CommandTask >> Set Eq5 value = " + ret.getBand());
            }else if(obj instanceof RetDsc){
              RetDsc ret = (RetDsc)obj;
              // In debug, only mDscValue is updated; nothing is sent or published.
              if(IS_DEBUG){
                mDscValue = ret.getDsc();
              }else {
                PhilipsDevAck ack = ((PhilipsDevAck) mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
                if (isCheck && ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR) {
                  GetDsc get = new GetDsc();
                  ret = new RetDsc();
                  RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                  ret.parseRetBean(rv);
                  publishProgress(new Boolean(true), ret);
                }
              }
              Log.i(TAG , "CommandTask >> Set Dsc value = " + ret.getDsc());
            }else if(obj instanceof RetDbb){
              RetDbb ret = (RetDbb)obj;
              if(IS_DEBUG){
                mDbbValue = ret.getDbb();
                // In debug, a DBB change reloads simulated bands from TEST_ARRAY using the new DBB
                // and the last DSC, and publishes them.
                getEqValue();
              }else {
                PhilipsDevAck ack = ((PhilipsDevAck) mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
                if (isCheck && ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR) {
                  GetDbb get = new GetDbb();
                  ret = new RetDbb();
                  RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                  ret.parseRetBean(rv);
                  publishProgress(new Boolean(true), ret);
                }
              }
              Log.i(TAG , "CommandTask >> Set Dbb value = " + ret.getDbb());
            }else if(obj instanceof RetFull){
              RetFull ret = (RetFull)obj;
              // In debug the full-sound set is a no-op apart from the log.
              if(!IS_DEBUG) {
                PhilipsDevAck ack = ((PhilipsDevAck) mApplication.getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(), PhilipsDevAck.class));
                if (isCheck && ack.getDevAckStatus() == PhilipsDevAck.STATUS_ERROR) {
                  GetFull get = new GetFull();
                  ret = new RetFull();
                  RetDevPropertyValue rv = ((RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class));
                  ret.parseRetBean(rv);
                  publishProgress(new Boolean(true), ret);
                }
              }
              Log.i(TAG , "CommandTask >> Set Full sound value = " + ret.getFullSound());
            }
          }
          return "success";
        }
      } catch (Exception e) {
        if(isCheck){
          return "error";
        }else {
          Log.e(TAG, "", e);
          return "success";
        }
      }
    }

    /**
     * Reuses one request object and changes its index between sends. This works because each send
     * is synchronous and returns before the next index is set. All five ranges are published as
     * one batch, and debug mode publishes none.
     */
    private void getEqRange() {
      if(!IS_DEBUG){
        GetDevPropertyParam get = new GetDevPropertyParam();
        //Eq1
        get.setIndex(9);
        RetDevPropertyParam dpp1 = (RetDevPropertyParam) mApplication.getCmdService().sendSyncCmdPacket(get, (long) TIME_OUT, RetDevPropertyParam.class);
        //Eq2
        get.setIndex(10);
        RetDevPropertyParam dpp2 = (RetDevPropertyParam) mApplication.getCmdService().sendSyncCmdPacket(get, (long) TIME_OUT, RetDevPropertyParam.class);
        //Eq3
        get.setIndex(11);
        RetDevPropertyParam dpp3 = (RetDevPropertyParam) mApplication.getCmdService().sendSyncCmdPacket(get, (long) TIME_OUT, RetDevPropertyParam.class);
        //Eq4
        get.setIndex(12);
        RetDevPropertyParam dpp4 = (RetDevPropertyParam) mApplication.getCmdService().sendSyncCmdPacket(get, (long) TIME_OUT, RetDevPropertyParam.class);
        //Eq5
        get.setIndex(13);
        RetDevPropertyParam dpp5 = (RetDevPropertyParam) mApplication.getCmdService().sendSyncCmdPacket(get, (long) TIME_OUT, RetDevPropertyParam.class);
        publishProgress(new Boolean(true), dpp1, dpp2, dpp3, dpp4, dpp5);
        Log.i(TAG, "CommandTask >> Get getEqRange 1 >> min : " + dpp1.getMin() + ", max : " + dpp1.getMax());
        Log.i(TAG, "CommandTask >> Get getEqRange 2 >> min : " + dpp2.getMin() + ", max : " + dpp2.getMax());
        Log.i(TAG, "CommandTask >> Get getEqRange 3 >> min : " + dpp3.getMin() + ", max : " + dpp3.getMax());
        Log.i(TAG, "CommandTask >> Get getEqRange 4 >> min : " + dpp4.getMin() + ", max : " + dpp4.getMax());
        Log.i(TAG, "CommandTask >> Get getEqRange 5 >> min : " + dpp5.getMin() + ", max : " + dpp5.getMax());
      }
    }

    /**
     * Reads all five bands and publishes them together as Integers, which onProgressUpdate turns
     * into a single onEqChange(int[]) call. Without the EQ1 capability nothing is read or
     * published outside debug mode.
     */
    private void getEqValue() {
      if(IS_DEBUG || mApplication.checkCapability(CmdConstant.PropertyIndex.EQ1)) {
        GetEq1 get1 = new GetEq1();
        GetEq2 get2 = new GetEq2();
        GetEq3 get3 = new GetEq3();
        GetEq4 get4 = new GetEq4();
        GetEq5 get5 = new GetEq5();
        RetEq1 ret1 = new RetEq1();
        RetEq2 ret2 = new RetEq2();
        RetEq3 ret3 = new RetEq3();
        RetEq4 ret4 = new RetEq4();
        RetEq5 ret5 = new RetEq5();
        if(IS_DEBUG){
          // The simulated bands come from the TEST_ARRAY row for the stored DSC and DBB values.
          // For example, mDscValue 1 and mDbbValue 2 give {70, 60, 40, 50, 50}.
          ret1.setBand(TEST_ARRAY[mDscValue][mDbbValue][0]);
          ret2.setBand(TEST_ARRAY[mDscValue][mDbbValue][1]);
          ret3.setBand(TEST_ARRAY[mDscValue][mDbbValue][2]);
          ret4.setBand(TEST_ARRAY[mDscValue][mDbbValue][3]);
          ret5.setBand(TEST_ARRAY[mDscValue][mDbbValue][4]);
        }else {
          RetDevPropertyValue rdv1 = (RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get1.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class);
          ret1.parseRetBean(rdv1);
          RetDevPropertyValue rdv2 = (RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get2.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class);
          ret2.parseRetBean(rdv2);
          RetDevPropertyValue rdv3 = (RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get3.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class);
          ret3.parseRetBean(rdv3);
          RetDevPropertyValue rdv4 = (RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get4.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class);
          ret4.parseRetBean(rdv4);
          RetDevPropertyValue rdv5 = (RetDevPropertyValue) mApplication.getCmdService().sendSyncCmdPacket(get5.genPacketGetDevPropertyValue(), (long) TIME_OUT, RetDevPropertyValue.class);
          ret5.parseRetBean(rdv5);
        }
        publishProgress(new Boolean(true), new Integer(ret1.getBand()), new Integer(ret2.getBand()), new Integer(ret3.getBand()),
                new Integer(ret4.getBand()), new Integer(ret5.getBand()));
        Log.i(TAG , "CommandTask >> Get EqValue value : " + ret1.getBand() + " " + ret2.getBand() + " " + ret3.getBand() + " " + ret4.getBand() + " " + ret5.getBand());
      }
    }

    @Override
    protected void onPostExecute(String result) {
      // result is never null, since doInBackground returns only literal strings. The error
      // callback receives mIsFirst as it stands after the failed task.
      if(result.equals("error") && mListener != null){
        mListener.onUnknowError(mIsFirst);
      }
      super.onPostExecute(result);
      // The loading indicator closes after every task, whether it succeeded or failed.
      ItemUtil.closeLoading();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
      // Progress is dropped if no listener is registered at delivery time.
      if(mListener != null){
        boolean isCheck = ((Boolean) values[0]).booleanValue();
        // Batches have more than two values (a flag plus five items). An Integer batch is band
        // values, and a RetDevPropertyParam batch is ranges. Single-packet payloads have length 2
        // and fall through to the type checks below.
        if(values.length > 2 && values[1] instanceof Integer){
          int[] array = new int[values.length - 1];
          for(int i = 1; i < values.length; i++){
            array[i -1] = (Integer)values[i];
          }
          mListener.onEqChange(array);
        }else if(values.length > 2 && values[1] instanceof RetDevPropertyParam){
          RetDevPropertyParam[] array = new RetDevPropertyParam[values.length - 1];
          for (int i = 1; i < values.length; i++){
            array[i - 1] = (RetDevPropertyParam) values[i];
          }
          mListener.onSetEqMinMaxValue(array);
        }else if(values[1] instanceof RetDbb){
          mListener.onDbbChange(((RetDbb) values[1]).getDbb(), isCheck);
        }else if(values[1] instanceof RetDsc){
          mListener.onDscChange(((RetDsc) values[1]).getDsc(), isCheck);
        }else if(values[1] instanceof RetFull){
          mListener.onFullChange(((RetFull)values[1]).getFullSound(), isCheck);
        }else if(values[1] instanceof RetEq1){
          // Packet classes map to band indices 0 to 4, the same numbering setEq(int, int, boolean)
          // accepts.
          mListener.onEqChange(0, ((RetEq1) values[1]).getBand(), isCheck);
        }else if(values[1] instanceof RetEq2){
          mListener.onEqChange(1, ((RetEq2) values[1]).getBand(), isCheck);
        }else if(values[1] instanceof RetEq3){
          mListener.onEqChange(2, ((RetEq3) values[1]).getBand(), isCheck);
        }else if(values[1] instanceof RetEq4){
          mListener.onEqChange(3, ((RetEq4) values[1]).getBand(), isCheck);
        }else if(values[1] instanceof RetEq5){
          mListener.onEqChange(4, ((RetEq5) values[1]).getBand(), isCheck);
        }
      }
    }
  }
}
