/*
 * Runs a service call whose answer is a single ResponseObjectModel and reports through
 * OnApiResponseObjectData. call() maps the service type to an ApiInterface method, and
 * ApiClient.enqueue runs it with the optional progress dialog. On the main thread, the body's
 * status decides between the data callback and onError. This client covers most actions of the
 * app: logins, stock search and detail, hold, watch, compare and cart changes, orders, exports and
 * contact details. All of them share the same status rule.
 */
package com.tortevio.abajdiam.Async;

import android.app.Activity;

import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Utility.ApiInterface;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;

import retrofit2.Call;

/**
 * Runs a call whose result is one object; a failed status goes to onError with the server's message.
 */
public class AppServiceObjectAsync {

    /**
     * The work starts in the constructor. Keep the activity alive until the answer arrives,
     * because a destroyed activity drops the result.
     */
    public AppServiceObjectAsync(final Activity activity, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType, boolean showProgress, final AppInterface.OnApiResponseObjectData onApiResponseObjectData) {
        ApiClient.enqueue(activity, call(ApiClient.api(activity), requestModel, serviceCallType), showProgress, new ApiClient.Outcome<ResponseObjectModel>() {
            @Override
            public void onBody(ResponseObjectModel body) {
                // Only status 1 counts as success. Add, remove and update actions report a
                // rejected change through onError, not through the data callback.
                if (body.getStatus() == 1) {
                    onApiResponseObjectData.onApiResponseObjectData(body);
                } else {
                    // Handing the server's message to onFailure means the caller sees the reason
                    // text, or the generic one if it is blank.
                    onFailure(body.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                // Network errors, error statuses, null bodies and unmapped types all land here
                // with a non-empty message.
                onApiResponseObjectData.onError(ApiClient.message(message, activity));
            }
        });
    }

    /**
     * One case per object-returning service type. The switch covers only the enum values listed,
     * and any other value yields null and an immediate onError.
     */
    private static Call<ResponseObjectModel> call(ApiInterface api, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType) {
        switch (serviceCallType) {
            case LOGIN_IN:
                return api.getLogin(requestModel);
            case SELLER_LOGIN_IN:
                return api.getSellerLogin(requestModel);
            // The domain image list takes no request, so requestModel is not read for this type.
            case GET_DOMAIN_IMAGE_LIST:
                return api.getDomainImageList();
            case STOCK_SEARCH_DIAMONDS:
                return api.getStockSearchDiamond(requestModel);
            case LOGIN_INFO:
                return api.getLoginInfo(requestModel);
            case UPDATE_USER_INFO:
                return api.updateUserInfo(requestModel);
            case UPDATE_ADDITIONAL_INFO:
                return api.updateAdditionalInfo(requestModel);
            case CHANGE_USER_PASSWORD:
                return api.changePassword(requestModel);
            case CONTACT_US:
                return api.contactUs(requestModel);
            case STOCK_DETAIL:
                return api.getStockDetail(requestModel);
            case STOCK_SEARCH_RAP_COUNT:
                return api.getStockRapSearchCount(requestModel);
            // DEMAND_RESULT_LIST is handled here, while DEMAND_LIST goes through AppServiceAsync
            // as a list call. The two reach different ApiInterface methods.
            case DEMAND_RESULT_LIST:
                return api.getDemandlist(requestModel);
            case SEARCH_STOCK:
                return api.getSearchStock(requestModel);
            case DASHBOARD_COUNT:
                return api.getDashBoardCount(requestModel);
            case HOLD_LIST:
                return api.getHoldList(requestModel);
            case WATCH_LIST:
                return api.getWatchListList(requestModel);
            case EXCLUSIVE_LIST:
                return api.getExclusiveList(requestModel);
            case REMOVE_HOLD_STONES:
                return api.getRemoveHoldData(requestModel);
            case REMOVE_WATCH_LIST:
                return api.getRemoveWatchListData(requestModel);
            // The calculator detail call takes no arguments from requestModel.
            case CALC_DETAIL:
                return api.getCalcDetailList();
            case ARRIVAL_LIST:
                return api.getArrivalStoneList(requestModel);
            case ADD_HOLD:
                return api.addHold(requestModel);
            case ADD_COMPARE:
                return api.addCompareStone(requestModel);
            case ADD_WATCHLIST:
                return api.addWatchList(requestModel);
            case ADD_CART:
                return api.addCart(requestModel);
            case RAP_PRICE_LIST:
                return api.getRapPriceList(requestModel);
            case REMOVE_FROM_COMPARE:
                return api.removeFromCompare(requestModel);
            case REMOVE_SAVE_SEARCH:
                return api.removeSaveSearch(requestModel);
            case ADD_SAVE_SEARCH:
                return api.addSaveSearch(requestModel);
            case PURCHASED_DETAIL_LIST:
                return api.getOrderDetailList(requestModel);
            case ORDER_DETAIL:
                return api.getOrderDetail(requestModel);
            case PURCHASED_LIST:
                return api.getOrderList(requestModel);
            case BUY_NOW:
                return api.confirmOrder(requestModel);
            // The four export types each have their own endpoint, and the request decides what is
            // exported.
            case EXPORT_EXCEL:
                return api.getExportExcel(requestModel);
            case EXPORT_EXCEL_READY_FOR_PICKUP:
                return api.getExportExcelReadyForPickup(requestModel);
            case EXPORT_EXCEL_SUMMARY:
                return api.getExportExcelSummary(requestModel);
            case EXPORT_EXCEL_ORDER_DETAIL:
                return api.getExportExcelOrderDetail(requestModel);
            case EMAIL_STONE:
                return api.getEmailStone(requestModel);
            case GET_CONTACT_US_DETAIL:
                return api.getContactDetail(requestModel);
            case PRICE_REVISED_LIST:
                return api.getPriceRevisedList(requestModel);
            case LOOSE_STOCK_SEARCH_DIAMONDS:
                return api.getLooseStockSearchDiamond(requestModel);
            // Returning null here is what makes ApiClient report the generic failure without a
            // network request.
            default:
                return null;
        }
    }
}
