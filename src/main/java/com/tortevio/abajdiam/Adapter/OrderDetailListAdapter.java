/*
 * Binds each SearchResultModel of the list to a row_list_order_purchase_details row, with grading
 * fields, carat, rate per carat, amount, discount, depth, table, measurement, web order status, a
 * location image and image and video buttons. An empty grading field collapses its view through
 * setText, while an empty price or size field shows zero text instead. Colour appears either
 * plainly or with an "FC: " prefix, and the original cost figures appear only when the application
 * marks the user as a seller and Utils reports admin.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Shows the stones of one web order, bound like PurchaseDetailListAdapter but without selection.
 */
public class OrderDetailListAdapter extends RecyclerView.Adapter<OrderDetailListAdapter.OrderDetailListHolder> {

    private Activity activity;
    private ArrayList<SearchResultModel> arrOrderDetailList;
    private String totalRecord;
    private Utils utils;
    private AppInterface.OnLoadMore onLoadMore;
    private AppApplication appApplication;

    public OrderDetailListAdapter(Activity activity, ArrayList<SearchResultModel> arrOrderDetailList, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore) {
        this.activity = activity;
        this.arrOrderDetailList = arrOrderDetailList;
        this.totalRecord = totalRecord;
        this.utils = utils;
        this.onLoadMore = onLoadMore;
        // The cast expects the application object to be AppApplication, which supplies isSeller,
        // commonDataLink and location for binding.
        this.appApplication = (AppApplication) activity.getApplication();
    }

    @NonNull
    @Override
    public OrderDetailListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_order_purchase_details, parent, false);
        return new OrderDetailListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailListHolder holder, int pos) {
        // The fields read with isEmpty() must be non-null strings, because a null would throw
        // while binding.
        final SearchResultModel arrItem = arrOrderDetailList.get(pos);
        holder.txtStoneNo.setText(arrItem.getStone_No());
        setText(holder.txtShape, arrItem.getShape());
        setText(holder.txtClarity, arrItem.getClarity());
        setText(holder.txtCut, arrItem.getCut());
        setText(holder.txtPolish, arrItem.getPolish());
        setText(holder.txtSymmetry, arrItem.getSymm());
        setText(holder.txtFluorescence, arrItem.getFlrIntens());
        setText(holder.txtLab, arrItem.getLab());
        // A weight such as "1.01" is parsed as a float and formatted by the shared Utils.df. An
        // empty weight shows "0", and text that is not a number throws NumberFormatException.
        if (!arrItem.getWeight().isEmpty())
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        else
            holder.txtCarat.setText("0");
        // A rate of "4500" becomes "$4500/" followed by the cts string, and an empty rate gives "$
        // 0/" followed by it.
        holder.txtCts.setText("$" + (!arrItem.getCost_Rate().isEmpty() ? arrItem.getCost_Rate() : " 0") + "/" + activity.getResources().getString(R.string.cts));
        holder.txtAmt.setText(!arrItem.getCost_Amt().isEmpty() ? arrItem.getCost_Amt() : "$0");
        holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + (!arrItem.getTotal_Depth_Per().isEmpty() ? arrItem.getTotal_Depth_Per() : "0"));
        holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " " + (!arrItem.getTable_Diameter_Per().isEmpty() ? arrItem.getTable_Diameter_Per() : "0"));
        holder.txtMeasurement.setText(!arrItem.getMeasurement().isEmpty() ? arrItem.getMeasurement() : "0");
        // A discount of "-32.5" shows as "-32.5%", and an empty one shows as "0%".
        holder.txtDisc.setText((!arrItem.getCost_Discount().isEmpty() ? arrItem.getCost_Discount() : "0") + "%");

        // Both branches set the visibility of both colour views, so a recycled row never keeps the
        // other kind of colour. In the plain branch the fancy view is cleared and made INVISIBLE,
        // so it still holds its space in the layout.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("");
            holder.txtFancyColor.setVisibility(View.INVISIBLE);
            holder.txtColor.setText(arrItem.getColor());
        }

        // Original cost figures only for a seller who is also admin.
        holder.txtCostPrice.setVisibility(View.GONE);
        // Both cost views are hidden first so that a recycled row does not keep one showing when
        // the seller and admin check fails.
        holder.txtCostDisc.setVisibility(View.GONE);
        if (appApplication.isSeller && utils.getIsAdmin(activity)) {
            // A fancy-colour stone shows its original cost rate, and any other stone shows its
            // original discount. Both are formatted to two decimals by setTwoPointFormatter, and
            // an empty value falls back to "0.00" or "0.00%".
            if (arrItem.getIs_FancyColor()) {
                holder.txtCostPrice.setVisibility(View.VISIBLE);
                holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
            } else {
                holder.txtCostDisc.setVisibility(View.VISIBLE);
                holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getOri_Cost_Discount()) ? utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
            }
        }
        holder.txtStatus.setText(arrItem.getWebOrder_Status());

        // The location image address joins commonDataLink, the application's location path, the
        // stone's location and ".png". The logo stands in while loading and on failure.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(holder.ivLocation);

        // A button with no URL is dimmed to 30% opacity but stays clickable, and the guards in the
        // listeners make a tap on it do nothing.
        holder.ivImages.setAlpha(!arrItem.getStone_Img_url().isEmpty() ? 1f : 0.3f);
        holder.ivVideo.setAlpha(!arrItem.getVideo_url().isEmpty() ? 1f : 0.3f);

        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getStone_Img_url()))
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
            }
        });
        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getVideo_url()))
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
            }
        });
    }

    /**
     * An empty value hides the view entirely so that the row closes up. The value must not be
     * null.
     */
    private void setText(AppCompatTextView textView, String value) {
        textView.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
        textView.setText(value);
    }

    @Override
    public int getItemCount() {
        return arrOrderDetailList.size();
    }

    /**
     * The holder is an inner, non-static class, so its constructor can reach the adapter's
     * activity for colours and dimensions.
     */
    public class OrderDetailListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtFancyColor, txtStatus, txtCostDisc, txtCostPrice;
        private ImageView ivLocation, ivImages, ivVideo;
        private LinearLayout loutHeader;

        public OrderDetailListHolder(View itemView) {
            super(itemView);
            txtStoneNo = itemView.findViewById(R.id.txtStoneNo);
            txtShape = itemView.findViewById(R.id.txtShape);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtClarity = itemView.findViewById(R.id.txtClarity);
            txtCut = itemView.findViewById(R.id.txtCut);
            txtPolish = itemView.findViewById(R.id.txtPolish);
            txtSymmetry = itemView.findViewById(R.id.txtSymmetry);
            txtFluorescence = itemView.findViewById(R.id.txtFluorescence);
            txtLab = itemView.findViewById(R.id.txtLab);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            ivLocation = itemView.findViewById(R.id.ivLocation);
            txtDisc = itemView.findViewById(R.id.txtDisc);
            txtCts = itemView.findViewById(R.id.txtCts);
            txtAmt = itemView.findViewById(R.id.txtAmt);
            txtDepth = itemView.findViewById(R.id.txtDepth);
            txtTable = itemView.findViewById(R.id.txtTable);
            txtMeasurement = itemView.findViewById(R.id.txtMeasurement);
            ivImages = itemView.findViewById(R.id.ivImages);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            loutHeader = itemView.findViewById(R.id.loutHeader);
            txtFancyColor = itemView.findViewById(R.id.txtFancyColor);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);

            // The rounded header background is applied once per inflated row, not on each bind.
            new ViewCorner().setCorner(loutHeader, activity.getResources().getColor(R.color.c_E6E9EC), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        }
    }
}
