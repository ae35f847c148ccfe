/*
 * Lets the user sign in to or out of a radio account through RadioService, and links to account
 * creation, an external download and the radio screen. onCreate fills the fields from the
 * application's stored UserStation, if there is one, and sets mIsLogin so that the join button
 * acts as logout. A login attempt is checked on the UI thread by check(), run on a new thread by
 * mLoginThead, and reported back through mHandler as one of four message codes. mUsername and
 * mPassword are written before that thread starts and read inside it, so they are the state the
 * two threads share.
 */
package com.gt.fidelio.activity.radio;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.pojo.exception.RadioApiException;
import com.gt.fidelio.pojo.radio.UserStation;
import com.gt.fidelio.service.RadioService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

/**
 * The Class TuneinLoginActivity.
 */
public class TuneinLoginActivity extends FidelioActivity implements View.OnClickListener {
    /** The Constant TAG. */
    public static final String TAG = "TuneinReportActivity";

    /** Handler message */
    private static final int MSG_SERVICE_CONNECT_ERROR = 0;
    private static final int MSG_INVALID_NETWORK = 1;
    /**
     * MSG_LOGIN_SUCCESS is the only code that changes state: mHandler sets mIsLogin and relabels
     * the join button for it, while the other codes only show an alert.
     */
    private static final int MSG_LOGIN_SUCCESS = 2;
    private static final int MSG_LOGIN_FAIL = 3;

    /** The radio service. */
    private RadioService mRadioService;
    /** The m user station. */
    private UserStation mUserStation;

    /** The back button */
    private Button mBtnBack;
    /** The login/logout button */
    private Button mBtnJoin;
    /** The create account button */
    private TextView mBtnCreateAccount;
    /** The download button */
    private TextView mBtnDownload;

    /** The username of editor */
    private EditText mEditUsername;
    /** The password of editor */
    private EditText mEditPassword;

    /** The user information */
    private String mUsername, mPassword;

    /** Indicates the user whether login or not */
    private boolean mIsLogin;

    /**
     * Instantiates a new tunein login activity.
     */
    public TuneinLoginActivity() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tunein_login);

        mBtnBack = (Button) findViewById(R.id.btnBack);
        mBtnJoin = (Button) findViewById(R.id.btnJoin);
        mBtnCreateAccount = (TextView) findViewById(R.id.btnCreateAccount);
        mBtnDownload = (TextView) findViewById(R.id.btnDownload);
        mEditUsername = (EditText) findViewById(R.id.editUsername);
        mEditPassword = (EditText) findViewById(R.id.editPassword);

        mBtnJoin.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnCreateAccount.setOnClickListener(this);
        mBtnDownload.setOnClickListener(this);

        /* Setup the default user */
        UserStation user = getFidelioApplication().getUserStation();
        // A null UserStation leaves the fields empty and mIsLogin false, so the first tap on the
        // join button starts a login; otherwise the stored credentials are shown and the first tap
        // logs out.
        if (user != null) {
            mEditUsername.setText(user.getUsername());
            mEditPassword.setText(user.getPassword());
            String name = getResources().getString(R.string.tunein_btn_loginout);
            mBtnJoin.setText(name);
            mIsLogin = true;
        }

        // The service is fetched in onCreate, before any click can arrive, so onClick and
        // mLoginThead use it without a null check.
        mRadioService = getFidelioApplication().getRadioService();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btnBack:
            // Closes this screen and opens RadioActivity by an explicit intent rather than
            // returning to whatever screen lies below.
            finish();
            Intent intentBack = new Intent();
            intentBack.setClass(TuneinLoginActivity.this, RadioActivity.class);
            startActivity(intentBack);
            break;

        case R.id.btnJoin:
            // When logged in, the button logs out directly on the UI thread, clears both fields
            // and relabels itself; no handler message is involved in this path.
            if (mIsLogin) {
                mRadioService.logout();
                String text = getResources().getString(R.string.tunein_btn_join);
                mBtnJoin.setText(text);
                mIsLogin = false;
                mEditUsername.setText("");
                mEditPassword.setText("");
                text = getResources().getString(R.string.tunein_loginout_success);
                Toast.makeText(TuneinLoginActivity.this, text, Toast.LENGTH_LONG).show();
            }
            else {
                // When logged out, check() validates the input and starts the background login
                // only if both fields are non-empty.
                check();
            }
            break;

        case R.id.btnCreateAccount:
            Intent intentReg = new Intent();
            intentReg.setClass(TuneinLoginActivity.this, TuneinRegisterActivity.class);
            startActivity(intentReg);
            break;

        case R.id.btnDownload:
            // Opens the fixed URI from ApiConstant with ACTION_VIEW, leaving the system to pick
            // the app that handles it.
            Intent intentDownload = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstant.DOWNLOAD_TUNEIN_RADIO));
            startActivity(intentDownload);
            break;

        default:
            break;
        }
    }

    /**
     * Check the input information.
     */
    private void check() {
        // Both values are trimmed, so input of only spaces counts as empty; they are kept in
        // fields because mLoginThead reads them on its own thread.
        mUsername = mEditUsername.getText().toString().trim();
        mPassword = mEditPassword.getText().toString().trim();
        Resources res = getResources();
        // The username is tested first, so with both fields empty only the username alert appears;
        // the same two format strings take the field name as their argument for both title and
        // message.
        if (mUsername.equals("")) {
            String title = String.format(res.getString(R.string.tunein_login_check_title),
                                         res.getString(R.string.tunein_login_username));
            String message = String.format(res.getString(R.string.tunein_login_check_null),
                                           res.getString(R.string.tunein_login_username));
            ItemUtil.showAlert(this, message, title);
        }
        else if (mPassword.equals("")) {
            String title = String.format(res.getString(R.string.tunein_login_check_title),
                                         res.getString(R.string.tunein_login_password));
            String message = String.format(res.getString(R.string.tunein_login_check_null),
                                           res.getString(R.string.tunein_login_password));
            ItemUtil.showAlert(this, message, title);
        }
        else {
            // The loading indicator shown here is closed by mHandler when one of the four result
            // messages arrives.
            ItemUtil.showLoading(this, R.string.waiting);
            new Thread(mLoginThead).start();
        }
    }

    /**
     * The thread of login.
     */
    private Runnable mLoginThead = new Runnable() {

        // Runs on the thread started by check(); each of the three caught exceptions, like
        // success, sends one distinct message code to mHandler.
        @Override
        public void run() {
            try {
                // The result is stored in mUserStation before MSG_LOGIN_SUCCESS is sent.
                mUserStation = mRadioService.login(mUsername, mPassword);
                Log.e(TAG, mUserStation.toString());
                mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            }
            catch (ConnectionException e) {
                mHandler.sendEmptyMessage(MSG_SERVICE_CONNECT_ERROR);
                e.printStackTrace();
            }
            catch (InvalidNetworkException e) {
                mHandler.sendEmptyMessage(MSG_INVALID_NETWORK);
                e.printStackTrace();
            }
            catch (RadioApiException e) {
                mHandler.sendEmptyMessage(MSG_LOGIN_FAIL);
                e.printStackTrace();
            }
        }
    };

    /**
     * The handler.
     */
    public Handler mHandler = new Handler() {

        // The Handler is created with the activity on the main thread, so handleMessage runs there
        // and may update views; closeLoading comes first because each result message ends the wait
        // started in check().
        @Override
        public void handleMessage(Message msg) {
            ItemUtil.closeLoading();

            String title = getResources().getString(R.string.tunein_title);
            String message;
            switch (msg.what) {
            case MSG_SERVICE_CONNECT_ERROR:
                message = getResources().getString(R.string.radio_connection_error);
                ItemUtil.showAlert(TuneinLoginActivity.this, message, title);
                break;

            case MSG_INVALID_NETWORK:
                message = getResources().getString(R.string.radio_invalid_network);
                ItemUtil.showAlert(TuneinLoginActivity.this, message, title);
                break;

            case MSG_LOGIN_SUCCESS:
                // mIsLogin becomes true only here or in onCreate, which makes the next tap on the
                // join button log out.
                mIsLogin = true;
                String text = getResources().getString(R.string.tunein_btn_loginout);
                mBtnJoin.setText(text);
                message = getResources().getString(R.string.tunein_login_success);
                ItemUtil.showAlert(TuneinLoginActivity.this, message, title);
                break;

            case MSG_LOGIN_FAIL:
                message = getResources().getString(R.string.tunein_login_fail);
                ItemUtil.showAlert(TuneinLoginActivity.this, message, title);
                break;

            }
        }
    };

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens RadioActivity and returns true to consume the event, so the default
        // back handling does not run; unlike btnBack, this path does not call finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, RadioActivity.class);
            startActivity(intent);
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
