/*
 * Builds a loose-stock inquiry form. initView wires the views and defaults the shape to Double,
 * then callGetLooseStockAPI fetches the size, color, clarity, make and sieves lists. Only its
 * success callback stores those lists and calls listener(), which builds the horizontal option
 * rows and attaches the radio, sieves and inquiry handlers. Picks are kept in the selected*
 * strings, written by the adapter callbacks and the sieves dialog. callSendLooseStockMailAPI reads
 * those strings when the inquiry button is tapped.
 */
package com.tortevio.abajdiam.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Adapter.DiamondLooseDataAdapter;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.SearchSingleMultiDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.DecimalfilterSize;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is responsible for showing and managing Loose Stock diamonds.
 */
public class LooseStockFragment extends Fragment {

    /**
     * Created in initView, set to null in onDestroy and recreated in onStart or onResume; the list
     * checks, toasts and user-ID lookups all go through it.
     */
    private Utils utils;
    private AppApplication appApplication;
    private View rootView;
    private AppCompatTextView txtActionBarTitle;
    private AppCompatEditText edtBudget, edtSieves, edtRemark;
    private AppCompatTextView txtSieves;
    private AppCompatButton btnInquiry;
    private RadioGroup rgShapeType;
    private AppCompatRadioButton rbDouble, rbSingle;
    private RecyclerView listSize, listColor, listClarity, listLocation;
    private DiamondLooseDataAdapter adapterSize, adapterColor, adapterClarity, adapterLocation;

    /**
     * These start empty and are replaced wholesale by the API response. The adapters and the
     * sieves dialog receive these references, so they are built only after the response arrives.
     */
    private ArrayList<SearchDiaModel> arrSizeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrColorList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrClarityList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrLocationList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrSievesList = new ArrayList<>();

    /**
     * Each value stays as the empty string until a pick is made and is sent as it stands, so an
     * unpicked filter goes in the inquiry as "".
     */
    private String selectedShape = "", selectedSize = "", selectedColor = "", selectedClarity = "", selectedLocation = "", selectedSieves = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loose_stock, container, false);
        // initView must run before callGetLooseStockAPI because it creates utils, which the API
        // call uses to read the user ID.
        initView(rootView);
        callGetLooseStockAPI();
        return rootView;
    }

    /**
     * Set adapter to recylerview
     */
    private void listener() {

        // Change diamond type (Double/Single)
        rgShapeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two radio ids are handled; any other checkedId, such as -1 for a
                // cleared group, leaves selectedShape and the sieves visibility unchanged.
                switch (checkedId) {
                    case R.id.rbDouble:
                        // Hiding the field does not clear selectedSieves;
                        // callSendLooseStockMailAPI sends it only for Single.
                        txtSieves.setVisibility(View.GONE);
                        edtSieves.setVisibility(View.GONE);
                        selectedShape = "Double";
                        break;

                    case R.id.rbSingle:
                        txtSieves.setVisibility(View.VISIBLE);
                        edtSieves.setVisibility(View.VISIBLE);
                        selectedShape = "Single";
                        break;
                }
            }
        });

        // SetData Size
        if (utils.checkShapeArrayEmptyAndNull(arrSizeList)) {
            LinearLayoutManager layoutManagerSize = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listSize.setLayoutManager(layoutManagerSize);
            adapterSize = new DiamondLooseDataAdapter(getActivity(), arrSizeList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String finalString) {
                    // finalString replaces the previous value outright, so whatever string the
                    // adapter builds for the current picks is what the inquiry sends.
                    selectedSize = finalString;
                }
            });
            listSize.setAdapter(adapterSize);
        }

        // SetData Color
        if (utils.checkShapeArrayEmptyAndNull(arrColorList)) {
            LinearLayoutManager layoutManagerColor = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listColor.setLayoutManager(layoutManagerColor);
            adapterColor = new DiamondLooseDataAdapter(getActivity(), arrColorList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String finalString) {
                    selectedColor = finalString;
                }
            });
            listColor.setAdapter(adapterColor);
        }

        // SetData Clarity
        if (utils.checkShapeArrayEmptyAndNull(arrClarityList)) {
            LinearLayoutManager layoutManagerClarity = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listClarity.setLayoutManager(layoutManagerClarity);
            adapterClarity = new DiamondLooseDataAdapter(getActivity(), arrClarityList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String finalString) {
                    selectedClarity = finalString;
                }
            });
            listClarity.setAdapter(adapterClarity);
        }

        // SetData Location
        if (utils.checkShapeArrayEmptyAndNull(arrLocationList)) {
            LinearLayoutManager layoutManagerLocation = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listLocation.setLayoutManager(layoutManagerLocation);
            adapterLocation = new DiamondLooseDataAdapter(getActivity(), arrLocationList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String finalString) {
                    // The make list is shown here as the location row, and this value goes back in
                    // the request as makes.
                    selectedLocation = finalString;
                }
            });
            listLocation.setAdapter(adapterLocation);
        }

        // onclick on Seives
        edtSieves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkShapeArrayEmptyAndNull(arrSievesList)) {
                    // The dialog is given edtSieves to fill in, which is why onDoneSearch copies
                    // the field's text rather than reading the returned list.
                    new SearchSingleMultiDialog(getActivity(), arrSievesList, edtSieves, AppEnum.SelectionType.SIEVES, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDoneSearch(List<SearchDiaModel> list) {
                            selectedSieves = edtSieves.getText().toString();
                        }

                        // Cancelling leaves both the field and selectedSieves as they were.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDone(List<DataModel> list) {
                        }
                    });
                } else {
                    // With no sieves data, no dialog opens and selectedSieves stays "".
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }
            }
        });

        // send inquiry
        btnInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here checks that a filter was picked, so an inquiry can go out with
                // every selection empty.
                callSendLooseStockMailAPI();
            }
        });
    }

    /**
     * Set the actionbar title
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        //noinspection ConstantConditions
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        // The title is set on the inflated view before it becomes the action bar's custom view, so
        // it shows at once.
        txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.looseStock));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view);
    }

    /**
     * Call loose stock api to load size, color, clarity, location and sieves
     */
    private void callGetLooseStockAPI() {
        RequestModel requestModel = new RequestModel();
        // The request carries only the user ID; the server decides which lists come back.
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.LOOSE_STOCK_SEARCH_DIAMONDS, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel modelResult) {
                // The lists are assigned before listener() runs because each adapter and the
                // sieves dialog take these exact references.
                arrSizeList = modelResult.getResult().getLOOSE_SIZE();
                arrColorList = modelResult.getResult().getLOOSE_COLOR();
                arrClarityList = modelResult.getResult().getLOOSE_CLARITY();
                // The make list from the result feeds the location row.
                arrLocationList = modelResult.getResult().getLOOSE_MAKE();
                arrSievesList = modelResult.getResult().getLOOSE_SIEVES();

                // listener() is called only here. If the call ends in onError, no rows, radio
                // listener, sieves click or inquiry click are attached.
                listener();
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Call Send loose stock mail api
     */
    private void callSendLooseStockMailAPI() {
        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        // The request sends the stored selections and the current text of the budget and remark
        // fields as they are; the sieves, shown for Single alone, go with Single alone.
        requestModel.setShapes(selectedShape);
        requestModel.setSizes(selectedSize);
        requestModel.setColors(selectedColor);
        requestModel.setClarities(selectedClarity);
        requestModel.setMakes(selectedLocation);
        // For example, with Single picked and selectedSieves "A", "A" is sent; after switching to
        // Double, "" is sent even though selectedSieves still holds "A".
        requestModel.setSieves(selectedShape.equals("Single") ? selectedSieves : "");
        requestModel.setBudget(edtBudget.getText().toString());
        requestModel.setRemark(edtRemark.getText().toString());

        new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.LOOSE_STOCK_SEND_INQUIRY_MAIL, true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel modelResult) {
                // On success the server's message is shown as a toast; the form fields and
                // selections are left as they were.
                utils.toastView(getActivity(), modelResult.getMessage());
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    //==========================================//
    //FRAGMENT INSTANCE AND DESTROY MANAGEMENT //
    //========================================//

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are dropped here; onStart and onResume rebuild them if the fragment is
        // shown again.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // utils is nulled in onDestroy, so it is made here when missing before the fragment
        // becomes visible.
        if (utils == null)
            utils = new Utils();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This repeats the onStart check for both fields.
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getActivity().getApplication();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //==========================================//
    //ALL MANAGEMENT DONE AND ADD CUSTOM HERE  //
    //========================================//

    /**
     * Initialize all views
     *
     * @param rootView rootView
     */
    private void initView(View rootView) {
        setActionBar();
        // utils is created here, before any lifecycle callback that rebuilds it, because the API
        // call in onCreateView needs it immediately.
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();
        rgShapeType = rootView.findViewById(R.id.rgShapeType);
        rbDouble = rootView.findViewById(R.id.rbDouble);
        rbSingle = rootView.findViewById(R.id.rbSingle);
        listSize = rootView.findViewById(R.id.listSize);
        listColor = rootView.findViewById(R.id.listColor);
        listClarity = rootView.findViewById(R.id.listClarity);
        listLocation = rootView.findViewById(R.id.listLocation);
        edtBudget = rootView.findViewById(R.id.edtBudget);
        txtSieves = rootView.findViewById(R.id.txtSieves);
        edtSieves = rootView.findViewById(R.id.edtSieves);
        edtRemark = rootView.findViewById(R.id.edtRemark);
        btnInquiry = rootView.findViewById(R.id.btnInquiry);

        // The default shape is checked here, before listener() attaches the check-change listener,
        // so selectedShape is set with it.
        rbDouble.setChecked(true);
        selectedShape = "Double";
        // Budget entry passes through a DecimalfilterSize watcher, and the inquiry reads the
        // field's text as it stands.
        edtBudget.addTextChangedListener(new DecimalfilterSize(edtBudget, getActivity()));

        ViewCorner cornerButton = new ViewCorner();
        // Gives the inquiry button the primary color with a 40dp radius on all four corners.
        cornerButton.setCorner(btnInquiry, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_40dp), ViewCorner.CornerTypeEnum.C_ALL);
    }
}
