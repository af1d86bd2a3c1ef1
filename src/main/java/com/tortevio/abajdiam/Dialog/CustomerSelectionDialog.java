/*
 * Shows a full-screen, non-cancelable dialog in which a seller picks one customer from a list that
 * can be narrowed by typing a company-name prefix. The constructor builds the window, preselects
 * matching rows into mapSelect, and wires the search box, the close icon and the Done button. The
 * inner adapter renders the rows, and its filter swaps the list it shows. mapSelect is one map
 * shared by the dialog and the adapter: a row tap clears it and stores that customer's user ID,
 * and Done reads it to decide whether a choice exists. A tap also writes the customer's details
 * into the login session through AppApplication, before Done or close sets isSeller.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomerSelectionDialog {
    private Activity activity;
    private Dialog dialog;
    private CustomerListAdapter customerListAdapter;
    private AppApplication appApplication;
    private AppCompatTextView txtCustomerName;
    private LinearLayout loutMain;
    private AppCompatTextView txtTitle;
    private AppCompatImageView ivClose;
    private AppCompatEditText edtSelectCustomer;
    private RecyclerView rcvCustomerList;
    private AppCompatButton btnDone;
    /**
     * The list passed in; the adapter gets the same reference and later replaces its own field
     * with filtered lists, while this field keeps pointing at the caller's list.
     */
    private ArrayList<DataModel> arrCustomerList;
    /**
     * Holds the same reference as arrCustomerList and is what the adapter's resetData restores.
     */
    private ArrayList<DataModel> origArrCustomerList;
    /**
     * Keys are user IDs and values are selection flags; every put in the shown code stores true,
     * so a non-empty map means a customer is chosen.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();

    private Utils utils = new Utils();

    public CustomerSelectionDialog(Activity activity, ArrayList<DataModel> arrCustomerList, AppCompatTextView txtCustomerName, AppApplication appApplication) {
        this.activity = activity;
        this.arrCustomerList = arrCustomerList;
        this.txtCustomerName = txtCustomerName;
        this.appApplication = appApplication;
        // A fresh instance starts with dialog null, so this block builds the window on every
        // construction: no title bar, a transparent background so the rounded loutMain shows,
        // full-screen size and the sheet animation.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_customer_selection);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            loutMain = dialog.findViewById(R.id.loutMain);
            txtTitle = dialog.findViewById(R.id.txtTitle);
            ivClose = dialog.findViewById(R.id.ivClose);
            edtSelectCustomer = dialog.findViewById(R.id.edtSelectCustomer);
            rcvCustomerList = dialog.findViewById(R.id.rcvCustomerList);
            btnDone = dialog.findViewById(R.id.btnDone);

            // Rows stack vertically from the top; ViewCorner then paints loutMain white and the
            // Done button in the primary color, both with 6dp corners on all sides.
            rcvCustomerList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);
            new ViewCorner().setCorner(btnDone, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);
        }

        // Any exception while wiring is only printed; if it happens before show() the dialog never
        // appears and the caller is not told.
        try {
            // origArrCustomerList keeps the full list, even an empty one, for resetData.
            origArrCustomerList = arrCustomerList;
            // Preselects every row whose user ID matches the seller ID, keyed by that user ID.
            if (!utils.isEmpty(utils.getSellerID(activity))) {
                for (int i = 0; i < arrCustomerList.size(); i++) {
                    if (utils.getSellerID(activity) == arrCustomerList.get(i).getUserID()) {
                        mapSelect.put(arrCustomerList.get(i).getUserID(), true);
                    }
                }
                rcvCustomerList.invalidate();
            }
            // The adapter gets the same mapSelect, so the taps made in the list are what Done
            // checks later.
            customerListAdapter = new CustomerListAdapter(activity, arrCustomerList, mapSelect);
            rcvCustomerList.setAdapter(customerListAdapter);
            edtSelectCustomer.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // on deletion, restore the full list before filtering again
                    if (count < before)
                        customerListAdapter.resetData();
                    // Filtering is asynchronous and works on the adapter's current list, so each
                    // added letter narrows the previous result. With ABC, ABD and XYZ, typing A
                    // leaves ABC and ABD, AB keeps both, and deleting back to A first resets to
                    // all three, then filters to ABC and ABD again.
                    customerListAdapter.getFilter().filter(charSequence.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing without a choice clears isSeller; mapSelect and any session values
                    // already written by a row tap are left as they are.
                    appApplication.isSeller = false;
                    dialog.dismiss();
                    dialog = null;
                }
            });
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Done needs a selected customer. mapSelect is shared with the adapter and
                    // holds the user ID of the customer tapped last, even while the search hides
                    // that row.
                    if (!mapSelect.isEmpty()) {
                        dialog.dismiss();
                        dialog = null;
                        // isSeller is set only after a choice. With no label to update
                        // (txtCustomerName null) the app navigates to the dashboard; otherwise the
                        // label shows the name utils returns for this activity.
                        appApplication.isSeller = true;
                        if (txtCustomerName == null) {
                            utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                        } else {
                            txtCustomerName.setText(utils.getCustomerName(activity));
                        }
                    } else {
                        utils.toastView(activity, activity.getResources().getString(R.string.msgTxtCustomer));
                    }
                }
            });
            // Back press and outside taps cannot dismiss the dialog, so only the close icon or a
            // Done with a selection closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares mapSelect with the enclosing dialog. Selection keys are customer user IDs, so the
     * tick stays with the customer whatever the search shows.
     */
    private class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerListHolder> implements Filterable {
        private Activity activity;
        /**
         * Starts as the caller's list and is replaced by each filter result; getItemCount and
         * onBindViewHolder read it, so a position refers to the currently shown list.
         */
        private ArrayList<DataModel> arrCustomerList;
        private Filter customerFilter;
        private Map<Integer, Boolean> mapSelect;

        public CustomerListAdapter(Activity activity, ArrayList<DataModel> arrCustomerList, Map<Integer, Boolean> mapSelect) {
            this.activity = activity;
            this.arrCustomerList = arrCustomerList;
            this.mapSelect = mapSelect;
        }

        @Override
        public Filter getFilter() {
            // The filter is created once and reused, so every search goes through the same
            // instance.
            if (customerFilter == null) {
                customerFilter = new CustomerFilter();
            }
            return customerFilter;
        }

        private class CustomerFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query returns the current list as it is, not the original; when the
                // query is emptied by deleting, the TextWatcher has already called resetData, so
                // the full list comes back.
                if (constraint == null || constraint.length() == 0) {
                    results.values = arrCustomerList;
                    results.count = arrCustomerList.size();
                } else {
                    ArrayList<DataModel> filteredList = new ArrayList<>();
                    for (DataModel rowItem : arrCustomerList) {
                        // Case-insensitive prefix match on company name: query ab matches Abbey
                        // but not Kabab.
                        if ((rowItem.getCompany_Name().toUpperCase()).startsWith(constraint.toString().toUpperCase()))
                            filteredList.add(rowItem);
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero matches the adapter's list becomes a new empty list.
                if (results.count == 0) {
                    notifyDataSetChanged();
                    arrCustomerList = new ArrayList<>();
                } else {
                    // results.values is either the adapter's own list (empty query) or a new
                    // filtered list, so the cast to ArrayList<DataModel> holds in both cases.
                    arrCustomerList = (ArrayList<DataModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        public void resetData() {
            // Restores the constructor's reference without notifying; the filter call that follows
            // in the TextWatcher refreshes the rows.
            arrCustomerList = origArrCustomerList;
        }

        @NonNull
        @Override
        public CustomerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customer_list, parent, false);
            return new CustomerListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomerListHolder holder, int position) {
            // The selected state is read by the row's user ID. A true entry is re-put as true, and
            // any other key for this customer is removed.
            int userID = arrCustomerList.get(position).getUserID();
            holder.txtCustomerName.setText(arrCustomerList.get(position).getCompany_Name());
            if (mapSelect.containsKey(userID) && mapSelect.get(userID)) {
                mapSelect.put(userID, true);
                holder.loutMain.setSelected(true);
                holder.txtCustomerName.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                holder.ivDone.setVisibility(View.VISIBLE);
            } else {
                mapSelect.remove(userID);
                holder.loutMain.setSelected(false);
                holder.txtCustomerName.setTextColor(activity.getResources().getColor(R.color.c_999999));
                holder.ivDone.setVisibility(View.INVISIBLE);
            }
            holder.loutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: the map is cleared first, so only one customer is ever
                    // marked, by user ID, and the tick follows that customer through the search.
                    mapSelect.clear();
                    mapSelect.put(userID, true);
                    // Each tap writes this customer's user ID, web-store ID, login name, company
                    // name and contact number into the login session at once, before Done is
                    // pressed, so these values remain even if the dialog is then closed.
                    appApplication.setLoginSession(activity, appApplication.userID, String.valueOf(arrCustomerList.get(position).getUserID()));
                    appApplication.setLoginSession(activity, appApplication.webStoreId, String.valueOf(arrCustomerList.get(position).getWebStore_ID()));
                    appApplication.setLoginSession(activity, appApplication.email, arrCustomerList.get(position).getLogin_Name());
                    appApplication.setLoginSession(activity, appApplication.companyName, arrCustomerList.get(position).getCompany_Name());
                    appApplication.setLoginSession(activity, appApplication.contactNo, arrCustomerList.get(position).getContact_No());
                    // Rebinding every row moves the tick off the previously selected customer and
                    // onto this one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the currently shown, possibly filtered, list.
            return arrCustomerList.size();
        }

        /**
         * Holds the row container, the name text and the tick image that onBindViewHolder toggles
         * for selection.
         */
        public class CustomerListHolder extends RecyclerView.ViewHolder {
            ImageView ivDone;
            AppCompatTextView txtCustomerName;
            RelativeLayout loutMain;

            public CustomerListHolder(@NonNull View itemView) {
                super(itemView);
                ivDone = itemView.findViewById(R.id.ivDone);
                txtCustomerName = itemView.findViewById(R.id.txtCustomerName);
                loutMain = itemView.findViewById(R.id.loutMain);
            }
        }
    }
}
