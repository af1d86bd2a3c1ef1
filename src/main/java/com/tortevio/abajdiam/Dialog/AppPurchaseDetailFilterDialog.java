/*
 * Shows the purchase filter dialog with the purchaseDetailFilter title in place of the purchase
 * list title, with no other change in behaviour.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;

import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppInterface;

import java.util.ArrayList;

/**
 * The same filter for the stone-by-stone (track your stone) list, under its own title.
 */
public class AppPurchaseDetailFilterDialog extends AppPurchaseFilterDialog {

    /**
     * Takes the same arguments as the parent's public constructor, and passes them on unchanged
     * through the protected constructor that accepts a title resource.
     */
    public AppPurchaseDetailFilterDialog(Activity activity, ArrayList<SearchResultModel> filterList, String fromDate, String toDate,
                                         String sortType, String orderType, AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface) {
        super(activity, R.string.purchaseDetailFilter, filterList, fromDate, toDate, sortType, orderType, onAppDealerFilterClickInterface);
    }
}
