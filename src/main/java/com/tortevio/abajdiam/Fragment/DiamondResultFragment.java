/*
 * Shows a list of diamond stones for one of several screens (search results, new arrivals,
 * exclusive or price-revised lists, hold requests, the watch list or the cart), chosen by the
 * navigation type in the arguments, and runs bulk actions on the rows the user ticks. onCreateView
 * binds the views, settles the search request, loads the matching list through openPageList and
 * then wires the click handlers. Each successful load builds a list adapter and a grid adapter
 * over the same rows and hands them the shared selection structures. Actions turn the selection
 * into a comma-joined id string, confirm in a yes/no dialog, call the service, and on success
 * reset the selection and the footer totals through clearAdapterData, sometimes reloading the
 * list. The totals and their text views are public static fields, and exports download the
 * server's file into a folder on external storage.
 */
package com.tortevio.abajdiam.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.LoginInfoActivity;
import com.tortevio.abajdiam.Adapter.DataGridAdapter;
import com.tortevio.abajdiam.Adapter.DataListAdapter;
import com.tortevio.abajdiam.Adapter.ResultGridAdapter;
import com.tortevio.abajdiam.Adapter.ResultListAdapter;
import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.FooterMoreMenuDialog;
import com.tortevio.abajdiam.Dialog.SendEmailDialog;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.HashMapModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum.MenuItemType;
import com.tortevio.abajdiam.Utility.AppEnum.MoreMenuType;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;
import com.tortevio.abajdiam.Utility.AppEnum.ServiceCallType;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ImageWithText;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Passed as DiamondResultFragment.this into all four adapters, so each of them holds a direct
 * reference to this fragment as well as its own OnSearchClickRawInterface callback, which
 * overwrites StockIds.
 */
public class DiamondResultFragment extends Fragment implements AppInterface.OnLoadMore {

    /**
     * ivGallery and ivNotification belong to the custom action bar view that setActionBar
     * inflates, while ivCart and fabMore come from the fragment layout, so the first two can only
     * be used after setActionBar has run.
     */
    private ImageView ivNotification, ivGallery, ivCart, fabMore;
    private LinearLayout loutBuyNow, loutSummary, loutBottom, loutStatus, loutCart;
    private AppCompatTextView txtCount;
    private AppCompatTextView txtActionBarSubTitle, txtNoDataFound, txtCart;
    /**
     * Footer totals. Because they are public static, they point at the widgets of the most
     * recently inflated view and can be written from outside this class; clearAdapterData sets
     * them back to zero text.
     */
    public static AppCompatTextView txtTotalPcs,txtTotalCts,txtTotalDiscount,txtTotalPricePerCts, txtTotalAmount;
    private RecyclerView rcvResultList, rcvResultGrid;
    private RelativeLayout loutResults, noDataFound;
    /**
     * Adapters for SearchResultModel rows, built by callSearchResultAPI and callListAPI. They stay
     * null on the cart screen, which is why every use of them checks for null first.
     */
    private ResultListAdapter resultListAdapter;
    private ResultGridAdapter resultGridAdapter;
    /**
     * Adapters for cart DataModel rows, built only by callDataListAPI; they stay null on every
     * other screen.
     */
    private DataListAdapter dataListAdapter;
    private DataGridAdapter dataGridAdapter;

    /**
     * Screen mode read from the NAVIGATIONTYPE argument. It picks the load call in openPageList,
     * the title and footer label in setActionBar, the footer cart action, and whether selected ids
     * come from arrDataList or arrResultList.
     */
    private NavigationType navigationType;
    /**
     * Menu set shown by the more button. It is assigned in setActionBar and stays null for any
     * navigation type that switch does not list.
     */
    private MoreMenuType moreMenuType;
    private Utils utils = new Utils();
    private AppApplication appApplication;
    /**
     * requestModel is replaced by every service call, so it only holds the latest request.
     * searchRequestModel is the search kept for reloads, and it is also stored in the arguments
     * under REQUESTMODEL.
     */
    private RequestModel requestModel, searchRequestModel;
    /**
     * Rows of the last non-cart load, replaced as a whole on each successful response;
     * addDataIntoStockIds walks its indices.
     */
    private ArrayList<SearchResultModel> arrResultList = new ArrayList<>();
    /**
     * Rows of the last cart load; callRemoveCartByIdAPI reads cart ids from it by row index.
     */
    private ArrayList<DataModel> arrDataList = new ArrayList<>();
    /**
     * Handed to all four adapters; this class itself never reads or clears it.
     */
    private final SparseBooleanArray sparseSelectArray = new SparseBooleanArray();
    private final int pageSize = 0, totalPage = 0, totalRecord = 0;
    /**
     * Selection keyed by row position. Each HashMapModel carries an isSelect flag and a stock id,
     * and only entries with isSelect true count. The list adapters and the cart grid adapter
     * receive this same map, and clearAdapterData empties it after each successful action.
     */
    private final Map<Integer, HashMapModel> mapSelect = new HashMap<>();
    /**
     * Comma-joined ids sent by the action calls. It is written by addDataIntoStockIds, by the
     * adapters' onRawClick callbacks, and by callRemoveCartByIdAPI with cart ids instead of stock
     * ids; clearAdapterData resets it to an empty string.
     */
    private String StockIds = "";
    /**
     * Request code matched in onRequestPermissionsResult; any other code there only shows the
     * give-permission toast.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Flag passed to each list adapter's calculation call after a load; clearAdapterData sets it
     * to false. Being static, its value carries over from one instance of this fragment to the
     * next.
     */
    public static boolean calc;
    public static int Pcs;
    /**
     * Running totals of the selection, static like calc; clearAdapterData zeroes every one of
     * them.
     */
    public static double Cts, Disc, Price, Amt, totalAvgPricePerCts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments navigationType stays null. Every later switch on it relies on the
            // caller having put a NavigationType under this key.
            navigationType = (NavigationType) (getArguments() != null ? getArguments().getSerializable("NAVIGATIONTYPE") : null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diamond_result, container, false);
        try {
            // Runs first because it assigns appApplication and the views that the branches below
            // and openPageList read.
            initView(view);
            // Arriving from the calculator builds a fresh request from the application-wide filter
            // lists. Otherwise the request prepared by the search screen is taken over. A
            // recreated view searches again with the request kept in the arguments.
            if (getArguments().getSerializable("REQUESTMODEL") != null) {
                searchRequestModel = (RequestModel) getArguments().getSerializable("REQUESTMODEL");
            } else if (appApplication.isFromCalc) {
                appApplication.isFromCalc = false;
                // isFromCalc is reset before searchRequest runs, so the calculator flag affects
                // only this one opening.
                searchRequestModel = searchRequest();
            } else {
                searchRequestModel = appApplication.requestModel;
                // Cleared after reading so the request is consumed exactly once.
                appApplication.requestModel = null;
            }
            getArguments().putSerializable("REQUESTMODEL", searchRequestModel);

            // openPageList reads searchRequestModel, so the request must be settled above before
            // this call. The loader flag is true here, while callConfirmOrderAPI reloads through
            // openPageList with false.
            openPageList(true);
            listener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Maps the screen to its load call: search and new arrival go through callSearchResultAPI with
     * searchRequestModel; hold, watch, exclusive and price-revised go through callListAPI with
     * their own service type; the cart goes through callDataListAPI. Any other navigation type
     * loads nothing and leaves the views as inflated.
     */
    private void openPageList(boolean isLoader) {
        switch (navigationType) {
            case SEARCH_RESULT:
            case NEW_ARRIVAL_STOCK:
                callSearchResultAPI(isLoader);
                break;
            case HOLD_REQUEST:
                // The status row is hidden only for hold requests. visibleListView repeats this
                // rule, so switching back from grid mode does not show it again.
                loutStatus.setVisibility(View.GONE);
                callListAPI(isLoader, ServiceCallType.HOLD_LIST);
                break;
            case WATCH_LIST:
                callListAPI(isLoader, ServiceCallType.WATCH_LIST);
                break;
            case EXCLUSIVE_SEARCH:
                callListAPI(isLoader, ServiceCallType.EXCLUSIVE_LIST);
                break;
            case PRICE_REVISED:
                callListAPI(isLoader, ServiceCallType.PRICE_REVISED_LIST);
                break;
            case MY_CART:
                callDataListAPI(isLoader, ServiceCallType.CART_LIST);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a new custom action bar view on each call and installs it in place of the previous
     * one. It writes ivCart and txtCart, so initView calls it only after binding those, and it
     * sets moreMenuType, which the more button's menu needs.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        @SuppressLint("InflateParams")
        View custView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        AppCompatTextView txtActionBarTitle = custView.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = custView.findViewById(R.id.txtActionBarSubTitle);
        txtCount = custView.findViewById(R.id.txtCount);
        ivGallery = custView.findViewById(R.id.ivGallery);
        ivNotification = custView.findViewById(R.id.ivNotification);

        // Both icons are shown on every screen type; only the title and footer button change
        // below.
        ivGallery.setVisibility(View.VISIBLE);
        ivNotification.setVisibility(View.VISIBLE);
        // Search-type screens share the add-to-cart footer; hold, watch list and cart turn the
        // same button into a remove action, which loutCart's listener carries out.
        switch (navigationType){
            case SEARCH_RESULT:
            case NEW_ARRIVAL_STOCK:
            case EXCLUSIVE_SEARCH:
            case PRICE_REVISED:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.searchResult));
                ivCart.setImageResource(R.drawable.ic_ac_cart);
                txtCart.setText(getActivity().getResources().getString(R.string.addToCart));
                // These two checks run after the generic search title is set, so exclusive and
                // price-revised screens end up with their own title.
                if(navigationType.equals(NavigationType.EXCLUSIVE_SEARCH))
                    txtActionBarTitle.setText(getActivity().getResources().getString(R.string.exclusiveStone));
                if(navigationType.equals(NavigationType.PRICE_REVISED))
                    txtActionBarTitle.setText(getActivity().getResources().getString(R.string.priceRevisedList));
                moreMenuType = MoreMenuType.MENU_RESULT;
                break;
            case HOLD_REQUEST:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.holdRequest));
                ivCart.setImageResource(R.drawable.ic_view_request);
                // Lets the longer remove label take more than one line.
                txtCart.setSingleLine(false);
                txtCart.setText(getActivity().getResources().getString(R.string.removeFromNHold));
                moreMenuType = MoreMenuType.MENU_HOLD;
                break;
            case WATCH_LIST:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myWatchList));
                ivCart.setImageResource(R.drawable.ic_nav_favorite);
                txtCart.setText(getActivity().getResources().getString(R.string.removeFromWatchNList));
                txtCart.setSingleLine(false);
                moreMenuType = MoreMenuType.MENU_WATCHLIST;
                break;
            case MY_CART:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myCart));
                ivCart.setImageResource(R.drawable.ic_ac_cart);
                txtCart.setText(getActivity().getResources().getString(R.string.removeFromNCart));
                txtCart.setSingleLine(false);
                moreMenuType = MoreMenuType.MENU_CART;
                break;
            default:
                break;
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(custView);
    }

    /**
     * Binds views and rebuilds utils and appApplication. These are nulled in onDestroy,
     * so a recreated view must not rely on earlier values.
     */
    private void initView(View view) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();


        loutResults = view.findViewById(R.id.loutResults);
        loutSummary = view.findViewById(R.id.loutSummary);
        loutBottom = view.findViewById(R.id.loutBottom);
        loutStatus = view.findViewById(R.id.loutStatus);

        txtTotalPcs = view.findViewById(R.id.txtTotalPcs);
        txtTotalCts = view.findViewById(R.id.txtTotalCts);
        txtTotalDiscount = view.findViewById(R.id.txtTotalDiscount);
        txtTotalPricePerCts = view.findViewById(R.id.txtTotalPricePerCts);
        txtTotalAmount = view.findViewById(R.id.txtTotalAmount);
        rcvResultList = view.findViewById(R.id.rcvResultList);
        rcvResultGrid = view.findViewById(R.id.rcvResultGrid);
        loutBuyNow = view.findViewById(R.id.loutBuyBow);
        loutCart = view.findViewById(R.id.loutCart);
        ivCart = view.findViewById(R.id.ivCart);
        txtCart = view.findViewById(R.id.txtCart);
        fabMore = view.findViewById(R.id.fabMore);
        noDataFound = view.findViewById(R.id.noDataFound);
        txtNoDataFound = view.findViewById(R.id.txtNoDataFound);

        // Both recyclers use a vertical LinearLayoutManager, so the grid recycler also stacks one
        // item per row; only its adapter differs.
        rcvResultList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvResultGrid.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Must follow the bindings above because setActionBar writes ivCart and txtCart.
        setActionBar();

        ViewCorner viewCorner = new ViewCorner();
        // Rounds all four corners of the summary panel, filled with the c_E6E9EC colour, using the
        // DP_6dp dimension as the radius.
        viewCorner.setCorner(loutSummary, getActivity().getResources().getColor(R.color.c_E6E9EC), getActivity().getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    /**
     * Wires the more menu, the footer cart and buy buttons, and the two action bar icons. Most
     * actions follow one pattern: rebuild StockIds from the selection, stop with a toast when it
     * is empty, otherwise confirm in a YesNoDialog and call the service only on yes. Needs
     * initView and setActionBar to have run so every view exists.
     */
    public void listener() {
        fabMore.setOnClickListener(view ->{
            // Called with (false, true) each time the menu opens, before any item is chosen;
            // SHARE_VIDEO and SHARE_IMAGE call it with (false, false) and (true, false).
            if(resultListAdapter != null)
                resultListAdapter.imgVideoDownload(false, true);
            // The dialog shows the items for moreMenuType and navigationType and reports the
            // picked MenuItemType to this callback.
            new FooterMoreMenuDialog(getActivity(), moreMenuType, navigationType, menuItem -> {
                switch (menuItem) {
                    case SELECT_ALL:
                        // Select all goes to whichever list adapter this screen built; the other
                        // one is null.
                        if(dataListAdapter != null)
                            dataListAdapter.setSelectAll();
                        if(resultListAdapter != null)
                            resultListAdapter.setSelectAll();
                        break;
                    case CLEAR_SELECTION:
                        clearAdapterData();
                        break;
                    case REMOVE_FROM_CART:
                        // Cart removal checks mapSelect directly, because callRemoveCartByIdAPI
                        // builds its own cart id string from arrDataList.
                        if(!mapSelect.isEmpty()){
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveCart), () -> {
                                callRemoveCartByIdAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case ADD_TO_CART:
                        // StockIds is rebuilt before the empty check; otherwise it would still
                        // hold whatever the last action or row click left there.
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            // For a seller the prompt gains a second line with the customer name
                            // from utils; everyone else sees only the cart message.
                            final String msg = appApplication.isSeller ? getResources().getString(R.string.msgCart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgCart);
                            new YesNoDialog(getActivity(), msg, () -> {
                                callAddCartAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case REMOVE_FROM_WATCHLIST:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveWatchList), () -> {
                                callRemoveWatchListAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case EXPORT_PDF:
                        // Both storage permissions are needed before exporting. When they are
                        // missing, only the permission request is made; a later grant does not
                        // resume the export, so the user picks the item again.
                        if(checkPermission()) {
                            addDataIntoStockIds();
                            if (!StockIds.isEmpty()) {
                                new YesNoDialog(getActivity(), getResources().getString(R.string.msgPdfList), () -> {
                                    // true marks the PDF export; EXPORT_EXCEL below passes false
                                    // to the same call.
                                    callExportExcelAPI(menuItem, true);
                                });
                            } else {
                                utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                            }
                        } else {
                            requestPermission();
                        }
                        break;
                    case EMAIL_STONES:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgEmailList), () -> {
                                // The email dialog opens and the selection is cleared straight
                                // away.
                                new SendEmailDialog(getActivity(), utils, StockIds);
                                clearAdapterData();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case EXPORT_EXCEL:
                        if(checkPermission()) {
                            addDataIntoStockIds();
                            if (!StockIds.isEmpty()) {
                                new YesNoDialog(getActivity(), getResources().getString(R.string.msgExcelList), () -> {
                                    callExportExcelAPI(menuItem, false);
                                });
                            } else {
                                utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                            }
                        } else {
                            requestPermission();
                        }
                        break;
                    case ADD_TO_WATCHLIST:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            final String msg = appApplication.isSeller ? getResources().getString(R.string.msgWatchList) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgWatchList);
                            new YesNoDialog(getActivity(), msg, () -> {
                                callAddWatchListAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case REMOVE_HOLD_STONES:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveHold), () -> {
                                callRemoveHoldDataAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case HOLD_STONES:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            final String msg = appApplication.isSeller ? getResources().getString(R.string.msgHold) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgHold);
                            new YesNoDialog(getActivity(), msg, () -> {
                                callAddHoldDataAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case COPY_DETAILS:
                        // Copy checks the map size rather than StockIds; the copied text itself
                        // comes from the adapter's copyData in copyDetail.
                        if (mapSelect.size() > 0) {
                            copyDetail();
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case COMPARE_STONES:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgCompare), () -> {
                                callAddCompareDataAPI();
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;
                    case SHARE_VIDEO:
                        if(resultListAdapter != null)
                            resultListAdapter.imgVideoDownload(false, false);
                        break;
                    case SHARE_IMAGE:
                        // Image sharing needs at least one entry in mapSelect; otherwise a toast
                        // asks for a selection.
                        if(mapSelect.size() > 0){
                            if(resultListAdapter != null)
                                resultListAdapter.imgVideoDownload(true, false);
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelectOnlyOneDiamond));
                        }
                        break;
                    case SHARE_MEDIA:
                        // Media sharing reads the application-wide arrSelectedList instead of
                        // mapSelect, so it works on whatever that list currently holds.
                        if(appApplication.arrSelectedList != null && appApplication.arrSelectedList.size() > 0) {
                            // More than ten stones shows a toast and shares nothing; ten or fewer
                            // go ahead.
                            if(appApplication.arrSelectedList.size()>10){
                                utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgImageShare));
                            } else {
                                utils.showProgressDialog(getActivity());
                                ArrayList<Uri> files = new ArrayList<>();
                                // Images asked for, less any that failed to load; the chooser
                                // opens once the files hold them all, in whatever order.
                                final int[] images = {0};
                                for (int i = 0; i < appApplication.arrSelectedList.size(); i++) {
                                    // Caption for the stone: nine fields joined by two spaces
                                    // each, passed to ImageWithText together with the image URL.
                                    final String info = appApplication.arrSelectedList.get(i).getStone_No() + "  " + appApplication.arrSelectedList.get(i).getWeight() + "  " + appApplication.arrSelectedList.get(i).getShape() + "  " + appApplication.arrSelectedList.get(i).getColor() + "  " + appApplication.arrSelectedList.get(i).getClarity() + "  " + appApplication.arrSelectedList.get(i).getCut() + "  " + appApplication.arrSelectedList.get(i).getPolish() + "  " + appApplication.arrSelectedList.get(i).getSymm() + "  " + appApplication.arrSelectedList.get(i).getFlrIntens();
                                    if (!utils.isEmpty(appApplication.arrSelectedList.get(i).getStone_Img_url())) {
                                        images[0]++;
                                        ImageWithText.ProcessingBitmap(getActivity(), appApplication.arrSelectedList.get(i).getStone_Img_url(), info, new ImageWithText.OnSuccessInterface() {
                                            @Override
                                            public void OnBitmapConvert(Bitmap bitmap) {
                                                try {
                                                    // Turns the captioned bitmap into a content Uri
                                                    // through utils; an exception here dismisses the
                                                    // dialog and shows the generic error toast instead.
                                                    Uri bmpUri = utils.getImageUri(getActivity(), bitmap);
                                                    files.add(bmpUri);
                                                    // A new intent is built on every success callback,
                                                    // but only the one built when the count is reached
                                                    // gets the stream and is launched.
                                                    final Intent imageIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                    imageIntent.setType("image/*");
                                                    // Grants the receiving app read access to the
                                                    // content URIs in the stream.
                                                    imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    utils.dismissProgressDialog(getActivity());
                                                    // Triggers once every stone with an image URL has
                                                    // its file; a stone with no image URL (the else
                                                    // branch) is not waited for.
                                                    if (files.size() == images[0]) {
                                                        // Posts the chooser launch to the looper of the
                                                        // thread running this callback instead of starting
                                                        // it inline.
                                                        final Handler handler = new Handler();
                                                        handler.post(() -> {
                                                            try {
                                                                imageIntent.putExtra(Intent.EXTRA_STREAM, files);
                                                                getActivity().startActivity(Intent.createChooser(imageIntent, "Send"));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    utils.dismissProgressDialog(getActivity());
                                                    utils.toastView(getActivity(), getActivity().getResources().getString(R.string.somethingWentToWrong));
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new ImageWithText.OnFailureInterface() {
                                            @Override
                                            public void onFailureInterface() {
                                                // Lowers the expected count by one. Example: three
                                                // stones with URLs raise the count to 3; if one
                                                // fails before the others finish, the count drops to
                                                // 2 and the second successful file opens the
                                                // chooser.
                                                images[0]--;
                                                utils.dismissProgressDialog(getActivity());
                                                utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgNoImage));
                                            }
                                        });
                                    }else{
                                        // A stone without an image URL only dismisses the progress
                                        // dialog, even while other images are still loading.
                                        utils.dismissProgressDialog(getActivity());
                                    }
                                }
                            }
                        } else {
                            utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgStone));
                        }

                        break;
                    default:
                        break;
                }
            });
        });

        // The footer cart button's action depends on the screen: add to cart on search-type
        // screens, remove on watch list, hold requests and cart.
        loutCart.setOnClickListener(view -> {
            switch (navigationType) {
                case SEARCH_RESULT:
                case NEW_ARRIVAL_STOCK:
                case PRICE_REVISED:
                case EXCLUSIVE_SEARCH:
                    addDataIntoStockIds();
                    if (!StockIds.isEmpty()) {
                        // Same seller prompt as the menu's ADD_TO_CART item; both paths end in
                        // callAddCartAPI.
                        final String msg = appApplication.isSeller ? getResources().getString(R.string.msgCart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgCart);
                        new YesNoDialog(getActivity(), msg, () -> {
                            callAddCartAPI();
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                    }
                    break;
                case WATCH_LIST:
                    addDataIntoStockIds();
                    if (!StockIds.isEmpty()) {
                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveWatchList), () -> {
                            callRemoveWatchListAPI();
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                    }
                    break;
                case HOLD_REQUEST:
                    addDataIntoStockIds();
                    if (!StockIds.isEmpty()) {
                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveHold), () -> {
                            callRemoveHoldDataAPI();
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                    }
                    break;
                case MY_CART:
                    // The cart screen checks mapSelect for the same reason as REMOVE_FROM_CART in
                    // the menu.
                    if(!mapSelect.isEmpty()){
                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveCart), () -> {
                            callRemoveCartByIdAPI();
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                    }
                    break;
                default:
                    break;
            }

        });

        // Buy now uses the same flow on every screen type; on success callConfirmOrderAPI reloads
        // the current list.
        loutBuyNow.setOnClickListener(view -> {
            addDataIntoStockIds();
            if (!StockIds.isEmpty()) {
                final String msg = appApplication.isSeller ? getResources().getString(R.string.msgBuy) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgBuy);
                new YesNoDialog(getActivity(), msg, () -> {
                    callConfirmOrderAPI();
                });
            } else {
                utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
            }
        });

        ivNotification.setOnClickListener(view -> {
            utils.navBack(getActivity(), NavigationType.NOTIFICATION, false);
        });

        ivGallery.setOnClickListener(view -> {
            // The toggle works only when the utils check on the current rows passes: the cart
            // checks arrDataList, every other screen checks arrResultList. The list recycler's
            // visibility decides which way it flips.
            if(navigationType == NavigationType.MY_CART){
                if (utils.checkResultArrayCartEmptyAndNull(arrDataList)) {
                    if (rcvResultList.getVisibility() == View.VISIBLE) {
                        visibleGridView();
                    } else {
                        visibleListView();
                    }
                }
            } else {
                if (utils.checkResultArrayEmptyAndNull(arrResultList)) {
                    if (rcvResultList.getVisibility() == View.VISIBLE) {
                        visibleGridView();
                    } else {
                        visibleListView();
                    }
                }
            }
        })
        ;
    }

    /**
     * List mode: brings back the footer, summary, more button and status row that grid mode hides.
     */
    private void visibleListView() {
        ivGallery.setImageResource(R.drawable.ic_list);
        rcvResultGrid.setVisibility(View.GONE);
        rcvResultList.setVisibility(View.VISIBLE);
        fabMore.setVisibility(View.VISIBLE);
        loutSummary.setVisibility(View.VISIBLE);
        if (navigationType != NavigationType.HOLD_REQUEST)
            loutStatus.setVisibility(View.VISIBLE);
        loutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Grid mode hides every action surface, so a selection can only be acted on after returning to
     * list mode.
     */
    private void visibleGridView() {
        ivGallery.setImageResource(R.drawable.ic_grid);
        rcvResultList.setVisibility(View.GONE);
        rcvResultGrid.setVisibility(View.VISIBLE);
        fabMore.setVisibility(View.GONE);
        loutSummary.setVisibility(View.GONE);
        loutStatus.setVisibility(View.GONE);
        loutBottom.setVisibility(View.GONE);
    }


    /**
     * Fetches the count shown on the notification badge. It runs on every onResume, after utils
     * and appApplication have been ensured, with the loader flag false.
     */
    private void callNotificationCountAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceIntAsync(getActivity(), requestModel, ServiceCallType.NOTIFICATIONS_COUNT, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseModel) {
                // A count of zero hides the badge; any other value, negative included, is shown as
                // text.
                if (responseModel.getResult() != 0) {
                    txtCount.setVisibility(View.VISIBLE);
                    txtCount.setText("" + responseModel.getResult());
                } else {
                    txtCount.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so the badge keeps whatever state it had.
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Returns true only when both read and write external storage are granted; one alone is not
     * enough.
     */
    private boolean checkPermission() {
        int permissionWriteStorage = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionWriteStorage == PackageManager.PERMISSION_GRANTED && permissionReadStorage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result, for write storage, is checked; a grant does nothing more
                // here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();
                    // On Android M and later, a still-denied write permission brings up an
                    // explanation dialog whose OK asks again; Cancel closes it with no further
                    // action.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(getActivity().getResources().getString(R.string.msgPermissionAllowAccessPermissions), (dialog, which) -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermission();
                                }
                            });
                        }
                    }
                }
                break;
            default:
                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain two-button alert. The negative button has no listener, so it only dismisses the
     * dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(getActivity().getResources().getString(R.string.ok), okListener).setNegativeButton(getActivity().getResources().getString(R.string.cancel), null).create().show();
    }

    /**
     * Rebuilds StockIds from the selection map for the current screen's rows, in row order,
     * counting only indices below the list size whose entry has isSelect true. Example: a list of
     * 4 with entries 0 (selected, A1), 1 (not selected) and 2 (selected, C3) gives ",A1,C3",
     * trimmed to "A1,C3". With an empty or null list StockIds is left unchanged.
     */
    public void addDataIntoStockIds() {
        switch (navigationType) {
            case MY_CART:  ///for my cart
                if ((arrDataList != null) && (arrDataList.size() > 0)) {
                    StringBuffer stringBufferStockIds = new StringBuffer();
                    for (int i = 0; i < arrDataList.size(); i++) {
                        if ((mapSelect.containsKey(i)) && (mapSelect.get(i).isSelect())) {
                            stringBufferStockIds.append("," + mapSelect.get(i).getStockId());
                        }
                    }
                    // Drops the leading comma. No selection gives an empty string, which every
                    // caller treats as nothing chosen.
                    StockIds = stringBufferStockIds.length() != 0 ? stringBufferStockIds.toString().substring(1) : "";
                }
                break;
            default:///for other
                if ((arrResultList != null) && (arrResultList.size() > 0)) {
                    StringBuffer stringBufferStockIds = new StringBuffer();
                    for (int i = 0; i < arrResultList.size(); i++) {
                        if ((mapSelect.containsKey(i)) && (mapSelect.get(i).isSelect())) {
                            stringBufferStockIds.append("," + mapSelect.get(i).getStockId());
                        }
                    }
                    StockIds = stringBufferStockIds.length() != 0 ? stringBufferStockIds.toString().substring(1) : "";
                }

                break;
        }
    }

    /**
     * Copies the adapter's text to the clipboard: the cart uses dataListAdapter, every other
     * screen resultListAdapter. The adapter is called without a null check, so a list must have
     * loaded first.
     */
    public void copyDetail() {
        String copiedData = "";
        switch (navigationType) {
            case MY_CART:  ///for my cart
                copiedData = dataListAdapter.copyData();
                break;
            default:///for other
                copiedData = resultListAdapter.copyData();
                break;
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description; the copied text is copiedData.
        ClipData clip = ClipData.newPlainText("label", copiedData);
        clipboard.setPrimaryClip(clip);
        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.copied));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils and appApplication are nulled here and rebuilt in onResume.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes them when missing before the badge request uses them.
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getActivity().getApplication();
        callNotificationCountAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loads search-style results. A pending demand flag from the application switches this screen
     * to the demand endpoint; the flag is reset, and the screen's arguments keep it so reloads
     * and a recreated view still load the demand's stones.
     */
    public void callSearchResultAPI(boolean isLoader) {
        ServiceCallType serviceCallType = null;
        if(appApplication.checkDemand || getArguments().getBoolean("CHECKDEMAND")){
            serviceCallType = ServiceCallType.DEMAND_RESULT_LIST;
            appApplication.checkDemand = false;
            getArguments().putBoolean("CHECKDEMAND", true);
        } else {
            serviceCallType = ServiceCallType.SEARCH_STOCK;
        }

        // Sends searchRequestModel, which is whatever onCreateView settled on: the arguments, the
        // calculator request or the search screen's request.
        new AppServiceObjectAsync(getActivity(), searchRequestModel, serviceCallType, isLoader, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // The subtitle becomes visible only once a response arrives; it shows the stone
                // label followed by the row count in brackets, for example "(12)" for twelve rows.
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().getRows().size() + ")");
                // Replaces the row list. Selections in mapSelect are keyed by position and are not
                // cleared here.
                arrResultList = responseModel.getResult().getRows();
                if (arrResultList.size() > 0) {
                    // Both adapters wrap the same row list and sparse array; only the list adapter
                    // gets mapSelect. Their row-click callbacks write StockIds directly.
                    resultListAdapter = new ResultListAdapter(getActivity(), arrResultList, sparseSelectArray, mapSelect, navigationType, String.valueOf(0), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String ids) {
                            StockIds = ids;
                        }
                    });
                    resultGridAdapter = new ResultGridAdapter(getActivity(), arrResultList, sparseSelectArray, navigationType, String.valueOf(0), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String ids) {
                            StockIds = ids;
                        }
                    });
                    rcvResultList.setAdapter(resultListAdapter);
                    rcvResultGrid.setAdapter(resultGridAdapter);
                    loutResults.setVisibility(View.VISIBLE);
                    fabMore.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    // Runs after both adapters are attached, with the current calc flag.
                    resultListAdapter.calculation(calc);
                } else {
                    // No rows: hides the results and the more button and shows the empty view with
                    // its layout text.
                    loutResults.setVisibility(View.GONE);
                    fabMore.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                // On failure the service message replaces the empty-view text.
                loutResults.setVisibility(View.GONE);
                fabMore.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                txtNoDataFound.setText(message);
            }
        });
    }

    /**
     * Builds a search from the application's shape, carat size, color and clarity selections, with
     * every other filter empty and one page of up to 1000 rows. The result also stays in
     * requestModel until the next service call replaces it. If a setter throws, the partly filled
     * request is still returned.
     */
    private RequestModel searchRequest(){
        try {
            requestModel = new RequestModel();

            requestModel.setCustomerId(utils.getUserID(getActivity()));
            requestModel.setDomainName("");
            requestModel.setShape(appApplication.shapeList);
            requestModel.setCaratsizeIds(appApplication.caratSizeIds);
            requestModel.setColor(appApplication.colorList);
            requestModel.setClarity(appApplication.clarityList);
            requestModel.setSearchName("");
            requestModel.setFCColor("");
            requestModel.setFCItens("");
            requestModel.setFCOverton("");
            requestModel.setCut("");
            requestModel.setPolish("");
            requestModel.setSymm("");
            requestModel.setFluroIntent("");
            requestModel.setTinge("");
            requestModel.setLab("");
            requestModel.setFluroColor("");
            requestModel.setLocation("");
            requestModel.setStoneNos("");
            requestModel.setCertiNos("");
            requestModel.setTableFrom("");
            requestModel.setTableTo("");
            requestModel.setTableDepthF("");
            requestModel.setTableDepthT("");
            requestModel.setCrAngelF("");
            requestModel.setCrAngelT("");
            requestModel.setPavAngelF("");
            requestModel.setPavAngelT("");
            requestModel.setGirdlePerFrom("");
            requestModel.setGirdlePerTo("");
            requestModel.setBlackInclusion("");
            requestModel.setCentralInclusion("");
            requestModel.setMilkey("");
            requestModel.setEyeClean("");
            requestModel.setHNA("");
            requestModel.setSortingFilter("");
            requestModel.setBIS("");
            requestModel.setBIC("");
            requestModel.setWIS("");
            requestModel.setWIC("");
            requestModel.setLengthFrom("");
            requestModel.setLengthTo("");
            requestModel.setWidthFrom("");
            requestModel.setWidthTo("");
            requestModel.setDepthFrom("");
            requestModel.setDepthTo("");
            requestModel.setKeytosymbol("");
            requestModel.setTreatment("");
            requestModel.setCuletsize("");
            requestModel.setCuletcondition("");
            requestModel.setGirdlecondition("");
            requestModel.setShade("");
            requestModel.setGirdleFrom("");
            requestModel.setGirdleTo("");
            requestModel.setSaveSearchID(0);
            requestModel.setCaretFilterType(2);
            requestModel.setColorType(1);
            requestModel.setPriceFrom("");
            requestModel.setPriceTo("");
            requestModel.setDiscFrom("");
            requestModel.setDiscTo("");
            requestModel.setInStartIndex(0);
            requestModel.setInEndIndex(0);
            requestModel.setTabID(0);
            requestModel.setPageSize(1000);
            requestModel.setPageNum(0);
            requestModel.setQuickSearch(false);
            requestModel.setNewArrival(false);

        }catch (Exception e){
            e.printStackTrace();
        }
        return requestModel;
    }

    /**
     * Loads hold, watch, exclusive or price-revised lists for this user in one page of up to 1000
     * rows. It uses the lowercase setPagesize and setPagenum setters, unlike searchRequest.
     */
    public void callListAPI(boolean isLoader, ServiceCallType serviceCallType) {

        // Each call creates a new request, so nothing from an earlier load carries over.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setPagesize(1000);
        requestModel.setPagenum(0);

        new AppServiceObjectAsync(getActivity(), requestModel, serviceCallType, isLoader, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().getRows().size() + ")");
                arrResultList = responseModel.getResult().getRows();
                if (arrResultList.size() > 0) {
                    resultListAdapter = new ResultListAdapter(getActivity(), arrResultList, sparseSelectArray, mapSelect, navigationType, String.valueOf(0), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String ids) {
                            StockIds = ids;
                        }
                    });
                    resultGridAdapter = new ResultGridAdapter(getActivity(), arrResultList, sparseSelectArray,  navigationType, String.valueOf(0), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String ids) {
                            StockIds = ids;
                        }
                    });
                    rcvResultList.setAdapter(resultListAdapter);
                    rcvResultGrid.setAdapter(resultGridAdapter);
                    loutResults.setVisibility(View.VISIBLE);
                    fabMore.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    resultListAdapter.calculation(calc);
                } else {
                    loutResults.setVisibility(View.GONE);
                    fabMore.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                loutResults.setVisibility(View.GONE);
                fabMore.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                txtNoDataFound.setText(message);
            }
        });
    }

    public void callDataListAPI(boolean isLoader, ServiceCallType serviceCallType) {

        // Cart load: only the user id is sent, with no page settings. Both cart adapters receive
        // mapSelect, unlike the result grid adapter.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));


        new AppServiceAsync(getActivity(), requestModel, serviceCallType, isLoader, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                // The count comes straight from the result list size, since this response holds a
                // plain list rather than rows inside an object.
                txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().size() + ")");
                arrDataList = responseModel.getResult();
                if (arrDataList.size() > 0) {
                    dataListAdapter = new DataListAdapter(getActivity(), arrDataList, sparseSelectArray, mapSelect, navigationType, String.valueOf(0), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String ids) {
                            StockIds = ids;
                        }
                    });
                    dataGridAdapter = new DataGridAdapter(getActivity(), arrDataList, sparseSelectArray, mapSelect, navigationType, String.valueOf(0), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String ids) {
                            StockIds = ids;
                        }
                    });
                    rcvResultList.setAdapter(dataListAdapter);
                    rcvResultGrid.setAdapter(dataGridAdapter);
                    loutResults.setVisibility(View.VISIBLE);
                    fabMore.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    dataListAdapter.calculation(calc);
                } else {
                    loutResults.setVisibility(View.GONE);
                    fabMore.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Puts the selected stocks on hold for this customer, with seller id and device type. The
     * success handler marks the rows in the list adapter before clearing, because clearAdapterData
     * empties StockIds.
     */
    private void callAddHoldDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.ADD_HOLD, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {

                // Uses StockIds while it still holds the ids just sent; moving this below
                // clearAdapterData would pass an empty string.
                if (resultListAdapter != null)
                    resultListAdapter.afterHoldSetup(StockIds);

                clearAdapterData();
            }

            // Errors are not handled here, so the selection and totals stay as they were.
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Adds the selection to the compare set; on success opens the compare screen, then clears the
     * selection here.
     */
    private void callAddCompareDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.ADD_COMPARE, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                utils.navBack(getActivity(), NavigationType.COMPARE_STONES, false);
                clearAdapterData();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Adds the selection to the watch list; success only clears the selection, and the current
     * list is not reloaded.
     */
    private void callAddWatchListAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.ADD_WATCHLIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Places an order for the selection. The request also sets BackEndClientId to 2, as the export
     * call does.
     */
    private void callConfirmOrderAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);
        requestModel.setBackEndClientId(2);

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.BUY_NOW,true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
                utils.toastView(getActivity(), responseModel.getMessage());
                // Reloads the current screen's list through openPageList with the loader flag
                // false.
                openPageList(false);
            }

            @Override
            public void onError(String message) {
                // An error containing "profile" or "update customer" opens the login info screen;
                // other errors are dropped. String.contains is case-sensitive, so the match must
                // be exact in case.
                if(message.contains("profile") || message.contains("update customer"))
                    getActivity().startActivity(new Intent(getActivity(), LoginInfoActivity.class));
            }
        });
    }

    /**
     * Adds the selection to the cart; success clears the selection without reloading.
     */
    private void callAddCartAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.ADD_CART, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    ///for my cart
    private void callRemoveCartByIdAPI() {

        // Unlike addDataIntoStockIds, this reads each selected row's cart id from arrDataList
        // rather than the stock id in mapSelect, and stores the result in StockIds. Example: rows
        // 0 and 3 selected with cart ids 7 and 9 give "7,9". An empty cart list leaves StockIds as
        // it was.
        if (arrDataList != null && arrDataList.size() > 0) {
            StringBuffer stringBufferStockIds = new StringBuffer();
            for (int i = 0; i < arrDataList.size(); i++) {
                if ((mapSelect.containsKey(i)) && (mapSelect.get(i).isSelect())) {
                    stringBufferStockIds.append("," + arrDataList.get(i).getCart_ID());
                }
            }
            StockIds = stringBufferStockIds.length() != 0 ? stringBufferStockIds.toString().substring(1) : "";
        }

        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        // The cart ids go out as CartIDs; after success the cart list reloads with the loader flag
        // false.
        requestModel.setCartIDs(StockIds);


        new AppServiceAsync(getActivity(), requestModel, ServiceCallType.REMOVE_CART_BY_ID, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                clearAdapterData();
                callDataListAPI(false, ServiceCallType.CART_LIST);
            }
        });
    }

    /**
     * Removes the selection from hold. No device type is sent here; success clears the selection
     * and reloads the hold list with the loader flag true.
     */
    private void callRemoveHoldDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.REMOVE_HOLD_STONES, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
                callListAPI(true, ServiceCallType.HOLD_LIST);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Same as hold removal but for the watch list, which is reloaded with the loader flag false.
     */
    private void callRemoveWatchListAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));

        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.REMOVE_WATCH_LIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
                callListAPI(false, ServiceCallType.WATCH_LIST);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Exports the selection through one EXPORT_EXCEL service call for both formats: isPdf tells
     * the service which one, and the menu item picks the saved file's extension. Example:
     * EXPORT_PDF sends isPdf true and saves the returned path with ".pdf".
     */
    private void callExportExcelAPI(MenuItemType menuItemType, boolean isPdf) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setSelectedStone(StockIds);
        requestModel.setLang("");
        requestModel.setHistoryID(0);
        requestModel.setIsPdf(isPdf);
        requestModel.setBackEndClientId(2);


        new AppServiceObjectAsync(getActivity(), requestModel, ServiceCallType.EXPORT_EXCEL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // A menu item other than these two downloads nothing but still clears the
                // selection.
                if (menuItemType.equals(MenuItemType.EXPORT_EXCEL)) {
                    downloadFile(responseModel.getResult().getFilePath(), ".xlsx");
                } else if (menuItemType.equals(MenuItemType.EXPORT_PDF)) {
                    downloadFile(responseModel.getResult().getFilePath(), ".pdf");
                }
                // Runs right after downloadFile returns; the download's own callbacks only show
                // toasts.
                clearAdapterData();
            }

            @Override
            public void onError(String message) {

            }
        });
    }
    /**
     * Resets all selection state (the map, StockIds, calc and the static totals), then writes the
     * zeros to the footer. Pcs shows as "0", while the double totals show as "0.0" through
     * String.valueOf. Each list adapter that exists is redrawn and given calc as false. The footer
     * text views must already be bound by initView.
     */
    private void clearAdapterData(){
        mapSelect.clear();
        Pcs = 0;
        Cts = 0;
        Disc = 0;
        Price = 0;
        Amt = 0;
        totalAvgPricePerCts = 0;
        calc = false;
        StockIds = "";
        txtTotalPcs.setText(String.valueOf(0));
        txtTotalCts.setText(String.valueOf(Cts));
        txtTotalDiscount.setText(String.valueOf(Disc));
        txtTotalPricePerCts.setText(String.valueOf(totalAvgPricePerCts));
        txtTotalAmount.setText(String.valueOf(Amt));
        if(resultListAdapter != null){
            resultListAdapter.notifyDataSetChanged();
            resultListAdapter.calculation(calc);
        }
        if(dataListAdapter != null){
            dataListAdapter.notifyDataSetChanged();
            dataListAdapter.calculation(calc);
        }
    }

    /**
     * Left empty, so any load-more call that reaches this fragment fetches nothing; the list loads
     * each request a single page.
     */
    @Override
    public void onLoadMore(int nextPageNo) {

    }

    /**
     * Downloads the exported file into a fixed folder at the external storage root, which mkdirs
     * creates on first use. The file name is the folder name, then the current time in
     * milliseconds, then the extension (for example ...123456789.xlsx), so each export gets a new
     * file. Toasts report the outcome only while the fragment is still added.
     */
    private void downloadFile(String fileUrl, String type) {
        File directory = new File(Environment.getExternalStorageDirectory() + "/StoneVault");
        if (!directory.exists())
            directory.mkdirs();
        AndroidNetworking.download(fileUrl, directory.getPath(), "StoneVault" + String.valueOf(new Date().getTime()) + type)
                .setTag("download")
                .setPriority(Priority.MEDIUM)
                .setPercentageThresholdForCancelling(50)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    // The progress callback is empty, so no download progress is shown.
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                    }
                }).startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The section may have been left while the file downloaded.
                        if (!isAdded()) {
                            return;
                        }
                        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgSuccessDownload));
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (!isAdded()) {
                            return;
                        }
                        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgErrorTryAgain));
                        try {
                            // After the error toast, the callback's thread waits one second before
                            // returning.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
