/*
 * Drives a popup control panel that streams internet radio stations through the MediaPlayer owned
 * by RadioService, and sends a volume slider either to the connected dock or to the phone's music
 * stream. play() resets the player and hands off to a worker thread that resolves the station's
 * stream links and cover image. The handler then calls playNextLink() to prepare the first link
 * asynchronously, and onPrepared() starts playback. When a link fails or ends, onCompletion()
 * moves to the next remaining link; once none are left it marks the station finished and reports
 * it if it never started. Two background threads run for the panel's life: one polls the playback
 * position to post buffering notices, the other limits dock volume writes to one per 500 ms tick.
 */
package com.gt.fidelio.activity.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.item.ItemSettingTab;
import com.gt.fidelio.item.PopupAnimation;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.pojo.radio.ReturnStatus;
import com.gt.fidelio.service.FMService;
import com.gt.fidelio.service.RadioService;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.ImageUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * The clicks, player events, slider changes and animation events this class listens to all land on
 * this one object. The loader, tracer and volume-gate threads read and write its fields without
 * locking.
 */
public class RadioCtrlPanel extends PopupAnimation implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {
	
	public static final String TAG = "RadioCtrlPanel";
	
	/**
	 * Reads and writes the dock's volume through RadioService off the main thread. execute() takes
	 * command strings and runs them in order. GET_VOLUME and SET_VOLUME_AND_CHECK end the loop and
	 * may return a volume that onPostExecute puts on the bar. SET_VOLUME returns nothing.
	 */
	public class VolumeTask extends AsyncTask<String, Integer, Integer> {
		
		public final static String GET_VOLUME_RANGE = "GetVolumeRange";
		public final static String GET_VOLUME = "GetVolume";
		public final static String SET_VOLUME_AND_CHECK = "SetVolumeAndCheck";
		public final static String SET_VOLUME = "SetVolume";
		/**
		 * Used only by SET_VOLUME; the no-argument constructor leaves it 0, which the read
		 * commands never use.
		 */
		private int mVolume;
		
		public VolumeTask() {
			
		}
		
		public VolumeTask(int volume) {
			mVolume = volume;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Stays null unless a volume must be shown, so onPostExecute leaves the bar untouched
			// after plain writes.
			Integer volum = null;
			for (int i=0; i<params.length; i++) {
				if (params[i].equals(GET_VOLUME_RANGE)) {
					int[] range = mRadioService.getVolumMinAndMaxValue();
					if (range == null) {
						// Breaks the whole loop, so a failed range read also skips a following
						// GET_VOLUME.
						break;
					}
					// Only the max at index 1 is used by onProgressUpdate.
					publishProgress(new Integer(range[0]), new Integer(range[1]));
				} else if (params[i].equals(GET_VOLUME)) {
					volum = new Integer(mRadioService.getVolum());
					break;
				}else if (params[i].equals(SET_VOLUME)) {
					mRadioService.setVolum(mVolume, false);
				} else {
					// Set the bar's volume and read it back if the dock rejected it
					boolean isOk = mRadioService.setVolum(mVolumeBar.getProgress(), true);
					if (isOk == false) {
						volum = new Integer(mRadioService.getVolum());
					}
					break;
				}
			}
			return volum;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (result != null) {
				// The seek bar listener is still attached here, so this also reaches
				// onProgressChanged and setVolume(result, false).
				mVolumeBar.setProgress(result);
			}
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// values[0] holds the minimum, which is not applied. Example: a dock range of 0..32
			// gives a bar from 0 to 32.
			mVolumeBar.setMax(values[1]);
		}
	}

	/**
	 * Picks the favorite button showButton displays: ADD for a station that is not a preset,
	 * REMOVE for one that is, NONE while play() loads a station.
	 */
	public enum SHOW_BUTTON {
		
		ADD, 
		REMOVE,
		NONE;
	}

	private static final int ICON_PLAY_START = R.drawable.radio_btn_play;
	private static final int ICON_PLAY_PAUSE = R.drawable.radio_btn_pause;
	/**
	 * Message codes for mHandler. msg.what also carries string resource ids, which the handler
	 * shows as text. Android app resource ids are large values, so these small codes do not clash
	 * with them.
	 */
	private static final int MSG_FINISH_GET_IMAGE = 0;
	private static final int MSG_NOTIFICATION_BUFFER = 1;
	private static final int MSG_FINISH_GET_URL = 2;
	private static final int MSG_NOTIFICATION__NOT_BUFFER = 3;
	
	private static final int MSG_TIMEOUT = 6;

	/**
	 * Receives the panel's status text and cover image. notification() forwards every status
	 * string here.
	 */
	public static interface PlayerListerner {
		
		public void onNotification(String action);
		
		public void onFinishGetImage(Bitmap image);
	}
	
	private static final int TIME_OUT = 60 * 1000;
	/**
	 * Thread running mTimeoutThread for the link being prepared; onPrepared and onError interrupt
	 * it, and onPrepared clears it.
	 */
	private Thread mTimeOutThread;
	/**
	 * Stream links of the current station not yet tried. The loader removes the one it plays
	 * first, and onCompletion removes the next one on each failure. onPrepared empties the list
	 * once a link works, so a later completion ends the station instead of switching links.
	 */
	private List<String> mLinkList;
	
	/**
	 * Pauses on the sleep timer broadcast; pause() does nothing unless the player is playing with
	 * a station set.
	 */
	private BroadcastReceiver mSleepTimerReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			pause();
		}
	};
	
	/**
	 * Same pause for the alarm broadcast; registered in the constructor and removed in onDestory.
	 */
	private BroadcastReceiver mAlermReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			pause();
		}
	};
	
	/**
	 * Filtered in the constructor to dock connect, dock disconnect and the dock's volume property
	 * broadcast, so the final branch only sees volume reports.
	 */
	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BROADCAST_BLUETOOTH_CONNECTED")) {
				Log.i(TAG, "Dock connected");
				// The settings tab is shown only when the connected dock reports the FM station
				// search capability.
				boolean isFmEnable = ((FidelioActivity) mContext).getFidelioApplication().checkCapability(CmdConstant.PropertyIndex.FM_STATION_SEARCH);
				if (isFmEnable == false) {
					mSettingTab.setVisibility(View.GONE);
				} else {
					mSettingTab.setVisibility(View.VISIBLE);
				}
				
				// The bar is refreshed from the dock only while the application reports a
				// connection.
				if ((getFidelioApplication()).isConnecting()){
					getVolume();
				}
				
			} else if (intent.getAction().equals("BROADCAST_BLUETOOTH_DISCONNECTED")) {
				Log.i(TAG, "Dock disconnected");
				mSettingTab.setVisibility(View.GONE);
				// getVolume chooses its source from isConnecting(), so the bar is refreshed from
				// whichever side that reports now.
				getVolume();
				
			} else {
				// Volume reported by the dock: update the bar without sending it back
				Serializable ser = intent.getExtras().getSerializable("retobj");
				if (ser instanceof RetVol) {
					RetVol rv = (RetVol) ser;
					// With the listener detached, onProgressChanged does not call setVolume, so
					// the reported value is not written back to the dock.
					mVolumeBar.setOnSeekBarChangeListener(null);
					mVolumeBar.setProgress(rv.getVolValue());
					mVolumeBar.setOnSeekBarChangeListener(RadioCtrlPanel.this);
				}
			}
		}
	};
	
	/**
	 * Sleeps one second at a time, up to 60 times, and returns early when onPrepared or onError
	 * interrupts it; it changes no fields.
	 */
	public Runnable mTimeoutThread = new Runnable() {
		
		@Override
		public void run() {
			int timeOut = 60;
			while (timeOut > 0) {
				timeOut--;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	};
	
	/**
	 * True until a link of the current station reaches onPrepared. onCompletion uses it to decide
	 * whether to report the station as broken, then sets it back to true.
	 */
	private boolean mIsStationCannotPaly = true;
	
	/**
	 * Runs on a new thread started by play(). It turns the station's URL into a list of stream
	 * links and keeps the first as both the reported stream URL and the link to play. The rest
	 * stay in mLinkList for onCompletion. Results go back through mHandler, so playback and
	 * listener calls happen on the handler's thread.
	 */
	public Runnable mLoadResThread = new Runnable() {
		@Override
		public void run() {
			try {
				// Local copy of the station; comparing it with mOutline after each network call
				// tells whether play() moved to another station meanwhile.
				Outline outline = mOutline;
				mLinkList = mRadioService.getRadioLinks(outline.getURL());
				// An empty link list throws IndexOutOfBoundsException here, and the last catch
				// turns it into MSG_TIMEOUT. The handler then resets the player, onCompletion
				// finds no links left and ends the station, and a play error is shown.
				String url = mLinkList.get(0);
				mStreamUrl = mLinkList.get(0);
				mLinkList.remove(0);
				// Skip the result if another station was selected meanwhile
				if (mOutline == outline) {
					mUrl = url;
					// The handler prepares the link while this thread goes on to fetch the cover.
					mHandler.sendEmptyMessage(MSG_FINISH_GET_URL);
					Bitmap bitmap = ImageUtil.getBitmapByUrl(mOutline.getImage(), getFidelioApplication());
					if (mOutline == outline) {
						if (mImaCover != null && !mImaCover.isRecycled()) {
							mImaCover = null;
						}
						mImaCover = bitmap;
						mHandler.sendEmptyMessage(MSG_FINISH_GET_IMAGE);
					}
				}
			} catch (ConnectionException e) {
				// Network failures post the string id itself; the handler ends playback through
				// onCompletion and then shows that string.
				mHandler.sendEmptyMessage(R.string.radio_connection_error);
				e.printStackTrace();
			} catch (InvalidNetworkException e) {
				mHandler.sendEmptyMessage(R.string.radio_invalid_network);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The listener is still notified, and it receives a null cover.
				mImaCover = null;
				mHandler.sendEmptyMessage(MSG_FINISH_GET_IMAGE);
			}catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(MSG_TIMEOUT);
			}
		}
	};
	
	/**
	 * Started in the constructor and stopped only by the interrupt in onDestory. Every 500 ms,
	 * while mIsTrace is set, it posts either the buffering string id or
	 * MSG_NOTIFICATION__NOT_BUFFER. The listener's text switches between a buffering notice and
	 * the station name as playback stalls and resumes.
	 */
	public Thread mTraceBufferThread = new Thread() {
		
		private int mLastPos;
		private int mCurPos;
		private int mCurAction;
		private int mLastAction;
		private int mNotification;

		@Override
		public void run() {
			try {
				while (true) {
					if (mIsTrace) {
						if (mMediaPlayer.isPlaying()) {
							mCurPos = mMediaPlayer.getCurrentPosition();
							// Position unchanged since the last check means the stream is buffering
							if (mLastPos == mCurPos) {
								mCurAction = MSG_NOTIFICATION_BUFFER;
								mNotification = R.string.radio_ctrl_buffering;
							} else {
								mCurAction = MSG_NOTIFICATION__NOT_BUFFER;
								mNotification =  MSG_NOTIFICATION__NOT_BUFFER;
							}
							// Example: two checks both reading 12000 ms post the buffering string;
							// 12000 then 12480 ms post MSG_NOTIFICATION__NOT_BUFFER, which shows
							// the station name.
							mHandler.sendEmptyMessage(mNotification);
							mLastAction = mCurAction;
							mLastPos = mCurPos;
						} else {
							// While preparing, the player is not playing, so buffering is posted.
							// pause() and onCompletion clear mIsTrace, so a paused or ended player
							// gets no notices.
							mCurAction = MSG_NOTIFICATION_BUFFER;
							mNotification = R.string.radio_ctrl_buffering;
							mHandler.sendEmptyMessage(mNotification);
						}
					}
					// The sleep is inside the try, so an interrupt here, or one set while
					// checking, ends the loop and the thread.
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	};
	
	/**
	 * Created without a looper argument, so it is bound to the thread that builds the panel, and
	 * messages from the loader and tracer threads are handled there.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FINISH_GET_IMAGE:
				if (mPlayListener != null) {
					mPlayListener.onFinishGetImage(mImaCover);
				}
				break;
			case MSG_FINISH_GET_URL:
				// Prepares mUrl, which the loader set just before posting this.
				playNextLink();
				break;
			case MSG_NOTIFICATION__NOT_BUFFER:
				if (mOutline != null) {
					notification(mOutline.getText());					
				}
				break;
			// Sent when the station's links cannot be looked up for a reason other than the network.
			case MSG_TIMEOUT:
				// The player is reset before onCompletion because onCompletion may call
				// playNextLink on a remaining link, and setDataSource needs an idle player.
				mMediaPlayer.reset();
				onCompletion(mMediaPlayer);
				notification(R.string.radio_ctrl_play_error);
				break;
			// Network errors end the station the same way a finished stream does before the
			// message is shown.
			case R.string.radio_connection_error:
			case R.string.radio_invalid_network:
				onCompletion(mMediaPlayer);
				// falls through to show the message
			default:
				// Any other value, including the tracer's buffering id, is treated as a string
				// resource id.
				notification(msg.what);
				break;
			}
		}
	};
	
	private LinearLayout mPanelView;
	
	/**
	 * The panel view's context. It is cast to FidelioActivity wherever the application object is
	 * needed, so the panel must live in that activity.
	 */
	private Context mContext;
	
	private FidelioApplication mApplication;
	
	private ItemSettingTab mSettingTab;
	
	private Button mBtnPlay;
	private Button mBtnNext;
	private Button mBtnPre;
	private Button mBtnAdd;
	private Button mBtnRemove;
	
	private SeekBar mVolumeBar;
	
	/**
	 * First link of the current station, sent with error reports.
	 */
	protected String mStreamUrl;
	/**
	 * Link currently being prepared or played.
	 */
	protected String mUrl;
	/**
	 * Station list shared with RadioService; mCurrPlay indexes into it.
	 */
	protected List<Outline> mPlayList;
	/**
	 * Station being played; set by play() and compared by the loader to drop results for an
	 * earlier station.
	 */
	protected Outline mOutline;
	
	private Bitmap mImaCover;
	private int mCurrPlay;
	private boolean mIsPlaying;
	/**
	 * False from play() until onPrepared or onCompletion; onClick ignores play, next and previous
	 * while it is false.
	 */
	private boolean mIsPrepared;
	private boolean mIsTrace;
	/**
	 * Set when a station ends with no links left; the play button then reloads it with play()
	 * instead of start().
	 */
	private boolean mIsFinish;
	/**
	 * Last playing state broadcast by the Songbird service; start() pauses that player when it is
	 * set.
	 */
	private boolean mIsSondbirdPlaying;
	private RadioService mRadioService;
	/**
	 * Owned by RadioService and reused across panels; each new panel installs itself as its error,
	 * prepared and completion listener.
	 */
	private MediaPlayer mMediaPlayer;
	private AudioManager mAudioManager;
	/**
	 * Gate for unchecked dock volume writes, reopened by mDelayTimeThread and closed by setVolume.
	 */
	private boolean mCanSetDockVolumn = true;
	
	// Allows one dock volume update every 500 ms while dragging
	private Thread mDelayTimeThread = new Thread() {

		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					// The gate reopens on a fixed tick, so the first drag step after a pause goes
					// out at once and later steps wait for the next tick.
					mCanSetDockVolumn = true;
					Thread.sleep(500);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	};
	
	private PlayerListerner mPlayListener;
	
	/**
	 * When the other player reports it is playing while the radio plays, the radio pauses.
	 */
	private BroadcastReceiver mSongbirdBroadcast = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			mIsSondbirdPlaying = intent.getBooleanExtra("playing", false);
			if (mIsSondbirdPlaying && mMediaPlayer.isPlaying()) {
				pause();
			}
		}
	};
	
	/**
	 * Builds the panel over panelView. When oldPanel is given, its button states, volume and
	 * playback fields are copied and the old panel is destroyed, so the same MediaPlayer keeps
	 * going under the new view. The list and station objects are shared by reference. Receivers
	 * are registered and both threads started, so onDestory must be called before the panel is
	 * dropped.
	 */
	public RadioCtrlPanel(Context context, LinearLayout panelView, ItemSettingTab settingTab, RadioCtrlPanel oldPanel) {
		super(context, panelView);
		
		mPanelView = panelView;
		// The context comes from the view rather than the argument; both are cast to
		// FidelioActivity.
		mContext = mPanelView.getContext();
		mApplication = (((FidelioActivity) context).getFidelioApplication());
		mSettingTab = settingTab;
		
		mBtnPlay = (Button) mPanelView.findViewById(R.id.btnPlay);
		mBtnNext = (Button) mPanelView.findViewById(R.id.btnNext);
		mBtnPre = (Button) mPanelView.findViewById(R.id.btnPre);
		mBtnAdd = (Button) mPanelView.findViewById(R.id.btnAdd);
		mBtnRemove = (Button) mPanelView.findViewById(R.id.btnRemove);
		
		mVolumeBar = (SeekBar) mPanelView.findViewById(R.id.volumeBar);
		
		// Take over the state of the previous panel and release it
		if (oldPanel != null) {
			mBtnPlay.setEnabled(oldPanel.getmBtnPlay().isEnabled());
			mBtnNext.setEnabled(oldPanel.getmBtnNext().isEnabled());
			mBtnPre.setEnabled(oldPanel.getmBtnPre().isEnabled());
			mBtnAdd.setEnabled(oldPanel.getmBtnAdd().isEnabled());
			mBtnRemove.setEnabled(oldPanel.getmBtnRemove().isEnabled());
			mVolumeBar.setProgress(oldPanel.getmVolumeBar().getProgress());
			
			mStreamUrl = oldPanel.mStreamUrl;
			mUrl = oldPanel.mUrl;
			mPlayList = oldPanel.mPlayList;
			mOutline = oldPanel.mOutline;
			mImaCover = oldPanel.mImaCover;
			mCurrPlay = oldPanel.mCurrPlay;
			mIsPlaying = oldPanel.mIsPlaying;
			mIsPrepared = oldPanel.mIsPrepared;
			mIsStationCannotPaly = oldPanel.mIsStationCannotPaly;
			mIsTrace = oldPanel.mIsTrace;
			mIsFinish = oldPanel.mIsFinish;
			mIsSondbirdPlaying = oldPanel.mIsSondbirdPlaying;
			
			// Destroyed only after its fields were read, since onDestory unregisters its receivers
			// and stops its threads.
			oldPanel.onDestory();
		}
		
		mBtnPlay.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnPre.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnRemove.setOnClickListener(this);
		mVolumeBar.setOnSeekBarChangeListener(this);
		
		mRadioService = ((FidelioActivity) mContext).getFidelioApplication().getRadioService();
		mMediaPlayer = mRadioService.getMediaPlayer();
		// These setters replace the previous listeners, so the old panel no longer receives player
		// callbacks.
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		// The settings tab is hidden when no dock is connected or the dock lacks FM station
		// search; otherwise its visibility is left as is.
		if (getFidelioApplication().isConnecting() == false) {
			mSettingTab.setVisibility(View.GONE);
		} else {
			boolean isFmEnable = ((FidelioActivity) mContext).getFidelioApplication().checkCapability(CmdConstant.PropertyIndex.FM_STATION_SEARCH);
			if (isFmEnable == false) {
				mSettingTab.setVisibility(View.GONE);
			}
		}
		
		// The Songbird service may be absent; onDestory repeats this check before unregistering.
		if (mApplication.getSongbirdService() != null) {
			mApplication.getSongbirdService().registerSongBirdReceiver(mSongbirdBroadcast);
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_SLEEPTIMER_TIMEUP");
		mContext.registerReceiver(mSleepTimerReceiver, filter);
		
		IntentFilter alermFilter = new IntentFilter();
		alermFilter.addAction("BROADCAST_ALERM");
		mContext.registerReceiver(mAlermReceiver, alermFilter);
		
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("BROADCAST_BLUETOOTH_CONNECTED");
		filter1.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");
		// The third action is the dock's volume property broadcast, whose extras carry a RetVol.
		filter1.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.VOLUME));
		mContext.registerReceiver(mDockConnectionReceiver, filter1);
		
		// A Thread can be started only once, so each panel owns its own pair, and onDestory
		// interrupts them.
		mTraceBufferThread.start();
		mDelayTimeThread.start();
	}

	public Button getmBtnPlay() {
		return mBtnPlay;
	}

	public Button getmBtnNext() {
		return mBtnNext;
	}

	public Button getmBtnPre() {
		return mBtnPre;
	}

	public Button getmBtnAdd() {
		return mBtnAdd;
	}

	public Button getmBtnRemove() {
		return mBtnRemove;
	}

	public SeekBar getmVolumeBar() {
		return mVolumeBar;
	}

	
	/**
	 * Guide id of the current station, or null before any station was chosen.
	 */
	public String getReportId() {
		return (mOutline != null) ? mOutline.getGuideId() : null;
	}

	/**
	 * Stops both threads and unregisters the receivers the constructor registered. It must run
	 * once per panel, since unregisterReceiver throws IllegalArgumentException for a receiver that
	 * is not registered.
	 */
	public void onDestory() {
		mDelayTimeThread.interrupt();
		mTraceBufferThread.interrupt();
		mDelayTimeThread.interrupt();
		mContext.unregisterReceiver(mDockConnectionReceiver);
		mContext.unregisterReceiver(mSleepTimerReceiver);
		mContext.unregisterReceiver(mAlermReceiver);
		if (mApplication.getSongbirdService() != null) {
			mApplication.getSongbirdService().unRegisterSongBirdReceiver(mSongbirdBroadcast);
		}
	}
	
	/**
	 * Stores the list and start index here and in RadioService so resetPlayInfo can restore them.
	 * It only disables buttons at the ends of the list and never enables them. Example: a
	 * one-station list with index 0 disables both previous and next.
	 */
	public void setPlayInfo(List<Outline> playList, int playIndex) {
		mPlayList = playList;
		mRadioService.setPlayList(playList);
		mRadioService.setCurrentPlay(playIndex);
		mCurrPlay = playIndex;
		if (playIndex == 0) {
			mBtnPre.setEnabled(false);
		}
		
		if (playIndex == playList.size() -1) {
			mBtnNext.setEnabled(false);
		}
	}

	/**
	 * Reloads list and index from RadioService with the same end-of-list rules as setPlayInfo; the
	 * service's list must be non-null, since its size is read.
	 */
	public void resetPlayInfo() {
		mPlayList = mRadioService.getPlayList();
		mCurrPlay = mRadioService.getCurrentPlay();
		if (mCurrPlay == 0) {
			mBtnPre.setEnabled(false);
		}
		
		if (mCurrPlay == mPlayList.size() -1) {
			mBtnNext.setEnabled(false);
		}
	}

	public void showButton(SHOW_BUTTON showButton) {
		switch (showButton) {
		case ADD:
			mBtnAdd.setVisibility(View.VISIBLE);
			mBtnRemove.setVisibility(View.GONE);
			break;
		case REMOVE:
			mBtnAdd.setVisibility(View.GONE);
			mBtnRemove.setVisibility(View.VISIBLE);
			break;
		case NONE:
			mBtnAdd.setVisibility(View.GONE);
			mBtnRemove.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Starts the station at mCurrPlay from scratch. It clears the finish and prepared flags,
	 * disables the controls until onPrepared or onCompletion re-enables them, resets the player
	 * and hands the lookup to mLoadResThread. An index outside the list only shows a play error
	 * and leaves the buttons disabled.
	 */
	public void play() {
		mIsFinish = false;
		Log.i(TAG, "MediaPlayer >> play");
		mIsPrepared = false;
		// Tracing starts now, so the tracer reports buffering while the player is still idle.
		mIsTrace = true;
		mBtnNext.setEnabled(false);
		mBtnPlay.setEnabled(false);
		mBtnPre.setEnabled(false);
		showButton(SHOW_BUTTON.NONE);
		mBtnPlay.setBackgroundResource(R.drawable.radio_btn_play);
		// Returns the shared player to the idle state so playNextLink can set a new data source.
		mMediaPlayer.reset();
		
		if (mPlayList.size() > mCurrPlay && mCurrPlay >= 0) {
			mOutline = mPlayList.get(mCurrPlay);
			new Thread(mLoadResThread).start();
		} else {
			notification(R.string.radio_ctrl_play_error);
		}
	}
	
	/**
	 * Moves on only if another station follows; at the last index it does nothing. Example: with 3
	 * stations and mCurrPlay 1 it moves to 2, disables next, enables previous, and then play()
	 * disables all three until preparation ends.
	 */
	public void playNext() {
		if (mCurrPlay < mPlayList.size() - 1) {
			mCurrPlay ++;
			mRadioService.setCurrentPlay(mCurrPlay);
			Log.e(TAG, "MediaPlayer >> playNext -> mCurrPlay : " + mCurrPlay);
			if (mCurrPlay == mPlayList.size() - 1) {
				mBtnNext.setEnabled(false);
			}
			mBtnPre.setEnabled(true);
			play();
		}
	}
	
	/**
	 * Mirror of playNext: does nothing at index 0, otherwise steps back and reloads.
	 */
	public void playPre() {
		if (mCurrPlay > 0) {
			mCurrPlay --;
			mRadioService.setCurrentPlay(mCurrPlay);
			Log.i(TAG, "MediaPlayer >> playPre -> mCurrPlay : " + mCurrPlay);
			if (mCurrPlay == 0) {
				mBtnPre.setEnabled(false);
			}
			mBtnNext.setEnabled(true);
			play();
		}
	}

	/**
	 * Does nothing unless the player is playing and a station is set. Clearing mIsTrace first
	 * stops buffering notices for the paused player, and the status text returns to the station
	 * name.
	 */
	public void pause() {
		if (mMediaPlayer.isPlaying() && mOutline != null) {
			Log.i(TAG, "MediaPlayer >> pause");
			mIsTrace = false;
			mMediaPlayer.pause(); 
			mIsPlaying = false;
			notification(mOutline.getText());
			mBtnPlay.setBackgroundResource(R.drawable.radio_btn_play);
		}
	}
	
	/**
	 * Works only once mIsPrepared is set. It pauses the Songbird player if that reported playing
	 * and asks the FM service to send audio to the app before starting; getFmService() must not
	 * return null here.
	 */
	public void start() {
		if (mIsPrepared) {
			if (mIsSondbirdPlaying) {
				mApplication.getSongbirdService().pause();
				Log.i(TAG, "SongbirdService().pause()");
			}
			FMService fmService = mApplication.getFmService();
			fmService.audioSourceToApp();
			Log.i(TAG, "MediaPlayer >> start");
			mIsTrace = true;
			mMediaPlayer.start();
			mBtnPlay.setBackgroundResource(R.drawable.radio_btn_pause);
			mIsPlaying = true;
			notification(mOutline.getText());
		}
	}
	
	public boolean isPlaying() {
		return mIsPlaying;
	}
	
	/**
	 * Navigation and play are ignored while a station loads (mIsPrepared false). After a station
	 * ended, the play button reloads it through play(), which fetches the links again; otherwise
	 * it toggles between pause and start.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPre:
			if (mIsPrepared) {
				playPre();
			}
			break;
		case R.id.btnPlay:
			if (mIsPrepared) {
				if (mIsFinish) {
					play();
				} else {
					if (mIsPlaying) {
						pause();
					} else {
						start();
					}
				}
			}
			break;
		case R.id.btnNext:
			if (mIsPrepared) {
				playNext();
			}
			break;
		// The favorite tasks run only with a station set.
		case R.id.btnAdd:
			if (mOutline != null) {
				new MAddFavriteTask(getFidelioApplication()).execute();
			}
			break;

		case R.id.btnRemove:
			if (mOutline != null) {
				new MRemoveFavriteTask(getFidelioApplication()).execute();
			}
			break;
		}
	}

	/**
	 * Resets the player and stops the timeout thread. Returning false tells MediaPlayer the error
	 * was not handled, so it then calls onCompletion, which tries the next link or ends the
	 * station.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i(TAG, "  onError  >>>>>  ");
		
		mBtnPlay.setBackgroundResource(R.drawable.radio_btn_play);
		
		mMediaPlayer.reset();
		
		mIsPlaying = false;
		
		if (mTimeOutThread != null) {
			mTimeOutThread.interrupt();
		}
		
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.e(TAG, "onError >> MEDIA_ERROR_UNKNOWN");
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.e(TAG, "onError >> MEDIA_ERROR_SERVER_DIED");
			break;
		default:
			Log.e(TAG, "onError >> MEDIA_ERROR_UNKNOWN");
			break;
		}
		return false;
	}

	private void notification(int resId) {
		notification(mContext.getResources().getString(resId));
	}

	/**
	 * Status text goes only to the listener; without one it is dropped.
	 */
	private void notification(String action) {
		if (mPlayListener != null) {
			mPlayListener.onNotification(action);
		}
	}

	/**
	 * Only stops the buffer tracer; the shared player is left as it is.
	 */
	public void releaseMediaPlayer() {
		mIsTrace = false;
	}
	
	/**
	 * A cover loaded before the listener was set, such as one taken over from an old panel, is
	 * passed on at once; the listener must be non-null when a cover exists.
	 */
	public void setPlayerListener(PlayerListerner listener) {
		mPlayListener = listener;
		if (mImaCover != null) {
			mPlayListener.onFinishGetImage(mImaCover);
		}
	}
	
	/**
	 * Clearing the remaining links makes a later completion or error end the station instead of
	 * trying a backup link. Marking the station playable keeps it from being reported. Example:
	 * with 3 stations, index 0 enables only next, index 2 only previous and index 1 both; playback
	 * then starts at once.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mTimeOutThread != null) {
			mTimeOutThread.interrupt();
		}
		mLinkList.clear();
		Log.i(TAG, "Clear all link...");
		mIsStationCannotPaly = false;
		mTimeOutThread = null;
		if (mCurrPlay <= 0) {
			mBtnPre.setEnabled(false);
			mBtnNext.setEnabled(true);
		} else if (mCurrPlay >= mPlayList.size() - 1){
			mBtnNext.setEnabled(false);
			mBtnPre.setEnabled(true);
		} else {
			mBtnNext.setEnabled(true);
			mBtnPre.setEnabled(true);
		}
		mBtnPlay.setEnabled(true);
		mIsPrepared = true;
		Log.i(TAG, "MediaPlayer >> onPrepared");
		start();
	}

	/**
	 * Called for a finished stream, after errors through onError, and directly by the handler and
	 * playNextLink on failures. With links left, it plays the next one on the same station. With
	 * none left, it re-enables the controls as onPrepared does and sets mIsFinish so the play
	 * button reloads the station. It also sets mIsPrepared so clicks are accepted again.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "  onCompletion  >>>>>  " + mLinkList);
		// Try the remaining stream links before giving up on the station
		if (mLinkList != null && mLinkList.size() > 0) {
			Log.i(TAG, "Finish paly link >> " + mUrl);
			mUrl = mLinkList.get(0);
			mLinkList.remove(0);
			playNextLink();
		} else {
			mIsPlaying = false;
			mBtnPlay.setBackgroundResource(R.drawable.radio_btn_play);
			Log.i(TAG, "MediaPlayer >> onCompletion");
			mIsFinish = true;
			mBtnPlay.setEnabled(true);
			mIsTrace =false;
			mIsPrepared = true;
			if (mCurrPlay <= 0) {
				mBtnPre.setEnabled(false);
				mBtnNext.setEnabled(true);
			} else if (mCurrPlay >= mPlayList.size() - 1){
				mBtnNext.setEnabled(false);
				mBtnPre.setEnabled(true);
			} else {
				mBtnNext.setEnabled(true);
				mBtnPre.setEnabled(true);
			}
			// Only a station that never started playing is reported as broken.
			if (mIsStationCannotPaly && mOutline != null) {
				// Id and URL are copied into finals so the report thread keeps them even if play()
				// switches station meanwhile.
				final String stationId = mOutline.getGuideId();
				final String streamUrl = mStreamUrl;
				new Thread() {
					
					@Override
					public void run() {
						
						try {
							mRadioService.reportError(stationId, streamUrl);
							Log.i(TAG, "Report station play error >> stationId : " + stationId + ", streamUrl : " + streamUrl);
						} catch (ConnectionException e) {
							e.printStackTrace();
						} catch (InvalidNetworkException e) {
							e.printStackTrace();
						}
						super.run();
					}
				}.start();
				// The play error is shown only for a station that never played; one that ended
				// after playing just shows the play icon again.
				notification(R.string.radio_ctrl_play_error);
			}
			// The next station counts as broken until it starts playing.
			mIsStationCannotPaly = true;
		}
	}
	
	/**
	 * Prepares mUrl on the shared player; the outcome arrives in onPrepared or in onError and then
	 * onCompletion. setDataSource needs an idle player, which play(), onError and the MSG_TIMEOUT
	 * path provide by resetting it.
	 */
	private void playNextLink() {
		try {
			Uri uri = Uri.parse(mUrl);
			Log.i(TAG, "play link >> " + mUrl);
			mMediaPlayer.setDataSource(mContext, uri);
			Log.i(TAG, "setDataSource");
			notification(R.string.radio_ctrl_buffering);
			mMediaPlayer.prepareAsync();
			// A new timeout thread for each link; onPrepared or onError interrupts it.
			mTimeOutThread = new Thread(mTimeoutThread);
			mTimeOutThread.start();
			
			// Show add or remove depending on whether the station is a preset
			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					boolean result = false;
					if (mOutline != null) {
						// Runs on a worker thread because the preset lookup goes through
						// RadioService; onPostExecute then picks the button on the main thread.
						result = getFidelioApplication().getRadioService().isPreset(mOutline.getGuideId());
					}
					
					return result;
				}

                @Override
                protected void onPostExecute(Boolean result) {
                	if (result) {
        				showButton(SHOW_BUTTON.REMOVE);
        			} else {
        				showButton(SHOW_BUTTON.ADD);
        			}
                }
			}.execute();
			
		} catch (Exception e) {
			// Any failure while setting up the link shows a connection error, resets the player
			// and lets onCompletion try the next link or end the station.
			notification(R.string.radio_connection_error);
			e.printStackTrace();
			mMediaPlayer.reset();
			onCompletion(mMediaPlayer);
		}
	}

	/**
	 * Refreshes the volume from its current source and redraws the panel 100 ms later.
	 */
	public void onResume() {
		getVolume();
		mPanelView.postInvalidateDelayed(100L);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		setVolume(progress, false);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * When the drag ends, the final position is sent with a check, so a step dropped by the gate
	 * still reaches the dock and a rejected one is read back.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (getFidelioApplication().isConnecting()) {
			setVolume(mVolumeBar.getProgress(), true);
		}
	}
	
	/**
	 * Sends a level to the dock when connected, otherwise to the phone's music stream. The checked
	 * dock write always runs; the unchecked one runs only while the gate is open and then closes
	 * it. Example: with the gate open, a step at 0 ms goes out; a step at 100 ms goes out only if
	 * a tick fell between them; a step at 600 ms finds the gate reopened.
	 */
	private void setVolume(int volumeLevel, boolean checkOk) {
		if (getFidelioApplication().isConnecting()) {
			if (checkOk) {
				// The checked task writes the bar's own progress, not volumeLevel.
				new VolumeTask(volumeLevel).execute(VolumeTask.SET_VOLUME_AND_CHECK);
			} else {
				if (mCanSetDockVolumn) {
					new VolumeTask(volumeLevel).execute(VolumeTask.SET_VOLUME);
					mCanSetDockVolumn = false;
				}
			}
		} else {
			Log.i(TAG, "setVolume = " + volumeLevel);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 8);
		}
	}
	
	/**
	 * Steps one unit up with a checked write and does nothing at the bar's max; setProgress then
	 * also fires onProgressChanged.
	 */
	public void setVolumeUp() {
		int volumeValue = mVolumeBar.getProgress();
		int max = mVolumeBar.getMax();
		if (volumeValue < max) {
			setVolume(volumeValue + 1, true);
			mVolumeBar.setProgress(volumeValue + 1);
		}
	}

	/**
	 * Steps one unit down the same way, stopping at 0.
	 */
	public void setVolumeDown() {
		int volumeValue = mVolumeBar.getProgress();
		if (volumeValue > 0) {
			setVolume(volumeValue - 1, true);
			mVolumeBar.setProgress(volumeValue - 1);
		}
	}
	
	/**
	 * When connected, reads the dock's range and then its level in one task, so the max is set
	 * before the level arrives. Otherwise copies the music stream's max and level into the bar,
	 * changing only values that differ.
	 */
	public void getVolume() {
		if (getFidelioApplication().isConnecting()) {
			new VolumeTask().execute(VolumeTask.GET_VOLUME_RANGE, VolumeTask.GET_VOLUME);
		} else {
			int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int volumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (max != mVolumeBar.getMax()) {
				mVolumeBar.setMax(max);
			}
			if (volumn != mVolumeBar.getProgress()) {
				mVolumeBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			}
		}
	}

	/**
	 * mContext must be a FidelioActivity; any other context throws ClassCastException.
	 */
	private FidelioApplication getFidelioApplication() {
		return ((FidelioActivity) mContext).getFidelioApplication();
	}
	
	/**
	 * Adds the current station to favorites through RadioService. The add button is unclickable
	 * while the request runs and becomes clickable again on failure or on an answer.
	 */
	private class MAddFavriteTask extends FidelioAsyncTask<Void, Void, Boolean> {

		public MAddFavriteTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mBtnAdd.setClickable(false);
		}
		
		@Override
		protected Boolean doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
			boolean result = false;
			if (mOutline != null) {
				// status must be non-null; its success flag decides which toast appears.
				ReturnStatus status = mRadioService.addFavorite(mOutline.getGuideId());
				result = status.isSuccess();
			}
			return result;
		}

		@Override
		protected boolean handleException(Exception ex) {
			mBtnAdd.setClickable(true);
			Toast.makeText(mContext, R.string.radio_ctrl_add_favrite_fail, Toast.LENGTH_SHORT).show();
			// Restores the button and shows the failure toast before the base class handles the
			// exception.
			return super.handleException(ex);
		}

		@Override
		protected void doOnSuccess(Boolean result) {
			if (result) {
				Toast.makeText(mContext, R.string.radio_ctrl_add_favrite_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, R.string.radio_ctrl_add_favrite_fail, Toast.LENGTH_SHORT).show();
			}
			mBtnAdd.setClickable(true);
			mBtnAdd.setVisibility(View.GONE);
			mBtnRemove.setClickable(true);
			mBtnRemove.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Mirror of MAddFavriteTask: removes the station from favorites and, after any answer,
	 * switches back to the add button.
	 */
	private class MRemoveFavriteTask extends FidelioAsyncTask<Void, Void, Boolean> {

		public MRemoveFavriteTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mBtnRemove.setClickable(false);
		}
		
		@Override
		protected boolean handleException(Exception ex) {
			mBtnRemove.setClickable(true);
			Toast.makeText(mContext, R.string.radio_del_favrite_fail, Toast.LENGTH_SHORT).show();
			return super.handleException(ex);
		}

		@Override
		protected Boolean doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
			boolean result = false;
			if (mOutline != null) {
				ReturnStatus status = mRadioService.removeFavorite(mOutline.getGuideId());
				result = status.isSuccess();
			}
			return result;
		}

		@Override
		protected void doOnSuccess(Boolean result) {
			if (result) {
				Toast.makeText(mContext, R.string.radio_del_favrite_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, R.string.radio_del_favrite_fail, Toast.LENGTH_SHORT).show();
			}
			mBtnAdd.setClickable(true);
			mBtnAdd.setVisibility(View.VISIBLE);
			mBtnRemove.setClickable(true);
			mBtnRemove.setVisibility(View.GONE);
		}
	}
}
