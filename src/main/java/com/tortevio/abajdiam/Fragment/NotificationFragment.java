/*
 * Fetches the user's notifications from the GET_NOTIFICATIONS_LIST service and shows them in a
 * vertical RecyclerView, or a no-data layout when none come back. onCreateView runs initView,
 * which clears the shared notification flag, creates the helpers, sets the action bar title and
 * prepares the list. onResume then sends the request each time the fragment resumes, so returning
 * to the screen reloads the list.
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
import com.tortevio.abajdiam.Adapter.NotificationListAdapter;
import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {

    //Util
    private View rootView;
    private Utils utils;
    private AppApplication appApplication;
    /**
     * Holds the latest notification request and is replaced on each call.
     */
    private RequestModel requestModel;

    private AppCompatTextView txtActionBarTitle;
    private RecyclerView rcvNotificationList;
    private RelativeLayout noDataFound;
    private ArrayList<DataModel> arrNotificationList = new ArrayList<>();
    private NotificationListAdapter notificationListAdapter;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        initView(rootView);
        return rootView;
    }

    private void callNotificationListAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.GET_NOTIFICATIONS_LIST, true,
                new AppInterface.OnApiResponseData() {
                    @Override
                    public void onApiResponseData(ResponseModel apiResponseModel) {
                        // A new list for each response, so the adapter built below never shares
                        // rows with an earlier one.
                        arrNotificationList = new ArrayList<>();
                        arrNotificationList.addAll(apiResponseModel.getResult());
                        // Zero results hide the list and show the noDataFound layout instead.
                        if (arrNotificationList.size() > 0) {
                            notificationListAdapter = new NotificationListAdapter(getActivity(), arrNotificationList, utils);
                            rcvNotificationList.setAdapter(notificationListAdapter);
                            noDataFound.setVisibility(View.GONE);
                            rcvNotificationList.setVisibility(View.VISIBLE);
                        } else {
                            rcvNotificationList.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initView(View rootView) {
        utils = new Utils();
        // The static flag on Utils is reset as soon as this screen's views are built.
        Utils.isNotificationFlag = false;
        appApplication = (AppApplication) getActivity().getApplication();

        setActionBar();

        rcvNotificationList = rootView.findViewById(R.id.rcvNotificationList);
        noDataFound = rootView.findViewById(R.id.noDataFound);

        rcvNotificationList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Only the title is set on the shared actionbar_fragment layout; the cast requires the host to
     * be an AppCompatActivity with a support action bar.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);

        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.notification));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers are recreated lazily in onResume when they are null.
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
        // Placed after the null checks because the request reads the user ID through utils.
        callNotificationListAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
