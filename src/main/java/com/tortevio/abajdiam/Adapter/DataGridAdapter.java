/*
 * Binds a list of diamond stock records to grid cards in a RecyclerView, one card per DataModel in
 * the list given to the constructor. Each bind fills the card's text fields and hides those whose
 * value is empty. It also loads a location icon with Glide, marks stock status with a letter and
 * colour, and wires taps to a zoom dialog for the image or video and to the detail screen. Cost
 * figures appear only when flags on the shared AppApplication and Utils mark the user as a seller
 * admin. Creating an adapter replaces the application's selected-stone list with an empty one, so
 * selections recorded before that are discarded.
 */
package com.tortevio.abajdiam.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.DiamondDetailActivity;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.HashMapModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.InkPageIndicator;
import com.tortevio.abajdiam.Utility.Custom.LoopingViewPager;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class DataGridAdapter extends RecyclerView.Adapter<DataGridAdapter.ResultListHolder> {

    private ArrayList<DataModel> arrResultList;
    /**
     * Replaced by a new list on every bind, and it holds at most one entry: the image of the card
     * being bound.
     */
    private ArrayList<DataModel> arrImageList = new ArrayList();
    private Activity activity;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    private AppInterface.OnLoadMore onLoadMore;
    private SparseBooleanArray sparseSelectArray;
    private AppApplication appApplication;
    /**
     * Passed unchanged to the detail screen as the "NAVIGATIONTYPE" extra.
     */
    private AppEnum.NavigationType navigationType;
    private Utils utils;
    private Map<Integer, HashMapModel> mapSelect;
    private String totalRecord;

    private static DecimalFormat df = new DecimalFormat("0.00");

    public DataGridAdapter(Activity activity, ArrayList<DataModel> arrResultList,
                           SparseBooleanArray sparseSelectArray, Map<Integer, HashMapModel> mapSelect,
                           AppEnum.NavigationType navigationType, String totalRecord,
                           Utils utils, AppInterface.OnLoadMore onLoadMore, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.mapSelect = mapSelect;
        this.onLoadMore = onLoadMore;
        this.onClickRawInterface = onClickRawInterface;
        // The cast requires the app's Application class to be AppApplication; any other class
        // throws ClassCastException here.
        appApplication = (AppApplication) activity.getApplication();
        // Shared, app-wide state: every new adapter starts the selected list empty, whatever an
        // earlier screen stored there.
        appApplication.arrSelectedList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ResultListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_result, parent, false);
        return new ResultListHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ResultListHolder holder, final int position) {
        // The position indexes arrResultList directly, so the list must only change together with
        // a matching notify call on this adapter.
        final DataModel arrItem = arrResultList.get(position);

        holder.txtStoneNo.setText(arrItem.getStone_No());

        // Each optional field follows the same pattern: VISIBLE with text when non-empty, GONE
        // otherwise. Both branches are needed because a recycled holder keeps the visibility left
        // by its previous row. Getters must return non-null text, since isEmpty() is called on
        // them.
        if (!arrItem.getShape().isEmpty()) {
            holder.txtShape.setVisibility(View.VISIBLE);
            holder.txtShape.setText(arrItem.getShape());
        } else
            holder.txtShape.setVisibility(View.GONE);

        if (!arrItem.getClarity().isEmpty()) {
            holder.txtClarity.setVisibility(View.VISIBLE);
            holder.txtClarity.setText(arrItem.getClarity());
        } else
            holder.txtClarity.setVisibility(View.GONE);

        if (!arrItem.getCut().isEmpty()) {
            holder.txtCut.setVisibility(View.VISIBLE);
            holder.txtCut.setText(arrItem.getCut());
        } else
            holder.txtCut.setVisibility(View.GONE);

        if (!arrItem.getPolish().isEmpty()) {
            holder.txtPolish.setVisibility(View.VISIBLE);
            holder.txtPolish.setText(arrItem.getPolish());
        } else
            holder.txtPolish.setVisibility(View.GONE);

        if (!arrItem.getSymm().isEmpty()) {
            holder.txtSymmetry.setVisibility(View.VISIBLE);
            holder.txtSymmetry.setText(arrItem.getSymm());
        } else
            holder.txtSymmetry.setVisibility(View.GONE);

        if (!arrItem.getFlrIntens().isEmpty()) {
            holder.txtFluorescence.setVisibility(View.VISIBLE);
            holder.txtFluorescence.setText(arrItem.getFlrIntens());
        } else
            holder.txtFluorescence.setVisibility(View.GONE);

        if (!arrItem.getLab().isEmpty()) {
            holder.txtLab.setVisibility(View.VISIBLE);
            holder.txtLab.setText(arrItem.getLab());
        } else
            holder.txtLab.setVisibility(View.GONE);

        if (!arrItem.getWeight().isEmpty()) {
            holder.txtCarat.setVisibility(View.VISIBLE);
            // The weight is parsed as a float and reformatted through Utils.df, so it must be
            // numeric text; a value such as "abc" throws NumberFormatException.
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else
            holder.txtCarat.setVisibility(View.GONE);

        if (!arrItem.getCost_Rate().isEmpty()) {
            holder.txtCts.setVisibility(View.VISIBLE);
            // A rate of "4500" shows as "$4500/" followed by the cts string resource.
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        } else
            holder.txtCts.setVisibility(View.GONE);

        if (!arrItem.getCost_Amt().isEmpty()) {
            holder.txtAmt.setVisibility(View.VISIBLE);
            holder.txtAmt.setText("$" + arrItem.getCost_Amt());
        } else
            holder.txtAmt.setVisibility(View.GONE);

        // Depth and table stay visible in every case; an empty value shows the label followed by "
        // 0" instead of hiding the view.
        if (!arrItem.getTotal_Depth_Per().isEmpty())
            holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + arrItem.getTotal_Depth_Per());
        else
            holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " 0");

        if (!arrItem.getTable_Diameter_Per().isEmpty())
            holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " " + arrItem.getTable_Diameter_Per());
        else
            holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " 0");

        if (!arrItem.getMeasurement().isEmpty()) {
            holder.txtMeasurement.setVisibility(View.VISIBLE);
            holder.txtMeasurement.setText(arrItem.getMeasurement());
        } else
            holder.txtMeasurement.setVisibility(View.GONE);

        if (!arrItem.getCost_Discount().isEmpty()) {
            holder.txtDisc.setVisibility(View.VISIBLE);
            // The discount text is shown as received with "%" appended, so "-35" becomes "-35%".
            holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        } else
            holder.txtDisc.setVisibility(View.GONE);

        // A fancy-colour stone hides the plain colour view and shows the same colour value
        // prefixed with "FC: ", for example "FC: Yellow".
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        }

        // Cost figures need both the seller flag and the admin check; the other three combinations
        // hide both cost views.
        if (appApplication.isSeller) {
            if (utils.getIsAdmin(activity)) {
                if (arrItem.getIs_FancyColor()) {
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    // Fancy colours show the original cost rate, and the other stones show the
                    // original discount. The fallback "0.00" has no costDollar label, unlike a
                    // real value.
                    holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ?
                            activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
                } else {
                    holder.txtCostPrice.setVisibility(View.GONE);
                    holder.txtCostDisc.setVisibility(View.VISIBLE);
                    holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getOri_Cost_Discount()) ?
                            utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
                }
            } else {
                holder.txtCostPrice.setVisibility(View.GONE);
                holder.txtCostDisc.setVisibility(View.GONE);
            }
        } else {
            holder.txtCostPrice.setVisibility(View.GONE);
            holder.txtCostDisc.setVisibility(View.GONE);
        }

        // The URL is plain concatenation: for an item location "X" it is commonDataLink + location
        // + "X.png". The logo shows while loading and when the load fails.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        // The comparison ignores case, and any other status, including an empty one, falls through
        // to "M".
        if (arrItem.getStockStatus().equalsIgnoreCase("AVAILABLE")) {
            holder.status.setText("A");
            holder.status.setBackgroundColor(activity.getResources().getColor(R.color.c_008000));
        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONHOLD")) {
            holder.status.setText("H");
            holder.status.setBackgroundColor(activity.getResources().getColor(R.color.c_3999d7));
        } else {
            holder.status.setText("M");
            holder.status.setBackgroundColor(activity.getResources().getColor(R.color.c_FFA947));
        }

        // With no image URL, the image icon is dimmed to half opacity, the no-image marker is
        // shown and the pager is hidden.
        if (!arrItem.getStone_Img_url().isEmpty()) {
            holder.ivImages.setAlpha(1.0f);
            holder.ivNoImg.setVisibility(View.GONE);
            holder.loutPager.setVisibility(View.VISIBLE);
        } else {
            holder.ivImages.setAlpha(0.5f);
            holder.ivNoImg.setVisibility(View.VISIBLE);
            holder.loutPager.setVisibility(View.GONE);
        }

        // The video icon is only dimmed, not hidden; its tap handler below does nothing when the
        // URL is empty.
        if (!arrItem.getVideo_url().isEmpty()) {
            holder.ivVideo.setAlpha(1.0f);
        } else {
            holder.ivVideo.setAlpha(0.5f);
        }

        // Listeners are set again on every bind, so each tap uses the item captured for the row's
        // current position, not the one a recycled holder last showed.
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

        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen finds the stone by its stone number under the "stoneID" key,
                // with the navigation type passed along as well, and removes it from the cart by
                // Cart_ID.
                appApplication.Cart_ID = arrItem.getCart_ID();
                // Cart_ID sits on the shared application object, so the value from the most
                // recently tapped card wins.
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        // A fresh list per bind keeps a recycled card's pager from showing the previous row's
        // image.
        arrImageList = new ArrayList<>();
        if (!utils.isEmpty(arrItem.getStone_Img_url())) {
            DataModel dataModel = new DataModel();
            dataModel.setImgURL(arrItem.getStone_Img_url());
            arrImageList.add(dataModel);
        }

        // A new pager adapter is built on each bind over the zero- or one-entry list, with null as
        // its third argument.
        DiamondGridPagerAdapter diamondGridPagerAdapter = new DiamondGridPagerAdapter(activity, arrImageList, null);
        holder.vpImages.setAdapter(diamondGridPagerAdapter);

    }

    /**
     * Only delegates to the base class; Glide loads and listeners are left as they are until the
     * next bind overwrites them.
     */
    @Override
    public void onViewRecycled(@NonNull ResultListHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size, so items added to or removed from the shared list
        // change it directly.
        return arrResultList.size();
    }

    /**
     * An inner class, so the constructor can read colours and dimensions from the adapter's
     * activity.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView txtStoneNo, txtAmt, txtCts, txtDisc, txtDepth, txtShape, txtColor,
                txtTable, txtMeasurement, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab,
                txtCarat, txtFancyColor, status, txtCostDisc, txtCostPrice;
        private ImageView ivLocation, ivImages, ivVideo, ivDetails;
        private LinearLayout loutHeader;
        private LoopingViewPager vpImages;
        private RelativeLayout loutPager;
        private ImageView ivNoImg;
        private InkPageIndicator circleIndicator;

        public ResultListHolder(View itemView) {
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
            ivDetails = itemView.findViewById(R.id.ivDetails);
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
            status = itemView.findViewById(R.id.status);
            txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);
            vpImages = itemView.findViewById(R.id.vpImages);
            loutPager = itemView.findViewById(R.id.loutPager);
            ivNoImg = itemView.findViewById(R.id.ivNoImg);

            // The header's rounded corners and fill do not depend on the item, so they are applied
            // once when the holder is created rather than on each bind.
            new ViewCorner().setCorner(loutHeader, activity.getResources().getColor(R.color.c_E6E9EC), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        }
    }

}
