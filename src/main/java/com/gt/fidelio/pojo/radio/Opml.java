package com.gt.fidelio.pojo.radio;

import java.util.List;

/**
 * A directory answer: its outlines.
 */
public class Opml {
	private List<Outline> outlineList;

	public List<Outline> getOutlineList() {
		return outlineList;
	}

	public void setOutlineList(List<Outline> outlineList) {
		this.outlineList = outlineList;
	}

	@Override
	public String toString() {
		return "Opml [" + "outlineList=" + outlineList + "]";
	}
}
