/*
 * Shows a full-screen, bottom-anchored list dialog where the user ticks one or many SearchDiaModel
 * entries and writes the choice back into an EditText as comma-separated display names. The
 * constructor builds the window, binds the adapter, pre-ticks rows whose names already appear in
 * that EditText and shows the dialog. listener() then wires search, select-all, title, Cancel and
 * Done. Selection lives in mapSelect, keyed by row position and shared by reference with the inner
 * adapter, so select-all and row taps edit the same map. Done turns that map into the EditText
 * text and into the list handed to onDoneSearch.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSingleMultiDialog {

    private Activity activity;
    private ArrayList<SearchDiaModel> arrList;
    private EditText editText;
    private AppEnum.SelectionType selectionType;
    private Dialog dialog;
    private boolean isSingleSelection;
    private AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface;
    /**
     * Filled during pre-selection, then cleared and refilled from mapSelect on Done before it is
     * passed to onDoneSearch.
     */
    private ArrayList<SearchDiaModel> arrSelectedList = new ArrayList<>();
    /**
     * Ticked rows keyed by adapter position. Only true values are meant to stay in it, so its size
     * counts ticked rows, which the select-all box compares with the row count.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    private Map<String, Boolean> nameSelect = new HashMap<>();
    private SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    private Utils utils = new Utils();

    private RelativeLayout loutMain;
    private AppCompatTextView txtTitle, txtCancel;
    private LinearLayout loutSelectAll;
    private AppCompatCheckBox chkSelectAll;
    private RecyclerView rcvSelectionList;
    private LinearLayout linLaySearch;
    private AppCompatEditText txtSearchView;
    private AppCompatTextView txtDone;

    /**
     * All setup happens here, including show(), so creating an instance is what opens the dialog;
     * results come back only through onSheetDialogClickInterface.
     */
    public SearchSingleMultiDialog(Activity activity, ArrayList<SearchDiaModel> arrList, EditText editText,
                                   AppEnum.SelectionType selectionType, boolean isSingleSelection, AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.editText = editText;
        this.selectionType = selectionType;
        this.isSingleSelection = isSingleSelection;
        this.onSheetDialogClickInterface = onSheetDialogClickInterface;

        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded white corners that ViewCorner
            // paints on loutMain show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_selection);

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            loutMain = dialog.findViewById(R.id.loutMain);
            txtTitle = dialog.findViewById(R.id.txtTitle);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            loutSelectAll = dialog.findViewById(R.id.loutSelectAll);
            chkSelectAll = dialog.findViewById(R.id.chkSelectAll);
            rcvSelectionList = dialog.findViewById(R.id.rcvSelectionList);
            linLaySearch = dialog.findViewById(R.id.linLaySearch);
            txtSearchView = dialog.findViewById(R.id.txtSearchView);
            txtDone = dialog.findViewById(R.id.txtDone);

            // The search container starts hidden, so the TextWatcher added in listener() gets no
            // typing while it stays gone.
            linLaySearch.setVisibility(View.GONE);
            rcvSelectionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_6dp)
                    , ViewCorner.CornerTypeEnum.C_ALL);
        }

        // The adapter receives the same arrList and mapSelect objects, so ticks made in rows are
        // visible to setSelectAll and getArrSelectedList.
        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, this.arrList, mapSelect, nameSelect);
        rcvSelectionList.setAdapter(singleMultiSelectionAdapter);

        // Pre-select the items already listed (comma separated) in the edit text
        if (!utils.isEmptyEdt(editText, false)) {
            // Entries are compared case-insensitively but not trimmed: with the text "VS1,vs2",
            // rows named VS1 and VS2 are ticked, but after "VS1, VS2" the entry " VS2" matches
            // nothing.
            List<String> items = Arrays.asList(utils.getEdtVal(editText).split(","));
            for (int i = 0; i < arrList.size(); i++)
                for (int j = 0; j < items.size(); j++) {
                    // Only the listed selection types pre-tick rows; any other type leaves
                    // mapSelect empty here.
                    switch (selectionType) {
                        case FINTENSITY:
                        case FCOVERTONE:
                        case FCCOLOR:
                        case BIS:
                        case BIC:
                        case WIS:
                        case WIC:
                        case MILKY:
                        case EYECLEAN:
                        case CULSIZE:
                        case CULCON:
                        case GIRCON:
                        case SHADE:
                        case GIRDLEFROMTO:
                        case SIEVES:
                            if (items.get(j).equalsIgnoreCase(arrList.get(i).getDisplayName())) {
                                mapSelect.put(i, true);
                                arrSelectedList.add(arrList.get(i));
                            }
                            break;
                    }
                }
            rcvSelectionList.invalidate();
        }

        loutSelectAll.setVisibility(isSingleSelection ? View.GONE : View.VISIBLE);
        // For example, 3 rows that are all named in the text give a map size of 3, so the box
        // starts checked; an empty list with an empty map also gives 0 == 0, so the box is
        // checked.
        chkSelectAll.setChecked(mapSelect.size() == arrList.size());

        listener();

        // Back presses and outside taps are ignored, so only Cancel or Done closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) dialog.show();
    }

    private void listener() {
        txtSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the adapter filter on the full list with the whole
                // current text.
                singleMultiSelectionAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click has already toggled the box, so its new state is applied to every row.
                if (chkSelectAll.isChecked()) setSelectAll(true);
                else setSelectAll(false);
            }
        });

        loutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row around the box does not toggle it, so the box is flipped here by
                // hand and then applied.
                if (chkSelectAll.isChecked()) {
                    chkSelectAll.setChecked(false);
                    setSelectAll(false);
                } else {
                    chkSelectAll.setChecked(true);
                    setSelectAll(true);
                }
            }
        });

        // Types outside this switch leave the title empty, so the header shows only the select
        // string and a trailing space.
        String title = "";
        switch (selectionType) {
            case FINTENSITY:
                title = activity.getResources().getString(R.string.fancyIntensity);
                break;
            case FCOVERTONE:
                title = activity.getResources().getString(R.string.fancyOvertone);
                break;
            case FCCOLOR:
                title = activity.getResources().getString(R.string.fancyColor);
                break;
            case BIS:
                title = activity.getResources().getString(R.string.bis);
                break;
            case BIC:
                title = activity.getResources().getString(R.string.bic);
                break;
            case WIS:
                title = activity.getResources().getString(R.string.wis);
                break;
            case WIC:
                title = activity.getResources().getString(R.string.wic);
                break;
            case MILKY:
                title = activity.getResources().getString(R.string.milky);
                break;
            case EYECLEAN:
                title = activity.getResources().getString(R.string.eyeClean);
                break;
            case CULSIZE:
                title = activity.getResources().getString(R.string.culSize);
                break;
            case CULCON:
                title = activity.getResources().getString(R.string.culCon);
                break;
            case GIRCON:
                title = activity.getResources().getString(R.string.girCon);
                break;
            case SHADE:
                title = activity.getResources().getString(R.string.shade);
                break;
            case GIRDLEFROMTO:
                title = activity.getResources().getString(R.string.girdle);
                break;
            case SIEVES:
                title = activity.getResources().getString(R.string.sieves);
                break;
        }

        txtTitle.setText(activity.getResources().getString(R.string.select) + " " + title);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancel runs before the dismiss; the EditText is not rewritten, so ticks made
                // in this session are not written back.
                onSheetDialogClickInterface.onCancel();
                dialog.dismiss();
                dialog = null;
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null editText, Done does nothing and the dialog stays open.
                if (editText != null) {
                    arrSelectedList.clear();
                    // getArrSelectedList also rewrites editText with the ticked names as a side
                    // effect.
                    arrSelectedList.addAll(getArrSelectedList());

                    dialog.dismiss();
                    dialog = null;

                    // The listener is called only after the dialog is dismissed and its field is
                    // cleared.
                    onSheetDialogClickInterface.onDoneSearch(arrSelectedList);
                }
            }
        });
    }

    /**
     * An empty list returns at once. True puts every index from 0 to size-1 into the map; false
     * empties it. The refresh then rebinds each row so its box matches the map.
     */
    private void setSelectAll(boolean isSelect) {
        if (arrList.size() == 0) return;
        if (isSelect) for (int i = 0; i < arrList.size(); i++) mapSelect.put(i, true);
        else mapSelect.clear();

        if (singleMultiSelectionAdapter != null) singleMultiSelectionAdapter.notifyDataSetChanged();
    }

    /**
     * Walks arrList in index order, so the result follows list order, not tap order. Each ticked
     * name is appended with a leading comma: ticking A and C builds ",A,C", and substring(1) drops
     * the first comma to give "A,C". With nothing ticked, the EditText is cleared.
     */
    private List<SearchDiaModel> getArrSelectedList() {
        List<SearchDiaModel> arrSelected = new ArrayList<>();
        StringBuilder textName = new StringBuilder();

        for (int i = 0; i < arrList.size(); i++) {
            // The containsKey check comes first because get on a missing key returns null, which
            // would throw when unboxed.
            if (mapSelect.containsKey(i)) if (mapSelect.get(i)) {
                arrSelected.add(arrList.get(i));

                switch (selectionType) {
                    case FINTENSITY:
                    case FCOVERTONE:
                    case FCCOLOR:
                    case BIS:
                    case BIC:
                    case WIS:
                    case WIC:
                    case MILKY:
                    case EYECLEAN:
                    case CULSIZE:
                    case CULCON:
                    case GIRCON:
                    case SHADE:
                    case GIRDLEFROMTO:
                    case SIEVES:
                        textName.append("," + arrList.get(i).getDisplayName());
                        break;
                }
            }
        }

        if (!utils.isEmpty(textName.toString())) {
            editText.setText(textName.toString().trim().substring(1));
        } else
            editText.setText("");

        return arrSelected;
    }

    /**
     * An inner class that reads the outer selectionType, isSingleSelection and chkSelectAll, and
     * shares mapSelect with the dialog.
     */
    private class SingleMultiSelectionAdapter extends RecyclerView.Adapter<SingleMultiSelectionAdapter.SingleMultiSelectionHolder> implements Filterable {
        private Activity activity;
        private ArrayList<SearchDiaModel> arrList;
        private ArrayList<SearchDiaModel> arrFullList;

        private Map<Integer, Boolean> mapSelect;
        private Map<String, Boolean> nameSelect;

        public SingleMultiSelectionAdapter(Activity activity, ArrayList<SearchDiaModel> arrList,
                                           Map<Integer, Boolean> mapSelect, Map<String, Boolean> nameSelect) {
            this.activity = activity;
            this.arrList = arrList;
            // Keeps the unfiltered list for filtering to start from.
            this.arrFullList = arrList;
            this.mapSelect = mapSelect;
            this.nameSelect = nameSelect;
        }

        @NonNull
        @Override
        public SingleMultiSelectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_singlemultiselection, parent, false);
            return new SingleMultiSelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SingleMultiSelectionHolder holder, int position) {
            // arrList here may be the filtered list set by getFilter, so position indexes into
            // what is shown.
            SearchDiaModel rowModel = arrList.get(position);

            switch (selectionType) {
                case FINTENSITY:
                case FCOVERTONE:
                case FCCOLOR:
                case BIS:
                case BIC:
                case WIS:
                case WIC:
                case MILKY:
                case EYECLEAN:
                case CULSIZE:
                case CULCON:
                case GIRCON:
                case SHADE:
                case GIRDLEFROMTO:
                case SIEVES:
                    holder.txtTitle.setText(rowModel.getDisplayName());
                    break;
            }

            // The listener only snaps the box drawable to its final state, skipping the check
            // animation; it does not change the selection.
            holder.chkRaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.chkRaw.jumpDrawablesToCurrentState();
                }
            });

            holder.loutSingleMultiDialogRaw.setTag(position);
            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's own checkbox is looked up from the clicked view; the map is
                    // updated first and the box is set to match.
                    AppCompatCheckBox chkRow = v.findViewById(R.id.chkRaw);
                    if (holder.chkRaw.isChecked()) {
                        mapSelect.remove(position);
                        chkRow.setChecked(false);
                    } else {
                        // Single selection drops the earlier row, and the refresh unticks it.
                        if (isSingleSelection) mapSelect.clear();
                        mapSelect.put(position, true);
                        chkRow.setChecked(true);
                        if (isSingleSelection) notifyDataSetChanged();
                    }
                    // After every tap, the select-all box mirrors whether the ticked count equals
                    // the number of rows currently in the adapter.
                    if (chkSelectAll != null)
                        if (mapSelect.size() == arrList.size()) chkSelectAll.setChecked(true);
                        else chkSelectAll.setChecked(false);
                }
            });

            // In both modes the box is set from mapSelect on bind, so recycled rows show no stale
            // check.
            if (mapSelect.containsKey(position) && mapSelect.get(position)) {
                mapSelect.put(position, true);
                holder.chkRaw.setChecked(true);
            } else {
                // Removing here keeps any false or missing entry out of the map, so its size stays
                // equal to the number of ticked rows.
                mapSelect.remove(position);
                holder.chkRaw.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return arrList.size();
        }

        @Override
        public Filter getFilter() {
            // performFiltering keeps rows whose display name contains the text, ignoring case:
            // "vs" keeps both "VS1" and "VVS2". An empty text restores the full list.
            // publishResults then installs the result and redraws the rows.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        arrList = arrFullList;
                    } else {
                        ArrayList<SearchDiaModel> filteredList = new ArrayList<>();
                        for (SearchDiaModel row : arrFullList) {
                            if (row.getDisplayName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        arrList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = arrList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast holds because performFiltering always stores an ArrayList in
                    // values.
                    arrList = (ArrayList<SearchDiaModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Caches the row container, its label and its checkbox, which onBindViewHolder uses for
         * each row.
         */
        public class SingleMultiSelectionHolder extends RecyclerView.ViewHolder {
            private LinearLayout loutSingleMultiDialogRaw;
            private AppCompatTextView txtTitle;
            private AppCompatCheckBox chkRaw;

            public SingleMultiSelectionHolder(@NonNull View itemView) {
                super(itemView);
                loutSingleMultiDialogRaw = itemView.findViewById(R.id.loutSingleMultiDialogRaw);
                txtTitle = itemView.findViewById(R.id.txtTitle);
                chkRaw = itemView.findViewById(R.id.chkRaw);
            }
        }
    }
}
