/*
 * Fills the compare list from DataModel items, one row per stone: two Glide images, text fields
 * where empty values show "-", and two actions. Details opens DiamondDetailActivity for the stone.
 * Remove asks for confirmation, calls the REMOVE_FROM_COMPARE service and, on success only,
 * deletes the item from the list and redraws. The list is the caller's own ArrayList object, so
 * removals here also shrink it for whoever passed it in.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.DiamondDetailActivity;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * One column per stone in the horizontal compare list, each value on its own line so the columns
 * line up. "Remove" takes the stone out of the compare list.
 */
public class CompareStoneAdapter extends RecyclerView.Adapter<CompareStoneAdapter.CompareStoneHolder> {

    private Activity activity;
    private ArrayList<DataModel> arrCompareList;
    private Utils utils;
    private AppApplication appApplication;

    public CompareStoneAdapter(Activity activity, ArrayList<DataModel> arrCompareList, Utils utils, AppApplication appApplication) {
        this.activity = activity;
        this.arrCompareList = arrCompareList;
        this.utils = utils;
        this.appApplication = appApplication;
    }

    @NonNull
    @Override
    public CompareStoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_compare_stone, parent, false);
        return new CompareStoneHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompareStoneHolder holder, int position) {
        final DataModel arrItem = arrCompareList.get(position);

        // The logo stands in while the image loads and when the URL is empty or fails.
        Glide.with(activity).load(arrItem.getStone_Img_url())
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivDiamond);
        // The flag URL is commonDataLink + the location folder + the stone's location code +
        // ".png"; for location code "BE" the file part is "BE.png". It only resolves once
        // NavigationActivity has filled commonDataLink.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        holder.txtStoneNo.setText(arrItem.getStone_No());
        holder.txtStatus.setText(value(arrItem.getStockStatus()));
        holder.txtShape.setText(value(arrItem.getShape()));
        // An empty weight shows "-"; otherwise the weight must be a number string, since
        // Float.parseFloat runs before Utils.df formats it.
        holder.txtCarat.setText(!arrItem.getWeight().isEmpty() ? Utils.df.format(Float.parseFloat(arrItem.getWeight())) : "-");
        // Fancy colours skip value(), so an empty fancy colour shows "FC: " with nothing after it.
        holder.txtColor.setText(arrItem.getIs_FancyColor() ? "FC: " + arrItem.getColor() : value(arrItem.getColor()));
        holder.txtClarity.setText(value(arrItem.getClarity()));
        holder.txtCut.setText(value(arrItem.getCut()));
        holder.txtPolish.setText(value(arrItem.getPolish()));
        holder.txtSymmetry.setText(value(arrItem.getSymm()));
        holder.txtFluorescence.setText(value(arrItem.getFlrIntens()));
        holder.txtLab.setText(value(arrItem.getLab()));
        holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + value(arrItem.getTotal_Depth_Per()));
        holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " " + value(arrItem.getTable_Diameter_Per()));
        holder.txtMeasurement.setText(value(arrItem.getMeasurement()));
        // The suffix is added after value(), so an empty discount shows "-%".
        holder.txtDisc.setText(value(arrItem.getCost_Discount()) + "%");
        // A rate of "5000" shows as "$5000/" followed by the carats label from resources.
        holder.txtCts.setText("$" + value(arrItem.getCost_Rate()) + "/" + activity.getResources().getString(R.string.cts));
        holder.txtAmt.setText("$" + value(arrItem.getCost_Amt()));

        holder.txtDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is told it was opened from COMPARE_STONES and receives the
                // stone number, not the stock id, as stoneID.
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.COMPARE_STONES)
                        .putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        holder.txtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new YesNoDialog(activity, activity.getResources().getString(R.string.msgRemoveCompare), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        callRemoveCompareAPI(arrItem);
                    }
                });
            }
        });
    }

    /**
     * Turns empty text into "-" so columns keep the same line count.
     */
    private String value(String value) {
        return utils.isEmpty(value) ? "-" : value;
    }

    /**
     * The request names customer, seller and the item's Stock_ID; the list is untouched until the
     * server confirms.
     */
    private void callRemoveCompareAPI(final DataModel arrItem) {
        RequestModel requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(arrItem.getStock_ID());
        requestModel.setSellerId(utils.getSellerID(activity));
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_FROM_COMPARE, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // Removes by object rather than by position, so the right item goes even if rows
                // moved while the request ran; notifyDataSetChanged then rebinds every row.
                arrCompareList.remove(arrItem);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // On failure the server's message is shown and the stone stays in the list.
                utils.toastView(activity, error);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrCompareList.size();
    }

    /**
     * Looks up every view once per row so onBindViewHolder only sets values.
     */
    public class CompareStoneHolder extends RecyclerView.ViewHolder {
        private ImageView ivDiamond, ivLocation;
        private AppCompatTextView txtStoneNo, txtStatus, txtShape, txtCarat, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry,
                txtFluorescence, txtLab, txtDepth, txtTable, txtMeasurement, txtDisc, txtCts, txtAmt, txtDetails, txtRemove;

        public CompareStoneHolder(View itemView) {
            super(itemView);
            ivDiamond = itemView.findViewById(R.id.ivDiamond);
            ivLocation = itemView.findViewById(R.id.ivLocation);
            txtStoneNo = itemView.findViewById(R.id.txtStoneNo);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtShape = itemView.findViewById(R.id.txtShape);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtClarity = itemView.findViewById(R.id.txtClarity);
            txtCut = itemView.findViewById(R.id.txtCut);
            txtPolish = itemView.findViewById(R.id.txtPolish);
            txtSymmetry = itemView.findViewById(R.id.txtSymmetry);
            txtFluorescence = itemView.findViewById(R.id.txtFluorescence);
            txtLab = itemView.findViewById(R.id.txtLab);
            txtDepth = itemView.findViewById(R.id.txtDepth);
            txtTable = itemView.findViewById(R.id.txtTable);
            txtMeasurement = itemView.findViewById(R.id.txtMeasurement);
            txtDisc = itemView.findViewById(R.id.txtDisc);
            txtCts = itemView.findViewById(R.id.txtCts);
            txtAmt = itemView.findViewById(R.id.txtAmt);
            txtDetails = itemView.findViewById(R.id.txtDetails);
            txtRemove = itemView.findViewById(R.id.txtRemove);
        }
    }
}
