/*
 * Collects details for a new radio account and creates it through RadioService, asking US users
 * for a zip code and everyone else for a city and a country. One Runnable, mRegThead, does both
 * background jobs: mAction is set just before each thread starts to choose between loading the
 * country list, once on the first onResume, and creating the account. Results return to the main
 * thread through mHandler, which fills the country spinner or shows an alert. Country names and
 * ids are held in two parallel lists, and the spinner's selected index picks the id to send.
 */
package com.gt.fidelio.activity.radio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.item.RotateSpinner;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.pojo.radio.ReturnStatus;
import com.gt.fidelio.service.RadioService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class TuneinRegisterActivity.
 */
public class TuneinRegisterActivity extends FidelioActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /** The Constant TAG. */
    public static final String TAG = "TuneinReportActivity";

    /** Handler message */
    private static final int MSG_SERVICE_CONNECT_ERROR = 0;
    private static final int MSG_INVALID_NETWORK = 1;
    private static final int MSG_REG_SUCCESS = 2;
    /**
     * MSG_REG_FAIL carries the fault from the ReturnStatus in msg.obj; every other code is sent as
     * an empty message.
     */
    private static final int MSG_REG_FAIL = 3;
    private static final int MSG_FINISH_GET_COUNTRY = 4;

    /** Background actions */
    private static final int ACTION_GET_COUNTRY_LIST = 0;
    /**
     * Values for mAction; each is written on the UI thread just before a new thread is started and
     * is read once at the top of mRegThead.run.
     */
    private static final int ACTION_REGISTER = 1;

    /**
     * Chooses which job the next mRegThead run performs; both onResume and onClick set it
     * immediately before starting a Thread.
     */
    private int mAction;

    /** The radio service. */
    private RadioService mRadioService;

    /** The back button */
    private Button mBtnBack;
    /** The create button */
    private Button mBtnCreate;

    /** The zip code */
    private LinearLayout mLayoutZipcode;
    /** The hide information */
    private LinearLayout mLayoutHide;
    /** In US checker */
    private CheckBox mCheckInUS;

    /** The user information */
    private String mUsername, mPassword, mEmail, mCity, mZipcode;

    /** The country list */
    private List<String> mCountryList;
    /**
     * Ids of the countries at the same positions as mCountryList, so an index taken from the
     * spinner, which shows mCountryList, selects the matching id.
     */
    private List<String> mCountryListId;
    /** The selected country */
    private int mSelectedCountry = -1;
    /** In US checker */
    private boolean mIsInUS;

    /** The username of editor */
    private EditText mEditUsername;
    /** The password of editor */
    private EditText mEditPassword;
    /** The email of editor */
    private EditText mEditEmail;
    /** The city of editor */
    private EditText mEditCity;
    /** The zip code of editor */
    private EditText mEditZipcode;
    /** the selected city spinner */
    private RotateSpinner mSpSelectedCity;

    /**
     * Instantiates a new tunein register activity.
     */
    public TuneinRegisterActivity() {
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

        setContentView(R.layout.tunein_register);

        mBtnBack = (Button) findViewById(R.id.btnBack);
        mBtnCreate = (Button) findViewById(R.id.btnCreate);
        mEditUsername = (EditText) findViewById(R.id.editUsername);
        mEditPassword = (EditText) findViewById(R.id.editPassword);
        mEditEmail = (EditText) findViewById(R.id.editEmail);
        mEditCity = (EditText) findViewById(R.id.editCity);
        mEditZipcode = (EditText) findViewById(R.id.editZipCode);
        mCheckInUS = (CheckBox) findViewById(R.id.checkInUS);
        mLayoutHide = (LinearLayout) findViewById(R.id.layoutHide);
        mLayoutZipcode = (LinearLayout) findViewById(R.id.layoutZipcode);
        mSpSelectedCity = (RotateSpinner) findViewById(R.id.spSelectedCity);

        mBtnBack.setOnClickListener(this);
        mBtnCreate.setOnClickListener(this);
        mCheckInUS.setOnCheckedChangeListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // mRadioService is null only before the first resume, so the country list is requested
        // once per activity instance even though onResume runs again after every pause.
        if (mRadioService == null) {
            mRadioService = getFidelioApplication().getRadioService();
            mAction = ACTION_GET_COUNTRY_LIST;
            // mAction is set before the thread starts, so the new thread takes the country-list
            // branch.
            new Thread(mRegThead).start();
        }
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
            // Only closes this screen, returning to the screen that started it.
            finish();
            break;

        case R.id.btnCreate:
            // The thread starts before showLoading, but its result is handled on the main thread
            // only after onClick returns, so closeLoading always follows the indicator being
            // shown.
            if (check()) {
                mAction = ACTION_REGISTER;
                new Thread(mRegThead).start();
                ItemUtil.showLoading(this);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Check the user information
     * 
     * @return true, if successful
     */
    private boolean check() {
        // ret stays false for every failed test; each input is trimmed and stored in a field so
        // that mRegThead can read it on its own thread.
        boolean ret = false;
        mUsername = mEditUsername.getText().toString().trim();
        mPassword = mEditPassword.getText().toString().trim();
        mEmail = mEditEmail.getText().toString().trim();
        mCity = mEditCity.getText().toString().trim();
        mZipcode = mEditZipcode.getText().toString().trim();
        mIsInUS = mCheckInUS.isChecked();
        // The spinner index is read now; a value of -1 is treated below as no country chosen.
        mSelectedCountry = mSpSelectedCity.getSelectedIndex();

        Resources res = getResources();
        // Username, password and email are tested in that order, and only the first empty one is
        // reported before the method returns false.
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
        else if (mEmail.equals("")) {
            String title = String.format(res.getString(R.string.tunein_login_check_title),
                                         res.getString(R.string.tunein_reg_email));
            String message = String.format(res.getString(R.string.tunein_login_check_null),
                                           res.getString(R.string.tunein_reg_email));
            ItemUtil.showAlert(this, message, title);
        }
        else {
            // Example: with the box unchecked, a city filled in and no country selected, the
            // second test fails, and its alert still names the city field because both tests use
            // the city string.
            if (!mIsInUS) {
                if (mCity.equals("")) {
                    String title = String.format(res.getString(R.string.tunein_login_check_title),
                                                 res.getString(R.string.tunein_reg_city));
                    String message = String.format(res.getString(R.string.tunein_login_check_null),
                                                   res.getString(R.string.tunein_reg_city));
                    ItemUtil.showAlert(this, message, title);
                    return ret;
                }
                /* The country is only sent for accounts outside the US */
                if (mSelectedCountry == -1) {
                    String title = String.format(res.getString(R.string.tunein_login_check_title),
                                                 res.getString(R.string.tunein_reg_city));
                    String message = String.format(res.getString(R.string.tunein_login_check_null),
                                                   res.getString(R.string.tunein_reg_city));
                    ItemUtil.showAlert(this, message, title);
                    return ret;
                }
            }
            else {
                // US users need only a zip code; the city and country are not tested in this
                // branch.
                if (mZipcode.equals("")) {
                    String title = String.format(res.getString(R.string.tunein_login_check_title),
                                                 res.getString(R.string.tunein_reg_zip_code));
                    String message = String.format(res.getString(R.string.tunein_login_check_null),
                                                   res.getString(R.string.tunein_reg_zip_code));
                    ItemUtil.showAlert(this, message, title);
                    return ret;
                }
            }
            // Reached only when every required field for the chosen branch is present, which lets
            // onClick start the registration.
            ret = true;
        }
        return ret;
    }

    /**
     * The reg thread.
     */
    private Runnable mRegThead = new Runnable() {

        @Override
        public void run() {
            try {
                // Both jobs share this switch; the two exceptions caught below end either job with
                // the same error messages.
                switch (mAction) {
                case ACTION_GET_COUNTRY_LIST:
                    List<Outline> countryList = mRadioService.getCountryList();
                    // Both lists are sized to the response and filled in the same loop, so index i
                    // in each refers to the same country.
                    mCountryList = new ArrayList<String>(countryList.size());
                    mCountryListId = new ArrayList<String>(countryList.size());

                    Log.i(TAG, "Get the country list : " + countryList.size());
                    for (Outline country : countryList) {
                        mCountryList.add(country.getText());
                        mCountryListId.add(country.getCountryId());
                        Log.i(TAG, "  >> Country : " + country.toString());
                    }
                    // The lists are complete before this message is sent, so mHandler can pass
                    // mCountryList straight to the spinner.
                    mHandler.sendEmptyMessage(MSG_FINISH_GET_COUNTRY);
                    break;

                case ACTION_REGISTER:
                    ReturnStatus status;
                    // Follows the same split as check(): outside the US the city and the id at
                    // mSelectedCountry are sent, while inside it only the zip code is.
                    if (!mIsInUS) {
                        status = mRadioService.createAccount(	mUsername, mPassword, mEmail,
                															mCity, mCountryListId.get(mSelectedCountry));
                    }
                    else {
                        status = mRadioService.createAccount(mUsername, mPassword, mEmail, mZipcode);
                    }

                    // Success and failure are decided by the returned status, not by an exception;
                    // a failed status sends its fault text to the handler.
                    if (status.isSuccess()) {
                        mHandler.sendEmptyMessage(MSG_REG_SUCCESS);
                    }
                    else {
                        Message msg = new Message();
                        msg.what = MSG_REG_FAIL;
                        // The fault object travels in msg.obj and is shown with toString() in the
                        // handler.
                        msg.obj = status.getFault();
                        mHandler.sendMessage(msg);
                    }
                    break;

                }

            }
            catch (ConnectionException e) {
                mHandler.sendEmptyMessage(MSG_SERVICE_CONNECT_ERROR);
                e.printStackTrace();
            }
            catch (InvalidNetworkException e) {
                mHandler.sendEmptyMessage(MSG_INVALID_NETWORK);
                e.printStackTrace();
            }

        }
    };

    /**
     * The handler.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // closeLoading runs for every message, including the country-list result that follows
            // onResume.
            ItemUtil.closeLoading();

            // The title is used only for the fault alert; the other alerts here are shown with the
            // message alone.
            String title = getResources().getString(R.string.tunein_title);
            String message;
            switch (msg.what) {
            case MSG_SERVICE_CONNECT_ERROR:
                message = getResources().getString(R.string.radio_connection_error);
                ItemUtil.showAlert(TuneinRegisterActivity.this, message);
                break;

            case MSG_INVALID_NETWORK:
                message = getResources().getString(R.string.radio_invalid_network);
                ItemUtil.showAlert(TuneinRegisterActivity.this, message);
                break;

            case MSG_REG_SUCCESS:
                message = getResources().getString(R.string.tunein_reg_success);
                ItemUtil.showAlert(TuneinRegisterActivity.this, message, true);
                break;

            case MSG_REG_FAIL:
                ItemUtil.showAlert(TuneinRegisterActivity.this, msg.obj.toString(), title);
                break;

            case MSG_FINISH_GET_COUNTRY:
                // Hands the names to the spinner; their positions match mCountryListId, which
                // check() and mRegThead rely on when they use the selected index.
                mSpSelectedCity.setData(mCountryList);
                mSpSelectedCity.setHint(R.string.tunein_reg_selected_city);
                break;

            }
        }
    };

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked shows mLayoutHide and hides the zip code row, and checked does the reverse;
        // check() reads the box again when Create is pressed, so this listener only changes what
        // is visible.
        if (!isChecked) {
            mLayoutHide.setVisibility(View.VISIBLE);
            mLayoutZipcode.setVisibility(View.GONE);
        }
        else {
            mLayoutHide.setVisibility(View.GONE);
            mLayoutZipcode.setVisibility(View.VISIBLE);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.gt.fidelio.activity.FidelioActivity#handleRotate(boolean)
     */
    @Override
    protected void handleRotate(boolean isRotate) {
        // The spinner is told about the rotation before the base class handles it.
        mSpSelectedCity.setRotate(isRotate);
        super.handleRotate(isRotate);
    }

}
