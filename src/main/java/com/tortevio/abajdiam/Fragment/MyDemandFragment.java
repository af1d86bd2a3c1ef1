/*
 * Loads the current user's demand list from the DEMAND_LIST service and shows it in a vertical
 * RecyclerView, or a no-data layout when the result is null or empty. onCreate reads the
 * navigation type from the arguments. onActivityCreated then finds the views and sets the action
 * bar through initView, and starts the single request. Each response replaces the list contents
 * and builds a new DemandListAdapter around them.
 */
package com.tortevio.abajdiam.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Adapter.DemandListAdapter;
import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class MyDemandFragment extends Fragment implements AppInterface.OnLoadMore {

    //Util
    private View rootView;
    private Utils utils;
    private AppApplication appApplication;

    /**
     * Read from the NAVIGATIONTYPE argument; stays null when the fragment has no arguments, and is
     * passed to the adapter as it is.
     */
    private AppEnum.NavigationType navigationType;
    /**
     * Static, so it points at the view of the most recently initialised instance and can be
     * reached from other classes without a fragment reference.
     */
    public static RecyclerView rcvDemandList;
    public static RelativeLayout loutNoDataFound;
    private ImageView ivNoData;
    private AppCompatTextView txtActionBarTitle,txtNoDataFound;
    private ArrayList<DataModel> arrDemandList = new ArrayList<>();
    private DemandListAdapter demandListAdapter;
    /**
     * None of these is changed in the code shown; totalRecord reaches the adapter as the string
     * "0".
     */
    private int pageSize = 0, totalPage = 0, totalRecord = 0;
    RequestModel requestModel;

    public MyDemandFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments returns null when no arguments were set; the NullPointerException that
            // follows is caught and logged.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_demand, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView has returned rootView, and must come before the
        // API call because the callback writes into rcvDemandList and loutNoDataFound.
        initView(rootView);

        callDemandListAPI();
    }

    private void initView(View rootView) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();

        setActionBar();

        rcvDemandList = rootView.findViewById(R.id.rcvDemandList);
        loutNoDataFound = rootView.findViewById(R.id.noDataFound);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);

        rcvDemandList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle =  customView.findViewById(R.id.txtActionBarTitle);

        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myDemand));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customView);
    }

    /**
     * Sends the user ID with demand ID 0 and empty party, status and date filter strings; the
     * request is kept in the requestModel field.
     */
    private void callDemandListAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setDemand_ID(0);
        requestModel.setPartySearch("");
        requestModel.setDemandStatus("");
        requestModel.setFromDate("");
        requestModel.setToDate("");

        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.DEMAND_LIST,
                true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel apiResponseModel) {
                // The null-or-empty helper and the size check both fall back to the no-data
                // layout, so either case hides the list.
                if (utils.checkArrayEmptyAndNull(apiResponseModel.getResult())) {
                    if (apiResponseModel.getResult().size() > 0) {
                        /*
                         * Demand List
                         **/
                        arrDemandList.clear();
                        arrDemandList.addAll(apiResponseModel.getResult());
                        // Passing this fragment as OnLoadMore routes the adapter's load-more
                        // callbacks to onLoadMore below.
                        demandListAdapter = new DemandListAdapter(getActivity(), arrDemandList, navigationType, String.valueOf(totalRecord), utils,MyDemandFragment.this);
                        rcvDemandList.setAdapter(demandListAdapter);
                        rcvDemandList.setVisibility(View.VISIBLE);
                        loutNoDataFound.setVisibility(View.GONE);

                    } else {
                        rcvDemandList.setVisibility(View.GONE);
                        loutNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    rcvDemandList.setVisibility(View.GONE);
                    loutNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onResume rebuilds both helpers when it finds them null.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    public void onLoadMore(int totalItemCount) {

    }
}
