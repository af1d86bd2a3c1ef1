/*
 * Builds a full-screen, non-cancelable dialog from dialog_purchase_filter and finds its views. It
 * fills the order-type RadioGroup with an "All" radio plus one radio per filterList entry, and
 * preselects the dates, status and sort order from the arguments. The date fields open a picker,
 * and Reset, Cancel and Done drive the rest. Done reads the status from the checked radio's tag.
 * The dialog is then dismissed and dropped before the callback runs.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Filter of the purchase list: from and to dates, one order status (or all) and the sort order.
 * Done hands back (from, to, order type, sort type); Reset clears the dates and status and sorts
 * descending again.
 */
public class AppPurchaseFilterDialog {
    private Activity activity;
    private Utils utils;
    /**
     * Created afresh for each instance and set to null when Cancel or Done closes it.
     */
    private Dialog dialog;
    private LinearLayout loutMain;
    private AppCompatTextView txtTitle, txtFromDate, txtToDate, txtReset, txtCancel, txtDone;
    private RadioGroup rgOrderType;
    private AppCompatRadioButton rbAsc, rbDesc;
    private AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface;

    /**
     * Default entry point, titled with the purchaseFilter string.
     */
    public AppPurchaseFilterDialog(Activity activity, ArrayList<SearchResultModel> filterList, String fromDate, String toDate,
                                   String sortType, String orderType, AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface) {
        this(activity, R.string.purchaseFilter, filterList, fromDate, toDate, sortType, orderType, onAppDealerFilterClickInterface);
    }

    /**
     * Lets a subclass supply its own title resource. Everything else is shared.
     */
    protected AppPurchaseFilterDialog(Activity activity, int titleId, ArrayList<SearchResultModel> filterList, String fromDate, String toDate,
                                      String sortType, String orderType, AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface) {
        this.activity = activity;
        this.onAppDealerFilterClickInterface = onAppDealerFilterClickInterface;
        utils = new Utils();

        // In a new instance this field is always null, so the setup block always runs.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_purchase_filter);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only Cancel and Done close the dialog: the back key and outside taps do nothing.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Stretches the window to full width and height, so the rounded layout fills the
            // screen over a transparent background.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
        }
        loutMain = dialog.findViewById(R.id.loutMain);
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtFromDate = dialog.findViewById(R.id.txtFromDate);
        txtToDate = dialog.findViewById(R.id.txtToDate);
        rgOrderType = dialog.findViewById(R.id.rgOrderType);
        rbAsc = dialog.findViewById(R.id.rbAsc);
        rbDesc = dialog.findViewById(R.id.rbDesc);
        txtReset = dialog.findViewById(R.id.txtReset);
        txtCancel = dialog.findViewById(R.id.txtCancel);
        txtDone = dialog.findViewById(R.id.txtDone);
        new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);

        txtTitle.setText(activity.getResources().getString(titleId));
        // The dates are shown exactly as given, and an empty string leaves a field blank.
        txtFromDate.setText(fromDate);
        txtToDate.setText(toDate);

        // One radio per order status, after "All" whose value is the empty order type.
        addOrderType(activity.getResources().getString(R.string.allOrderStatus), "", orderType);
        // Each entry shows its display name and stores its filter name in the radio's tag, which
        // Done sends back.
        for (SearchResultModel filter : filterList)
            addOrderType(filter.getFilterNameDisplay(), filter.getFilterName(), orderType);

        // Any sortType other than "asc" in any case, including null, selects descending.
        if ("asc".equalsIgnoreCase(sortType))
            rbAsc.setChecked(true);
        else
            rbDesc.setChecked(true);

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the text view itself, and Done reads whatever text that view
                // then holds.
                utils.openDatePicker(activity, txtFromDate);
            }
        });
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.openDatePicker(activity, txtToDate);
            }
        });

        txtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtFromDate.setText("");
                txtToDate.setText("");
                ((AppCompatRadioButton) rgOrderType.getChildAt(0)).setChecked(true);
                rbDesc.setChecked(true);
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing back, so the caller's previous filter stays in force.
                dialog.dismiss();
                dialog = null;
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is read before dialog is set to null, because the lookup goes through the
                // dialog. With "All" checked, the order type is "".
                String strOrderType = (String) dialog.findViewById(rgOrderType.getCheckedRadioButtonId()).getTag();
                dialog.dismiss();
                dialog = null;
                // The dates are trimmed, and the sort type is always "asc" or "desc".
                onAppDealerFilterClickInterface.onAppDealerFilterClickInterface(txtFromDate.getText().toString().trim(),
                        txtToDate.getText().toString().trim(), strOrderType, rbAsc.isChecked() ? "asc" : "desc");
            }
        });

        if (dialog != null) dialog.show();
    }

    /**
     * Adds one radio to rgOrderType. generateViewId gives each radio a unique ID, so the group can
     * keep a single check and Done can find the checked radio by ID.
     */
    private void addOrderType(String displayName, String name, String orderType) {
        AppCompatRadioButton rbOrderType = new AppCompatRadioButton(activity);
        rbOrderType.setId(View.generateViewId());
        rbOrderType.setText(displayName);
        rbOrderType.setTag(name);
        rgOrderType.addView(rbOrderType);
        // The radio is preselected when its name equals orderType, ignoring case. For example, an
        // empty orderType checks "All".
        if (name.equalsIgnoreCase(orderType))
            rbOrderType.setChecked(true);
    }
}
