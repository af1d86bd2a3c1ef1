/*
 * Fragment that loads either the saved searches or the recent searches of the signed-in user and
 * shows them in a RecyclerView. onCreate reads the navigation type from the arguments.
 * onCreateView inflates the layout, and onActivityCreated finds the views, sets the action bar
 * title and makes one AppServiceAsync call. The answer either fills the list and creates
 * RecentSearchListAdapter, or shows the empty view. onResume rebuilds the helpers that onDestroy
 * clears.
 */
package com.tortevio.abajdiam.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Adapter.RecentSearchListAdapter;
import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Saved searches (SAVED_SEARCH) or recent searches (RECENT_SEARCH), as the "NAVIGATIONTYPE"
 * argument says. Each row can show its results or reopen the search form (RecentSearchListAdapter).
 */
public class SearchHistoryFragment extends Fragment implements AppInterface.OnLoadMore {

    //Util
    private View rootView;
    private Utils utils;
    private AppApplication appApplication;

    /**
     * Null when the "NAVIGATIONTYPE" argument is missing. Every check below then treats the
     * fragment as the recent-search list.
     */
    private AppEnum.NavigationType navigationType;
    private RecyclerView rcvSearchList;
    private RelativeLayout loutNoDataFound;
    private AppCompatTextView txtActionBarTitle;
    /**
     * Reused across loads: it is cleared before each fill, so rows never pile up.
     */
    private ArrayList<DataModel> arrSearchList = new ArrayList<>();
    private RecentSearchListAdapter recentSearchListAdapter;
    /**
     * Stays 0 in this code, so the adapter always receives "0".
     */
    private int totalRecord = 0;
    RequestModel requestModel;

    public SearchHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments, getArguments() returns null and the exception is caught. The
            // fragment still opens as the recent-search list.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_history, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already inflated when the views are looked up.
        initView(rootView);

        callSearchListAPI();
    }

    private void initView(View rootView) {
        utils = new Utils();
        // Needs the fragment to be attached, which is true during onActivityCreated.
        appApplication = (AppApplication) getActivity().getApplication();

        setActionBar();

        rcvSearchList = rootView.findViewById(R.id.rcvSearchList);
        loutNoDataFound = rootView.findViewById(R.id.noDataFound);

        // Vertical, not reversed: rows appear in the order the server returns them.
        rcvSearchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Replaces the activity's action bar content with a custom view that holds only the title.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);

        // For example, SAVED_SEARCH shows the savedSearch title, while RECENT_SEARCH or null shows
        // recentSearch.
        txtActionBarTitle.setText(getActivity().getResources().getString(
                navigationType == AppEnum.NavigationType.SAVED_SEARCH ? R.string.savedSearch : R.string.recentSearch));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customView);
    }

    /**
     * SAVED_SEARCH for the saved list, RECENT_SEARCH_LIST otherwise, both for the signed-in
     * customer. The list is shown only when rows came back; otherwise the empty state shows.
     */
    private void callSearchListAPI() {
        requestModel = new RequestModel();
        // The same user ID goes into both userID and customerId, so either field the endpoint
        // reads holds it.
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setCustomerId(utils.getUserID(getActivity()));

        new AppServiceAsync(getActivity(), requestModel,
                navigationType == AppEnum.NavigationType.SAVED_SEARCH ? AppEnum.ServiceCallType.SAVED_SEARCH : AppEnum.ServiceCallType.RECENT_SEARCH_LIST,
                true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel apiResponseModel) {
                // A failed call reaches here as a message-only ResponseModel. It takes the
                // empty-state branch, so errors look the same as having no searches.
                if (utils.checkArrayEmptyAndNull(apiResponseModel.getResult())) {
                    arrSearchList.clear();
                    arrSearchList.addAll(apiResponseModel.getResult());
                    // A new adapter is made on each load. The adapter gets this fragment as its
                    // OnLoadMore listener, along with the same Utils instance.
                    recentSearchListAdapter = new RecentSearchListAdapter(getActivity(), arrSearchList, navigationType, String.valueOf(totalRecord), utils, SearchHistoryFragment.this);
                    rcvSearchList.setAdapter(recentSearchListAdapter);
                    rcvSearchList.setVisibility(View.VISIBLE);
                    loutNoDataFound.setVisibility(View.GONE);
                } else {
                    rcvSearchList.setVisibility(View.GONE);
                    loutNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the helpers when the fragment is destroyed. onResume recreates them if the
        // fragment is shown again.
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

    /**
     * No further page is requested here, so the list holds only what the first call returned.
     */
    @Override
    public void onLoadMore(int totalItemCount) {

    }
}
