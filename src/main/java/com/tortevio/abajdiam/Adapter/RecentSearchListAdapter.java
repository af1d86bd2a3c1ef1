/*
 * Shows recent searches as a list, one row per DataModel, with the search's display name, a "total
 * found" line and its date. Each row has two icons. Both store a RequestModel in the shared
 * AppApplication.requestModel and then navigate through Utils.navBack. The result icon sends a
 * small request that holds only the saved search ID plus fixed defaults, and goes to
 * SEARCH_RESULT. The search icon sends a request copied filter by filter from the row's stored
 * search model, and goes to STOCK_SEARCH.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class RecentSearchListAdapter extends RecyclerView.Adapter<RecentSearchListAdapter.RecentSearchListHolder> {

    private Activity activity;
    private ArrayList<DataModel> arrRecentList;
    private AppEnum.NavigationType navigationType;
    private Utils utils;
    private String totalRecord;
    private AppInterface.OnLoadMore onLoadMore;
    private AppApplication appApplication;
    RequestModel requestModel;

    public RecentSearchListAdapter(Activity activity, ArrayList<DataModel> arrRecentList, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore) {
        this.activity = activity;
        // The caller's list is kept by reference, not copied, so getItemCount and onBindViewHolder
        // read its current contents; the caller must notify the adapter after changing it.
        this.arrRecentList = arrRecentList;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        // The cast assumes the app's Application class is AppApplication; any other class throws
        // ClassCastException here, when the adapter is built.
        if (appApplication == null) appApplication = (AppApplication) activity.getApplication();
    }

    @Override
    public RecentSearchListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself; passing parent
        // still lets the row's layout params come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_recent_search, parent, false);
        return new RecentSearchListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentSearchListHolder holder, int position) {
        // position is always below getItemCount, so it indexes the list directly. arrItem is final
        // so that both click listeners below capture this row's item and not a later one.
        final DataModel arrItem = arrRecentList.get(position);
        holder.txtRecentName.setText(arrItem.getDisplayString());
        // The count is joined by string concatenation, so whatever getTotalCount returns prints in
        // its string form: a count of 25 shows the totalFound label, a space, then 25.
        holder.txtTotalFound.setText(activity.getResources().getString(R.string.totalFound) + " " + arrItem.getTotalCount());
        holder.txtDate.setText(arrItem.getDate());

        // Listeners are set again on every bind, replacing those of the item this recycled holder
        // showed before, so a tap always acts on the current row.
        holder.ivResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes onto the application object before navBack runs, so it is
                // already in place when navigation starts.
                appApplication.requestModel = savedSearchRequest(arrItem.getID());
                // When utils is null the request is still stored but no navigation happens. Note
                // that savedSearchRequest itself calls utils, so a null utils fails before this check.
                if (utils != null) {
                    utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
                }
            }
        });
        // Same order as the result icon: build and store the request first, then navigate.
        holder.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getSearchStock_Model must not be null here, because searchFormRequest reads it
                // field by field.
                appApplication.requestModel = searchFormRequest(arrItem.getSearchStock_Model());
                if(utils!=null){
                    utils.navBack(activity, AppEnum.NavigationType.STOCK_SEARCH,false);
                }

            }
        });

    }

    /**
     * Builds a request that points at the saved search by ID instead of carrying its filters. It
     * fixes the carat range to "0-50", both colour and carat filter types to 1 and the page size
     * to 1000. The customer ID comes from utils, so utils must be non-null.
     */
    private RequestModel savedSearchRequest(int searchId) {
        RequestModel requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setCaratsizeIds("0-50");
        requestModel.setSaveSearchID(searchId);
        requestModel.setColorType(1);
        requestModel.setCaretFilterType(1);
        requestModel.setPageSize(1000);
        return requestModel;
    }

    /**
     * Copies every filter from the stored search into a new request, for the stock search form.
     * Unlike savedSearchRequest, this writes to the requestModel field as well as returning it. The domain
     * name is cleared, and the page size is forced to 1000 whatever was stored.
     */
    private RequestModel searchFormRequest(DataModel searchStockModel) {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setSearchName(searchStockModel.getSearchName());
        requestModel.setDomainName("");

        requestModel.setShape(searchStockModel.getShape());
        requestModel.setCaratsizeIds(searchStockModel.getCaratsizeIds());
        requestModel.setColor(searchStockModel.getColor());
        requestModel.setFCColor(searchStockModel.getFCColor());
        requestModel.setFCItens(searchStockModel.getFCItens());
        requestModel.setFCOverton(searchStockModel.getFCOverton());
        requestModel.setClarity(searchStockModel.getClarity());
        requestModel.setCut(searchStockModel.getCut());
        requestModel.setPolish(searchStockModel.getPolish());
        requestModel.setSymm(searchStockModel.getSymm());
        requestModel.setFluroIntent(searchStockModel.getFluroIntent());
        requestModel.setTinge(searchStockModel.getTinge());
        requestModel.setLab(searchStockModel.getLab());
        requestModel.setFluroColor(searchStockModel.getFluroColor());
        requestModel.setLocation(searchStockModel.getLocation());
        requestModel.setStoneNos(searchStockModel.getStoneNos());

        requestModel.setCertiNos(searchStockModel.getCertiNos());

        requestModel.setTableFrom(searchStockModel.getTableFrom());
        requestModel.setTableTo(searchStockModel.getTableTo());

        requestModel.setTableDepthF(searchStockModel.getTableDepthF());
        requestModel.setTableDepthT(searchStockModel.getTableDepthT());

        requestModel.setCrAngelF(searchStockModel.getCrAngelF());
        requestModel.setCrAngelT(searchStockModel.getCrAngelT());

        requestModel.setPavAngelF(searchStockModel.getPavAngelF());
        requestModel.setPavAngelT(searchStockModel.getPavAngelT());

        requestModel.setGirdlePerFrom(searchStockModel.getGirdlePerFrom());
        requestModel.setGirdlePerTo(searchStockModel.getGirdlePerTo());

        requestModel.setBlackInclusion(searchStockModel.getBlackInclusion());
        requestModel.setCentralInclusion(searchStockModel.getCentralInclusion());
        requestModel.setMilkey(searchStockModel.getMilkey());
        requestModel.setEyeClean(searchStockModel.getEyeClean());
        requestModel.setHNA(searchStockModel.getHNA());


        requestModel.setSortingFilter(searchStockModel.getSortingFilter());

        requestModel.setBIS(searchStockModel.getBIS());
        requestModel.setBIC(searchStockModel.getBIC());
        requestModel.setWIS(searchStockModel.getWIS());
        requestModel.setWIC(searchStockModel.getWIC());

        requestModel.setLengthFrom(searchStockModel.getLengthFrom());
        requestModel.setLengthTo(searchStockModel.getLengthTo());

        requestModel.setWidthFrom(searchStockModel.getWidthFrom());
        requestModel.setWidthTo(searchStockModel.getWidthTo());

        requestModel.setDepthFrom(searchStockModel.getDepthFrom());
        requestModel.setDepthTo(searchStockModel.getDepthTo());

        requestModel.setKeytosymbol(searchStockModel.getKeytosymbol());
        requestModel.setTreatment(searchStockModel.getTreatment());

        requestModel.setCuletsize(searchStockModel.getCuletsize());
        requestModel.setCuletcondition(searchStockModel.getCuletcondition());
        requestModel.setGirdlecondition(searchStockModel.getGirdlecondition());

        requestModel.setShade(searchStockModel.getShade());
        requestModel.setGirdleFrom(searchStockModel.getGirdleFrom());
        requestModel.setGirdleTo(searchStockModel.getGirdleTo());

        // The saved search ID is carried over, so the form request keeps its link to the stored
        // search.
        requestModel.setSaveSearchID(searchStockModel.getSaveSearchID());
        requestModel.setCaretFilterType(searchStockModel.getCaretFilterType());
        requestModel.setColorType(searchStockModel.getColorType());

        requestModel.setPriceFrom(searchStockModel.getPriceFrom());
        requestModel.setPriceTo(searchStockModel.getPriceTo());
        requestModel.setDiscFrom(searchStockModel.getDiscFrom());
        requestModel.setDiscTo(searchStockModel.getDiscTo());
        // The start and end index, tab and page number are copied as stored, while the page size
        // is replaced by the constant below.
        requestModel.setInStartIndex(searchStockModel.getInStartIndex());
        requestModel.setInEndIndex(searchStockModel.getInEndIndex());
        requestModel.setTabID(searchStockModel.getTabID());
        requestModel.setPageSize(1000);
        requestModel.setPageNum(searchStockModel.getPageNum());
        // The two flags come from boolean is-getters, so they are copied as true/false and are
        // never null.
        requestModel.setQuickSearch(searchStockModel.isQuickSearch());
        requestModel.setNewArrival(searchStockModel.isNewArrival());
        return requestModel;
    }

    @Override
    public int getItemCount() {
        // Reads the size live from the shared list, so a list emptied by the caller reports zero
        // rows once the adapter is notified.
        return arrRecentList.size();
    }

    /**
     * Looks up the five row views once per inflated row, so each later bind only sets text and
     * listeners on them.
     */
    public class RecentSearchListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtRecentName;
        private AppCompatTextView txtTotalFound;
        private AppCompatTextView txtDate;
        private ImageView ivResult;
        private ImageView ivSearch;

        public RecentSearchListHolder(View itemView) {
            super(itemView);
            txtRecentName = itemView.findViewById(R.id.txtRecentName);
            txtTotalFound = itemView.findViewById(R.id.txtTotalFound);
            txtDate = itemView.findViewById(R.id.txtDate);
            ivSearch = itemView.findViewById(R.id.ivSearch);
            ivResult = itemView.findViewById(R.id.ivResult);
        }
    }
}
