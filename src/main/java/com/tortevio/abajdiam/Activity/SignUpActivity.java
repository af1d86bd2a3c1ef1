/*
 * Runs the registration form. The country list is fetched when the screen opens. Picking a country
 * clears state and city and fetches states, and picking a state clears city and fetches cities.
 * Each pick turns the chosen entry's text into an ID string kept in countryID, stateID or cityID,
 * and the later list requests and the registration request parse those strings as integers. The
 * sign-up button runs checkValidation and sends the form only when every check passes; the
 * answer's message is shown and the screen closes.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Dialog.SingleMultiSelectionDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends AppCompatActivity {
    private AppCompatEditText edtFullName, edtCompanyName, edtEmailAddress, edtPassword, edtConfirmPassword, edtContactNo, edtCountry, edtState, edtCity;
    private AppCompatImageView ivBack;
    private AppCompatButton btnSignUP;
    private Activity activity = this;
    /**
     * Made at declaration so the click handlers and the first API call in onCreate can use it;
     * onDestroy nulls it and onResume makes it again.
     */
    private Utils utils = new Utils();
    /**
     * Lists offered by the selection dialogs. Each picker opens only while the helper accepts its
     * list, so the user works through country, then state, then city.
     */
    private ArrayList<DataModel> arrCountryList = new ArrayList<>(), arrStateList = new ArrayList<>(), arrCityList = new ArrayList<>();
    private AppApplication appApplication;
    private RequestModel requestModel;
    /**
     * Empty until a pick matches a list entry. The list requests and the registration request
     * parse these with Integer.parseInt or Integer.valueOf, which need an integer string, so each
     * must hold one by the time it is used.
     */
    private String countryID = "", stateID = "", cityID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initView();
        // Started before the click listeners are set. The country picker opens only once the
        // answer has filled arrCountryList; until then a tap shows the no-country message.
        callCountryListAPI();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSignUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    callRegistrationAPI();
                }
            }
        });

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the helper returns true for the list; otherwise a
                // message about the missing data is shown.
                if (utils.checkArrayEmptyAndNull(arrCountryList)) {
                    new SingleMultiSelectionDialog(activity, arrCountryList, edtCountry, AppEnum.SelectionType.COUNTRY, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // The ID comes from the selected entry whose text equals the field's
                            // text, ignoring case. If several entries match, the last one wins; if
                            // none does, the earlier countryID stays.
                            for (int i = 0; i < arrSelectedData.size(); i++) {
                                if (edtCountry.getText().toString().equalsIgnoreCase(arrSelectedData.get(i).getText())) {
                                    countryID = arrSelectedData.get(i).getValue();
                                }
                            }
                            // Only the dependent text is cleared; stateID and cityID keep their
                            // old values until a new state or city is picked.
                            edtState.getText().clear();
                            edtCity.getText().clear();
                            // The state request sends countryID as Country_ID, so countryID must
                            // parse as an integer here.
                            callStateListAPI();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrSelectedData) {

                        }


                    });

                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoCountry));
                }
            }
        });

        edtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrStateList)) {
                    new SingleMultiSelectionDialog(activity, arrStateList, edtState, AppEnum.SelectionType.STATE, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // Uses the same matching as the country picker, but writes stateID.
                            for (int i = 0; i < arrSelectedData.size(); i++) {
                                if (edtState.getText().toString().equalsIgnoreCase(arrSelectedData.get(i).getText())) {
                                    stateID = arrSelectedData.get(i).getValue();
                                }
                            }
                            edtCity.getText().clear();
                            // The city request sends both countryID and stateID, so both must
                            // already parse.
                            callCityListAPI();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrSelectedData) {

                        }

                    });

                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoState));
                }
            }
        });
        edtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrCityList)) {
                    new SingleMultiSelectionDialog(activity, arrCityList, edtCity, AppEnum.SelectionType.CITY, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // City is the last level, so a pick only sets cityID and starts no
                            // request.
                            for (int i = 0; i < arrSelectedData.size(); i++) {
                                if (edtCity.getText().toString().equalsIgnoreCase(arrSelectedData.get(i).getText())) {
                                    cityID = arrSelectedData.get(i).getValue();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrSelectedData) {

                        }

                    });

                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoCity));
                }
            }
        });
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows its message and returns
     * false; the method returns true only when all checks pass. Country, state and city are
     * checked by their field text, not by their IDs.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtFullName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtFullUserName));
            return false;
        } else if (utils.isEmptyEdt(edtCompanyName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCompanyName));
            return false;
        } else if (utils.isEmptyEdt(edtEmailAddress, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserEmailID));
            return false;
        } else if (!utils.isValidEmail(edtEmailAddress.getText().toString().trim())) {
            edtEmailAddress.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (utils.isEmptyEdt(edtPassword, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtPassword));
            return false;
        } else if (utils.isEmptyEdt(edtConfirmPassword, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordConfirm));
            return false;
        } else if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            edtConfirmPassword.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordNotMatch));
            return false;
        } else if (utils.isEmptyEdt(edtContactNo, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtContactNumber));
            return false;
        } else if (edtContactNo.getText().toString().length() < 10) {
            edtContactNo.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidContactNumber));
            return false;
        } else if (utils.isEmptyEdt(edtCountry, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCountry));
            return false;
        } else if (utils.isEmptyEdt(edtState, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtState));
            return false;
        } else if (utils.isEmptyEdt(edtCity, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCity));
            return false;
        } else {
            return true;
        }
    }

    private void callCountryListAPI() {
        requestModel = new RequestModel();
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_COUNTRY_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                // Unlike the state and city lists, this list is replaced only when the helper
                // accepts the result; otherwise the earlier list stays, which is empty at start.
                if (utils.checkArrayEmptyAndNull(response.getResult())) {
                    arrCountryList = new ArrayList<>();
                    arrCountryList.addAll(response.getResult());
                }
            }
        });
    }

    private void callStateListAPI() {
        requestModel = new RequestModel();
        requestModel.setCountry_ID(Integer.parseInt(countryID));
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_STATE_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                // The list is replaced on every answer, so a country without states offers none
                // of the previous country's.
                arrStateList = new ArrayList<>();
                if (utils.checkArrayEmptyAndNull(response.getResult())) {
                    arrStateList.addAll(response.getResult());
                }
            }
        });
    }

    private void callCityListAPI() {
        requestModel = new RequestModel();
        requestModel.setCountry_ID(Integer.parseInt(countryID));
        requestModel.setState_ID(Integer.parseInt(stateID));
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_CITY_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                // Replaced on every answer too, so a state without cities offers no old city.
                arrCityList = new ArrayList<>();
                if (utils.checkArrayEmptyAndNull(response.getResult())) {
                    arrCityList.addAll(response.getResult());
                }
            }
        });
    }

    private void callRegistrationAPI() {
        requestModel = new RequestModel();
        // Sends an empty DomainName.
        requestModel.setDomainName("");
        requestModel.setFull_Name(utils.getEdtVal(edtFullName));
        requestModel.setCompany_Name(utils.getEdtVal(edtCompanyName));
        // The email field is sent as the login name.
        requestModel.setLogin_Name(utils.getEdtVal(edtEmailAddress));
        requestModel.setLogin_Pass(utils.getEdtVal(edtPassword));
        requestModel.setContact_No(utils.getEdtVal(edtContactNo));
        // The three IDs come from the last matching picks, not from the field text.
        requestModel.setCountry_ID(Integer.valueOf(countryID));
        requestModel.setState_ID(Integer.valueOf(stateID));
        requestModel.setCity_ID(Integer.valueOf(cityID));
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.REGISTRATION, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                // Any answer delivered to this callback shows the server message and closes the
                // screen.
                utils.toastView(activity, response.getMessage());
                finish();
            }
        });
    }

    private void initView() {
        edtFullName = findViewById(R.id.edtFullName);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        edtPassword = findViewById(R.id.edtPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        edtContactNo = findViewById(R.id.edtContactNo);
        edtCountry = findViewById(R.id.edtCountry);
        edtState = findViewById(R.id.edtState);
        edtCity = findViewById(R.id.edtCity);
        ivBack = findViewById(R.id.ivBack);
        btnSignUP = findViewById(R.id.btnSignUP);
        ViewCorner viewCorner = new ViewCorner();
        // Rounds all four corners of the button, using the primary color and the DP_5dp dimension.
        viewCorner.setCorner(btnSignUP, getResources().getColor(R.color.colorPrimary),
                getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // utils is made here when missing. The click handlers and the async callbacks all use
        // utils.
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getApplication();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
