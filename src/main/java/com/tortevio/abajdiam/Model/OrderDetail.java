/*
 * Holds the header of one order as plain properties, each with a getter and a setter that store
 * and return the value unchanged; nothing is derived, checked or defaulted here.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Header of one order ("_OrderDetail"): its id, date, status and totals over its lines.
 */
public class OrderDetail implements Serializable {

    /**
     * An unset WebOrder_ID reads as 0 and an unset TotalWeight as 0.0, so a 0 cannot be told apart
     * from a missing value.
     */
    private int WebOrder_ID;
    private String WebOrder_Date;
    private String WebOrder_Status;
    private double TotalWeight;
    /**
     * The amount and average fields are text as received; unlike the stone-row getters in
     * SearchResultModel, these getters return null when a value was never set.
     */
    private String Total_Amt;
    private String AvgPriceCrt;
    private String AvgDisc;

    public int getWebOrder_ID() {
        return WebOrder_ID;
    }

    public void setWebOrder_ID(int webOrder_ID) {
        WebOrder_ID = webOrder_ID;
    }

    public String getWebOrder_Date() {
        return WebOrder_Date;
    }

    public void setWebOrder_Date(String webOrder_Date) {
        WebOrder_Date = webOrder_Date;
    }

    public String getWebOrder_Status() {
        return WebOrder_Status;
    }

    public void setWebOrder_Status(String webOrder_Status) {
        WebOrder_Status = webOrder_Status;
    }

    public double getTotalWeight() {
        return TotalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        TotalWeight = totalWeight;
    }

    public String getTotal_Amt() {
        return Total_Amt;
    }

    public void setTotal_Amt(String total_Amt) {
        Total_Amt = total_Amt;
    }

    public String getAvgPriceCrt() {
        return AvgPriceCrt;
    }

    public void setAvgPriceCrt(String avgPriceCrt) {
        AvgPriceCrt = avgPriceCrt;
    }

    public String getAvgDisc() {
        return AvgDisc;
    }

    public void setAvgDisc(String avgDisc) {
        AvgDisc = avgDisc;
    }
}
