/*
 * Carries one row as it arrived, with most string getters turning a missing value into "" so list
 * screens can show fields without null checks. The fallback is written back into the field on
 * first read, so a getter changes the object it reads. Only StockStatus, the order-list fields and
 * the filter fields have setters; the other stone fields stay as they were filled.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * One row of a stone list (search result, hold, watch list, exclusive, order lines) or of the
 * order list (the WebOrder_ID / OrderDate / Total_* group). It also carries the purchase filter
 * choices (FilterName, FilterNameDisplay). String getters of the stone fields never return null.
 */
public class SearchResultModel implements Serializable {

    private String Stock_ID;
    private String Stone_No;
    private String Shape;
    private String Color;
    private String Clarity;
    private String Cut;
    private String Polish;
    private String Symm;
    private String FlrIntens;
    private String Lab;
    /**
     * Weight and the cost fields are strings; a caller that needs a number must parse them, and a
     * missing value comes back as "", which Double.parseDouble rejects with a
     * NumberFormatException.
     */
    private String Weight;
    private String Cost_Rate;
    private String Cost_Amt;
    private String Cost_Discount;
    private String Total_Depth_Per;
    private String Table_Diameter_Per;
    private String Measurement;
    private String Location;
    private String StockStatus;
    private String Stone_Img_url;
    private String Video_url;
    /**
     * The two Ori_ fields are the only stone strings whose getters return null when the value is
     * absent.
     */
    private String Ori_Cost_Rate;
    private String Ori_Cost_Discount;
    private boolean Is_FancyColor;
    /**
     * The order-list fields sit beside the stone fields in the same class; whichever group a row
     * does not fill keeps its defaults: 0 or 0.0 for numbers, and null for strings, which the
     * getters hand back as "".
     */
    private int WebOrder_ID;
    private String OrderDate;
    private String WebOrder_Status;
    private int Total_Pcs;
    private double TotalWeight;
    private String Total_Amt;
    private String AvgPriceCrt;
    private String FilterName;
    private String FilterNameDisplay;

    /**
     * Replaces a null field with "" and returns it, so after the first read the field holds "" for
     * good; if the row is serialised after that, it carries "" where it had null.
     */
    public String getStock_ID() {
        if (Stock_ID==null)
            Stock_ID="";
        return Stock_ID;
    }

    public String getStone_No() {
        if (Stone_No==null)
            Stone_No="";
        return Stone_No;
    }

    public String getShape() {
        if (Shape==null)
            Shape="";
        return Shape;
    }

    public String getColor() {
        if (Color==null)
            Color="";
        return Color;
    }

    public String getClarity() {
        if (Clarity==null)
            Clarity="";
        return Clarity;
    }

    public String getCut() {
        if (Cut==null)
            Cut="";
        return Cut;
    }

    public String getPolish() {
        if (Polish==null)
            Polish="";
        return Polish;
    }

    public String getSymm() {
        if (Symm==null)
            Symm="";
        return Symm;
    }

    public String getFlrIntens() {
        if (FlrIntens==null)
            FlrIntens="";
        return FlrIntens;
    }

    public String getLab() {
        if (Lab==null)
            Lab="";
        return Lab;
    }

    public String getWeight() {
        if (Weight==null)
            Weight="";
        return Weight;
    }

    public String getCost_Rate() {
        if (Cost_Rate==null)
            Cost_Rate="";
        return Cost_Rate;
    }

    public String getCost_Amt() {
        if (Cost_Amt==null)
            Cost_Amt="";
        return Cost_Amt;
    }

    public String getCost_Discount() {
        if (Cost_Discount==null)
            Cost_Discount="";
        return Cost_Discount;
    }

    public String getTotal_Depth_Per() {
        if (Total_Depth_Per==null)
            Total_Depth_Per="";
        return Total_Depth_Per;
    }

    public String getTable_Diameter_Per() {
        if (Table_Diameter_Per==null)
            Table_Diameter_Per="";
        return Table_Diameter_Per;
    }

    public String getMeasurement() {
        if (Measurement==null)
            Measurement="";
        return Measurement;
    }

    public String getLocation() {
        if (Location==null)
            Location="";
        return Location;
    }

    public String getStockStatus() {
        if (StockStatus==null)
            StockStatus="";
        return StockStatus;
    }

    /**
     * StockStatus is the only stone field with a setter, so a row's status can be changed in
     * place; a null passed here reads back as "" through the getter.
     */
    public void setStockStatus(String stockStatus) {
        StockStatus = stockStatus;
    }

    public String getStone_Img_url() {
        if (Stone_Img_url==null)
            Stone_Img_url="";
        return Stone_Img_url;
    }

    public String getVideo_url() {
        if (Video_url==null)
            Video_url="";
        return Video_url;
    }

    /**
     * No fallback here, unlike the getters above: when the response lacked the field this returns
     * null, which a caller must check before parsing or showing it.
     */
    public String getOri_Cost_Rate() {
        return Ori_Cost_Rate;
    }

    public String getOri_Cost_Discount() {
        return Ori_Cost_Discount;
    }

    public boolean getIs_FancyColor() {
        return Is_FancyColor;
    }

    /**
     * WebOrder_ID and Total_Pcs read as 0 on a row that never had them set, and TotalWeight reads
     * as 0.0.
     */
    public int getWebOrder_ID() {
        return WebOrder_ID;
    }

    public void setWebOrder_ID(int webOrder_ID) {
        WebOrder_ID = webOrder_ID;
    }

    public String getOrderDate() {
        if (OrderDate==null)
            OrderDate="";
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getWebOrder_Status() {
        if (WebOrder_Status==null)
            WebOrder_Status="";
        return WebOrder_Status;
    }

    public void setWebOrder_Status(String webOrder_Status) {
        WebOrder_Status = webOrder_Status;
    }

    public int getTotal_Pcs() {
        return Total_Pcs;
    }

    public void setTotal_Pcs(int total_Pcs) {
        Total_Pcs = total_Pcs;
    }

    public double getTotalWeight() {
        return TotalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        TotalWeight = totalWeight;
    }

    public String getTotal_Amt() {
        if (Total_Amt==null)
            Total_Amt="";
        return Total_Amt;
    }

    public void setTotal_Amt(String total_Amt) {
        Total_Amt = total_Amt;
    }

    public String getAvgPriceCrt() {
        if (AvgPriceCrt==null)
            AvgPriceCrt="";
        return AvgPriceCrt;
    }

    public void setAvgPriceCrt(String avgPriceCrt) {
        AvgPriceCrt = avgPriceCrt;
    }

    /**
     * FilterName and FilterNameDisplay follow the same null-to-"" pattern, and their setters let
     * the purchase filter choices be built in code as well as parsed.
     */
    public String getFilterName() {
        if (FilterName==null)
            FilterName="";
        return FilterName;
    }

    public void setFilterName(String filterName) {
        FilterName = filterName;
    }

    public String getFilterNameDisplay() {
        if (FilterNameDisplay==null)
            FilterNameDisplay="";
        return FilterNameDisplay;
    }

    public void setFilterNameDisplay(String filterNameDisplay) {
        FilterNameDisplay = filterNameDisplay;
    }
}
