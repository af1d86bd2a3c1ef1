/*
 * Runs a service call whose answer is a ResponseIntModel, checks its status, and splits the result
 * between onApiResponseIntData and onError. The endpoint comes from call() and travels through
 * ApiClient.enqueue.
 */
package com.tortevio.abajdiam.Async;

import android.app.Activity;

import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Utility.ApiInterface;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;

import retrofit2.Call;

/**
 * Runs a call whose result is a number; a failed status goes to onError with the server's message.
 */
public class AppServiceIntAsync {

    public AppServiceIntAsync(final Activity activity, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType, boolean showProgress, final AppInterface.OnApiResponseIntData onApiResponseIntData) {
        ApiClient.enqueue(activity, call(ApiClient.api(activity), requestModel, serviceCallType), showProgress, new ApiClient.Outcome<ResponseIntModel>() {
            @Override
            public void onBody(ResponseIntModel body) {
                // Status 1 is the only success value. Any other status is routed through onFailure
                // with the server's own message.
                if (body.getStatus() == 1) {
                    onApiResponseIntData.onApiResponseIntData(body);
                } else {
                    // For example, status 0 with message "Demand not found" reaches onError as
                    // that text, while status 0 with an empty message reaches it as the generic
                    // text.
                    onFailure(body.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                // Both server rejections and transport failures end here. ApiClient.message
                // replaces a null or empty text with the generic string.
                onApiResponseIntData.onError(ApiClient.message(message, activity));
            }
        });
    }

    /**
     * Types not listed here return null. The caller then gets onError with the generic message
     * straight away, before any request is sent.
     */
    private static Call<ResponseIntModel> call(ApiInterface api, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType) {
        switch (serviceCallType) {
            case STOCK_SEARCH_COUNT:
                return api.getStockSearchCount(requestModel);
            case NOTIFICATIONS_COUNT:
                return api.getNotificationCount(requestModel);
            case READ_NOTIFICATIONS:
                return api.readNotification(requestModel);
            case DEMAND_DETAIL:
                return api.addDemandDetail(requestModel);
            case REMOVE_DEMAND_ID:
                return api.removeDemandId(requestModel);
            case GET_SELLER_PASSWORD:
                return api.getSellerPassword(requestModel);
            case LOGOUT:
                return api.logout(requestModel);
            case LOOSE_STOCK_SEND_INQUIRY_MAIL:
                return api.getLooseStockSendInquiryMail(requestModel);
            default:
                return null;
        }
    }
}
