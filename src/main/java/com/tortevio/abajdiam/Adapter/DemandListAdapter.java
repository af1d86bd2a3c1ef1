/*
 * Shows saved demands from arrDemandList with two actions per row. Result builds a RequestModel
 * with the user id and the demand id, hands it to the application object together with the
 * checkDemand flag and moves to the search result screen. Remove first asks through YesNoDialog
 * and then calls the REMOVE_DEMAND_ID service; the row leaves the list only when that call answers
 * successfully. When the last row has gone, the adapter switches MyDemandFragment's static list
 * and no-data views itself.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Fragment.MyDemandFragment;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Demand rows: title, the criteria and the date. "Result" opens the stones matching the demand;
 * "Remove" deletes the demand and shows the screen's empty state once none is left.
 */
public class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.DemandListHolder> {

    private Activity activity;
    /**
     * The caller's list; rows are removed from it directly after a successful remove call.
     */
    private ArrayList<DataModel> arrDemandList;
    private AppEnum.NavigationType navigationType;
    private String totalRecord;
    private Utils utils;
    private AppInterface.OnLoadMore onLoadMore;
    /**
     * Cast from the activity's application; carries the request and checkDemand flag to the result
     * screen.
     */
    private AppApplication appApplication;

    public DemandListAdapter(Activity activity, ArrayList<DataModel> arrDemandList, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore) {
        this.activity = activity;
        this.arrDemandList = arrDemandList;
        this.navigationType = navigationType;
        this.totalRecord = totalRecord;
        this.utils = utils;
        this.onLoadMore = onLoadMore;
        appApplication = (AppApplication) activity.getApplication();
    }

    @NonNull
    @Override
    public DemandListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_demand, parent, false);
        return new DemandListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemandListHolder holder, int position) {
        // Each row's listeners capture its own DataModel, so the actions act on that demand, not
        // on a position.
        final DataModel arrItem = arrDemandList.get(position);
        holder.txtDemandTitle.setText(arrItem.getTitle());
        holder.txtCriteria.setText(getCriteria(arrItem));
        holder.txtDate.setText(arrItem.getDate());

        holder.txtResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen loads the demand's stones once when checkDemand is set, with
                // the request handed over in appApplication.requestModel.
                RequestModel requestModel = new RequestModel();
                requestModel.setUserID(utils.getUserID(activity));
                requestModel.setDemand_ID(arrItem.getDemand_ID());
                requestModel.setDemandID(arrItem.getDemand_ID());
                appApplication.checkDemand = true;
                appApplication.requestModel = requestModel;
                utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
            }
        });

        holder.txtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms in the dialog.
                new YesNoDialog(activity, activity.getResources().getString(R.string.msgRemoveDemand), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        callRemoveDemandAPI(arrItem);
                    }
                });
            }
        });
    }

    /**
     * Shape, carat range, colour and clarity of the stored criteria, or the remark when the demand
     * carries no criteria.
     */
    private String getCriteria(DataModel arrItem) {
        // With shape "Round", no carat size, colour "D" and clarity "VS1" this gives "Round | D |
        // VS1"; values utils.isEmpty treats as empty are skipped, and the separator goes only
        // between kept values.
        StringBuilder criteria = new StringBuilder();
        DataModel searchModel = arrItem.getSearchStock_Model();
        if (searchModel != null) {
            for (String value : new String[]{searchModel.getShape(), searchModel.getCaratsizeIds(), searchModel.getColor(), searchModel.getClarity()}) {
                if (!utils.isEmpty(value))
                    criteria.append(criteria.length() == 0 ? "" : " | ").append(value);
            }
        }
        // The remark is returned as stored when no criterion was added, including when the demand
        // has no search model.
        return criteria.length() != 0 ? criteria.toString() : arrItem.getRemark();
    }

    private void callRemoveDemandAPI(final DataModel arrItem) {
        // Same request fields as the Result action, so the service gets the demand id under both
        // names.
        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setDemand_ID(arrItem.getDemand_ID());
        requestModel.setDemandID(arrItem.getDemand_ID());
        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_DEMAND_ID, true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                // Removes the first element equal to the bound item, then redraws the whole list
                // since positions after it shift.
                arrDemandList.remove(arrItem);
                notifyDataSetChanged();
                // The empty state is applied only here; the list is never switched back to
                // visible.
                if (arrDemandList.isEmpty()) {
                    MyDemandFragment.rcvDemandList.setVisibility(View.GONE);
                    MyDemandFragment.loutNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                // On failure the row stays and only the error text is shown.
                utils.toastView(activity, error);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrDemandList.size();
    }

    public class DemandListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtDemandTitle, txtCriteria, txtDate, txtResult, txtRemove;

        public DemandListHolder(View itemView) {
            super(itemView);
            txtDemandTitle = itemView.findViewById(R.id.txtDemandTitle);
            txtCriteria = itemView.findViewById(R.id.txtCriteria);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtResult = itemView.findViewById(R.id.txtResult);
            txtRemove = itemView.findViewById(R.id.txtRemove);
        }
    }
}
