/*
 * Shows a full-width bottom dialog that lists DataModel rows for one selection type, lets the user
 * tick one row or many, and writes the ticked labels back into the caller's EditText as a
 * comma-joined string. A row's label is its text for COUNTRY, CITY and STATE, its display name for
 * the three organisation types, and a formatted "from-to" range for CARAT. The constructor builds
 * the window, pre-ticks rows whose label appears in the EditText, wires the listeners and shows
 * the dialog. Selection lives in two maps shared by reference with the inner adapter: mapSelect
 * holds row positions for multi selection and nameSelect holds labels for single selection. Done
 * turns the map for the active mode into rows and EditText text, then hands the rows to the
 * callback.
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Model.DataModel;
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

/**
 * Each object builds and shows its own dialog in the constructor, and Cancel or Done sets the
 * dialog field to null; the class has no method that shows it again.
 */
public class SingleMultiSelectionDialog {
   
    private Activity activity;
    /**
     * arrList is the full list passed in and is never replaced by the search filter.
     * arrSelectedList first collects the rows matched from the EditText at open, and Done rebuilds
     * it before passing it to onDone.
     */
    private ArrayList<DataModel> arrList,arrSelectedList = new ArrayList<>();
    private EditText editText;
    private AppEnum.SelectionType selectionType;
    private boolean isSingleSelection;
    private AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface;
    private Dialog dialog;
    private RelativeLayout loutMain,loutHeader;
    private AppCompatTextView txtCancel,txtTitle,txtDone;
    private LinearLayout loutSelectAll ,linLaySearch;
    private AppCompatCheckBox chkSelectAll;
    private RecyclerView rcvSelectionList;
    private AppCompatEditText txtSearchView;
    private Utils utils = new Utils();
    private SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    /**
     * Keys are row indexes, and a ticked row maps to true. Unticking removes the key, so size()
     * counts the ticked rows, which the select-all checkbox compares with the list size.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    /**
     * Keys are labels. A row click in single mode clears the map before adding its label, so it
     * holds one entry after any click, while pre-selection from the EditText can add several.
     */
    private Map<String, Boolean> nameSelect = new HashMap<>();


    
    /**
     * Builds, fills and shows the dialog in one step, so the caller needs no further call. The
     * EditText is read here to pre-tick rows and is overwritten when Done is pressed.
     */
    public SingleMultiSelectionDialog(Activity activity, ArrayList<DataModel> arrList, EditText editText, AppEnum.SelectionType selectionType, boolean isSingleSelection, AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface) {
        this.activity=activity;
        this.arrList=arrList;
        this.editText= editText;
        this.selectionType = selectionType;
        this.isSingleSelection =isSingleSelection;
        this.onSheetDialogClickInterface=onSheetDialogClickInterface;

        // The dialog field has no value yet when the constructor runs, so this block runs on every
        // construction.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_selection);
            // Both dimensions match the parent; with the transparent background and bottom
            // gravity, the layout's own root draws the visible sheet.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            loutMain = dialog.findViewById(R.id.loutMain);
            loutHeader = dialog.findViewById(R.id.loutHeader);
            txtTitle = dialog.findViewById(R.id.txtTitle);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            loutSelectAll = dialog.findViewById(R.id.loutSelectAll);
            chkSelectAll = dialog.findViewById(R.id.chkSelectAll);
            rcvSelectionList = dialog.findViewById(R.id.rcvSelectionList);
            linLaySearch = dialog.findViewById(R.id.linLaySearch);
            txtSearchView = dialog.findViewById(R.id.txtSearchView);
            txtDone = dialog.findViewById(R.id.txtDone);

            // CARAT gets the DP_500dp header height and every other type the DP_300dp one.
            if(selectionType == AppEnum.SelectionType.CARAT){
                loutHeader.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.DP_500dp);
            }else{
                loutHeader.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.DP_300dp);
            }

            rcvSelectionList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            
            // Rounds all corners of the main layout with a white fill.
            new ViewCorner().setCorner(loutMain,activity.getResources().getColor(R.color.c_FFFFFF),
                    activity.getResources().getDimension(R.dimen.DP_6dp),
                    ViewCorner.CornerTypeEnum.C_ALL);

        }

        // The adapter receives the same map objects, so ticks made in rows and reads made here
        // share one state. It is attached before the maps are filled, which works because rows
        // bind later and read the maps at that time.
        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity,arrList,mapSelect,nameSelect);
        rcvSelectionList.setAdapter(singleMultiSelectionAdapter);
         
        /*MANAGE EDITTEXT VALUES ON DIALOG OPEN*/
        if(!utils.isEmptyEdt(editText,false)){
            // Splitting on a bare comma matches the format getArrSelectedList writes:
            // "India,Nepal" gives two tokens, while "India, Nepal" gives " Nepal", which matches
            // no row because tokens are not trimmed.
            List<String> items = Arrays.asList(utils.getEdtVal(editText).split(","));
            // Every row is compared with every token. A token listed twice adds the same row to
            // arrSelectedList twice, although mapSelect holds its index once.
            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    switch (selectionType){
                        case COUNTRY:
                        case CITY:
                        case STATE:
                        if (items.get(j).equalsIgnoreCase(arrList.get(i).getText())) {
                            mapSelect.put(i, true);
                            // The key stored is the token as written in the EditText, not the
                            // row's text, because the comparison ignores case.
                            nameSelect.put(items.get(j), true);
                            arrSelectedList.add(arrList.get(i));
                        } 
                        break;

                        case CARAT:
                        // The CARAT label is from, a dash and to, both formatted with Utils.df. No
                        // label goes into nameSelect here, so CARAT is tracked only by position in
                        // mapSelect.
                        if (items.get(j).equalsIgnoreCase(Utils.df.format(arrList.get(i).getCaratSizeFrom()) + "-" + Utils.df.format(arrList.get(i).getCaratSizeTo()))) {
                            mapSelect.put(i, true);
                            arrSelectedList.add(arrList.get(i));
                        } 
                        break;

                        case NATURE_OF_ORGANISATION:
                        case TRADE_BODY_MEMBERSHIP:
                        case BUSINESS_TYPE:
                        if (items.get(j).equalsIgnoreCase(arrList.get(i).getDisplayName())) {
                            mapSelect.put(i, true);
                            nameSelect.put(items.get(j), true);
                            arrSelectedList.add(arrList.get(i));
                        } 
                        break;
                    }
                }
            }
            rcvSelectionList.invalidate();
        }
        // The search row is made visible only for single selection of the three text types, the
        // ones whose getText the filter searches.
        if(isSingleSelection){
            switch (selectionType){
            case COUNTRY:
            case CITY:
            case STATE:
                linLaySearch.setVisibility(View.VISIBLE);
            break;
        }} 
        // In single mode select-all is hidden. The checkbox starts ticked only when every row was
        // pre-selected; with an empty list, 0 equals 0, so it also starts ticked.
        loutSelectAll.setVisibility(isSingleSelection ? View.GONE : View.VISIBLE);
        chkSelectAll.setChecked(mapSelect.size() == arrList.size());

        listener();
        
        
        // Neither back nor a touch outside closes the dialog, so only Cancel and Done end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (null != dialog)
            dialog.show();
    }

    /**
     * Wires search, select-all, the title, Cancel and Done. The constructor calls it once, after
     * the maps are filled.
     */
    private void listener() {

        // Search filter

        txtSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke starts a new filter run on the adapter with the whole current
                // query.
                singleMultiSelectionAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


         // The checkbox has already toggled itself when onClick runs, so isChecked gives the new
         // state.
         chkSelectAll.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (chkSelectAll.isChecked()) {
                     setSelectAll(true);
                 } else {
                     setSelectAll(false);
                 }
             }
         });

        // The surrounding row does not toggle the checkbox, so this handler flips the checked
        // state itself and then applies it.
        loutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkSelectAll.isChecked()) {
                    chkSelectAll.setChecked(false);
                    setSelectAll(false);
                } else {
                    chkSelectAll.setChecked(true);
                    setSelectAll(true);
                }
            }
        });
            
        // If selectionType matches no case below, titleText stays empty and the title reads only
        // the select string and a space.
        String titleText = ""; 
        switch (selectionType){
            case COUNTRY:
            titleText = activity.getResources().getString(R.string.country);
            break;

            case CITY:
            titleText = activity.getResources().getString(R.string.city);
            break;

            case STATE:
            titleText = activity.getResources().getString(R.string.state);
            break;

            case CARAT:
            titleText = activity.getResources().getString(R.string.carat);
            break;

            case NATURE_OF_ORGANISATION:
            titleText = activity.getResources().getString(R.string.nature_of_organisation);
            break;

            case TRADE_BODY_MEMBERSHIP:
            titleText = activity.getResources().getString(R.string.tradeBodyMembership);
            break;

            case BUSINESS_TYPE:
            titleText = activity.getResources().getString(R.string.business_type);
            break;
        }
        // For example, with CITY the title is the select string, a space, then the city string.
        txtTitle.setText(activity.getResources().getString(R.string.select)+" "+titleText);
        

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dialog is dismissed.
                onSheetDialogClickInterface.onCancel();
                dialog.dismiss();
                dialog = null;
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Without an EditText, Done does nothing and the dialog stays open.
               if(editText!=null){
                // The clear is needed because the list still holds the rows matched at open;
                // getArrSelectedList also rewrites the EditText as it builds the new list.
                arrSelectedList.clear();
                arrSelectedList.addAll(getArrSelectedList());
                dialog.dismiss();
                dialog = null;
                // Single selection calls onDone only when utils.checkArrayEmptyAndNull accepts the
                // list, else the dialog closes with no callback. Multi selection always calls it,
                // so the caller also learns of a choice emptied by unticking every row.
                if(!isSingleSelection || utils.checkArrayEmptyAndNull(arrSelectedList)){
                    onSheetDialogClickInterface.onDone(arrSelectedList);
                }
               }
            }
        });
    }

     /**
      * Changes only mapSelect and leaves nameSelect alone, since the control is visible only in
      * multi mode, which reads mapSelect. An empty list returns early. Select puts indexes 0 to
      * size-1 of the full list, and deselect clears the whole map.
      */
     private void setSelectAll(boolean isSelect) {
        if (arrList.size() == 0) {
            return;
        }
        if (isSelect) {
           for (int i = 0; i <arrList.size(); i++) {
                mapSelect.put(i, true);
            } 
        } else {
            mapSelect.clear();
        }
          
        if (singleMultiSelectionAdapter != null) {
            // Rebinding makes every visible row read the changed map and redraw its tick.
            singleMultiSelectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the chosen rows in list order, not in click order, and writes their labels into the
     * EditText; callers must supply a non-null EditText, which the only caller checks.
     */
    private List<DataModel> getArrSelectedList(){
        List<DataModel> arrSelected = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        // Single mode looks rows up by label, and the whole list is walked, so several rows that
        // share a label are all returned.
        if(isSingleSelection){
            switch (selectionType){
                case COUNTRY:
                case CITY:
                case STATE:
                for(int i=0;i<arrList.size();i++){
                    if(nameSelect.containsKey(arrList.get(i).getText()) && nameSelect.get(arrList.get(i).getText())){
                        arrSelected.add(arrList.get(i));
                        result.append("," + arrList.get(i).getText());
                    }
                }
                // Only text and display-name types have a branch in single mode, so any other type
                // leaves both the list and the text empty.
                break;

                case NATURE_OF_ORGANISATION:
                case TRADE_BODY_MEMBERSHIP:
                case BUSINESS_TYPE:
                for(int i=0;i<arrList.size();i++){
                    if(nameSelect.containsKey(arrList.get(i).getDisplayName()) && nameSelect.get(arrList.get(i).getDisplayName())){
                        arrSelected.add(arrList.get(i));
                        result.append("," + arrList.get(i).getDisplayName());
                    }
                }
                break;
            }
        }else{
           // Multi mode looks rows up by index in mapSelect.
           for(int i=0;i<arrList.size();i++){
                if (mapSelect.containsKey(i) && mapSelect.get(i)){
                    arrSelected.add(arrList.get(i));
                    switch (selectionType){
                        case COUNTRY:
                        case CITY:
                        case STATE:
                        result.append("," + arrList.get(i).getText());
                        break;

                        case CARAT:
                        result.append("," + Utils.df.format(arrList.get(i).getCaratSizeFrom()) + "-" + Utils.df.format(arrList.get(i).getCaratSizeTo()));
                        break;

                        case NATURE_OF_ORGANISATION:
                        case TRADE_BODY_MEMBERSHIP:
                        case BUSINESS_TYPE:
                        result.append("," + arrList.get(i).getDisplayName());
                        break;
                    }
                }
            } 
        }
        // Each label was appended with a leading comma, so ",India,Nepal" becomes "India,Nepal"
        // after substring(1). When utils.isEmpty reports the builder's text as empty, the EditText
        // is cleared.
        String strFinalResult = utils.isEmpty(result.toString())?"":result.toString().trim().substring(1);
        editText.setText(strFinalResult);
        return arrSelected;
    }


     /**
      * Draws one row per shown item, handles taps on rows and filters the shown list. It writes
      * into the dialog's maps and reads the dialog's selectionType, isSingleSelection and
      * chkSelectAll directly.
      */
     private class SingleMultiSelectionAdapter extends RecyclerView.Adapter<SingleMultiSelectionAdapter.SingleMultiSelectionHolder> implements Filterable {

        private ArrayList<DataModel> arrList,arrFullList;
        private Activity activity;
        private Map<Integer, Boolean> mapSelect;
        private Map<String, Boolean> nameSelect;

        public SingleMultiSelectionAdapter(Activity activity,ArrayList<DataModel> arrList,
         Map<Integer, Boolean> mapSelect,  Map<String, Boolean> nameSelect) {
            this.activity=activity;
            this.arrList = arrList;
            // arrFullList keeps the full list the adapter was given. Filtering always starts
            // from it, while arrList holds what is currently shown.
            this.arrFullList=arrList;
            this.mapSelect = mapSelect;
            this.nameSelect =  nameSelect;
        }

        @Override
        public SingleMultiSelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_singlemultiselection_signup, parent, false);
            return new SingleMultiSelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(final SingleMultiSelectionHolder holder, final int pos) {
            // arrList here is the shown list, which may be filtered, so pos is a position within
            // it.
            DataModel baseDataModel = arrList.get(pos);
            
            switch (selectionType){
                case COUNTRY:
                case CITY:
                case STATE:
                holder.txtTitle.setText(baseDataModel.getText());
                break;
                case CARAT:
                holder.txtTitle.setText(Utils.df.format(baseDataModel.getCaratSizeFrom()) + "-" + Utils.df.format(baseDataModel.getCaratSizeTo()));
                break;

                case NATURE_OF_ORGANISATION:
                case TRADE_BODY_MEMBERSHIP:
                case BUSINESS_TYPE:
                holder.txtTitle.setText(baseDataModel.getDisplayName());
                break;
            }
            // The tag carries the position so the click handler can read it back from the clicked
            // view.
            holder.loutSingleMultiDialogRaw.setTag(pos);
            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The lookup runs on the clicked row view, so it finds that row's tick icon.
                    AppCompatImageView imgDone = view.findViewById(R.id.ivDone);
                    if(isSingleSelection){
                        switch (selectionType){
                            case COUNTRY:
                            case CITY:
                            case STATE:
                            Integer posSelect = (Integer) view.getTag();
                            // Clearing before the put keeps one label, and notifyDataSetChanged
                            // rebinds all rows, which hides every other tick.
                            nameSelect.clear();
                            imgDone.setVisibility(View.VISIBLE);
                            nameSelect.put(arrList.get(posSelect).getText(), true);
                            notifyDataSetChanged();
                            break;
                            
                            case NATURE_OF_ORGANISATION:
                            case TRADE_BODY_MEMBERSHIP:
                            case BUSINESS_TYPE:
                            Integer posSelect1 = (Integer) view.getTag();
                            nameSelect.clear();
                            imgDone.setVisibility(View.VISIBLE);
                            nameSelect.put(arrList.get(posSelect1).getDisplayName(), true);
                            notifyDataSetChanged();
                            break;
                        }
                    }else{
                        // The toggle is decided by whether this row's tick is showing. pos is the
                        // position captured at bind time, so after filtering it refers to the
                        // shown list.
                        if (holder.ivDone.getVisibility() == View.VISIBLE) {
                            mapSelect.remove(pos);
                            imgDone.setVisibility(View.GONE);
                        } else {
                            mapSelect.put(pos, true);
                            imgDone.setVisibility(View.VISIBLE);
                        }
                    }

                    // Compares with the shown list's size. Clicks in single mode never change
                    // mapSelect, so there the checkbox only reflects pre-selection.
                    if(chkSelectAll != null) {
                        if (mapSelect.size() == arrList.size()) {
                            chkSelectAll.setChecked(true);
                        } else {
                            chkSelectAll.setChecked(false);
                        }
                    }
                }
            });

            // Holders are reused across rows, so each bind sets the tick from the maps and always
            // sets it either visible or gone. Otherwise a recycled holder would keep the previous
            // row's tick. Removing keys that are not true leaves only true entries in the map.
            if(isSingleSelection){
                switch (selectionType){
                    case COUNTRY:
                    case CITY:
                    case STATE:
                        if (nameSelect.containsKey(arrList.get(pos).getText()) && nameSelect.get(arrList.get(pos).getText())) {
                            nameSelect.put(arrList.get(pos).getText(), true);
                            holder.ivDone.setVisibility(View.VISIBLE);
                        } else {
                            nameSelect.remove(arrList.get(pos).getText());
                            holder.ivDone.setVisibility(View.GONE);
                        }
                    break;

                    case NATURE_OF_ORGANISATION:
                    case TRADE_BODY_MEMBERSHIP:
                    case BUSINESS_TYPE:
                        if (nameSelect.containsKey(arrList.get(pos).getDisplayName()) && nameSelect.get(arrList.get(pos).getDisplayName())) {
                            nameSelect.put(arrList.get(pos).getDisplayName(), true);
                            holder.ivDone.setVisibility(View.VISIBLE);
                        } else {
                            nameSelect.remove(arrList.get(pos).getDisplayName());
                            holder.ivDone.setVisibility(View.GONE);
                        }
                    break;
                }
            }
            // In multi mode the tick follows mapSelect by position.
            if(!isSingleSelection){
                if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
                    mapSelect.put(pos, true);
                    holder.ivDone.setVisibility(View.VISIBLE);
                } else {
                    mapSelect.remove(pos);
                    holder.ivDone.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so the row count drops while a search narrows it.
            return arrList.size();
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on every call, so each keystroke gets its own instance.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Worker thread: the shown list is swapped only in publishResults.
                    String charString = charSequence.toString();
                    ArrayList<DataModel> shownList;
                    // An empty query, such as after clearing the search box, brings back the full
                    // list.
                    if (charString.isEmpty()) {
                        shownList = arrFullList;
                    } else {
                        ArrayList<DataModel> filteredList = new ArrayList<>();
                        for (DataModel data : arrFullList) {
                            // Matches on a case-insensitive substring of getText: "in" matches
                            // both "India" and "Finland".
                            if (data.getText().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(data);
                            }
                        }
                        shownList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = shownList;
                    return filterResults;
                }
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Runs on the UI thread and swaps in the result; arrFullList is never changed,
                    // so the next query starts from the full list again.
                    arrList = (ArrayList<DataModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Caches the row container, its title and its tick icon so binding does not look them up
         * again.
         */
        public class SingleMultiSelectionHolder extends RecyclerView.ViewHolder {

            private LinearLayout loutSingleMultiDialogRaw;
            private AppCompatTextView txtTitle;
            private AppCompatImageView ivDone;

            public SingleMultiSelectionHolder(View view) {
                super(view);
                loutSingleMultiDialogRaw = view.findViewById(R.id.loutSingleMultiDialogRaw);
                txtTitle = view.findViewById(R.id.txtTitle);
                ivDone = view.findViewById(R.id.ivDone);
            }
        }
    }

}
