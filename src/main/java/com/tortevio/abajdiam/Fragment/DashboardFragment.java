/*
 * Builds the dashboard screen of a stone-search app: a smart search box, shortcut tiles that open
 * other screens through utils.navBack, per-section counters, a sliding strip of banners or
 * exclusive stones, and an action bar with notification and contact buttons. Views are found once
 * in onCreateView through initView, which also installs the custom action bar. Each onResume then
 * fires two background requests, one for the dashboard counters and one for the unread
 * notification badge. Tiles that open search results first store a prepared RequestModel on the
 * shared AppApplication object and only then navigate, so that request is in place before the
 * screen changes.
 */
package com.tortevio.abajdiam.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.CalculatorActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Adapter.DiscoverDiamondSliderAdapter;
import com.tortevio.abajdiam.Adapter.NewsEventsSliderAdapter;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.LoopingViewPager;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * A single fragment that owns all dashboard views, and every listener is an anonymous class that
 * reads its fields. The fields are only valid between onCreateView and onDestroy.
 */
public class DashboardFragment extends Fragment {

    /**
     * Tiles and containers from fragment_dashboard, found once in initView; the click listeners in
     * listener() expect them non-null.
     */
    private LinearLayout mainView, loutHeader, loutSearchInfo, loutSearch, loutNewArrival, loutPriceRevised, loutCart, loutSavedSearch,
            loutRecentSearch, loutPurchase, loutNewsNEvents, loutCalc, loutVPNewsNEvents, loutExclusiveStone, loutViewRequest, loutFancyColor, loutFancyShape, loutRound;
    /**
     * Free-text box for stone numbers; its text becomes the stoneNos of a search request.
     */
    private AppCompatEditText edtSmartSearch;
    /**
     * ivCall and ivNotification come from the custom action bar view, not the fragment layout;
     * ivClose is reassigned each time the contact dialog opens.
     */
    private ImageView ivSmartSearch, ivCall, ivClose, ivNotification;
    private View rootView;
    /**
     * Replaced in initView, in onResume when null, and again inside the dashboard count callback,
     * so holding a reference to it elsewhere does not track the current instance.
     */
    private Utils utils = new Utils();
    /**
     * Overwritten by every dataModel call; the last built request also goes to
     * appApplication.requestModel.
     */
    private RequestModel requestModel = new RequestModel();
    /**
     * Read from the fragment arguments in onCreate and stays null when no arguments were given.
     */
    private AppEnum.NavigationType navigationType;
    private NewsEventsSliderAdapter newsEventsSliderAdapter;
    /**
     * Resolved to the app's default preferences in initView; only the "firstTime" flag is read and
     * written through it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Counter labels filled by callDashBoardCountAPI; txtActionBarTitle and txtCount live in the
     * action bar view set up by setActionBar.
     */
    private AppCompatTextView txtFancyShape, txtRound, txtFancyColor, txtRecentSearchCount, txtSearchCounter, txtNewArrivalCounter, txtPriceRevisedCounter,
            txtExclusiveStoneCounter, txtViewRequestCounter, txtCartCounter, txtSavedSearch, txtPurchaseCounter, txtActionBarTitle, txtCount;
    /**
     * Application object used as a shared slot for the search request handed to the next screen.
     */
    private AppApplication appApplication;

    /*CALL DETAIL VIEW START*/
    private AppCompatTextView txtSkype, txtWeChat, txtContactsNumber, txtContactsNumber1, txtQQ, txtEmail, txtAddress;
    /**
     * Rows of the contact dialog, rebound on every opening because each opening inflates a new
     * dialog.
     */
    private LinearLayout loutAddress, loutNumber, loutNumber1, loutMail, loutSkype, loutWeChat, loutQQ;
    /**
     * Slider that shows banners or exclusive stones, depending on utils.getIsShowBanner.
     */
    private LoopingViewPager vpNewsNEvents;

    /*CALL DETAIL VIEW END*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments() returns null when the fragment was created without a Bundle; the
            // NullPointerException is caught so creation still goes on and navigationType stays
            // null.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        try {
            // initView must run first: it sets sharedPreferences and the view fields that
            // listener() and the check below depend on.
            initView(rootView);
            listener();

            // Prompts at most once to enable fingerprint login: only when utils.isFinger accepts
            // the activity, the "switchFlag" preference in the "switchFlag" file is still false,
            // and "firstTime" in the default preferences is not yet set. For example, on a second
            // visit "firstTime" is true, so no dialog appears even if the user declined.
            if (utils.isFinger(getActivity()) && !getActivity().getSharedPreferences("switchFlag", Context.MODE_PRIVATE)
                    .getBoolean("switchFlag", false) && !sharedPreferences.getBoolean("firstTime", false)) {

                // The flag is written before the dialog is shown, so closing or declining the
                // prompt still counts as having seen it.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("firstTime", true);
                editor.commit();
                editor.apply();

                // Only the yes answer has a callback; declining changes nothing, leaving
                // "switchFlag" false.
                new YesNoDialog(getActivity(), getActivity().getResources().getString(R.string.msgInfoEnableTouchID), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        // Turns fingerprint login on by setting "switchFlag", then refreshes the
                        // static navigation adapter so the drawer redraws with the new setting.
                        getActivity().getSharedPreferences("switchFlag", Context.MODE_PRIVATE).edit().putBoolean("switchFlag", true).commit();
                        NavigationActivity.navigationAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in view setup or the prompt is logged and the inflated view is still
            // returned, possibly without listeners.
            e.printStackTrace();
        }


        return rootView;
    }

    /**
     * Wires every dashboard tile; most just open another screen through utils.navBack with false,
     * while the search, fancy and round tiles first store a request on appApplication.
     */
    private void listener() {
        edtSmartSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search icon is fully opaque only while there is text, and faded to 0.1 when
                // the box is empty, hinting that a search needs input.
                if (s.length() > 0) {
                    ivSmartSearch.setAlpha(1.0f);
                } else {
                    ivSmartSearch.setAlpha(0.1f);
                }
            }
        });

        ivSmartSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box does nothing, matching the faded icon; otherwise the text is sent
                // as stone numbers with no shape and no fancy filter.
                if (edtSmartSearch.getText().toString().length() > 0) {
                    appApplication.requestModel = dataModel("", 0, 0, edtSmartSearch.getText().toString());
                    if (utils != null) {
                        utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                    }
                }
            }
        });

        edtSmartSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on either a hardware Enter key event or the keyboard's Done action; &&
                // binds tighter than ||, so a null event is fine when actionId is Done.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (edtSmartSearch.getText().toString().length() > 0) {
                        appApplication.requestModel = dataModel("", 0, 0, edtSmartSearch.getText().toString());
                        if (utils != null) {
                            utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                        }
                    }
                }
                // Returning false leaves the event to the framework's default handling as well.
                return false;
            }
        });

        loutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.STOCK_SEARCH, false);
                }
            }
        });

        loutNewArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.NEW_ARRIVAL_STOCK, false);
                }
            }
        });

        loutPriceRevised.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.PRICE_REVISED, false);
                }
            }
        });

        loutExclusiveStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.EXCLUSIVE_SEARCH, false);
                }
            }
        });

        loutViewRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.HOLD_REQUEST, false);
                }
            }
        });

        loutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.MY_CART, false);
                }
            }
        });

        loutSavedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.SAVED_SEARCH, false);
                }
            }
        });

        loutRecentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.RECENT_SEARCH, false);
                }
            }
        });

        loutPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.MY_PURCHASE, false);
                }
            }
        });

        // This tile opens the same EXCLUSIVE_SEARCH screen as loutExclusiveStone.
        loutNewsNEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.EXCLUSIVE_SEARCH, false);
                }
            }
        });

        loutCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculator is a separate activity rather than a navBack screen; calcOpenType
                // tells it it was opened from the dashboard.
                getActivity().startActivity(new Intent(getActivity(), CalculatorActivity.class)
                        .putExtra("calcOpenType", AppEnum.CalcOpenType.DASHBOARD));
            }
        });

        loutFancyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are shape "", isFancyShape 0, colorType 2 and no stone numbers, so
                // only the colour type differs from a plain request.
                appApplication.requestModel = dataModel("", 0, 2, "");// FANCY COLOR
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                }
            }
        });

        loutFancyShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isFancyShape to 1 with colorType 0 and no shape name.
                appApplication.requestModel = dataModel("", 1, 0, ""); // FANCY SHAPE
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                }
            }
        });

        loutRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters by the shape name "ROUND" with isFancyShape 0 and colorType 0.
                appApplication.requestModel = dataModel("ROUND", 0, 0, ""); //ROUND SHAPE
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                }
            }
        });
    }

    /**
     * Builds a fresh search request for the current user with a fixed carat range "0-50" and one
     * page of up to 1000 rows starting at page 0. For example, dataModel("ROUND", 0, 0, "") gives
     * shape "ROUND", isFancyShape 0, colorType 0 and empty stoneNos. The result is also kept in
     * the requestModel field.
     */
    private RequestModel dataModel(String shape, int isFancyShape, int colorType, String stoneNos) {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setShape(shape);
        requestModel.setCaratsizeIds("0-50");
        requestModel.setIsFancyShape(isFancyShape);
        requestModel.setColorType(colorType);
        requestModel.setPageSize(1000);
        requestModel.setPageNum(0);
        requestModel.setStoneNos(stoneNos);
        return requestModel;
    }

    /*ACTION BAR SETTINGS START*/

    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Inflated with a null parent because it is handed to the action bar as a custom view, not
        // added to this layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.dashboard));
        ivCall = view.findViewById(R.id.ivCall);
        ivNotification = view.findViewById(R.id.ivNotification);
        // txtCount is the notification badge; onResume later writes the unread count into it, so
        // this method must run before onResume.
        txtCount = view.findViewById(R.id.txtCount);

        ivNotification.setVisibility(View.VISIBLE);
        ivCall.setVisibility(View.VISIBLE);
        // Both icons are forced visible because this action bar layout is shared, and this screen
        // uses both.
        ivNotification.setOnClickListener(v -> utils.navBack(getActivity(), AppEnum.NavigationType.NOTIFICATION, false));

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A local request, separate from the requestModel field, so opening the
                    // contact dialog does not disturb a prepared search request.
                    RequestModel requestModel = new RequestModel();
                    requestModel.setCustomerID(utils.getUserID(getActivity()));
                    requestModel.setSellerId(utils.getSellerID(getActivity()));
                    requestModel.setBackEndClientId(2);

                    // The dialog is built only when the contact request succeeds; onError is
                    // empty, so on failure the tap shows nothing.
                    new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.GET_CONTACT_US_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
                        @Override
                        public void onApiResponseObjectData(ResponseObjectModel ro) {
                            // A full-screen light-themed dialog with its title bar removed; it is
                            // local and final so the close button dismisses this exact instance.
                            final Dialog contactDialog = new Dialog(getActivity(), android.R.style.Theme_Light);
                            contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            contactDialog.setContentView(R.layout.dialog_call_detail);

                            ivClose = contactDialog.findViewById(R.id.ivClose);

                            loutAddress = contactDialog.findViewById(R.id.loutAddress);
                            loutNumber = contactDialog.findViewById(R.id.loutNumber);
                            loutNumber1 = contactDialog.findViewById(R.id.loutNumber1);
                            loutMail = contactDialog.findViewById(R.id.loutMail);
                            loutSkype = contactDialog.findViewById(R.id.loutSkype);
                            loutWeChat = contactDialog.findViewById(R.id.loutWeChat);
                            loutQQ = contactDialog.findViewById(R.id.loutQQ);

                            txtSkype = contactDialog.findViewById(R.id.txtSkype);
                            txtWeChat = contactDialog.findViewById(R.id.txtWeChat);
                            txtContactsNumber = contactDialog.findViewById(R.id.txtContactsNumber);
                            txtContactsNumber1 = contactDialog.findViewById(R.id.txtContactsNumber1);
                            txtQQ = contactDialog.findViewById(R.id.txtQQ);
                            txtEmail = contactDialog.findViewById(R.id.txtEmail);
                            txtAddress = contactDialog.findViewById(R.id.txtAddress);

                            // Each contact field shows the returned value or "-" when
                            // utils.isEmpty accepts it.
                            txtSkype.setText(!utils.isEmpty(ro.getResult().getSkype()) ? ro.getResult().getSkype() : "-");
                            txtWeChat.setText(!utils.isEmpty(ro.getResult().getWechat()) ? ro.getResult().getWechat() : "-");
                            txtContactsNumber.setText(!utils.isEmpty(ro.getResult().getPhone1()) ? ro.getResult().getPhone1() : "-");
                            txtContactsNumber1.setText(!utils.isEmpty(ro.getResult().getPhone2()) ? ro.getResult().getPhone2() : "-");
                            txtQQ.setText(!utils.isEmpty(ro.getResult().getQQ()) ? ro.getResult().getQQ() : "-");
                            txtEmail.setText(!utils.isEmpty(ro.getResult().getEmail()) ? ro.getResult().getEmail() : "-");
                            // The two address lines are joined with no separator, and when both
                            // are empty the label is empty rather than "-".
                            txtAddress.setText((!utils.isEmpty(ro.getResult().getAddress1()) ? ro.getResult().getAddress1() : "")
                                    + (!utils.isEmpty(ro.getResult().getAddress2()) ? ro.getResult().getAddress2() : ""));

                            loutAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                            loutNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The handlers read the value back from the label, not from
                                    // the response, so a "-" placeholder reaches utils.isEmptyInfo
                                    // before any app is launched.
                                    if (!utils.isEmptyInfo(txtContactsNumber.getText().toString())) {
                                        utils.sendMessageToWhatsAppContact(getActivity(), txtContactsNumber.getText().toString());
                                    }
                                }
                            });

                            loutNumber1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtContactsNumber1.getText().toString())) {
                                        utils.sendMessageToWhatsAppContact(getActivity(), txtContactsNumber1.getText().toString());
                                    }
                                }
                            });

                            loutMail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!utils.isEmptyInfo(txtEmail.getText().toString())) {
                                        // Opens a mail composer addressed to the shown email with
                                        // empty subject and body.
                                        utils.sendToMail(getActivity(), new String[]{txtEmail.getText().toString()}, "", "");
                                    }

                                }
                            });

                            loutSkype.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtSkype.getText().toString())) {
                                        // Builds a Skype URI of the form skype:<name>?chat from
                                        // the shown name, for example skype:abc?chat for the name
                                        // abc.
                                        utils.initiateSkypeUri(getActivity(), "skype:" + txtSkype.getText().toString() + "?chat");
                                    }
                                }
                            });

                            loutWeChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtWeChat.getText().toString())) {
                                        utils.sendMessageToWeChatContact(getActivity(), txtWeChat.getText().toString());
                                    }
                                }
                            });

                            loutQQ.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtQQ.getText().toString())) {
                                        utils.sendMessageToQQContact(getActivity(), txtQQ.getText().toString());
                                    }
                                }
                            });

                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contactDialog.dismiss();
                                }
                            });

                            // Shown only after every listener is in place.
                            contactDialog.show();
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view);
    }
    /*ACTION BAR SETTINGS END*/

    private void initView(View rootView) {
        // Replaced on every view creation, so a new view never reuses an instance from an earlier
        // one.
        utils = new Utils();
        // Clears a static flag shared through the Utils class each time the dashboard view is
        // built.
        Utils.isNotificationFlag = false;
        appApplication = (AppApplication) getActivity().getApplication();
        // Runs before the views below are found, and sets txtCount, which onResume needs.
        setActionBar();
        mainView = rootView.findViewById(R.id.mainView);
        loutHeader = rootView.findViewById(R.id.loutHeader);
        edtSmartSearch = rootView.findViewById(R.id.edtSmartSearch);
        ivSmartSearch = rootView.findViewById(R.id.ivSmartSearch);
        loutSearchInfo = rootView.findViewById(R.id.loutSearchInfo);
        txtRound = rootView.findViewById(R.id.txtRound);
        txtFancyShape = rootView.findViewById(R.id.txtFancyShape);
        txtFancyColor = rootView.findViewById(R.id.txtFancyColor);
        loutSearch = rootView.findViewById(R.id.loutSearch);
        txtSearchCounter = rootView.findViewById(R.id.txtSearchCounter);
        loutNewArrival = rootView.findViewById(R.id.loutNewArrival);
        txtNewArrivalCounter = rootView.findViewById(R.id.txtNewArrivalCounter);
        loutPriceRevised = rootView.findViewById(R.id.loutPriceRevised);
        txtPriceRevisedCounter = rootView.findViewById(R.id.txtPriceRevisedCounter);
        loutExclusiveStone = rootView.findViewById(R.id.loutExclusiveStone);
        txtExclusiveStoneCounter = rootView.findViewById(R.id.txtExclusiveStoneCounter);
        loutViewRequest = rootView.findViewById(R.id.loutViewRequest);
        txtViewRequestCounter = rootView.findViewById(R.id.txtViewRequestCounter);
        loutCart = rootView.findViewById(R.id.loutCart);
        txtCartCounter = rootView.findViewById(R.id.txtCartCounter);
        loutSavedSearch = rootView.findViewById(R.id.loutSavedSearch);
        txtSavedSearch = rootView.findViewById(R.id.txtSavedSearch);
        loutRecentSearch = rootView.findViewById(R.id.loutRecentSearch);
        txtRecentSearchCount = rootView.findViewById(R.id.txtRecentSearchCount);
        loutPurchase = rootView.findViewById(R.id.loutPurchase);
        txtPurchaseCounter = rootView.findViewById(R.id.txtPurchaseCounter);
        loutCalc = rootView.findViewById(R.id.loutCalc);
        loutNewsNEvents = rootView.findViewById(R.id.loutNewsNEvents);
        loutVPNewsNEvents = rootView.findViewById(R.id.loutVPNewsNEvents);
        vpNewsNEvents = rootView.findViewById(R.id.vpNewsNEvents);
        loutFancyColor = rootView.findViewById(R.id.loutFancyColor);
        loutFancyShape = rootView.findViewById(R.id.loutFancyShape);
        loutRound = rootView.findViewById(R.id.loutRound);
        sharedPreferences = getActivity().getSharedPreferences("enableTouchID", Context.MODE_PRIVATE);
        // The default preferences are the ones used afterwards; "firstTime" is stored there.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // Rounds all four corners of the calculator tile with a 40dp radius on the primary colour,
        // and the search info box with 10dp on a light grey.
        new ViewCorner().setCorner(loutCalc, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_40dp)
                , ViewCorner.CornerTypeEnum.C_ALL);

        new ViewCorner().setCorner(loutSearchInfo, getResources().getColor(R.color.c_E6E9EC), getResources().getDimension(R.dimen.DP_10dp)
                , ViewCorner.CornerTypeEnum.C_ALL);

    }

    @Override
    public void onDestroy() {
        // onResume rebuilds utils and appApplication when they are null, so a resumed fragment
        // works again after these are cleared.
        super.onDestroy();
        // onDestroy clears the references that onResume makes.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This makes what onDestroy cleared. The count request below needs utils
            // to read the user id.
            if (utils == null)
                utils = new Utils();

            if (appApplication == null) {
                appApplication = (AppApplication) getActivity().getApplication();
            }

            // Counters are refreshed on every resume, so returning from another screen shows
            // current counts.
            callDashBoardCountAPI();
            // The badge on the notification icon shows the unread count, as on the search screens.
            RequestModel countRequest = new RequestModel();
            // The badge request uses a separate RequestModel and a call with false as its flag,
            // which differs from the true passed to the counter request.
            countRequest.setUserID(utils.getUserID(getActivity()));
            new AppServiceIntAsync(getActivity(), countRequest, AppEnum.ServiceCallType.NOTIFICATIONS_COUNT, false, new AppInterface.OnApiResponseIntData() {
                @Override
                public void onApiResponseIntData(ResponseIntModel response) {
                    // The badge is hidden when the count is 0 and shown otherwise; for 5 it shows
                    // "5", and for 0 the text is still set to "0" but stays hidden.
                    txtCount.setVisibility(response.getResult() != 0 ? View.VISIBLE : View.GONE);
                    txtCount.setText("" + response.getResult());
                }

                @Override
                public void onError(String message) {
                }
            });
        } catch (Exception e) {
            // Failures here, for example when getActivity() is null, are logged and the counters
            // keep their previous text.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches all dashboard counters in one DASHBOARD_COUNT call and fills the labels in the
     * callback. It then fills the slider, either from the returned banner list or through a second
     * EXCLUSIVE_LIST request, and finally makes mainView visible. Public, so callers other than
     * onResume may trigger a refresh.
     */
    public void callDashBoardCountAPI() {
        try {
            RequestModel requestModel = new RequestModel();
            requestModel.setUserID(utils.getUserID(getActivity()));
            requestModel.setBackEndClientId(2);
            new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.DASHBOARD_COUNT, true, new AppInterface.OnApiResponseObjectData() {
                @Override
                public void onApiResponseObjectData(ResponseObjectModel ro) {
                    // A fresh instance is made here before any use of it below.
                    utils = new Utils();
                    // These three totals are shown as plain numbers, so 0 appears as "0" rather
                    // than a dash.
                    txtFancyColor.setText(String.valueOf(ro.getResult().getStockFancyCount()));
                    txtFancyShape.setText(String.valueOf(ro.getResult().getTotalFancyShapeStone()));
                    txtRound.setText(String.valueOf(ro.getResult().getTotalRoundStone()));
                    // Each remaining counter shows "-" when utils.isEmptyZero accepts the value,
                    // and otherwise the text as returned.
                    if (utils.isEmptyZero(ro.getResult().getTotalSearchStock())) {
                        txtSearchCounter.setText("-");
                    } else {
                        txtSearchCounter.setText(ro.getResult().getTotalSearchStock());
                    }

                    if (utils.isEmptyZero(ro.getResult().getStockNewArrivalCount())) {
                        txtNewArrivalCounter.setText("-");
                    } else {
                        txtNewArrivalCounter.setText(ro.getResult().getStockNewArrivalCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getPriceRevicedCount())) {
                        txtPriceRevisedCounter.setText("-");
                    } else {
                        txtPriceRevisedCounter.setText(ro.getResult().getPriceRevicedCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getTotalExclusiveStoneCount())) {
                        txtExclusiveStoneCounter.setText("-");
                    } else {
                        txtExclusiveStoneCounter.setText(ro.getResult().getTotalExclusiveStoneCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getStockHoldCount())) {
                        txtViewRequestCounter.setText("-");
                    } else {
                        txtViewRequestCounter.setText(ro.getResult().getStockHoldCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getCartCount())) {
                        txtCartCounter.setText("-");
                    } else {
                        txtCartCounter.setText(ro.getResult().getCartCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getSaveSeachCount())) {
                        txtSavedSearch.setText("-");
                    } else {
                        txtSavedSearch.setText(ro.getResult().getSaveSeachCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getRecentSearchCount())) {
                        txtRecentSearchCount.setText("-");
                    } else {
                        txtRecentSearchCount.setText(ro.getResult().getRecentSearchCount());
                    }

                    if (utils.isEmptyZero(ro.getResult().getTotalOrderCount())) {
                        txtPurchaseCounter.setText("-");
                    } else {
                        txtPurchaseCounter.setText(ro.getResult().getTotalOrderCount());
                    }

                    // utils.getIsShowBanner picks what the slider shows: the banner list from this
                    // same response, or exclusive stones from a second request.
                    if (utils.getIsShowBanner(getActivity())) {
                        /*NEWS N EVENTS SLIDER SET START*/
                        if (ro.getResult().getBannerDetail() != null && ro.getResult().getBannerDetail().size() > 0) {
                            loutNewsNEvents.setVisibility(View.VISIBLE);
                            // Gets the current utils instance made at the start of this callback.
                            newsEventsSliderAdapter = new NewsEventsSliderAdapter(getActivity(), ro.getResult().getBannerDetail(), utils);
                            vpNewsNEvents.setAdapter(newsEventsSliderAdapter);
                            // Auto-scroll is resumed after the adapter is set, so paging starts
                            // with the new pages in place.
                            vpNewsNEvents.resumeAutoScroll();
                        } else {
                            loutNewsNEvents.setVisibility(View.GONE);
                        }
                    } else {
                        /* Banners disabled: fill the slider from the exclusive stone list instead */
                        RequestModel requestModel = new RequestModel();
                        // Asks for up to 1000 exclusive stones from page 0 for the current user.
                        requestModel.setUserID(utils.getUserID(getActivity()));
                        requestModel.setPagesize(1000);
                        requestModel.setPagenum(0);

                        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXCLUSIVE_LIST, false, new AppInterface.OnApiResponseObjectData() {
                            @Override
                            public void onApiResponseObjectData(ResponseObjectModel exclusiveResponse) {
                                // Any non-null rows list shows the section, including an empty
                                // one; only a null list hides it.
                                if (exclusiveResponse.getResult().getRows() != null) {
                                    loutNewsNEvents.setVisibility(View.VISIBLE);
                                    ArrayList<SearchResultModel> searchResultModels = new ArrayList<>();
                                    // Rows are copied into a new list, so the adapter does not
                                    // hold the response's own list.
                                    searchResultModels.addAll(exclusiveResponse.getResult().getRows());
                                    DiscoverDiamondSliderAdapter discoverDiamondSliderAdapter = new DiscoverDiamondSliderAdapter(getActivity(), searchResultModels);
                                    vpNewsNEvents.setAdapter(discoverDiamondSliderAdapter);
                                    vpNewsNEvents.resumeAutoScroll();
                                } else {
                                    loutNewsNEvents.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                // A failed exclusive request hides the section instead of leaving
                                // an old slider visible.
                                loutNewsNEvents.setVisibility(View.GONE);
                            }
                        });
                    }

                    // Runs as soon as the counters are set, before the second slider request in
                    // the other branch has returned.
                    mainView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String message) {
                    // The dashboard is shown even when the counter request fails, with labels
                    // keeping their layout defaults.
                    mainView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // A failure before the request starts, such as a null activity, is logged and mainView
            // keeps its current visibility.
            e.printStackTrace();
        }
    }
}
