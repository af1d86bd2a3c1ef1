/*
 * Opens a full-screen viewer for one URL, which cannot be cancelled, as soon as ZoomDialog is
 * constructed. The detail type picks which section of the layout is shown. Images load through
 * Glide into a zoomable view. Video, diagram and certificate each load into their own WebView with
 * a progress bar through Utils.setWebViewData. Only the close icon dismisses the dialog.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Custom.TouchImageView;
import com.tortevio.abajdiam.Utility.Utils;

public class ZoomDialog {
    private Activity activity;
    private AppEnum.DetailsType detailsType;
    private Dialog dialogZoom;
    private Utils utils;
    private RelativeLayout loutImage;
    private RelativeLayout loutCerti;
    private RelativeLayout loutVideo;
    private RelativeLayout loutDiagram;
    private ImageView ivClose;
    private WebView wvCerti;
    private WebView wvVideo;
    private WebView wvDiagram;
    private ProgressBar pbCerti;
    private ProgressBar pbVideo;
    private ProgressBar pbDiagram;
    private TouchImageView ivImg;
    private String strUrlPath;

    public ZoomDialog(Activity activity, AppEnum.DetailsType detailsType, String strUrlPath) {
        this.activity = activity;
        this.detailsType = detailsType;
        this.strUrlPath = strUrlPath;
        utils = new Utils();
        // dialogZoom is null in a new instance, so the window is built here each time, with a
        // transparent background and a size that fills the screen.
        if (dialogZoom == null) {
            dialogZoom = new Dialog(activity);
            dialogZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogZoom.setContentView(R.layout.dialog_zoom);
            WindowManager.LayoutParams lp = dialogZoom.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogZoom.getWindow().setAttributes(lp);
        }
        // With cancel and outside touch both off, tapping ivClose is the only way to dismiss the
        // dialog.
        dialogZoom.setCancelable(false);
        dialogZoom.setCanceledOnTouchOutside(false);

        loutImage = dialogZoom.findViewById(R.id.loutImage);
        loutCerti = dialogZoom.findViewById(R.id.loutCerti);
        loutVideo = dialogZoom.findViewById(R.id.loutVideo);
        loutDiagram = dialogZoom.findViewById(R.id.loutDiagram);
        ivClose = dialogZoom.findViewById(R.id.ivClose);
        wvCerti = dialogZoom.findViewById(R.id.wvCerti);
        wvVideo = dialogZoom.findViewById(R.id.wvVideo);
        wvDiagram = dialogZoom.findViewById(R.id.wvDiagram);
        // In the layout, the certificate progress bar has the id progressBar rather than pbCerti.
        pbCerti = dialogZoom.findViewById(R.id.progressBar);
        pbVideo = dialogZoom.findViewById(R.id.pbVideo);
        pbDiagram = dialogZoom.findViewById(R.id.pbDiagram);
        ivImg = dialogZoom.findViewById(R.id.ivImg);


        // Switching on a null detailsType throws NullPointerException. Any value without a case
        // here changes no visibility and loads nothing.
        switch (detailsType) {
            case IMAGES:
                setCurrentVisibleLout(loutImage);
                // The same placeholder shows while loading and when the load fails.
                Glide.with(activity).load(strUrlPath).placeholder(R.drawable.ic_detail_placeholder).error(R.drawable.ic_detail_placeholder).into(ivImg);
                break;

            case VIDEO:
                setCurrentVisibleLout(loutVideo);
                utils.setWebViewData(wvVideo, pbVideo, strUrlPath);
                break;

            case DIAGRAM:
                setCurrentVisibleLout(loutDiagram);
                utils.setWebViewData(wvDiagram, pbDiagram, strUrlPath);
                break;

            case CERTIFICATE:
                setCurrentVisibleLout(loutCerti);
                utils.setWebViewData(wvCerti, pbCerti, strUrlPath);
                break;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogZoom.dismiss();
                dialogZoom = null;
            }
        });
        // Shows the window only if it is not already visible.
        if (!dialogZoom.isShowing()) {
            dialogZoom.show();
        }

    }

    /**
     * Hides the image, certificate and video sections, then shows the given one. Passing one of
     * those three leaves only that section visible.
     */
    private void setCurrentVisibleLout(RelativeLayout loutCurrent) {
        loutImage.setVisibility(View.GONE);
        loutCerti.setVisibility(View.GONE);
        loutVideo.setVisibility(View.GONE);
        loutCurrent.setVisibility(View.VISIBLE);

    }
}
