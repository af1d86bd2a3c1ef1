/*
 * Runs a list-type service call and always reports through onApiResponseData. The constructor
 * picks the endpoint with call() and hands it to ApiClient.enqueue. A body is forwarded as the
 * server sent it, without the status check the other two clients apply.
 */
package com.tortevio.abajdiam.Async;

import android.app.Activity;

import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Utility.ApiInterface;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;

import retrofit2.Call;

/**
 * Runs a list call. The callback has no onError, so every answer reaches it: a failed call
 * arrives as an empty list carrying the failure message.
 */
public class AppServiceAsync {

    /**
     * All the work starts in the constructor, so callers only write new AppServiceAsync(...) and
     * need not keep the object.
     */
    public AppServiceAsync(Activity activity, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType, boolean showProgress, final AppInterface.OnApiResponseData onApiResponseData) {
        ApiClient.enqueue(activity, call(ApiClient.api(activity), requestModel, serviceCallType), showProgress, new ApiClient.Outcome<ResponseModel>() {
            @Override
            public void onBody(ResponseModel body) {
                onApiResponseData.onApiResponseData(body);
            }

            @Override
            public void onFailure(String message) {
                // ApiClient always passes its generic message here, so the caller sees a
                // ResponseModel built from that text in place of server data.
                onApiResponseData.onApiResponseData(new ResponseModel(message));
            }
        });
    }

    /**
     * Maps each list service type to its ApiInterface method. A type not listed returns null,
     * which enqueue reports as an immediate failure. That failure reaches the caller as the
     * message-only ResponseModel.
     */
    private static Call<ResponseModel> call(ApiInterface api, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType) {
        switch (serviceCallType) {
            case REGISTRATION:
                return api.getRegistration(requestModel);
            case GET_COUNTRY_LIST:
                // The country list needs no request body, so requestModel may be empty for this
                // type.
                return api.getCountryList();
            case GET_STATE_LIST:
                // Only the country ID is read from requestModel. The state list for a country
                // needs nothing else.
                return api.getStateList(requestModel.getCountry_ID());
            case GET_CITY_LIST:
                // Both the country and state IDs must be set on requestModel before calling with
                // GET_CITY_LIST.
                return api.getCityList(requestModel.getCountry_ID(), requestModel.getState_ID());
            case FORGET_PASSWORD:
                return api.getForgetPassword(requestModel);
            case SAVED_SEARCH:
                return api.getSavedSearchList(requestModel);
            case COMPARE_LIST:
                return api.getCompareStoneList(requestModel);
            case DEMAND_LIST:
                return api.getDemandList(requestModel);
            case RECENT_SEARCH_LIST:
                return api.getRecentSearchList(requestModel);
            case CART_LIST:
                return api.getCartList(requestModel);
            case REMOVE_CART_BY_ID:
                return api.removeCartByID(requestModel);
            case PENDING_READY_FOR_PICKUP:
                return api.getPendingReadyForPickupList(requestModel);
            case DELIVERED_READY_FOR_PICKUP:
                return api.getDeliveredReadyForPickupList(requestModel);
            case GET_NOTIFICATIONS_LIST:
                return api.getNotificationList(requestModel);
            case GET_CUSTOMER_LIST:
                return api.getCustomerList(requestModel);
            default:
                return null;
        }
    }
}
