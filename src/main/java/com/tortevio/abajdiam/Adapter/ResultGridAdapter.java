/*
 * Fills a grid of search result cards, one SearchResultModel per card. Each bind writes the
 * stone's grades, measures and prices; empty optional grades are hidden, and empty numbers get a
 * "0" fallback. Colour is shown as plain or fancy, and admin cost data appears only for an admin
 * seller. It loads a location icon with Glide and sets an A/H/M stock badge except in HOLD_REQUEST
 * navigation. It also wires the image and video zoom dialogs, the detail screen, and a fresh
 * one-image pager. Building the adapter also clears the application-wide selected list.
 */
package com.tortevio.abajdiam.Adapter;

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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.DiamondDetailActivity;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.LoopingViewPager;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ResultGridAdapter extends RecyclerView.Adapter<ResultGridAdapter.ResultListHolder> {

    private Activity activity;
    private ArrayList<SearchResultModel> arrResultList;
    private SparseBooleanArray sparseSelectArray;
    private AppEnum.NavigationType navigationType;
    private Utils utils;
    private String totalRecord;
    private AppInterface.OnLoadMore onLoadMore;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    private AppApplication appApplication;
    private static DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Replaced by a new list on every bind, so after a bind it holds only the images of the row
     * bound last.
     */
    private ArrayList<DataModel> arrImageList = new ArrayList<>();

    public ResultGridAdapter(Activity activity, ArrayList<SearchResultModel> arrResultList, SparseBooleanArray sparseSelectArray, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        this.onClickRawInterface = onClickRawInterface;
        // The cast requires the app's Application class to be AppApplication; otherwise it throws
        // ClassCastException during construction.
        appApplication = (AppApplication) activity.getApplication();
        // Creating this adapter drops any selection stored app-wide by replacing it with a new
        // empty list. It does not clear the old list, so code still holding that list keeps its
        // contents.
        appApplication.arrSelectedList = new ArrayList<>();

    }

    @Override
    public ResultListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_result, parent, false);
        return new ResultListHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultListHolder holder, int position) {
        // arrItem is final so the click listeners below capture this card's stone and not one
        // bound later to the same holder.
        final SearchResultModel arrItem = arrResultList.get(position);

        holder.txtStoneNo.setText(arrItem.getStone_No());
        // Every getter used with isEmpty must return a non-null string, or the call throws
        // NullPointerException. Visibility is set in both branches because holders are recycled: a
        // view hidden for one stone must be shown again for the next.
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
        // The weight string is parsed as a float before formatting, so a non-numeric weight such
        // as "N/A" throws NumberFormatException during the bind.
        if (!arrItem.getWeight().isEmpty())
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        else
            holder.txtCarat.setText("0");
        // The rate is shown raw between "$" and the cts label: "4500" gives "$4500/" and the
        // label. An empty rate gives "$ 0/" and the label, with a space after the dollar sign.
        if (!arrItem.getCost_Rate().isEmpty())
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        else
            holder.txtCts.setText("$ 0" + "/" + activity.getResources().getString(R.string.cts));
        // The amount is not reformatted: "12345.6" shows as "$12345.6", and an empty amount shows
        // as "$0".
        if (!arrItem.getCost_Amt().isEmpty())
            holder.txtAmt.setText("$" + arrItem.getCost_Amt());
        else
            holder.txtAmt.setText("$0");
        // The depth and table lines follow one pattern: the resource label, a space, then the raw
        // value, or "0" when the value is empty.
        if (!arrItem.getTotal_Depth_Per().isEmpty())
            holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + arrItem.getTotal_Depth_Per());
        else
            holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " 0");
        if (!arrItem.getTable_Diameter_Per().isEmpty())
            holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " " + arrItem.getTable_Diameter_Per());
        else
            holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " 0");
        if (!arrItem.getMeasurement().isEmpty())
            holder.txtMeasurement.setText(arrItem.getMeasurement());
        else
            holder.txtMeasurement.setText("0");
        // Only a percent sign is added: a discount of "-35.5" shows as "-35.5%".
        if (!arrItem.getCost_Discount().isEmpty())
            holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        else
            holder.txtDisc.setText("0%");
        // A fancy-colour stone shows its colour in a separate view with an "FC: " prefix, and the
        // plain colour view is hidden. Both views are set on each path so a recycled card never
        // shows both.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        }

        // Cost data shows only when the app is in seller mode and the user is an admin. A
        // fancy-colour stone then shows the original cost rate, and any other stone shows the
        // original cost discount. Every other case hides both views, which also resets recycled
        // cards.
        if (appApplication.isSeller) {
            if (utils.getIsAdmin(activity)) {
                if (arrItem.getIs_FancyColor()) {
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    // An empty original rate falls back to "0.00" without the costDollar prefix. A
                    // present one gets the prefix, a space, and the value formatted by
                    // setTwoPointFormatter.
                    holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " +utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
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

        // FOR LOCATION IMAGE SET
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);
        // In HOLD_REQUEST navigation the badge is hidden. Every other navigation type shows a
        // one-letter status.
        switch (navigationType) {
            case HOLD_REQUEST:
                holder.status.setVisibility(View.GONE);
                break;

            default:

                // Matching ignores case. Any status other than AVAILABLE or ONHOLD, including an
                // empty one, gets "M" on the orange colour.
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
                break;
        }


        // ivImages alpha is 1 when a URL exists and 0.5, as laid out, when none does.
        if (!arrItem.getStone_Img_url().isEmpty()) {
            holder.ivImages.setAlpha(1.0f);
            // With an image URL, the pager area is shown and the no-image marker is hidden;
            // without one the two are swapped.
            holder.ivNoImg.setVisibility(View.GONE);
            holder.loutPager.setVisibility(View.VISIBLE);
        } else {
            holder.ivImages.setAlpha(0.5f);
            holder.ivNoImg.setVisibility(View.VISIBLE);
            holder.loutPager.setVisibility(View.GONE);
        }

        // The same applies to the video icon.
        if (!arrItem.getVideo_url().isEmpty()) {
            holder.ivVideo.setAlpha(1.0f);
        } else {
            holder.ivVideo.setAlpha(0.5f);
        }


        // FOR VIDEO AND IMAGE POPUP
        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(arrItem.getStone_Img_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
                }
            }
        });
        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(arrItem.getVideo_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
                }
            }
        });
        // FOR OPEN DETAILS PAGE
        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation type enum is passed through the Serializable overload of putExtra
                // and the stone number as a string. The key strings are case-sensitive and must
                // match the names the receiving activity reads.
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("stoneID", arrItem.getStone_No())
                );
            }
        });

        // Holds one DataModel when the stone has an image URL and none otherwise, so the pager
        // receives a one-item or empty list.
        arrImageList = new ArrayList<>();
        if (!utils.isEmpty(arrItem.getStone_Img_url())) {
            DataModel dataModel = new DataModel();
            dataModel.setImgURL(arrItem.getStone_Img_url());
            arrImageList.add(dataModel);
        }
        // A new pager adapter is set on every bind, so a recycled card never keeps the previous
        // stone's image.
        DiamondGridPagerAdapter diamondGridPagerAdapter = new DiamondGridPagerAdapter(activity, arrImageList, null);
        holder.vpImages.setAdapter(diamondGridPagerAdapter);

    }

    @Override
    public void onViewRecycled(ResultListHolder holder) {
        // No cleanup happens here. The listeners and pager adapter are replaced on the next bind
        // instead.
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return arrResultList.size();
    }

    /**
     * Declared as an inner class, not a static one, so the constructor can read the adapter's
     * activity for colours and dimensions.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo;
        private AppCompatTextView txtShape;
        private AppCompatTextView txtColor;
        private AppCompatTextView txtClarity;
        private AppCompatTextView txtCut;
        private AppCompatTextView txtPolish;
        private AppCompatTextView txtSymmetry;
        private AppCompatTextView txtFluorescence;
        private AppCompatTextView txtLab;
        private ImageView ivDetails;
        private AppCompatTextView txtCarat;
        private ImageView ivLocation;
        private AppCompatTextView txtDisc;
        private AppCompatTextView txtCts;
        private AppCompatTextView txtAmt;
        private AppCompatTextView txtDepth;
        private AppCompatTextView txtTable;
        private AppCompatTextView txtMeasurement;
        private ImageView ivImages;
        private ImageView ivVideo;
        private LinearLayout loutHeader;
        private AppCompatTextView txtFancyColor;
        private AppCompatTextView status;
        private AppCompatTextView txtCostDisc;
        private AppCompatTextView txtCostPrice;
        private LoopingViewPager vpImages;
        private RelativeLayout loutPager;
        private ImageView ivNoImg;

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
            // Rounds all four header corners with the given background colour and the DP_3dp
            // radius. This runs once per inflated row, not on each bind.
            new ViewCorner().setCorner(loutHeader, activity.getResources().getColor(R.color.c_E6E9EC),activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);

        }
    }
}
