/*
 * onCreate sends the country list and profile requests side by side; the profile answer fills both
 * forms, keeps the whole DataModel in loginInfo, sets the stored ids and, for a saved address,
 * asks for the matching state and city lists. Each picker field opens a one-choice
 * SingleMultiSelectionDialog only when its list has entries, and the choice is written into one of
 * the String id fields; a new country or state clears everything below it and loads the next list.
 * The two Save buttons validate and send their own form on their own, both starting from
 * userRequest, and a successful user save copies the name, company and number into the stored
 * session.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.SingleMultiSelectionDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen. LOGIN_INFO fills two forms: the user's own details, saved with
 * UPDATE_USER_INFO, and the additional company details, saved with UPDATE_ADDITIONAL_INFO.
 * Country, state and city cascade as on the sign-up screen; nature of organisation, business type
 * and trade body membership are picked from the lookup lists that come with the profile, and the
 * chosen entry's MasterTypeValue_Code is sent as its id.
 */
public class LoginInfoActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous listeners can reach the activity, where this would mean the listener.
     */
    private Activity activity = this;
    private Utils utils;
    private AppApplication appApplication;
    /**
     * Holds the last request sent; each call builds a new one.
     */
    private RequestModel requestModel;
    private AppCompatTextView txtActionBarTitle;
    private AppCompatImageView ivBack;
    private AppCompatEditText edtFirstName, edtLastName, edtCompanyName, edtEmailAddress, edtEmailAddress2, edtContactNo,
            edtContactNo2, edtTelephoneNo, edtWhatsAppNo, edtSkypeId, edtQQId, edtWechatId, edtWebsite, edtFaxNo,
            edtAddress1, edtAddress2, edtBuildingUnitNo, edtZipCode, edtCountry, edtState, edtCity;
    private AppCompatEditText edtNatureOfOrganisation, edtBusinessType, edtTradeBodyMembership, edtBusinessRegistrationNo,
            edtPanTaxNo, edtGstNo, edtContactPersonName, edtContactPersonContact, edtContactPersonEmail, edtRefName, edtRefContact;
    private AppCompatCheckBox chkTerms;
    private AppCompatButton btnSave, btnSaveAdditional;
    /**
     * Filled by the country, state and city requests; while a list is empty, tapping its field
     * shows a toast instead of a dialog.
     */
    private ArrayList<DataModel> arrCountryList = new ArrayList<>(), arrStateList = new ArrayList<>(), arrCityList = new ArrayList<>();
    /**
     * Taken from the profile response, not from requests of their own.
     */
    private ArrayList<DataModel> arrNatureList = new ArrayList<>(), arrBusinessTypeList = new ArrayList<>(), arrTradeBodyList = new ArrayList<>();
    /**
     * Empty means nothing chosen. Country, state and city hold numeric ids as text, parsed with
     * Integer.parseInt before sending; the three lookup ids are codes and are sent as text.
     */
    private String countryID = "", stateID = "", cityID = "", natureID = "", businessTypeID = "", tradeBodyID = "";
    /**
     * Values the screen does not edit (photo and business card paths) are sent back as loaded,
     * so saving the form keeps them.
     */
    private DataModel loginInfo = new DataModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        initView();
        listener();
        // The state and city lists cannot be asked for yet, since they need the ids the profile
        // brings.
        callCountryListAPI();
        callLoginInfoAPI();
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        edtEmailAddress2 = findViewById(R.id.edtEmailAddress2);
        edtContactNo = findViewById(R.id.edtContactNo);
        edtContactNo2 = findViewById(R.id.edtContactNo2);
        edtTelephoneNo = findViewById(R.id.edtTelephoneNo);
        edtWhatsAppNo = findViewById(R.id.edtWhatsAppNo);
        edtSkypeId = findViewById(R.id.edtSkypeId);
        edtQQId = findViewById(R.id.edtQQId);
        edtWechatId = findViewById(R.id.edtWechatId);
        edtWebsite = findViewById(R.id.edtWebsite);
        edtFaxNo = findViewById(R.id.edtFaxNo);
        edtAddress1 = findViewById(R.id.edtAddress1);
        edtAddress2 = findViewById(R.id.edtAddress2);
        edtBuildingUnitNo = findViewById(R.id.edtBuildingUnitNo);
        edtZipCode = findViewById(R.id.edtZipCode);
        edtCountry = findViewById(R.id.edtCountry);
        edtState = findViewById(R.id.edtState);
        edtCity = findViewById(R.id.edtCity);
        btnSave = findViewById(R.id.btnSave);

        edtNatureOfOrganisation = findViewById(R.id.edtNatureOfOrganisation);
        edtBusinessType = findViewById(R.id.edtBusinessType);
        edtTradeBodyMembership = findViewById(R.id.edtTradeBodyMembership);
        edtBusinessRegistrationNo = findViewById(R.id.edtBusinessRegistrationNo);
        edtPanTaxNo = findViewById(R.id.edtPanTaxNo);
        edtGstNo = findViewById(R.id.edtGstNo);
        edtContactPersonName = findViewById(R.id.edtContactPersonName);
        edtContactPersonContact = findViewById(R.id.edtContactPersonContact);
        edtContactPersonEmail = findViewById(R.id.edtContactPersonEmail);
        edtRefName = findViewById(R.id.edtRefName);
        edtRefContact = findViewById(R.id.edtRefContact);
        chkTerms = findViewById(R.id.chkTerms);
        btnSaveAdditional = findViewById(R.id.btnSaveAdditional);

        ViewCorner viewCorner = new ViewCorner();
        viewCorner.setCorner(btnSave, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        viewCorner.setCorner(btnSaveAdditional, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.loginInfo));
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void listener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation())
                    callUpdateUserInfoAPI();
            }
        });

        btnSaveAdditional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAdditionalValidation())
                    callUpdateAdditionalInfoAPI();
            }
        });

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded list, a toast is shown instead of a dialog.
                if (utils.checkArrayEmptyAndNull(arrCountryList)) {
                    new SingleMultiSelectionDialog(activity, arrCountryList, edtCountry, AppEnum.SelectionType.COUNTRY, true, new SheetDialogClick() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // Only the first selected entry is read; getValue holds the id as
                            // text, which callStateListAPI parses as an int.
                            countryID = arrSelectedData.get(0).getValue();
                            // A new country makes the old state and city invalid.
                            edtState.getText().clear();
                            edtCity.getText().clear();
                            stateID = "";
                            cityID = "";
                            // Emptied at once so a tap on State before the new list arrives gives
                            // the no-state toast instead of the old country's states.
                            arrStateList = new ArrayList<>();
                            arrCityList = new ArrayList<>();
                            callStateListAPI();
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
                // While the states for a newly chosen country are still loading, this list is
                // empty and the toast is shown.
                if (utils.checkArrayEmptyAndNull(arrStateList)) {
                    new SingleMultiSelectionDialog(activity, arrStateList, edtState, AppEnum.SelectionType.STATE, true, new SheetDialogClick() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // Same pattern one level down: only the city below the state is
                            // cleared.
                            stateID = arrSelectedData.get(0).getValue();
                            edtCity.getText().clear();
                            cityID = "";
                            arrCityList = new ArrayList<>();
                            callCityListAPI();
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
                    new SingleMultiSelectionDialog(activity, arrCityList, edtCity, AppEnum.SelectionType.CITY, true, new SheetDialogClick() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // A city has nothing below it, so nothing else is reset.
                            cityID = arrSelectedData.get(0).getValue();
                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoCity));
                }
            }
        });

        edtNatureOfOrganisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrNatureList)) {
                    new SingleMultiSelectionDialog(activity, arrNatureList, edtNatureOfOrganisation, AppEnum.SelectionType.NATURE_OF_ORGANISATION, true, new SheetDialogClick() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            // Lookup entries are identified by MasterTypeValue_Code, the same key
                            // getDisplayName matches when the profile loads.
                            natureID = arrSelectedData.get(0).getMasterTypeValue_Code();
                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgNodata));
                }
            }
        });

        edtBusinessType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrBusinessTypeList)) {
                    new SingleMultiSelectionDialog(activity, arrBusinessTypeList, edtBusinessType, AppEnum.SelectionType.BUSINESS_TYPE, true, new SheetDialogClick() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            businessTypeID = arrSelectedData.get(0).getMasterTypeValue_Code();
                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgNodata));
                }
            }
        });

        edtTradeBodyMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrTradeBodyList)) {
                    new SingleMultiSelectionDialog(activity, arrTradeBodyList, edtTradeBodyMembership, AppEnum.SelectionType.TRADE_BODY_MEMBERSHIP, true, new SheetDialogClick() {
                        @Override
                        public void onDone(List<DataModel> arrSelectedData) {
                            tradeBodyID = arrSelectedData.get(0).getMasterTypeValue_Code();
                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgNodata));
                }
            }
        });
    }

    /**
     * The selection dialogs call onDone only with a non-empty single selection; cancel and the
     * search callback have nothing to do here.
     */
    private abstract static class SheetDialogClick implements AppInterface.OnSheetDialogClickInterface {
        @Override
        public void onCancel() {

        }

        @Override
        public void onDoneSearch(List<SearchDiaModel> arrSelectedData) {

        }
    }

    private void callLoginInfoAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        // The user id is sent as both the user id and the customer id.
        requestModel.setCust_ID(utils.getUserID(activity));
        requestModel.setWebStoreID(utils.getWebStoreId(activity));
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.LOGIN_INFO, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // A response without a result leaves both forms empty and every id blank.
                if (response.getResult() != null)
                    setLoginInfo(response.getResult());
            }

            @Override
            public void onError(String error) {
                utils.toastView(activity, error);
            }
        });
    }

    private void setLoginInfo(DataModel result) {
        // Replaces the empty placeholder; until this runs, a save sends the placeholder's values
        // for the photo and card paths.
        loginInfo = result;
        edtFirstName.setText(result.getFName());
        edtLastName.setText(result.getLName());
        edtCompanyName.setText(result.getCompany_Name());
        // Falls back to the e-mail kept in the session when the profile has none.
        edtEmailAddress.setText(utils.isEmpty(result.getEmail_ID()) ? utils.getEmailID(activity) : result.getEmail_ID());
        edtEmailAddress2.setText(result.getEmail_ID2());
        edtContactNo.setText(result.getContact_No());
        edtContactNo2.setText(result.getContact_No2());
        edtTelephoneNo.setText(result.getTelephone_No());
        edtWhatsAppNo.setText(result.getWhatsApp_No());
        edtSkypeId.setText(result.getSkype_ID());
        edtQQId.setText(result.getQQ_ID());
        edtWechatId.setText(result.getWechat_ID());
        edtWebsite.setText(result.getWebsite_URL());
        edtFaxNo.setText(result.getFax_No());
        edtAddress1.setText(result.getAddress_1());
        edtAddress2.setText(result.getAddress_2());
        edtBuildingUnitNo.setText(result.getBuildingUnitNo());
        edtZipCode.setText(result.getZip_Code());
        edtCountry.setText(result.getCountry_Name());
        edtState.setText(result.getState_Name());
        edtCity.setText(result.getCity_Name());
        // An id of 0 or below means no stored value and becomes empty, which also stops the list
        // requests below; an id of 5 becomes "5".
        countryID = result.getCountry_Id() > 0 ? String.valueOf(result.getCountry_Id()) : "";
        stateID = result.getState_Id() > 0 ? String.valueOf(result.getState_Id()) : "";
        cityID = result.getCity_Id() > 0 ? String.valueOf(result.getCity_Id()) : "";
        // The state and city lists of the stored address are loaded so either can be changed
        // without choosing the country again.
        if (!utils.isEmpty(countryID))
            callStateListAPI();
        // The city list needs both ids, so a stored country without a state loads only the states.
        if (!utils.isEmpty(countryID) && !utils.isEmpty(stateID))
            callCityListAPI();

        // These lists may be null when the response leaves them out; getDisplayName then returns
        // "".
        arrNatureList = result.getNATURE_OF_ORG();
        arrBusinessTypeList = result.getBUSINESS_TYPE();
        arrTradeBodyList = result.getTRADEMEMBERSHIP();
        // Null ids become empty so getDisplayName and the update request never get null.
        natureID = result.getNature_Organisation_ID() == null ? "" : result.getNature_Organisation_ID();
        businessTypeID = result.getBusinessType_ID() == null ? "" : result.getBusinessType_ID();
        tradeBodyID = result.getTradeBody_MemberShip_ID() == null ? "" : result.getTradeBody_MemberShip_ID();
        // An id that is not in its list shows as an empty field, but the id itself stays set and
        // is sent back on save.
        edtNatureOfOrganisation.setText(getDisplayName(arrNatureList, natureID));
        edtBusinessType.setText(getDisplayName(arrBusinessTypeList, businessTypeID));
        edtTradeBodyMembership.setText(getDisplayName(arrTradeBodyList, tradeBodyID));
        edtBusinessRegistrationNo.setText(result.getBusinessRegistrationNo());
        edtPanTaxNo.setText(result.getPan_Tax_No());
        edtGstNo.setText(result.getGST_No());
        edtContactPersonName.setText(result.getContact_Person_Name());
        edtContactPersonContact.setText(result.getContact_Person_Contact());
        edtContactPersonEmail.setText(result.getContact_Person_Email());
        edtRefName.setText(result.getRef_Name());
        edtRefContact.setText(result.getRef_Contact());
        chkTerms.setChecked(result.isTerms());
    }

    /**
     * Name shown for a stored lookup id, or "" when the id is not in the list.
     */
    private String getDisplayName(ArrayList<DataModel> arrList, String id) {
        // Codes are compared ignoring case, and the first match wins.
        if (arrList != null && !utils.isEmpty(id)) {
            for (DataModel dataModel : arrList) {
                if (id.equalsIgnoreCase(dataModel.getMasterTypeValue_Code()))
                    return dataModel.getDisplayName();
            }
        }
        return "";
    }

    private void callCountryListAPI() {
        // Loaded once per screen; an empty response leaves arrCountryList empty, so the Country
        // field only shows its toast.
        new AppServiceAsync(activity, new RequestModel(), AppEnum.ServiceCallType.GET_COUNTRY_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                if (utils.checkArrayEmptyAndNull(response.getResult())) {
                    // A new list is made instead of clearing the old one, so a dialog already
                    // holding the old list keeps it unchanged.
                    arrCountryList = new ArrayList<>();
                    arrCountryList.addAll(response.getResult());
                }
            }
        });
    }

    private void callStateListAPI() {
        RequestModel stateRequest = new RequestModel();
        // Integer.parseInt throws NumberFormatException on text that is not a number, so countryID
        // must come from a country entry or a positive stored id.
        stateRequest.setCountry_ID(Integer.parseInt(countryID));
        new AppServiceAsync(activity, stateRequest, AppEnum.ServiceCallType.GET_STATE_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                if (utils.checkArrayEmptyAndNull(response.getResult())) {
                    // Like the country list, a new list is made and an empty answer changes
                    // nothing.
                    arrStateList = new ArrayList<>();
                    arrStateList.addAll(response.getResult());
                }
            }
        });
    }

    private void callCityListAPI() {
        RequestModel cityRequest = new RequestModel();
        cityRequest.setCountry_ID(Integer.parseInt(countryID));
        // Both ids must be numeric text here, because both are parsed.
        cityRequest.setState_ID(Integer.parseInt(stateID));
        new AppServiceAsync(activity, cityRequest, AppEnum.ServiceCallType.GET_CITY_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                if (utils.checkArrayEmptyAndNull(response.getResult())) {
                    arrCityList = new ArrayList<>();
                    arrCityList.addAll(response.getResult());
                }
            }
        });
    }

    /**
     * The same checks as the sign-up form, in form order, one toast per attempt. The second
     * e-mail is optional but must be well formed when given.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtFirstName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtFirstName));
            return false;
        } else if (utils.isEmptyEdt(edtLastName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtLastName));
            return false;
        } else if (utils.isEmptyEdt(edtCompanyName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCompanyName));
            return false;
        } else if (!utils.isEmptyEdt(edtEmailAddress2, false) && !utils.isValidEmail(utils.getEdtVal(edtEmailAddress2))) {
            edtEmailAddress2.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (utils.isEmptyEdt(edtContactNo, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtContactNumber));
            return false;
        } else if (utils.getEdtVal(edtContactNo).length() < 10) {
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
        }
        return true;
    }

    /**
     * The additional details are optional; the contact person's e-mail and number are checked
     * only when given.
     */
    private boolean checkAdditionalValidation() {
        // Both checks are skipped for empty fields, so the form can be saved with every field
        // blank.
        if (!utils.isEmptyEdt(edtContactPersonEmail, false) && !utils.isValidEmail(utils.getEdtVal(edtContactPersonEmail))) {
            edtContactPersonEmail.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (!utils.isEmptyEdt(edtContactPersonContact, false) && utils.getEdtVal(edtContactPersonContact).length() < 10) {
            edtContactPersonContact.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidContactNumber));
            return false;
        }
        return true;
    }

    /**
     * The identity fields both save requests share, the same three the profile request sends.
     */
    private RequestModel userRequest() {
        RequestModel request = new RequestModel();
        request.setUserID(utils.getUserID(activity));
        request.setCust_ID(utils.getUserID(activity));
        request.setWebStoreID(utils.getWebStoreId(activity));
        return request;
    }

    private void callUpdateUserInfoAPI() {
        requestModel = userRequest();
        // Joined with one space and built once, so the request and the stored session get the same
        // text.
        final String fullName = utils.getEdtVal(edtFirstName) + " " + utils.getEdtVal(edtLastName);
        requestModel.setFName(utils.getEdtVal(edtFirstName));
        requestModel.setLName(utils.getEdtVal(edtLastName));
        requestModel.setFull_Name(fullName);
        requestModel.setCompany_Name(utils.getEdtVal(edtCompanyName));
        requestModel.setEmail_ID(utils.getEdtVal(edtEmailAddress));
        requestModel.setEmail_ID2(utils.getEdtVal(edtEmailAddress2));
        requestModel.setContact_No(utils.getEdtVal(edtContactNo));
        requestModel.setContact_No2(utils.getEdtVal(edtContactNo2));
        requestModel.setTelephone_No(utils.getEdtVal(edtTelephoneNo));
        requestModel.setWhatsApp_No(utils.getEdtVal(edtWhatsAppNo));
        requestModel.setSkype_ID(utils.getEdtVal(edtSkypeId));
        requestModel.setQQ_ID(utils.getEdtVal(edtQQId));
        requestModel.setWechat_ID(utils.getEdtVal(edtWechatId));
        requestModel.setWebsite_URL(utils.getEdtVal(edtWebsite));
        requestModel.setFax_No(utils.getEdtVal(edtFaxNo));
        requestModel.setAddress_1(utils.getEdtVal(edtAddress1));
        requestModel.setAddress_2(utils.getEdtVal(edtAddress2));
        requestModel.setBuildingUnitNo(utils.getEdtVal(edtBuildingUnitNo));
        requestModel.setZip_Code(utils.getEdtVal(edtZipCode));
        // An empty id is sent as 0, the value setLoginInfo treats as no selection.
        requestModel.setCountry_ID(utils.isEmpty(countryID) ? 0 : Integer.parseInt(countryID));
        requestModel.setState_ID(utils.isEmpty(stateID) ? 0 : Integer.parseInt(stateID));
        requestModel.setCity_ID(utils.isEmpty(cityID) ? 0 : Integer.parseInt(cityID));
        requestModel.setCountry_Name(utils.getEdtVal(edtCountry));
        requestModel.setState_Name(utils.getEdtVal(edtState));
        requestModel.setCity_Name(utils.getEdtVal(edtCity));
        // The photo is not edited here, so the loaded path is sent back unchanged.
        requestModel.setProfile_Photo(loginInfo.getProfile_Photo());
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.UPDATE_USER_INFO, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // The session is updated only after the server accepts the change; on error the
                // stored values stay as they were.
                utils.toastView(activity, response.getMessage());
                // The stored session shows the new details at once (My Account header, e-mail
                // sender name). A seller's own name stays; the company and number are the
                // customer's, as the customer selection stores them.
                if (!appApplication.isSeller)
                    appApplication.setLoginSession(activity, appApplication.userName, fullName);
                appApplication.setLoginSession(activity, appApplication.companyName, utils.getEdtVal(edtCompanyName));
                appApplication.setLoginSession(activity, appApplication.contactNo, utils.getEdtVal(edtContactNo));
            }

            @Override
            public void onError(String error) {
                utils.toastView(activity, error);
            }
        });
    }

    private void callUpdateAdditionalInfoAPI() {
        requestModel = userRequest();
        // The lookup ids go as code text and are empty when nothing is chosen.
        requestModel.setNature_Organisation_ID(natureID);
        requestModel.setBusinessType_ID(businessTypeID);
        requestModel.setTradeBody_MemberShip_ID(tradeBodyID);
        requestModel.setBusinessRegistrationNo(utils.getEdtVal(edtBusinessRegistrationNo));
        requestModel.setPan_Tax_No(utils.getEdtVal(edtPanTaxNo));
        requestModel.setGST_No(utils.getEdtVal(edtGstNo));
        requestModel.setContact_Person_Name(utils.getEdtVal(edtContactPersonName));
        requestModel.setContact_Person_Contact(utils.getEdtVal(edtContactPersonContact));
        requestModel.setContact_Person_Email(utils.getEdtVal(edtContactPersonEmail));
        requestModel.setRef_Name(utils.getEdtVal(edtRefName));
        requestModel.setRef_Contact(utils.getEdtVal(edtRefContact));
        // The card paths are not edited here and go back as loaded, so saving does not remove
        // them.
        requestModel.setBusinessCard_FrontPath(loginInfo.getBusinessCard_FrontPath());
        requestModel.setBusinessCard_BackPath(loginInfo.getBusinessCard_BackPath());
        // The checkbox state is sent either way; saving does not need it ticked.
        requestModel.setTerms(chkTerms.isChecked());
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.UPDATE_ADDITIONAL_INFO, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // Nothing from this form is stored in the session; the fields keep what was typed.
                utils.toastView(activity, response.getMessage());
            }

            @Override
            public void onError(String error) {
                utils.toastView(activity, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onResume builds both again if they are null.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getApplication();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
