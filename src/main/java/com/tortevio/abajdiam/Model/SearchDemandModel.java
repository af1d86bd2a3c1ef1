/*
 * Gathers a demand's criteria through setters only. With no getters, the object is built up field
 * by field and then read as a whole by whatever serialises it. Every setter stores its argument as
 * given, with no check, trimming or default, so a null, an empty string or a From bound above its
 * To bound all pass straight through. A string never set stays null, an int never set stays 0 and
 * a boolean stays false.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Search criteria of a demand, sent as "SearchCriteria" inside the save-demand request. Field
 * names are the JSON keys and match those of RequestModel.
 */
public class SearchDemandModel implements Serializable {

    /**
     * CustomerId and the other int fields (SaveSearchID, CaretFilterType, ColorType, the index and
     * paging fields, TabID, SellerId) hold 0 until set, and a 0 left by default looks the same as
     * a 0 set on purpose.
     */
    private int CustomerId;
    private String SearchName;
    private String DomainName;
    /**
     * Each grading field from Shape to FluroColor is one string; whatever the caller puts in it,
     * including several values joined together, is kept and passed on as a single value without
     * being split or checked.
     */
    private String Shape;
    private String CaratsizeIds;
    private String Color;
    private String FCColor;
    private String FCItens;
    private String FCOverton;
    private String Clarity;
    private String Cut;
    private String Polish;
    private String Symm;
    private String FluroIntent;
    private String Tinge;
    private String Lab;
    private String FluroColor;
    private String Location;
    /**
     * StoneNos and CertiNos are likewise single strings, whatever number of stone or certificate
     * numbers the caller packs into them.
     */
    private String StoneNos;
    private String CertiNos;
    /**
     * The measurement bounds come in From/To pairs, from TableFrom/TableTo down to
     * DepthFrom/DepthTo, with some pairs ending in F and T instead; they are strings, so an empty
     * bound is kept as typed and no setter compares the two ends.
     */
    private String TableFrom;
    private String TableTo;
    private String TableDepthF;
    private String TableDepthT;
    private String CrAngelF;
    private String CrAngelT;
    private String PavAngelF;
    private String PavAngelT;
    private String GirdlePerFrom;
    private String GirdlePerTo;
    private String BlackInclusion;
    private String CentralInclusion;
    private String Milkey;
    private String EyeClean;
    private String HNA;
    private String SortingFilter;
    private String BIS;
    private String BIC;
    private String WIS;
    private String WIC;
    private String LengthFrom;
    private String LengthTo;
    private String WidthFrom;
    private String WidthTo;
    private String DepthFrom;
    private String DepthTo;
    private String Keytosymbol;
    private String Treatment;
    private String Culetsize;
    private String Culetcondition;
    private String Girdlecondition;
    private String Shade;
    private String GirdleFrom;
    private String GirdleTo;
    private int SaveSearchID;
    private int CaretFilterType;
    private int ColorType;
    /**
     * Price and discount bounds are strings as well, so a negative discount such as "-25.50" is
     * stored as text and never parsed here.
     */
    private String PriceFrom;
    private String PriceTo;
    private String DiscFrom;
    private String DiscTo;
    /**
     * These two names start lower-case, unlike every other field; since the class comment ties
     * field names to keys, their keys differ in case too, and renaming either field changes the
     * key it goes out under.
     */
    private int inStartIndex;
    private int inEndIndex;
    private int TabID;
    private int PageSize;
    private int PageNum;
    /**
     * The three flags start false; their setters below drop the Is prefix, but it is the field
     * names that the class comment ties to the keys.
     */
    private boolean IsQuickSearch;
    private boolean IsNewArrival;
    private boolean IsPriceReviced;
    private int SellerId;

    /**
     * Like every setter here, it returns nothing, so criteria are set one call per statement
     * rather than chained.
     */
    public void setCustomerId(int value) {
        this.CustomerId = value;
    }

    public void setSearchName(String value) {
        this.SearchName = value;
    }

    public void setDomainName(String value) {
        this.DomainName = value;
    }

    public void setShape(String value) {
        this.Shape = value;
    }

    public void setCaratsizeIds(String value) {
        this.CaratsizeIds = value;
    }

    public void setColor(String value) {
        this.Color = value;
    }

    public void setFCColor(String value) {
        this.FCColor = value;
    }

    public void setFCItens(String value) {
        this.FCItens = value;
    }

    public void setFCOverton(String value) {
        this.FCOverton = value;
    }

    public void setClarity(String value) {
        this.Clarity = value;
    }

    public void setCut(String value) {
        this.Cut = value;
    }

    public void setPolish(String value) {
        this.Polish = value;
    }

    public void setSymm(String value) {
        this.Symm = value;
    }

    public void setFluroIntent(String value) {
        this.FluroIntent = value;
    }

    public void setTinge(String value) {
        this.Tinge = value;
    }

    public void setLab(String value) {
        this.Lab = value;
    }

    public void setFluroColor(String value) {
        this.FluroColor = value;
    }

    public void setLocation(String value) {
        this.Location = value;
    }

    public void setStoneNos(String value) {
        this.StoneNos = value;
    }

    public void setCertiNos(String value) {
        this.CertiNos = value;
    }

    public void setTableFrom(String value) {
        this.TableFrom = value;
    }

    public void setTableTo(String value) {
        this.TableTo = value;
    }

    public void setTableDepthF(String value) {
        this.TableDepthF = value;
    }

    public void setTableDepthT(String value) {
        this.TableDepthT = value;
    }

    public void setCrAngelF(String value) {
        this.CrAngelF = value;
    }

    public void setCrAngelT(String value) {
        this.CrAngelT = value;
    }

    public void setPavAngelF(String value) {
        this.PavAngelF = value;
    }

    public void setPavAngelT(String value) {
        this.PavAngelT = value;
    }

    public void setGirdlePerFrom(String value) {
        this.GirdlePerFrom = value;
    }

    public void setGirdlePerTo(String value) {
        this.GirdlePerTo = value;
    }

    public void setBlackInclusion(String value) {
        this.BlackInclusion = value;
    }

    public void setCentralInclusion(String value) {
        this.CentralInclusion = value;
    }

    public void setMilkey(String value) {
        this.Milkey = value;
    }

    public void setEyeClean(String value) {
        this.EyeClean = value;
    }

    public void setHNA(String value) {
        this.HNA = value;
    }

    public void setSortingFilter(String value) {
        this.SortingFilter = value;
    }

    public void setBIS(String value) {
        this.BIS = value;
    }

    public void setBIC(String value) {
        this.BIC = value;
    }

    public void setWIS(String value) {
        this.WIS = value;
    }

    public void setWIC(String value) {
        this.WIC = value;
    }

    public void setLengthFrom(String value) {
        this.LengthFrom = value;
    }

    public void setLengthTo(String value) {
        this.LengthTo = value;
    }

    public void setWidthFrom(String value) {
        this.WidthFrom = value;
    }

    public void setWidthTo(String value) {
        this.WidthTo = value;
    }

    public void setDepthFrom(String value) {
        this.DepthFrom = value;
    }

    public void setDepthTo(String value) {
        this.DepthTo = value;
    }

    public void setKeytosymbol(String value) {
        this.Keytosymbol = value;
    }

    public void setTreatment(String value) {
        this.Treatment = value;
    }

    public void setCuletsize(String value) {
        this.Culetsize = value;
    }

    public void setCuletcondition(String value) {
        this.Culetcondition = value;
    }

    public void setGirdlecondition(String value) {
        this.Girdlecondition = value;
    }

    public void setShade(String value) {
        this.Shade = value;
    }

    public void setGirdleFrom(String value) {
        this.GirdleFrom = value;
    }

    public void setGirdleTo(String value) {
        this.GirdleTo = value;
    }

    public void setSaveSearchID(int value) {
        this.SaveSearchID = value;
    }

    public void setCaretFilterType(int value) {
        this.CaretFilterType = value;
    }

    public void setColorType(int value) {
        this.ColorType = value;
    }

    public void setPriceFrom(String value) {
        this.PriceFrom = value;
    }

    public void setPriceTo(String value) {
        this.PriceTo = value;
    }

    public void setDiscFrom(String value) {
        this.DiscFrom = value;
    }

    public void setDiscTo(String value) {
        this.DiscTo = value;
    }

    /**
     * The parameter carries the field's own name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would be assigned to itself and the field would
     * stay 0.
     */
    public void setInStartIndex(int inStartIndex) {
        this.inStartIndex = inStartIndex;
    }

    /**
     * Same shadowing as above: without the this. prefix, inEndIndex keeps its default of 0.
     */
    public void setInEndIndex(int inEndIndex) {
        this.inEndIndex = inEndIndex;
    }

    public void setTabID(int value) {
        this.TabID = value;
    }

    public void setPageSize(int value) {
        this.PageSize = value;
    }

    public void setPageNum(int value) {
        this.PageNum = value;
    }

    /**
     * Writes IsQuickSearch; the setter name lacks the Is prefix, but the field it writes keeps it.
     */
    public void setQuickSearch(boolean value) {
        this.IsQuickSearch = value;
    }

    public void setNewArrival(boolean value) {
        this.IsNewArrival = value;
    }

    public void setPriceReviced(boolean value) {
        this.IsPriceReviced = value;
    }

    public void setSellerId(int value) {
        this.SellerId = value;
    }
}
