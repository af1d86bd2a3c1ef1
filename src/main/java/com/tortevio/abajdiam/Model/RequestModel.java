/*
 * Holds one flat, serializable bag of request values: stone search filters, demand and order
 * identifiers, paging values, login and password values, and customer profile and business
 * registration details. A caller fills only the fields a given request needs and leaves the rest
 * at their Java defaults (null, 0, false) or the few explicit initial values. Many String getters
 * turn a null field into "" in place on first read, so reading can change the stored state and
 * what serialization later writes. Several fields with near-identical names are separate storage,
 * while a few fields are reached through two accessor pairs, so the exact accessor name decides
 * which value is read or written.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-static, non-transient field below, including the
 * nested SearchCriteria reference, so writing this object succeeds only if that referenced
 * SearchDemandModel is itself serializable or the field is null. Getters that replace null with ""
 * change what gets written: a field that was read before serialization goes out as "" rather than
 * null.
 */
public class RequestModel implements Serializable {
    /**
     * These String filter fields start as null; their getters further down store "" on first read,
     * so after any getter call the field no longer holds null.
     */
    private String DemandTitle;
    private String Remark;
    private String Expire_Date;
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
    private String StoneNos;
    private String CertiNos;
    private String SearchName;
    private String TableFrom;
    private String TableTo;
    private String TableDepthF;
    private String TableDepthT;
    private String CrAngelF;
    private String CrAngelT;
    private String PavAngelF;
    private String PavAngelT;
    private String GirdleFrom;
    private String GirdleTo;
    private String GirdlePerFrom;
    private String GirdlePerTo;
    private String Shade;
    private String BlackInclusion;
    private String CentralInclusion;
    private String Milkey;
    private String EyeClean;
    private String HNA;
    private String Culetsize;
    private String Culetcondition;
    private String Girdlecondition;
    private String Stone_Nos;
    private String StockIDs;
    private String StoneNumber;
    private String WIC;
    private String lang;
    /**
     * Price and discount bounds are kept as text, and their getters return the raw value, so
     * callers must handle null here and parse the text themselves if they need numbers.
     */
    private String PriceFrom;
    private String PriceTo;
    private String DiscFrom;
    private String DiscTo;
    private String PartySearch;
    /**
     * Text status, separate from the int Demand_Status field declared further down; each one is
     * reached only through its own accessor pair.
     */
    private String DemandStatus;
    private String FromDate;
    private String ToDate;
    private String Sort;
    private String OrderType;
    private String RoundDate;
    private String PearDate;
    /**
     * Comma- or list-style cart identifiers as text, separate from the single int CartID; this
     * getter does not default null to "".
     */
    private String cartIDs;

    private String DomainName;
    /**
     * Separate from the DemandID field declared later, so setting one leaves the other at its
     * previous value (0 if never set).
     */
    private int Demand_ID;
    private int Stock_Type;
    /**
     * Starts at 1 instead of the int default 0, so a fresh object reports status 1 until
     * setDemand_Status is called.
     */
    private int Demand_Status = 1;
    private String Full_Name;
    private String Company_Name;
    private String Login_Name;
    private String Login_Pass;
    private String Contact_No;
    private int Country_ID;
    private int City_ID;
    private int State_ID;
    private String EmailID;
    private String UserName;
    /**
     * Separate from the lower-case password field near the end; getPassword reads this one and
     * getPassWord reads the other.
     */
    private String Password;
    private int UserID;
    private int WebStoreID;
    /**
     * The explicit false matches the Java default for boolean fields, so a new object starts with
     * both flags off either way.
     */
    private boolean IsQuickSearch = false;
    private boolean IsNewArrival = false;
    /**
     * Cust_ID, CustomerID and CustomerId are three distinct int fields, each with its own
     * accessors, so a value set through one accessor is invisible to the other two.
     */
    private int Cust_ID;
    private int CustomerID;
    private String Login_Pass_New;
    private String Login_Pass_Confirm;
    private String Fname;
    private String Lname;
    private String Email;
    private String SubJect;
    private String CreatedOn;
    private String PhoneNo;
    private int ID;
    /**
     * Distinct from the HistoryId field further down; getHistoryID and getHistoryId read different
     * storage.
     */
    private int HistoryID;
    private int CartID;
    /**
     * These lower-case paging fields are separate from PageSize and PageNum; getPagesize and
     * getPageSize return different values unless both are set.
     */
    private int pagesize;
    private int pagenum;

    /**
     * Nested search criteria object; it has no default, so getSearchCriteria returns null until a
     * caller sets one.
     */
    private SearchDemandModel SearchCriteria;
    private int SellerId;
    private String SelectedStone;
    private String DeviceType;
    private String Keytosymbol;
    private String Treatment;
    private String SortingFilter;
    private String BIS;
    private String BIC;
    private String WIS;
    private String LengthFrom;
    private String LengthTo;
    private String WidthFrom;
    private String WidthTo;
    private String DepthFrom;
    private String DepthTo;
    private int SaveSearchID;
    private int CustomerId;
    private int CaretFilterType;
    private int ColorType;
    /**
     * Plain int bounds with no check that the start is at or below the end, and no check that
     * either value is non-negative.
     */
    private int inStartIndex;
    private int inEndIndex;
    private boolean Is_Customer;
    private boolean Is_with_Expiredate;
    private int TabID;
    private int PageSize;
    private int PageNum;
    private int Web_OrderId;
    private int DemandID;
    /**
     * These three flags start false explicitly; IsPdf and IsPending each back two accessor pairs
     * below.
     */
    private boolean IsPriceReviced = false;
    private boolean IsPdf = false;
    private boolean IsPending = false;
    /**
     * No initializer, so this flag starts at the Java default false, the same as the flags above.
     */
    private boolean IsXml;
    private String OrderIds;
    private String DeviceId_Token;
    private String Contact_Person_Name;
    private String Contact_Person_Contact;
    private String Fax_No;
    private String Skype_ID;
    private String QQ_ID;
    private String Wechat_ID;
    private String Website_URL;
    private String Address_1;
    private String Address_2;
    private int IsFancyShape = 0;//0==false, 1==true
    private String Sieves;
    private String Budget;
    private String Shapes;
    private String Sizes;
    private String Colors;
    private String Clarities;
    private String Makes;

    private int NotificationId;
    private String Contact_Person_Email;
    private String Ref_Name;
    private String Ref_Contact;
    private String Country_Name;
    private String State_Name;
    private String City_Name;
    private String Profile_Photo;
    private String BuildingUnitNo;
    /**
     * FName and LName differ from Fname and Lname only in letter case, but they are separate
     * fields; their getters also differ, since only the Fname and Lname getters default null to
     * "".
     */
    private String FName;
    private String LName;
    private String Zip_Code;

    private String Nature_Organisation_ID;
    private String BusinessType_ID;
    private String TradeBody_MemberShip_ID;
    private String BusinessRegistrationNo;
    private String Pan_Tax_No;
    private String GST_No;
    private String BusinessCard_FrontPath;
    private String BusinessCard_BackPath;

    private String Email_ID2;
    private String Contact_No2;
    private String Telephone_No;
    private String WhatsApp_No;
    /**
     * Email_ID, EmailID and Email are three separate fields; only getEmailID and getEmail turn
     * null into "".
     */
    private String Email_ID;
    private boolean IsTerms;
    private int Status;
    private String Weight;
    /**
     * Read and written by two accessor pairs: getContact_Msg and setContact_Msg, and getMessage
     * and setMessage. Both pairs address this one field.
     */
    private String Message;
    private int HistoryId;
    /**
     * Lower-case field behind getPassWord and setPassWord, separate from Password.
     */
    private String password;
    private int BackEndClientId;

    /**
     * Returns the stored reference or null; no empty object is created when nothing was set.
     */
    public SearchDemandModel getSearchCriteria() {
        return SearchCriteria;
    }

    /**
     * Stores the reference as given, so later changes made through the caller's reference are
     * visible through this object too.
     */
    public void setSearchCriteria(SearchDemandModel searchCriteria) {
        SearchCriteria = searchCriteria;
    }


    /**
     * Lazy default: if the field is null the getter first writes "" into it and then returns it.
     * For example, on a new object getStockIDs() returns "" and the field now holds "", so a
     * second call does not need the branch. The same check-assign-return pattern repeats in many
     * String getters below.
     */
    public String getStockIDs() {
        if (StockIDs == null)
            StockIDs = "";
        return StockIDs;
    }

    /**
     * Accepts null; the next getStockIDs call turns that null back into "" and stores it.
     */
    public void setStockIDs(String value) {
        this.StockIDs = value;
    }

    /**
     * Separate from StoneNos and Stone_Nos; each of the three stone-number fields has its own
     * accessors.
     */
    public String getStoneNumber() {
        if (StoneNumber == null)
            StoneNumber = "";
        return StoneNumber;
    }

    public void setStoneNumber(String value) {
        this.StoneNumber = value;
    }

    /**
     * Returns 0 when never set, since no initializer is given.
     */
    public int getDemand_ID() {
        return Demand_ID;
    }

    public void setDemand_ID(int value) {
        this.Demand_ID = value;
    }

    public int getStock_Type() {
        return Stock_Type;
    }

    public void setStock_Type(int value) {
        this.Stock_Type = value;
    }

    /**
     * Returns 1 on a new object because of the field initializer, not 0.
     */
    public int getDemand_Status() {
        return Demand_Status;
    }

    public void setDemand_Status(int value) {
        this.Demand_Status = value;
    }

    /**
     * Uses the same null-to-"" write-back as getStockIDs, so reading the title mutates the field
     * when it was null.
     */
    public String getDemandTitle() {
        if (DemandTitle == null)
            DemandTitle = "";
        return DemandTitle;
    }

    public void setDemandTitle(String value) {
        this.DemandTitle = value;
    }

    public String getRemark() {
        if (Remark == null)
            Remark = "";
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    /**
     * The expiry date is kept as unparsed text; "" after the first read when nothing was set.
     */
    public String getExpire_Date() {
        if (Expire_Date == null)
            Expire_Date = "";
        return Expire_Date;
    }

    public void setExpire_Date(String value) {
        this.Expire_Date = value;
    }

    /**
     * Reads the field directly; false unless setIs_Customer(true) was called.
     */
    public boolean isIs_Customer() {
        return Is_Customer;
    }

    public void setIs_Customer(boolean value) {
        this.Is_Customer = value;
    }

    /**
     * A flag with no initializer, so false by default; nothing here ties it to whether Expire_Date
     * is empty.
     */
    public boolean isIs_with_Expiredate() {
        return Is_with_Expiredate;
    }

    public void setIs_with_Expiredate(boolean value) {
        this.Is_with_Expiredate = value;
    }

    /**
     * Defaults null to "" and stores it, like the other text getters in this group.
     */
    public String getDomainName() {
        if (DomainName == null)
            DomainName = "";
        return DomainName;
    }

    public void setDomainName(String value) {
        this.DomainName = value;
    }

    public String getFull_Name() {
        if (Full_Name == null)
            Full_Name = "";
        return Full_Name;
    }

    public void setFull_Name(String value) {
        this.Full_Name = value;
    }

    public String getCompany_Name() {
        if (Company_Name == null)
            Company_Name = "";
        return Company_Name;
    }

    public void setCompany_Name(String value) {
        this.Company_Name = value;
    }

    public String getLogin_Name() {
        if (Login_Name == null)
            Login_Name = "";
        return Login_Name;
    }

    public void setLogin_Name(String value) {
        this.Login_Name = value;
    }

    /**
     * Returns the stored text unchanged except that null becomes "" and is written back into the
     * field.
     */
    public String getLogin_Pass() {
        if (Login_Pass == null)
            Login_Pass = "";
        return Login_Pass;
    }

    public void setLogin_Pass(String value) {
        this.Login_Pass = value;
    }

    public String getContact_No() {
        if (Contact_No == null)
            Contact_No = "";
        return Contact_No;
    }

    public void setContact_No(String value) {
        this.Contact_No = value;
    }

    public int getCountry_ID() {
        return Country_ID;
    }

    public void setCountry_ID(int value) {
        this.Country_ID = value;
    }

    public int getCity_ID() {
        return City_ID;
    }

    public void setCity_ID(int value) {
        this.City_ID = value;
    }

    public int getState_ID() {
        return State_ID;
    }

    public void setState_ID(int value) {
        this.State_ID = value;
    }

    public String getEmailID() {
        if (EmailID == null)
            EmailID = "";
        return EmailID;
    }

    public void setEmailID(String value) {
        this.EmailID = value;
    }

    public String getUserName() {
        if (UserName == null)
            UserName = "";
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    /**
     * Reads the upper-case Password field; a value set through setPassWord is not seen here.
     */
    public String getPassword() {
        if (Password == null)
            Password = "";
        return Password;
    }

    public void setPassword(String value) {
        this.Password = value;
    }

    public String getDeviceType() {
        if (DeviceType == null)
            DeviceType = "";
        return DeviceType;
    }

    public void setDeviceType(String value) {
        this.DeviceType = value;
    }

    /**
     * Plain int read; 0 when unset.
     */
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int value) {
        this.UserID = value;
    }

    public int getWebStoreID() {
        return WebStoreID;
    }

    public void setWebStoreID(int value) {
        this.WebStoreID = value;
    }

    /**
     * Reads Cust_ID only; unrelated to getCustomerID and getCustomerId.
     */
    public int getCust_ID() {
        return Cust_ID;
    }

    public void setCust_ID(int value) {
        this.Cust_ID = value;
    }

    /**
     * The new and confirm values are stored separately and nothing in this class compares them.
     */
    public String getLogin_Pass_New() {
        if (Login_Pass_New == null)
            Login_Pass_New = "";
        return Login_Pass_New;
    }

    public void setLogin_Pass_New(String value) {
        this.Login_Pass_New = value;
    }

    public String getLogin_Pass_Confirm() {
        if (Login_Pass_Confirm == null)
            Login_Pass_Confirm = "";
        return Login_Pass_Confirm;
    }

    public void setLogin_Pass_Confirm(String value) {
        this.Login_Pass_Confirm = value;
    }


    /**
     * Reads the shared Message field with the null-to-"" write-back. Example: after
     * setMessage(null), getMessage() returns null, but getContact_Msg() returns "" and stores it,
     * so a following getMessage() also returns "".
     */
    public String getContact_Msg() {
        if (Message == null)
            Message = "";
        return Message;
    }

    /**
     * Writes the same Message field that setMessage writes; the later call of either setter wins.
     */
    public void setContact_Msg(String value) {
        this.Message = value;
    }

    /**
     * Reads Fname, not FName; only this getter and getLname default null to "".
     */
    public String getFname() {
        if (Fname == null)
            Fname = "";
        return Fname;
    }

    public void setFname(String value) {
        this.Fname = value;
    }

    public String getLname() {
        if (Lname == null)
            Lname = "";
        return Lname;
    }

    public void setLname(String value) {
        this.Lname = value;
    }

    public String getEmail() {
        if (Email == null)
            Email = "";
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    public String getSubJect() {
        if (SubJect == null)
            SubJect = "";
        return SubJect;
    }

    public void setSubJect(String value) {
        this.SubJect = value;
    }

    public String getCreatedOn() {
        if (CreatedOn == null)
            CreatedOn = "";
        return CreatedOn;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public String getPhoneNo() {
        if (PhoneNo == null)
            PhoneNo = "";
        return PhoneNo;
    }

    public void setPhoneNo(String value) {
        this.PhoneNo = value;
    }

    /**
     * Plain int read; 0 when unset.
     */
    public int getID() {
        return ID;
    }

    public void setID(int value) {
        this.ID = value;
    }

    public String getSearchName() {
        if (SearchName == null)
            SearchName = "";
        return SearchName;
    }

    public void setSearchName(String value) {
        this.SearchName = value;
    }


    /**
     * Single-value text field separate from Shapes; getShape defaults null to "" but getShapes
     * does not.
     */
    public String getShape() {
        if (Shape == null)
            Shape = "";
        return Shape;
    }

    public void setShape(String value) {
        this.Shape = value;
    }

    /**
     * Separate from the Sizes field; getCaratsizeIds defaults null to "" while getSizes returns
     * raw null.
     */
    public String getCaratsizeIds() {
        if (CaratsizeIds == null)
            CaratsizeIds = "";
        return CaratsizeIds;
    }

    public void setCaratsizeIds(String value) {
        this.CaratsizeIds = value;
    }

    /**
     * Separate from both Colors and the int ColorType; none of these fields is derived from
     * another.
     */
    public String getColor() {
        if (Color == null)
            Color = "";
        return Color;
    }

    public void setColor(String value) {
        this.Color = value;
    }

    public String getFCColor() {
        if (FCColor == null)
            FCColor = "";
        return FCColor;
    }

    public void setFCColor(String value) {
        this.FCColor = value;
    }

    public String getFCItens() {
        if (FCItens == null)
            FCItens = "";
        return FCItens;
    }

    public void setFCItens(String value) {
        this.FCItens = value;
    }

    public String getFCOverton() {
        if (FCOverton == null)
            FCOverton = "";
        return FCOverton;
    }

    public void setFCOverton(String value) {
        this.FCOverton = value;
    }

    /**
     * Separate from Clarities, which has a getter without the null default.
     */
    public String getClarity() {
        if (Clarity == null)
            Clarity = "";
        return Clarity;
    }

    public void setClarity(String value) {
        this.Clarity = value;
    }

    public String getCut() {
        if (Cut == null)
            Cut = "";
        return Cut;
    }

    public void setCut(String value) {
        this.Cut = value;
    }


    public String getPolish() {
        if (Polish == null)
            Polish = "";
        return Polish;
    }

    public void setPolish(String value) {
        this.Polish = value;
    }

    public String getSymm() {
        if (Symm == null)
            Symm = "";
        return Symm;
    }

    public void setSymm(String value) {
        this.Symm = value;
    }

    public String getFluroIntent() {
        if (FluroIntent == null)
            FluroIntent = "";
        return FluroIntent;
    }

    public void setFluroIntent(String value) {
        this.FluroIntent = value;
    }

    public String getTinge() {
        if (Tinge == null)
            Tinge = "";
        return Tinge;
    }

    public void setTinge(String value) {
        this.Tinge = value;
    }

    public String getLab() {
        if (Lab == null)
            Lab = "";
        return Lab;
    }

    public void setLab(String value) {
        this.Lab = value;
    }

    public String getFluroColor() {
        if (FluroColor == null)
            FluroColor = "";
        return FluroColor;
    }

    public void setFluroColor(String value) {
        this.FluroColor = value;
    }

    public String getLocation() {
        if (Location == null)
            Location = "";
        return Location;
    }

    public void setLocation(String value) {
        this.Location = value;
    }

    /**
     * StoneNos, Stone_Nos and StoneNumber are three separate fields; this getter and
     * getStoneNumber default null to "", getStone_Nos does not.
     */
    public String getStoneNos() {
        if (StoneNos == null)
            StoneNos = "";
        return StoneNos;
    }

    public void setStoneNos(String value) {
        this.StoneNos = value;
    }

    public String getCertiNos() {
        if (CertiNos == null)
            CertiNos = "";
        return CertiNos;
    }

    public void setCertiNos(String value) {
        this.CertiNos = value;
    }


    /**
     * Range bounds are strings and no ordering between from and to is enforced here; unset bounds
     * read as "".
     */
    public String getTableFrom() {
        if (TableFrom == null)
            TableFrom = "";
        return TableFrom;
    }

    public void setTableFrom(String value) {
        this.TableFrom = value;
    }

    public String getTableTo() {
        if (TableTo == null)
            TableTo = "";
        return TableTo;
    }

    public void setTableTo(String value) {
        this.TableTo = value;
    }

    public String getTableDepthF() {
        if (TableDepthF == null)
            TableDepthF = "";
        return TableDepthF;
    }

    public void setTableDepthF(String value) {
        this.TableDepthF = value;
    }

    public String getTableDepthT() {
        if (TableDepthT == null)
            TableDepthT = "";
        return TableDepthT;
    }

    public void setTableDepthT(String value) {
        this.TableDepthT = value;
    }

    /**
     * Crown angle bounds follow the same text-range pattern, with "" for an unset bound after the
     * first read.
     */
    public String getCrAngelF() {
        if (CrAngelF == null)
            CrAngelF = "";
        return CrAngelF;
    }

    public void setCrAngelF(String value) {
        this.CrAngelF = value;
    }

    public String getCrAngelT() {
        if (CrAngelT == null)
            CrAngelT = "";
        return CrAngelT;
    }

    public void setCrAngelT(String value) {
        this.CrAngelT = value;
    }

    public String getPavAngelF() {
        if (PavAngelF == null)
            PavAngelF = "";
        return PavAngelF;
    }

    public void setPavAngelF(String value) {
        this.PavAngelF = value;
    }

    public String getPavAngelT() {
        if (PavAngelT == null)
            PavAngelT = "";
        return PavAngelT;
    }

    public void setPavAngelT(String value) {
        this.PavAngelT = value;
    }


    /**
     * Percentage bounds stored apart from GirdleFrom and GirdleTo, each with its own null-to-""
     * getter.
     */
    public String getGirdlePerFrom() {
        if (GirdlePerFrom == null)
            GirdlePerFrom = "";
        return GirdlePerFrom;
    }

    public void setGirdlePerFrom(String value) {
        this.GirdlePerFrom = value;
    }

    public String getGirdlePerTo() {
        if (GirdlePerTo == null)
            GirdlePerTo = "";
        return GirdlePerTo;
    }

    public void setGirdlePerTo(String value) {
        this.GirdlePerTo = value;
    }

    public String getBlackInclusion() {
        if (BlackInclusion == null)
            BlackInclusion = "";
        return BlackInclusion;
    }

    public void setBlackInclusion(String value) {
        this.BlackInclusion = value;
    }


    public String getCentralInclusion() {
        if (CentralInclusion == null)
            CentralInclusion = "";
        return CentralInclusion;
    }

    public void setCentralInclusion(String value) {
        this.CentralInclusion = value;
    }

    public String getMilkey() {
        if (Milkey == null)
            Milkey = "";
        return Milkey;
    }

    public void setMilkey(String value) {
        this.Milkey = value;
    }


    public String getEyeClean() {
        if (EyeClean == null)
            EyeClean = "";
        return EyeClean;
    }

    public void setEyeClean(String value) {
        this.EyeClean = value;
    }

    public String getHNA() {
        if (HNA == null)
            HNA = "";
        return HNA;
    }

    public void setHNA(String value) {
        this.HNA = value;
    }


    /**
     * Separate from the Sort and OrderType fields; setting one does not affect the others.
     */
    public String getSortingFilter() {
        if (SortingFilter == null)
            SortingFilter = "";
        return SortingFilter;
    }

    public void setSortingFilter(String value) {
        this.SortingFilter = value;
    }

    public String getBIS() {
        if (BIS == null)
            BIS = "";
        return BIS;
    }

    public void setBIS(String value) {
        this.BIS = value;
    }


    public String getBIC() {
        if (BIC == null)
            BIC = "";
        return BIC;
    }

    public void setBIC(String value) {
        this.BIC = value;
    }

    public String getWIS() {
        if (WIS == null)
            WIS = "";
        return WIS;
    }

    public void setWIS(String value) {
        this.WIS = value;
    }

    public String getLengthFrom() {
        if (LengthFrom == null)
            LengthFrom = "";
        return LengthFrom;
    }

    public void setLengthFrom(String value) {
        this.LengthFrom = value;
    }

    public String getLengthTo() {
        if (LengthTo == null)
            LengthTo = "";
        return LengthTo;
    }

    public void setLengthTo(String value) {
        this.LengthTo = value;
    }


    public String getWidthFrom() {
        if (WidthFrom == null)
            WidthFrom = "";
        return WidthFrom;
    }

    public void setWidthFrom(String value) {
        this.WidthFrom = value;
    }


    public String getWidthTo() {
        if (WidthTo == null)
            WidthTo = "";
        return WidthTo;
    }

    public void setWidthTo(String value) {
        this.WidthTo = value;
    }

    public String getDepthFrom() {
        if (DepthFrom == null)
            DepthFrom = "";
        return DepthFrom;
    }

    public void setDepthFrom(String value) {
        this.DepthFrom = value;
    }

    public String getDepthTo() {
        if (DepthTo == null)
            DepthTo = "";
        return DepthTo;
    }

    public void setDepthTo(String value) {
        this.DepthTo = value;
    }


    public String getKeytosymbol() {
        if (Keytosymbol == null)
            Keytosymbol = "";
        return Keytosymbol;
    }

    public void setKeytosymbol(String value) {
        this.Keytosymbol = value;
    }

    public String getTreatment() {
        if (Treatment == null)
            Treatment = "";
        return Treatment;
    }

    public void setTreatment(String value) {
        this.Treatment = value;
    }

    public String getCuletsize() {
        if (Culetsize == null)
            Culetsize = "";
        return Culetsize;
    }

    public void setCuletsize(String value) {
        this.Culetsize = value;
    }

    public String getCuletcondition() {
        if (Culetcondition == null)
            Culetcondition = "";
        return Culetcondition;
    }

    public void setCuletcondition(String value) {
        this.Culetcondition = value;
    }


    public String getGirdlecondition() {
        if (Girdlecondition == null)
            Girdlecondition = "";
        return Girdlecondition;
    }

    public void setGirdlecondition(String value) {
        this.Girdlecondition = value;
    }

    public String getShade() {
        if (Shade == null)
            Shade = "";
        return Shade;
    }

    public void setShade(String value) {
        this.Shade = value;
    }

    public String getGirdleFrom() {
        if (GirdleFrom == null)
            GirdleFrom = "";
        return GirdleFrom;
    }

    public void setGirdleFrom(String value) {
        this.GirdleFrom = value;
    }

    public String getGirdleTo() {
        if (GirdleTo == null)
            GirdleTo = "";
        return GirdleTo;
    }

    public void setGirdleTo(String value) {
        this.GirdleTo = value;
    }


    /**
     * Plain int read; 0 when no saved search id was set.
     */
    public int getSaveSearchID() {
        return SaveSearchID;
    }

    public void setSaveSearchID(int value) {
        this.SaveSearchID = value;
    }

    /**
     * Reads CustomerId, a field apart from CustomerID and Cust_ID.
     */
    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int value) {
        this.CustomerId = value;
    }

    /**
     * Plain int with no range check in the setter, so any int value is stored as given.
     */
    public int getCaretFilterType() {
        return CaretFilterType;
    }

    public void setCaretFilterType(int value) {
        this.CaretFilterType = value;
    }


    /**
     * Separate from the Color and Colors text fields; any int is accepted.
     */
    public int getColorType() {
        return ColorType;
    }

    public void setColorType(int value) {
        this.ColorType = value;
    }

    /**
     * Unlike the neighbouring text filters, returns null when unset rather than "".
     */
    public String getPriceFrom() {
        return PriceFrom;
    }

    public void setPriceFrom(String value) {
        this.PriceFrom = value;
    }

    /**
     * Also returns null when unset; callers comparing bounds must check both for null.
     */
    public String getPriceTo() {
        return PriceTo;
    }

    public void setPriceTo(String value) {
        this.PriceTo = value;
    }

    /**
     * Discount bounds follow the price getters: raw value, possibly null.
     */
    public String getDiscFrom() {
        return DiscFrom;
    }

    public void setDiscFrom(String value) {
        this.DiscFrom = value;
    }

    public String getDiscTo() {
        return DiscTo;
    }

    public void setDiscTo(String value) {
        this.DiscTo = value;
    }

    /**
     * Returns the stored start index with no adjustment; 0 when unset.
     */
    public int getInStartIndex() {
        return inStartIndex;
    }

    public void setInStartIndex(int inStartIndex) {
        this.inStartIndex = inStartIndex;
    }

    /**
     * No relation to inStartIndex is enforced, so an end below the start is stored as given.
     */
    public int getInEndIndex() {
        return inEndIndex;
    }

    public void setInEndIndex(int inEndIndex) {
        this.inEndIndex = inEndIndex;
    }

    /**
     * Plain int read; 0 when unset.
     */
    public int getTabID() {
        return TabID;
    }

    public void setTabID(int value) {
        this.TabID = value;
    }

    /**
     * Reads PageSize, distinct from pagesize read by getPagesize.
     */
    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int value) {
        this.PageSize = value;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int value) {
        this.PageNum = value;
    }

    /**
     * Reads IsQuickSearch, which starts false.
     */
    public boolean isQuickSearch() {
        return IsQuickSearch;
    }

    public void setQuickSearch(boolean value) {
        this.IsQuickSearch = value;
    }

    public boolean isNewArrival() {
        return IsNewArrival;
    }

    public void setNewArrival(boolean value) {
        this.IsNewArrival = value;
    }

    /**
     * Same null-to-"" write-back as the other filter getters.
     */
    public String getWIC() {
        if (WIC == null)
            WIC = "";
        return WIC;
    }

    public void setWIC(String value) {
        WIC = value;
    }

    /**
     * Returns "" instead of null for an unset language value and stores that "".
     */
    public String getLang() {
        if (lang == null)
            lang = "";
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSelectedStone() {
        if (SelectedStone == null)
            SelectedStone = "";
        return SelectedStone;
    }

    public void setSelectedStone(String value) {
        SelectedStone = value;
    }

    /**
     * Reads HistoryID; getHistoryId reads a different field.
     */
    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int value) {
        this.HistoryID = value;
    }

    public String getPartySearch() {
        if (PartySearch == null)
            PartySearch = "";
        return PartySearch;
    }

    public void setPartySearch(String value) {
        PartySearch = value;
    }

    /**
     * Returns the text status with null turned into "", while getDemand_Status returns the int
     * field that starts at 1.
     */
    public String getDemandStatus() {
        if (DemandStatus == null)
            DemandStatus = "";
        return DemandStatus;
    }

    public void setDemandStatus(String value) {
        DemandStatus = value;
    }

    /**
     * Dates are stored as text and not parsed or checked against ToDate.
     */
    public String getFromDate() {
        if (FromDate == null)
            FromDate = "";
        return FromDate;
    }

    public void setFromDate(String value) {
        FromDate = value;
    }

    public String getToDate() {
        if (ToDate == null)
            ToDate = "";
        return ToDate;
    }

    public void setToDate(String value) {
        ToDate = value;
    }

    /**
     * Single int cart id, separate from the text cartIDs field.
     */
    public int getCartID() {
        return CartID;
    }

    public void setCartID(int value) {
        this.CartID = value;
    }

    /**
     * Null becomes "" on read, matching getSort.
     */
    public String getOrderType() {
        if (OrderType == null)
            OrderType = "";
        return OrderType;
    }

    public void setOrderType(String value) {
        OrderType = value;
    }

    public String getSort() {
        if (Sort == null)
            Sort = "";
        return Sort;
    }

    public void setSort(String value) {
        Sort = value;
    }

    /**
     * Plain int read; 0 when unset.
     */
    public int getWeb_OrderId() {
        return Web_OrderId;
    }

    public void setWeb_OrderId(int value) {
        this.Web_OrderId = value;
    }

    /**
     * Reads DemandID, not Demand_ID.
     */
    public int getDemandID() {
        return DemandID;
    }

    public void setDemandID(int value) {
        this.DemandID = value;
    }

    /**
     * Date text returned as "" when unset, with the "" stored back.
     */
    public String getRoundDate() {
        if (RoundDate == null)
            RoundDate = "";
        return RoundDate;
    }

    public void setRoundDate(String value) {
        this.RoundDate = value;
    }

    public String getPearDate() {
        if (PearDate == null)
            PearDate = "";
        return PearDate;
    }

    public void setPearDate(String value) {
        this.PearDate = value;
    }

    /**
     * Shares IsPdf with isPdf and setPdf, so setIsPdf(true) makes isPdf() return true as well.
     */
    public boolean getIsPdf() {
        return IsPdf;
    }

    public void setIsPdf(boolean value) {
        this.IsPdf = value;
    }


    /**
     * Returns the int flag; 0 on a new object because of the initializer.
     */
    public int getIsFancyShape() {
        return IsFancyShape;
    }

    /**
     * Stores any int unchanged; nothing limits it to 0 or 1.
     */
    public void setIsFancyShape(int value) {
        this.IsFancyShape = value;
    }

    /**
     * Returns the raw field, so null is possible here, unlike most text getters.
     */
    public String getCartIDs() {
        return cartIDs;
    }

    public void setCartIDs(String cartIDs) {
        this.cartIDs = cartIDs;
    }

    /**
     * Shares IsPending with isPending and setPending; either setter changes what both getters
     * return.
     */
    public boolean getIsPending() {
        return IsPending;
    }

    public void setIsPending(boolean value) {
        this.IsPending = value;
    }

    /**
     * Returns the shared Message field as stored, null included.
     */
    public String getMessage() {
        return Message;
    }

    /**
     * Writes the same field as setContact_Msg.
     */
    public void setMessage(String value) {
        this.Message = value;
    }

    /**
     * Weight is kept as text and returned raw, possibly null.
     */
    public String getWeight() {
        return Weight;
    }

    public void setWeight(String value) {
        this.Weight = value;
    }

    /**
     * Second getter for IsPdf; always equal to getIsPdf.
     */
    public boolean isPdf() {
        return IsPdf;
    }

    /**
     * Second setter for IsPdf; the last call of setPdf or setIsPdf decides the value.
     */
    public void setPdf(boolean value) {
        this.IsPdf = value;
    }

    /**
     * Second getter for IsPending; always equal to getIsPending.
     */
    public boolean isPending() {
        return IsPending;
    }

    /**
     * Second setter for IsPending, interchangeable with setIsPending.
     */
    public void setPending(boolean value) {
        this.IsPending = value;
    }

    /**
     * Reads IsXml, false unless set.
     */
    public boolean isXml() {
        return IsXml;
    }

    public void setXml(boolean value) {
        this.IsXml = value;
    }

    /**
     * Order ids as one raw text value; null when unset.
     */
    public String getOrderIds() {
        return OrderIds;
    }

    public void setOrderIds(String value) {
        this.OrderIds = value;
    }

    /**
     * Raw device token text, null when unset.
     */
    public String getDeviceId_Token() {
        return DeviceId_Token;
    }

    public void setDeviceId_Token(String value) {
        this.DeviceId_Token = value;
    }

    /**
     * Contact detail getters from here on return the stored value as is, null included.
     */
    public String getContact_Person_Name() {
        return Contact_Person_Name;
    }

    public void setContact_Person_Name(String value) {
        this.Contact_Person_Name = value;
    }

    public String getContact_Person_Contact() {
        return Contact_Person_Contact;
    }

    public void setContact_Person_Contact(String value) {
        this.Contact_Person_Contact = value;
    }

    public String getFax_No() {
        return Fax_No;
    }

    public void setFax_No(String value) {
        this.Fax_No = value;
    }

    public String getSkype_ID() {
        return Skype_ID;
    }

    public void setSkype_ID(String value) {
        this.Skype_ID = value;
    }

    public String getQQ_ID() {
        return QQ_ID;
    }

    public void setQQ_ID(String value) {
        this.QQ_ID = value;
    }

    public String getWechat_ID() {
        return Wechat_ID;
    }

    public void setWechat_ID(String value) {
        this.Wechat_ID = value;
    }

    public String getWebsite_URL() {
        return Website_URL;
    }

    public void setWebsite_URL(String value) {
        this.Website_URL = value;
    }

    /**
     * Address lines are raw text with no null default.
     */
    public String getAddress_1() {
        return Address_1;
    }

    public void setAddress_1(String value) {
        this.Address_1 = value;
    }

    public String getAddress_2() {
        return Address_2;
    }

    public void setAddress_2(String value) {
        this.Address_2 = value;
    }

    /**
     * Plain int read; 0 when unset.
     */
    public int getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(int value) {
        this.NotificationId = value;
    }

    /**
     * Plain int read; 0 when unset.
     */
    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int value) {
        this.SellerId = value;
    }

    /**
     * Int status field, separate from both Demand_Status and the text DemandStatus.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    /**
     * Reads Stone_Nos without a null default, unlike getStoneNos.
     */
    public String getStone_Nos() {
        return Stone_Nos;
    }

    public void setStone_Nos(String value) {
        this.Stone_Nos = value;
    }


    /**
     * Plain int read; 0 when unset.
     */
    public int getBackEndClientId() {
        return BackEndClientId;
    }

    public void setBackEndClientId(int value) {
        this.BackEndClientId = value;
    }

    /**
     * Reads pagesize, not PageSize.
     */
    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Reads pagenum, not PageNum.
     */
    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }


    /**
     * Reads HistoryId, not HistoryID.
     */
    public int getHistoryId() {
        return HistoryId;
    }

    public void setHistoryId(int value) {
        this.HistoryId = value;
    }

    /**
     * Reads the lower-case password field and writes "" into it when it is null.
     */
    public String getPassWord() {
        if (password == null)
            password = "";
        return password;
    }

    /**
     * Writes the lower-case field; getPassword still returns the upper-case Password field.
     */
    public void setPassWord(String password) {
        this.password = password;
    }

    /**
     * Reads CustomerID, not CustomerId or Cust_ID.
     */
    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int value) {
        this.CustomerID = value;
    }

    /**
     * Reads IsPriceReviced, which starts false.
     */
    public boolean isPriceReviced() {
        return IsPriceReviced;
    }

    public void setPriceReviced(boolean value) {
        this.IsPriceReviced = value;
    }

    /**
     * Plural text filters from here on return raw values, so null is possible, unlike getShape.
     */
    public String getShapes() {
        return Shapes;
    }

    public void setShapes(String value) {
        this.Shapes = value;
    }

    public String getSizes() {
        return Sizes;
    }

    public void setSizes(String value) {
        this.Sizes = value;
    }

    public String getColors() {
        return Colors;
    }

    public void setColors(String value) {
        this.Colors = value;
    }

    public String getClarities() {
        return Clarities;
    }

    public void setClarities(String value) {
        this.Clarities = value;
    }

    public String getMakes() {
        return Makes;
    }

    public void setMakes(String value) {
        this.Makes = value;
    }

    /**
     * Sieves and Budget are raw text with no null default.
     */
    public String getSieves() {
        return Sieves;
    }

    public void setSieves(String value) {
        this.Sieves = value;
    }

    public String getBudget() {
        return Budget;
    }

    public void setBudget(String value) {
        this.Budget = value;
    }

    /**
     * Raw text, null when unset.
     */
    public String getContact_Person_Email() {
        return Contact_Person_Email;
    }

    public void setContact_Person_Email(String value) {
        this.Contact_Person_Email = value;
    }

    public String getRef_Name() {
        return Ref_Name;
    }

    public void setRef_Name(String value) {
        this.Ref_Name = value;
    }

    public String getRef_Contact() {
        return Ref_Contact;
    }

    public void setRef_Contact(String value) {
        this.Ref_Contact = value;
    }

    /**
     * Country, state and city names are text stored apart from the int Country_ID, State_ID and
     * City_ID; nothing keeps each name and id in step.
     */
    public String getCountry_Name() {
        return Country_Name;
    }

    public void setCountry_Name(String value) {
        this.Country_Name = value;
    }

    public String getState_Name() {
        return State_Name;
    }

    public void setState_Name(String value) {
        this.State_Name = value;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String value) {
        this.City_Name = value;
    }

    /**
     * Stored as raw text; null when no photo value was set.
     */
    public String getProfile_Photo() {
        return Profile_Photo;
    }

    public void setProfile_Photo(String value) {
        this.Profile_Photo = value;
    }

    public String getBuildingUnitNo() {
        return BuildingUnitNo;
    }

    public void setBuildingUnitNo(String value) {
        this.BuildingUnitNo = value;
    }

    /**
     * Reads LName, not Lname, and does not default null.
     */
    public String getLName() {
        return LName;
    }

    public void setLName(String value) {
        this.LName = value;
    }

    /**
     * Reads FName, not Fname, and does not default null.
     */
    public String getFName() {
        return FName;
    }

    public void setFName(String value) {
        this.FName = value;
    }

    public String getZip_Code() {
        return Zip_Code;
    }

    public void setZip_Code(String value) {
        this.Zip_Code = value;
    }

    /**
     * Kept as text although other ids in this class are ints; returned raw.
     */
    public String getNature_Organisation_ID() {
        return Nature_Organisation_ID;
    }

    public void setNature_Organisation_ID(String value) {
        this.Nature_Organisation_ID = value;
    }

    public String getBusinessType_ID() {
        return BusinessType_ID;
    }

    public void setBusinessType_ID(String value) {
        this.BusinessType_ID = value;
    }

    public String getTradeBody_MemberShip_ID() {
        return TradeBody_MemberShip_ID;
    }

    public void setTradeBody_MemberShip_ID(String value) {
        this.TradeBody_MemberShip_ID = value;
    }

    public String getBusinessRegistrationNo() {
        return BusinessRegistrationNo;
    }

    public void setBusinessRegistrationNo(String value) {
        this.BusinessRegistrationNo = value;
    }

    public String getPan_Tax_No() {
        return Pan_Tax_No;
    }

    public void setPan_Tax_No(String value) {
        this.Pan_Tax_No = value;
    }

    public String getGST_No() {
        return GST_No;
    }

    public void setGST_No(String value) {
        this.GST_No = value;
    }

    /**
     * Front and back card values are stored as raw text, null when unset.
     */
    public String getBusinessCard_FrontPath() {
        return BusinessCard_FrontPath;
    }

    public void setBusinessCard_FrontPath(String value) {
        this.BusinessCard_FrontPath = value;
    }

    public String getBusinessCard_BackPath() {
        return BusinessCard_BackPath;
    }

    public void setBusinessCard_BackPath(String value) {
        this.BusinessCard_BackPath = value;
    }

    /**
     * Reads IsTerms, false unless setTerms(true) was called.
     */
    public boolean isTerms() {
        return IsTerms;
    }

    public void setTerms(boolean value) {
        this.IsTerms = value;
    }

    /**
     * Secondary email, separate from Email_ID, EmailID and Email.
     */
    public String getEmail_ID2() {
        return Email_ID2;
    }

    public void setEmail_ID2(String value) {
        this.Email_ID2 = value;
    }

    public String getContact_No2() {
        return Contact_No2;
    }

    public void setContact_No2(String value) {
        this.Contact_No2 = value;
    }

    public String getTelephone_No() {
        return Telephone_No;
    }

    public void setTelephone_No(String value) {
        this.Telephone_No = value;
    }

    public String getWhatsApp_No() {
        return WhatsApp_No;
    }

    public void setWhatsApp_No(String value) {
        this.WhatsApp_No = value;
    }

    /**
     * Reads Email_ID with no null default, unlike getEmailID.
     */
    public String getEmail_ID() {
        return Email_ID;
    }

    public void setEmail_ID(String value) {
        this.Email_ID = value;
    }
}
