package com.gt.fidelio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Holds no logic beyond the base Activity creation.
 */
public class MainActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
}
