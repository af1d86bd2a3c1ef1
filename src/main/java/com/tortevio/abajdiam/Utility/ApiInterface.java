/*
 * Declares the Retrofit service contract for the app's backend. Each method maps to one relative
 * endpoint path, and Retrofit generates an implementation whose methods return a Call. That Call
 * must still be executed or enqueued, so calling a method here sends nothing by itself. Nearly
 * every request is a POST carrying a single RequestModel body. The reply arrives as one of three
 * wrapper types, ResponseObjectModel, ResponseModel or ResponseIntModel, chosen per endpoint. A
 * few endpoints take no body or pass IDs as query parameters instead.
 */
package com.tortevio.abajdiam.Utility;

import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves each one relative to the base URL configured
 * on the Retrofit builder.
 */
public interface ApiInterface {

    /**
     * The same RequestModel type is the body for almost every endpoint, and which of its fields
     * matter depends on the endpoint. The declared return type decides how the reply body is
     * converted, so it must match what that endpoint actually returns.
     */
    @POST("login")
    Call<ResponseObjectModel> getLogin(@Body RequestModel judaiDashModel);

    /**
     * Seller login posts to its own path but returns the same ResponseObjectModel wrapper as the
     * customer login above.
     */
    @POST("seller-login")
    Call<ResponseObjectModel> getSellerLogin(@Body RequestModel judaiDashModel);

    @POST("get-domain-data")
    Call<ResponseObjectModel> getDomainImageList();

    @POST("registration")
    Call<ResponseModel> getRegistration(@Body RequestModel judaiDashModel);

    @POST("get-country-list")
    Call<ResponseModel> getCountryList();

    /**
     * The country ID travels as a CountryID query parameter appended to the URL, not in a body.
     * Because it is a primitive int it is always sent, so 0 becomes CountryID=0 rather than being
     * omitted.
     */
    @POST("get-state-list")
    Call<ResponseModel> getStateList(@Query("CountryID") int countryID);

    /**
     * Both IDs go into the query string in the declared order, e.g. countryID 101 and stateID 12
     * give ?CountryID=101&StateID=12.
     */
    @POST("get-city-list")
    Call<ResponseModel> getCityList(@Query("CountryID") int countryID,@Query("StateID") int stateID);

    @POST("forget-password")
    Call<ResponseModel> getForgetPassword(@Body RequestModel judaiDashModel);

    @POST("stock-search-diamond")
    Call<ResponseObjectModel> getStockSearchDiamond(@Body RequestModel judaiDashModel);

    @POST("get-my-profile-detail")
    Call<ResponseObjectModel> getLoginInfo(@Body RequestModel judaiDashModel);

    @POST("edit-my-profile-abaj")
    Call<ResponseObjectModel> updateUserInfo(@Body RequestModel judaiDashModel);

    @POST("edit-additional-info")
    Call<ResponseObjectModel> updateAdditionalInfo(@Body RequestModel judaiDashModel);

    @POST("change-password")
    Call<ResponseObjectModel> changePassword(@Body RequestModel judaiDashModel);

    @POST("save-contact-detail")
    Call<ResponseObjectModel> contactUs(@Body RequestModel judaiDashModel);

    @POST("get-stock-detail-common")
    Call<ResponseObjectModel> getStockDetail(@Body RequestModel judaiDashModel);

    /**
     * Returns ResponseIntModel, while the neighbouring rap count endpoint returns
     * ResponseObjectModel, so the two counts are read from different wrapper types.
     */
    @POST("get-search-stock-count")
    Call<ResponseIntModel> getStockSearchCount(@Body RequestModel judaiDashModel);

    @POST("get-rape-search-stock-count")
    Call<ResponseObjectModel> getStockRapSearchCount(@Body RequestModel judaiDashModel);

    @POST("get-push-notifications-count")
    Call<ResponseIntModel> getNotificationCount(@Body RequestModel judaiDashModel);

    @POST("get-push-notifications-list")
    Call<ResponseModel> getNotificationList(@Body RequestModel judaiDashModel);

    @POST("edit-push-notifications")
    Call<ResponseIntModel> readNotification(@Body RequestModel judaiDashModel);

    @POST("get-recent-search-list")
    Call<ResponseModel> getRecentSearchList(@Body RequestModel judaiDashModel);

    @POST("get-saved-search-template-list")
    Call<ResponseModel> getSavedSearchList(@Body RequestModel judaiDashModel);

    /**
     * getDemandList and getDemandlist below differ only in the case of one letter, yet they post
     * to different paths and return different wrapper types. Choose between them by path, not by
     * name.
     */
    @POST("get-customer-demand-list")
    Call<ResponseModel> getDemandList(@Body RequestModel judaiDashModel);

    @POST("get-stock-by-demandid")
    Call<ResponseObjectModel> getDemandlist(@Body RequestModel judaiDashModel);

    @POST("save-demand-detail")
    Call<ResponseIntModel> addDemandDetail(@Body RequestModel judaiDashModel);

    @POST("get-search-stock")
    Call<ResponseObjectModel> getSearchStock(@Body RequestModel judaiDashModel);

    @POST("get-dashboard-detail")
    Call<ResponseObjectModel> getDashBoardCount(@Body RequestModel judaiDashModel);

    @POST("get-stock-hold")
    Call<ResponseObjectModel> getHoldList(@Body RequestModel judaiDashModel);

    @POST("get-stock-watchlist")
    Call<ResponseObjectModel> getWatchListList(@Body RequestModel judaiDashModel);

    @POST("get-stock-exclusive-list")
    Call<ResponseObjectModel> getExclusiveList(@Body RequestModel judaiDashModel);

    @POST("remove-from-hold")
    Call<ResponseObjectModel> getRemoveHoldData(@Body RequestModel judaiDashModel);

    @POST("remove-from-watch-list")
    Call<ResponseObjectModel> getRemoveWatchListData(@Body RequestModel judaiDashModel);

    @GET("get-calculator-detail-list")
    Call<ResponseObjectModel> getCalcDetailList();

    @POST("get-new-arrival-stone-list")
    Call<ResponseObjectModel> getArrivalStoneList(@Body RequestModel judaiDashModel);

    @POST("add-to-hold")
    Call<ResponseObjectModel> addHold(@Body RequestModel judaiDashModel);

    @POST("add-to-compare")
    Call<ResponseObjectModel> addCompareStone(@Body RequestModel judaiDashModel);

    @POST("add-to-watch-list")
    Call<ResponseObjectModel> addWatchList(@Body RequestModel judaiDashModel);

    @POST("add-to-cart")
    Call<ResponseObjectModel> addCart(@Body RequestModel judaiDashModel);

    @POST("get-cart-list")
    Call<ResponseModel> getCartList(@Body RequestModel judaiDashModel);

    @POST("get-compare-list")
    Call<ResponseModel> getCompareStoneList(@Body RequestModel judaiDashModel);

    @POST("get-rape-price-list")
    Call<ResponseObjectModel> getRapPriceList(@Body RequestModel judaiDashModel);

    @POST("remove-from-compare-list")
    Call<ResponseObjectModel> removeFromCompare(@Body RequestModel judaiDashModel);

    @POST("remove-cart-item-by-cartids")
    Call<ResponseModel> removeCartByID(@Body RequestModel judaiDashModel);

    @POST("remove-demand-by-demandid")
    Call<ResponseIntModel> removeDemandId(@Body RequestModel judaiDashModel);

    @POST("remove-saved-search-template")
    Call<ResponseObjectModel> removeSaveSearch(@Body RequestModel judaiDashModel);

    @POST("save-search-template")
    Call<ResponseObjectModel> addSaveSearch(@Body RequestModel judaiDashModel);

    @POST("get-delivered-ready-for-pickup-list")
    Call<ResponseModel> getDeliveredReadyForPickupList(@Body RequestModel judaiDashModel);

    @POST("get-pending-ready-for-pickup-list")
    Call<ResponseModel> getPendingReadyForPickupList(@Body RequestModel judaiDashModel);

    /**
     * This method and getOrderDetail below post to the same path with the same body and return
     * types, so both issue identical requests.
     */
    @POST("get-order-detail-by-order-id")
    Call<ResponseObjectModel> getOrderDetailList(@Body RequestModel judaiDashModel);

    @POST("get-order-detail-by-order-id")
    Call<ResponseObjectModel> getOrderDetail(@Body RequestModel judaiDashModel);

    @POST("get-order-list")
    Call<ResponseObjectModel> getOrderList(@Body RequestModel judaiDashModel);

    @POST("confirm-order")
    Call<ResponseObjectModel> confirmOrder(@Body RequestModel judaiDashModel);

    @POST("export-stock-data")
    Call<ResponseObjectModel> getExportExcel(@Body RequestModel judaiDashModel);

    @POST("export-ready-for-pickup-stock-data")
    Call<ResponseObjectModel> getExportExcelReadyForPickup(@Body RequestModel judaiDashModel);

    @POST("order-summary-excel-export")
    Call<ResponseObjectModel> getExportExcelSummary(@Body RequestModel judaiDashModel);

    @POST("order-detail-excel-export")
    Call<ResponseObjectModel> getExportExcelOrderDetail(@Body RequestModel judaiDashModel);

    @POST("stock-excel-send-mail")
    Call<ResponseObjectModel> getEmailStone(@Body RequestModel judaiDashModel);

    @POST("get-web-customer-list")
    Call<ResponseModel> getCustomerList(@Body RequestModel judaiDashModel);

    /**
     * Returns ResponseIntModel rather than the ResponseObjectModel that the seller login above
     * returns.
     */
    @POST("seller-login-check")
    Call<ResponseIntModel> getSellerPassword(@Body RequestModel judaiDashModel);

    @POST("logout")
    Call<ResponseIntModel> logout(@Body RequestModel judaiDashModel);

    @POST("get-contact-detail-by-seller-or-customer-id")
    Call<ResponseObjectModel> getContactDetail(@Body RequestModel judaiDashModel);

    @POST("get-price-reviced-stone-list")
    Call<ResponseObjectModel> getPriceRevisedList(@Body RequestModel judaiDashModel);

    @POST("get-loose-stock-master-drop-down-list")
    Call<ResponseObjectModel> getLooseStockSearchDiamond(@Body RequestModel judaiDashModel);

    @POST("loose-stock-send-inquiry-mail")
    Call<ResponseIntModel> getLooseStockSendInquiryMail(@Body RequestModel judaiDashModel);
}
