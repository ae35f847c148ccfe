/*
 * Holds one alarm's settings as a serializable bean with plain getters and setters, plus a repeat
 * field that packs seven on/off flags into one int. The boolean-array setter and getRepeatArray
 * convert through two private helpers. Both helpers treat array slot 0 as the highest bit and slot
 * 6 as the lowest, so the conversions round-trip for values 0 to 127. toString and
 * printRepeatArray render that array for display or logging.
 */
package com.gt.fidelio.pojo.clock;

import com.gt.fidelio.util.Log;

import java.io.Serializable;

/**
 * Alarm setting object
 */
public class AlarmSetting implements Serializable {
	
	private static final String TAG = "AlarmSetting";
	private static final long serialVersionUID = 260502025587774961L;
	public static final String FIELD_ID = "id";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_REPEAT = "repeat";
	public static final String FIELD_LABEL = "label";
	public static final String FIELD_SOUND = "sound";
	public static final String FIELD_SNOOZE = "snooze";	
	public static final String FIELD_SNOOZE_TIME = "snooze_time";	
	public static final String FIELD_LIFESTYLE = "life_style";
	public static final String FIELD_LIFESTYLE_LEVEL = "life_style_level";
	public static final String FIELD_IMGPATH = "img_path";
	public static final String FIELD_ON = "is_on";
	public static final String FIELD_INDEX = "arm_index";
	/**
	 * Number of flags in the repeat value; booleanArray2RepeatNum rejects arrays of any other
	 * length.
	 */
	public static final int REPEAT_ARRAY_LENGTH = 7;
	
	public static final int[] LIFE_STYLE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
	public static final int[] LIFE_STYLE_LEVEL = {0, 1, 2};
	
	/** Alarm id */
	private int id = 0;
	/** Alarm time */
	private String time;
	/** Whether to repeat, 7 digits binary */
    private int repeat;
    /** Alarm sound */
    private String sound;
    /** Whether to turn on snooze function */
    private boolean snooze;
    /** Alarm label */
    private String label;
    /** lifestyle number */
    private int lifeStyle;
    /** life style level option 0, 1, 2 */
    private int lifeStyleLevel;
    /** life style image path */
    private String imgPath;
    /** alarm on/off status */
    private boolean isOn;
    /** alarm index */
    private int index;
    /** snooze time */
    private String snoozeTime;
    
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * Convert the repeat num to a 7 length boolean array. The num from 0 to 127
	 * @return
	 */
	public boolean[]  getRepeatArray() {
		
		// A new array is built on each call, so changing it does not alter the stored repeat; call
		// setRepeat(boolean[]) to store changes.
		return repeatNum2BooleanArray(this.repeat);
		
	}
	
	/** get the repeat */
	public int getRepeat() {
		return this.repeat;
	}
	
	/** set repeat value */
	public void setRepeat(boolean[] repeats) {
		
		// Throws IllegalArgumentException unless the array has exactly seven entries, and in that
		// case the stored repeat is left unchanged.
		this.repeat = booleanArray2RepeatNum(repeats);
		
	}
	
	/** set repeat value */
	public void setRepeat(int repeat){
		// Stored as given with no range check, while getRepeatArray expects a value from 0 to 127.
		this.repeat = repeat;
	}
	
	public String getSound() {
		return sound;
	}
	
	public void setSound(String sound) {
		this.sound = sound;
	}
	
	public boolean isSnooze() {
		return snooze;
	}
	
	public void setSnooze(boolean snooze) {
		this.snooze = snooze;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getLifeStyle() {
		
		return this.lifeStyle;
	}

	public void setLifeStyle(int lifeStyleNum) {
		
		this.lifeStyle = lifeStyleNum;
	}

	public int getLifeStyleLevel() {
		
		return this.lifeStyleLevel;
	}

	public void setLifeStyleLevel(int lifeStyleLevelNum) {
		
		this.lifeStyleLevel = lifeStyleLevelNum;
	}
	
	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public String getSnoozeTime() {
		return snoozeTime;
	}

	public void setSnoozeTime(String snoozeTime) {
		this.snoozeTime = snoozeTime;
	}

	/** 返回alarm设置内容 */
	@Override
	public String toString() {
		String result = "";
		result += "id=" + id + "\n";
		result += "time=" + time + "\n";
		// The repeat prints as a bracketed list of seven flags; for example, 65 prints as
		// [true,false,false,false,false,false,true].
		result += "repeat=" + array2String(getRepeatArray()) + "\n";
		result += "sound=" + sound + "\n";
		result += "snooze=" + snooze + "\n";
		result += "label=" + this.label + "\n";
		result += "lifeStyle=" + this.lifeStyle + "\n";
		result += "lifeStyleLevel=" + this.lifeStyleLevel + "\n";
		result += "imgPath" + this.imgPath + "\n";
		result += "isOn" + this.isOn + "\n";
		result += "index" + this.index + "\n";
		result += "snoozeTime" + this.snoozeTime + "\n";
		return result;
	}
	
	/**
	 * Convert the boolean array to a repeat num. The array should have 7 length
	 */
	private int booleanArray2RepeatNum(boolean[] repeatArray){
		
		int repeatNum = 0;
		int index = 0;
		
		if(repeatArray.length != REPEAT_ARRAY_LENGTH){
			throw new IllegalArgumentException("repeatArray length must be " + REPEAT_ARRAY_LENGTH);
		} else {
			// Walking from the last slot to the first gives slot 6 the weight 2^0 and slot 0 the
			// weight 2^6; for example, flags set at slots 0 and 6 give 64 + 1 = 65.
			for(int i = REPEAT_ARRAY_LENGTH - 1; i >= 0; i--){
				if(repeatArray[i]){
					// Math.pow returns a double, and the compound assignment narrows it back to
					// int, which is exact for powers up to 2^6.
					repeatNum += Math.pow(2, index);
				}
				index++;
			}
		}
		return repeatNum;
		
	}
	
	/**
	 * Convert the repeat num to a 7 length boolean value. The num from 0 to 127
	 * @param repeatNum
	 * @return
	 */
	private boolean[]  repeatNum2BooleanArray(int repeatNum) {
		
		boolean[] repeatArray = new boolean[REPEAT_ARRAY_LENGTH];
		// toBinaryString drops leading zeros, so 5 gives "101" with only three digits; the loop
		// aligns them to the right end of the array and leaves the earlier slots at their default
		// false.
		String binaryString = Integer.toBinaryString(repeatNum);
		int index = REPEAT_ARRAY_LENGTH - 1;
		// Reading the digits backwards puts the lowest bit in slot 6, which matches
		// booleanArray2RepeatNum. The digit count must not exceed seven, and that holds only for 0
		// to 127.
		for (int i = binaryString.length() - 1; i >= 0; i--) {
			if(Integer.parseInt("" + binaryString.charAt(i)) == 1){
				repeatArray[index] = true;
			} else {
				repeatArray[index] = false;
			}
			index--;
		}
		return repeatArray;
		
	}
	
	/** print the repeat array, for debug */
	public void printRepeatArray(){

		// Writes each flag followed by a comma, such as true,false,...,true, through Log.e.
		boolean[] repeats = getRepeatArray();
		if(repeats == null){
			Log.e(TAG, "printRepeatArray>>>repeats is null");
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < repeats.length; i++) {
				sb.append(repeats[i]);
				sb.append(",");
			}
			Log.e(TAG, "printRepeatArray>>>" + sb.toString());
		}
	}
	
	public String array2String(boolean[] array){
		
		// Joins the flags with commas inside brackets; the closing bracket is appended only after
		// the last element.
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < array.length; i++) {
			sb.append(array[i]);
			if (i < array.length - 1) {
				sb.append(",");
			} else {
				sb.append("]");
			}
		}
		return sb.toString();
		
	}

}
