/*
 * Holds, in one serializable object, the values the app passes around: stone attributes, search
 * filters and paging, search-result totals, option lists for filter screens, profile and address
 * details, dashboard counts and notification fields. It has no logic beyond accessors. Callers
 * fill an instance through setters and read it back through getters, and the same type nests
 * inside itself for list items and for a second set of search fields. Many String getters turn a
 * null field into "" and store it, while others return null unchanged. List fields start as empty
 * ArrayLists, but each setter stores whatever reference it is given, null included.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to deserialize
 * with InvalidClassException. Java serialization also walks every non-transient field. Each
 * SearchResultModel, SearchDiaModel, OrderDetail and DbBindModel reachable from an instance must
 * itself be serializable, or writeObject throws NotSerializableException.
 */
public class DataModel implements Serializable {

    /**
     * This is a primitive, so it reads false until setShowBanner is called. Both accessor names
     * drop the Is prefix: isShowBanner and setShowBanner.
     */
    private boolean IsShowBanner;

    /**
     * RDate and SizeCode start as "" instead of null, so their getters return the field directly
     * with no null check. A later set of null is still stored, and the getter then returns that
     * null.
     */
    private String RDate = "";

    private String SizeCode = "";

    /**
     * FromSize, ToSize, NValue and Ovalue are floats that start at 0. An unset bound reads as
     * 0.0f, and nothing here tells an explicit zero apart from a value that was never set.
     */
    private float FromSize = 0;

    private float ToSize = 0;

    private float NValue = 0;

    private float Ovalue = 0;

    /**
     * This field starts null. getInvoice_No swaps that null for "" on the first read and keeps it.
     */
    private String Invoice_No;

    private String Invoice_Date;

    /**
     * The date is kept as plain text. Nothing in this class parses it or checks its format.
     */
    private String SaleOrderTranscationDate;

    private String PartyName;

    /**
     * Each of the control, colour, pickup and consignment strings from here down has a getter that
     * turns null into "" on read.
     */
    private String Control_No;
    private String FLR_Color_ID;
    private String PickupLocation;
    private String PickupBy;
    private String PickupDateTime;
    private String PickupRemark;
    private String PickupStatus;
    private String ConsignParty;

    /**
     * The ints and doubles in this group are set to 0 or 0D up front, so 0 is the only sign that
     * an id or amount was never filled in.
     */
    private int DetailID=0;
    private int P_Days=0;
    private int Live_Rap=0;
    private int Branch_ID=0;
    /**
     * SaleOrderBranch is a separate int from Branch_ID. Both start at 0 and are written only by
     * their own setters.
     */
    private int SaleOrderBranch=0;
    /**
     * PricePerCrt, Amount, RapSum and Total_Depth are binary doubles, so decimal fractions are not
     * exact. For example, 0.1 + 0.2 yields 0.30000000000000004 when printed raw.
     */
    private double PricePerCrt=0D;
    private double Amount=0D;
    private double RapSum=0D;
    private double Total_Depth=0D;
    /**
     * Both flags start false. is_FromConsign is read by isIs_FromConsign, which repeats the Is
     * prefix, and written by setIs_FromConsign.
     */
    private boolean available = false;
    private boolean is_FromConsign = false;

    /**
     * These are boxed Booleans, so both start as null, and getDisabled and getSelected return that
     * null. Assigning the result to a primitive boolean, or using it directly in an if, unboxes it
     * and throws NullPointerException.
     */
    private Boolean Disabled;
    private Boolean Selected;

    /*
        a)StockList
    */

    private String Stock_ID;
    /**
     * These are text attributes of a single stone. Every getter for them turns null into "" and
     * stores it, except getShade, getStoneLocation and getHNA, which return the field unchanged
     * and so can return null.
     */
    private String LowerHalve;
    private String Tinge;
    private String Shade;
    private String Girdle_Per;
    private String PairStock_No;
    private String PavillionAngle;
    private String PavillionHeight;
    private String CrownAngle;
    private String CrownHeight;
    private String CuletSize;
    private String StarLength;
    private String Total_Depth_Per;
    private String Location;
    /**
     * StoneLocation is a separate field from Location above. getLocation returns "" when unset,
     * while getStoneLocation returns null.
     */
    private String StoneLocation;
    private String MStockStatus;
    private String StockStatus;
    /**
     * The existence flags are kept as Strings, not booleans. When unset, the getter yields "", so
     * a comparison against any particular text is false both for an unset flag and for any other
     * value.
     */
    private String Is_imgExist;
    private String Is_VedioExist;
    private String Is_CertyExist;
    private String Shape;
    private String Color;
    private String Clarity;
    private String Cut;
    private String Polish;
    private String Symm;
    private String Lab;
    private String Measurement;
    private String Milkey;
    private String Center_Inclusion;
    private String Open_Inclusion;
    private String HNA;
    private String ROWNO;
    /**
     * Stone_No and Stone_NO are two separate fields whose names differ only in the case of the
     * last letter. getStone_No/setStone_No and getStone_NO/setStone_NO each touch only their own
     * field, so a value set through one pair is not seen through the other.
     */
    private String Stone_No;
    private String Stone_NO;
    private String Comment;
    private String FlrIntens;
    private String Table_Diameter_Per;
    private String Table_Inclusion;
    private String Black_Inclusion;
    private String Side_Inclusion;
    private String Feather_Inclusion;
    private String KeyToSymbols;
    private String Laser_Inscription;
    private String BIS;
    private String BIC;
    private String WIS;
    private String WIC;
    /**
     * HnA and HNA above are separate fields. getHnA returns "" when unset, while getHNA returns
     * null.
     */
    private String HnA;

    /**
     * This single primitive is read by two getters, getIs_FancyColor and isIs_FancyColor, which
     * return the same value. setIs_FancyColor is the only writer, and the field starts false.
     */
    private boolean Is_FancyColor;
    /*
        2)Search Details
    */


    private String total;
    /**
     * pagenum is a String with its own getPagenum/setPagenum. The int PageNum, declared further
     * down, has getPageNum/setPageNum. The two are never kept in step, so writing one leaves the
     * other as it was.
     */
    private String pagenum;
    /**
     * The list starts empty, so getRows returns a non-null list unless setRows(null) has been
     * called. getRows hands out the live list itself, so adding to or clearing what it returns
     * changes this model.
     */
    private ArrayList<SearchResultModel> rows=new ArrayList<>();
    /**
     * Result averages, totals and grid counts are held as Strings, and their getters return ""
     * when unset. For example, Integer.parseInt(getHoldGridCount()) on a fresh instance throws
     * NumberFormatException instead of giving 0.
     */
    private String avgPriceCrt;
    private String avgDiscount;
    private String avgRapCrt;
    private String totalPrice;
    private String totalWeight;
    private String HoldGridCount;
    private String NewarrivalCount;
    private String TrackGridCount;
    private String TotalRows;
    private String ExclusiveGridCount;
    private String OfferGridCount;

    /*
    3  Search
    */


    private String lang;
    /**
     * WebUserID and UserID are separate ints. Each starts at 0 and is set only through its own
     * setter.
     */
    private int WebUserID;
    private String SearchName;
    /**
     * This holds a nested instance of this same class and stays null until setSearchStock_Model is
     * called. One object can therefore carry a second full set of fields. Java serialization
     * writes it along with the outer object, and it handles an instance that refers back to
     * itself.
     */
    private DataModel SearchStock_Model;
    /**
     * getCaratsizeIds is the one getter here that replaces null with the non-empty default "0-50"
     * instead of "". That default is stored on the first read.
     */
    private String CaratsizeIds;
    private String SearchDate;
    private int UserID;
    private int WebStore_ID;
    /**
     * TotalCount is an int, unlike the String totals above. It reads 0 when unset, not "".
     */
    private int TotalCount;
    private int Demand_ID;
    private String Title;
    private String Remark;
    /**
     * ID and the int Id declared further down are different fields. getID/setID reach ID, and
     * getId/setId reach Id.
     */
    private int ID;
    private String DisplayString;
    /**
     * This String field is named Date. getDate returns "" when it is unset, and no date parsing
     * happens here.
     */
    private String Date;
    private int HistoryID;
    private int Cart_ID;
    private String OrderNo;
    private String WebOrder_Date;
    private String Shape_ID;
    private String Color_ID;
    private String Clarity_ID;
    private String Cut_ID;
    private String Polish_ID;
    private String Symm_ID;
    private String FLR_Intens_ID;
    private String Lab_ID;
    private String Currency_Sym;
    /**
     * WebOrder_ID and Order_Amt are doubles that start at 0.0 and are read and written without any
     * conversion.
     */
    private double WebOrder_ID;
    private double Order_Amt;
    /**
     * Unlike the grid counts above, the getters for these dashboard counts do no null check. They
     * return null when unset, so string calls on the result need a null test first.
     */
    private String StockWhiteCount;
    private String StockFancyCount;
    private String StockNewArrivalCount;
    private String StockHoldCount;
    private String StockOfferCount;
    private String StockWatchlistCount;
    private String CartCount;
    private String TotalOrderCount;
    private String SaveSeachCount;
    private String RecentSearchCount;
    private String TotalExclusiveStoneCount;
    private String TotalReadyForPickupStone;
    private String TotalRoundStone;
    private String TotalFancyShapeStone;
    private String TotalSearchStock;
    private String CommonDataLink;
    private String ExpireStatus;
    private String PriceRevicedCount;

    /**
     * The Ori_Cost getters return null when unset. The Cost_Rate, Cost_Amt and Cost_Discount
     * getters, for fields declared further down, return "" instead.
     */
    private String Ori_Cost_Discount;
    private String Ori_Cost_Rate;
    private String Ori_Cost_Amt;

    private String CompanyCode;
    private String FName;
    /**
     * Address1, Address2 and Address3 are separate fields from Address_1 and Address_2, declared
     * at the end of the class. Each pair of accessors touches only its own field, and none of
     * these getters does a null check.
     */
    private String Address1;
    private String Address2;
    private String Address3;
    /**
     * CountryName, StateName and CityName are separate fields from Country_Name, State_Name and
     * City_Name. The underscored getters return "" when unset, but these return null.
     */
    private String CountryName;
    private String StateName;
    private String CityName;
    private String Zip_Code;
    private String Phone1;
    private String Phone2;
    private String Fax;
    private String Skype;
    private String QQ;
    private String Wechat;
    private String Email;
    private String Website;
    private String Ratio;
    private String LName;
    private String Company_Name;
    /**
     * Versions are stored as doubles. A value written as 1.10 is the same number as 1.1 and
     * compares as lower than 1.9.
     */
    private double AndroidVersion;
    private double IosVersion;

    private String Email_ID;
    private String Contact_No;
    private String Contact_No2;
    private String Email_ID2;
    private String Pan_Tax_No;
    private String Cust_ID;
    private String Contact_Person_Name;
    private String Contact_Person_Contact;
    private String Contact_Person_EmailRef_Name;
    private String Contact_Person_Email;
    private String Ref_Contact;
    private String Ref_Name;
    private String WhatsApp_No;
    private String Telephone_No;
    private String Profile_Photo;
    private String BackEndClientId;
    private String BusinessCard_BackPath;
    private String BusinessCard_FrontPath;
    private String BusinessType_ID;
    private String BusinessRegistrationNo;
    private String MasterType_Code;
    private String Display_Order;
    private String DisplayName;

    private String GirdleCon;
    /**
     * Banner entries are instances of this class. The list starts empty, and getBannerDetail
     * returns the live list.
     */
    private ArrayList<DataModel> BannerDetail=new ArrayList<>();
    private String ImgURL;
    /**
     * The LOOSE_ lists each start as an empty ArrayList. Their setters replace the whole
     * reference, so a list a caller passed in and then keeps changing stays shared with this
     * model.
     */
    private ArrayList<SearchDiaModel> LOOSE_SHAPE = new ArrayList<>();
    private ArrayList<SearchDiaModel> LOOSE_SIZE = new ArrayList<>();
    private ArrayList<SearchDiaModel> LOOSE_COLOR = new ArrayList<>();
    private ArrayList<SearchDiaModel> LOOSE_CLARITY = new ArrayList<>();
    private ArrayList<SearchDiaModel> LOOSE_MAKE = new ArrayList<>();
    private ArrayList<SearchDiaModel> LOOSE_SIEVES = new ArrayList<>();
    private ArrayList<SearchResultModel> _OrderDetailList=new ArrayList<>();
    /**
     * This field stays null until set_OrderDetail is called, unlike the order detail list above,
     * which starts empty.
     */
    private OrderDetail _OrderDetail;

    /**
     * The DbBindModel list starts empty. getList returns the live list.
     */
    private ArrayList<DbBindModel> list=new ArrayList<>();


    public boolean isShowBanner() {
        return IsShowBanner;
    }

    /**
     * The setter name drops the field's Is prefix, just like isShowBanner.
     */
    public void setShowBanner(boolean showBanner) {
        IsShowBanner = showBanner;
    }

    public String getRDate() {
        return RDate;
    }

    public void setRDate(String RDate) {
        this.RDate = RDate;
    }

    public String getSizeCode() {
        return SizeCode;
    }

    public void setSizeCode(String sizeCode) {
        SizeCode = sizeCode;
    }

    public float getFromSize() {
        return FromSize;
    }

    public void setFromSize(float fromSize) {
        FromSize = fromSize;
    }

    public float getToSize() {
        return ToSize;
    }

    public void setToSize(float toSize) {
        ToSize = toSize;
    }

    public float getNValue() {
        return NValue;
    }

    public void setNValue(float NValue) {
        this.NValue = NValue;
    }

    public float getOvalue() {
        return Ovalue;
    }

    public void setOvalue(float ovalue) {
        Ovalue = ovalue;
    }

    /**
     * getInvoice_No replaces a null field with "" and writes it back, so the first read changes
     * the object's state. After one call the field holds "", and serializing afterwards stores ""
     * instead of null. Calling setInvoice_No(null) brings null back until the next read.
     */
    public String getInvoice_No() {
        if (Invoice_No==null)
            Invoice_No="";
        return Invoice_No;
    }

    /**
     * The setter stores its argument unchanged, null included. Only the getter normalises null.
     */
    public void setInvoice_No(String invoice_No) {
        Invoice_No = invoice_No;
    }

    public String getInvoice_Date() {
        if (Invoice_Date==null)
            Invoice_Date="";
        return Invoice_Date;
    }

    public void setInvoice_Date(String invoice_Date) {
        Invoice_Date = invoice_Date;
    }

    public String getSaleOrderTranscationDate() {
        if (SaleOrderTranscationDate==null)
            SaleOrderTranscationDate="";
        return SaleOrderTranscationDate;
    }

    public void setSaleOrderTranscationDate(String saleOrderTranscationDate) {
        SaleOrderTranscationDate = saleOrderTranscationDate;
     }

    public String getPartyName() {
        if (PartyName==null)
            PartyName="";
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
     }

    public String getFLR_Color_ID() {
        if (FLR_Color_ID==null)
            FLR_Color_ID="";
        return FLR_Color_ID;
    }

    public void setFLR_Color_ID(String FLR_Color_ID) {
        this.FLR_Color_ID = FLR_Color_ID;
    }

    public String getControl_No() {
        if (Control_No==null)
            Control_No="";
        return Control_No;
    }

    public void setControl_No(String control_No) {
        Control_No = control_No;
    }

    public String getPickupLocation() {
        if (PickupLocation==null)
            PickupLocation="";
        return PickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.PickupLocation = pickupLocation;
    }

    /**
     * The null-to-empty step runs on each read, not once. After a setPickupBy(null), the next
     * getPickupBy turns it back into "".
     */
    public String getPickupBy() {
        if (PickupBy==null)
            PickupBy="";

        return PickupBy;
    }

    public void setPickupBy(String pickupBy) {
        this.PickupBy = pickupBy;
    }

    public String getPickupDateTime() {
        if (PickupDateTime==null)
            PickupDateTime="";

        return PickupDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        PickupDateTime = pickupDateTime;
    }

    public String getPickupRemark() {
        if (PickupRemark==null)
            PickupRemark="";

        return PickupRemark;
    }

    public void setPickupRemark(String pickupRemark) {
        PickupRemark = pickupRemark;
    }

    public String getPickupStatus() {
        if (PickupStatus==null)
            PickupStatus="";

        return PickupStatus;
    }

    public void setPickupStatus(String pickupStatus) {
        PickupStatus = pickupStatus;
    }

    /**
     * This uses the same read-time default as the other pickup fields. An unset party reads as "",
     * never null.
     */
    public String getConsignParty() {
        if (ConsignParty==null)
            ConsignParty="";
        return ConsignParty;
    }

    public void setConsignParty(String consignParty) {
        ConsignParty = consignParty;
    }

    public int getDetailID() {
        return DetailID;
    }

    public void setDetailID(int detailID) {
        DetailID = detailID;
    }

    public int getP_Days() {
        return P_Days;
    }

    public void setP_Days(int p_Days) {
        P_Days = p_Days;
    }

    public int getLive_Rap() {
        return Live_Rap;
    }

    public void setLive_Rap(int live_Rap) {
        Live_Rap = live_Rap;
    }

    public int getBranch_ID() {
        return Branch_ID;
    }

    public void setBranch_ID(int branch_ID) {
        Branch_ID = branch_ID;
    }

    public int getSaleOrderBranch() {
        return SaleOrderBranch;
    }

    public void setSaleOrderBranch(int saleOrderBranch) {
        SaleOrderBranch = saleOrderBranch;
    }

    public double getPricePerCrt() {
        return PricePerCrt;
    }

    public void setPricePerCrt(double pricePerCrt) {
        PricePerCrt = pricePerCrt;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getRapSum() {
        return RapSum;
    }

    public void setRapSum(double rapSum) {
        RapSum = rapSum;
    }

    public double getTotal_Depth() {
        return Total_Depth;
    }

    public void setTotal_Depth(double total_Depth) {
        Total_Depth = total_Depth;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * This getter repeats the Is prefix because the field name already starts with is_.
     */
    public boolean isIs_FromConsign() {
        return is_FromConsign;
    }

    public void setIs_FromConsign(boolean is_FromConsign) {
        this.is_FromConsign = is_FromConsign;
    }

    /**
     * This can return null, true or false. Test it with Boolean.TRUE.equals(getDisabled()) instead
     * of unboxing it.
     */
    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    /**
     * This overload takes a String and writes the lowercase String field selected, declared below.
     * It does not touch the Boolean Selected, and getSelected() reads only that Boolean.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Group, Text and Value make up a label-value entry. All three getters fall back to "", so an
     * entry built without them yields empty strings, not null.
     */
    private String Group;

    private String Text;
    private String Value;
    private String selected;

    public String getGroup() {
        if (Group==null)
            Group="";
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public String getText() {
        if (Text==null)
            Text="";
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        if (Value==null)
            Value="";
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    /**
     * The token is held as plain text and returned as "" when unset.
     */
    private String Token;

    public String getToken() {
        if (Token==null)
            Token="";

        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * $id is a legal Java identifier starting with a dollar sign. Its accessors are get$id and
     * set$id, and the getter returns "" when the field is unset.
     */
    private String $id;
    private String Full_Name;
    private String Login_Name;
    private int Country_Id;
    private int State_Id;
    private int City_Id;
    private String Country_Name;
    private String State_Name;
    private String City_Name;
    /**
     * Country entries are instances of this class. The list starts empty, and get_countryList and
     * set_countryList share the live reference.
     */
    private ArrayList<DataModel> _countryList=new ArrayList<>();
    /**
     * These option lists are exposed through getXList/setXList pairs whose names do not always
     * match the field. For example, shape is reached by getShapeList, fcintese by getFCintenseList
     * and fluroint by getFlurointList. Each list starts empty.
     */
    private ArrayList<SearchDiaModel> shape=new ArrayList<>();
    private ArrayList<SearchDiaModel> color=new ArrayList<>();
    private ArrayList<SearchDiaModel> fcintese=new ArrayList<>();
    private ArrayList<SearchDiaModel> fcoverton=new ArrayList<>();
    private ArrayList<SearchDiaModel> fc=new ArrayList<>();
    private ArrayList<SearchDiaModel> clarity=new ArrayList<>();
    private ArrayList<SearchDiaModel> cut=new ArrayList<>();
    private ArrayList<SearchDiaModel> polish=new ArrayList<>();
    private ArrayList<SearchDiaModel> symmetry=new ArrayList<>();
    private ArrayList<SearchDiaModel> fluroint=new ArrayList<>();
    private ArrayList<SearchDiaModel> hna=new ArrayList<>();
    private ArrayList<SearchDiaModel> flurocol=new ArrayList<>();
    private ArrayList<SearchDiaModel> lab=new ArrayList<>();
    private ArrayList<SearchDiaModel> location=new ArrayList<>();
    private ArrayList<SearchDiaModel> bis=new ArrayList<>();
    private ArrayList<SearchDiaModel> bic=new ArrayList<>();
    private ArrayList<SearchDiaModel> wis=new ArrayList<>();
    private ArrayList<SearchDiaModel> wic=new ArrayList<>();
    private ArrayList<SearchDiaModel> milky=new ArrayList<>();
    private ArrayList<SearchDiaModel> eyeclean=new ArrayList<>();
    private ArrayList<SearchDiaModel> blackinc=new ArrayList<>();
    private ArrayList<SearchDiaModel> centerinc=new ArrayList<>();

    /**
     * These follow the same pattern: culsize through getCulsizeList, culcondi through
     * getCulcondiList and girdlecon through getGirdleconList. The String GirdleCon declared above
     * is a separate field.
     */
    private ArrayList<SearchDiaModel> culsize=new ArrayList<>();
    private ArrayList<SearchDiaModel> culcondi=new ArrayList<>();
    private ArrayList<SearchDiaModel> girdlecon=new ArrayList<>();
    private ArrayList<SearchDiaModel> shade=new ArrayList<>();

    private ArrayList<SearchDiaModel> girdle=new ArrayList<>();
    private ArrayList<SearchDiaModel> treatment=new ArrayList<>();
    private ArrayList<SearchDiaModel> tinge=new ArrayList<>();
    /**
     * Carat size entries are instances of this class. CaratSizeFrom and CaratSizeTo are floats
     * that start at 0, and nothing checks that From is at most To.
     */
    private ArrayList<DataModel> caretSizeList=new ArrayList<>();
    private float CaratSizeFrom;
    private float CaratSizeTo;

    /**
     * These are separate from the shape, color and clarity lists above. get_shapeList reads
     * _shapeList while getShapeList reads shape, so filling one leaves the other empty.
     */
    private ArrayList<SearchDiaModel> _shapeList=new ArrayList<>();
    private ArrayList<SearchDiaModel> _colorList=new ArrayList<>();
    private ArrayList<SearchDiaModel> _clarityList=new ArrayList<>();

    private String MasterTypeValue_Code;
    private String Live_Rap_Rate;
    private String Lab_Report_No;

    /**
     * filePath here and FilePath, declared further down, are two fields. getFilePath/setFilePath
     * use filePath and return "" when it is unset. get_filePath/set_filePath use FilePath and can
     * return null.
     */
    private String filePath;

    /**
     * Each URL getter returns "" when unset. The strings are stored as given, with no checks.
     */
    private String Stone_Img_url;
    private String Certificate_file_url;
    private String Video_url;
    private String Eyeclean;

    /**
     * Cost values are Strings, not numbers. Each getter returns "" when unset, so parsing one on a
     * fresh instance throws NumberFormatException.
     */
    private String Cost_Rate;
    private String Cost_Amt;
    private String Cost_Discount;

    /**
     * These primitives start at false or 0. IsViewed and IsTerms are read through isViewed and
     * isTerms, which drop the Is prefix, while Is_Admin is read through isIs_Admin.
     */
    private boolean IsViewed;
    private int Id;
    private int SendBy;
    private int FormCode;
    private boolean Is_Admin;
    private boolean IsTerms;
    /**
     * Message, Notification_Tokens and Title_Values have plain getters that return null when
     * unset.
     */
    private String Message;
    private String Notification_Tokens;
    private String Title_Values;



    /**
     * This returns the live list, so changes made through it show up in this object.
     */
    public ArrayList<DataModel> get_countryList() {
        return _countryList;
    }

    public String getFull_Name() {
        if (Full_Name==null)
            Full_Name="";
        return Full_Name;
    }

    public void setFull_Name(String full_Name) {
        Full_Name = full_Name;
    }

    public String getCompany_Name() {
        if (Company_Name==null)
            Company_Name="";
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    public String getLang() {
        if (lang==null)
            lang="";
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLogin_Name() {
        if (Login_Name==null)
            Login_Name="";
        return Login_Name;
    }

    public void setLogin_Name(String login_Name) {
        Login_Name = login_Name;
    }

    /**
     * The dollar sign is part of the name, so any reflection-based or name-based field mapping has
     * to use get$id and $id exactly as written.
     */
    public String get$id() {
        if ($id==null)
            $id="";
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getWebStore_ID() {
        return WebStore_ID;
    }

    public void setWebStore_ID(int webStore_ID) {
        WebStore_ID = webStore_ID;
    }

    public String getContact_No() {
        if (Contact_No==null)
            Contact_No="";
        return Contact_No;
    }

    public void setContact_No(String contact_No) {
        Contact_No = contact_No;
    }

    public int getCountry_Id() {
        return Country_Id;
    }

    public void setCountry_Id(int country_Id) {
        Country_Id = country_Id;
    }

    public int getState_Id() {
        return State_Id;
    }

    public void setState_Id(int state_Id) {
        State_Id = state_Id;
    }

    public int getCity_Id() {
        return City_Id;
    }

    public void setCity_Id(int city_Id) {
        City_Id = city_Id;
    }

    public String getCountry_Name() {
        if (Country_Name==null)
            Country_Name="";
        return Country_Name;
    }

    public void setCountry_Name(String country_Name) {
        Country_Name = country_Name;
    }

    public String getState_Name() {
        if (State_Name==null)
            State_Name="";
        return State_Name;
    }

    public void setState_Name(String state_Name) {
        State_Name = state_Name;
    }

    public String getCity_Name() {
        if (City_Name==null)
            City_Name="";
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
    }







    public void set_countryList(ArrayList<DataModel> _countryList) {
        this._countryList = _countryList;
    }

    /**
     * getShapeList reads the field shape, not _shapeList.
     */
    public ArrayList<SearchDiaModel> getShapeList() {
        return shape;
    }

    public void setShapeList(ArrayList<SearchDiaModel> shape) {
        this.shape = shape;
    }

    public ArrayList<SearchDiaModel> getColorList() {
        return color;
    }

    public void setColorList(ArrayList<SearchDiaModel> color) {
        this.color = color;
    }

    /**
     * The method name spells the list FCintense, while the field it reads is named fcintese.
     */
    public ArrayList<SearchDiaModel> getFCintenseList() {
        return fcintese;
    }

    public void setFCintenseList(ArrayList<SearchDiaModel> fcintese) {
        this.fcintese = fcintese;
    }

    public ArrayList<SearchDiaModel> getFCovertonList() {
        return fcoverton;
    }

    public void setFCovertonList(ArrayList<SearchDiaModel> fcoverton) {
        this.fcoverton = fcoverton;
    }

    public ArrayList<SearchDiaModel> getFCList() {
        return fc;
    }

    public void setFCList(ArrayList<SearchDiaModel> fc) {
        this.fc = fc;
    }

    public ArrayList<SearchDiaModel> getClarityList() {
        return clarity;
    }

    public void setClarityList(ArrayList<SearchDiaModel> clarity) {
        this.clarity = clarity;
    }

    public ArrayList<SearchDiaModel> getCutList() {
        return cut;
    }

    public void setCutList(ArrayList<SearchDiaModel> cut) {
        this.cut = cut;
    }

    public ArrayList<SearchDiaModel> getPolishList() {
        return polish;
    }

    public void setPolishList(ArrayList<SearchDiaModel> polish) {
        this.polish = polish;
    }

    public ArrayList<SearchDiaModel> getSymmetryList() {
        return symmetry;
    }

    public void setSymmetryList(ArrayList<SearchDiaModel> symmetry) {
        this.symmetry = symmetry;
    }

    public ArrayList<SearchDiaModel> getFlurointList() {
        return fluroint;
    }

    public void setFlurointList(ArrayList<SearchDiaModel> fluroint) {
        this.fluroint = fluroint;
    }

    public ArrayList<SearchDiaModel> getHNAList() {
        return hna;
    }

    public void setHNAList(ArrayList<SearchDiaModel> hna) {
        this.hna = hna;
    }

    public ArrayList<SearchDiaModel> getFlurocolList() {
        return flurocol;
    }

    public void setFlurocolList(ArrayList<SearchDiaModel> flurocol) {
        this.flurocol = flurocol;
    }

    public ArrayList<SearchDiaModel> getLabList() {
        return lab;
    }

    public void setLabList(ArrayList<SearchDiaModel> lab) {
        this.lab = lab;
    }

    public ArrayList<SearchDiaModel> getLocationList() {
        return location;
    }

    public void setLocationList(ArrayList<SearchDiaModel> location) {
        this.location = location;
    }

    public ArrayList<SearchDiaModel> getBisList() {
        return bis;
    }

    public void setBisList(ArrayList<SearchDiaModel> bis) {
        this.bis = bis;
    }

    public ArrayList<SearchDiaModel> getBicList() {
        return bic;
    }

    public void setBicList(ArrayList<SearchDiaModel> bic) {
        this.bic = bic;
    }

    public ArrayList<SearchDiaModel> getWisList() {
        return wis;
    }

    public void setWisList(ArrayList<SearchDiaModel> wis) {
        this.wis = wis;
    }

    public ArrayList<SearchDiaModel> getWicList() {
        return wic;
    }

    public void setWicList(ArrayList<SearchDiaModel> wic) {
        this.wic = wic;
    }

    public ArrayList<SearchDiaModel> getMilkyList() {
        return milky;
    }

    public void setMilkyList(ArrayList<SearchDiaModel> milky) {
        this.milky = milky;
    }

    public ArrayList<SearchDiaModel> getEyecleanList() {
        return eyeclean;
    }

    public void setEyecleanList(ArrayList<SearchDiaModel> eyeclean) {
        this.eyeclean = eyeclean;
    }

    public ArrayList<SearchDiaModel> getBlackincList() {
        return blackinc;
    }

    public void setBlackincList(ArrayList<SearchDiaModel> blackinc) {
        this.blackinc = blackinc;
    }

    public ArrayList<SearchDiaModel> getCenterincList() {
        return centerinc;
    }

    public void setCenterincList(ArrayList<SearchDiaModel> centerinc) {
        this.centerinc = centerinc;
    }

    public ArrayList<SearchDiaModel> getCulsizeList() {
        return culsize;
    }

    public void setCulsizeList(ArrayList<SearchDiaModel> culsize) {
        this.culsize = culsize;
    }

    public ArrayList<SearchDiaModel> getCulcondiList() {
        return culcondi;
    }

    public void setCulcondiList(ArrayList<SearchDiaModel> culcondi) {
        this.culcondi = culcondi;
    }

    public ArrayList<SearchDiaModel> getGirdleconList() {
        return girdlecon;
    }

    public void setGirdleconList(ArrayList<SearchDiaModel> girdlecon) {
        this.girdlecon = girdlecon;
    }

    public ArrayList<SearchDiaModel> getShadeList() {
        return shade;
    }

    public void setShadeList(ArrayList<SearchDiaModel> shade) {
        this.shade = shade;
    }

    public ArrayList<SearchDiaModel> getGirdleList() {
        return girdle;
    }

    public void setGirdleList(ArrayList<SearchDiaModel> girdle) {
        this.girdle = girdle;
    }

    public ArrayList<SearchDiaModel> getTreatmentList() {
        return treatment;
    }

    public void setTreatmentList(ArrayList<SearchDiaModel> treatment) {
        this.treatment = treatment;
    }

    public ArrayList<SearchDiaModel> getTingeList() {
        return tinge;
    }

    public void setTingeList(ArrayList<SearchDiaModel> tinge) {
        this.tinge = tinge;
    }

    /**
     * This returns the live list of nested instances of this class.
     */
    public ArrayList<DataModel> getCaretSizeList() {
        return caretSizeList;
    }

    public void setCaretSizeList(ArrayList<DataModel> caretSizeList) {
        this.caretSizeList = caretSizeList;
    }

    public float getCaratSizeFrom() {
        return CaratSizeFrom;
    }

    public void setCaratSizeFrom(float caratSizeFrom) {
        CaratSizeFrom = caratSizeFrom;
    }

    public float getCaratSizeTo() {
        return CaratSizeTo;
    }

    public void setCaratSizeTo(float caratSizeTo) {
        CaratSizeTo = caratSizeTo;
    }

    /**
     * This returns "" when unset. Being a String, the average must be parsed before any
     * arithmetic.
     */
    public String getAvgRapCrt() {
        if (avgRapCrt==null)
            avgRapCrt="";
        return avgRapCrt;
    }

    public void setAvgRapCrt(String avgRapCrt) {
        this.avgRapCrt = avgRapCrt;
    }

    public String getTotalPrice() {
        if (totalPrice==null)
            totalPrice="";
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ArrayList<SearchResultModel> getRows() {
        return rows;
    }

    public void setRows(ArrayList<SearchResultModel> rows) {
        this.rows = rows;
    }

    /**
     * This reads the String pagenum. The int PageNum is reached through getPageNum.
     */
    public String getPagenum() {
        if (pagenum==null)
            pagenum="";
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getHoldGridCount() {
        if (HoldGridCount==null)
            HoldGridCount="";
        return HoldGridCount;
    }

    public void setHoldGridCount(String holdGridCount) {
        HoldGridCount = holdGridCount;
    }

    public String getNewarrivalCount() {
        if (NewarrivalCount==null)
            NewarrivalCount="";
        return NewarrivalCount;
    }

    public void setNewarrivalCount(String newarrivalCount) {
        NewarrivalCount = newarrivalCount;
    }

    public String getTotal() {
        if (total==null)
            total="";
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAvgPriceCrt() {
        if (avgPriceCrt==null)
            avgPriceCrt="";
        return avgPriceCrt;
    }

    public void setAvgPriceCrt(String avgPriceCrt) {
        this.avgPriceCrt = avgPriceCrt;
    }

    public String getTrackGridCount() {
        if (TrackGridCount==null)
            TrackGridCount="";
        return TrackGridCount;
    }

    public void setTrackGridCount(String trackGridCount) {
        TrackGridCount = trackGridCount;
    }

    public String getTotalRows() {
        if (TotalRows==null)
            TotalRows="";
        return TotalRows;
    }

    public void setTotalRows(String totalRows) {
        TotalRows = totalRows;
    }

    /**
     * This reads the String field isfromquicksearch, declared further down, and returns "" when
     * unset. The boolean IsQuickSearch is a separate field read by isQuickSearch.
     */
    public String getIsfromquicksearch() {
        if (isfromquicksearch==null)
            isfromquicksearch="";
        return isfromquicksearch;
    }

    public void setIsfromquicksearch(String isfromquicksearch) {
        this.isfromquicksearch = isfromquicksearch;
    }

    public String getExclusiveGridCount() {
        if (ExclusiveGridCount==null)
            ExclusiveGridCount="";
        return ExclusiveGridCount;
    }

    public void setExclusiveGridCount(String exclusiveGridCount) {
        ExclusiveGridCount = exclusiveGridCount;
    }

    public String getTotalWeight() {
        if (totalWeight==null)
            totalWeight="";
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getOfferGridCount() {
        if (OfferGridCount==null)
            OfferGridCount="";
        return OfferGridCount;
    }

    public void setOfferGridCount(String offerGridCount) {
        OfferGridCount = offerGridCount;
    }

    public String getAvgDiscount() {
        if (avgDiscount==null)
            avgDiscount="";
        return avgDiscount;
    }

    public void setAvgDiscount(String avgDiscount) {
        this.avgDiscount = avgDiscount;
    }

    /**
     * Measurement is held as a single text value and returned as "" when unset. It is not split
     * into parts here.
     */
    public String getMeasurement() {
        if (Measurement==null)
            Measurement="";
        return Measurement;
    }

    public void setMeasurement(String measurement) {
        Measurement = measurement;
    }

    public String getSymm() {
        if (Symm==null)
            Symm="";
        return Symm;
    }

    public void setSymm(String symm) {
        Symm = symm;
    }

    public String getShape() {
        if (Shape==null)
            Shape="";
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getTinge() {
        if (Tinge==null)
            Tinge="";
        return Tinge;
    }

    public void setTinge(String tinge) {
        Tinge = tinge;
    }

    public String getIs_imgExist() {
        if (Is_imgExist==null)
            Is_imgExist="";
        return Is_imgExist;
    }

    public void setIs_imgExist(String is_imgExist) {
        Is_imgExist = is_imgExist;
    }

    public String getIs_CertyExist() {
        if (Is_CertyExist==null)
            Is_CertyExist="";
        return Is_CertyExist;
    }

    public void setIs_CertyExist(String is_CertyExist) {
        Is_CertyExist = is_CertyExist;
    }

    public String getMStockStatus() {
        if (MStockStatus==null)
            MStockStatus="";
        return MStockStatus;
    }

    public void setMStockStatus(String mStockStatus) {
        MStockStatus = mStockStatus;
    }

    public String getROWNO() {
        if (ROWNO==null)
            ROWNO="";
        return ROWNO;
    }

    public void setROWNO(String ROWNO) {
        this.ROWNO = ROWNO;
    }

    public String getStockStatus() {
        if (StockStatus==null)
            StockStatus="";
        return StockStatus;
    }

    public void setStockStatus(String stockStatus) {
        StockStatus = stockStatus;
    }

    public String getFlrIntens() {
        if (FlrIntens==null)
            FlrIntens="";
        return FlrIntens;
    }

    public void setFlrIntens(String flrIntens) {
        FlrIntens = flrIntens;
    }

    public String getCertificate_file_url() {
        if (Certificate_file_url==null)
            Certificate_file_url="";
        return Certificate_file_url;
    }

    public void setCertificate_file_url(String certificate_file_url) {
        Certificate_file_url = certificate_file_url;
    }

    public String getCost_Amt() {
        if (Cost_Amt==null)
            Cost_Amt="";
        return Cost_Amt;
    }

    public void setCost_Amt(String cost_Amt) {
        Cost_Amt = cost_Amt;
    }

    public String getStone_Img_url() {
        if (Stone_Img_url==null)
            Stone_Img_url="";
        return Stone_Img_url;
    }

    public void setStone_Img_url(String stone_Img_url) {
        Stone_Img_url = stone_Img_url;
    }

    public String getCost_Rate() {
        if (Cost_Rate==null)
            Cost_Rate="";
        return Cost_Rate;
    }

    public void setCost_Rate(String cost_Rate) {
        Cost_Rate = cost_Rate;
    }

    public String getEyeclean() {
        if (Eyeclean==null)
            Eyeclean="";
        return Eyeclean;
    }

    public void setEyeclean(String eyeclean) {
        Eyeclean = eyeclean;
    }

    public String getStone_No() {
        if (Stone_No==null)
            Stone_No="";
        return Stone_No;
    }

    public void setStone_No(String stone_No) {
        Stone_No = stone_No;
    }

    public String getComment() {
        if (Comment==null)
            Comment="";
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getVideo_url() {
        if (Video_url==null)
            Video_url="";
        return Video_url;
    }

    public void setVideo_url(String video_url) {
        Video_url = video_url;
    }

    public String getCut() {
        if (Cut==null)
            Cut="";
        return Cut;
    }

    public void setCut(String cut) {
        Cut = cut;
    }

    public String getPolish() {
        if (Polish==null)
            Polish="";
        return Polish;
    }

    public void setPolish(String polish) {
        Polish = polish;
    }

    public String getStock_ID() {
        if (Stock_ID==null)
            Stock_ID="";
        return Stock_ID;
    }

    public void setStock_ID(String stock_ID) {
        Stock_ID = stock_ID;
    }

    public String getColor() {
        if (Color==null)
            Color="";
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    /**
     * This returns "" when unset, like the other stone getters. The double Total_Depth is a
     * separate numeric field.
     */
    public String getTotal_Depth_Per() {
        if (Total_Depth_Per==null)
            Total_Depth_Per="";
        return Total_Depth_Per;
    }

    /**
     * This is the only setter in the class that normalises null on write. setTotal_Depth_Per(null)
     * stores "", so the field never holds null after this call.
     */
    public void setTotal_Depth_Per(String total_Depth_Per) {
        Total_Depth_Per = total_Depth_Per==null?"":total_Depth_Per;
    }

    public String getLab() {
        if (Lab==null)
            Lab="";
        return Lab;
    }

    public void setLab(String lab) {
        Lab = lab;
    }

    public String getClarity() {
        if (Clarity==null)
            Clarity="";
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }

    public String getCost_Discount() {
        if (Cost_Discount==null)
            Cost_Discount="";
        return Cost_Discount;
    }

    public void setCost_Discount(String cost_Discount) {
        Cost_Discount = cost_Discount;
    }

    /**
     * Weight is declared further down. Java allows a field to be used before its declaration
     * inside a method body, and this getter returns "" when Weight is unset.
     */
    public String getWeight() {
        if (Weight==null)
            Weight="";
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getMilkey() {
        if (Milkey==null)
            Milkey="";
        return Milkey;
    }

    public void setMilkey(String milkey) {
        Milkey = milkey;
    }

    public String getTable_Diameter_Per() {
        if (Table_Diameter_Per==null)
            Table_Diameter_Per="";
        return Table_Diameter_Per;
    }

    public void setTable_Diameter_Per(String table_Diameter_Per) {
        Table_Diameter_Per = table_Diameter_Per;
    }

    public String getIs_VedioExist() {
        if (Is_VedioExist==null)
            Is_VedioExist="";
        return Is_VedioExist;
    }

    public void setIs_VedioExist(String is_VedioExist) {
        Is_VedioExist = is_VedioExist;
    }

    public String getLive_Rap_Rate() {
        if (Live_Rap_Rate==null)
            Live_Rap_Rate="";
        return Live_Rap_Rate;
    }

    public void setLive_Rap_Rate(String live_Rap_Rate) {
        Live_Rap_Rate = live_Rap_Rate;
    }

    public String getMasterTypeValue_Code() {
        if (MasterTypeValue_Code==null)
            MasterTypeValue_Code="";
        return MasterTypeValue_Code;
    }

    public void setMasterTypeValue_Code(String masterTypeValue_Code) {
        MasterTypeValue_Code = masterTypeValue_Code;
    }

    public String getLab_Report_No() {
        if (Lab_Report_No==null)
            Lab_Report_No="";
        return Lab_Report_No;
    }

    public void setLab_Report_No(String lab_Report_No) {
        Lab_Report_No = lab_Report_No;
    }

    public String getLocation() {
        if (Location==null)
            Location="";
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }


    /**
     * This returns the same field as isIs_FancyColor below.
     */
    public boolean getIs_FancyColor() {
        return Is_FancyColor;
    }

    public String getGirdle_Per() {
        if (Girdle_Per==null)
            Girdle_Per="";
        return Girdle_Per;
    }

    public void setGirdle_Per(String girdle_Per) {
        Girdle_Per = girdle_Per;
    }

    public String getCuletSize() {
        if (CuletSize==null)
            CuletSize="";
        return CuletSize;
    }

    public void setCuletSize(String culetSize) {
        CuletSize = culetSize;
    }

    public String getCrownHeight() {
        if (CrownHeight==null)
            CrownHeight="";
        return CrownHeight;
    }

    public void setCrownHeight(String crownHeight) {
        CrownHeight = crownHeight;
    }

    public String getCrownAngle() {
        if (CrownAngle==null)
            CrownAngle="";
        return CrownAngle;
    }

    public void setCrownAngle(String crownAngle) {
        CrownAngle = crownAngle;
    }

    public String getPavillionHeight() {
        if (PavillionHeight==null)
            PavillionHeight="";
        return PavillionHeight;
    }

    public void setPavillionHeight(String pavillionHeight) {
        PavillionHeight = pavillionHeight;
    }

    public String getPavillionAngle() {
        if (PavillionAngle==null)
            PavillionAngle="";
        return PavillionAngle;
    }

    public void setPavillionAngle(String pavillionAngle) {
        PavillionAngle = pavillionAngle;
    }

    public String getPairStock_No() {
        if (PairStock_No==null)
            PairStock_No="";
        return PairStock_No;
    }

    public void setPairStock_No(String pairStock_No) {
        PairStock_No = pairStock_No;
    }

    public String getStarLength() {
        if (StarLength==null)
            StarLength="";
        return StarLength;
    }

    public void setStarLength(String starLength) {
        StarLength = starLength;
    }

    public String getLowerHalve() {
        if (LowerHalve==null)
            LowerHalve="";
        return LowerHalve;
    }

    public void setLowerHalve(String lowerHalve) {
        LowerHalve = lowerHalve;
    }

    public String getTable_Inclusion() {
        if (Table_Inclusion==null)
            Table_Inclusion="";
        return Table_Inclusion;
    }

    public void setTable_Inclusion(String table_Inclusion) {
        Table_Inclusion = table_Inclusion;
    }

    public String getBlack_Inclusion() {
        if (Black_Inclusion==null)
            Black_Inclusion="";
        return Black_Inclusion;
    }

    public void setBlack_Inclusion(String black_Inclusion) {
        Black_Inclusion = black_Inclusion;
    }

    public String getSide_Inclusion() {
        if (Side_Inclusion==null)
            Side_Inclusion="";
        return Side_Inclusion;
    }

    public void setSide_Inclusion(String side_Inclusion) {
        Side_Inclusion = side_Inclusion;
    }

    public String getOpen_Inclusion() {
        if (Open_Inclusion==null)
            Open_Inclusion="";
        return Open_Inclusion;
    }

    public void setOpen_Inclusion(String open_Inclusion) {
        Open_Inclusion = open_Inclusion;
    }

    public String getFeather_Inclusion() {
        if (Feather_Inclusion==null)
            Feather_Inclusion="";
        return Feather_Inclusion;
    }

    public void setFeather_Inclusion(String feather_Inclusion) {
        Feather_Inclusion = feather_Inclusion;
    }

    public String getCenter_Inclusion() {
        if (Center_Inclusion==null)
            Center_Inclusion="";
        return Center_Inclusion;
    }

    public void setCenter_Inclusion(String center_Inclusion) {
        Center_Inclusion = center_Inclusion;
    }

    public String getKeyToSymbols() {
        if (KeyToSymbols==null)
            KeyToSymbols="";
        return KeyToSymbols;
    }

    public void setKeyToSymbols(String keyToSymbols) {
        KeyToSymbols = keyToSymbols;
    }

    public String getLaser_Inscription() {
        if (Laser_Inscription==null)
            Laser_Inscription="";
        return Laser_Inscription;
    }

    public void setLaser_Inscription(String laser_Inscription) {
        Laser_Inscription = laser_Inscription;
    }

    public String getBIS() {
        if (BIS==null)
            BIS="";
        return BIS;
    }

    public void setBIS(String BIS) {
        this.BIS = BIS;
    }

    public String getBIC() {
        if (BIC==null)
            BIC="";
        return BIC;
    }

    public void setBIC(String BIC) {
        this.BIC = BIC;
    }

    public String getWIS() {
        if (WIS==null)
            WIS="";
        return WIS;
    }

    public void setWIS(String WIS) {
        this.WIS = WIS;
    }

    public String getWIC() {
        if (WIC==null)
            WIC="";
        return WIC;
    }

    public void setWIC(String WIC) {
        this.WIC = WIC;
    }

    public String getHnA() {
        if (HnA==null)
            HnA="";
        return HnA;
    }

    public void setHnA(String hnA) {
        HnA = hnA;
    }

    /**
     * This returns null until setSearchStock_Model has been called, so dereferencing the result
     * needs a null check.
     */
    public DataModel getSearchStock_Model() {
        return SearchStock_Model;
    }

    public void setSearchStock_Model(DataModel searchStock_Model) {
        SearchStock_Model = searchStock_Model;
    }

    public String getSearchName() {
        if (SearchName==null)
            SearchName="";
        return SearchName;
    }

    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    /**
     * Example: on a fresh instance, the first call stores and returns "0-50". A later
     * setCaratsizeIds(null) makes the next call store "0-50" again.
     */
    public String getCaratsizeIds() {
        if (CaratsizeIds==null)
            CaratsizeIds="0-50";
        return CaratsizeIds;
    }

    public void setCaratsizeIds(String caratsizeIds) {
        CaratsizeIds = caratsizeIds;
    }

    public String getSearchDate() {
        if (SearchDate==null)
            SearchDate="";
        return SearchDate;
    }

    public void setSearchDate(String searchDate) {
        SearchDate = searchDate;
    }

    /**
     * This returns the int TotalCount, not the String TotalRows.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getDemand_ID() {
        return Demand_ID;
    }

    public void setDemand_ID(int demand_ID) {
        Demand_ID = demand_ID;
    }

    public String getTitle() {
        if (Title==null)
            Title="";
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRemark() {
        if (Remark==null)
            Remark="";
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getExpireStatus() {
        if (ExpireStatus==null)
            ExpireStatus="";
        return ExpireStatus;
    }

    public void setExpireStatus(String expireStatus) {
        ExpireStatus = expireStatus;
    }

    /**
     * This reads ID. getId further down reads the separate int Id.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDisplayString() {
        if (DisplayString==null)
            DisplayString="";
        return DisplayString;
    }

    public void setDisplayString(String displayString) {
        DisplayString = displayString;
    }

    /**
     * This returns the raw text held in the field named Date, or "" when unset.
     */
    public String getDate() {
        if (Date==null)
            Date="";
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int historyID) {
        HistoryID = historyID;
    }

    public int getCart_ID() {
        return Cart_ID;
    }

    public void setCart_ID(int cart_ID) {
        Cart_ID = cart_ID;
    }

    public String getOrderNo() {
        if (OrderNo==null)
            OrderNo="";
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getWebOrder_Date() {
        if (WebOrder_Date==null)
            WebOrder_Date="";
        return WebOrder_Date;
    }

    public void setWebOrder_Date(String webOrder_Date) {
        WebOrder_Date = webOrder_Date;
    }

    public String getShape_ID() {
        if (Shape_ID==null)
            Shape_ID="";
        return Shape_ID;
    }

    public void setShape_ID(String shape_ID) {
        Shape_ID = shape_ID;
    }

    public String getColor_ID() {
        if (Color_ID==null)
            Color_ID="";
        return Color_ID;
    }

    public void setColor_ID(String color_ID) {
        Color_ID = color_ID;
    }

    public String getClarity_ID() {
        if (Clarity_ID==null)
            Clarity_ID="";
        return Clarity_ID;
    }

    public void setClarity_ID(String clarity_ID) {
        Clarity_ID = clarity_ID;
    }

    public String getCut_ID() {
        if (Cut_ID==null)
            Cut_ID="";
        return Cut_ID;
    }

    public void setCut_ID(String cut_ID) {
        Cut_ID = cut_ID;
    }

    public String getPolish_ID() {
        if (Polish_ID==null)
            Polish_ID="";
        return Polish_ID;
    }

    public void setPolish_ID(String polish_ID) {
        Polish_ID = polish_ID;
    }

    public String getSymm_ID() {
        if (Symm_ID==null)
            Symm_ID="";
        return Symm_ID;
    }

    public void setSymm_ID(String symm_ID) {
        Symm_ID = symm_ID;
    }

    public String getFLR_Intens_ID() {
        if (FLR_Intens_ID==null)
            FLR_Intens_ID="";
        return FLR_Intens_ID;
    }

    public void setFLR_Intens_ID(String FLR_Intens_ID) {
        this.FLR_Intens_ID = FLR_Intens_ID;
    }

    public String getLab_ID() {
        if (Lab_ID==null)
            Lab_ID="";
        return Lab_ID;
    }

    public void setLab_ID(String lab_ID) {
        Lab_ID = lab_ID;
    }

    public String getCurrency_Sym() {
        if (Currency_Sym==null)
            Currency_Sym="";
        return Currency_Sym;
    }

    public void setCurrency_Sym(String currency_Sym) {
        Currency_Sym = currency_Sym;
    }

    /**
     * This returns the id as a double, and it starts at 0.0.
     */
    public double getWebOrder_ID() {
        return WebOrder_ID;
    }

    public void setWebOrder_ID(double webOrder_ID) {
        WebOrder_ID = webOrder_ID;
    }

    public double getOrder_Amt() {
        return Order_Amt;
    }

    public void setOrder_Amt(double order_Amt) {
        Order_Amt = order_Amt;
    }

    /**
     * This returns _shapeList, which starts empty and is separate from the list returned by
     * getShapeList.
     */
    public ArrayList<SearchDiaModel> get_shapeList() {
        return _shapeList;
    }

    public void set_shapeList(ArrayList<SearchDiaModel> _shapeList) {
        this._shapeList = _shapeList;
    }

    public ArrayList<SearchDiaModel> get_colorList() {
        return _colorList;
    }

    public void set_colorList(ArrayList<SearchDiaModel> _colorList) {
        this._colorList = _colorList;
    }

    public ArrayList<SearchDiaModel> get_clarityList() {
        return _clarityList;
    }

    public void set_clarityList(ArrayList<SearchDiaModel> _clarityList) {
        this._clarityList = _clarityList;
    }

    public ArrayList<SearchResultModel> get_OrderDetailList() {
        return _OrderDetailList;
    }

    public void set_OrderDetailList(ArrayList<SearchResultModel> _OrderDetailList) {
        this._OrderDetailList = _OrderDetailList;
    }

    /**
     * This can return null, since _OrderDetail starts unset.
     */
    public OrderDetail get_OrderDetail() {
        return _OrderDetail;
    }

    public void set_OrderDetail(OrderDetail _OrderDetail) {
        this._OrderDetail = _OrderDetail;
    }

    /**
     * This reads Stone_NO, not Stone_No, and returns "" when unset.
     */
    public String getStone_NO() {
        if (Stone_NO==null)
            Stone_NO="";
        return Stone_NO;
    }

    public void setStone_NO(String stone_NO) {
        Stone_NO = stone_NO;
    }

    /**
     * There is no null check here, unlike getLocation, so an unset value comes back as null.
     */
    public String getStoneLocation() {
        return StoneLocation;
    }

    public void setStoneLocation(String stoneLocation) {
        StoneLocation = stoneLocation;
    }

    /**
     * FinalAmount and Discount are doubles declared further down and start at 0D.
     */
    public double getFinalAmount() {
        return FinalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        FinalAmount = finalAmount;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }




    /**
     * This returns the live DbBindModel list.
     */
    public ArrayList<DbBindModel> getList() {
        return list;
    }

    public void setList(ArrayList<DbBindModel> list) {
        this.list = list;
    }

    /**
     * RoundDate and PearDate getters return "" when unset. The range getters that follow return
     * null.
     */
    public String getRoundDate() {
        if (RoundDate==null)
            RoundDate="";
        return RoundDate;
    }

    public void setRoundDate(String roundDate) {
        RoundDate = roundDate;
    }

    public String getPearDate() {
        if (PearDate==null)
            PearDate="";
        return PearDate;
    }

    public void setPearDate(String pearDate) {
        PearDate = pearDate;
    }

    /**
     * Price and discount bounds are Strings with no null check, and nothing compares From against
     * To.
     */
    public String getPriceFrom() {
        return PriceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        PriceFrom = priceFrom;
    }

    public String getPriceTo() {
        return PriceTo;
    }

    public void setPriceTo(String priceTo) {
        PriceTo = priceTo;
    }

    public String getDiscFrom() {
        return DiscFrom;
    }

    public void setDiscFrom(String discFrom) {
        DiscFrom = discFrom;
    }

    public String getDiscTo() {
        return DiscTo;
    }

    public void setDiscTo(String discTo) {
        DiscTo = discTo;
    }

    /**
     * This int starts at 0 when unset.
     */
    public int getSaveSearchID() {
        return SaveSearchID;
    }

    public void setSaveSearchID(int saveSearchID) {
        SaveSearchID = saveSearchID;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getCaretFilterType() {
        return CaretFilterType;
    }

    public void setCaretFilterType(int caretFilterType) {
        CaretFilterType = caretFilterType;
    }

    public int getColorType() {
        return ColorType;
    }

    public void setColorType(int colorType) {
        ColorType = colorType;
    }

    /**
     * inStartIndex and inEndIndex start at 0. Nothing here checks that the start is at most the
     * end.
     */
    public int getInStartIndex() {
        return inStartIndex;
    }

    public void setInStartIndex(int inStartIndex) {
        this.inStartIndex = inStartIndex;
    }

    public int getInEndIndex() {
        return inEndIndex;
    }

    public void setInEndIndex(int inEndIndex) {
        this.inEndIndex = inEndIndex;
    }

    public int getTabID() {
        return TabID;
    }

    public void setTabID(int tabID) {
        TabID = tabID;
    }

    /**
     * PageSize and PageNum start at 0. The setters accept any int, negatives included.
     */
    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    /**
     * The FC and fluorescence range strings below have plain getters that return null when unset.
     */
    public String getFCColor() {
        return FCColor;
    }

    public void setFCColor(String FCColor) {
        this.FCColor = FCColor;
    }

    public String getFCItens() {
        return FCItens;
    }

    public void setFCItens(String FCItens) {
        this.FCItens = FCItens;
    }

    public String getFCOverton() {
        return FCOverton;
    }

    public void setFCOverton(String FCOverton) {
        this.FCOverton = FCOverton;
    }

    public String getFluroIntent() {
        return FluroIntent;
    }

    public void setFluroIntent(String fluroIntent) {
        FluroIntent = fluroIntent;
    }

    public String getFluroColor() {
        return FluroColor;
    }

    public void setFluroColor(String fluroColor) {
        FluroColor = fluroColor;
    }

    public String getStoneNos() {
        return StoneNos;
    }

    public void setStoneNos(String stoneNos) {
        StoneNos = stoneNos;
    }

    public String getCertiNos() {
        return CertiNos;
    }

    public void setCertiNos(String certiNos) {
        CertiNos = certiNos;
    }

    public String getTableFrom() {
        return TableFrom;
    }

    public void setTableFrom(String tableFrom) {
        TableFrom = tableFrom;
    }

    public String getTableTo() {
        return TableTo;
    }

    public void setTableTo(String tableTo) {
        TableTo = tableTo;
    }

    public String getTableDepthF() {
        return TableDepthF;
    }

    public void setTableDepthF(String tableDepthF) {
        TableDepthF = tableDepthF;
    }

    public String getTableDepthT() {
        return TableDepthT;
    }

    public void setTableDepthT(String tableDepthT) {
        TableDepthT = tableDepthT;
    }

    public String getCrAngelF() {
        return CrAngelF;
    }

    public void setCrAngelF(String crAngelF) {
        CrAngelF = crAngelF;
    }

    public String getCrAngelT() {
        return CrAngelT;
    }

    public void setCrAngelT(String crAngelT) {
        CrAngelT = crAngelT;
    }

    public String getPavAngelF() {
        return PavAngelF;
    }

    public void setPavAngelF(String pavAngelF) {
        PavAngelF = pavAngelF;
    }

    public String getPavAngelT() {
        return PavAngelT;
    }

    public void setPavAngelT(String pavAngelT) {
        PavAngelT = pavAngelT;
    }

    public String getGirdlePerFrom() {
        return GirdlePerFrom;
    }

    public void setGirdlePerFrom(String girdlePerFrom) {
        GirdlePerFrom = girdlePerFrom;
    }

    public String getGirdlePerTo() {
        return GirdlePerTo;
    }

    public void setGirdlePerTo(String girdlePerTo) {
        GirdlePerTo = girdlePerTo;
    }

    /**
     * This reads BlackInclusion. getBlack_Inclusion reads the separate Black_Inclusion field and
     * returns "" when unset.
     */
    public String getBlackInclusion() {
        return BlackInclusion;
    }

    public void setBlackInclusion(String blackInclusion) {
        BlackInclusion = blackInclusion;
    }

    public String getCentralInclusion() {
        return CentralInclusion;
    }

    public void setCentralInclusion(String centralInclusion) {
        CentralInclusion = centralInclusion;
    }

    /**
     * This reads EyeClean with a capital C and returns null when unset. getEyeclean reads Eyeclean
     * and returns "".
     */
    public String getEyeClean() {
        return EyeClean;
    }

    public void setEyeClean(String eyeClean) {
        EyeClean = eyeClean;
    }

    /**
     * This returns HNA unchanged and can give null. getHnA reads the separate HnA field.
     */
    public String getHNA() {
        return HNA;
    }

    public void setHNA(String HNA) {
        this.HNA = HNA;
    }

    public String getSortingFilter() {
        return SortingFilter;
    }

    public void setSortingFilter(String sortingFilter) {
        SortingFilter = sortingFilter;
    }

    /**
     * The length, width and depth bounds are plain Strings, returned as null when unset.
     */
    public String getLengthFrom() {
        return LengthFrom;
    }

    public void setLengthFrom(String lengthFrom) {
        LengthFrom = lengthFrom;
    }

    public String getLengthTo() {
        return LengthTo;
    }

    public void setLengthTo(String lengthTo) {
        LengthTo = lengthTo;
    }

    public String getWidthFrom() {
        return WidthFrom;
    }

    public void setWidthFrom(String widthFrom) {
        WidthFrom = widthFrom;
    }

    public String getWidthTo() {
        return WidthTo;
    }

    public void setWidthTo(String widthTo) {
        WidthTo = widthTo;
    }

    public String getDepthFrom() {
        return DepthFrom;
    }

    public void setDepthFrom(String depthFrom) {
        DepthFrom = depthFrom;
    }

    public String getDepthTo() {
        return DepthTo;
    }

    public void setDepthTo(String depthTo) {
        DepthTo = depthTo;
    }

    /**
     * Keytosymbol is separate from KeyToSymbols. This getter returns null when unset, while
     * getKeyToSymbols returns "".
     */
    public String getKeytosymbol() {
        return Keytosymbol;
    }

    public void setKeytosymbol(String keytosymbol) {
        Keytosymbol = keytosymbol;
    }

    public String getTreatment() {
        return Treatment;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }

    /**
     * This reads Culetsize with a lowercase s. getCuletSize reads CuletSize and returns "" when
     * unset.
     */
    public String getCuletsize() {
        return Culetsize;
    }

    public void setCuletsize(String culetsize) {
        Culetsize = culetsize;
    }

    public String getCuletcondition() {
        return Culetcondition;
    }

    public void setCuletcondition(String culetcondition) {
        Culetcondition = culetcondition;
    }

    public String getGirdlecondition() {
        return Girdlecondition;
    }

    public void setGirdlecondition(String girdlecondition) {
        Girdlecondition = girdlecondition;
    }

    /**
     * There is no null check here, unlike most stone getters, so this can return null.
     */
    public String getShade() {
        return Shade;
    }

    public void setShade(String shade) {
        Shade = shade;
    }

    public String getGirdleFrom() {
        return GirdleFrom;
    }

    public void setGirdleFrom(String girdleFrom) {
        GirdleFrom = girdleFrom;
    }

    public String getGirdleTo() {
        return GirdleTo;
    }

    public void setGirdleTo(String girdleTo) {
        GirdleTo = girdleTo;
    }
    


    /**
     * This is a second reader of Is_FancyColor and returns the same value as getIs_FancyColor.
     */
    public boolean isIs_FancyColor() {
        return Is_FancyColor;
    }

    public void setIs_FancyColor(boolean is_FancyColor) {
        Is_FancyColor = is_FancyColor;
    }

    /**
     * These fields are declared after the methods that use them. Field order inside the class body
     * does not affect access from methods.
     */
    private String RoundDate;
    /**
     * IsQuickSearch and IsNewArrival start false and are read through isQuickSearch and
     * isNewArrival.
     */
    private boolean IsQuickSearch=false;
    private boolean IsNewArrival=false;
    private String PearDate;
    private String PriceFrom;
    private String PriceTo;
    private String DiscFrom;
    private String DiscTo;
    private int SaveSearchID;
    private int CustomerId;
    private int CaretFilterType;
    private int ColorType;
    /**
     * The explicit zeros match the default value of an int field, so these fields behave the same
     * as if no initial value were given.
     */
    private int inStartIndex=0;
    private int inEndIndex=0;
    private int TabID;
    private int PageSize=0;
    private int PageNum=0;


    /**
     * The filter strings in this group have no initial value, so each reads null until set.
     */
    private String FCColor;
    private String FCItens;
    private String FCOverton;
    private String FluroIntent;
    private String FluroColor;
    private String StoneNos;
    private String CertiNos;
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
    private String EyeClean;
    private String SortingFilter;
    private String LengthFrom;
    private String LengthTo;
    private String WidthFrom;
    private String WidthTo;
    private String DepthFrom;
    private String DepthTo;
    private String Keytosymbol;
    private String Weight;
    private String Treatment;
    private String Culetsize;
    private String Culetcondition;
    private String Girdlecondition;
    private String GirdleFrom;
    private String GirdleTo;
    /**
     * Both start at 0D. No method derives one from the other or from Amount.
     */
    private double FinalAmount=0D;
    private double Discount=0D;
    /**
     * This String is separate from the boolean IsQuickSearch above. Its getter returns "" when
     * unset.
     */
    private String isfromquicksearch;


    /**
     * These lookup lists hold instances of this class and start empty. Each getter returns the
     * live list.
     */
    private ArrayList<DataModel> BUSINESS_TYPE=new ArrayList<>();
    private ArrayList<DataModel> TRADEMEMBERSHIP=new ArrayList<>();
    private ArrayList<DataModel> NATURE_OF_ORG=new ArrayList<>();

    /**
     * This returns null when unset. The field is declared at the end of the class.
     */
    public String getBuildingUnitNo() {
        return BuildingUnitNo;
    }

    public void setBuildingUnitNo(String buildingUnitNo) {
        BuildingUnitNo = buildingUnitNo;
    }

    /**
     * Email_ID has no null check here, unlike the many getters that return "".
     */
    public String getEmail_ID() {
        return Email_ID;
    }

    public void setEmail_ID(String email_ID) {
        Email_ID = email_ID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getCust_ID() {
        return Cust_ID;
    }

    public void setCust_ID(String cust_ID) {
        Cust_ID = cust_ID;
    }

    public String getRef_Name() {
        return Ref_Name;
    }

    public void setRef_Name(String ref_Name) {
        Ref_Name = ref_Name;
    }


    public String getWhatsApp_No() {
        return WhatsApp_No;
    }

    public void setWhatsApp_No(String whatsApp_No) {
        WhatsApp_No = whatsApp_No;
    }

    public String getZip_Code() {
        return Zip_Code;
    }

    public void setZip_Code(String zip_Code) {
        Zip_Code = zip_Code;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public String getTelephone_No() {
        return Telephone_No;
    }

    public void setTelephone_No(String telephone_No) {
        Telephone_No = telephone_No;
    }

    public String getTradeBody_MemberShip_ID() {
        return TradeBody_MemberShip_ID;
    }

    public void setTradeBody_MemberShip_ID(String tradeBody_MemberShip_ID) {
        TradeBody_MemberShip_ID = tradeBody_MemberShip_ID;
    }

    public String getNature_Organisation_ID() {
        return Nature_Organisation_ID;
    }

    public void setNature_Organisation_ID(String nature_Organisation_ID) {
        Nature_Organisation_ID = nature_Organisation_ID;
    }

    public String getProfile_Photo() {
        return Profile_Photo;
    }

    public void setProfile_Photo(String profile_Photo) {
        Profile_Photo = profile_Photo;
    }

    public String getBackEndClientId() {
        return BackEndClientId;
    }

    public void setBackEndClientId(String backEndClientId) {
        BackEndClientId = backEndClientId;
    }

    public String getBusinessCard_BackPath() {
        return BusinessCard_BackPath;
    }

    public void setBusinessCard_BackPath(String businessCard_BackPath) {
        BusinessCard_BackPath = businessCard_BackPath;
    }

    public String getBusinessType_ID() {
        return BusinessType_ID;
    }

    public void setBusinessType_ID(String businessType_ID) {
        BusinessType_ID = businessType_ID;
    }

    public String getBusinessCard_FrontPath() {
        return BusinessCard_FrontPath;
    }

    public void setBusinessCard_FrontPath(String businessCard_FrontPath) {
        BusinessCard_FrontPath = businessCard_FrontPath;
    }

    public String getContact_Person_Email() {
        return Contact_Person_Email;
    }

    public void setContact_Person_Email(String contact_Person_Email) {
        Contact_Person_Email = contact_Person_Email;
    }

    public String getBusinessRegistrationNo() {
        return BusinessRegistrationNo;
    }

    public void setBusinessRegistrationNo(String businessRegistrationNo) {
        BusinessRegistrationNo = businessRegistrationNo;
    }

    public String getContact_No2() {
        return Contact_No2;
    }

    public void setContact_No2(String contact_No2) {
        Contact_No2 = contact_No2;
    }

    public String getEmail_ID2() {
        return Email_ID2;
    }

    public void setEmail_ID2(String email_ID2) {
        Email_ID2 = email_ID2;
    }



    /**
     * This reads IsTerms, which starts false.
     */
    public boolean isTerms() {
        return IsTerms;
    }

    public void setTerms(boolean terms) {
        IsTerms = terms;
    }

    public String getPan_Tax_No() {
        return Pan_Tax_No;
    }

    public void setPan_Tax_No(String pan_Tax_No) {
        Pan_Tax_No = pan_Tax_No;
    }

    /**
     * This returns null when unset. GST_No is declared at the end of the class.
     */
    public String getGST_No() {
        return GST_No;
    }

    public void setGST_No(String GST_No) {
        this.GST_No = GST_No;
    }

    /**
     * This returns the live list, so entries a caller adds become part of this object.
     */
    public ArrayList<DataModel> getNATURE_OF_ORG() {
        return NATURE_OF_ORG;
    }

    public void setNATURE_OF_ORG(ArrayList<DataModel> NATURE_OF_ORG) {
        this.NATURE_OF_ORG = NATURE_OF_ORG;
    }

    public ArrayList<DataModel> getBUSINESS_TYPE() {
        return BUSINESS_TYPE;
    }

    public void setBUSINESS_TYPE(ArrayList<DataModel> BUSINESS_TYPE) {
        this.BUSINESS_TYPE = BUSINESS_TYPE;
    }

    public ArrayList<DataModel> getTRADEMEMBERSHIP() {
        return TRADEMEMBERSHIP;
    }

    public void setTRADEMEMBERSHIP(ArrayList<DataModel> TRADEMEMBERSHIP) {
        this.TRADEMEMBERSHIP = TRADEMEMBERSHIP;
    }

    public String getMasterType_Code() {
        return MasterType_Code;
    }

    public void setMasterType_Code(String MasterType_Code) {
        this.MasterType_Code = MasterType_Code;
    }

    public String getDisplay_Order() {
        return Display_Order;
    }

    public void setDisplay_Order(String Display_Order) {
        this.Display_Order = Display_Order;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getGirdleCon() {
        return GirdleCon;
    }

    public void setGirdleCon(String girdleCon) {
        GirdleCon = girdleCon;
    }

    /**
     * Stone_Comment is separate from Comment. getComment returns "" when unset, while this returns
     * null.
     */
    public String getStone_Comment() {
        return Stone_Comment;
    }

    public void setStone_Comment(String stone_Comment) {
        Stone_Comment = stone_Comment;
    }


    public String getGirdleName() {
        return GirdleName;
    }

    public void setGirdleName(String girdleName) {
        GirdleName = girdleName;
    }

    /**
     * Fax_No is a separate field from Fax. Each getter returns its own value and can return null.
     */
    public String getFax_No() {
        return Fax_No;
    }

    public void setFax_No(String fax_No) {
        Fax_No = fax_No;
    }

    public String getSkype_ID() {
        return Skype_ID;
    }

    public void setSkype_ID(String skype_ID) {
        Skype_ID = skype_ID;
    }

    public String getQQ_ID() {
        return QQ_ID;
    }

    public void setQQ_ID(String QQ_ID) {
        this.QQ_ID = QQ_ID;
    }

    public String getWechat_ID() {
        return Wechat_ID;
    }

    public void setWechat_ID(String wechat_ID) {
        Wechat_ID = wechat_ID;
    }

    public String getWebsite_URL() {
        return Website_URL;
    }

    public void setWebsite_URL(String website_URL) {
        Website_URL = website_URL;
    }

    public String getContact_Person_Name() {
        return Contact_Person_Name;
    }

    public void setContact_Person_Name(String contact_Person_Name) {
        Contact_Person_Name = contact_Person_Name;
    }

    public String getContact_Person_Contact() {
        return Contact_Person_Contact;
    }

    public void setContact_Person_Contact(String contact_Person_Contact) {
        Contact_Person_Contact = contact_Person_Contact;
    }

    public String getContact_Person_EmailRef_Name() {
        return Contact_Person_EmailRef_Name;
    }

    public void setContact_Person_EmailRef_Name(String contact_Person_EmailRef_Name) {
        Contact_Person_EmailRef_Name = contact_Person_EmailRef_Name;
    }

    public String getRef_Contact() {
        return Ref_Contact;
    }

    public void setRef_Contact(String ref_Contact) {
        Ref_Contact = ref_Contact;
    }

    /**
     * This reads Address_1, not Address1, and returns null when unset.
     */
    public String getAddress_1() {
        return Address_1;
    }

    public void setAddress_1(String address_1) {
        Address_1 = address_1;
    }

    public String getAddress_2() {
        return Address_2;
    }

    public void setAddress_2(String address_2) {
        Address_2 = address_2;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getNotification_Tokens() {
        return Notification_Tokens;
    }

    public void setNotification_Tokens(String notification_Tokens) {
        Notification_Tokens = notification_Tokens;
    }

    public String getTitle_Values() {
        return Title_Values;
    }

    public void setTitle_Values(String title_Values) {
        Title_Values = title_Values;
    }

    /**
     * This reads IsViewed, which starts false.
     */
    public boolean isViewed() {
        return IsViewed;
    }

    public void setViewed(boolean viewed) {
        IsViewed = viewed;
    }

    /**
     * This reads the int Id, separate from ID.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSendBy() {
        return SendBy;
    }

    public void setSendBy(int sendBy) {
        SendBy = sendBy;
    }

    public int getFormCode() {
        return FormCode;
    }

    public void setFormCode(int formCode) {
        FormCode = formCode;
    }

    /**
     * The doubled prefix comes from the field name Is_Admin.
     */
    public boolean isIs_Admin() {
        return Is_Admin;
    }

    public void setIs_Admin(boolean is_Admin) {
        Is_Admin = is_Admin;
    }

    /**
     * This returns null when unset, unlike getCost_Discount, which returns "".
     */
    public String getOri_Cost_Discount() {
        return Ori_Cost_Discount;
    }

    public void setOri_Cost_Discount(String ori_Cost_Discount) {
        Ori_Cost_Discount = ori_Cost_Discount;
    }

    public String getOri_Cost_Rate() {
        return Ori_Cost_Rate;
    }

    public void setOri_Cost_Rate(String ori_Cost_Rate) {
        Ori_Cost_Rate = ori_Cost_Rate;
    }

    public String getOri_Cost_Amt() {
        return Ori_Cost_Amt;
    }

    public void setOri_Cost_Amt(String ori_Cost_Amt) {
        Ori_Cost_Amt = ori_Cost_Amt;
    }

    public String getCommonDataLink() {
        return CommonDataLink;
    }

    public void setCommonDataLink(String commonDataLink) {
        CommonDataLink = commonDataLink;
    }

    /**
     * This returns null when unset. Converting the count to a number needs a null check before
     * parsing.
     */
    public String getStockWhiteCount() {
        return StockWhiteCount;
    }

    public void setStockWhiteCount(String stockWhiteCount) {
        StockWhiteCount = stockWhiteCount;
    }

    public String getStockFancyCount() {
        return StockFancyCount;
    }

    public void setStockFancyCount(String stockFancyCount) {
        StockFancyCount = stockFancyCount;
    }

    public String getStockNewArrivalCount() {
        return StockNewArrivalCount;
    }

    public void setStockNewArrivalCount(String stockNewArrivalCount) {
        StockNewArrivalCount = stockNewArrivalCount;
    }

    public String getStockHoldCount() {
        return StockHoldCount;
    }

    public void setStockHoldCount(String stockHoldCount) {
        StockHoldCount = stockHoldCount;
    }

    public String getStockOfferCount() {
        return StockOfferCount;
    }

    public void setStockOfferCount(String stockOfferCount) {
        StockOfferCount = stockOfferCount;
    }

    public String getStockWatchlistCount() {
        return StockWatchlistCount;
    }

    public void setStockWatchlistCount(String stockWatchlistCount) {
        StockWatchlistCount = stockWatchlistCount;
    }

    public String getCartCount() {
        return CartCount;
    }

    public void setCartCount(String cartCount) {
        CartCount = cartCount;
    }

    public String getTotalOrderCount() {
        return TotalOrderCount;
    }

    public void setTotalOrderCount(String totalOrderCount) {
        TotalOrderCount = totalOrderCount;
    }

    /**
     * This returns null when unset, like the other dashboard counts.
     */
    public String getSaveSeachCount() {
        return SaveSeachCount;
    }

    public void setSaveSeachCount(String saveSeachCount) {
        SaveSeachCount = saveSeachCount;
    }

    public String getRecentSearchCount() {
        return RecentSearchCount;
    }

    public void setRecentSearchCount(String recentSearchCount) {
        RecentSearchCount = recentSearchCount;
    }

    public String getTotalExclusiveStoneCount() {
        return TotalExclusiveStoneCount;
    }

    public void setTotalExclusiveStoneCount(String totalExclusiveStoneCount) {
        TotalExclusiveStoneCount = totalExclusiveStoneCount;
    }

    public String getTotalReadyForPickupStone() {
        return TotalReadyForPickupStone;
    }

    public void setTotalReadyForPickupStone(String totalReadyForPickupStone) {
        TotalReadyForPickupStone = totalReadyForPickupStone;
    }

    public String getTotalRoundStone() {
        return TotalRoundStone;
    }

    public void setTotalRoundStone(String totalRoundStone) {
        TotalRoundStone = totalRoundStone;
    }

    public String getTotalFancyShapeStone() {
        return TotalFancyShapeStone;
    }

    public void setTotalFancyShapeStone(String totalFancyShapeStone) {
        TotalFancyShapeStone = totalFancyShapeStone;
    }

    public String getTotalSearchStock() {
        return TotalSearchStock;
    }

    public void setTotalSearchStock(String totalSearchStock) {
        TotalSearchStock = totalSearchStock;
    }

    public String getPriceRevicedCount() {
        return PriceRevicedCount;
    }

    public void setPriceRevicedCount(String priceRevicedCount) {
        PriceRevicedCount = priceRevicedCount;
    }

    /**
     * These fields are declared after their accessors. Each reads null until its setter is called.
     */
    private String Website_URL;
    private String Skype_ID;
    private String QQ_ID;
    private String Wechat_ID;
    private String Fax_No;
    private String GirdleName;
    private String Stone_Comment;



    /**
     * This reads IsQuickSearch, separate from the String isfromquicksearch.
     */
    public boolean isQuickSearch() {
        return IsQuickSearch;
    }

    public void setQuickSearch(boolean quickSearch) {
        IsQuickSearch = quickSearch;
    }

    public boolean isNewArrival() {
        return IsNewArrival;
    }

    public void setNewArrival(boolean newArrival) {
        IsNewArrival = newArrival;
    }

    /**
     * This returns null when unset. The date text is not parsed.
     */
    public String getLab_Report_Date() {
        return Lab_Report_Date;
    }

    public void setLab_Report_Date(String lab_Report_Date) {
        Lab_Report_Date = lab_Report_Date;
    }

    private String Lab_Report_Date;

    /**
     * This int starts at 0 and is separate from TotalCount.
     */
    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Count is declared after its accessors and is used only through getCount and setCount.
     */
    private int Count;

    public String getDiagram_Link() {
        return Diagram_Link;
    }

    public void setDiagram_Link(String diagram_Link) {
        Diagram_Link = diagram_Link;
    }

    /**
     * This reads FilePath with a capital F and can return null. getFilePath reads filePath
     * instead.
     */
    public String get_filePath() {
        return FilePath;
    }

    public void set_filePath(String FilePath) {
        this.FilePath = FilePath;
    }

    private String Diagram_Link;
    private String FilePath;

    /**
     * This reads the lowercase filePath and stores "" on the first read when it is null.
     */
    public String getFilePath() {
        if (filePath==null)
            filePath="";
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * This int starts at 0 and is separate from UserID.
     */
    public int getWebUserID() {
        return WebUserID;
    }

    public void setWebUserID(int webUserID) {
        WebUserID = webUserID;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    /**
     * This reads Address1 and returns null when unset. getAddress_1 reads Address_1.
     */
    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String address3) {
        Address3 = address3;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
    }

    public String getPhone2() {
        return Phone2;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getSkype() {
        return Skype;
    }

    public void setSkype(String skype) {
        Skype = skype;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getRatio() {
        return Ratio;
    }

    public void setRatio(String ratio) {
        Ratio = ratio;
    }

    /**
     * This returns 0.0 until setAndroidVersion is called.
     */
    public double getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(double androidVersion) {
        AndroidVersion = androidVersion;
    }

    public double getIosVersion() {
        return IosVersion;
    }

    public void setIosVersion(double iosVersion) {
        IosVersion = iosVersion;
    }

    /**
     * This returns the live list of banner instances, which starts empty.
     */
    public ArrayList<DataModel> getBannerDetail() {
        return BannerDetail;
    }

    public void setBannerDetail(ArrayList<DataModel> bannerDetail) {
        BannerDetail = bannerDetail;
    }

    public String getImgURL() {
        return ImgURL;
    }

    public void setImgURL(String imgURL) {
        ImgURL = imgURL;
    }

    /**
     * This returns the live list, so clearing it also empties this model's copy.
     */
    public ArrayList<SearchDiaModel> getLOOSE_SHAPE() {
        return LOOSE_SHAPE;
    }

    public void setLOOSE_SHAPE(ArrayList<SearchDiaModel> LOOSE_SHAPE) {
        this.LOOSE_SHAPE = LOOSE_SHAPE;
    }

    public ArrayList<SearchDiaModel> getLOOSE_SIZE() {
        return LOOSE_SIZE;
    }

    public void setLOOSE_SIZE(ArrayList<SearchDiaModel> LOOSE_SIZE) {
        this.LOOSE_SIZE = LOOSE_SIZE;
    }

    public ArrayList<SearchDiaModel> getLOOSE_COLOR() {
        return LOOSE_COLOR;
    }

    public void setLOOSE_COLOR(ArrayList<SearchDiaModel> LOOSE_COLOR) {
        this.LOOSE_COLOR = LOOSE_COLOR;
    }

    public ArrayList<SearchDiaModel> getLOOSE_CLARITY() {
        return LOOSE_CLARITY;
    }

    public void setLOOSE_CLARITY(ArrayList<SearchDiaModel> LOOSE_CLARITY) {
        this.LOOSE_CLARITY = LOOSE_CLARITY;
    }

    public ArrayList<SearchDiaModel> getLOOSE_MAKE() {
        return LOOSE_MAKE;
    }

    public void setLOOSE_MAKE(ArrayList<SearchDiaModel> LOOSE_MAKE) {
        this.LOOSE_MAKE = LOOSE_MAKE;
    }

    public ArrayList<SearchDiaModel> getLOOSE_SIEVES() {
        return LOOSE_SIEVES;
    }

    public void setLOOSE_SIEVES(ArrayList<SearchDiaModel> LOOSE_SIEVES) {
        this.LOOSE_SIEVES = LOOSE_SIEVES;
    }

    /**
     * These fields are declared after the accessors that use them. Each reads null until set.
     */
    private String BuildingUnitNo;
    private String Address_1;
    private String Address_2;
    private String Nature_Organisation_ID;
    private String TradeBody_MemberShip_ID;
    /**
     * GST_No is reached only through getGST_No and setGST_No.
     */
    private String GST_No;

}
