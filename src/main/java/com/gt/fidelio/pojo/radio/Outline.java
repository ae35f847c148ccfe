package com.gt.fidelio.pojo.radio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a directory list: a link to another list, a playable station, or a text.
 */
public class Outline implements Parcelable {

	/** The OPML type values; each prints as the value the directory uses. */
	public enum Type {
		TEXT, AUDIO, LINK;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	private String type;
	private String text;
	private String URL;
	private String key;
	private String countryId;
	private String image;
	private String guideId;

	public Outline() {
	}

	private Outline(Parcel in) {
		type = in.readString();
		text = in.readString();
		URL = in.readString();
		key = in.readString();
		countryId = in.readString();
		image = in.readString();
		guideId = in.readString();
	}

	public static final Parcelable.Creator<Outline> CREATOR = new Parcelable.Creator<Outline>() {
		public Outline createFromParcel(Parcel in) {
			return new Outline(in);
		}

		public Outline[] newArray(int size) {
			return new Outline[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(text);
		dest.writeString(URL);
		dest.writeString(key);
		dest.writeString(countryId);
		dest.writeString(image);
		dest.writeString(guideId);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGuideId() {
		return guideId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	@Override
	public String toString() {
		return "Outline [type=" + type + ", text=" + text + ", URL=" + URL + ", key=" + key + ", guideId=" + guideId + "]";
	}
}
