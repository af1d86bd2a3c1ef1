/*
 * Shows a full-screen confirmation dialog that cannot be cancelled, as soon as YesNoDialog is
 * constructed, with the caller's message and two buttons. The message text picks the mode. If it
 * contains "version" or "update", the buttons read update and exit, and the negative button also
 * closes the activity's task. Otherwise they read yes and no, and the negative button only closes
 * the dialog. The positive button always dismisses first and then calls the supplied callback.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;

public class YesNoDialog {
    private Activity activity;
    private Dialog dialog;
    private LinearLayout loutMain;
    private AppCompatTextView txtTitle;
    private AppCompatTextView txtMessage;
    private AppCompatButton btnYes;
    private AppCompatButton btnNo;
    private String strMessage = "";
    private AppInterface.OnYesNoClickInterface onYesNoClickInterface;

    public YesNoDialog(Activity activity, String strMessage, AppInterface.OnYesNoClickInterface onYesNoClickInterface) {
        this.activity = activity;
        this.strMessage = strMessage;
        this.onYesNoClickInterface = onYesNoClickInterface;
        // A new instance starts with dialog null, so this block builds the window every time: no
        // title, a transparent background so the rounded views show their corners, and a size that
        // fills the screen.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_yes_no);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // Neither the back key nor an outside touch can close it, so one of the two buttons
            // must be pressed.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
        }
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        loutMain = dialog.findViewById(R.id.loutMain);
        btnYes = dialog.findViewById(R.id.btnYes);
        btnNo = dialog.findViewById(R.id.btnNo);
        // Rounded backgrounds: the title is rounded on top and the body on the bottom. Each button
        // is rounded only on its own lower corner, so the pair closes the body's bottom edge.
        new ViewCorner().setCorner(txtTitle, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_8dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_8dp), ViewCorner.CornerTypeEnum.C_BOTTOM);
        new ViewCorner().setCorner(btnYes, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_8dp), ViewCorner.CornerTypeEnum.C_RIGHT_ONLY_BOTTOM);
        new ViewCorner().setCorner(btnNo, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_8dp), ViewCorner.CornerTypeEnum.C_LEFT_ONLY_BOTTOM);
        txtMessage.setText(strMessage);
        // The match is case-sensitive. "A new version is available" gets Update and Exit, while
        // "Version changed" gets Yes and No.
        if (strMessage.contains("version") || strMessage.contains("update")) {
            btnYes.setText(activity.getResources().getString(R.string.update));
            btnNo.setText(activity.getResources().getString(R.string.exit));
        } else {
            btnYes.setText(activity.getResources().getString(R.string.yes));
            btnNo.setText(activity.getResources().getString(R.string.no));
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                // The same keyword test as above, so Exit closes the task only in update mode; in
                // yes/no mode, No only dismisses.
                if (strMessage.contains("version") || strMessage.contains("update")) {
                    // finishAffinity exists from API 16 (Jelly Bean), so older devices can only
                    // finish the current activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.finishAffinity();
                    } else {
                        activity.finish();
                    }
                }
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                // The callback runs only after the dialog is dismissed, so it may open another
                // dialog or screen.
                onYesNoClickInterface.onYesNoClickInterface();
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }
}
