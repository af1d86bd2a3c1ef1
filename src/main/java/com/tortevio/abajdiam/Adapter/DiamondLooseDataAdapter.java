/*
 * Shows search options as text rows and tracks which are picked, one at a time or many, in
 * mapSelect keyed by adapter position. A tap edits the map, then notifyDataSetChanged rebinds
 * every row so each row's look is redrawn from the map, and the callback receives the comma-joined
 * codes of the picked items. Rows display getDisplayName, but the joined string uses
 * getMasterTypeValue_Code.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiamondLooseDataAdapter extends RecyclerView.Adapter<DiamondLooseDataAdapter.MyViewHolder> {

    private Activity activity;
    private List<SearchDiaModel> arrList;
    /**
     * The adapter keeps only selected positions here, each mapped to true.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();
    private boolean limitSelectionFlag, isSingleSelection;
    public String strSelectedItems = "";

    private AppInterface.OnSearchClickRawInterface onSearchClickRawInterface;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txtData;

        public MyViewHolder(View view) {
            super(view);

            txtData = view.findViewById(R.id.txtData);


        }
    }

    public DiamondLooseDataAdapter(Activity activity, List<SearchDiaModel> arrList, boolean limitSelectionFlag
            , boolean isSingleSelection, AppInterface.OnSearchClickRawInterface onSearchClickRawInterface) {
        this.activity = activity;
        this.arrList = arrList;

        this.limitSelectionFlag = limitSelectionFlag;
        this.isSingleSelection = isSingleSelection;

        this.onSearchClickRawInterface = onSearchClickRawInterface;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.row_diamond_data, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int pos) {

        holder.txtData.setText(arrList.get(pos).getDisplayName());

        // Both branches set the text color, background and selected flag, so a recycled holder
        // never keeps another row's look.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
            mapSelect.put(pos, true);
            holder.txtData.setSelected(true);
            holder.txtData.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.txtData.setBackgroundResource(R.drawable.bg_data_select_search_ot);

        } else {
            mapSelect.remove(pos);
            holder.txtData.setSelected(false);

            holder.txtData.setTextColor(activity.getResources().getColor(R.color.c_7B7F9E));
            holder.txtData.setBackgroundResource(R.drawable.bg_edt_row_search_ot);

        }

        strSelectedItems = getSelectedItems();


        holder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The listener is set on txtData itself, so the clicked view is that text view.
                AppCompatTextView txtData = (AppCompatTextView) view;

                // Single mode resets the map to just this position and removes it too if the row
                // was already selected. Tapping item 3 while item 1 is picked leaves {3:true};
                // tapping item 3 again leaves the map empty and the callback gets "".
                if (isSingleSelection) {
                    mapSelect.clear();

                    mapSelect.put(pos, true);

                    if (txtData.isSelected()) {
                        strSelectedItems = "";
                        mapSelect.remove(pos);
                    }

                } else { // Multi Selection

                    // Multi mode toggles this position alone; other picks stay in the map.
                    if (txtData.isSelected()) {
                        strSelectedItems = "";
                        mapSelect.remove(pos);
                    } else {
                        txtData.setSelected(true);
                        mapSelect.put(pos, true);
                    }

                }

                // Rebinding all rows is what clears the highlight of rows dropped from the map in
                // single mode.
                notifyDataSetChanged();

                if (onSearchClickRawInterface != null)
                    onSearchClickRawInterface.onRawClick(getSelectedItems());
            }
        });


    }


    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Joins the codes of selected positions in list order, so positions 0 and 2 with codes A and C
     * give "A,C", and no selection gives "". The result is also stored in strSelectedItems.
     */
    public String getSelectedItems() {

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < arrList.size(); i++) {

            if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                stringBuffer.append("," + arrList.get(i).getMasterTypeValue_Code());
            }
        }

        if (stringBuffer.length() != 0)
            strSelectedItems = stringBuffer.toString().substring(1);
        else
            strSelectedItems = "";


        return strSelectedItems;
    }

}
