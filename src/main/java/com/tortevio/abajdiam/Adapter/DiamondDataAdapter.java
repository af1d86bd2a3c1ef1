/*
 * Shows the options of one criterion as tappable chips and reports the codes of the chosen ones.
 * Selection sits in the public mapSelect, keyed by position; binding drops any entry that is not
 * true and refreshes strSelectedItems. A tap edits mapSelect by single or multi mode, redraws
 * every chip, then passes getSelectedItems to the callback when one was given.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Text chips of one stock search criterion (colour, clarity, cut, ...). Selection is keyed by
 * adapter position in mapSelect, which the search form also presets and clears directly.
 */
public class DiamondDataAdapter extends RecyclerView.Adapter<DiamondDataAdapter.MyViewHolder> {

    private Activity activity;
    private ArrayList<SearchDiaModel> arrList;
    /**
     * Position to selected flag, public so the search form can preset or clear it; a missing key
     * means not selected.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();
    private boolean limitSelectionFlag, isSingleSelection;
    /**
     * Last computed comma-joined codes, refreshed on every bind and by each getSelectedItems call.
     */
    public String strSelectedItems = "";

    private AppInterface.OnSearchClickRawInterface onSearchClickRawInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txtData;

        public MyViewHolder(View view) {
            super(view);
            txtData = view.findViewById(R.id.txtData);
        }
    }

    public DiamondDataAdapter(Activity activity, ArrayList<SearchDiaModel> arrList, boolean limitSelectionFlag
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

        // The search form may put false for a position, so only a true entry counts as selected.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
            holder.txtData.setSelected(true);
            holder.txtData.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.txtData.setBackgroundResource(R.drawable.bg_data_select_search_ot);
        } else {
            // Dropping non-true entries leaves the map holding only selected positions after a
            // redraw.
            mapSelect.remove(pos);
            holder.txtData.setSelected(false);
            holder.txtData.setTextColor(activity.getResources().getColor(R.color.c_7B7F9E));
            holder.txtData.setBackgroundResource(R.drawable.bg_edt_row_search_ot);
        }

        // Recomputed on each bind so the field follows changes the search form made to mapSelect
        // before the redraw.
        strSelectedItems = getSelectedItems();

        holder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatTextView txtData = (AppCompatTextView) view;

                // Single mode keeps at most one chip; tapping the selected chip clears it.
                if (isSingleSelection) {
                    // Single mode: with chip 2 selected, tapping chip 4 leaves only 4, and tapping
                    // chip 2 again leaves none.
                    mapSelect.clear();
                    if (!txtData.isSelected())
                        mapSelect.put(pos, true);
                } else {
                    if (txtData.isSelected())
                        mapSelect.remove(pos);
                    else
                        mapSelect.put(pos, true);
                }

                // The full redraw is needed because in single mode the chip that lost its
                // selection must be repainted too.
                notifyDataSetChanged();

                // The callback is optional and gets the same string stored in strSelectedItems.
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
     * Comma-joined codes of the selected chips in list order, or "" when none is selected.
     */
    public String getSelectedItems() {
        // With codes "A", "B" and "C" and positions 0 and 2 selected, the buffer holds ",A,C" and
        // the result is "A,C".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                stringBuffer.append("," + arrList.get(i).getMasterTypeValue_Code());
            }
        }
        strSelectedItems = stringBuffer.length() != 0 ? stringBuffer.toString().substring(1) : "";
        return strSelectedItems;
    }
}
