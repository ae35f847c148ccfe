/*
 * Turns a boolean flag array into the selected indices of a SettingListView.
 */
package com.gt.fidelio.activity.clock.helper;

import com.gt.fidelio.item.SettingListView;

public class LittleHelper {

	public static void setSelectedStatusInSettingListView(SettingListView sls, boolean[] selectedState) {
		if (sls != null && selectedState != null && selectedState.length > 0) {
			int[] selectedItemWithoutNumber = new int[selectedState.length];
			int cursor = 0;
			for (int i = 0; i < selectedState.length; i++) {
				if (selectedState[i]) {
					selectedItemWithoutNumber[cursor++] = i;
				}
			}
			// When no flag is true, setSelected is not called; e.g. {false,true,true} selects
			// [1,2].
			if (cursor > 0) {
				int[] selectedItem = new int[cursor];
				System.arraycopy(selectedItemWithoutNumber, 0, selectedItem, 0, selectedItem.length);
				sls.setSelected(selectedItem);
			}
		}
	}

}
