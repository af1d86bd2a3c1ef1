package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * One row of the rap price list ("list" of the rap price response): the price per carat for a
 * shape family (ROUND or PEAR), colour, clarity and carat range. NValue is the current price and
 * Ovalue the previous one, both in dollars per carat; RDate is the date of the price sheet.
 */
public class DbBindModel implements Serializable {

    private String Shape;
    private String Color;
    private String Clarity;
    private float FromSize;
    private float ToSize;
    private float NValue;
    private float Ovalue;
    private String RDate;

    /**
     * String getters turn a null field into "" and keep it, so later reads also see "". The float
     * fields read as 0 when they were never set.
     */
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

    public float getFromSize() {
        return FromSize;
    }

    public float getToSize() {
        return ToSize;
    }

    public float getNValue() {
        return NValue;
    }

    public float getOvalue() {
        return Ovalue;
    }

    public String getRDate() {
        if (RDate==null)
            RDate="";
        return RDate;
    }
}
