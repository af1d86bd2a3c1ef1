/*
 * Totals a list of search results and writes piece count, carats, average discount, price per
 * carat and amount into five TextViews found in the given activity. All the work happens once, in
 * the constructor, so the activity's layout must already hold those views.
 */
package com.tortevio.abajdiam.Utility;

import android.app.Activity;
import android.widget.TextView;

import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;

import java.util.ArrayList;

public class SummaryCalculation {

    private Activity activity;
    private ArrayList<SearchResultModel> arrList;
    private Utils utils;

    private int totalCounter = 0;
    private double totalCts = 0.0,totalPrice = 0.0,totalAvgPricePerCts= 0.0,totalAmount = 0.0;
    private double totalAvgDisc = 0.0;

    public SummaryCalculation(Activity activity, ArrayList<SearchResultModel> arrList, Utils utils){
        this.activity = activity;
        this.arrList = arrList;
        this.utils = utils;

        TextView txtTotalPcs=activity.findViewById(R.id.txtTotalPcs);
        TextView txtTotalCts=activity.findViewById(R.id.txtTotalCts);
        TextView txtTotalDiscount=activity.findViewById(R.id.txtTotalDiscount);
        TextView txtTotalPricePerCts=activity.findViewById(R.id.txtTotalPricePerCts);
        TextView txtTotalAmount=activity.findViewById(R.id.txtTotalAmount);

        // Worked example: 1.0 ct at rate 1000 with amount 900, plus 0.5 ct at rate 2000 with
        // amount 1000, gives 1.5 ct, price 2000 and amount 1900. The discount is then
        // 1900/2000*100-100 = -5.00, and the price per carat is 1900/1.5 ≈ 1266.67.
        if (arrList.size() != 0){
            for (int i = 0; i < arrList.size(); i++) {
                totalCounter = totalCounter + 1;
                SearchResultModel srm = arrList.get(i);
                // Weight, rate and amount are strings parsed here, so a null or non-numeric value
                // throws out of the constructor before any TextView is set.
                totalCts = totalCts + Double.parseDouble(srm.getWeight());
                totalPrice = totalPrice + ((Double.parseDouble(srm.getWeight())) * (Double.parseDouble(srm.getCost_Rate())));
                totalAmount = totalAmount + Double.parseDouble(srm.getCost_Amt());
            }

            // average discount in percent of the amount against the rate-based price
            totalAvgDisc = (float) ((totalAmount / totalPrice) * 100) - 100;
            // The float cast trims precision before the result is stored back as a double.
            totalAvgPricePerCts = (float) (totalAmount / totalCts);
            // A zero total price or carat sum yields NaN or infinity, which is reset to 0 before
            // formatting.
            if (Double.isNaN(totalAvgDisc) || Double.isInfinite(totalAvgDisc)) {
                totalAvgDisc = 0.0;
            }
            if (Double.isNaN(totalAmount) || Double.isInfinite(totalAmount)) {
                totalAmount = 0.0;
            }
            if (Double.isNaN(totalAvgPricePerCts) || Double.isInfinite(totalAvgPricePerCts)) {
                totalAvgPricePerCts = 0.0;
            }
            txtTotalPcs.setText(String.valueOf(totalCounter));
            txtTotalCts.setText(utils.setTwoPointFormatter(String.valueOf(totalCts)));
            txtTotalDiscount.setText(utils.setTwoPointFormatter(String.valueOf(totalAvgDisc)));
            txtTotalPricePerCts.setText("$ " + utils.setDecimalFormatter(String.valueOf(totalAvgPricePerCts)));
            txtTotalAmount.setText("$ " + utils.setDecimalFormatter(String.valueOf(totalAmount)));
        }else {
            // An empty list skips the formatters and shows fixed zero strings.
            txtTotalPcs.setText("0");
            txtTotalCts.setText("0.00");
            txtTotalDiscount.setText("0.00");
            txtTotalPricePerCts.setText("$ 0.00");
            txtTotalAmount.setText("$ 0.00");
        }

    }

}
