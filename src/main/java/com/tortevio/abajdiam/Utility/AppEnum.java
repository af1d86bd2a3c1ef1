/*
 * Groups the app's fixed option sets as nested enums: service call kinds, selection fields,
 * navigation targets, detail media, calculator entry points and menu actions. Two of them,
 * NavigationType and MenuItemType, can be rebuilt from a constant name, falling back to a default
 * constant when the name does not match.
 */
package com.tortevio.abajdiam.Utility;

public class AppEnum {

    public enum ServiceCallType {
        LOGIN_IN,REGISTRATION,GET_COUNTRY_LIST,GET_STATE_LIST,GET_CITY_LIST,FORGET_PASSWORD,STOCK_SEARCH_DIAMONDS,LOGIN_INFO,
        UPDATE_USER_INFO,UPDATE_ADDITIONAL_INFO,CHANGE_USER_PASSWORD,CONTACT_US,STOCK_SEARCH_COUNT,NOTIFICATIONS_COUNT,
        READ_NOTIFICATIONS,DEMAND_DETAIL,SEARCH_STOCK,DASHBOARD_COUNT,ADD_HOLD,ADD_WATCHLIST,ADD_CART,HOLD_LIST,
        REMOVE_HOLD_STONES,WATCH_LIST,REMOVE_WATCH_LIST,EXCLUSIVE_LIST,STOCK_DETAIL,EXPORT_EXCEL,EMAIL_STONE,SAVED_SEARCH,
        ADD_COMPARE,COMPARE_LIST,DEMAND_LIST,RECENT_SEARCH_LIST,ADD_SAVE_SEARCH,CART_LIST,REMOVE_CART_DETAIL,
        REMOVE_CART_BY_ID,REMOVE_DEMAND_ID,REMOVE_SAVE_SEARCH,PENDING_READY_FOR_PICKUP,DELIVERED_READY_FOR_PICKUP,
        PURCHASED_LIST,PURCHASED_DETAIL_LIST,CALC_DETAIL,ARRIVAL_LIST ,BUY_NOW ,ORDER_DETAIL,REMOVE_FROM_COMPARE,
        RAP_PRICE_LIST,DEMAND_RESULT_LIST,EXPORT_EXCEL_READY_FOR_PICKUP,STOCK_SEARCH_RAP_COUNT,EXPORT_EXCEL_ORDER_DETAIL,
        EXPORT_EXCEL_SUMMARY,GET_NOTIFICATIONS_LIST, GET_CUSTOMER_LIST, SELLER_LOGIN_IN, GET_SELLER_PASSWORD, LOGOUT,
        GET_DOMAIN_IMAGE_LIST,GET_CONTACT_US_DETAIL,PRICE_REVISED_LIST,LOOSE_STOCK_SEARCH_DIAMONDS,LOOSE_STOCK_SEND_INQUIRY_MAIL
    }

    public enum SelectionType {
        COUNTRY,STATE,CITY,CARAT,
        FINTENSITY,FCOVERTONE,FCCOLOR,
        BIS,BIC,
        WIS,WIC,
        MILKY,EYECLEAN,
        CULSIZE,CULCON,GIRCON,
        SHADE,GIRDLEFROMTO,
        SIEVES,
        NATURE_OF_ORGANISATION,BUSINESS_TYPE, TRADE_BODY_MEMBERSHIP
    }

    public enum NavigationType {
        DASHBOARD,STOCK_SEARCH,PRICE_REVISED,READY_FOR_PICKUP,READY_FOR_CONFIRM,TRACK_YOUR_STONE,MY_CART,
        WATCH_LIST,MY_PURCHASE,SAVED_SEARCH,RECENT_SEARCH,MY_ACCOUNT,ENABLE_TOUCH_ID,MY_DEMAND,LOG_OUT,
        COMPARE_STONES,SEARCH_RESULT,SAVED_UPDATE_SEARCH,RECENT_UPDATE_SEARCH,SMART_SEARCH_RESULT,EXCLUSIVE_SEARCH,
        HOLD_REQUEST,NOTIFICATION,NEW_ARRIVAL_STOCK,LOOSE_STOCK;

        /**
         * Converts a name such as "STOCK_SEARCH" with Enum.valueOf, which needs the exact,
         * case-sensitive constant name. An unknown name like "stock_search" throws
         * IllegalArgumentException and null throws NullPointerException; both are caught here, so
         * the caller gets DASHBOARD instead. Renaming a constant therefore sends any stored old
         * name to DASHBOARD.
         */
        public static NavigationType getStringToNavigationType(String strNavigationType){
            try{
                return NavigationType.valueOf(strNavigationType);
            }catch (Exception e){
                // The stack trace is printed and the exception swallowed, so a bad name never
                // reaches the caller as an error.
                e.printStackTrace();
                return  DASHBOARD;
            }
        }
    }

    public enum DetailsType {
        IMAGES,VIDEO,CERTIFICATE,DIAGRAM
    }

    public enum CalcOpenType {
        DASHBOARD,LOGIN
    }

    public enum ExType {
        THREEEX,THREEVG,THREEVGPLUS
    }

    public enum AddEditType {
        ADD_LIST,EDIT_LIST
    }

    public enum MoreMenuType {
        MENU_DETAIL,MENU_RESULT,MENU_WATCHLIST,MENU_CART,MENU_HOLD,MENU_READY_PICKUP
    }

    public enum NavigationBtnType {
        NAV_SLIDER,NAV_BACK,NAV_BLANK
    }

    public enum MenuItemType {
        CLEAR_SELECTION,EXPORT_EXCEL,EXPORT_PDF,COMPARE_STONES,EMAIL_STONES,HOLD_STONES,
        REMOVE_HOLD_STONES,ADD_TO_WATCHLIST,ADD_TO_CART,REMOVE_FROM_WATCHLIST,REMOVE_FROM_CART,
        SHARE_IMAGE,SHARE_VIDEO,SHARE_MEDIA,SELECT_ALL,COPY_DETAILS;

        /**
         * Same lookup as in NavigationType. Exact constant names map to their item, and any
         * unknown or null name falls back to CLEAR_SELECTION, e.g. "EXPORT_PDF" gives EXPORT_PDF
         * while "Export_PDF" gives CLEAR_SELECTION.
         */
        public static MenuItemType getStringToMenuItem(String strMenuItemType){
            try{
                return MenuItemType.valueOf(strMenuItemType);
            }catch (Exception e){
                e.printStackTrace();
                return  CLEAR_SELECTION;
            }
        }
    }
}
