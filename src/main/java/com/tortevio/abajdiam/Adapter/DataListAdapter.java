/*
 * Binds cart rows into a RecyclerView list and keeps their selection in collections the calling
 * screen passes in and keeps owning. A row tap updates those collections, recomputes the totals
 * into DiamondResultFragment's static fields and text views, redraws the row and sends the
 * comma-joined stock ids of all selected rows to onClickRawInterface, in that order. setSelectAll
 * takes the same steps for every row at once, and copyData reads the same selection to build
 * clipboard text. isSelected is the one test of selection used throughout: a row counts only when
 * mapSelect holds an entry for its position whose flag is true.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.DiamondDetailActivity;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Fragment.DiamondResultFragment;
import com.tortevio.abajdiam.Model.HashMapModel;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * List rows of the cart (DataModel rows), the list twin of DataGridAdapter. A tap selects or
 * deselects a row in the screen's mapSelect (position -> stock id) and the sparse array, and the
 * totals summary follows the selection.
 */
public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ResultListHolder> {

    private Activity activity;
    private ArrayList<DataModel> arrResultList;
    /**
     * Position flags shared with the caller and kept in step with mapSelect here, although every
     * selection test in this adapter reads mapSelect alone.
     */
    private SparseBooleanArray sparseSelectArray;
    /**
     * Caller's map from adapter position to the row's stock id and selected flag; deselecting
     * removes the entry instead of storing false.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private AppEnum.NavigationType navigationType;
    private String totalRecord;
    private Utils utils;
    private AppInterface.OnLoadMore onLoadMore;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    /**
     * Cast from the activity's application; gives the seller flag, the image link parts and the
     * Cart_ID hand-off read by the detail screen.
     */
    private AppApplication appApplication;

    /**
     * Only references are stored, so the screen and this adapter see each other's changes to the
     * list, mapSelect and sparseSelectArray; the activity's application must be an AppApplication
     * or the cast throws.
     */
    public DataListAdapter(Activity activity, ArrayList<DataModel> arrResultList, SparseBooleanArray sparseSelectArray,
                           Map<Integer, HashMapModel> mapSelect, AppEnum.NavigationType navigationType, String totalRecord,
                           Utils utils, AppInterface.OnLoadMore onLoadMore, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.mapSelect = mapSelect;
        this.navigationType = navigationType;
        this.totalRecord = totalRecord;
        this.utils = utils;
        this.onLoadMore = onLoadMore;
        this.onClickRawInterface = onClickRawInterface;
        appApplication = (AppApplication) activity.getApplication();
    }

    @NonNull
    @Override
    public ResultListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_result, parent, false);
        return new ResultListHolder(view);
    }

    /**
     * Fills every field from the DataModel at this position, wires the media, detail and row-tap
     * listeners, then paints the selection colour; each getter followed by isEmpty must return
     * non-null or binding throws.
     */
    @Override
    public void onBindViewHolder(@NonNull final ResultListHolder holder, final int position) {
        final DataModel arrItem = arrResultList.get(position);

        holder.txtStoneNo.setText(arrItem.getStone_No());
        // Each of these fields is hidden when its value is empty instead of leaving a blank cell.
        setText(holder.txtShape, arrItem.getShape());
        setText(holder.txtClarity, arrItem.getClarity());
        setText(holder.txtCut, arrItem.getCut());
        setText(holder.txtPolish, arrItem.getPolish());
        setText(holder.txtSymmetry, arrItem.getSymm());
        setText(holder.txtFluorescence, arrItem.getFlrIntens());
        setText(holder.txtLab, arrItem.getLab());
        // A weight such as "1.5" is parsed as a float and formatted with Utils.df; an empty weight
        // shows "0", and a non-numeric one makes parseFloat throw.
        if (!arrItem.getWeight().isEmpty())
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        else
            holder.txtCarat.setText("0");
        // A rate of "4000" reads "$4000/" followed by the cts string; an empty rate falls back to
        // " 0", giving "$ 0/" plus that string.
        holder.txtCts.setText("$" + (!arrItem.getCost_Rate().isEmpty() ? arrItem.getCost_Rate() : " 0") + "/" + activity.getResources().getString(R.string.cts));
        holder.txtAmt.setText(!arrItem.getCost_Amt().isEmpty() ? "$" + arrItem.getCost_Amt() : "$0");
        holder.txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + (!arrItem.getTotal_Depth_Per().isEmpty() ? arrItem.getTotal_Depth_Per() : "0"));
        holder.txtTable.setText(activity.getResources().getString(R.string.tab) + " " + (!arrItem.getTable_Diameter_Per().isEmpty() ? arrItem.getTable_Diameter_Per() : "0"));
        holder.txtMeasurement.setText(!arrItem.getMeasurement().isEmpty() ? arrItem.getMeasurement() : "0");
        // A discount of "-12.5" shows as "-12.5%", and an empty one as "0%".
        holder.txtDisc.setText((!arrItem.getCost_Discount().isEmpty() ? arrItem.getCost_Discount() : "0") + "%");

        // Fancy colours replace the plain colour cell with a separate one prefixed "FC: ", so only
        // one of the two is ever visible.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        }

        // Original cost figures only for a seller who is also admin, as in the grid.
        holder.txtCostPrice.setVisibility(View.GONE);
        holder.txtCostDisc.setVisibility(View.GONE);
        // Fancy colours show the original cost rate and the rest the original cost discount; an
        // empty value shows the bare zero text without the label.
        if (appApplication.isSeller && utils.getIsAdmin(activity)) {
            if (arrItem.getIs_FancyColor()) {
                holder.txtCostPrice.setVisibility(View.VISIBLE);
                holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
            } else {
                holder.txtCostDisc.setVisibility(View.VISIBLE);
                holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getOri_Cost_Discount()) ? utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
            }
        }

        // The location image URL joins the app's common data link, its location path and the
        // stone's location code, then ".png"; the logo shows while loading and when the load
        // fails.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        // Case-insensitive match on the stock status: AVAILABLE gives a green "A", ONHOLD a blue
        // "H", and any other value, including empty, an orange "M".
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

        // Icons are dimmed to 0.3 when the stone has no media URL; their taps still fire but open
        // nothing.
        holder.ivImages.setAlpha(!arrItem.getStone_Img_url().isEmpty() ? 1f : 0.3f);
        holder.ivVideo.setAlpha(!arrItem.getVideo_url().isEmpty() ? 1f : 0.3f);

        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom dialog is created only when utils.isEmpty reports a URL present.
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
                // The detail screen removes this row from the cart by Cart_ID.
                appApplication.Cart_ID = arrItem.getCart_ID();
                // The detail screen receives the navigation type and the stone number under the
                // extras "NAVIGATIONTYPE" and "stoneID".
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the entries, not setting them false, is what makes isSelected,
                // getSelectedStockIds and the totals skip the row.
                if (isSelected(position)) {
                    mapSelect.remove(position);
                    sparseSelectArray.delete(position);
                } else {
                    mapSelect.put(position, new HashMapModel(arrItem.getStock_ID(), true));
                    sparseSelectArray.put(position, true);
                }
                // Totals are recomputed before the redraw and the callback, so the static totals
                // already match the new selection when onRawClick runs.
                calculation(true);
                notifyItemChanged(position);
                onClickRawInterface.onRawClick(getSelectedStockIds());
            }
        });

        // The same tint goes to the main, detail and fancy layouts so the whole row shows its
        // selection; the view's selected state is set as well.
        int color = activity.getResources().getColor(isSelected(position) ? R.color.c_CDE9FE : R.color.c_FFFFFF);
        holder.loutMain.setSelected(isSelected(position));
        holder.loutMain.setBackgroundColor(color);
        holder.loutdetail.setBackgroundColor(color);
        holder.loutFancy.setBackgroundColor(color);
    }

    /**
     * Hides the view when the value is empty and sets the text either way; value must be non-null.
     */
    private void setText(AppCompatTextView textView, String value) {
        textView.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
        textView.setText(value);
    }

    private boolean isSelected(int position) {
        return mapSelect.containsKey(position) && mapSelect.get(position).isSelect();
    }

    /**
     * Scans positions 0 to size-1 in order; with positions 0 and 2 selected and stock ids 11 and
     * 15 it builds ",11,15" and returns "11,15", or "" when nothing is selected.
     */
    private String getSelectedStockIds() {
        StringBuilder stockIds = new StringBuilder();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (isSelected(i))
                stockIds.append(",").append(mapSelect.get(i).getStockId());
        }
        return stockIds.length() != 0 ? stockIds.substring(1) : "";
    }

    /**
     * Overwrites every position with a selected entry whatever it held before, then takes the same
     * steps as a single row tap.
     */
    public void setSelectAll() {
        for (int i = 0; i < arrResultList.size(); i++) {
            mapSelect.put(i, new HashMapModel(arrResultList.get(i).getStock_ID(), true));
            sparseSelectArray.put(i, true);
        }
        calculation(true);
        notifyDataSetChanged();
        onClickRawInterface.onRawClick(getSelectedStockIds());
    }

    /**
     * Writes the totals of the selected rows into the screen's summary and static totals, with
     * the formulas of SummaryCalculation (which takes search rows only). With calc false the
     * selection was cleared by the screen, so the totals go back to zero.
     */
    public void calculation(boolean calc) {
        // Only the sparse array is cleared here; mapSelect is left as it is, and the calc test
        // inside the loop is what keeps every total at zero.
        if (!calc)
            sparseSelectArray.clear();
        // Static totals are reset before summing, so repeated calls never add up.
        DiamondResultFragment.Pcs = 0;
        DiamondResultFragment.Cts = 0;
        DiamondResultFragment.Price = 0;
        DiamondResultFragment.Amt = 0;
        for (int i = 0; i < arrResultList.size(); i++) {
            if (calc && isSelected(i)) {
                DataModel item = arrResultList.get(i);
                DiamondResultFragment.Pcs++;
                DiamondResultFragment.Cts += toDouble(item.getWeight());
                // Price sums weight times rate: 1.5 ct at 4000 and 0.5 ct at 2000 give Cts 2.0 and
                // Price 7000, and with amounts 5400 and 900 Amt becomes 6300.
                DiamondResultFragment.Price += toDouble(item.getWeight()) * toDouble(item.getCost_Rate());
                DiamondResultFragment.Amt += toDouble(item.getCost_Amt());
            }
        }
        // With the numbers above, Disc is 6300 / 7000 * 100 - 100 = -10 and the average per carat
        // is 6300 / 2.0 = 3150; zero Price or Cts gives 0 instead of dividing by zero.
        DiamondResultFragment.Disc = DiamondResultFragment.Price != 0 ? DiamondResultFragment.Amt / DiamondResultFragment.Price * 100 - 100 : 0;
        DiamondResultFragment.totalAvgPricePerCts = DiamondResultFragment.Cts != 0 ? DiamondResultFragment.Amt / DiamondResultFragment.Cts : 0;
        // Flag for the screen that at least one row is counted.
        DiamondResultFragment.calc = DiamondResultFragment.Pcs > 0;

        DiamondResultFragment.txtTotalPcs.setText(String.valueOf(DiamondResultFragment.Pcs));
        DiamondResultFragment.txtTotalCts.setText(utils.setTwoPointFormatter(String.valueOf(DiamondResultFragment.Cts)));
        DiamondResultFragment.txtTotalDiscount.setText(utils.setTwoPointFormatter(String.valueOf(DiamondResultFragment.Disc)));
        DiamondResultFragment.txtTotalPricePerCts.setText("$ " + utils.setDecimalFormatter(String.valueOf(DiamondResultFragment.totalAvgPricePerCts)));
        DiamondResultFragment.txtTotalAmount.setText("$ " + utils.setDecimalFormatter(String.valueOf(DiamondResultFragment.Amt)));
    }

    /**
     * Empty, null or non-numeric text counts as 0, so one bad field cannot stop the totals.
     */
    private double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Text of the selected stones, one line each, for the clipboard.
     */
    public String copyData() {
        // One line per selected row in list order, fields separated by two spaces, ending with the
        // discount, rate per carat and amount.
        StringBuilder copied = new StringBuilder();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (isSelected(i)) {
                DataModel item = arrResultList.get(i);
                copied.append(item.getStone_No()).append("  ").append(item.getShape()).append("  ").append(item.getWeight())
                        .append("  ").append(item.getColor()).append("  ").append(item.getClarity()).append("  ").append(item.getCut())
                        .append("  ").append(item.getPolish()).append("  ").append(item.getSymm()).append("  ").append(item.getFlrIntens())
                        .append("  ").append(item.getLab()).append("  ").append(item.getCost_Discount()).append("%  $")
                        .append(item.getCost_Rate()).append("/").append(activity.getResources().getString(R.string.cts))
                        .append("  $").append(item.getCost_Amt()).append("\n");
            }
        }
        // Trimming drops the final newline; nothing selected yields "".
        return copied.toString().trim();
    }

    @Override
    public int getItemCount() {
        return arrResultList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused on every bind.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence,
                txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtFancyColor, status,
                txtCostDisc, txtCostPrice, ivImages, ivVideo, ivDetails;
        private ImageView ivLocation;
        private LinearLayout loutMain, loutHeader, loutdetail, loutFancy;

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
            txtCarat = itemView.findViewById(R.id.txtCarat);
            txtDisc = itemView.findViewById(R.id.txtDisc);
            txtCts = itemView.findViewById(R.id.txtCts);
            txtAmt = itemView.findViewById(R.id.txtAmt);
            txtDepth = itemView.findViewById(R.id.txtDepth);
            txtTable = itemView.findViewById(R.id.txtTable);
            txtMeasurement = itemView.findViewById(R.id.txtMeasurement);
            txtFancyColor = itemView.findViewById(R.id.txtFancyColor);
            status = itemView.findViewById(R.id.status);
            txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);
            ivImages = itemView.findViewById(R.id.ivImages);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            ivDetails = itemView.findViewById(R.id.ivDetails);
            ivLocation = itemView.findViewById(R.id.ivLocation);
            loutMain = itemView.findViewById(R.id.loutMain);
            loutHeader = itemView.findViewById(R.id.loutHeader);
            loutdetail = itemView.findViewById(R.id.loutdetail);
            loutFancy = itemView.findViewById(R.id.linLayFancy);

            // Gives the header a rounded background on all corners, using the DP_3dp dimension as
            // the radius.
            new ViewCorner().setCorner(loutHeader, activity.getResources().getColor(R.color.c_E6E9EC), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        }
    }
}
