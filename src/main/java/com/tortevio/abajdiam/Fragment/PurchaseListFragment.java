/*
 * Shows a user's purchases in two views, an order summary list and a per-stone detail list,
 * switched by two tab labels; the navigation type in the fragment arguments picks the view that
 * opens first. Each list is loaded through AppServiceObjectAsync with the date, status and sort
 * values that the action bar filter dialog stores, and each response replaces that list's rows,
 * selection array and adapter. The bottom bar exports the rows held in the application-wide
 * selected list to an Excel file, using the summary or detail export call to match the visible
 * list, then downloads that file into external storage once storage permissions are granted.
 * onCreate must read the navigation type before onCreateView runs, because initView, setActionBar
 * and the first load all branch on it.
 */
package com.tortevio.abajdiam.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.tortevio.abajdiam.Adapter.PurchaseDetailListAdapter;
import com.tortevio.abajdiam.Adapter.PurchaseListAdapter;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.AppPurchaseDetailFilterDialog;
import com.tortevio.abajdiam.Dialog.AppPurchaseFilterDialog;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.GoEditText;
import com.tortevio.abajdiam.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Keeps two matching sets of state, one for the summary list and one for the detail list: rows,
 * selection array, adapter and filter values. This lets each tab keep its own filter and selection
 * while the user switches between them.
 */
public class PurchaseListFragment extends Fragment {

    private View rootView;
    private RecyclerView rcvPurchaseList, rcvPurchaseDetailList;
    /**
     * Rows of each list. Each API response assigns a new ArrayList here instead of clearing the
     * old one, so an adapter always holds the list it was built with.
     */
    private ArrayList<SearchResultModel> arrPurchaseList = new ArrayList<>(), arrPurchaseDetailList = new ArrayList<>();
    private PurchaseListAdapter purchaseListAdapter;
    private PurchaseDetailListAdapter purchaseDetailListAdapter;
    private RelativeLayout loutNoData, loutStoneSearch;
    private AppCompatTextView txtNoDataFound, txtSummary, txtDetail;
    private ImageView ivNoData, ivStoneID;
    private Utils utils;
    private RequestModel requestModel;
    private ImageView ivFilter;
    /**
     * Passed to the summary adapter in string form when that adapter is created.
     */
    private int totalRecord = 0;
    private LinearLayout loutBottom;
    /**
     * Status choices handed to both filter dialogs, filled in onCreateView with a display label
     * and the value sent to the server, e.g. "Cancelled" is shown and "CANCEL" is sent.
     */
    private ArrayList<SearchResultModel> arrFilterList = new ArrayList<>();
    /**
     * Row selection for each list, shared with that list's adapter. It is cleared when a new
     * response arrives and after a successful export.
     */
    private SparseBooleanArray sparseSelectArray = new SparseBooleanArray(), sparseSelectArrayDetail = new SparseBooleanArray();
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Summary filter values, sent as they are on every summary load. Sort starts as "desc", and
     * the empty dates and order type go out as empty strings until a filter is applied.
     */
    private String strFromDate = "", strToDate = "", strSortType = "desc", strOrderType = "";
    /**
     * Detail filter values, kept apart from the summary values so that applying a filter on one
     * tab leaves the other tab's filter as it was.
     */
    private String strFromDetailDate = "", strToDetailDate = "", strDetailSortType = "desc", strDetailOrderType = "";
    private AppCompatTextView txtActionBarTitle;
    /**
     * Current tab. The tab clicks update it, and it picks the action bar title, the filter dialog
     * to open and the view set up in onCreateView.
     */
    private AppEnum.NavigationType navigationType;
    private GoEditText edtStoneID;
    private AppApplication appApplication;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Missing arguments raise the NullPointerException caught here, which leaves
            // navigationType null.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_purchase_list, container, false);

        initView(rootView);

        // The list is rebuilt each time the view is created, so it always holds exactly these four
        // status options in this order.
        arrFilterList = new ArrayList<>();
        SearchResultModel searchResultModel = new SearchResultModel();
        searchResultModel.setFilterNameDisplay("Pending");
        searchResultModel.setFilterName("PENDING");
        arrFilterList.add(searchResultModel);

        SearchResultModel searchResultModelApp = new SearchResultModel();
        searchResultModelApp.setFilterNameDisplay("Approved");
        searchResultModelApp.setFilterName("APPROVED");
        arrFilterList.add(searchResultModelApp);

        SearchResultModel searchResultModelDeliver = new SearchResultModel();
        searchResultModelDeliver.setFilterNameDisplay("Delivered");
        searchResultModelDeliver.setFilterName("DELIVERED");
        arrFilterList.add(searchResultModelDeliver);

        SearchResultModel searchResultModelCancel = new SearchResultModel();
        searchResultModelCancel.setFilterNameDisplay("Cancelled");
        searchResultModelCancel.setFilterName("CANCEL");
        arrFilterList.add(searchResultModelCancel);

        // Sets up the first visible tab. TRACK_YOUR_STONE shows the detail list and the stone
        // search row and loads details with no stone filter. MY_PURCHASE hides both of those and
        // loads the summary. Any other value sets up neither view and loads nothing.
        switch (navigationType) {
            case TRACK_YOUR_STONE:
                rcvPurchaseList.setVisibility(View.GONE);
                txtDetail.setBackgroundResource(R.drawable.bg_data_select_search_ot);
                txtDetail.setTextColor(getActivity().getResources().getColor(R.color.c_FFFFFF));
                txtSummary.setBackgroundResource(R.drawable.bg_edit_pr);
                txtSummary.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                rcvPurchaseDetailList.setVisibility(View.VISIBLE);
                loutStoneSearch.setVisibility(View.VISIBLE);
                callPurchasedDetailAPI("");
                break;
            case MY_PURCHASE:
                loutStoneSearch.setVisibility(View.GONE);
                rcvPurchaseDetailList.setVisibility(View.GONE);
                txtSummary.setBackgroundResource(R.drawable.bg_data_select_search_ot);
                txtDetail.setBackgroundResource(R.drawable.bg_edit_pr);
                txtDetail.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                txtSummary.setTextColor(getActivity().getResources().getColor(R.color.c_FFFFFF));
                rcvPurchaseList.setVisibility(View.VISIBLE);
                callPurchasedAPI();
                break;
        }

        // Export button: it needs storage permission and at least one row in the shared selected
        // list, then asks for confirmation before calling either export API.
        loutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When permission is missing, it is only requested here, so after granting it the
                // user has to tap the button again to export.
                if (checkPermission()) {
                    if (appApplication.arrSelectedList != null && appApplication.arrSelectedList.size() > 0) {
                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgExcelList), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {

                                // The export type follows which list is visible, not
                                // navigationType, so it matches what the user is looking at.
                                if (rcvPurchaseDetailList.getVisibility() == View.VISIBLE) {
                                    // The string built from the shared selected list is sent as
                                    // the stone numbers. The summary branch below sends an order
                                    // id string built from the same list instead.
                                    String strStoneNos = utils.getSelectedStoneId(appApplication.arrSelectedList);
                                    callExportExcelPurchaseDetailAPI(strStoneNos);
                                } else {
                                    String strOrderIds = utils.getSelectedOrderId(appApplication.arrSelectedList);
                                    callExportExcelPurchaseSummaryAPI(strOrderIds);
                                }
                            }
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelectionPurchase));
                    }
                } else {
                    requestPermission();
                }
            }
        });

        // Switches to the detail tab: the detail list and the stone search row become visible, the
        // two tab labels swap their highlight colours, and navigationType changes so the filter
        // button opens the detail dialog.
        txtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcvPurchaseList.setVisibility(View.GONE);
                loutStoneSearch.setVisibility(View.VISIBLE);
                rcvPurchaseDetailList.setVisibility(View.VISIBLE);
                txtDetail.setBackgroundResource(R.drawable.bg_data_select_search_ot);
                txtDetail.setTextColor(getActivity().getResources().getColor(R.color.c_FFFFFF));
                txtSummary.setBackgroundResource(R.drawable.bg_edit_pr);
                txtSummary.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                navigationType = AppEnum.NavigationType.TRACK_YOUR_STONE;

                // Loads only when the check on the current detail rows returns false, the same
                // result that makes callPurchasedDetailAPI show the no-data view. When it returns
                // true, the rows already loaded are kept without a new request.
                if (!utils.checkSearchModelArrayEmptyAndNull(arrPurchaseDetailList)) {
                    callPurchasedDetailAPI("");
                }
            }
        });

        // Mirror of the detail tab click for the summary list. It hides the stone search row,
        // since the stone filter applies only to the detail request.
        txtSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcvPurchaseDetailList.setVisibility(View.GONE);
                loutStoneSearch.setVisibility(View.GONE);
                txtDetail.setBackgroundResource(R.drawable.bg_edit_pr);
                txtDetail.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                txtSummary.setBackgroundResource(R.drawable.bg_data_select_search_ot);
                txtSummary.setTextColor(getActivity().getResources().getColor(R.color.c_FFFFFF));
                rcvPurchaseList.setVisibility(View.VISIBLE);
                navigationType = AppEnum.NavigationType.MY_PURCHASE;

                // Same rule as the detail tab: the summary is loaded again only when the check on
                // its current rows returns false.
                if (!utils.checkSearchModelArrayEmptyAndNull(arrPurchaseList)) {
                    callPurchasedAPI();
                }
            }
        });

        ivStoneID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each single space becomes a comma before the text is sent as stone numbers, e.g.
                // "A1 B2" is sent as "A1,B2", and "A1  B2" with two spaces is sent as "A1,,B2".
                callPurchasedDetailAPI(edtStoneID.getText().toString().replace(" ", ","));
            }
        });

        edtStoneID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Runs the search on a hardware Enter key event or the keyboard's Done action.
                // Returning false leaves the event to the editor's default handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    callPurchasedDetailAPI(edtStoneID.getText().toString().replace(" ", ","));
                }
                return false;
            }
        });

        // A paste replaces the field with the clipboard text, turning every run of whitespace into
        // one comma. For example, "A1  B2\nC3 " becomes "A1,B2,C3" once the trailing comma is
        // dropped. An empty clipboard, or a first item without text, leaves the field as the paste
        // left it.
        edtStoneID.addListener(new GoEditText.GoEditTextListener() {
            @Override
            public void onUpdate() {
                // The clipboard is read again here rather than taking the pasted text from the
                // field, so the field's contents are replaced outright.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                String strPasteString = item.getText().toString();
                String s = strPasteString.replaceAll("\\s+", ",");
                if (s.endsWith(",")) {
                    edtStoneID.setText(s.substring(0, s.length() - 1));
                } else {
                    edtStoneID.setText(s);
                }

                // Moves the cursor to the end, because setText would otherwise leave it at the
                // start.
                edtStoneID.setSelection(edtStoneID.getText().length());
            }
        });

        // Only afterTextChanged has work to do. Emptying the field reloads the detail list without
        // a stone filter, so clearing a search restores all rows.
        edtStoneID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when the paste handler sets empty text, e.g. a clipboard holding
                // only " " becomes "," then "" after the trailing comma is dropped, and that
                // reloads the unfiltered list.
                if (s.length() == 0) {
                    callPurchasedDetailAPI("");
                }

            }
        });

        return rootView;
    }

    /**
     * Export of selected detail rows: it sends the user id and stone numbers, and on success
     * downloads the returned file as .xlsx. It then clears both the detail selection and the
     * shared selected list and redraws the detail adapter so no row shows as selected.
     */
    private void callExportExcelPurchaseDetailAPI(String strStoneNos) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setStoneNos(strStoneNos);

        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL_ORDER_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // The file path in the result is used as the download address that downloadFile
                // passes to AndroidNetworking.
                downloadFile(responseObjectModel.getResult().getFilePath(), ".xlsx");
                sparseSelectArrayDetail.clear();
                // The shared list is emptied here, so the next export needs a new selection.
                appApplication.arrSelectedList.clear();
                if (purchaseDetailListAdapter != null) {
                    purchaseDetailListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Summary counterpart of the detail export: it sends order ids instead of stone numbers and
     * clears the summary selection and adapter on success.
     */
    private void callExportExcelPurchaseSummaryAPI(String strOrderIds) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setOrderIds(strOrderIds);

        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL_SUMMARY, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                downloadFile(responseObjectModel.getResult().getFilePath(), ".xlsx");
                sparseSelectArray.clear();
                appApplication.arrSelectedList.clear();
                if (purchaseListAdapter != null) {
                    purchaseListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Downloads the file at filePath into an "AbajDiam" folder at the root of external storage,
     * creating the folder and any missing parents first. The file name uses the current time in
     * milliseconds, so repeated exports don't overwrite each other.
     */
    private void downloadFile(String filePath, String extension) {
        String dirPath = Environment.getExternalStorageDirectory() + "/AbajDiam";
        File projDir = new File(dirPath);
        if (!projDir.exists()) {
            projDir.mkdirs();
        }
        // For example, a time of 123456 ms with extension ".xlsx" gives "AbajDiam123456.xlsx".
        String name = "AbajDiam" + new Date().getTime() + extension;

        // The "download" tag lets the library cancel this request by tag. The progress listener
        // receives updates but does nothing with them.
        AndroidNetworking.download(filePath, projDir.getPath(), name)
                .setTag("download")
                .setPriority(Priority.MEDIUM)
                .setPercentageThresholdForCancelling(50)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                    }
                })
                .startDownload(new DownloadListener() {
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
                        // The same attachment check as in onDownloadComplete, because getActivity
                        // would return null once the fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgErrorTryAgain));
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //for check permission granted or not
    private boolean checkPermission() {
        // Both read and write storage permissions must be granted. A denied result for either one
        // sends the export click to requestPermission.
        int writeResult = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), READ_EXTERNAL_STORAGE);

        return writeResult == PackageManager.PERMISSION_GRANTED &&
                readResult == PackageManager.PERMISSION_GRANTED;
    }

    //get permission from user
    private void requestPermission() {

        // Asks for write and read in that order. The result handler relies on this order, since it
        // reads only the first grant result.
        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only PERMISSION_REQUEST_CODE is handled here. Any other request code just shows the
        // "give permission" toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Index 0 is the write permission because of the request order. An empty result
                // array, as after a cancelled request, counts as denied.
                boolean writeStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (!writeStorage) {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();

                    // On API 23 and up, while write access is still not granted, a dialog explains
                    // the need and its OK button requests both permissions again. Cancel only
                    // closes the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(getActivity().getResources().getString(R.string.msgPermissionAllowAccessPermissions),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            default:
                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shows a two-button dialog. The negative button has a null listener, so it only dismisses the
     * dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getActivity().getResources().getString(R.string.ok), okListener)
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Puts a custom view with a title and a visible filter icon in the activity's action bar. The
     * title is chosen once, from navigationType at the time this runs.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);

        txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);

        ivFilter = view.findViewById(R.id.ivFilter);
        ivFilter.setVisibility(View.VISIBLE);

        switch (navigationType) {
            case TRACK_YOUR_STONE:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.trackYourStone));
                break;
            case MY_PURCHASE:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myPurchaseList));
                break;
        }

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // navigationType is read at click time, so the dialog always matches the tab
                // selected last.
                switch (navigationType) {
                    case TRACK_YOUR_STONE:
                        // The dialog gets the current detail filter values to show. On apply they
                        // are stored and the detail list reloads with no stone filter. The
                        // constructor takes sort before order type, while the callback returns
                        // order type before sort.
                        new AppPurchaseDetailFilterDialog(getActivity(), arrFilterList, strFromDetailDate, strToDetailDate, strDetailSortType, strDetailOrderType, new AppInterface.OnAppDealerFilterClickInterface() {
                            @Override
                            public void onAppDealerFilterClickInterface(String strFromDate, String strToDate, String strOrderType, String strSortType) {
                                strFromDetailDate = strFromDate;
                                strToDetailDate = strToDate;
                                strDetailOrderType = strOrderType;
                                strDetailSortType = strSortType;
                                callPurchasedDetailAPI("");
                            }
                        });
                        break;
                    case MY_PURCHASE:
                        new AppPurchaseFilterDialog(getActivity(), arrFilterList, strFromDate, strToDate, strSortType, strOrderType, new AppInterface.OnAppDealerFilterClickInterface() {
                            @Override
                            public void onAppDealerFilterClickInterface(String strFromDate, String strToDate, String strOrderType, String strSortType) {
                                // The callback's parameters share names with the fields, so the
                                // fields are reached through PurchaseListFragment.this.
                                PurchaseListFragment.this.strFromDate = strFromDate;
                                PurchaseListFragment.this.strToDate = strToDate;
                                PurchaseListFragment.this.strOrderType = strOrderType;
                                PurchaseListFragment.this.strSortType = strSortType;
                                callPurchasedAPI();
                            }
                        });
                        break;
                }
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view);
    }

    /**
     * Creates utils and appApplication before any click or API call uses them. It also calls
     * setActionBar, which needs navigationType already set in onCreate.
     */
    private void initView(final View rootView) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();

        setActionBar();

        rcvPurchaseList = rootView.findViewById(R.id.rcvPurchaseList);
        rcvPurchaseDetailList = rootView.findViewById(R.id.rcvPurchaseDetailList);
        loutNoData = rootView.findViewById(R.id.loutNoData);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);
        loutBottom = rootView.findViewById(R.id.loutBottom);
        loutStoneSearch = rootView.findViewById(R.id.loutStoneSearch);
        txtSummary = rootView.findViewById(R.id.txtSummary);
        txtDetail = rootView.findViewById(R.id.txtDetail);
        edtStoneID = rootView.findViewById(R.id.edtStoneID);
        ivStoneID = rootView.findViewById(R.id.ivStoneID);

        // Both lists scroll vertically and are not reversed.
        rcvPurchaseList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rcvPurchaseDetailList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    /**
     * Builds the detail request from the detail filter values, with Web_OrderId fixed at 0. The
     * stone numbers come from the argument, where an empty string means no stone filter, or from
     * the notification stones described below.
     */
    private void callPurchasedDetailAPI(String strStoneID) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setWeb_OrderId(0);
        requestModel.setFromDate(strFromDetailDate);
        requestModel.setToDate(strToDetailDate);
        requestModel.setOrderType(strDetailOrderType);
        requestModel.setSort(strDetailSortType);

        // The static flag is used once: the first load from either API method that sees it clears
        // it and sends appApplication.stoneNos instead of its own stone value. Later loads go back
        // to normal.
        if (Utils.isNotificationFlag) {
            Utils.isNotificationFlag = false;
            requestModel.setStoneNos(appApplication.stoneNos);
        } else {
            requestModel.setStoneNos(strStoneID);
        }

        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.PURCHASED_DETAIL_LIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // The list is replaced with a new one rather than cleared, and a new adapter is
                // built for each response. The selection is cleared with the old rows.
                arrPurchaseDetailList = new ArrayList<>();
                sparseSelectArrayDetail.clear();
                arrPurchaseDetailList.addAll(responseObjectModel.getResult().get_OrderDetailList());

                // A true result from the check shows the rows and the export bar and binds a new
                // adapter to the new list and the cleared selection array. Otherwise the list and
                // export bar are hidden and the no-data view is shown.
                if (utils.checkSearchModelArrayEmptyAndNull(arrPurchaseDetailList)) {
                    loutNoData.setVisibility(View.GONE);
                    rcvPurchaseDetailList.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);

                    purchaseDetailListAdapter = new PurchaseDetailListAdapter(getActivity(), arrPurchaseDetailList, sparseSelectArrayDetail, utils);
                    rcvPurchaseDetailList.setAdapter(purchaseDetailListAdapter);
                } else {
                    rcvPurchaseDetailList.setVisibility(View.GONE);
                    loutBottom.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Builds the summary request from the summary filter values. It has no Web_OrderId, and the
     * stone numbers stay empty unless the notification flag is set.
     */
    private void callPurchasedAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setFromDate(strFromDate);
        requestModel.setToDate(strToDate);
        requestModel.setOrderType(strOrderType);
        requestModel.setSort(strSortType);

        if (Utils.isNotificationFlag) {
            Utils.isNotificationFlag = false;
            requestModel.setStoneNos(appApplication.stoneNos);
        } else {
            requestModel.setStoneNos("");
        }

        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.PURCHASED_LIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // As in the detail response, the list and the selection are both reset before the
                // new rows are added.
                arrPurchaseList = new ArrayList<>();
                sparseSelectArray.clear();
                arrPurchaseList.addAll(responseObjectModel.getResult().getRows());

                if (utils.checkSearchModelArrayEmptyAndNull(arrPurchaseList)) {
                    loutNoData.setVisibility(View.GONE);
                    rcvPurchaseList.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);

                    // A new adapter for each response, sharing sparseSelectArray so the selection
                    // it records is the one cleared here and after an export.
                    purchaseListAdapter = new PurchaseListAdapter(getActivity(), arrPurchaseList, sparseSelectArray, String.valueOf(totalRecord), utils);
                    rcvPurchaseList.setAdapter(purchaseListAdapter);
                } else {
                    rcvPurchaseList.setVisibility(View.GONE);
                    loutBottom.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }

            }

            // A failed summary load shows the no-data view and hides the export bar, while the
            // detail request's onError leaves the views as they were.
            @Override
            public void onError(String message) {
                rcvPurchaseList.setVisibility(View.GONE);
                loutBottom.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The fragment's references are dropped on destroy.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This makes utils and appApplication when missing.
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
