/*
 * Wraps a radio directory web API and the device's volume commands for the app. Most methods build
 * a FidelioHttpClient on an ApiConstant URL, add partnerId, serial and other query parameters,
 * download the response into a cache file chosen by the application's cache helper, and then parse
 * that file into outlines or a ReturnStatus. Login parses the same response twice, first as a
 * status and then as a user station, which it stores on the application. The volume methods send
 * synchronous packets through the application's command service and return defaults when that
 * service is absent or gives no reply. The class also holds the shared MediaPlayer and the current
 * playlist and index.
 */
package com.gt.fidelio.service;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.common.util.FileUtil;
import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.GetDevPropertyParam;
import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyParam;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetVol;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.parser.OpmlParser;
import com.gt.fidelio.parser.ReturnStatusParser;
import com.gt.fidelio.parser.UserStationParser;
import com.gt.fidelio.pojo.exception.RadioApiException;
import com.gt.fidelio.pojo.radio.Opml;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.pojo.radio.ReturnStatus;
import com.gt.fidelio.pojo.radio.UserStation;
import com.gt.fidelio.util.FidelioHttpClient;
import com.gt.fidelio.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RadioService {
	public static final boolean DEBUG = false; 
	public static final String TAG = "RadioService";
	private static final String tag = "RadioService";
	/**
	 * Sent as the partnerId parameter on every request except getOutlineListByUrl, where only the
	 * given URL can carry it.
	 */
	private static final String partnerId = "YOUR_PARTNER_ID"; 
	/**
	 * Requested stream format. The URL-driven methods add it only when the URL text does not
	 * already contain the word formats.
	 */
	private static final String formats = "mp3";
	private static String locale = "en-US";
	

	private FidelioApplication application; 
	private MediaPlayer mediaPlayer;
	/**
	 * Playlist and index are plain state set by callers through the setters below; nothing here
	 * checks the index against the list size.
	 */
	private List<Outline> playList; 
	private int currentPlay;
	/**
	 * Device id read once from the application at construction and sent as the serial parameter.
	 */
	private String serial;

		

	public RadioService(FidelioApplication application) {
		super();
		this.application = application; 
		this.serial = application.getDeviceId_2();
		
		Log.i(tag, "---------------------- LOCAL >> "+locale+"---------------------------");
		locale = Locale.getDefault().getLanguage();
		
	}
	
	/**
	 * Fetches the top-level directory listing: the request is written to the outline cache file
	 * and parsed from that file, so the result depends on the download finishing before the parse.
	 */
	public List<Outline> getOutlineList() throws ConnectionException, InvalidNetworkException{
		
		// Several methods share this path (getOutlineListByUrl, query, addFavorite,
		// removeFavorite). Each call overwrites the file before parsing it, so the file only ever
		// holds the latest response.
		String filePath = application.getCacheUtil().getOutlineListCachePath();
		String url = ApiConstant.OUTLINE_LIST;
		 
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );  
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
  		httpClient.addParam("formats", formats);
  		// getLanguage returns a bare language code such as en, not a full tag such as en-US.
  		httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
		httpClient.get( filePath );
		
		Opml opml = OpmlParser.parse( filePath ); 
		Log.i(tag, "opml >>>  "+opml);
		
		return opml.getOutlineList();
	}
	
	/**
	 * Follows a URL taken from a previous listing, so only the format and locale are added and the
	 * URL is expected to carry its own other parameters.
	 */
	public List<Outline> getOutlineListByUrl(String url) throws ConnectionException, InvalidNetworkException{
		
		String filePath = application.getCacheUtil().getOutlineListCachePath(); 
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );  
  		// This is a plain substring test. Any occurrence of formats in the URL suppresses the
  		// parameter. For example, the preset URL built in isPreset already contains formats=mp3
  		// and locale=zh, so neither is added a second time.
  		if (url.indexOf("formats") < 0) {
  			httpClient.addParam("formats", formats);
		}
  		if (url.indexOf("locale") < 0) {
  			httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
		}
		
		httpClient.get( filePath ); 
		
		Opml opml = OpmlParser.parse( filePath ); 
		Log.i(tag, "opml >>>  "+opml);
		
		// A null parse result is returned as null rather than as an empty list.
		return opml != null ? opml.getOutlineList() : null;
	}
	
	public List<Outline> getOutlineListByLocation(Double latitude, Double longitude) throws ConnectionException, InvalidNetworkException{
		
		// Uses its own cache file, so a location lookup never overwrites the general outline
		// cache.
		String filePath = application.getCacheUtil().getOutlineListByLocationCachePath();
		String url = ApiConstant.OUTLINE_LIST;
		 
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );  
		
		httpClient.addParam("c", "local");
		// Both coordinates must be present. For example, latitude 31.2 and longitude 121.5 give
		// latlon=31.2,121.5. If either coordinate is null, latlon is still sent, but empty.
		if (latitude != null && longitude != null) {
			httpClient.addParamEncode("latlon", latitude + "," + longitude);
		}else{
			httpClient.addParamEncode("latlon", "");
		}
  		
  		httpClient.addParam("formats", formats);
  		httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
		httpClient.get( filePath );
		
		Opml opml = OpmlParser.parse( filePath ); 
		Log.i(tag, "opml >>>  "+opml);
		
		return opml.getOutlineList();
	}
	
	public List<Outline> query(String keyword) throws ConnectionException, InvalidNetworkException{
		String filePath = application.getCacheUtil().getOutlineListCachePath();
		String url = ApiConstant.OUTLINE_LIST_BY_QUERY;
		
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );
		
		// The keyword goes through addParam rather than addParamEncode, unlike locale.
		httpClient.addParam("query", keyword );
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("formats", formats);
  		httpClient.addParam("serial", serial);
  		httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
		
		httpClient.get( filePath );
		
		Opml opml = OpmlParser.parse( filePath ); 
		Log.i(tag, "opml >>>  "+opml);
		
		return opml.getOutlineList();
	}

	/**
	 * Authenticates by POSTing credentials, then reads the cache file twice: first as a status
	 * and, only on success, as the user station.
	 */
	public UserStation login(String username, String password) throws ConnectionException, InvalidNetworkException, RadioApiException {
			
		String filePath = application.getCacheUtil().getRadioLoginCachePath();
		String url = ApiConstant.RADIO_LOGIN;
		
		FidelioHttpClient httpClient = new FidelioHttpClient(url, application); 
		 
		httpClient.addParam("c", "auth"); 
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("username", username);
  		httpClient.addParam("password", password);
  		httpClient.addParam("serial", serial);
  		
  		httpClient.post(filePath);
		ReturnStatus returnStatus = ReturnStatusParser.parse( filePath ); 
		// On a failed status, the parsed status travels inside RadioApiException so callers can
		// inspect it; the application's station is left unchanged.
		if (!returnStatus.isSuccess()) {
			RadioApiException e = new RadioApiException();
			e.setReturnStatus( returnStatus);
			throw e;
		}
		
		UserStation userStation = UserStationParser.parse( filePath ); 
		// The station object keeps the password that was passed in, alongside the parsed fields.
		userStation.setPassword(password);
		Log.i(tag, "userStation >>>  "+userStation);
		// Stored on the application, so getUserStation and logout read and clear this same object.
		application.setUserStation( userStation );
		return userStation;
	}
	
	public void logout() {
		application.setUserStation( null );
	}
	
	public UserStation getUserStation() {
		return application.getUserStation();
	}
	
	/**
	 * Both createAccount overloads POST c=create to the login URL. This one sends city and
	 * countryId but no serial; the other sends postalCode and serial.
	 */
	public ReturnStatus createAccount(String username, String password, String email, String city, String countryId) throws ConnectionException, InvalidNetworkException {
		
		String filePath = application.getCacheUtil().getRadioCreateAccountCachePath();
		String url = ApiConstant.RADIO_LOGIN;
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application ); 
		 
		httpClient.addParam("c", "create");
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("username", username);
  		httpClient.addParam("password", password);
  		httpClient.addParam("email", email);
  		httpClient.addParam("city", city);
  		httpClient.addParam("countryId", countryId);
  		httpClient.post( filePath );
		
		ReturnStatus returnStatus = ReturnStatusParser.parse( filePath );
		Log.i(tag, "returnStatus >>>  "+returnStatus);
		
		return returnStatus;
	}
	
	public ReturnStatus createAccount(String username, String password, String email, String postalCode) throws ConnectionException, InvalidNetworkException {
		
		String filePath = application.getCacheUtil().getRadioCreateAccountCachePath();
		String url = ApiConstant.RADIO_LOGIN;
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application ); 
		 
		httpClient.addParam("c", "create");
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("username", username);
  		httpClient.addParam("password", password);
  		httpClient.addParam("email", email);
  		httpClient.addParam("postalCode", postalCode);
  		httpClient.addParam("serial", serial);
  		httpClient.post( filePath );
		
		ReturnStatus returnStatus = ReturnStatusParser.parse( filePath );
		Log.i(tag, "returnStatus >>>  "+returnStatus);
		
		return returnStatus;
	}

	/**
	 * Only this method is synchronized, so concurrent country requests on one instance run one at
	 * a time; other requests are not serialized against it.
	 */
	public synchronized List<Outline> getCountryList() throws ConnectionException, InvalidNetworkException {

		String filePath = application.getCacheUtil().getCountryListCachePath();
		String url = ApiConstant.COUNTRY_LIST;
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application ); 
		 
		httpClient.addParam("c", "countries"); 
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
  		httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
  		
		httpClient.get( filePath );
		
		Opml opml = OpmlParser.parse( filePath ); 
		Log.i(tag, "opml >>>  "+opml);
		
		return opml.getOutlineList();
	}
	

	
	public List<Outline> getReportList(String id) throws ConnectionException, InvalidNetworkException{
		
		String filePath = application.getCacheUtil().getReportCachePath();
		String url = ApiConstant.REPORT_LIST;
		 
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application ); 
		 
		httpClient.addParam("c", "wizard");
  		httpClient.addParam("id", id); 
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
  		httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
		httpClient.get( filePath );
		
		Opml opml = OpmlParser.parse( filePath ); 
		Log.i(tag, "opml >>>  "+opml);
		
		return opml.getOutlineList();
	}
	
	/**
	 * Every parameter here is URL-encoded. The error code 404 and its message are fixed, whatever
	 * failure the caller actually saw.
	 */
	public ReturnStatus reportError(String stationId, String streamUrl) throws ConnectionException, InvalidNetworkException{
			
		String filePath = application.getCacheUtil().getReportStationErrorCachePath();
		String url = ApiConstant.REPORT_LIST;
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application ); 
		 
		httpClient.addParamEncode("c", "stream");
  		httpClient.addParamEncode("id", stationId); 
  		httpClient.addParamEncode("streamUrl", streamUrl);
  		httpClient.addParamEncode("error", "404");
  		httpClient.addParamEncode("message", "File+Not+Found");
  		httpClient.addParamEncode("partnerId", partnerId);
  		httpClient.addParamEncode("serial", serial);
		httpClient.get( filePath );
		
		
		ReturnStatus returnStatus = ReturnStatusParser.parse( filePath );
		Log.i(tag, "returnStatus >>>  "+returnStatus);
		
		return returnStatus;
	}

	/**
	 * Turns a station's tune URL into a flat list of playable stream URLs. It expands .m3u entries
	 * by recursion and .pls entries by downloading and scanning them; any other line that starts
	 * with http is kept as is.
	 */
	public List<String> getRadioLinks(String url) throws ConnectionException, InvalidNetworkException {
		Log.i(tag, " getRadioLinks >>> url >>>>   "+url);
		String filePath = application.getCacheUtil().getRadioLinksCachePath();
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );  
		
		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
  		if (url.indexOf("formats") < 0) {
  			httpClient.addParam("formats", formats); 
		} 
		httpClient.get( filePath );
		FileUtil.copyFile(new File(filePath), new File("/sdcard/abc.txt"));
		// The whole response is read into memory before the loop, so a recursive call that
		// overwrites the same cache file cannot disturb the lines still being walked.
		List<String> radioLinks = FileUtil.readFileOfList( filePath );
		Log.i(tag, " getRadioLinks >>> radioLinks >>>>   "+radioLinks);
		List<String> links = new ArrayList<String>();
		for (String link : radioLinks) {
			Log.i(tag, " getRadioLinks >>> link >>>>   "+link);
			if (link == null) {
				continue;
			}
			// A nested .m3u is fetched through this same method, so it also gets partnerId, serial
			// and formats, and it may nest further.
			if (link.endsWith(".m3u")) {
				List<String> link2s = getRadioLinks(link);
				links.addAll(link2s);
			}else if (link.endsWith(".pls")) {
				String plsFilePath = application.getCacheUtil().getRadioPlsLinksCachePath();
				FidelioHttpClient httpClient2 = new FidelioHttpClient( link, application ); 
				 
				httpClient2.get( plsFilePath );
				FileUtil.copyFile(new File(plsFilePath), new File("/sdcard/11def.txt"));
				List<String> plsList = FileUtil.readFileOfList( plsFilePath );
				for (String pls : plsList) {
					Log.i(tag, " getRadioLinks >>>  pls  >>>   "+pls);
					if (pls.startsWith("File1=")) {
						links.add(pls.substring(6));
					}else if (pls.startsWith("http")) {
						// Bare http lines are kept unless they repeat the playlist's own URL.
						if (!pls.equals(link)) {
							links.add(pls);
						}
					}
				}
			}else if (link.startsWith("http")) {
				links.add(link);
			} 
		}
		Log.i(tag, " getRadioLinks >>> radioLinks >>>  "+links);
		return links;
	}

	/**
	 * Adds the station to the user's presets. The response overwrites the shared outline cache
	 * file and is parsed only as a status.
	 */
	public ReturnStatus addFavorite(String guideId) throws ConnectionException, InvalidNetworkException {
		
		String filePath = application.getCacheUtil().getOutlineListCachePath();
		String url = ApiConstant.PRESET_LIST;
		
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );
		
		httpClient.addParam("c", "add" );
		httpClient.addParam("id", guideId);
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
  		httpClient.addParamEncode("locale", Locale.getDefault().getLanguage());
		
		httpClient.get( filePath );
		
		ReturnStatus returnStatus = ReturnStatusParser.parse( filePath );
		Log.i(tag, "addFavorite  >>>  returnStatus >>>  "+returnStatus);
		
		return returnStatus;
	}

	public ReturnStatus removeFavorite(String guideId) throws ConnectionException, InvalidNetworkException {
		
		String filePath = application.getCacheUtil().getOutlineListCachePath();
		String url = ApiConstant.PRESET_LIST;
		
		FidelioHttpClient httpClient = new FidelioHttpClient( url, application );
		
		httpClient.addParam("c", "remove" );
		// When guideId is null the request is sent without an id at all. Unlike addFavorite, this
		// request sends no locale.
		if (guideId != null) {
			httpClient.addParam("id", guideId);
		}
  		httpClient.addParam("partnerId", partnerId);
  		httpClient.addParam("serial", serial);
		
		httpClient.get( filePath ); 
		
		ReturnStatus returnStatus = ReturnStatusParser.parse( filePath );
		Log.i(tag, "removeFavorite  >>>  returnStatus >>>  "+returnStatus);
		
		return returnStatus;
	}
	
	/**
	 * Created lazily and reused. The music stream type is set only at creation, before any data
	 * source could be set.
	 */
	public MediaPlayer getMediaPlayer(){
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC);
		}
		return mediaPlayer;
	}

	public void setPlayList(List<Outline> list) {
		this.playList = list;
	}
	
	public List<Outline> getPlayList(){
		return playList;
	}

	public void setCurrentPlay(int currentPlay) {
		this.currentPlay = currentPlay;
	}

	public int getCurrentPlay() {
		return currentPlay;
	}
	
	/**
	 * Sends the volume as a set-property packet. The result is false only when checkOk is true, an
	 * ack arrives, and its status is not OK. A missing command service or a null ack still returns
	 * true; for example, setVolum(10, true) with no reply returns true.
	 */
	public boolean setVolum(int vol,boolean checkOk)
	{
		RetVol retVol = new RetVol();
		retVol.setVolValue(vol);
		Log.i(TAG, "setVolume = "+retVol.getVolValue()+"; checkOK = " +checkOk);
		boolean flg = true;
		if(application.getCmdService() != null)
		{
			PhilipsDevAck ack = (PhilipsDevAck)application.getCmdService().sendSyncCmdPacket(retVol.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			
			if(checkOk && ack!=null && ack.getDevAckStatus() != PhilipsDevAck.STATUS_OK)
			{
				flg = false;
			}
		}
		return flg;
	}
	
	/**
	 * Queries property index 0 for its range. Returns null when there is no command service.
	 * Returns {0, 0} when the device does not reply, because the array keeps its zero defaults.
	 */
	public int[] getVolumMinAndMaxValue(){
		int[] value = new int[2];
		GetDevPropertyParam gdp = new GetDevPropertyParam();
		gdp.setIndex(0);

		if(application.getCmdService() == null)
		{
			Log.i(TAG, "application.getCmdService()  = null");
			value = null;
		}
		else
		{
			RetDevPropertyParam rpp = (RetDevPropertyParam)application.getCmdService().sendSyncCmdPacket(gdp, RetDevPropertyParam.class);
			if(rpp!=null)
			{
				value[0] = rpp.getMin();
				value[1] = rpp.getMax();
			}
			Log.i(TAG, "Volumn min = "+value[0] + "; Volumn max = " + value[1]);
		}
		return value;
	}
	
	/**
	 * Returns the value held by a fresh RetVol unless a reply arrives and is parsed into it.
	 */
	public int getVolum(){
    	GetVol getVol = new GetVol();
    	RetVol retVol = new RetVol();
    	if(application.getCmdService() != null)
    	{
    		RetDevPropertyValue rdv = (RetDevPropertyValue)application.getCmdService().sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
    		if(rdv != null)
    			retVol.parseRetBean(rdv);
    	}
    	Log.i(TAG, "getVolume : "+retVol.getVolValue());

		return retVol.getVolValue();
	}
	
	/**
	 * Fetches the preset list with a fixed locale and checks whether any entry's guideId equals
	 * the given one. A null guideId never matches.
	 */
	public boolean isPreset(String guideId){ 
		boolean isFlag = false;
		// Because formats and locale are already in this URL, getOutlineListByUrl adds neither.
		String presetUrl = ApiConstant.OUTLINE_LIST + "?c=presets&formats="+formats+"&partnerId="+partnerId+"&serial="+serial+"&locale=zh";
		try {
			List<Outline> list = getOutlineListByUrl(presetUrl);
			for (Outline outline : list) {
				if (outline.getGuideId() != null && guideId != null && guideId.equals(outline.getGuideId())) {
					isFlag = true;
					Log.i(tag, "guideId >>  "+guideId+"  ,  outline >>  "+outline.getGuideId());
					break;
				}
			}
		} catch (ConnectionException e) {
			e.printStackTrace();
		} catch (InvalidNetworkException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return isFlag;
	}
}
