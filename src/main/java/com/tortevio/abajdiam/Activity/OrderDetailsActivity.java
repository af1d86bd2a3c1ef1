/*
 * Shows one web order. onCreate reads the order id from the launching intent, looks up the header
 * and list views, then asks the service for that order's details. The single ORDER_DETAIL answer
 * fills both the summary fields and a RecyclerView adapter built over arrOrderDetailList. initView
 * must run before the call, because the request reads the user id through utils and the callback
 * writes into the views that initView looks up.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Adapter.OrderDetailListAdapter;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Implements OnLoadMore so the activity itself can be handed to the adapter as its listener.
 */
public class OrderDetailsActivity extends AppCompatActivity implements AppInterface.OnLoadMore {


    private AppApplication appApplication;
    private Activity activity = this;
    private Utils utils;
    private AppCompatTextView txtActionBarTitle, txtDate, txtStoneNo, txtTotalCarat, txtTotalPcs, txtStatus, txtTotalPricePerCts, txtAmount,
            txtAvgDis, txtAvgRate, txtAvgAmt, txtNoDataFound;
    private ImageView ivBack, ivNoData;
    private RecyclerView rcvOrderList;
    private RelativeLayout loutNoData;
    private LinearLayout loutHeader;
    private OrderDetailListAdapter orderDetailListAdapter;
    /**
     * Backing list shared with the adapter. Each answer's rows are appended to it, and
     * callOrderDetailAPI runs once per onCreate, so it holds one order's rows.
     */
    private ArrayList<SearchResultModel> arrOrderDetailList = new ArrayList<>();
    RequestModel requestModel;
    /**
     * Never changed in this class, so the adapter is always built with the text "0".
     */
    private int totalRecord = 0;
    int webOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // A missing extra gives 0, and the request is still sent with that id.
        webOrderId = getIntent().getIntExtra("webOrderId", 0);
        initView();
        callOrderDetailAPI();
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        loutHeader = findViewById(R.id.loutHeader);
        txtStoneNo = findViewById(R.id.txtStoneNo);
        txtDate = findViewById(R.id.txtDate);
        txtTotalCarat = findViewById(R.id.txtCarat);
        txtTotalPcs = findViewById(R.id.txtTotalPcs);
        txtStatus = findViewById(R.id.txtStatus);
        txtTotalPricePerCts = findViewById(R.id.txtTotalPricePerCts);
        txtAmount = findViewById(R.id.txtAmount);
        rcvOrderList = findViewById(R.id.rcvOrderList);
        loutNoData = findViewById(R.id.loutNoData);
        ivNoData = findViewById(R.id.ivNoData);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        txtAvgDis = findViewById(R.id.txtAvgDis);
        txtAvgRate = findViewById(R.id.txtAvgRate);
        txtAvgAmt = findViewById(R.id.txtAvgAmt);
        // A vertical, top-to-bottom layout is set up front so the adapter can be attached as soon
        // as the answer arrives.
        rcvOrderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.myOrderDetails));
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the toolbar arrow through the same path as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;

    }

    /**
     * Builds the ORDER_DETAIL request from the current user and webOrderId. An empty StoneNos
     * string is sent with it. On failure the message is shown; the headers keep their layout
     * text and the list stays as it was.
     */
    private void callOrderDetailAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setWeb_OrderId(webOrderId);
        requestModel.setStoneNos("");
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.ORDER_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // The header is read from the answer's order summary; for example, WebOrder_ID 512
                // is shown as ORD512.
                txtStoneNo.setText("ORD" + response.getResult().get_OrderDetail().getWebOrder_ID());
                txtTotalCarat.setText(" " + response.getResult().get_OrderDetail().getTotalWeight());
                // The piece count is the number of rows returned, not a field of the summary, so
                // three rows show " 3".
                txtTotalPcs.setText(" " + response.getResult().get_OrderDetailList().size());
                txtDate.setText(response.getResult().get_OrderDetail().getWebOrder_Date());
                txtAmount.setText("" + response.getResult().get_OrderDetail().getTotal_Amt());
                // AvgPriceCrt feeds both the price-per-carat and the average-rate views, and
                // Total_Amt feeds both amount views.
                txtTotalPricePerCts.setText("" + response.getResult().get_OrderDetail().getAvgPriceCrt());
                // A discount of 2.5 is shown as 2.5%.
                txtAvgDis.setText(response.getResult().get_OrderDetail().getAvgDisc() + "%");
                txtAvgRate.setText("" + response.getResult().get_OrderDetail().getAvgPriceCrt());
                txtAvgAmt.setText("" + response.getResult().get_OrderDetail().getTotal_Amt());
                txtStatus.setText(response.getResult().get_OrderDetail().getWebOrder_Status());
                arrOrderDetailList.addAll(response.getResult().get_OrderDetailList());
                // A fresh adapter is made for the answer and given this activity as its load-more
                // listener.
                orderDetailListAdapter = new OrderDetailListAdapter(activity, arrOrderDetailList,
                        String.valueOf(totalRecord), utils, OrderDetailsActivity.this);
                rcvOrderList.setAdapter(orderDetailListAdapter);
                rcvOrderList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                utils.toastView(activity, message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onLoadMore(int currentPage) {

    }


    @Override
    public void onResume() {
        // This makes utils and appApplication when missing, before the screen is used.
        // onCreate starts the API call before the first onResume, and that call uses the
        // instance made in initView.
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
}
