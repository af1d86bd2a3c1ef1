/*
 * Shows one stone's full details and lets the user act on it. onCreate reads the navigation type
 * and stone number from the launching Intent, binds the views, starts the stock detail request and
 * then wires every click handler. The detail callback stores the image, video and certificate
 * URLs, the stock id and a share caption, fills the text views and only then reveals the detail
 * panel. The cart, hold, watch-list, buy and export actions all send that stored stock id together
 * with the user and seller ids from Utils, and then toast the server's message. Exports download a
 * file into external storage and share it through a FileProvider, after a storage permission check
 * that uses request code 200.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.FooterMoreMenuDialog;
import com.tortevio.abajdiam.Dialog.SendEmailDialog;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.AppProgressDialog;
import com.tortevio.abajdiam.Utility.Custom.ImageWithText;
import com.tortevio.abajdiam.Utility.Custom.TouchyWebView;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.io.File;
import java.util.Date;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class DiamondDetailActivity extends AppCompatActivity {

    /**
     * Its tabs select the media panel: position 0 is the image, 1 the video and 2 the certificate,
     * as the switches in listener() read them.
     */
    private TabLayout tabLayout;
    private RelativeLayout detailView;
    private RelativeLayout loutVpDetail;
    private ImageView ivShareDetail;
    private ImageView ivZoomDetail;
    private AppCompatTextView txtStoneNo;
    private AppCompatTextView txtShape;
    private AppCompatTextView txtColor;
    private AppCompatTextView txtClarity;
    private AppCompatTextView txtCut;
    private AppCompatTextView txtPolish;
    private AppCompatTextView txtSymmetry;
    private AppCompatTextView txtFluorescence;
    private AppCompatTextView txtLab;
    private AppCompatTextView txtCarat;
    private ImageView ivLocation;
    private AppCompatTextView txtDisc;
    private AppCompatTextView txtCts;
    private AppCompatTextView txtAmt;
    private AppCompatTextView txtDepth;
    private AppCompatTextView txtTable;
    private AppCompatTextView txtMeasurement;
    private ImageView ivImages;
    private ImageView ivVideo;
    private AppCompatTextView txtDtCertificateNo;
    private AppCompatTextView txtDtMeasurement;
    private AppCompatTextView txtDtDepthPer;
    private AppCompatTextView txtDtTable;
    private AppCompatTextView txtDtGirdlePer;
    private AppCompatTextView txtDtCrown;
    private AppCompatTextView txtDtPavilion;
    private AppCompatTextView txtDtStarLength;
    private AppCompatTextView txtDtLowerHalf;
    private AppCompatTextView txtDtCulet;
    private AppCompatTextView txtDtAvailability;
    private AppCompatTextView txtDtKeyToSymbol;
    private AppCompatTextView txtDtComment;
    private AppCompatTextView txtDtTinge;
    private AppCompatTextView txtDtMilky;
    private AppCompatTextView txtDtEyeclean;
    private AppCompatTextView txtDtGirdleCondition;
    private AppCompatTextView txtDtBIS;
    private AppCompatTextView txtDtBIC;
    private AppCompatTextView txtDtWIS;
    private AppCompatTextView txtDtWIC;
    private AppCompatTextView txtDtHA;
    private AppCompatTextView txtDtInscription;
    private AppCompatTextView txtDtPairStock;
    private ImageView fabMore;
    private LinearLayout loutBuyNow;
    private ImageView ivBuyNow;
    private AppCompatTextView txtBuyNow;
    private LinearLayout loutCart;
    private ImageView ivCart;
    private AppCompatTextView txtCart;
    private AppCompatTextView txtFancyColor;
    private AppCompatTextView txtCostDisc;
    private AppCompatTextView txtCostPrice;
    private AppCompatTextView txtDtRatio;
    private AppCompatTextView txtStatus;
    private AppCompatTextView txtDtGirdle;
    private AppCompatTextView txtDtLocation;
    private RelativeLayout loutImage;
    private ImageView ivNoImg;
    private ImageView ivImg;
    private RelativeLayout loutVideo;
    private ImageView ivNoVideo;
    private TouchyWebView wvVideo;
    private RelativeLayout loutCert;
    private ImageView ivNoCert;
    private TouchyWebView wvCert;
    private ProgressBar pbImage;
    private ProgressBar pbCert;
    private ProgressBar pbVideo;

    private Utils utils;
    /**
     * Each API method replaces this with a fresh RequestModel, so the field always holds the most
     * recently built request and no values carry over from one call to the next.
     */
    private RequestModel requestModel;
    private AppApplication appApplication;

    private AppCompatTextView txtActionBarTitle;
    private ImageView ivBack;

    /**
     * The three URLs start empty and are set from the detail response. Every show, zoom and share
     * path tests them with utils.isEmpty, so an empty URL means the stone has no such media.
     * onBackPressed resets all three to "".
     */
    private String strImgUrl = "";
    private String strVideoUrl = "";
    private String strCertificateUrl = "";
    /**
     * Index of the selected tab. It stays at the int default of 0 until a tab is picked, which
     * matches the image panel that the detail callback shows first.
     */
    private int position;
    /**
     * Alias for this, so the anonymous listeners below can pass the activity without writing
     * DiamondDetailActivity.this.
     */
    private Activity activity = this;
    /**
     * Read from the Intent extra NAVIGATIONTYPE. It is passed to the more-menu dialog and switched
     * on when listener() chooses the cart button's icon, label and action, so listener() needs a
     * value here.
     */
    private AppEnum.NavigationType navigationType;

    /**
     * The stone number from the Intent, sent as StoneNumber in the detail request. It is not the
     * same value as stockId, which comes back in the response.
     */
    private String stoneID = "";
    /**
     * Filled only by the detail response. It is the id that the cart, watch-list, hold, buy,
     * export and email actions send.
     */
    private String stockId = "";
    /**
     * A one-line summary of the stone that the image share draws onto the picture. It is built in
     * the detail callback and stays "" until then.
     */
    private String shareCaption ="";

    /**
     * initView must run first, because listener() and callStockDetailAPI() use the views and utils it
     * sets up. The detail request then fills the screen asynchronously. Until it answers, stockId
     * stays "" and every action sends that empty id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_detail);
        initView();

        // A wrong type under NAVIGATIONTYPE throws ClassCastException; it is caught and printed,
        // so the screen still loads with whatever values were assigned before the throw.
        try {
            navigationType = (AppEnum.NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
            stoneID = getIntent().getStringExtra("stoneID");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The request runs asynchronously, so listener() attaches its handlers before any response
        // fills the fields. Actions tapped before the callback runs read the initial empty
        // strings.
        callStockDetailAPI();
        listener();
    }

    /**
     * Installs the layout's Toolbar as the action bar and sets the fixed title. The custom back
     * icon goes through onBackPressed, so it clears the URLs just as the system back button does.
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.diamondDetails));

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Wires every interactive view. It reads navigationType once to label the cart button, and
     * each handler reads the URL fields and position when it is clicked, so values that arrive
     * later from the detail response are still used.
     */
    public void listener() {
        fabMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more-menu dialog is built for the detail screen and the current navigation
                // type, and it reports the picked item through this callback. Items not named in
                // the switch do nothing. Most actions first ask through a YesNoDialog and run
                // their API call only from that dialog's callback.
                new FooterMoreMenuDialog(activity, AppEnum.MoreMenuType.MENU_DETAIL, navigationType, new AppInterface.OnMoreMenuClickRawInterface() {
                    @Override
                    public void onMenuItemClick(AppEnum.MenuItemType menuItem) {
                        switch (menuItem) {
                            case ADD_TO_CART:
                                // For a seller, the prompt adds a second line naming the customer
                                // the action is for. For example, msgCart becomes msgCart + "\n" +
                                // customers + " : " + the name returned by utils.getCustomerName.
                                if (appApplication.isSeller) {
                                    String msg = getResources().getString(R.string.msgCart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                                    new YesNoDialog(activity, msg, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_CART);
                                        }
                                    });
                                } else {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgCart), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_CART);
                                        }
                                    });
                                }
                                break;
                            case ADD_TO_WATCHLIST:
                                if (appApplication.isSeller) {
                                    String msg = getResources().getString(R.string.msgWatchList) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                                    new YesNoDialog(activity, msg, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_WATCHLIST);
                                        }
                                    });
                                } else {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgWatchList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_WATCHLIST);
                                        }
                                    });
                                }
                                break;
                            case HOLD_STONES:
                                if (appApplication.isSeller) {
                                    String msg = getResources().getString(R.string.msgHold) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                                    new YesNoDialog(activity, msg, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddHoldDataAPI();
                                        }
                                    });
                                } else {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgHold), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddHoldDataAPI();
                                        }
                                    });
                                }
                                break;
                            // Hold removal always uses the plain prompt. Unlike adding a hold, it
                            // never names the customer, even for sellers.
                            case REMOVE_HOLD_STONES:
                                new YesNoDialog(activity, getResources().getString(R.string.msgRemoveHold), new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        callRemoveHoldDataAPI();
                                    }
                                });
                                break;
                            // Without storage permission, this only requests it and returns.
                            // Granting does not resume the export, so the user picks the menu item
                            // again afterwards.
                            case EXPORT_EXCEL:
                                if (checkPermission()) {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgExcelList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            // The picked menu item goes along so the response
                                            // handler can choose the file extension, and the
                                            // boolean tells the server which format to build:
                                            // false here, true for PDF.
                                            callExportExcelAPI(menuItem, false);
                                        }
                                    });
                                } else {
                                    requestPermission();
                                }
                                break;
                            case EXPORT_PDF:
                                if (checkPermission()) {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgPdfList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callExportExcelAPI(menuItem, true);
                                        }
                                    });
                                } else {
                                    requestPermission();
                                }
                                break;
                            case EMAIL_STONES:
                                new YesNoDialog(activity, getResources().getString(R.string.msgEmailList), new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        // Email takes no API call here. The stock id is handed to
                                        // SendEmailDialog, which receives utils for its own work.
                                        new SendEmailDialog(activity, utils, stockId);
                                    }
                                });
                                break;
                            case REMOVE_FROM_CART:
                                new YesNoDialog(activity, getResources().getString(R.string.msgRemoveCart), new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        // Cart removal is keyed by appApplication.Cart_ID, not by
                                        // this stone's stockId, so it depends on a cart id that
                                        // was set elsewhere in the application.
                                        callRemoveCartByIdAPI();
                                    }
                                });
                                break;
                            case REMOVE_FROM_WATCHLIST:
                                new YesNoDialog(activity, getResources().getString(R.string.msgRemoveWatchList), new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        callAddRemoveDataAPI(AppEnum.ServiceCallType.REMOVE_WATCH_LIST);
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        });
        // The certificate number opens strCertificateUrl in an external viewer; a stone without
        // one gets the "no certificate" toast, as the zoom and share buttons give.
        txtDtCertificateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(strCertificateUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strCertificateUrl));
                    startActivity(intent);
                } else
                    utils.toastView(activity, getResources().getString(R.string.msgNoCert));
            }
        });
        // The secondary button's icon and text depend on the list that opened the screen.
        // Search-style lists offer add-to-cart, and the cart, watch list and hold list offer
        // removal. Any other navigation type keeps the layout's own icon and text.
        switch (navigationType) {
            case SEARCH_RESULT:
            case COMPARE_STONES:
            case EXCLUSIVE_SEARCH:
            case NEW_ARRIVAL_STOCK:
            case READY_FOR_PICKUP:
                ivCart.setImageResource(R.drawable.ic_ac_cart);
                txtCart.setText(getResources().getString(R.string.addToCart));
                break;
            case MY_CART:
                ivCart.setImageResource(R.drawable.ic_ac_cart);
                // The removal labels are longer than the add label, so single-line mode is turned
                // off to let them wrap.
                txtCart.setSingleLine(false);
                txtCart.setText(getResources().getString(R.string.removeFromNCart));
                break;
            case WATCH_LIST:
                ivCart.setImageResource(R.drawable.ic_nav_favorite);
                txtCart.setSingleLine(false);
                txtCart.setText(getResources().getString(R.string.removeFromWatchNList));
                break;
            case HOLD_REQUEST:
                ivCart.setImageResource(R.drawable.ic_view_request);
                txtCart.setSingleLine(false);
                txtCart.setText(getResources().getString(R.string.removeFromNHold));
                break;
        }

        // This click handler uses the same navigation groups as the label switch above, so the
        // action always matches the label shown. The actions repeat the more-menu entries, and
        // types outside these groups do nothing.
        loutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (navigationType) {
                    case SEARCH_RESULT:
                    case COMPARE_STONES:
                    case EXCLUSIVE_SEARCH:
                    case NEW_ARRIVAL_STOCK:
                    case READY_FOR_PICKUP:
                        if (appApplication.isSeller) {
                            String msg = getResources().getString(R.string.msgCart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                            new YesNoDialog(activity, msg, new AppInterface.OnYesNoClickInterface() {
                                @Override
                                public void onYesNoClickInterface() {
                                    callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_CART);
                                }
                            });
                        } else {
                            new YesNoDialog(activity, getResources().getString(R.string.msgCart), new AppInterface.OnYesNoClickInterface() {
                                @Override
                                public void onYesNoClickInterface() {
                                    callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_CART);
                                }
                            });
                        }
                        break;
                    case MY_CART:
                        new YesNoDialog(activity, getResources().getString(R.string.msgRemoveCart), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                callRemoveCartByIdAPI();
                            }
                        });
                        break;
                    case WATCH_LIST:
                        new YesNoDialog(activity, getResources().getString(R.string.msgRemoveWatchList), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                callAddRemoveDataAPI(AppEnum.ServiceCallType.REMOVE_WATCH_LIST);
                            }
                        });
                        break;
                    case HOLD_REQUEST:
                        new YesNoDialog(activity, getResources().getString(R.string.msgRemoveHold), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                callRemoveHoldDataAPI();
                            }
                        });
                        break;
                }
            }
        });
        loutBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seller form of the buy prompt gets the customer line; everyone else sees
                // only msgBuy.
                String msg = appApplication.isSeller ? getResources().getString(R.string.msgBuy) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity) : getResources().getString(R.string.msgBuy);
                new YesNoDialog(activity, msg, new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        callConfirmOrderAPI();
                    }
                });
            }
        });
        // The quick image and video icons open the zoom dialog only when a URL exists. Unlike the
        // zoom button below, they stay silent when it is empty.
        ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(strImgUrl))
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, strImgUrl);
            }
        });
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(strVideoUrl))
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, strVideoUrl);
            }
        });
        // The zoom button acts on whichever tab is selected. It opens ZoomDialog with the matching
        // detail type, or toasts a no-image, no-video or no-certificate message when that URL is
        // empty.
        ivZoomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (position) {
                    case 0:
                        if (!utils.isEmpty(strImgUrl))
                            new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, strImgUrl);
                        else
                            utils.toastView(activity, getResources().getString(R.string.msgNoImage));
                        break;
                    case 1:
                        if (!utils.isEmpty(strVideoUrl))
                            new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, strVideoUrl);
                        else
                            utils.toastView(activity, getResources().getString(R.string.msgNoVideo));
                        break;
                    case 2:
                        if (!utils.isEmpty(strCertificateUrl))
                            new ZoomDialog(DiamondDetailActivity.this, AppEnum.DetailsType.CERTIFICATE, strCertificateUrl);
                        else
                            utils.toastView(activity, getResources().getString(R.string.msgNoCert));
                        break;
                }
            }
        });
        // Sharing also follows the selected tab. The image is sent as a picture with a caption
        // drawn on it, while video and certificate are sent as their URL in plain text, passed
        // straight to startActivity with no chooser.
        ivShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (position) {
                    case 0:
                        // Sharing an image first draws the stone summary in shareCaption onto the
                        // picture, which needs storage access. The progress dialog is dismissed on
                        // success, on a share error and on failure, so it never stays open.
                        if (!utils.isEmpty(strImgUrl)) {
                            if (checkPermission()) {
                                final AppProgressDialog progressDialog = new AppProgressDialog(activity);
                                progressDialog.show();
                                try {
                                    // ProcessingBitmap takes the image URL and the caption and
                                    // reports back through one of two callbacks: a finished
                                    // Bitmap, or failure.
                                    ImageWithText.ProcessingBitmap(activity, strImgUrl, shareCaption, new ImageWithText.OnSuccessInterface() {
                                        @Override
                                        public void OnBitmapConvert(Bitmap bitmap) {
                                            try {
                                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                // utils.getImageUri turns the Bitmap into a Uri for
                                                // EXTRA_STREAM, and FLAG_GRANT_READ_URI_PERMISSION
                                                // lets the receiving app open it. Any exception in
                                                // this block dismisses the dialog and shows the
                                                // no-image toast.
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, utils.getImageUri(activity, bitmap));
                                                shareIntent.setType("image/*");
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                activity.startActivity(Intent.createChooser(shareIntent, "send"));
                                                progressDialog.dismiss();
                                            } catch (Exception e) {
                                                progressDialog.dismiss();
                                                utils.toastView(activity, activity.getResources().getString(R.string.msgNoImage));
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new ImageWithText.OnFailureInterface() {
                                        @Override
                                        public void onFailureInterface() {
                                            progressDialog.dismiss();
                                            utils.toastView(activity, activity.getResources().getString(R.string.msgNoImage));
                                        }
                                    });
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else {
                                requestPermission();
                            }
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoImage));
                        break;
                    case 1:
                        if (!utils.isEmpty(strVideoUrl)) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, strVideoUrl);
                            shareIntent.setType("text/plain");
                            activity.startActivity(shareIntent);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoVideo));
                        break;
                    case 2:
                        if (!utils.isEmpty(strCertificateUrl)) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, strCertificateUrl);
                            shareIntent.setType("text/plain");
                            activity.startActivity(shareIntent);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoCert));
                        break;
                }
            }
        });

        // Selecting a tab stores its index in position, which the zoom and share handlers read,
        // and then swaps in that panel. Reselecting the current tab does nothing, so the panel is
        // not loaded again.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                switch (position) {
                    case 0:
                        showImage();
                        break;
                    case 1:
                        showVideo();
                        break;
                    case 2:
                        showCertificate();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the image panel. With a URL, Glide loads the image at its original size while pbImage
     * spins; without one, only the no-image view is visible.
     */
    private void showImage() {
        hideShowLout(loutImage);
        if (!utils.isEmpty(strImgUrl)) {
            ivNoImg.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            pbImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(strImgUrl).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
                // Both listener methods only hide the spinner and return false, so Glide still
                // handles the result itself: it shows the image on success and the placeholder
                // drawable on failure.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    pbImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    pbImage.setVisibility(View.GONE);
                    return false;
                }
            }).placeholder(R.drawable.ic_detail_placeholder).error(R.drawable.ic_detail_placeholder).into(ivImg);
        } else {
            ivNoImg.setVisibility(View.VISIBLE);
            ivImg.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three media panels and then shows the one passed in, so when the argument is one
     * of the three, exactly that panel stays visible.
     */
    private void hideShowLout(RelativeLayout layout) {
        loutImage.setVisibility(View.GONE);
        loutVideo.setVisibility(View.GONE);
        loutCert.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the video panel. The web view and its spinner are handed to utils.setWebViewData with
     * the URL, and each visit to the tab loads it again. With no URL, the no-video view replaces
     * both.
     */
    private void showVideo() {
        hideShowLout(loutVideo);
        if (!utils.isEmpty(strVideoUrl)) {
            ivNoVideo.setVisibility(View.GONE);
            wvVideo.setVisibility(View.VISIBLE);
            pbVideo.setVisibility(View.VISIBLE);
            utils.setWebViewData(wvVideo, pbVideo, strVideoUrl);
        } else {
            ivNoVideo.setVisibility(View.VISIBLE);
            wvVideo.setVisibility(View.GONE);
            pbVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Like showVideo, but for the certificate. The empty case also sets the no-certificate image
     * explicitly on ivNoCert.
     */
    private void showCertificate() {
        hideShowLout(loutCert);
        if (!utils.isEmpty(strCertificateUrl)) {
            ivNoCert.setVisibility(View.GONE);
            wvCert.setVisibility(View.VISIBLE);
            pbCert.setVisibility(View.VISIBLE);
            utils.setWebViewData(wvCert, pbCert, strCertificateUrl);
        } else {
            wvCert.setVisibility(View.GONE);
            pbCert.setVisibility(View.GONE);
            ivNoCert.setVisibility(View.VISIBLE);
            ivNoCert.setImageResource(R.drawable.ic_no_certi_found);
        }
    }

    /**
     * Creates the helpers that the rest of the class relies on, installs the action bar and binds
     * every view once. detailView is hidden here and made visible only by a successful detail
     * response, so an empty screen never shows.
     */
    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();

        setActionBar();
        tabLayout = findViewById(R.id.tabLayout);
        detailView = findViewById(R.id.detailView);
        detailView.setVisibility(View.GONE);

        loutVpDetail = findViewById(R.id.loutVpDetail);
        ivShareDetail = findViewById(R.id.ivShareDetail);
        ivZoomDetail = findViewById(R.id.ivZoomDetail);
        txtStoneNo = findViewById(R.id.txtStoneNo);
        txtShape = findViewById(R.id.txtShape);
        txtColor = findViewById(R.id.txtColor);
        txtClarity = findViewById(R.id.txtClarity);
        txtCut = findViewById(R.id.txtCut);
        txtPolish = findViewById(R.id.txtPolish);
        txtSymmetry = findViewById(R.id.txtSymmetry);
        txtFluorescence = findViewById(R.id.txtFluorescence);
        txtLab = findViewById(R.id.txtLab);
        txtCarat = findViewById(R.id.txtCarat);
        ivLocation = findViewById(R.id.ivLocation);
        txtDisc = findViewById(R.id.txtDisc);
        txtCts = findViewById(R.id.txtCts);
        txtAmt = findViewById(R.id.txtAmt);
        txtDepth = findViewById(R.id.txtDepth);
        txtTable = findViewById(R.id.txtTable);
        txtMeasurement = findViewById(R.id.txtMeasurement);
        ivImages = findViewById(R.id.ivImages);
        ivVideo = findViewById(R.id.ivVideo);
        txtDtCertificateNo = findViewById(R.id.txtDtCertificateNo);
        txtDtMeasurement = findViewById(R.id.txtDtMeasurement);
        txtDtDepthPer = findViewById(R.id.txtDtDepthPer);
        txtDtTable = findViewById(R.id.txtDtTable);
        txtDtGirdlePer = findViewById(R.id.txtDtGirdlePer);
        txtDtCrown = findViewById(R.id.txtDtCrown);
        txtDtPavilion = findViewById(R.id.txtDtPavilion);
        txtDtStarLength = findViewById(R.id.txtDtStarLength);
        txtDtLowerHalf = findViewById(R.id.txtDtLowerHalf);
        txtDtCulet = findViewById(R.id.txtDtCulet);
        txtDtAvailability = findViewById(R.id.txtDtAvailability);
        txtDtKeyToSymbol = findViewById(R.id.txtDtKeyToSymbol);
        txtDtComment = findViewById(R.id.txtDtComment);
        txtDtTinge = findViewById(R.id.txtDtTinge);
        txtDtMilky = findViewById(R.id.txtDtMilky);
        txtDtEyeclean = findViewById(R.id.txtDtEyeclean);
        txtDtGirdleCondition = findViewById(R.id.txtDtGirdleCondition);
        txtDtBIS = findViewById(R.id.txtDtBIS);
        txtDtBIC = findViewById(R.id.txtDtBIC);
        txtDtWIS = findViewById(R.id.txtDtWIS);
        txtDtWIC = findViewById(R.id.txtDtWIC);
        txtDtHA = findViewById(R.id.txtDtHA);
        txtDtInscription = findViewById(R.id.txtDtInscription);
        txtDtPairStock = findViewById(R.id.txtDtPairStock);
        fabMore = findViewById(R.id.fabMore);
        // The view ids are used as the layout defines them; the field names do not always match
        // them.
        loutBuyNow = findViewById(R.id.loutBuyBow);
        ivBuyNow = findViewById(R.id.ivBuyNow);
        txtBuyNow = findViewById(R.id.txtBuyNow);
        loutCart = findViewById(R.id.loutCart);
        ivCart = findViewById(R.id.ivCart);
        txtCart = findViewById(R.id.txtCart);
        txtFancyColor = findViewById(R.id.txtFancyColor);
        txtCostDisc = findViewById(R.id.txtCostDisc);
        txtCostPrice = findViewById(R.id.txtCostPrice);
        txtDtRatio = findViewById(R.id.txtDtRadio);
        txtStatus = findViewById(R.id.status);
        txtDtGirdle = findViewById(R.id.txtDtGirdle);
        txtDtLocation = findViewById(R.id.txtDtLocation);
        loutImage = findViewById(R.id.loutImage);
        ivNoImg = findViewById(R.id.ivNoImg);
        ivImg = findViewById(R.id.ivImg);
        loutVideo = findViewById(R.id.loutVideo);
        ivNoVideo = findViewById(R.id.ivNoVideo);
        wvVideo = findViewById(R.id.wvVideo);
        loutCert = findViewById(R.id.loutCert);
        ivNoCert = findViewById(R.id.ivNoCert);
        wvCert = findViewById(R.id.wvCert);
        pbCert = findViewById(R.id.pbCert);
        pbVideo = findViewById(R.id.pbVideo);
        pbImage = findViewById(R.id.pbImage);

        // Gives the media container rounded corners on all sides, using the c_E6E9EC color
        // resource and the DP_6dp dimension resource.
        new ViewCorner().setCorner(loutVpDetail, getResources().getColor(R.color.c_E6E9EC), getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);
        // The certificate number is drawn underlined; tapping it opens the certificate URL, as its
        // click handler in listener() shows.
        txtDtCertificateNo.setPaintFlags(txtDtCertificateNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Drops both helper references. onResume recreates them if the activity is used again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    /**
     * This makes utils and appApplication when missing. It must run before any click handler or
     * API callback uses utils or appApplication.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getApplication();
        }
    }

    /**
     * Both helpers stay while paused, so a response that arrives then still finds them; onDestroy
     * releases them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * super.onBackPressed already ends the screen; the URL fields are reset afterwards, and
     * finish() is called as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        strImgUrl = "";
        strVideoUrl = "";
        strCertificateUrl = "";
        finish();
    }

    /**
     * Adding to the cart, adding to the watch list and removing from the watch list all send the
     * same request: customer id, stock id, seller id and device type. callType picks the endpoint
     * inside AppServiceObjectAsync. Success toasts the server's message, and errors are ignored
     * here.
     */
    private void callAddRemoveDataAPI(AppEnum.ServiceCallType callType) {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockId);
        requestModel.setSellerId(utils.getSellerID(activity));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(activity, requestModel, callType, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel body) {
                utils.toastView(activity, body.getMessage());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Both formats use the EXPORT_EXCEL service call; only isPdf differs. The request sends the
     * user id, this stone as the selected stone, an empty language, history id 0 and back-end
     * client id 2. The response's file path is then downloaded.
     */
    private void callExportExcelAPI(AppEnum.MenuItemType type, boolean isPdf) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setSelectedStone(stockId);
        requestModel.setLang("");
        requestModel.setHistoryID(0);
        requestModel.setIsPdf(isPdf);
        requestModel.setBackEndClientId(2);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // The extension comes from the menu item, not from the response: EXPORT_EXCEL
                // saves as .xlsx and EXPORT_PDF as .pdf. That suffix later decides the MIME type
                // in shareFile.
                if (type.equals(AppEnum.MenuItemType.EXPORT_EXCEL)) {
                    downloadFile(response.getResult().getFilePath(), ".xlsx");
                } else if (type.equals(AppEnum.MenuItemType.EXPORT_PDF)) {
                    downloadFile(response.getResult().getFilePath(), ".pdf");
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Uses AppServiceAsync with its single success callback, not the object variant. Any exception
     * while the request is built or started is caught and printed, and nothing is shown to the
     * user.
     */
    private void callRemoveCartByIdAPI() {
        try {
            requestModel = new RequestModel();
            requestModel.setUserID(utils.getUserID(activity));
            requestModel.setCartIDs(String.valueOf(appApplication.Cart_ID));
            new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_CART_BY_ID, true, new AppInterface.OnApiResponseData() {
                @Override
                public void onApiResponseData(ResponseModel body) {
                    utils.toastView(activity, body.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buying sends the same fields as the cart call plus back-end client id 2. On error, a message
     * containing "profile" or "update customer" opens LoginInfoActivity. For example, "Please
     * update customer details" matches the second test. Any other error is ignored.
     */
    private void callConfirmOrderAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockId);
        requestModel.setSellerId(utils.getSellerID(activity));
        requestModel.setDeviceType(utils.deviceType);
        requestModel.setBackEndClientId(2);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.BUY_NOW, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel body) {
                utils.toastView(activity, body.getMessage());
            }

            @Override
            public void onError(String error) {

                if (error.contains("profile") || error.contains("update customer")) {
                    startActivity(new Intent(activity, LoginInfoActivity.class));
                }


            }
        });
    }

    /**
     * Hold removal sends customer, stock and seller ids but no device type, unlike
     * callAddHoldDataAPI below.
     */
    private void callRemoveHoldDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockId);
        requestModel.setSellerId(utils.getSellerID(activity));
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_HOLD_STONES, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel body) {
                utils.toastView(activity, body.getMessage());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Places a hold on this stone and toasts the server's message on success; errors are ignored.
     */
    private void callAddHoldDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockId);
        requestModel.setSellerId(utils.getSellerID(activity));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.ADD_HOLD, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel body) {
                utils.toastView(activity, body.getMessage());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Downloads the exported file into a fixed folder under the external storage root, creating
     * the folder if it is missing, and shares it when the download completes.
     */
    public void downloadFile(String url, String extension) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/AbajDiam");
        if (!folder.exists()) {
            // The file name carries the current time in milliseconds, so every export gets its own
            // name; a time of 1234 ms gives "AbajDiam1234.xlsx" or "AbajDiam1234.pdf". The full
            // path is kept so the completion callback can hand it to shareFile.
            folder.mkdirs();
        }
        final String fileName = "AbajDiam" + new Date().getTime() + extension;
        final String path = folder.getPath() + "/" + fileName;

        // The download is tagged "download" at medium priority with a cancellation threshold of 50
        // percent. The progress callback is empty, so only completion and error matter.
        AndroidNetworking.download(url, folder.getPath(), fileName)
                .setTag("download")
                .setPriority(Priority.MEDIUM)
                .setPercentageThresholdForCancelling(50)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The saved file's full path, built before the download started, goes
                        // straight to the share chooser.
                        shareFile(path);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the user only sees a short toast, and the callback then
                        // sleeps one second on the thread that delivered it. Nothing is retried.
                        // A screen already left is not told.
                        if (isDestroyed()) {
                            return;
                        }
                        utils.toastView(activity, "Please try again");
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * The exported file is shared through the app's FileProvider, as a content URI with its
     * document type and read access for the receiving app.
     */
    public void shareFile(String fullPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The MIME type follows the file suffix: ".pdf" gives application/pdf, and any other path
        // is sent as an xlsx spreadsheet.
        share.setType(fullPath.endsWith(".pdf") ? "application/pdf" : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // The authority is the package name plus ".fileprovider", so it must equal the authority
        // of the FileProvider the app declares, or getUriForFile throws.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", new File(fullPath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share Diamond"));
    }

    /**
     * Fetches the stone by stoneID with the user id and back-end client id 2. On success, every
     * field on screen is filled from the result and detailView is revealed at the end. A null
     * result or an error leaves the panel hidden.
     */
    public void callStockDetailAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setStoneNumber(stoneID);
        requestModel.setBackEndClientId(2);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.STOCK_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel body) {
                if (body.getResult() != null) {
                    strImgUrl = body.getResult().getStone_Img_url();
                    strVideoUrl = body.getResult().getVideo_url();
                    strCertificateUrl = body.getResult().getCertificate_file_url();
                    // The image panel loads as soon as the URLs are stored, matching the default
                    // tab position of 0.
                    showImage();

                    txtStoneNo.setText(body.getResult().getStone_No());
                    stockId = body.getResult().getStock_ID();
                    txtShape.setText(body.getResult().getShape());
                    txtClarity.setText(body.getResult().getClarity());
                    txtCut.setText(body.getResult().getCut());
                    txtPolish.setText(body.getResult().getPolish());
                    txtSymmetry.setText(body.getResult().getSymm());
                    txtFluorescence.setText(body.getResult().getFlrIntens());
                    txtLab.setText(body.getResult().getLab());
                    txtCarat.setText(body.getResult().getWeight());
                    // The rate and amount get a dollar prefix. For example, a cost rate of "5000"
                    // shows as "$5000/" followed by the cts string.
                    txtCts.setText("$" + body.getResult().getCost_Rate() + "/" + getResources().getString(R.string.cts));
                    txtAmt.setText("$" + body.getResult().getCost_Amt());

                    // An empty depth or table percent shows as the label followed by " 0", not as
                    // a dash.
                    if (!body.getResult().getTotal_Depth_Per().isEmpty()) {
                        txtDepth.setText(activity.getResources().getString(R.string.dep) + " " + body.getResult().getTotal_Depth_Per());
                    } else
                        txtDepth.setText(activity.getResources().getString(R.string.dep) + " 0");
                    if (!body.getResult().getTable_Diameter_Per().isEmpty()) {
                        txtTable.setText(activity.getResources().getString(R.string.tab) + " " + body.getResult().getTable_Diameter_Per());
                    } else
                        txtTable.setText(activity.getResources().getString(R.string.tab) + " 0");

                    txtMeasurement.setText(body.getResult().getMeasurement());
                    // The discount gets a percent sign appended, so "-25" shows as "-25%".
                    txtDisc.setText(body.getResult().getCost_Discount() + "%");

                    // This is the caption later drawn onto the shared image. The fields are joined
                    // with two spaces.
                    shareCaption = body.getResult().getStone_No() +
                            "  "+ body.getResult().getWeight() +
                            "  "+ body.getResult().getShape() +
                            "  "+ body.getResult().getColor() +
                            "  "+ body.getResult().getClarity() +
                            "  "+ body.getResult().getCut() +
                            "  "+ body.getResult().getPolish() +
                            "  "+ body.getResult().getSymm() +
                            "  "+ body.getResult().getFlrIntens();

                    // The location icon URL joins the application's commonDataLink, its location
                    // path, the stone's location value and ".png". The logo is shown while it
                    // loads and if it fails.
                    Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + body.getResult().getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(ivLocation);
                    // Status is matched ignoring case and shown as one letter on a colored
                    // background: AVAILABLE as A, ONHOLD as H and ONMEMO as M. Any other status
                    // leaves txtStatus as it was.
                    if (body.getResult().getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                        txtStatus.setText("A");
                        txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.c_008000));
                    } else if (body.getResult().getStockStatus().equalsIgnoreCase("ONHOLD")) {
                        txtStatus.setText("H");
                        txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.c_3999d7));
                    } else if (body.getResult().getStockStatus().equalsIgnoreCase("ONMEMO")) {
                        txtStatus.setText("M");
                        txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.c_FFA947));
                    }

                    // The quick icons are raised to full opacity only when their URL is present;
                    // otherwise they keep the alpha set in the layout.
                    if (!strImgUrl.isEmpty()) {
                        ivImages.setAlpha(1f);
                    }
                    if (!strVideoUrl.isEmpty()) {
                        ivVideo.setAlpha(1f);
                    }

                    // A fancy color replaces the plain color view with one that adds a prefix, so
                    // a color value of Y shows as "FC: Y".
                    if (body.getResult().getIs_FancyColor()) {
                        txtColor.setVisibility(View.GONE);
                        txtFancyColor.setVisibility(View.VISIBLE);
                        txtFancyColor.setText("FC: " + body.getResult().getColor());
                    } else {
                        txtColor.setVisibility(View.VISIBLE);
                        txtFancyColor.setVisibility(View.GONE);
                        txtColor.setText(body.getResult().getColor());
                    }

                    // Cost fields are shown only to sellers for whom utils.getIsAdmin is true.
                    // Fancy stones show the original rate with the costDollar label, and others
                    // show the original discount as a percent, both through setTwoPointFormatter.
                    // A missing value shows "0.00" or "0.00%" instead.
                    if (appApplication.isSeller) {
                        if (utils.getIsAdmin(activity)) {
                            if (body.getResult().getIs_FancyColor()) {
                                txtCostDisc.setVisibility(View.GONE);
                                txtCostPrice.setVisibility(View.VISIBLE);
                                txtCostPrice.setText(!utils.isEmpty(body.getResult().getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(body.getResult().getOri_Cost_Rate()) : "0.00");
                            } else {
                                txtCostPrice.setVisibility(View.GONE);
                                txtCostDisc.setVisibility(View.VISIBLE);
                                txtCostDisc.setText(!utils.isEmpty(body.getResult().getOri_Cost_Discount()) ? utils.setTwoPointFormatter(body.getResult().getOri_Cost_Discount()) + "%" : "0.00%");
                            }
                        } else {
                            txtCostPrice.setVisibility(View.GONE);
                            txtCostDisc.setVisibility(View.GONE);
                        }

                    } else {
                        txtCostPrice.setVisibility(View.GONE);
                        txtCostDisc.setVisibility(View.GONE);
                    }

                    // Each detail row shows a dash when its value is empty. The crown and pavilion
                    // rows test only the height and then join height and angle, so a height of
                    // "15" and an angle of "34.5" read "15%, 34.5°".
                    txtDtCertificateNo.setText(!utils.isEmpty(body.getResult().getLab_Report_No()) ? body.getResult().getLab_Report_No() : "-");
                    txtDtMeasurement.setText(!utils.isEmpty(body.getResult().getMeasurement()) ? body.getResult().getMeasurement() : "-");
                    txtDtDepthPer.setText(!utils.isEmpty(body.getResult().getTotal_Depth_Per()) ? body.getResult().getTotal_Depth_Per() : "-");
                    txtDtTable.setText(!utils.isEmpty(body.getResult().getTable_Diameter_Per()) ? body.getResult().getTable_Diameter_Per() : "-");
                    txtDtGirdlePer.setText(!utils.isEmpty(body.getResult().getGirdle_Per()) ? body.getResult().getGirdle_Per() : "-");
                    txtDtCrown.setText(!utils.isEmpty(body.getResult().getCrownHeight()) ? body.getResult().getCrownHeight() + "%, " + body.getResult().getCrownAngle() + "\u00B0" : "-");
                    txtDtPavilion.setText(!utils.isEmpty(body.getResult().getPavillionHeight()) ? body.getResult().getPavillionHeight() + "%, " + body.getResult().getPavillionAngle() + "\u00B0" : "-");
                    txtDtStarLength.setText(!utils.isEmpty(body.getResult().getStarLength()) ? body.getResult().getStarLength() : "-");
                    txtDtLowerHalf.setText(!utils.isEmpty(body.getResult().getLowerHalve()) ? body.getResult().getLowerHalve() : "-");
                    txtDtCulet.setText(!utils.isEmpty(body.getResult().getCuletSize()) ? body.getResult().getCuletSize() : "-");
                    txtDtGirdle.setText(!utils.isEmpty(body.getResult().getGirdleName()) ? body.getResult().getGirdleName() : "-");
                    txtDtGirdleCondition.setText(!utils.isEmpty(body.getResult().getGirdleCon()) ? body.getResult().getGirdleCon() : "-");
                    txtDtInscription.setText(!utils.isEmpty(body.getResult().getLaser_Inscription()) ? body.getResult().getLaser_Inscription() : "-");
                    txtDtKeyToSymbol.setText(!utils.isEmpty(body.getResult().getKeyToSymbols()) ? body.getResult().getKeyToSymbols() : "-");
                    txtDtRatio.setText(!utils.isEmpty(body.getResult().getRatio()) ? body.getResult().getRatio() : "-");
                    txtDtAvailability.setText(!utils.isEmpty(body.getResult().getStockStatus()) ? body.getResult().getStockStatus() : "-");
                    txtDtLocation.setText(!utils.isEmpty(body.getResult().getLocation()) ? body.getResult().getLocation() : "-");
                    txtDtComment.setText(!utils.isEmpty(body.getResult().getStone_Comment()) ? body.getResult().getStone_Comment() : "-");
                    txtDtTinge.setText(!utils.isEmpty(body.getResult().getTinge()) ? body.getResult().getTinge() : "-");
                    txtDtMilky.setText(!utils.isEmpty(body.getResult().getMilkey()) ? body.getResult().getMilkey() : "-");
                    txtDtEyeclean.setText(!utils.isEmpty(body.getResult().getEyeclean()) ? body.getResult().getEyeclean() : "-");
                    txtDtBIS.setText(!utils.isEmpty(body.getResult().getBIS()) ? body.getResult().getBIS() : "-");
                    txtDtBIC.setText(!utils.isEmpty(body.getResult().getBIC()) ? body.getResult().getBIC() : "-");
                    txtDtWIS.setText(!utils.isEmpty(body.getResult().getWIS()) ? body.getResult().getWIS() : "-");
                    txtDtWIC.setText(!utils.isEmpty(body.getResult().getWIC()) ? body.getResult().getWIC() : "-");
                    txtDtHA.setText(!utils.isEmpty(body.getResult().getHnA()) ? body.getResult().getHnA() : "-");
                    detailView.setVisibility(View.VISIBLE);
                }
            }

            // A failed detail request leaves detailView hidden and stockId empty; nothing else
            // happens here.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Returns true only when both write and read external storage are granted.
     */
    private boolean checkPermission() {
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Request code 200 is the case that onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Only the first result is checked, which is the write permission, the first one requested. A
     * grant does nothing further, so the user repeats the action. A denial toasts and, on API 23
     * and above while write is still denied, offers a dialog whose OK asks again. Any other
     * request code gets the msgGivePermission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(activity.getApplicationContext(), getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(getResources().getString(R.string.msgPermissionAllowAccessPermissions),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            default:
                Toast.makeText(activity.getApplicationContext(), getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds and shows an OK and Cancel dialog. OK runs the listener passed in, and Cancel has no
     * listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), okListener)
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create()
                .show();
    }
}
