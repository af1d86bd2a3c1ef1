/*
 * Builds a diamond stock search form that keeps its criteria in fields and asks the server for a
 * live match count whenever one changes. onCreateView binds the views, requests the master lists,
 * and wires the listeners and text watchers. When the lists arrive, setSearchData fills the
 * selectable RecyclerViews, restores any criteria left in appApplication.requestModel, and takes a
 * first count. A change stores its value and calls callSearchCountAPI, which builds a RequestModel
 * through searchRequest and writes the count into the Search button label. That label text then
 * decides whether Search may navigate, and the save-search and demand dialogs send the same fields
 * to other services.
 */
package com.tortevio.abajdiam.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Adapter.DiamondDataAdapter;
import com.tortevio.abajdiam.Adapter.DiamondImageAdapter;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.SearchSingleMultiDialog;
import com.tortevio.abajdiam.Dialog.SingleMultiSelectionDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchDemandModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.DecimalFilterDisc;
import com.tortevio.abajdiam.Utility.Custom.DecimalfilterSize;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiamondSearchFragment extends Fragment {

    /**
     * Picker boxes such as edtBis, edtShade or the fancy boxes are filled by selection dialogs
     * that receive the box and write the chosen text into it. The range boxes are typed by the
     * user, pass through the decimal filters added in initView, and are read back directly in
     * searchRequest and demandModel.
     */
    private AppCompatEditText edtSizeMulti, edtSizeFrom, edtSizeTo, edtFancyIntensity, edtFancyOvertone, edtFancyColor,
            edtBis, edtBic, edtWis, edtWic, edtMilky, edtEyeClean, edtTableFrom, edtTableTo, edtCAFrom, edtCATo,
            edtPAFrom, edtPATo, edtGirdlePerFrom, edtGirdlePerTo, edtLengthFrom, edtLengthTo, edtWidthFrom, edtWidthTo, edtDepthPerFrom, edtDepthPerTo,
            edtCulSize, edtCulCon, edtGirCon, edtShade, edtGirdleFrom, edtGirdleTo, edtStoneID, edtRateFrom, edtRateTo, edtDiscFrom, edtDiscTo,
            edtDepthFrom, edtDepthTo;

    /**
     * relMainView stays hidden until setSearchData runs or the master-list call fails. The plus
     * and close buttons switch the carat input between its range form and its multi-select form.
     */
    private RelativeLayout loutSizePlusBtn, loutSizeCloseBtn,relMainView;
    /**
     * loutSizeFromTo and loutSizeMulti are shown and hidden as a pair, so the user sees either the
     * from/to carat boxes or the multi-select box; loutFancy likewise trades places with
     * listColor.
     */
    private LinearLayout loutSizeFromTo, loutSizeMulti, loutNormalSearch, loutFancy, loutShowHideAdvancedSearch, loutAdvanceSearch, loutBtnReset, loutBtnSavedUpdateSearch, loutBtnSearch;
    /**
     * sbWhite sets ColorType to 1 and shows the colour list; sbFancy sets it to 2, clears color
     * and shows the fancy pickers.
     */
    private SegmentedButton sbWhite, sbFancy;
    /**
     * Each list gets a horizontal LinearLayoutManager and its adapter in setSearchData, and only
     * when its master list passes the utils check, so a list whose data was rejected stays without
     * an adapter.
     */
    private RecyclerView listShape, listColor, listClarity, listCut, listPolish, listSymmetry, listFluorescence,
            listTinge, listHnA, listLab, listLocation;
    /**
     * Shared scratch request: callStockDiamondDataAPI, callNotificationCountAPI, callDemandAPI and
     * searchRequest each overwrite it, so it holds whichever request was built last.
     */
    private RequestModel requestModel;
    /**
     * These stay null until setSearchData creates them. setExVGSelected, setAllViewSelected and
     * clearMapAndAdapter test for null before touching them, which lets reset and restore run when
     * a list had no data. Each adapter's mapSelect maps a row position to its selected state.
     */
    private DiamondDataAdapter adapterColor, adapterClarity, adapterCut, adapterPolish, adapterSymmetry, adapterFluorescence,
            adapterTinge, adapterHnA, adapterLab, adapterLocation;
    /**
     * Shape uses the image adapter but gets the same mapSelect and strSelectedItems handling as
     * the text adapters.
     */
    private DiamondImageAdapter adapterShape;
    /**
     * Read from the arguments in onCreate; it picks the action-bar title and sets the NewArrival
     * and PriceReviced flags in the search and demand criteria.
     */
    private AppEnum.NavigationType navigationType;
    private ImageView ivStoneID, ivReset, ivNotification,ivMenu;
    /**
     * Created here, created again in initView, set to null in onDestroy and recreated in onResume
     * when missing; the listeners and callbacks below dereference it without a null check.
     */
    private Utils utils = new Utils();
    private NestedScrollView scrollMain;
    /**
     * The text of txtSearchCounter doubles as state: it reads "Search (1000+)", "Search (N)" or
     * "Search (0)", and the Search button compares against the first and last strings to decide
     * whether to navigate. txtCount sits in the action bar and shows the notification count.
     */
    private AppCompatTextView txtShowHideAdvancedSearch, txtSaveUpdateSearch, txtCount, txtSearchCounter, txtActionBarTitle;
    /**
     * Preset boxes for cut, polish and symmetry: 3EX selects EX, 3VG selects VG and 3VG+ selects
     * both EX and VG in all three lists, through setExVgSelection.
     */
    private AppCompatCheckBox chk3Ex, chk3VGPlus, chk3VG;
    /**
     * Criteria fields copied into searchRequest and demandModel. List criteria hold the adapters'
     * selection strings, which the restore code splits on commas; picker criteria hold the text
     * the dialogs put into their boxes. All start empty except CaratsizeIds, whose "0-50" is also
     * the fallback when every carat box is empty.
     */
    private String DomainName = "", SearchName = "", Shape = "", CaratsizeIds = "0-50", color = "", FCColor = "", FCItens = "", FCOverton = "",
            Clarity = "", Cut = "", Polish = "", Symm = "", FluroIntent = "", Tinge = "", Lab = "", FluroColor = "", Location = "", StoneNos = "",
            CertiNos = "", TableFrom = "", TableTo = "", TableDepthF = "", TableDepthT = "", CrAngelF = "", CrAngelT = "", PavAngelF = "",
            PavAngelT = "", GirdlePerFrom = "", GirdlePerTo = "", BlackInclusion = "", CentralInclusion = "", Milkey = "", EyeClean = "",
            HNA = "", SortingFilter = "", BIS = "", BIC = "", WIS = "", WIC = "", LengthFrom = "",
            LengthTo = "", WidthFrom = "", WidthTo = "", DepthFrom = "", DepthTo = "", Keytosymbol = "", Treatment = "", Culetsize = "", Culetcondition = "",
            Girdlecondition = "", Shade = "", GirdleFrom = "", GirdleTo = "";
    /**
     * CaretFilterType is 1 for the from/to carat range and 2 for multi-select; ColorType is 1 for
     * the white colour list and 2 for fancy colour. PageSize 1000 and PageNum 0 go into each
     * request, and SaveSearchID and TabID are sent with Java's default 0.
     */
    private int SaveSearchID, CaretFilterType = 1, ColorType = 1, PageSize = 1000, PageNum = 0, TabID;
    /**
     * Unlike the criteria above, these start as null, not empty. The text watchers and the restore
     * code set them from the price and discount boxes, and resetData sets them to empty strings.
     */
    private String PriceFrom, PriceTo, DiscFrom, DiscTo;
    /**
     * IsQuickSearch stays false and is sent as the quick-search flag of each request.
     */
    private boolean IsQuickSearch = false, ex = false, vg = false, exvg = false, white = false, fancy = false;
    private AppApplication appApplication;
    /**
     * Sent as the start and end index of each request; no code in this class changes them from 0.
     */
    private int inStartIndex, inEndIndex;
    /**
     * Measured height of loutNormalSearch, recorded by a one-shot layout listener when the
     * advanced section is opened, and used by sendScroll as the scroll target.
     */
    private int totalHeight = 0;

    /**
     * The master lists start empty and are replaced by the lists in the STOCK_SEARCH_DIAMONDS
     * response; the adapters and pickers are handed these fields.
     */
    private ArrayList<SearchDiaModel> arrShapeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrColorList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrClarityList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrCutList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrPolishList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrSymmetryList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFluorescenceList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrTingeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrHnAList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrLabList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrLocationList = new ArrayList<>();
    /**
     * Carat sizes for SingleMultiSelectionDialog, typed as DataModel rather than SearchDiaModel.
     * The carat dialog's handler does its work in onDone, while the SearchDiaModel pickers do
     * theirs in onDoneSearch.
     */
    private ArrayList<DataModel> arrSizeList = new ArrayList<>();

    /**
     * Fancy intensity, overtone and colour lists feed the three fancy pickers in loutFancy, which
     * is shown when ColorType is 2.
     */
    private ArrayList<SearchDiaModel> arrFCIntensityList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFCOvertoneList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFCColorList = new ArrayList<>();

    /**
     * Inclusion, milky and eye-clean lists feed the advanced-search pickers; a list that the utils
     * check rejects makes its picker show the no-data toast instead of a dialog.
     */
    private ArrayList<SearchDiaModel> arrBisList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrBicList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrWisList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrWicList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrMilkyList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrEyeCleanList = new ArrayList<>();

    /**
     * arrGirdleList serves both girdle pickers, from and to, with the same selection type.
     */
    private ArrayList<SearchDiaModel> arrCulSizeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrCulConList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrGirConList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrShadeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrGirdleList = new ArrayList<>();
    private int flag = 0;

    /**
     * Constructing an instance builds and shows the save-search dialog; the object has no other
     * role. Done requires a non-blank name, marks the search as saved in appApplication and calls
     * callSaveSearchApi with the dialog, so that the dialog can be dismissed on success.
     */
    private class saveSearchDialog {
        private Activity activity;
        private LinearLayout loutMain;
        private AppCompatEditText edtSearchName;
        private AppCompatTextView txtDone, txtCancel;

        private saveSearchDialog(Activity activity) {
            this.activity = activity;

            // A new Dialog is made per construction; the final local lets the listeners below
            // dismiss it.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_saved_search);
            // A transparent window background lets the white card with 6dp corners that ViewCorner
            // puts on loutMain be the visible shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);

            edtSearchName = dialog.findViewById(R.id.edtSearchName);
            loutMain = dialog.findViewById(R.id.loutMain);
            txtDone = dialog.findViewById(R.id.txtDone);
            txtCancel = dialog.findViewById(R.id.txtCancel);

            ViewCorner viewCorner = new ViewCorner();
            viewCorner.setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF),
                    activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);

            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming first means a name made only of spaces counts as empty and gets the
                    // toast.
                    if (!edtSearchName.getText().toString().trim().equals("")) {
                        // The appApplication flags and the saved-search name are set before the
                        // save request is sent.
                        appApplication.isRecentSearch = "0";
                        appApplication.isSavedSearch = "1";
                        appApplication.savedSearchName = edtSearchName.getText().toString().trim();
                        // SearchName is the field that searchRequest copies into the request, so
                        // the name reaches the ADD_SAVE_SEARCH call; callSaveSearchApi empties it
                        // again on success.
                        SearchName = edtSearchName.getText().toString().trim();
                        callSaveSearchApi(dialog, activity);
                    } else
                        utils.toastView(activity, activity.getResources().getString(R.string.msgSaveSearchName));
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Width and height are set to MATCH_PARENT after the content view is in place, so the
            // transparent window covers the screen.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * Constructing an instance builds and shows the add-demand dialog, opened from the action-bar
     * menu icon. The user enters a title, a duration and a note; Done validates them and sends the
     * current search criteria, taken through demandModel, as a demand.
     */
    private class addDemandDialog {
        private Activity activity;
        private AppCompatEditText edtTitle, edtNote;
        private AppCompatTextView txtCancel, edtSelectDate, txtDone;
        private SegmentedButtonGroup sgDuration;
        private SegmentedButton sbAlways, sbtTillDate;
        private LinearLayout loutMain, loutDate;
        /**
         * Empty until the segmented group reports a position. If the user never touches the group,
         * validation asks for no date and the demand is sent without an expiry date.
         */
        private String durationType = "";

        private addDemandDialog(Activity activity) {
            this.activity = activity;
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_demand);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            loutMain = dialog.findViewById(R.id.loutMain);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            edtTitle = dialog.findViewById(R.id.edtTitle);
            sgDuration = dialog.findViewById(R.id.sgDuration);
            sbAlways = dialog.findViewById(R.id.sbAlways);
            sbtTillDate = dialog.findViewById(R.id.sbtTillDate);
            edtSelectDate = dialog.findViewById(R.id.edtSelectDate);
            edtNote = dialog.findViewById(R.id.edtNote);
            txtDone = dialog.findViewById(R.id.txtDone);
            loutDate = dialog.findViewById(R.id.loutDate);

            ViewCorner viewCorner = new ViewCorner();
            viewCorner.setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF),
                    activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);

            // Position 0 is Always and hides the date row; position 1 is TillDate and shows it.
            // Any other position leaves durationType and the row as they were.
            sgDuration.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
                @Override
                public void onPositionChanged(int position) {
                    switch (position) {
                        case 0:
                            durationType = "Always";
                            loutDate.setVisibility(View.GONE);
                            break;
                        case 1:
                            durationType = "TillDate";
                            loutDate.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });

            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a passing validation sends the demand; a failure keeps the dialog open
                    // after its toast.
                    if (checkValidation()) {
                        callDemandAPI(dialog);
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // utils.openDatePicker receives the text view and the date appears in it;
            // checkValidation and callDemandAPI then read that text.
            edtSelectDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.openDatePicker(getActivity(), edtSelectDate);
                }
            });

            // Full-screen window and sheet animation, set up as in the save dialog.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            if (!dialog.isShowing())
                dialog.show();
        }

        /**
         * Checks run in the order title, date, note and stop at the first failure with its toast.
         * The date is required only when durationType is "TillDate", compared ignoring case; with
         * "Always" or the initial empty value, an empty date passes.
         */
        private boolean checkValidation() {
            if (utils.isEmptyEdt(edtTitle, true)) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtDemandTitle));
                return false;
            } else if (durationType.equalsIgnoreCase("TillDate") && edtSelectDate.getText().toString().isEmpty()) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtDemandTillDate));
                return false;
            } else if (utils.isEmptyEdt(edtNote, true)) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtDemandNote));
                return false;
            }
            return true;
        }

        /**
         * Replaces the shared requestModel. demandModel runs first and, as a side effect,
         * refreshes the fragment's price, discount, measurement, stone and carat fields from their
         * boxes before they are copied. Demand_ID 0 and Demand_Status 0 go with Is_Customer true
         * and Stock_Type equal to ColorType, so a fancy search is sent as stock type 2.
         */
        public void callDemandAPI(Dialog dialog) {
            requestModel = new RequestModel();
            SearchDemandModel searchCriteria = demandModel();

            requestModel.setDemandTitle(edtTitle.getText().toString());
            requestModel.setRemark(edtNote.getText().toString());
            // The date text is sent even for Always, where it may be empty; Is_with_Expiredate
            // below is what tells the two cases apart.
            requestModel.setExpire_Date(edtSelectDate.getText().toString());
            requestModel.setDemand_Status(0);
            requestModel.setStock_Type(ColorType);
            requestModel.setDemand_ID(0);
            requestModel.setIs_Customer(true);
            // Is_with_Expiredate is true only for TillDate; Always and the untouched initial state
            // both send false.
            if (durationType.equalsIgnoreCase("TillDate"))
                requestModel.setIs_with_Expiredate(true);
            else
                requestModel.setIs_with_Expiredate(false);
            requestModel.setSearchCriteria(searchCriteria);

            new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.DEMAND_DETAIL, true, new AppInterface.OnApiResponseIntData() {
                @Override
                public void onApiResponseIntData(ResponseIntModel response) {
                    // All three result branches show the same server message, so result 1, a
                    // larger value and any other value look alike to the user; the dialog closes
                    // after any response.
                    if (response.getResult() == 1) {
                        utils.toastView(activity, response.getMessage());
                    } else if (response.getResult() > 1) {
                        utils.toastView(activity, response.getMessage());
                    } else {
                        utils.toastView(activity, response.getMessage());
                    }
                    dialog.dismiss();
                }

                // A failed call shows nothing, and the dialog stays open so Done can be tapped
                // again.
                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * The navigation type comes from the NAVIGATIONTYPE argument. With no arguments bundle,
     * getArguments() returns null, the NullPointerException is caught and navigationType stays
     * null, which gives the default search title and false new-arrival and price-revised flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private View rootView;

    /**
     * Order matters: initView binds the views and sets utils and appApplication, which the
     * master-list call, listener and onChangeText all use. The master-list call is asynchronous,
     * so the listeners and watchers are in place before its lists arrive and before setSearchData
     * restores any stored criteria.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diamond_search, container, false);
        initView(rootView);

        callStockDiamondDataAPI();
        listener();
        onChangeText();
        return rootView;
    }

    /**
     * Asks STOCK_SEARCH_DIAMONDS for the master lists, with HistoryId 0 and the user and web store
     * IDs from utils. On success the list fields are replaced from the response and setSearchData
     * builds the form; on failure the main view is shown anyway.
     */
    private void callStockDiamondDataAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setWebStoreID(utils.getWebStoreId(getActivity()));
        requestModel.setHistoryId(0);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.STOCK_SEARCH_DIAMONDS, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                arrShapeList = response.getResult().getShapeList();
                arrColorList = response.getResult().getColorList();

                arrFCIntensityList = response.getResult().getFCintenseList();
                arrFCOvertoneList = response.getResult().getFCovertonList();
                arrFCColorList = response.getResult().getFCList();

                arrClarityList = response.getResult().getClarityList();
                arrCutList = response.getResult().getCutList();
                arrPolishList = response.getResult().getPolishList();
                arrSymmetryList = response.getResult().getSymmetryList();
                arrFluorescenceList = response.getResult().getFlurointList();
                arrHnAList = response.getResult().getHNAList();
                response.getResult().getFlurocolList();
                arrLabList = response.getResult().getLabList();
                arrLocationList = response.getResult().getLocationList();

                arrBisList = response.getResult().getBisList();
                arrBicList = response.getResult().getBicList();
                arrWisList = response.getResult().getWisList();
                arrWicList = response.getResult().getWicList();
                arrMilkyList = response.getResult().getMilkyList();
                arrEyeCleanList = response.getResult().getEyecleanList();
                response.getResult().getBlackincList();
                response.getResult().getCenterincList();

                arrCulSizeList = response.getResult().getCulsizeList();
                arrCulConList = response.getResult().getCulcondiList();
                arrGirConList = response.getResult().getGirdleconList();
                arrShadeList = response.getResult().getShadeList();
                arrGirdleList = response.getResult().getGirdleList();
                response.getResult().getTreatmentList();
                arrTingeList = response.getResult().getTingeList();
                arrSizeList = response.getResult().getCaretSizeList();

                // setSearchData runs after all the list fields are assigned, because it builds the
                // adapters from them and restores selections into those adapters.
                setSearchData();
            }

            @Override
            public void onError(String message) {
                // Without the lists the form still shows, with the reason.
                relMainView.setVisibility(View.VISIBLE);
                utils.toastView(getActivity(), message);
            }
        });
    }

    //-----------------SET ACTION VIEW-----------------------
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The custom action-bar view is inflated without a parent and installed at the end, after
        // its title and listeners are set. setActionBar must run before listener, which attaches a
        // click listener to the ivNotification found here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);

        txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        ivNotification = view.findViewById(R.id.ivNotification);
        ivMenu = view.findViewById(R.id.ivMenu);
        ivMenu.setVisibility(View.VISIBLE);
        txtCount = view.findViewById(R.id.txtCount);
        ivNotification.setVisibility(View.VISIBLE);

        // The title follows navigationType: new-arrival stock, price-revised stock, or the plain
        // search title for any other value, including null.
        if (navigationType == AppEnum.NavigationType.NEW_ARRIVAL_STOCK)
            txtActionBarTitle.setText(getActivity().getResources().getString(R.string.newArrivalStock));
        else if (navigationType == AppEnum.NavigationType.PRICE_REVISED)
            txtActionBarTitle.setText(getActivity().getResources().getString(R.string.priceRevisedStock));
        else
            txtActionBarTitle.setText(getActivity().getResources().getString(R.string.searchStock));

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu icon opens the demand dialog, which sends the criteria as they stand
                // when Done is tapped.
                new addDemandDialog(getActivity());
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view);
    }

    //-----------------NOTIFICATION COUNT CALL-----------------------
    private void callNotificationCountAPI() {
        // Replaces the shared requestModel with one holding only the user ID. Called from
        // onResume, so the badge refreshes each time the fragment resumes. Any non-zero result is
        // shown as text, for example 5 becomes "5"; zero hides the badge, and an error leaves it
        // unchanged.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.NOTIFICATIONS_COUNT, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel response) {
                if (response.getResult() != 0) {
                    txtCount.setVisibility(View.VISIBLE);
                    txtCount.setText("" + response.getResult());
                } else
                    txtCount.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    //---------------set SEARCH DATA-----------------------
    private void setSearchData() {
        // Each block below runs when utils.checkShapeArrayEmptyAndNull accepts its list: it
        // attaches a horizontal layout manager and an adapter whose row-click callback delivers
        // the new selection string. The callback stores that string in the matching criterion
        // field and recounts, so a selection change shows up in the Search label.
        if (utils.checkShapeArrayEmptyAndNull(arrShapeList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listShape.setLayoutManager(linearLayoutManager);
            adapterShape = new DiamondImageAdapter(getActivity(), arrShapeList, utils, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Shape = selectedItems;
                    callSearchCountAPI();
                }
            });
            listShape.setAdapter(adapterShape);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrColorList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listColor.setLayoutManager(linearLayoutManager);
            // Colour selections go to color, which sbFancy clears when switching to fancy mode.
            adapterColor = new DiamondDataAdapter(getActivity(), arrColorList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    color = selectedItems;
                    callSearchCountAPI();
                }
            });
            listColor.setAdapter(adapterColor);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrClarityList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listClarity.setLayoutManager(linearLayoutManager);
            adapterClarity = new DiamondDataAdapter(getActivity(), arrClarityList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Clarity = selectedItems;
                    callSearchCountAPI();
                }
            });
            listClarity.setAdapter(adapterClarity);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrCutList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listCut.setLayoutManager(linearLayoutManager);
            adapterCut = new DiamondDataAdapter(getActivity(), arrCutList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Cut = selectedItems;
                    callSearchCountAPI();
                }
            });
            listCut.setAdapter(adapterCut);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrPolishList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listPolish.setLayoutManager(linearLayoutManager);
            adapterPolish = new DiamondDataAdapter(getActivity(), arrPolishList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Polish = selectedItems;
                    callSearchCountAPI();
                }
            });
            listPolish.setAdapter(adapterPolish);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrSymmetryList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listSymmetry.setLayoutManager(linearLayoutManager);
            adapterSymmetry = new DiamondDataAdapter(getActivity(), arrSymmetryList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Symm = selectedItems;
                    callSearchCountAPI();
                }
            });
            listSymmetry.setAdapter(adapterSymmetry);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrFluorescenceList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listFluorescence.setLayoutManager(linearLayoutManager);
            adapterFluorescence = new DiamondDataAdapter(getActivity(), arrFluorescenceList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    FluroIntent = selectedItems;
                    callSearchCountAPI();
                }
            });
            listFluorescence.setAdapter(adapterFluorescence);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrTingeList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listTinge.setLayoutManager(linearLayoutManager);
            // Tinge is the one text list built with the second adapter flag set to true; the
            // others pass false for both flags.
            adapterTinge = new DiamondDataAdapter(getActivity(), arrTingeList, false, true, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Tinge = selectedItems;
                    callSearchCountAPI();
                }
            });
            listTinge.setAdapter(adapterTinge);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrHnAList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listHnA.setLayoutManager(linearLayoutManager);
            adapterHnA = new DiamondDataAdapter(getActivity(), arrHnAList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    HNA = selectedItems;
                    callSearchCountAPI();
                }
            });
            listHnA.setAdapter(adapterHnA);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrLabList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listLab.setLayoutManager(linearLayoutManager);
            adapterLab = new DiamondDataAdapter(getActivity(), arrLabList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Lab = selectedItems;
                    callSearchCountAPI();
                }
            });
            listLab.setAdapter(adapterLab);
        }
        if (utils.checkShapeArrayEmptyAndNull(arrLocationList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listLocation.setLayoutManager(linearLayoutManager);
            adapterLocation = new DiamondDataAdapter(getActivity(), arrLocationList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String selectedItems) {
                    Location = selectedItems;
                    callSearchCountAPI();
                }
            });
            listLocation.setAdapter(adapterLocation);
        }

        // Restore path: appApplication.requestModel is filled by the Search button and by a
        // successful save, both through searchRequest, and is read here once the lists are in. The
        // stored model is applied to the fields, boxes and adapters and then cleared.
        if (appApplication.requestModel != null) {
            CaretFilterType = appApplication.requestModel.getCaretFilterType();
            ColorType = appApplication.requestModel.getColorType();

            // Colour type 2 restores the three fancy boxes and shows the fancy layout; any other
            // value shows the colour list and sets ColorType back to 1.
            if (appApplication.requestModel.getColorType() == 2) {
                edtFancyIntensity.setText(appApplication.requestModel.getFCItens());
                edtFancyOvertone.setText(appApplication.requestModel.getFCOverton());
                edtFancyColor.setText(appApplication.requestModel.getFCColor());
                appApplication.isFancy = "1";
                ColorType = 2;
                loutFancy.setVisibility(View.VISIBLE);
                listColor.setVisibility(View.GONE);
            } else {
                listColor.setVisibility(View.VISIBLE);
                loutFancy.setVisibility(View.GONE);
                appApplication.isFancy = "0";
                ColorType = 1;
            }

            // Selections are restored before the criterion fields. setAllViewSelected with true
            // clears each adapter's marks and marks the rows whose codes appear in the stored
            // comma-separated string. Null adapters are skipped, so a list that was not built
            // shows no marks while its field is still restored below.
            setAllViewSelected(arrColorList, adapterColor, appApplication.requestModel.getColor(), true);
            setAllViewSelected(arrClarityList, adapterClarity, appApplication.requestModel.getClarity(), true);
            setAllViewSelected(arrCutList, adapterCut, appApplication.requestModel.getCut(), true);
            setAllViewSelected(arrPolishList, adapterPolish, appApplication.requestModel.getPolish(), true);
            setAllViewSelected(arrSymmetryList, adapterSymmetry, appApplication.requestModel.getSymm(), true);
            setAllViewSelected(arrFluorescenceList, adapterFluorescence, appApplication.requestModel.getFluroIntent(), true);
            setAllViewSelected(arrTingeList, adapterTinge, appApplication.requestModel.getTinge(), true);
            setAllViewSelected(arrHnAList, adapterHnA, appApplication.requestModel.getHNA(), true);
            setAllViewSelected(arrLabList, adapterLab, appApplication.requestModel.getLab(), true);
            setAllViewSelected(arrLocationList, adapterLocation, appApplication.requestModel.getLocation(), true);
            setShapeViewSelected(arrShapeList, adapterShape, appApplication.requestModel.getShape(), true);

            // The fields are copied from the stored model so that the next searchRequest sends
            // what was restored, even where no box or adapter displays it.
            CaratsizeIds = appApplication.requestModel.getCaratsizeIds();
            color = appApplication.requestModel.getColor();
            Clarity = appApplication.requestModel.getClarity();
            Cut = appApplication.requestModel.getCut();
            Polish = appApplication.requestModel.getPolish();
            Symm = appApplication.requestModel.getSymm();
            FluroIntent = appApplication.requestModel.getFluroIntent();
            FCColor = appApplication.requestModel.getFCColor();
            FCItens = appApplication.requestModel.getFCItens();
            FCOverton = appApplication.requestModel.getFCOverton();
            Tinge = appApplication.requestModel.getTinge();
            HNA = appApplication.requestModel.getHNA();
            Lab = appApplication.requestModel.getLab();
            Location = appApplication.requestModel.getLocation();
            Shape = appApplication.requestModel.getShape();
            BIS = appApplication.requestModel.getBIS();
            BIC = appApplication.requestModel.getBIC();
            WIS = appApplication.requestModel.getWIS();
            WIC = appApplication.requestModel.getWIC();
            Milkey = appApplication.requestModel.getMilkey();
            EyeClean = appApplication.requestModel.getEyeClean();
            TableFrom = appApplication.requestModel.getTableFrom();
            TableTo = appApplication.requestModel.getTableTo();
            TableDepthF = appApplication.requestModel.getTableDepthF();
            TableDepthT = appApplication.requestModel.getTableDepthT();
            CrAngelF = appApplication.requestModel.getCrAngelF();
            CrAngelT = appApplication.requestModel.getCrAngelT();
            PavAngelF = appApplication.requestModel.getPavAngelF();
            PavAngelT = appApplication.requestModel.getPavAngelT();
            GirdlePerFrom = appApplication.requestModel.getGirdlePerFrom();
            GirdlePerTo = appApplication.requestModel.getGirdlePerTo();
            LengthFrom = appApplication.requestModel.getLengthFrom();
            LengthTo = appApplication.requestModel.getLengthTo();
            WidthFrom = appApplication.requestModel.getWidthFrom();
            WidthTo = appApplication.requestModel.getWidthTo();
            DepthFrom = appApplication.requestModel.getDepthFrom();
            DepthTo = appApplication.requestModel.getDepthTo();
            Culetsize = appApplication.requestModel.getCuletsize();
            Culetcondition = appApplication.requestModel.getCuletcondition();
            Girdlecondition = appApplication.requestModel.getGirdlecondition();
            Shade = appApplication.requestModel.getShade();
            GirdleTo = appApplication.requestModel.getGirdleTo();
            GirdleFrom = appApplication.requestModel.getGirdleFrom();

            // Setting text on the boxes watched by onChangeText fires their watchers, so this
            // restore triggers several count requests before the final one below. The price and
            // discount watchers also set PriceFrom, PriceTo, DiscFrom and DiscTo from the restored
            // text.
            edtGirdleFrom.setText(appApplication.requestModel.getGirdleFrom());
            edtGirdleTo.setText(appApplication.requestModel.getGirdleTo());
            edtShade.setText(appApplication.requestModel.getShade());
            edtGirCon.setText(appApplication.requestModel.getGirdlecondition());
            edtCulCon.setText(appApplication.requestModel.getCuletcondition());
            edtCulSize.setText(appApplication.requestModel.getCuletsize());
            edtDepthFrom.setText(appApplication.requestModel.getDepthFrom());
            edtDepthTo.setText(appApplication.requestModel.getDepthTo());
            edtWidthFrom.setText(appApplication.requestModel.getWidthFrom());
            edtWidthTo.setText(appApplication.requestModel.getWidthTo());
            edtLengthFrom.setText(appApplication.requestModel.getLengthFrom());
            edtLengthTo.setText(appApplication.requestModel.getLengthTo());
            edtGirdlePerFrom.setText(appApplication.requestModel.getGirdlePerFrom());
            edtGirdlePerTo.setText(appApplication.requestModel.getGirdlePerTo());
            edtPAFrom.setText(appApplication.requestModel.getPavAngelF());
            edtPATo.setText(appApplication.requestModel.getPavAngelT());
            edtCAFrom.setText(appApplication.requestModel.getCrAngelF());
            edtCATo.setText(appApplication.requestModel.getCrAngelT());
            edtDepthPerFrom.setText(appApplication.requestModel.getTableDepthF());
            edtDepthPerTo.setText(appApplication.requestModel.getTableDepthT());
            edtTableFrom.setText(appApplication.requestModel.getTableFrom());
            edtTableTo.setText(appApplication.requestModel.getTableTo());
            edtEyeClean.setText(appApplication.requestModel.getEyeClean());
            edtMilky.setText(appApplication.requestModel.getMilkey());
            edtWic.setText(appApplication.requestModel.getWIC());
            edtWis.setText(appApplication.requestModel.getWIS());
            edtBic.setText(appApplication.requestModel.getBIC());
            edtBis.setText(appApplication.requestModel.getBIS());
            // The stone numbers are concatenated onto an empty string to give setText a String.
            edtStoneID.setText("" + appApplication.requestModel.getStoneNos());
            edtDiscFrom.setText(appApplication.requestModel.getDiscFrom());
            edtDiscTo.setText(appApplication.requestModel.getDiscTo());
            edtRateFrom.setText(appApplication.requestModel.getPriceFrom());
            edtRateTo.setText(appApplication.requestModel.getPriceTo());

            // The price and discount fields take the stored values only when the restored box is
            // non-empty; otherwise they keep the value the watcher gave them.
            if (!edtRateFrom.getText().toString().isEmpty())
                PriceFrom = appApplication.requestModel.getPriceFrom();
            if (!edtRateTo.getText().toString().isEmpty())
                PriceTo = appApplication.requestModel.getPriceTo();
            if (!edtDiscFrom.getText().toString().isEmpty())
                DiscFrom = appApplication.requestModel.getDiscFrom();
            if (!edtDiscTo.getText().toString().isEmpty())
                DiscTo = appApplication.requestModel.getDiscTo();

            // Carat mode 2 shows the multi-select box holding the stored ids text; mode 1 splits a
            // stored range back into the two boxes.
            if (appApplication.requestModel.getCaretFilterType() == 2) {
                loutSizeMulti.setVisibility(View.VISIBLE);
                loutSizeFromTo.setVisibility(View.GONE);
                loutSizePlusBtn.setVisibility(View.VISIBLE);

                edtSizeMulti.setText("" + appApplication.requestModel.getCaratsizeIds());
            } else {
                // A range is split on its hyphen: "0.30-0.50" gives from "0.30" and to "0.50", and
                // the default "0-50" gives "0" and "50". A value without a hyphen, or an empty
                // one, leaves both boxes empty.
                String sizeFrom = "", sizeTo = "";
                if (!appApplication.requestModel.getCaratsizeIds().isEmpty()) {
                    if (appApplication.requestModel.getCaratsizeIds().contains("-")) {
                        List<String> sizeName = Arrays.asList(appApplication.requestModel.getCaratsizeIds().split("-"));
                        sizeFrom = sizeName.get(0);
                        sizeTo = sizeName.get(1);
                    } else {
                        sizeFrom = "";
                        edtSizeFrom.setText("");
                    }
                }
                edtSizeFrom.setText(sizeFrom);
                edtSizeTo.setText(sizeTo);
            }
            // Clearing the stored model means a later view creation starts without it, unless
            // Search or a save stores a new one.
            appApplication.requestModel = null;
        }
        // Once the master lists have arrived and the restore is done, the main view shows and the
        // first count is taken with the restored criteria.
        relMainView.setVisibility(View.VISIBLE);
        callSearchCountAPI();
    }

    //-----------------LISTENER-----------------------
    public void listener() {
        // isFancy is reset to "0" whenever the listeners are wired; setSearchData runs later and
        // sets it to "1" when a restored search was fancy.
        appApplication.isFancy = "0";

        // Switching to white shows the colour list and recounts with ColorType 1; the fancy fields
        // keep their values and are still copied into the request.
        sbWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listColor.setVisibility(View.VISIBLE);
                loutFancy.setVisibility(View.GONE);
                appApplication.isFancy = "0";
                ColorType = 1;
                callSearchCountAPI();
            }
        });

        // Switching to fancy clears color, so white colour codes are not sent with ColorType 2;
        // the colour adapter's marks are left as they were.
        sbFancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = "";
                appApplication.isFancy = "1";
                ColorType = 2;
                loutFancy.setVisibility(View.VISIBLE);
                listColor.setVisibility(View.GONE);
                callSearchCountAPI();
            }
        });

        // Closing the multi-select box returns to range mode; the count then uses the from/to
        // boxes or the "0-50" fallback.
        loutSizeCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box matters: callSearchCountAPI gives the multi text priority, so
                // text left here would keep being sent.
                edtSizeMulti.setText("");

                CaretFilterType = 1;
                loutSizeMulti.setVisibility(View.GONE);
                loutSizeFromTo.setVisibility(View.VISIBLE);
                loutSizePlusBtn.setVisibility(View.VISIBLE);
                callSearchCountAPI();
            }
        });

        // The carat dialog opens only when utils.checkArrayEmptyAndNull accepts arrSizeList;
        // otherwise the tap does nothing. The dialog receives edtSizeMulti, and onDone then
        // inspects that box.
        loutSizePlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrSizeList)) {
                    final SingleMultiSelectionDialog singleMultiSelectionDialog = new SingleMultiSelectionDialog(getActivity(),
                            arrSizeList, edtSizeMulti, AppEnum.SelectionType.CARAT, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {
                            // A non-empty multi box shows the multi layout, and an empty one falls
                            // back to the range layout; the plus button stays visible either way.
                            if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
                                loutSizeMulti.setVisibility(View.VISIBLE);
                                loutSizeFromTo.setVisibility(View.GONE);
                                loutSizePlusBtn.setVisibility(View.VISIBLE);
                            } else {
                                loutSizeMulti.setVisibility(View.GONE);
                                loutSizeFromTo.setVisibility(View.VISIBLE);
                                loutSizePlusBtn.setVisibility(View.VISIBLE);
                            }
                            // Multi-select (2) only when sizes were chosen; otherwise the range
                            // boxes are sent, as range mode (1).
                            CaretFilterType = utils.isEmpty(utils.getEdtVal(edtSizeMulti)) ? 1 : 2;
                            callSearchCountAPI();
                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) { }

                        @Override
                        public void onCancel() { }
                    });
                }
            }
        });

        // The label's current text decides the direction, so it must equal the showAdvancedSearch
        // string, ignoring case and outer spaces, for the section to open.
        loutShowHideAdvancedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtShowHideAdvancedSearch.getText().toString().trim().equalsIgnoreCase(getActivity().getResources().getString(R.string.showAdvancedSearch))) {
                    txtShowHideAdvancedSearch.setText(getActivity().getResources().getString(R.string.hideAdvancedSearch));
                    loutAdvanceSearch.setVisibility(View.VISIBLE);

                    // A one-shot global layout listener records the measured height of
                    // loutNormalSearch and removes itself; sendScroll then scrolls to that height
                    // after a short delay.
                    loutNormalSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // gets called after layout is completely loaded
                            // at this point it is safe to get the height of your main loaut
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                loutNormalSearch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                loutNormalSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            totalHeight = loutNormalSearch.getMeasuredHeight();
                        }
                    });
                    sendScroll();
                } else {
                    txtShowHideAdvancedSearch.setText(getActivity().getResources().getString(R.string.showAdvancedSearch));
                    // Collapsing scrolls back to the top of the basic section before hiding the
                    // advanced one.
                    scrollMain.smoothScrollTo(0, loutNormalSearch.getTop());
                    loutAdvanceSearch.setVisibility(View.GONE);
                }
            }
        });

        // Reset animates the icon and then clears all criteria and selections through resetData.
        loutBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.setRotationAnimation(getActivity(),ivReset);
                resetData();
            }
        });

        // The label text gates navigation: "Search (1000+)" gives the thousand-diamond toast and
        // "Search (0)" the no-data toast, so only a count from 1 to 1000, such as "Search (250)",
        // leads to results. The label starts at "Search (1000+)", so Search is blocked until the
        // first count arrives.
        loutBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtSearchCounter.getText().toString().trim().equalsIgnoreCase("Search (1000+)") && !txtSearchCounter.getText().toString().trim().equalsIgnoreCase("Search (0)")) {
                    // Marks the search as recent rather than saved, with no saved name, before
                    // storing it.
                    appApplication.isRecentSearch = "1";
                    appApplication.isSavedSearch = "0";
                    appApplication.savedSearchName = "";

                    // The carat string is rebuilt with the same priority as in callSearchCountAPI.
                    // The full request then goes into appApplication.requestModel, which
                    // setSearchData restores from when this form is built again.
                    try {
                        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti)))
                            CaratsizeIds = edtSizeMulti.getText().toString();
                        else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo)))
                            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
                        else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)))
                            CaratsizeIds = edtSizeFrom.getText().toString().trim();
                        else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo)))
                            CaratsizeIds = edtSizeTo.getText().toString().trim();
                        else
                            CaratsizeIds = "0-50";
                        appApplication.requestModel = searchRequest();
                        utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (txtSearchCounter.getText().toString().trim().equalsIgnoreCase("Search (0)")) {
                    utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgNodata));
                } else {
                    utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgSelectOnlyThousandDiamond));
                }
            }
        });

        loutBtnSavedUpdateSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only collects the name; its Done button makes the request through
                // callSaveSearchApi.
                new saveSearchDialog(getActivity());
            }
        });

        // The fancy and advanced pickers share one pattern. When the list passes the utils check,
        // SearchSingleMultiDialog gets the list, the box and a selection type; onDoneSearch then
        // copies the box text into the criterion field and recounts. onDone and onCancel are left
        // empty, and a rejected list gives the no-data toast.
        edtFancyIntensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrFCIntensityList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrFCIntensityList, edtFancyIntensity, AppEnum.SelectionType.FINTENSITY, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            // The field takes whatever the box shows when the dialog reports done.
                            FCItens = edtFancyIntensity.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
            }
        });

        edtFancyOvertone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrFCOvertoneList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrFCOvertoneList, edtFancyOvertone, AppEnum.SelectionType.FCOVERTONE, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            FCOverton = edtFancyOvertone.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
            }
        });

        edtFancyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrFCColorList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrFCColorList, edtFancyColor, AppEnum.SelectionType.FCCOLOR, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            FCColor = edtFancyColor.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        // Same picker pattern for black inclusion; the box text becomes BIS.
        edtBis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrBisList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrBisList, edtBis, AppEnum.SelectionType.BIS, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            BIS = edtBis.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        edtBic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrBicList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrBicList, edtBic, AppEnum.SelectionType.BIC, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            BIC = edtBic.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        // Same picker pattern; the box text becomes WIS.
        edtWis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrWisList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrWisList, edtWis, AppEnum.SelectionType.WIS, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            WIS = edtWis.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
            }
        });

        edtWic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrWicList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrWicList, edtWic, AppEnum.SelectionType.WIC, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            WIC = edtWic.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
            }
        });

        // Same picker pattern; the milky box text is stored in Milkey.
        edtMilky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrMilkyList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrMilkyList, edtMilky, AppEnum.SelectionType.MILKY, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            Milkey = edtMilky.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
            }
        });

        edtEyeClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrEyeCleanList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrEyeCleanList, edtEyeClean, AppEnum.SelectionType.EYECLEAN, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            EyeClean = edtEyeClean.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        // Same picker pattern for culet size; the box text is stored in Culetsize.
        edtCulSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrCulSizeList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrCulSizeList, edtCulSize, AppEnum.SelectionType.CULSIZE, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            Culetsize = edtCulSize.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        edtCulCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrCulConList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrCulConList, edtCulCon, AppEnum.SelectionType.CULCON, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            Culetcondition = edtCulCon.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        edtGirCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrGirConList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrGirConList, edtGirCon, AppEnum.SelectionType.GIRCON, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            Girdlecondition = edtGirCon.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        edtShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrShadeList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrShadeList, edtShade, AppEnum.SelectionType.SHADE, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            Shade = edtShade.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });

        // Girdle from and girdle to both open arrGirdleList with selection type GIRDLEFROMTO and
        // differ only in the box and field they fill.
        edtGirdleFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrGirdleList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrGirdleList, edtGirdleFrom, AppEnum.SelectionType.GIRDLEFROMTO, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            GirdleFrom = edtGirdleFrom.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));

            }
        });


        edtGirdleTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrGirdleList)) {
                    final SearchSingleMultiDialog singleMultiSelectionDialog = new SearchSingleMultiDialog(getActivity(),
                            arrGirdleList, edtGirdleTo, AppEnum.SelectionType.GIRDLEFROMTO, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> list) {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            GirdleTo = edtGirdleTo.getText().toString();
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
            }
        });

        // The bell icon, found in setActionBar, goes to the notification screen.
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.navBack(getActivity(), AppEnum.NavigationType.NOTIFICATION, false);
            }
        });
    }

    /**
     * Applies or clears one preset in the cut, polish and symmetry adapters, sets the matching
     * checkbox, then makes one count request. The checkbox listeners may call it twice in a row,
     * which gives two requests.
     */
    private void setExVgSelection(AppEnum.ExType exType, boolean setUnSet) {

        switch (exType) {
            case THREEEX:
                // setExBtnBackground keeps the box state in step with the preset being applied.
                setExBtnBackground(chk3Ex, setUnSet);
                //for cut
                setExVGSelected(arrCutList, adapterCut, "EX", setUnSet);

                //for polish
                setExVGSelected(arrPolishList, adapterPolish, "EX", setUnSet);

                //for symmentry
                setExVGSelected(arrSymmetryList, adapterSymmetry, "EX", setUnSet);

                break;
            case THREEVG:
                setExBtnBackground(chk3VG, setUnSet);
                //for cut
                setExVGSelected(arrCutList, adapterCut, "VG", setUnSet);
                //for polish
                setExVGSelected(arrPolishList, adapterPolish, "VG", setUnSet);
                //for symmentry
                setExVGSelected(arrSymmetryList, adapterSymmetry, "VG", setUnSet);

                break;
            case THREEVGPLUS:
                // 3VG+ passes "EX,VG", which setExVGSelected splits into two names, marking both
                // rows.
                setExBtnBackground(chk3VGPlus, setUnSet);
                //for cut
                setExVGSelected(arrCutList, adapterCut, "EX,VG", setUnSet);
                //for polish
                setExVGSelected(arrPolishList, adapterPolish, "EX,VG", setUnSet);
                //for symmentry
                setExVGSelected(arrSymmetryList, adapterSymmetry, "EX,VG", setUnSet);

                break;
        }
        callSearchCountAPI();
    }

    /**
     * Leaves the box checked exactly when setUnSet is true.
     */
    private void setExBtnBackground(CheckBox appCompatCheckBox, boolean setUnSet) {
        appCompatCheckBox.setChecked(setUnSet);
        if (setUnSet) {
            appCompatCheckBox.setChecked(true);
        } else
            appCompatCheckBox.setChecked(false);
    }

    /**
     * Setting clears the adapter's marks and, for each comma-separated preset name, marks the
     * first row whose display name matches ignoring case; "EX,VG" marks the EX row and the VG row.
     * Clearing removes every mark, not only the preset's. The adapter's new selection string then
     * goes into Cut, Polish or Symm, chosen by comparing the adapter reference. A null adapter
     * leaves everything unchanged.
     */
    private void setExVGSelected(ArrayList<SearchDiaModel> arrayList, DiamondDataAdapter adapter, String type, boolean setUnSet) {
        if (adapter != null) {
            if (setUnSet) {
                adapter.mapSelect.clear();
                List<String> presetNames = Arrays.asList(type.toUpperCase().split(","));
                for (int h = 0; h < presetNames.size(); h++)
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getDisplayName().toUpperCase().equals(presetNames.get(h).toUpperCase())) {
                            adapter.mapSelect.put(i, true);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
            } else {
                adapter.mapSelect.clear();
                adapter.notifyDataSetChanged();
            }
            String listIDS = adapter.getSelectedItems();
            if (adapter == adapterCut)
                Cut = listIDS;
            else if (adapter == adapterPolish)
                Polish = listIDS;
            else if (adapter == adapterSymmetry)
                Symm = listIDS;
        }
    }

    /**
     * Marks rows by MasterTypeValue_Code, matched exactly and case-sensitively against each
     * comma-separated code in item; only the first matching row per code is touched. With setUnSet
     * true, all marks are cleared first, so "12,15" leaves just the rows coded 12 and 15 marked;
     * with false, only the listed rows are set to unselected. The criterion field is not updated
     * here.
     */
    private void setAllViewSelected(ArrayList<SearchDiaModel> arrayList, DiamondDataAdapter adapter, String item, boolean setUnSet) {
        if (adapter != null) {
            List<String> selectedCodes = Arrays.asList(item.split(","));

            if (setUnSet) {
                adapter.mapSelect.clear();
                for (int h = 0; h < selectedCodes.size(); h++)
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(selectedCodes.get(h))) {
                            adapter.mapSelect.put(i, true);
                            break;
                        }
                    }
            } else {
                for (int h = 0; h < selectedCodes.size(); h++)
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(selectedCodes.get(h))) {
                            adapter.mapSelect.put(i, false);
                            break;
                        }
                    }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same matching as setAllViewSelected, applied to the shape image adapter.
     */
    private void setShapeViewSelected(ArrayList<SearchDiaModel> arrayList, DiamondImageAdapter adapter, String item, boolean setUnSet) {
        if (adapter != null) {
            List<String> arrSelectedShapeList = Arrays.asList(item.split(","));
            if (setUnSet) {
                adapter.mapSelect.clear();
                for (int h = 0; h < arrSelectedShapeList.size(); h++)
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(arrSelectedShapeList.get(h))) {
                            adapter.mapSelect.put(i, true);
                            break;
                        }
                    }
            } else {
                for (int h = 0; h < arrSelectedShapeList.size(); h++)
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(arrSelectedShapeList.get(h))) {
                            adapter.mapSelect.put(i, false);
                            break;
                        }
                    }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the form to its initial state: criterion fields empty, CaratsizeIds "0-50", both
     * types 1, PageSize 1000, price and discount empty, boxes cleared, marks cleared and the
     * stored request dropped. Clearing the boxes watched by onChangeText fires their count
     * requests. The label is set to "Search (1000+)" at the end, and any count response that
     * arrives afterwards sets it again.
     */
    private void resetData() {
        DomainName = "";
        SearchName = "";
        Shape = "";
        CaratsizeIds = "0-50";
        color = "";
        FCColor = "";
        FCItens = "";
        FCOverton = "";
        Clarity = "";
        Cut = "";
        Polish = "";
        Symm = "";
        FluroIntent = "";
        Tinge = "";
        Lab = "";
        FluroColor = "";
        Location = "";
        StoneNos = "";
        CertiNos = "";
        TableFrom = "";
        TableTo = "";
        TableDepthF = "";
        TableDepthT = "";
        CrAngelF = "";
        CrAngelT = "";
        PavAngelF = "";
        PavAngelT = "";
        GirdlePerFrom = "";
        GirdlePerTo = "";
        BlackInclusion = "";
        CentralInclusion = "";
        Milkey = "";
        EyeClean = "";
        HNA = "";
        SortingFilter = "";
        BIS = "";
        BIC = "";
        WIS = "";
        WIC = "";
        LengthFrom = "";
        LengthTo = "";
        WidthFrom = "";
        WidthTo = "";
        DepthFrom = "";
        DepthTo = "";
        Keytosymbol = "";
        Treatment = "";
        Culetsize = "";
        Culetcondition = "";
        Girdlecondition = "";
        Shade = "";
        GirdleFrom = "";
        GirdleTo = "";

        // The save-button label goes back to the save-search text.
        txtSaveUpdateSearch.setText(getActivity().getResources().getString(R.string.saveSearch));

        chk3Ex.setChecked(false);
        chk3VGPlus.setChecked(false);
        chk3VG.setChecked(false);

        // The appApplication flags go back to a non-fancy, non-recent, non-saved search.
        appApplication.isFancy = "0";
        appApplication.isRecentSearch = "0";
        appApplication.isSavedSearch = "0";
        CaretFilterType = 1;
        ColorType = 1;
        PageSize = 1000;
        Clarity = "";
        color = "";
        PriceFrom = "";
        PriceTo = "";
        DiscFrom = "";
        DiscTo = "";

        // Colour list visible, fancy hidden, range carat boxes shown, and the advanced section
        // closed with its label reset.
        listColor.setVisibility(View.VISIBLE);
        loutFancy.setVisibility(View.GONE);

        loutSizeFromTo.setVisibility(View.VISIBLE);
        loutSizeMulti.setVisibility(View.GONE);
        txtShowHideAdvancedSearch.setText(getActivity().getResources().getString(R.string.showAdvancedSearch));
        loutAdvanceSearch.setVisibility(View.GONE);

        // Clearing edtSizeMulti together with the range boxes makes the next count fall back to
        // "0-50".
        edtSizeFrom.setText("");
        edtSizeTo.setText("");
        CaratsizeIds = "0-50";
        edtSizeMulti.setText("");
        edtFancyIntensity.setText("");
        edtFancyOvertone.setText("");
        edtFancyColor.setText("");
        edtRateFrom.setText("");
        edtRateTo.setText("");
        edtDiscFrom.setText("");
        edtDiscTo.setText("");
        edtStoneID.setText("");
        edtBis.setText("");
        edtBic.setText("");
        edtWis.setText("");
        edtWic.setText("");
        edtMilky.setText("");
        edtEyeClean.setText("");
        edtTableFrom.setText("");
        edtTableTo.setText("");
        edtDepthPerFrom.setText("");
        edtDepthPerTo.setText("");
        edtCAFrom.setText("");
        edtCATo.setText("");
        edtPAFrom.setText("");
        edtPATo.setText("");
        edtGirdlePerFrom.setText("");
        edtGirdlePerTo.setText("");
        edtLengthFrom.setText("");
        edtLengthTo.setText("");
        edtWidthFrom.setText("");
        edtWidthTo.setText("");
        edtDepthFrom.setText("");
        edtDepthTo.setText("");
        edtCulSize.setText("");
        edtCulCon.setText("");
        edtGirCon.setText("");
        edtShade.setText("");
        edtGirdleFrom.setText("");
        edtGirdleTo.setText("");

        // Shape is cleared by hand because clearMapAndAdapter takes only a DiamondDataAdapter; the
        // list also scrolls back to its first item.
        if (adapterShape != null) {
            listShape.smoothScrollToPosition(0);
            adapterShape.mapSelect.clear();
            adapterShape.strSelectedItems = "";
            adapterShape.notifyDataSetChanged();
        }

        // Each text adapter loses its marks and its selection string; the matching criterion
        // fields were emptied above.
        clearMapAndAdapter(listColor, adapterColor);
        clearMapAndAdapter(listClarity, adapterClarity);
        clearMapAndAdapter(listCut, adapterCut);
        clearMapAndAdapter(listPolish, adapterPolish);
        clearMapAndAdapter(listSymmetry, adapterSymmetry);
        clearMapAndAdapter(listFluorescence, adapterFluorescence);
        clearMapAndAdapter(listTinge, adapterTinge);
        clearMapAndAdapter(listHnA, adapterHnA);
        clearMapAndAdapter(listLab, adapterLab);
        clearMapAndAdapter(listLocation, adapterLocation);

        // Dropping the stored request keeps a later setSearchData from restoring the search just
        // cleared.
        appApplication.requestModel = null;
        scrollMain.smoothScrollTo(0, loutNormalSearch.getTop());
        txtSearchCounter.setText("Search (1000+)");
    }

    private void sendScroll() {
        // The background thread only supplies the delay; the scroll is posted to the UI thread
        // because view calls must run there. An interrupted sleep just scrolls early.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // short pause so the advanced section is laid out before scrolling
                    sleep(100);
                } catch (InterruptedException e) {

                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollMain.smoothScrollTo(0, totalHeight);
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Scrolls the list back to its start, removes all marks, empties the adapter's selection
     * string and redraws; a null adapter is skipped.
     */
    private void clearMapAndAdapter(RecyclerView recyclerView, DiamondDataAdapter adapter) {
        if (adapter != null) {
            recyclerView.smoothScrollToPosition(0);
            adapter.mapSelect.clear();
            adapter.strSelectedItems = "";
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils and appApplication are dropped here and recreated in onResume.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This makes the references when missing, before the notification count call uses
        // utils.
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getActivity().getApplication();

        // Refreshes the action-bar badge on each resume.
        callNotificationCountAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets utils and appApplication, then builds the action bar before binding the form views,
     * because listener later uses the action-bar icons.
     */
    private void initView(View rootView) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();

        setActionBar();
        // relMainView is the container that is shown once data or an error has arrived.
        relMainView = rootView.findViewById(R.id.relMainView);
        scrollMain = rootView.findViewById(R.id.scrollMain);
        listShape = rootView.findViewById(R.id.listShape);
        loutSizeFromTo = rootView.findViewById(R.id.loutSizeFromTo);
        loutNormalSearch = rootView.findViewById(R.id.loutNormalSearch);
        edtSizeFrom = rootView.findViewById(R.id.edtSizeFrom);
        edtSizeTo = rootView.findViewById(R.id.edtSizeTo);
        loutSizeMulti = rootView.findViewById(R.id.loutSizeMulti);
        edtSizeMulti = rootView.findViewById(R.id.edtSizeMulti);
        loutSizeCloseBtn = rootView.findViewById(R.id.loutSizeCloseBtn);
        loutSizePlusBtn = rootView.findViewById(R.id.loutSizePlusBtn);
        sbWhite = rootView.findViewById(R.id.sbWhite);
        sbFancy = rootView.findViewById(R.id.sbFancy);
        listColor = rootView.findViewById(R.id.listColor);

        loutFancy = rootView.findViewById(R.id.loutFancy);
        edtFancyIntensity = rootView.findViewById(R.id.edtFancyIntensity);
        edtFancyOvertone = rootView.findViewById(R.id.edtFancyOvertone);
        edtFancyColor = rootView.findViewById(R.id.edtFancyColor);

        listClarity = rootView.findViewById(R.id.listClarity);
        listCut = rootView.findViewById(R.id.listCut);
        listPolish = rootView.findViewById(R.id.listPolish);
        listSymmetry = rootView.findViewById(R.id.listSymmetry);
        listFluorescence = rootView.findViewById(R.id.listFluorescence);
        listTinge = rootView.findViewById(R.id.listTinge);
        listHnA = rootView.findViewById(R.id.listHnA);
        listLab = rootView.findViewById(R.id.listLab);
        listLocation = rootView.findViewById(R.id.listLocation);

        edtRateFrom = rootView.findViewById(R.id.edtRateFrom);
        edtRateTo = rootView.findViewById(R.id.edtRateTo);
        edtDiscFrom = rootView.findViewById(R.id.edtDiscFrom);
        edtDiscTo = rootView.findViewById(R.id.edtDiscTo);
        edtStoneID = rootView.findViewById(R.id.edtStoneID);
        ivStoneID = rootView.findViewById(R.id.ivStoneID);

        loutShowHideAdvancedSearch = rootView.findViewById(R.id.loutShowHideAdvancedSearch);
        txtShowHideAdvancedSearch = rootView.findViewById(R.id.txtShowHideAdvancedSearch);
        loutAdvanceSearch = rootView.findViewById(R.id.loutAdvanceSearch);

        edtBis = rootView.findViewById(R.id.edtBis);
        edtBic = rootView.findViewById(R.id.edtBic);
        edtWis = rootView.findViewById(R.id.edtWis);
        edtWic = rootView.findViewById(R.id.edtWic);
        edtMilky = rootView.findViewById(R.id.edtMilky);
        edtEyeClean = rootView.findViewById(R.id.edtEyeClean);

        edtTableFrom = rootView.findViewById(R.id.edtTableFrom);
        edtTableTo = rootView.findViewById(R.id.edtTableTo);
        edtDepthPerFrom = rootView.findViewById(R.id.edtDepthPerFrom);
        edtDepthPerTo = rootView.findViewById(R.id.edtDepthPerTo);
        edtCAFrom = rootView.findViewById(R.id.edtCAFrom);
        edtCATo = rootView.findViewById(R.id.edtCATo);
        edtPAFrom = rootView.findViewById(R.id.edtPAFrom);
        edtPATo = rootView.findViewById(R.id.edtPATo);

        edtGirdlePerFrom = rootView.findViewById(R.id.edtGirdlePerFrom);
        edtGirdlePerTo = rootView.findViewById(R.id.edtGirdlePerTo);
        edtLengthFrom = rootView.findViewById(R.id.edtLengthFrom);
        edtLengthTo = rootView.findViewById(R.id.edtLengthTo);
        edtWidthFrom = rootView.findViewById(R.id.edtWidthFrom);
        edtWidthTo = rootView.findViewById(R.id.edtWidthTo);
        edtDepthFrom = rootView.findViewById(R.id.edtDepthFrom);
        edtDepthTo = rootView.findViewById(R.id.edtDepthTo);

        edtCulSize = rootView.findViewById(R.id.edtCulSize);
        edtCulCon = rootView.findViewById(R.id.edtCulCon);
        edtGirCon = rootView.findViewById(R.id.edtGirCon);
        edtShade = rootView.findViewById(R.id.edtShade);
        edtGirdleFrom = rootView.findViewById(R.id.edtGirdleFrom);
        edtGirdleTo = rootView.findViewById(R.id.edtGirdleTo);

        loutBtnReset = rootView.findViewById(R.id.loutBtnReset);
        ivReset = rootView.findViewById(R.id.ivReset);
        loutBtnSavedUpdateSearch = rootView.findViewById(R.id.loutBtnSavedUpdateSearch);
        txtSaveUpdateSearch = rootView.findViewById(R.id.txtSaveUpdateSearch);
        loutBtnSearch = rootView.findViewById(R.id.loutBtnSearch);
        txtSearchCounter = rootView.findViewById(R.id.txtSearchCounter);
        // The counter starts at "Search (1000+)", which blocks Search until a count arrives.
        txtSearchCounter.setText("Search (1000+)");

        chk3Ex = rootView.findViewById(R.id.chk3Ex);
        chk3VGPlus = rootView.findViewById(R.id.chk3VGPlus);
        chk3VG = rootView.findViewById(R.id.chk3VG);

        // The decimal filters are added here, before the count watchers of onChangeText, so each
        // of these boxes has both. Size and discount boxes use DecimalFilterDisc; price and the
        // measurement boxes use DecimalfilterSize.
        edtSizeFrom.addTextChangedListener(new DecimalFilterDisc(edtSizeFrom, getActivity()));
        edtSizeTo.addTextChangedListener(new DecimalFilterDisc(edtSizeTo, getActivity()));
        edtDiscFrom.addTextChangedListener(new DecimalFilterDisc(edtDiscFrom, getActivity()));
        edtDiscTo.addTextChangedListener(new DecimalFilterDisc(edtDiscTo, getActivity()));
        edtRateFrom.addTextChangedListener(new DecimalfilterSize(edtRateFrom, getActivity()));
        edtRateTo.addTextChangedListener(new DecimalfilterSize(edtRateTo, getActivity()));
        edtDepthPerFrom.addTextChangedListener(new DecimalfilterSize(edtDepthPerFrom, getActivity()));
        edtDepthPerTo.addTextChangedListener(new DecimalfilterSize(edtDepthPerTo, getActivity()));
        edtTableFrom.addTextChangedListener(new DecimalfilterSize(edtTableFrom, getActivity()));
        edtTableTo.addTextChangedListener(new DecimalfilterSize(edtTableTo, getActivity()));
        edtLengthFrom.addTextChangedListener(new DecimalfilterSize(edtLengthFrom, getActivity()));
        edtLengthTo.addTextChangedListener(new DecimalfilterSize(edtLengthTo, getActivity()));
        edtWidthFrom.addTextChangedListener(new DecimalfilterSize(edtWidthFrom, getActivity()));
        edtWidthTo.addTextChangedListener(new DecimalfilterSize(edtWidthTo, getActivity()));
        edtDepthFrom.addTextChangedListener(new DecimalfilterSize(edtDepthFrom, getActivity()));
        edtDepthTo.addTextChangedListener(new DecimalfilterSize(edtDepthTo, getActivity()));
        edtCAFrom.addTextChangedListener(new DecimalfilterSize(edtCAFrom, getActivity()));
        edtCATo.addTextChangedListener(new DecimalfilterSize(edtCATo, getActivity()));
        edtPAFrom.addTextChangedListener(new DecimalfilterSize(edtPAFrom, getActivity()));
        edtPATo.addTextChangedListener(new DecimalfilterSize(edtPATo, getActivity()));
        edtGirdlePerFrom.addTextChangedListener(new DecimalfilterSize(edtGirdlePerFrom, getActivity()));
        edtGirdlePerTo.addTextChangedListener(new DecimalfilterSize(edtGirdlePerTo, getActivity()));
    }

    /**
     * Text watchers that recount on each change. Size and measurement boxes need no field update
     * here, because callSearchCountAPI and searchRequest read them directly; the price and
     * discount watchers first store the box text in their field.
     */
    public void onChangeText() {

        edtSizeFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });
        edtSizeTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtRateFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears PriceFrom. A non-empty one is stored only when
                // utils.isEmptySearchEdt reports it as not empty; otherwise the previous value
                // stays. The count runs in every case.
                if(s.length() > 0) {
                    if (!utils.isEmptySearchEdt(edtRateFrom, false))
                        PriceFrom = edtRateFrom.getText().toString();
                }
                else
                    PriceFrom = "";
                callSearchCountAPI();
            }
        });

        edtRateTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for PriceTo: cleared on empty text, and stored when the utils check
                // sees content.
                if(s.length() > 0) {
                    if (!utils.isEmptySearchEdt(edtRateTo, false))
                        PriceTo = edtRateTo.getText().toString();
                }
                else
                    PriceTo = "";
                callSearchCountAPI();
            }
        });

        edtDiscFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for DiscFrom, with the count following.
                if(s.length() > 0) {
                    if (!utils.isEmptySearchEdt(edtDiscFrom, false))
                        DiscFrom = edtDiscFrom.getText().toString();
                }
                else
                    DiscFrom = "";

                callSearchCountAPI();
            }
        });

        edtDiscTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    if (!utils.isEmptySearchEdt(edtDiscTo, false))
                        DiscTo = edtDiscTo.getText().toString();
                }
                else
                    DiscTo = "";

                callSearchCountAPI();
            }
        });

        // Stone IDs are read from the box in searchRequest, so this watcher only recounts.
        edtStoneID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtTableFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtTableTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtDepthPerFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtDepthPerTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtCAFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtCATo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtPAFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtPATo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtGirdlePerFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtGirdlePerTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtLengthFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtLengthTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtWidthFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtWidthTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtDepthFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        edtDepthTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callSearchCountAPI();
            }
        });

        // 3EX applies or clears the EX preset, then reapplies 3VG+ when that box is ticked,
        // because applying or clearing a preset wipes the three adapters. For example, with 3VG+
        // ticked, ticking 3EX ends with EX and VG marked, and two counts are requested.
        chk3Ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk3Ex.isChecked()) {
                    chk3Ex.setChecked(true);
                    setExVgSelection(AppEnum.ExType.THREEEX, chk3Ex.isChecked());
                    if (chk3VGPlus.isChecked()) {
                        chk3VGPlus.setChecked(true);
                        setExVgSelection(AppEnum.ExType.THREEVGPLUS, chk3VGPlus.isChecked());
                    }
                } else {
                    chk3Ex.setChecked(false);
                    setExVgSelection(AppEnum.ExType.THREEEX, chk3Ex.isChecked());
                    if (chk3VGPlus.isChecked()) {
                        chk3VGPlus.setChecked(true);
                        setExVgSelection(AppEnum.ExType.THREEVGPLUS, chk3VGPlus.isChecked());
                    }
                }
            }
        });

        // Unticking 3VG+ clears the three lists, then reapplies 3EX if it is ticked; a ticked 3VG
        // is not reapplied here.
        chk3VGPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk3VGPlus.isChecked()) {
                    chk3VGPlus.setChecked(true);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, chk3VGPlus.isChecked());
                } else {
                    chk3VGPlus.setChecked(false);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, chk3VGPlus.isChecked());
                    if (chk3Ex.isChecked()) {
                        chk3Ex.setChecked(true);
                        setExVgSelection(AppEnum.ExType.THREEEX, chk3Ex.isChecked());
                    }
                }
            }
        });

        // 3VG follows the 3EX pattern: its own preset first, then 3VG+ again when that box is
        // ticked.
        chk3VG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk3VG.isChecked()) {
                    chk3VG.setChecked(true);
                    setExVgSelection(AppEnum.ExType.THREEVG, chk3VG.isChecked());
                    if (chk3VGPlus.isChecked()) {
                        chk3VGPlus.setChecked(true);
                        setExVgSelection(AppEnum.ExType.THREEVGPLUS, chk3VGPlus.isChecked());
                    }
                } else {
                    chk3VG.setChecked(false);
                    setExVgSelection(AppEnum.ExType.THREEVG, chk3VG.isChecked());
                    if (chk3VGPlus.isChecked()) {
                        chk3VGPlus.setChecked(true);
                        setExVgSelection(AppEnum.ExType.THREEVGPLUS, chk3VGPlus.isChecked());
                    }
                }
            }
        });
    }

    /**
     * Recomputes the carat string, builds the full request and asks STOCK_SEARCH_COUNT for the
     * number of matches. Most listeners call it, one request per change.
     */
    private void callSearchCountAPI() {

        // Carat size priority: the multi-select text wins, then "from-to", then from alone, then
        // to alone. For example, from "0.30" and to "0.50" give "0.30-0.50". If every size field
        // is empty, CaratsizeIds is the full range "0-50".
        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti)))
            CaratsizeIds = edtSizeMulti.getText().toString();
        else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo)))
            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
        else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)))
            CaratsizeIds = edtSizeFrom.getText().toString().trim();
        else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo)))
            CaratsizeIds = edtSizeTo.getText().toString().trim();
        else
            CaratsizeIds = "0-50";
        requestModel = searchRequest();
        new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.STOCK_SEARCH_COUNT, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel response) {
                // Results over 1000 show "Search (1000+)" and results from 1 to 1000 show the
                // number, so 1000 gives "Search (1000)" and 1001 gives "Search (1000+)"; zero or
                // less shows "Search (0)". The Search button reads these exact strings.
                if (response.getResult() > 1000)
                    txtSearchCounter.setText("Search (1000+)");
                else if (response.getResult() > 0)
                    txtSearchCounter.setText("Search (" + response.getResult() + ")");
                else
                    txtSearchCounter.setText("Search (0)");

            }

            @Override
            public void onError(String message) {
                // A failed count shows "Search (0)", which makes Search give the no-data toast.
                txtSearchCounter.setText("Search (0)");
            }
        });
    }

    /**
     * Called from the save dialog after SearchName is set. It rebuilds the carat string with the
     * usual priority and sends the request to ADD_SAVE_SEARCH. On success it empties SearchName,
     * stores a fresh searchRequest in appApplication.requestModel, navigates to the results and
     * closes the dialog; on error it toasts the message and leaves the dialog open.
     */
    private void callSaveSearchApi(Dialog dialog, Activity activity) {

            if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti)))
                CaratsizeIds = edtSizeMulti.getText().toString();
            else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo)))
                CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
            else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)))
                CaratsizeIds = edtSizeFrom.getText().toString().trim();
            else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo)))
                CaratsizeIds = edtSizeTo.getText().toString().trim();
            else
                CaratsizeIds = "0-50";
            requestModel = searchRequest();
            new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.ADD_SAVE_SEARCH, true, new AppInterface.OnApiResponseObjectData() {
                @Override
                public void onApiResponseObjectData(ResponseObjectModel response) {
                    SearchName = "";
                    // The stored request is built after SearchName is emptied, so it carries no
                    // name.
                    appApplication.requestModel = searchRequest();
                    utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
                    dialog.dismiss();
                }

                @Override
                public void onError(String message) {
                    utils.toastView(activity, message);
                }
            });
    }

    /**
     * Copies the table, depth, angle, girdle-percent, size and stone boxes into their fields, then
     * builds a new RequestModel from all criteria fields; list and picker criteria come from
     * fields that the callbacks set earlier. The new model replaces the shared requestModel field
     * and is also returned.
     */
    private RequestModel searchRequest() {
        TableFrom = edtTableFrom.getText().toString();
        TableTo = edtTableTo.getText().toString();
        TableDepthF = edtDepthPerFrom.getText().toString();
        TableDepthT = edtDepthPerTo.getText().toString();
        CrAngelF = edtCAFrom.getText().toString();
        CrAngelT = edtCATo.getText().toString();
        PavAngelF = edtPAFrom.getText().toString();
        PavAngelT = edtPATo.getText().toString();
        GirdlePerFrom = edtGirdlePerFrom.getText().toString();
        GirdlePerTo = edtGirdlePerTo.getText().toString();
        LengthFrom = edtLengthFrom.getText().toString();
        LengthTo = edtLengthTo.getText().toString();
        WidthFrom = edtWidthFrom.getText().toString();
        WidthTo = edtWidthTo.getText().toString();
        DepthFrom = edtDepthFrom.getText().toString();
        DepthTo = edtDepthTo.getText().toString();
        // Stone numbers are sent as typed in the box.
        StoneNos = edtStoneID.getText().toString();

        requestModel = new RequestModel();
        // Customer and seller IDs come from utils each time a request is built.
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setSearchName(SearchName);
        requestModel.setDomainName(DomainName);
        requestModel.setShape(Shape);
        requestModel.setCaratsizeIds(CaratsizeIds);
        requestModel.setColor(color);
        requestModel.setFCColor(FCColor);
        requestModel.setFCItens(FCItens);
        requestModel.setFCOverton(FCOverton);
        requestModel.setClarity(Clarity);
        requestModel.setCut(Cut);
        requestModel.setPolish(Polish);
        requestModel.setSymm(Symm);
        requestModel.setFluroIntent(FluroIntent);
        requestModel.setTinge(Tinge);
        requestModel.setLab(Lab);
        requestModel.setFluroColor(FluroColor);
        requestModel.setLocation(Location);
        requestModel.setStoneNos(StoneNos);
        requestModel.setCertiNos(CertiNos);
        requestModel.setTableFrom(TableFrom);
        requestModel.setTableTo(TableTo);
        requestModel.setTableDepthF(TableDepthF);
        requestModel.setTableDepthT(TableDepthT);
        requestModel.setCrAngelF(CrAngelF);
        requestModel.setCrAngelT(CrAngelT);
        requestModel.setPavAngelF(PavAngelF);
        requestModel.setPavAngelT(PavAngelT);
        requestModel.setGirdlePerFrom(GirdlePerFrom);
        requestModel.setGirdlePerTo(GirdlePerTo);
        requestModel.setBlackInclusion(BlackInclusion);
        requestModel.setCentralInclusion(CentralInclusion);
        requestModel.setMilkey(Milkey);
        requestModel.setEyeClean(EyeClean);
        requestModel.setHNA(HNA);
        requestModel.setSortingFilter(SortingFilter);
        requestModel.setBIS(BIS);
        requestModel.setBIC(BIC);
        requestModel.setWIS(WIS);
        requestModel.setWIC(WIC);
        requestModel.setLengthFrom(LengthFrom);
        requestModel.setLengthTo(LengthTo);
        requestModel.setWidthFrom(WidthFrom);
        requestModel.setWidthTo(WidthTo);
        requestModel.setDepthFrom(DepthFrom);
        requestModel.setDepthTo(DepthTo);
        requestModel.setKeytosymbol(Keytosymbol);
        requestModel.setTreatment(Treatment);
        requestModel.setCuletsize(Culetsize);
        requestModel.setCuletcondition(Culetcondition);
        requestModel.setGirdlecondition(Girdlecondition);
        requestModel.setShade(Shade);
        requestModel.setGirdleFrom(GirdleFrom);
        requestModel.setGirdleTo(GirdleTo);
        requestModel.setSaveSearchID(SaveSearchID);
        requestModel.setCaretFilterType(CaretFilterType);
        requestModel.setColorType(ColorType);
        requestModel.setPriceFrom(PriceFrom);
        requestModel.setPriceTo(PriceTo);
        requestModel.setDiscFrom(DiscFrom);
        requestModel.setDiscTo(DiscTo);
        requestModel.setInStartIndex(inStartIndex);
        requestModel.setInEndIndex(inEndIndex);
        requestModel.setTabID(TabID);
        requestModel.setPageSize(PageSize);
        requestModel.setPageNum(PageNum);
        requestModel.setQuickSearch(IsQuickSearch);
        // These two flags are derived from navigationType on each build, so a null type sends both
        // as false.
        requestModel.setNewArrival(navigationType == AppEnum.NavigationType.NEW_ARRIVAL_STOCK);
        requestModel.setPriceReviced(navigationType == AppEnum.NavigationType.PRICE_REVISED);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        return requestModel;
    }

    /**
     * Builds the same criteria as searchRequest, but as the search part of a demand. It re-reads price
     * and discount from their boxes and rebuilds the carat size with the same priority.
     */
    private SearchDemandModel demandModel() {

        // Price and discount are assigned only when their boxes hold text; an empty box leaves the
        // field's current value, which the text watchers set to empty when the box was cleared.
        if (!utils.isEmptyEdt(edtRateFrom, false)) {
            try {
                PriceFrom = edtRateFrom.getText().toString();
            } catch (NumberFormatException nfe) {
                PriceFrom = PriceFrom;
            }
        }
        if (!utils.isEmptyEdt(edtRateTo, false)) {
            try {
                PriceTo = edtRateTo.getText().toString();
            } catch (NumberFormatException nfe) {
                PriceTo = PriceTo;
            }
        }
        if (!utils.isEmptyEdt(edtDiscFrom, false)) {
            try {
                DiscFrom = edtDiscFrom.getText().toString();
            } catch (NumberFormatException nfe) {
                DiscFrom = DiscFrom;
            }
        }
        if (!utils.isEmptyEdt(edtDiscTo, false)) {
            try {
                DiscTo = edtDiscTo.getText().toString();
            } catch (NumberFormatException nfe) {
                DiscTo = DiscTo;
            }
        }

        // Same box reads as in searchRequest, so a demand uses what the boxes show when Done is
        // tapped.
        TableFrom = edtTableFrom.getText().toString();
        TableTo = edtTableTo.getText().toString();
        TableDepthF = edtDepthPerFrom.getText().toString();
        TableDepthT = edtDepthPerTo.getText().toString();
        CrAngelF = edtCAFrom.getText().toString();
        CrAngelT = edtCATo.getText().toString();
        PavAngelF = edtPAFrom.getText().toString();
        PavAngelT = edtPATo.getText().toString();
        GirdlePerFrom = edtGirdlePerFrom.getText().toString();
        GirdlePerTo = edtGirdlePerTo.getText().toString();
        LengthFrom = edtLengthFrom.getText().toString();
        LengthTo = edtLengthTo.getText().toString();
        WidthFrom = edtWidthFrom.getText().toString();
        WidthTo = edtWidthTo.getText().toString();
        DepthFrom = edtDepthFrom.getText().toString();
        DepthTo = edtDepthTo.getText().toString();
        StoneNos = edtStoneID.getText().toString();

        // The carat priority matches callSearchCountAPI: multi text, then from-to, then a single
        // bound, then "0-50".
        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti)))
            CaratsizeIds = edtSizeMulti.getText().toString();
        else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo)))
            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
        else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)))
            CaratsizeIds = edtSizeFrom.getText().toString().trim();
        else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo)))
            CaratsizeIds = edtSizeTo.getText().toString().trim();
        else
            CaratsizeIds = "0-50";

        // The field list mirrors searchRequest one for one, so a criterion added to one builder
        // has to be added to the other for demands and searches to match.
        SearchDemandModel searchDemandModel = new SearchDemandModel();
        searchDemandModel.setCustomerId(utils.getUserID(getActivity()));
        searchDemandModel.setSearchName(SearchName);
        searchDemandModel.setDomainName(DomainName);
        searchDemandModel.setShape(Shape);
        searchDemandModel.setCaratsizeIds(CaratsizeIds);
        searchDemandModel.setColor(color);
        searchDemandModel.setFCColor(FCColor);
        searchDemandModel.setFCItens(FCItens);
        searchDemandModel.setFCOverton(FCOverton);
        searchDemandModel.setClarity(Clarity);
        searchDemandModel.setCut(Cut);
        searchDemandModel.setPolish(Polish);
        searchDemandModel.setSymm(Symm);
        searchDemandModel.setFluroIntent(FluroIntent);
        searchDemandModel.setTinge(Tinge);
        searchDemandModel.setLab(Lab);
        searchDemandModel.setFluroColor(FluroColor);
        searchDemandModel.setLocation(Location);
        searchDemandModel.setStoneNos(StoneNos);
        searchDemandModel.setCertiNos(CertiNos);
        searchDemandModel.setTableFrom(TableFrom);
        searchDemandModel.setTableTo(TableTo);
        searchDemandModel.setTableDepthF(TableDepthF);
        searchDemandModel.setTableDepthT(TableDepthT);
        searchDemandModel.setCrAngelF(CrAngelF);
        searchDemandModel.setCrAngelT(CrAngelT);
        searchDemandModel.setPavAngelF(PavAngelF);
        searchDemandModel.setPavAngelT(PavAngelT);
        searchDemandModel.setGirdlePerFrom(GirdlePerFrom);
        searchDemandModel.setGirdlePerTo(GirdlePerTo);
        searchDemandModel.setBlackInclusion(BlackInclusion);
        searchDemandModel.setCentralInclusion(CentralInclusion);
        searchDemandModel.setMilkey(Milkey);
        searchDemandModel.setEyeClean(EyeClean);
        searchDemandModel.setHNA(HNA);
        searchDemandModel.setSortingFilter(SortingFilter);
        searchDemandModel.setBIS(BIS);
        searchDemandModel.setBIC(BIC);
        searchDemandModel.setWIS(WIS);
        searchDemandModel.setWIC(WIC);
        searchDemandModel.setLengthFrom(LengthFrom);
        searchDemandModel.setLengthTo(LengthTo);
        searchDemandModel.setWidthFrom(WidthFrom);
        searchDemandModel.setWidthTo(WidthTo);
        searchDemandModel.setDepthFrom(DepthFrom);
        searchDemandModel.setDepthTo(DepthTo);
        searchDemandModel.setKeytosymbol(Keytosymbol);
        searchDemandModel.setTreatment(Treatment);
        searchDemandModel.setCuletsize(Culetsize);
        searchDemandModel.setCuletcondition(Culetcondition);
        searchDemandModel.setGirdlecondition(Girdlecondition);
        searchDemandModel.setShade(Shade);
        searchDemandModel.setGirdleFrom(GirdleFrom);
        searchDemandModel.setGirdleTo(GirdleTo);
        searchDemandModel.setSaveSearchID(SaveSearchID);
        searchDemandModel.setCaretFilterType(CaretFilterType);
        searchDemandModel.setColorType(ColorType);
        searchDemandModel.setPriceFrom(PriceFrom);
        searchDemandModel.setPriceTo(PriceTo);
        searchDemandModel.setDiscFrom(DiscFrom);
        searchDemandModel.setDiscTo(DiscTo);
        searchDemandModel.setInStartIndex(inStartIndex);
        searchDemandModel.setInEndIndex(inEndIndex);
        searchDemandModel.setTabID(TabID);
        searchDemandModel.setPageSize(PageSize);
        searchDemandModel.setPageNum(PageNum);
        searchDemandModel.setQuickSearch(IsQuickSearch);
        searchDemandModel.setNewArrival(navigationType == AppEnum.NavigationType.NEW_ARRIVAL_STOCK);
        searchDemandModel.setPriceReviced(navigationType == AppEnum.NavigationType.PRICE_REVISED);
        searchDemandModel.setSellerId(utils.getSellerID(getActivity()));
        return searchDemandModel;
    }
}
