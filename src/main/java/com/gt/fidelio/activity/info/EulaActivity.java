/*
 * Shows the end-user license agreement by loading an HTML file bundled in the app's assets folder
 * into the WebView of the page_eula layout.
 */
package com.gt.fidelio.activity.info;

import android.os.Bundle;
import android.webkit.WebView;

import com.gt.fidelio.activity.FidelioActivity;
import com.philips.dockstudio.R;

public class EulaActivity extends FidelioActivity {

	 /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.page_eula);
      WebView myWebView = (WebView) findViewById(R.id.webView);
      myWebView.loadUrl("file:///android_asset/EULA.html");
  }
}
