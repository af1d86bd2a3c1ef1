/*
 * Collects the callback interfaces the app uses to hand API replies, list paging, dialog choices
 * and menu clicks back to the code that started them.
 */
package com.tortevio.abajdiam.Utility;

import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;

import java.util.List;

public interface AppInterface {

    /**
     * Unlike the object and int callbacks below, this one has no onError, so failures cannot be
     * reported through it.
     */
    interface OnApiResponseData {
        void onApiResponseData(ResponseModel responseModel);
    }

    /**
     * With two abstract methods this cannot be written as a lambda, and implementers must supply
     * both.
     */
    interface OnApiResponseObjectData {
        void onApiResponseObjectData(ResponseObjectModel responseObjectModel);
        void onError(String error);
    }

    interface OnApiResponseIntData {
        void onApiResponseIntData(ResponseIntModel responseIntModel);
        void onError(String error);
    }

    interface OnLoadMore{
        void onLoadMore(int totalItemCount);
    }

    interface OnYesNoClickInterface{
        void onYesNoClickInterface();
    }

    interface OnDeleteInterface{
        void onDeleteInterface(int pos);
    }

    interface OnFingerprint{
        void onFingerprint();
    }

    interface OnChangeLanguageClickInterface{
        void onChangeLanguageClickInterface();
    }

    interface OnSearchClickRawInterface{
        void onRawClick(String rowName);
    }

    interface OnMoreMenuClickRawInterface{
        void onMenuItemClick(AppEnum.MenuItemType itemType);
    }

    public interface OnAppDealerFilterClickInterface{
        void onAppDealerFilterClickInterface(String country,String state,String city,String autoCompleteText);
    }

    /**
     * Nested interfaces are implicitly public and static, so the public modifier here changes
     * nothing. Implementers must handle both done variants as well as cancel.
     */
    public interface OnSheetDialogClickInterface{
        void onDone(List<DataModel> selectedData);

        void onDoneSearch(List<SearchDiaModel> selectedSearchData);

        void onCancel();
    }
}
