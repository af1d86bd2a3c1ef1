/*
 * Lists purchase orders as RecyclerView rows, one SearchResultModel per order, showing order id,
 * total carats, piece count, date, status, amount and average price per carat. The details icon
 * starts OrderDetailsActivity with the order id under the "webOrderId" extra. Row taps toggle
 * selection in the same two places as the purchase detail adapter: a caller-owned
 * SparseBooleanArray keyed by position, and appApplication.arrSelectedList, which the constructor
 * resets to an empty list.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.OrderDetailsActivity;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.PurchaseListHolder> {
    private Activity activity;
    private ArrayList<SearchResultModel> arrPurchaseList;
    private Utils utils;
    private SparseBooleanArray sparseSelectArray;
    private String totalRecord;
    private AppApplication appApplication;

    /**
     * The activity's Application must be an AppApplication. Building an adapter empties the shared
     * selected list, while sparseSelectArray keeps whatever entries it was given.
     */
    public PurchaseListAdapter(Activity activity, ArrayList<SearchResultModel> arrPurchaseList, SparseBooleanArray sparseSelectArray, String totalRecord, Utils utils) {
        this.activity = activity;
        this.arrPurchaseList = arrPurchaseList;
        this.sparseSelectArray = sparseSelectArray;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.appApplication = (AppApplication) activity.getApplication();
        appApplication.arrSelectedList = new ArrayList<>();
    }

    @Override
    public PurchaseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_purchase, parent, false);
        return new PurchaseListHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseListHolder holder, final int pos) {
        final SearchResultModel arrItem = arrPurchaseList.get(pos);
        // The header reads "ORDER : " plus the web order id. The carat total goes through
        // Utils.df, and the amounts get a "$ " prefix with no other formatting.
        holder.txtStoneNo.setText("ORDER : " + arrItem.getWebOrder_ID());
        holder.txtCarat.setText(Utils.df.format(arrItem.getTotalWeight()));
        holder.txtTotalPcs.setText(String.valueOf(arrItem.getTotal_Pcs()));
        holder.txtDate.setText(arrItem.getOrderDate());
        holder.txtStatus.setText(arrItem.getWebOrder_Status());
        holder.txtAmount.setText("$ " + arrItem.getTotal_Amt());
        holder.txtTotalPricePerCts.setText("$ " + arrItem.getAvgPriceCrt());

        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives only the order id; arrItem is final so the anonymous
                // listener can capture it.
                activity.startActivity(new Intent(activity, OrderDetailsActivity.class).putExtra("webOrderId", arrItem.getWebOrder_ID()));
            }
        });

        // Same toggle as the detail adapter but on the single loutRaw layout. Removal is guarded
        // by contains, and the flag for pos is deleted rather than set to false.
        holder.loutRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sparseSelectArray.get(pos, false)) {
                    sparseSelectArray.put(pos, true);
                    holder.loutRaw.setSelected(true);
                    holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
                    appApplication.arrSelectedList.add(arrItem);
                } else {
                    if(appApplication.arrSelectedList.contains(arrItem)) {
                        appApplication.arrSelectedList.remove(arrItem);
                    }
                    holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutRaw.setSelected(false);
                    sparseSelectArray.delete(pos);
                }
            }
        });

        // A selected row is drawn with c_CDE9FE, as a click draws it.
        if (sparseSelectArray.get(pos, false)) {
            sparseSelectArray.put(pos, true);
            holder.loutRaw.setSelected(true);
            holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
        } else {
            // Deleting keeps only true entries in sparseSelectArray; together with the put above,
            // it repaints a recycled row to match this position's state.
            sparseSelectArray.delete(pos);
            holder.loutRaw.setSelected(false);
            holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
        }
    }

    @Override
    public int getItemCount() {
        return arrPurchaseList.size();
    }

    /**
     * Non-static inner holder that looks up the row's views once per inflation; unlike the detail
     * holder, it applies no corner styling.
     */
    public class PurchaseListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtCarat, txtTotalPcs, txtDate, txtStatus, txtAmount, txtTotalPricePerCts;
        private LinearLayout loutRaw;
        private ImageView ivDetails;

        public PurchaseListHolder(View itemView) {
            super(itemView);
            loutRaw = itemView.findViewById(R.id.loutRaw);
            txtStoneNo = itemView.findViewById(R.id.txtStoneNo);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            txtTotalPcs = itemView.findViewById(R.id.txtTotalPcs);
            txtDate = itemView.findViewById(R.id.txtDate);
            ivDetails = itemView.findViewById(R.id.ivDetails);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtTotalPricePerCts = itemView.findViewById(R.id.txtTotalPricePerCts);
        }
    }
}
