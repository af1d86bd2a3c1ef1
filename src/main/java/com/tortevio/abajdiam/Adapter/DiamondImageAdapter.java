/*
 * Shows diamond shape rows, each with its code as text and an image that Glide loads from a URL
 * built from that code, and lets the user toggle any number of rows on or off. Selection lives in
 * mapSelect, keyed by adapter position, and each bind rebuilds the row's look from it. After every
 * tap the selected codes are joined into a comma-separated string, cached in strSelectedItems and
 * passed to the OnSearchClickRawInterface callback when one was given.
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
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiamondImageAdapter extends RecyclerView.Adapter<DiamondImageAdapter.MyViewHolder> {

    private Activity activity;
    private ArrayList<SearchDiaModel> arrShapeList;
    private Utils utils;
    /**
     * The adapter stores only true values here; deselecting a row removes its key rather than
     * storing false.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();

    /**
     * Rewritten by every getSelectedItems call, which runs on each bind and each tap.
     */
    public String strSelectedItems = "";

    private AppInterface.OnSearchClickRawInterface onSearchClickRawInterface;

    private AppApplication appApplication;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loutShapeRaw;
        private ImageView ivShapeRaw;
        private AppCompatTextView txtShapeRaw;


        public MyViewHolder(View view) {
            super(view);

            loutShapeRaw = view.findViewById(R.id.loutShapeRaw);
            ivShapeRaw = view.findViewById(R.id.ivShapeRaw);
            txtShapeRaw = view.findViewById(R.id.txtShapeRaw);


        }
    }

    public DiamondImageAdapter(Activity activity, ArrayList<SearchDiaModel> arrShapeList, Utils utils, AppInterface.OnSearchClickRawInterface onSearchClickRawInterface) {
        this.activity = activity;
        this.arrShapeList = arrShapeList;
        this.utils = utils;

        // The cast requires the activity's Application to be AppApplication, whose commonDataLink
        // and shape fields form the image URL prefix.
        appApplication = (AppApplication) activity.getApplication();
        this.onSearchClickRawInterface = onSearchClickRawInterface;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.row_diamond_image, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int pos) {

        holder.txtShapeRaw.setText(arrShapeList.get(pos).getMasterTypeValue_Code());

        // For code RD the URL is commonDataLink + shape + "RD_active.png"; a pending or failed
        // load shows ic_logo.
        Glide.with(activity)
                .load(Uri.parse(appApplication.commonDataLink + appApplication.shape + arrShapeList.get(pos).getMasterTypeValue_Code() + "_active.png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivShapeRaw);


        // A new listener is set on each bind so it captures this bind's pos; it toggles by the
        // row's current selected flag, not by mapSelect.
        holder.loutShapeRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LinearLayout loutShapeRaw = view.findViewById(R.id.loutShapeRaw);
                ImageView ivShapeRaw = view.findViewById(R.id.ivShapeRaw);
                AppCompatTextView txtShapeRaw = view.findViewById(R.id.txtShapeRaw);

                if (view.isSelected()) {
                    loutShapeRaw.setSelected(false);
                    ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_7B7F9E));
                    txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_7B7F9E));
                    loutShapeRaw.setBackgroundResource(R.drawable.bg_edt);

                    mapSelect.remove(pos);
                } else {
                    loutShapeRaw.setSelected(true);
                    ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_FFFFFF));
                    txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));

                    new ViewCorner().setCorner(loutShapeRaw,
                            activity.getResources().getColor(R.color.colorPrimary),
                            activity.getResources().getDimension(R.dimen.DP_3dp),
                            ViewCorner.CornerTypeEnum.C_ALL);

                    mapSelect.put(pos, true);
                }

                // Recomputed after the map changes so the public field and the callback both see
                // the new selection.
                strSelectedItems = getSelectedItems();

                if (onSearchClickRawInterface != null) {
                    onSearchClickRawInterface.onRawClick(getSelectedItems());
                }
            }
        });


        // Rebuilt on every bind so the field follows mapSelect even when the public map was
        // changed from outside.
        strSelectedItems = getSelectedItems();

        // Holders are recycled, so both branches set every visual the click handler touches;
        // otherwise a reused row would keep the previous item's selected look.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
            mapSelect.put(pos, true);

            holder.loutShapeRaw.setSelected(true);
            holder.ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));

            new ViewCorner().setCorner(holder.loutShapeRaw,
                    activity.getResources().getColor(R.color.colorPrimary),
                    activity.getResources().getDimension(R.dimen.DP_4dp),
                    ViewCorner.CornerTypeEnum.C_ALL);
        } else {
            mapSelect.remove(pos);
            holder.loutShapeRaw.setSelected(false);
            holder.ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_7B7F9E));
            holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_7B7F9E));
            holder.loutShapeRaw.setBackgroundResource(R.drawable.bg_edt);
        }

    }


    @Override
    public int getItemCount() {
        return arrShapeList.size();
    }

    /**
     * Scans positions 0..size-1 and appends ",code" for each selected one, then drops the leading
     * comma: with codes RD, PR, OV and positions 0 and 2 selected the buffer is ",RD,OV" and the
     * result "RD,OV". Order follows the list, not the tap order, and keys past the list end are
     * ignored. A null or empty list, or no selection, yields "".
     */
    private String getSelectedItems() {
        StringBuffer stringBuffer = new StringBuffer();

        if (arrShapeList != null && arrShapeList.size() > 0) {

            for (int i = 0; i < arrShapeList.size(); i++) {
                if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                    stringBuffer.append("," + arrShapeList.get(i).getMasterTypeValue_Code());
                }
            }

        }

        if (stringBuffer.length() != 0)
            strSelectedItems = stringBuffer.toString().substring(1);
        else
            strSelectedItems = "";

        return strSelectedItems;
    }


}
