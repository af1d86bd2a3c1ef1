/*
 * Shows the user's stone comparison list as a horizontal RecyclerView. Once the host activity is
 * created, it sets a custom action-bar title and requests the COMPARE_LIST service with the
 * current user's ID. The callback replaces the list contents and attaches a new
 * CompareStoneAdapter, or hides the list when the result is empty. utils and appApplication are
 * cleared in onDestroy, and onResume creates them again when they are null.
 */
package com.tortevio.abajdiam.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Adapter.CompareStoneAdapter;
import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class CompareStoneFragment extends Fragment implements AppInterface.OnLoadMore {
    private View rootView;
    private RecyclerView rcvCompareStoneList;
    private AppCompatTextView txtActionBarTitle;
    private Utils utils;
    private CompareStoneAdapter compareStoneAdapter;
    private AppEnum.NavigationType navigationType;
    private ArrayList<DataModel> arrCompareList = new ArrayList<>();
    private RequestModel requestModel;
    private AppApplication appApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments, getArguments returns null and the NullPointerException is caught,
            // leaving navigationType null. Nothing else in this class reads navigationType.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compare_stone, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and helpers must exist before the call, because the response callback uses utils,
        // appApplication and rcvCompareStoneList.
        initView(rootView);
        callCompareAPI();
    }

    private void initView(View v) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();
        setActionBar();
        rcvCompareStoneList = v.findViewById(R.id.rcvCompareStoneList);
        // Horizontal and not reversed, so items are laid out side by side in adapter order.
        rcvCompareStoneList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

    }

    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.compareStone));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view);
    }

    private void callCompareAPI() {
        requestModel = new RequestModel();
        // The request carries only the user ID, read through utils.
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.COMPARE_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // Both branches run only when checkArrayEmptyAndNull returns true. Otherwise the
                // list and adapter stay as they were.
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    if (responseModel.getResult().size() > 0) {
                        // The answer replaces the entries of an earlier call.
                        arrCompareList.clear();
                        arrCompareList.addAll(responseModel.getResult());
                        // Each response builds a new adapter over the same arrCompareList
                        // instance.
                        compareStoneAdapter = new CompareStoneAdapter(getActivity(), arrCompareList, utils, appApplication);
                        rcvCompareStoneList.setAdapter(compareStoneAdapter);
                    } else {
                        // An empty result hides the list, and nothing in this class makes it
                        // visible again.
                        rcvCompareStoneList.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(int page) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes utils and appApplication when missing.
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            // Here getActivity must return the attached host, and it does while the fragment is
            // resuming.
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
