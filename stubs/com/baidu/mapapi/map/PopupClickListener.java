// Plain stand-in of the Baidu map SDK v2 popup listener for this project.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
