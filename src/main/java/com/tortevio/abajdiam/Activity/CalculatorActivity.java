/*
 * onCreate sends two independent requests, one filling the three chip lists and one the price
 * sheet; until both answer, Calculate and Search find no sheet row. Chip taps write the chosen
 * names into shape, color and clarity, which checkValidation, getRapRow, calculate and
 * searchStones all read. Both buttons run the same validation first, then either show the three
 * figures on screen or write the criteria into the shared application object and close.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Adapter.DiamondDataAdapter;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Model.DbBindModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Rap price calculator. CALC_DETAIL gives the shape, colour and clarity lists (one choice each),
 * RAP_PRICE_LIST the price sheet rows. The rap price per carat is the row for the shape family
 * (ROUND for round stones, PEAR for every other shape), colour, clarity and the carat range that
 * holds the weight; the discount (negative below rap) gives the price per carat, and the weight
 * the amount.
 *
 * Search hands shape, colour, clarity and the carat range to the results screen through
 * appApplication (isFromCalc). Opened from the login screen it returns there and the search runs
 * after login; opened from the dashboard it shows the results at once.
 */
public class CalculatorActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous listeners below can reach the activity, where this would mean the
     * listener.
     */
    private Activity activity = this;
    private Utils utils;
    private AppApplication appApplication;
    private RequestModel requestModel;
    /**
     * Read from the launching intent; when no extra was passed it is null, and searchStones treats
     * that like the dashboard case.
     */
    private AppEnum.CalcOpenType calcOpenType;
    private AppCompatTextView txtActionBarTitle, txtRapPrice, txtPricePerCarat, txtAmount;
    private AppCompatImageView ivBack;
    private RecyclerView listShape, listColor, listClarity;
    private AppCompatEditText edtCarat, edtDiscount;
    private AppCompatButton btnCalculate, btnSearch;
    private ArrayList<SearchDiaModel> arrShapeList = new ArrayList<>(), arrColorList = new ArrayList<>(), arrClarityList = new ArrayList<>();
    /**
     * Empty until RAP_PRICE_LIST answers, so a Calculate tap before then ends in the no-price
     * toast.
     */
    private ArrayList<DbBindModel> arrRapList = new ArrayList<>();
    /**
     * Empty means not chosen; checkValidation stops both actions until all three hold a name.
     */
    private String shape = "", color = "", clarity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        calcOpenType = (AppEnum.CalcOpenType) getIntent().getSerializableExtra("calcOpenType");
        initView();
        listener();
        // The two requests may finish in either order, since each fills only its own fields.
        callCalcDetailAPI();
        callRapPriceListAPI();
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        listShape = findViewById(R.id.listShape);
        listColor = findViewById(R.id.listColor);
        listClarity = findViewById(R.id.listClarity);
        edtCarat = findViewById(R.id.edtCarat);
        edtDiscount = findViewById(R.id.edtDiscount);
        txtRapPrice = findViewById(R.id.txtRapPrice);
        txtPricePerCarat = findViewById(R.id.txtPricePerCarat);
        txtAmount = findViewById(R.id.txtAmount);
        btnCalculate = findViewById(R.id.btnCalculate);
        btnSearch = findViewById(R.id.btnSearch);
        // Each chip list is a single horizontal row that scrolls sideways.
        listShape.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listClarity.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        ViewCorner viewCorner = new ViewCorner();
        viewCorner.setCorner(btnCalculate, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        viewCorner.setCorner(btnSearch, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.rapCalculator));
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void listener() {
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search goes through the same check, so it also needs a carat above 0 even though
                // it uses the weight only to pick the range.
                if (checkValidation())
                    calculate();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation())
                    searchStones();
            }
        });
    }

    private void callCalcDetailAPI() {
        new AppServiceObjectAsync(activity, new RequestModel(), AppEnum.ServiceCallType.CALC_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // With no result none of the lists gets an adapter, so nothing can be chosen and
                // validation always stops at the shape.
                if (response.getResult() == null)
                    return;
                // Each list offers a single choice; a second tap on the chosen chip clears it.
                if (utils.checkShapeArrayEmptyAndNull(response.getResult().get_shapeList())) {
                    arrShapeList = response.getResult().get_shapeList();
                    listShape.setAdapter(new DiamondDataAdapter(activity, arrShapeList, false, true, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String rowName) {
                            // Kept as the raw name; getRapRow compares it with the sheet rows
                            // ignoring case.
                            shape = rowName;
                        }
                    }));
                }
                // A list the response leaves out gets no adapter, so its row stays blank and
                // validation stops at that choice.
                if (utils.checkShapeArrayEmptyAndNull(response.getResult().get_colorList())) {
                    arrColorList = response.getResult().get_colorList();
                    listColor.setAdapter(new DiamondDataAdapter(activity, arrColorList, false, true, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String rowName) {
                            color = rowName;
                        }
                    }));
                }
                if (utils.checkShapeArrayEmptyAndNull(response.getResult().get_clarityList())) {
                    arrClarityList = response.getResult().get_clarityList();
                    listClarity.setAdapter(new DiamondDataAdapter(activity, arrClarityList, false, true, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String rowName) {
                            clarity = rowName;
                        }
                    }));
                }
            }

            @Override
            public void onError(String error) {
                utils.toastView(activity, error);
            }
        });
    }

    /**
     * Empty sheet dates ask for the current round and pear sheets in full.
     */
    private void callRapPriceListAPI() {
        requestModel = new RequestModel();
        // The sheet request carries the signed-in user's id, while the detail request above sends
        // an empty model.
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setRoundDate("");
        requestModel.setPearDate("");
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.RAP_PRICE_LIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // When the result or its list is missing, the earlier list stays, which at first
                // is the empty list from the field.
                if (response.getResult() != null && response.getResult().getList() != null)
                    arrRapList = response.getResult().getList();
            }

            @Override
            public void onError(String error) {
                utils.toastView(activity, error);
            }
        });
    }

    /**
     * One toast per attempt, in screen order. The carat must be a number above 0; the discount
     * may stay empty (0) but must be a number when given.
     */
    private boolean checkValidation() {
        if (utils.isEmpty(shape)) {
            utils.toastView(activity, getResources().getString(R.string.msgSelectShape));
            return false;
        } else if (utils.isEmpty(color)) {
            utils.toastView(activity, getResources().getString(R.string.msgSelectColor));
            return false;
        } else if (utils.isEmpty(clarity)) {
            utils.toastView(activity, getResources().getString(R.string.msgSelectClarity));
            return false;
        } else if (utils.isEmptyEdt(edtCarat, true) || getNumber(edtCarat) <= 0) {
            edtCarat.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtCarat));
            return false;
        } else if (!utils.isEmptyEdt(edtDiscount, false) && Double.isNaN(getNumber(edtDiscount))) {
            edtDiscount.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtDiscount));
            return false;
        }
        return true;
    }

    /**
     * The typed number, 0 for an empty field and NaN for text that is not a number.
     */
    private double getNumber(AppCompatEditText editText) {
        // Checked first so an empty field gives 0 and never reaches parseDouble, which throws on
        // an empty string.
        if (utils.isEmptyEdt(editText, false))
            return 0;
        try {
            // For example "1.50" gives 1.5.
            return Double.parseDouble(utils.getEdtVal(editText));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * The price sheet row for the chosen shape family, colour, clarity and weight, or null.
     */
    private DbBindModel getRapRow(double carat) {
        // Any shape that is not ROUND, for example OVAL, is priced from the PEAR rows.
        String shapeFamily = shape.equalsIgnoreCase("ROUND") ? "ROUND" : "PEAR";
        for (DbBindModel row : arrRapList) {
            // A row naming the chosen shape itself also matches. Both bounds are inclusive, so a
            // weight of 1.00 falls in a 1.00-1.49 row, and when rows overlap the first one in list
            // order wins.
            if ((row.getShape().equalsIgnoreCase(shapeFamily) || row.getShape().equalsIgnoreCase(shape))
                    && row.getColor().equalsIgnoreCase(color) && row.getClarity().equalsIgnoreCase(clarity)
                    && carat >= row.getFromSize() && carat <= row.getToSize()) {
                return row;
            }
        }
        return null;
    }

    private void calculate() {
        double carat = getNumber(edtCarat);
        DbBindModel row = getRapRow(carat);
        if (row == null) {
            // Dashes replace figures left by an earlier calculation so they are not read as this
            // stone's price.
            txtRapPrice.setText("-");
            txtPricePerCarat.setText("-");
            txtAmount.setText("-");
            // Shown when the sheet has no row for the choice or has not loaded yet.
            utils.toastView(activity, getResources().getString(R.string.msgNoRapPrice));
            return;
        }
        double rapPrice = row.getNValue();
        // The discount is a percent change from rap: rap 5000 with -20 gives 5000 × 0.8 = 4000 per
        // carat, and with 1.2 carats an amount of 4800; +10 would give 5500 per carat.
        double pricePerCarat = rapPrice * (1 + getNumber(edtDiscount) / 100);
        double amount = pricePerCarat * carat;
        // setDecimalFormatter receives each number as text and decides the shown format.
        txtRapPrice.setText("$ " + utils.setDecimalFormatter(String.valueOf(rapPrice)));
        txtPricePerCarat.setText("$ " + utils.setDecimalFormatter(String.valueOf(pricePerCarat)));
        txtAmount.setText("$ " + utils.setDecimalFormatter(String.valueOf(amount)));
    }

    /**
     * The carat criterion is the price sheet range that holds the weight (for example
     * "1.00-1.49"), or the weight alone as a range when no row matches; the results screen reads
     * it as a multi-size list (CaretFilterType 2).
     */
    private void searchStones() {
        // The weight is read again here, so Search works without pressing Calculate first.
        double carat = getNumber(edtCarat);
        DbBindModel row = getRapRow(carat);
        appApplication.shapeList = shape;
        appApplication.colorList = color;
        appApplication.clarityList = clarity;
        // Bounds are formatted with Utils.df and joined by a hyphen; with no matching row the
        // weight itself is used as both ends.
        if (row != null)
            appApplication.caratSizeIds = Utils.df.format(row.getFromSize()) + "-" + Utils.df.format(row.getToSize());
        else
            appApplication.caratSizeIds = Utils.df.format(carat) + "-" + Utils.df.format(carat);
        appApplication.isFromCalc = true;

        // The criteria stay in the application object after finish(), since only this activity
        // ends.
        if (calcOpenType == AppEnum.CalcOpenType.LOGIN) {
            // Not signed in yet: the login screen opens the results after a successful login.
            utils.toastView(activity, getResources().getString(R.string.msgLoginToSearch));
            finish();
        } else {
            // This screen finishes in both branches, so Back from the results does not come back
            // to the calculator.
            utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onResume builds both again if they are null.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getApplication();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
