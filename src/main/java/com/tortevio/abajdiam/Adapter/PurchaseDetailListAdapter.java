/*
 * Shows the stones of one purchase as RecyclerView rows and lets the user mark rows as selected.
 * onBindViewHolder fills each row from a SearchResultModel and puts defaults such as "0" or "$0"
 * in empty numeric fields. It also loads a location icon with Glide and opens a ZoomDialog for a
 * stone's image or video. The click handler keeps selection in step in two places: the caller's
 * SparseBooleanArray, keyed by adapter position, and appApplication.arrSelectedList, which holds
 * the selected models and is shared through the Application object. Original cost columns appear
 * only for a seller who is also admin.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class PurchaseDetailListAdapter extends RecyclerView.Adapter<PurchaseDetailListAdapter.PurchaseDetailListHolder> {

    private Activity activity;
    private ArrayList<SearchResultModel> arrResultList;
    private Utils utils;
    /**
     * Position-keyed selection flags owned by the caller; a true entry means the row at that
     * position is selected, and deselected positions are deleted rather than stored as false.
     */
    private SparseBooleanArray sparseSelectArray;
    /**
     * Application object cast from activity.getApplication(); it carries arrSelectedList, isSeller
     * and the URL parts used for the location icon.
     */
    private AppApplication appApplication;

    /**
     * Every new adapter replaces appApplication.arrSelectedList with an empty list, so earlier
     * selections drop out of it, while sparseSelectArray is kept exactly as passed. The activity's
     * Application must be an AppApplication or the cast throws ClassCastException.
     */
    public PurchaseDetailListAdapter(Activity activity, ArrayList<SearchResultModel> arrResultList, SparseBooleanArray sparseSelectArray, Utils utils) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.utils = utils;
        this.appApplication = (AppApplication) activity.getApplication();
        appApplication.arrSelectedList = new ArrayList<>();
    }

    @Override
    public PurchaseDetailListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it to parent, because RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_order_purchase_details, parent, false);
        return new PurchaseDetailListHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseDetailListHolder holder, int pos) {
        // Every setter below runs on each bind because a recycled holder still shows the previous
        // stone's texts, visibilities and colours.
        SearchResultModel arrItem = arrResultList.get(pos);
        holder.txtStoneNo.setText(arrItem.getStone_No());

        // Fields with no value are hidden with GONE and shown again for a stone that has one.
        if (!arrItem.getShape().isEmpty()) {
            holder.txtShape.setVisibility(View.VISIBLE);
            holder.txtShape.setText(arrItem.getShape());
        } else {
            holder.txtShape.setVisibility(View.GONE);
        }
        if (!arrItem.getClarity().isEmpty()) {
            holder.txtClarity.setVisibility(View.VISIBLE);
            holder.txtClarity.setText(arrItem.getClarity());
        } else {
            holder.txtClarity.setVisibility(View.GONE);
        }
        if (!arrItem.getCut().isEmpty()) {
            holder.txtCut.setVisibility(View.VISIBLE);
            holder.txtCut.setText(arrItem.getCut());
        } else {
            holder.txtCut.setVisibility(View.GONE);
        }
        if (!arrItem.getPolish().isEmpty()) {
            holder.txtPolish.setVisibility(View.VISIBLE);
            holder.txtPolish.setText(arrItem.getPolish());
        } else {
            holder.txtPolish.setVisibility(View.GONE);
        }
        if (!arrItem.getSymm().isEmpty()) {
            holder.txtSymmetry.setVisibility(View.VISIBLE);
            holder.txtSymmetry.setText(arrItem.getSymm());
        } else {
            holder.txtSymmetry.setVisibility(View.GONE);
        }
        if (!arrItem.getFlrIntens().isEmpty()) {
            holder.txtFluorescence.setVisibility(View.VISIBLE);
            holder.txtFluorescence.setText(arrItem.getFlrIntens());
        } else {
            holder.txtFluorescence.setVisibility(View.GONE);
        }
        if (!arrItem.getLab().isEmpty()) {
            holder.txtLab.setVisibility(View.VISIBLE);
            holder.txtLab.setText(arrItem.getLab());
        } else {
            holder.txtLab.setVisibility(View.GONE);
        }
        if (!arrItem.getWeight().isEmpty()) {
            // A non-empty weight must be numeric text: it is parsed with Float.parseFloat and
            // reformatted with Utils.df, so text that does not parse throws NumberFormatException.
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setText("0");
        }
        if (!arrItem.getCost_Rate().isEmpty()) {
            // Built as "$" + rate + "/" + the cts string, so a rate of 4500 gives "$4500/"
            // followed by that string.
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        } else {
            holder.txtCts.setText("$ 0/" + activity.getResources().getString(R.string.cts));
        }
        if (!arrItem.getCost_Amt().isEmpty()) {
            holder.txtAmt.setText(arrItem.getCost_Amt());
        } else {
            holder.txtAmt.setText("$0");
        }
        if (!arrItem.getTotal_Depth_Per().isEmpty()) {
            holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + arrItem.getTotal_Depth_Per());
        } else {
            holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " 0");
        }
        if (!arrItem.getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " " + arrItem.getTable_Diameter_Per());
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " 0");
        }
        if (!arrItem.getMeasurement().isEmpty()) {
            holder.txtMeasurement.setText(arrItem.getMeasurement());
        } else {
            holder.txtMeasurement.setText("0");
        }
        if (!arrItem.getCost_Discount().isEmpty()) {
            // A percent sign is appended to the raw text, so "-32.5" becomes "-32.5%".
            holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        } else {
            holder.txtDisc.setText("0%");
        }

        // A fancy-colour stone shows its colour in txtFancyColor with an "FC: " prefix and hides
        // txtColor with GONE. Otherwise txtFancyColor is cleared and made INVISIBLE, which keeps
        // its space in the layout, and the colour goes to txtColor.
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

        // Original cost shows only when appApplication.isSeller and utils.getIsAdmin(activity) are
        // both true, and then in only one view: cost price for fancy stones, cost discount for the
        // rest. Each branch sets both views' visibility, so a recycled row never keeps the
        // previous stone's choice.
        if (appApplication.isSeller) {
            if (utils.getIsAdmin(activity)) {
                if (arrItem.getIs_FancyColor()) {
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    // An empty rate falls back to "0.00" with no currency label; otherwise the
                    // text is the costDollar string, a space and the rate formatted by
                    // setTwoPointFormatter.
                    holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
                } else {
                    holder.txtCostPrice.setVisibility(View.GONE);
                    holder.txtCostDisc.setVisibility(View.VISIBLE);
                    holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getOri_Cost_Discount()) ? utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
                }
            } else {
                holder.txtCostPrice.setVisibility(View.GONE);
                holder.txtCostDisc.setVisibility(View.GONE);
            }

        } else {
            holder.txtCostPrice.setVisibility(View.GONE);
            holder.txtCostDisc.setVisibility(View.GONE);
        }
        holder.txtStatus.setText(arrItem.getWebOrder_Status());

        // The icon URL is commonDataLink + location + the stone's location + ".png", joined with
        // no separator, so any slashes must already be in those parts; the logo shows while
        // loading and when the load fails.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(holder.ivLocation);

        // Full opacity for a stone that has an image or video, half for one that has not.
        holder.ivImages.setAlpha(!arrItem.getStone_Img_url().isEmpty() ? 1f : 0.5f);
        holder.ivVideo.setAlpha(!arrItem.getVideo_url().isEmpty() ? 1f : 0.5f);

        // Tapping a row toggles it. Selecting sets the flag for pos, paints the three layouts
        // c_CDE9FE and adds the model to the shared list. Deselecting removes the model, paints
        // them c_FFFFFF and deletes the flag. The listener uses pos and arrItem as captured at
        // this bind.
        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sparseSelectArray.get(pos, false)) {
                    sparseSelectArray.put(pos, true);
                    holder.loutMain.setSelected(true);

                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
                    appApplication.arrSelectedList.add(arrItem);
                } else {
                    // ArrayList.remove(Object) removes the first element equal to arrItem by
                    // equals and does nothing if there is none.
                    appApplication.arrSelectedList.remove(arrItem);
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutMain.setSelected(false);
                    sparseSelectArray.delete(pos);
                }
            }
        });

        // Image and video taps open a ZoomDialog only when utils.isEmpty reports a non-empty URL,
        // so a half-transparent icon does nothing when tapped.
        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getStone_Img_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
                }
            }
        });

        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getVideo_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
                }
            }
        });


        // Restores the selected or plain look from sparseSelectArray on every bind, since the
        // holder may last have shown a row in the other state. The delete drops any explicit false
        // entry, so only true entries remain in the array.
        if (sparseSelectArray.get(pos, false)) {
            sparseSelectArray.put(pos, true);
            holder.loutMain.setSelected(true);
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_CDE9FE));
        } else {
            sparseSelectArray.delete(pos);
            holder.loutMain.setSelected(false);
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
        }
    }

    @Override
    public void onViewRecycled(PurchaseDetailListHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return arrResultList.size();
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's activity for colours and
     * dimensions; it looks up each view once per inflated row.
     */
    public class PurchaseDetailListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtFancyColor, txtStatus, txtCostDisc, txtCostPrice;
        private ImageView ivLocation, ivImages, ivVideo;
        private LinearLayout loutHeader, loutMain, loutFancy, loutdetail;

        public PurchaseDetailListHolder(View itemView) {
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
            loutMain = itemView.findViewById(R.id.loutMain);
            txtFancyColor = itemView.findViewById(R.id.txtFancyColor);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            loutdetail = itemView.findViewById(R.id.loutdetail);
            // The fancy-colour layout is found under the id linLayFancy, not loutFancy.
            loutFancy = itemView.findViewById(R.id.linLayFancy);
            txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);

            // Gives the header c_E6E9EC with DP_3dp corners through ViewCorner.setCorner with
            // C_ALL. This is done once per holder because it does not depend on the bound stone.
            new ViewCorner().setCorner(loutHeader, activity.getResources().getColor(R.color.c_E6E9EC), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        }
    }
}
