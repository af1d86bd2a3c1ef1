/*
 * Shows a bottom-anchored, full-screen dialog with a two-column grid of actions such as share,
 * watchlist, cart, hold, email, export and selection, chosen by the kind of screen that opened it.
 * The constructor builds the action list through getArrMenuList from moreMenuType and, for detail
 * screens, navigationType. It then builds the window and hands the list to AdapterMoreMenu. A tap
 * on an action dismisses the dialog and passes the matching AppEnum.MenuItemType to the caller's
 * callback; the close button and the header only dismiss. Share rows are dimmed according to
 * appApplication.fabMenuImgVdoPos.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Model.MoreMenuModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;

import java.util.ArrayList;
import java.util.List;

public class FooterMoreMenuDialog {
    private Activity activity;
    private Dialog dialog;
    private RecyclerView listMoreMenu;
    private ImageView fabClose;
    private RelativeLayout loutHeader;

    private AppEnum.MoreMenuType moreMenuType;
    private AppEnum.NavigationType navigationType;
    /**
     * Receives the chosen action; it is called only from a row tap, after the dialog is dismissed.
     */
    private AppInterface.OnMoreMenuClickRawInterface onMoreMenuClickRawInterface;


    public FooterMoreMenuDialog(Activity activity, AppEnum.MoreMenuType moreMenuType, AppEnum.NavigationType navigationType, AppInterface.OnMoreMenuClickRawInterface onMoreMenuClickRawInterface) {
        this.activity = activity;
        this.moreMenuType = moreMenuType;
        this.navigationType = navigationType;
        this.onMoreMenuClickRawInterface = onMoreMenuClickRawInterface;

        List<MoreMenuModel> arrList = new ArrayList<>();

        // A null menu type leaves the list empty, so no adapter is set and the grid stays blank.
        if (moreMenuType != null) {
            arrList.addAll(getArrMenuList(moreMenuType, navigationType));
        }
        // dialog is null on every new instance, so the window is always built here, placed at the
        // bottom with the sheet animation.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_footer_more_menu);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            listMoreMenu = dialog.findViewById(R.id.listMoreMenu);
            fabClose = dialog.findViewById(R.id.fabClose);
            loutHeader = dialog.findViewById(R.id.loutHeader);
        }

        // Two columns: the 11 items of a list screen fill six rows, the last holding one item, and
        // the 3 ready-pickup items fill two.
        if (arrList.size() > 0) {
            listMoreMenu.setLayoutManager(new GridLayoutManager(activity, 2));
            AdapterMoreMenu adapterMoreMenu = new AdapterMoreMenu(activity, dialog, arrList);
            listMoreMenu.setAdapter(adapterMoreMenu);
        }
        // Both the close button and the header dismiss without calling the callback, and both
        // clear the field.
        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        loutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        // Back press and outside taps are ignored, leaving the close button, the header or an
        // action as the only ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Returns the actions for a menu type; a type not handled by the switch gives an empty list.
     * Each entry carries a raw ID string, a title from resources and a drawable.
     */
    private List<MoreMenuModel> getArrMenuList(AppEnum.MoreMenuType moreMenuType, AppEnum.NavigationType navigationType) {
        List<MoreMenuModel> arrList = new ArrayList<>();
        switch (moreMenuType) {
            // List screens share one set: share, then three add-or-remove choices picked by the
            // menu type, then seven fixed actions, 11 items in all. For MENU_CART the three
            // choices come out as ADD_TO_WATCHLIST, REMOVE_FROM_CART and HOLD_STONES.
            case MENU_RESULT:
            case MENU_WATCHLIST:
            case MENU_CART:
            case MENU_HOLD:
                arrList.add(new MoreMenuModel("SHARE_MEDIA", activity.getResources().getString(R.string.shareMedia), R.drawable.ic_share_image));
                if (moreMenuType == AppEnum.MoreMenuType.MENU_WATCHLIST)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_WATCHLIST", activity.getResources().getString(R.string.removeFromWatchList), R.drawable.ic_remove_watchlist));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_WATCHLIST", activity.getResources().getString(R.string.addToWatchList), R.drawable.ic_watchlist));
                if (moreMenuType == AppEnum.MoreMenuType.MENU_CART)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_CART", activity.getResources().getString(R.string.removeFromCart), R.drawable.ic_remove_cart));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_CART", activity.getResources().getString(R.string.addToCart), R.drawable.ic_cart));
                if (moreMenuType == AppEnum.MoreMenuType.MENU_HOLD)
                    arrList.add(new MoreMenuModel("REMOVE_HOLD_STONES", activity.getResources().getString(R.string.unholdRequest), R.drawable.ic_hold_round));
                else
                    arrList.add(new MoreMenuModel("HOLD_STONES", activity.getResources().getString(R.string.holdRequest), R.drawable.ic_hold_round));

                arrList.add(new MoreMenuModel("EMAIL_STONES", activity.getResources().getString(R.string.emailsStones), R.drawable.ic_email_stone));
                arrList.add(new MoreMenuModel("COMPARE_STONES", activity.getResources().getString(R.string.compareStones), R.drawable.ic_compare_stone));
                arrList.add(new MoreMenuModel("EXPORT_PDF", activity.getResources().getString(R.string.exportPDF), R.drawable.ic_export));
                arrList.add(new MoreMenuModel("EXPORT_EXCEL", activity.getResources().getString(R.string.exportExcel), R.drawable.ic_export));
                arrList.add(new MoreMenuModel("COPY_DETAILS", activity.getResources().getString(R.string.copy_Detail), R.drawable.ic_copy_detail));
                arrList.add(new MoreMenuModel("SELECT_ALL", activity.getResources().getString(R.string.selectAll), R.drawable.ic_select_all));
                arrList.add(new MoreMenuModel("CLEAR_SELECTION", activity.getResources().getString(R.string.clearSelection), R.drawable.ic_clear_selection));
                break;
            // Detail screens pick each add-or-remove choice from the navigation type instead, so
            // opening from WATCH_LIST gives REMOVE_FROM_WATCHLIST. Six items, with no share,
            // compare, copy or selection actions.
            case MENU_DETAIL:
                if (navigationType == AppEnum.NavigationType.WATCH_LIST)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_WATCHLIST", activity.getResources().getString(R.string.removeFromWatchList), R.drawable.ic_remove_watchlist));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_WATCHLIST", activity.getResources().getString(R.string.addToWatchList), R.drawable.ic_watchlist));
                if (navigationType == AppEnum.NavigationType.MY_CART)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_CART", activity.getResources().getString(R.string.removeFromCart), R.drawable.ic_remove_cart));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_CART", activity.getResources().getString(R.string.addToCart), R.drawable.ic_cart));
                if (navigationType == AppEnum.NavigationType.HOLD_REQUEST)
                    arrList.add(new MoreMenuModel("REMOVE_HOLD_STONES", activity.getResources().getString(R.string.unholdRequest), R.drawable.ic_hold_round));
                else
                    arrList.add(new MoreMenuModel("HOLD_STONES", activity.getResources().getString(R.string.holdRequest), R.drawable.ic_hold_round));

                arrList.add(new MoreMenuModel("EMAIL_STONES", activity.getResources().getString(R.string.emailsStones), R.drawable.ic_email_stone));
                arrList.add(new MoreMenuModel("EXPORT_PDF", activity.getResources().getString(R.string.exportPDF), R.drawable.ic_export));
                arrList.add(new MoreMenuModel("EXPORT_EXCEL", activity.getResources().getString(R.string.exportExcel), R.drawable.ic_export));
                break;
            // Ready-pickup screens get only the copy and selection actions.
            case MENU_READY_PICKUP:
                arrList.add(new MoreMenuModel("COPY_DETAILS", activity.getResources().getString(R.string.copy_Detail), R.drawable.ic_copy_detail));
                arrList.add(new MoreMenuModel("SELECT_ALL", activity.getResources().getString(R.string.selectAll), R.drawable.ic_select_all));
                arrList.add(new MoreMenuModel("CLEAR_SELECTION", activity.getResources().getString(R.string.clearSelection), R.drawable.ic_clear_selection));
                break;
        }
        return arrList;
    }

    /**
     * Binds MoreMenuModel items to grid cells and turns a tap into a call on the enclosing
     * dialog's callback.
     */
    private class AdapterMoreMenu extends RecyclerView.Adapter<AdapterMoreMenu.HolderMoreMenu> {
        private Activity activity;
        private Dialog dialog;
        private List<MoreMenuModel> arrList;
        AppApplication appApplication;

        private AdapterMoreMenu(Activity activity, Dialog dialog, List<MoreMenuModel> arrList) {
            this.activity = activity;
            this.dialog = dialog;
            this.arrList = arrList;
            // The application object is kept so each bind can read fabMenuImgVdoPos.
            appApplication = (AppApplication) activity.getApplication();
        }

        @NonNull
        @Override
        public HolderMoreMenu onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_footermoremenu, null);
            return new HolderMoreMenu(v);
        }

        @Override
        public void onBindViewHolder(@NonNull HolderMoreMenu holderMoreMenu, int position) {
            MoreMenuModel menuItem = arrList.get(position);

            // The icon is held as a string and parsed back to a drawable resource ID; a null or
            // empty value passes 0 to setImageResource.
            if (menuItem.getImageIcon() != null && !menuItem.getImageIcon().isEmpty()) {
                holderMoreMenu.ivMoreMenuRaw.setImageResource(Integer.parseInt(menuItem.getImageIcon()));
            } else {
                holderMoreMenu.ivMoreMenuRaw.setImageResource(0);
            }

            // setElevation exists only from API 21, so older devices get a flat icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holderMoreMenu.ivMoreMenuRaw.setElevation(20f);
            }

            // fabMenuImgVdoPos picks which share rows get half-opacity titles: 0 dims both
            // SHARE_IMAGE and SHARE_VIDEO, 1 dims SHARE_IMAGE, 2 dims SHARE_VIDEO, and any other
            // value dims none. Only rows with those raw IDs are affected.
            if (appApplication.fabMenuImgVdoPos == 0) {
                if ("SHARE_IMAGE".equalsIgnoreCase(menuItem.getRawId()) || "SHARE_VIDEO".equalsIgnoreCase(menuItem.getRawId())) {
                    holderMoreMenu.txtMoreMenuRaw.setAlpha(0.5f);
                }
            } else if (appApplication.fabMenuImgVdoPos == 1) {
                if ("SHARE_IMAGE".equalsIgnoreCase(menuItem.getRawId())) {
                    holderMoreMenu.txtMoreMenuRaw.setAlpha(0.5f);
                }
            } else if (appApplication.fabMenuImgVdoPos == 2) {
                if ("SHARE_VIDEO".equalsIgnoreCase(menuItem.getRawId())) {
                    holderMoreMenu.txtMoreMenuRaw.setAlpha(0.5f);
                }
            }
            holderMoreMenu.txtMoreMenuRaw.setText(menuItem.getTitle());
            holderMoreMenu.loutMoreMenuRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs; the raw ID is mapped back
                    // to a MenuItemType by AppEnum before it is passed on.
                    dialog.dismiss();
                    onMoreMenuClickRawInterface.onMenuItemClick(AppEnum.MenuItemType.getStringToMenuItem(menuItem.getRawId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrList.size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull HolderMoreMenu holderMoreMenu) {
            super.onViewDetachedFromWindow(holderMoreMenu);
            // Stops any animation still running on a row that leaves the window.
            holderMoreMenu.itemView.clearAnimation();
        }

        /**
         * Holds the clickable cell, its icon and its title, looked up once per inflated row.
         */
        public class HolderMoreMenu extends RecyclerView.ViewHolder {
            public LinearLayout loutMoreMenuRaw;
            public ImageView ivMoreMenuRaw;
            public TextView txtMoreMenuRaw;

            public HolderMoreMenu(@NonNull View v) {
                super(v);

                loutMoreMenuRaw = v.findViewById(R.id.loutMoreMenuRaw);
                ivMoreMenuRaw = v.findViewById(R.id.ivMoreMenuRaw);
                txtMoreMenuRaw = v.findViewById(R.id.txtMoreMenuRaw);
            }
        }
    }
}
