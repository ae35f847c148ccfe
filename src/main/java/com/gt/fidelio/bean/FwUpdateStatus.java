package com.gt.fidelio.bean;

/**
 * The firmware server's answer for the dock: id, document type, version, file url, info, size.
 */
public class FwUpdateStatus {
	private String id;
	private String doctype;
	private String version;
	private String url;
	private String info;
	private int urlsize;

	/**
	 * True when the server's version is newer than the dock's; both are compared as dotted
	 * numbers after dropping every character that is not a digit or a dot.
	 */
	public boolean isNewVersion(String devFwVersion) {
		if (version == null || version.trim().length() == 0) {
			return false;
		}
		String[] server = version.replaceAll("[^0-9.]", "").split("\\.");
		String[] dev = (devFwVersion == null ? "" : devFwVersion).replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(server.length, dev.length); i++) {
			int s = part(server, i);
			int d = part(dev, i);
			if (s != d) {
				return s > d;
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		if (i >= parts.length || parts[i].length() == 0) {
			return 0;
		}
		return Integer.parseInt(parts[i]);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDoctype() {
		return doctype;
	}

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getUrlsize() {
		return urlsize;
	}

	public void setUrlsize(int urlsize) {
		this.urlsize = urlsize;
	}
}
