/*
 * Hosts every signed-in section in one activity. onCreate reads the section and button style from
 * the intent, sets the toolbar up as a back arrow or a drawer toggle, builds the drawer rows and
 * then shows the first fragment, fetching commonDataLink beforehand when the application has none
 * yet. The drawer click handler, the back handler and showFragment all share navigationType, the
 * section on screen, which showFragment rewrites on every switch. Each fragment gets its section
 * in the NAVIGATIONTYPE argument, so one fragment class can serve several sections.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Adapter.NavigationAdapter;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Fragment.CompareStoneFragment;
import com.tortevio.abajdiam.Fragment.DashboardFragment;
import com.tortevio.abajdiam.Fragment.DiamondResultFragment;
import com.tortevio.abajdiam.Fragment.DiamondSearchFragment;
import com.tortevio.abajdiam.Fragment.LooseStockFragment;
import com.tortevio.abajdiam.Fragment.MyAccountFragment;
import com.tortevio.abajdiam.Fragment.MyDemandFragment;
import com.tortevio.abajdiam.Fragment.NotificationFragment;
import com.tortevio.abajdiam.Fragment.PurchaseListFragment;
import com.tortevio.abajdiam.Fragment.SearchHistoryFragment;
import com.tortevio.abajdiam.Model.NavigationModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppEnum.NavigationType;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * The shell every signed-in screen lives in: a toolbar the fragments fill, a drawer of the
 * sections, and one fragment for the NavigationType it was opened with. Opened with NAV_SLIDER
 * it is a root screen with the drawer; with NAV_BACK it is pushed and shows a back arrow.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationAdapter.OnNavigationOrFooterClickInterface {

    /**
     * Static, and reassigned in every onCreate, so it refers to the adapter of the most recently
     * created instance and other classes can reach it without a reference to this activity.
     */
    public static NavigationAdapter navigationAdapter;

    private final Activity activity = NavigationActivity.this;
    /**
     * Row order here is the drawer's position order; onNavOrFooterClick indexes this list with the
     * clicked position.
     */
    private final ArrayList<NavigationModel> arrNavigationList = new ArrayList<>();
    private Utils utils = new Utils();
    private AppApplication appApplication;
    private DrawerLayout drawerLayout;
    /**
     * Starts as the intent's section and is then kept by showFragment; onNavOrFooterClick and
     * onBackPressed compare against it.
     */
    private NavigationType navigationType;
    /**
     * Null when the extra is absent; every check compares only against NAV_BACK, so null behaves
     * like a root screen with the drawer.
     */
    private AppEnum.NavigationBtnType navigationBtnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        appApplication = (AppApplication) getApplication();

        // getSerializableExtra returns null when the extra is missing, which falls back to the
        // dashboard.
        navigationType = (NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
        if (navigationType == null) {
            navigationType = NavigationType.DASHBOARD;
        }
        navigationBtnType = (AppEnum.NavigationBtnType) getIntent().getSerializableExtra("NAVIGATIONBTNTYPE");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawerLayout);

        // A pushed screen locks the drawer so it cannot be swiped open, and the toolbar arrow goes
        // through onBackPressed so it behaves exactly like the system back key.
        if (navigationBtnType == AppEnum.NavigationBtnType.NAV_BACK) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } else {
            // The toggle puts the drawer icon on the toolbar; syncState makes the icon match the
            // drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }

        setNavigationList();
        RecyclerView rvNavigation = findViewById(R.id.rvNavigation);
        rvNavigation.setLayoutManager(new LinearLayoutManager(activity));
        navigationAdapter = new NavigationAdapter(activity, arrNavigationList, this);
        rvNavigation.setAdapter(navigationAdapter);

        // On recreation the fragment manager restores the shown fragment itself, so adding one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // With no commonDataLink the fragment is shown from the API callback instead of here.
            if (utils.isEmpty(appApplication.commonDataLink)) {
                callDomainDataAPI();
            } else {
                showFragment(navigationType);
            }
        }
    }

    /**
     * The touch ID row appears only when utils.isFinger is true, which shifts every later position
     * by one; clicks still resolve correctly because they go by the stored raw id, not by
     * position.
     */
    private void setNavigationList() {
        addNavigation(NavigationType.DASHBOARD, R.string.dashboard, R.drawable.ic_nav_item);
        addNavigation(NavigationType.STOCK_SEARCH, R.string.searchStock, R.drawable.ic_nav_item);
        addNavigation(NavigationType.PRICE_REVISED, R.string.priceRevisedStock, R.drawable.ic_nav_item);
        addNavigation(NavigationType.TRACK_YOUR_STONE, R.string.trackYourStone, R.drawable.ic_nav_item);
        addNavigation(NavigationType.MY_CART, R.string.myCart, R.drawable.ic_ac_cart);
        addNavigation(NavigationType.WATCH_LIST, R.string.myWatchList, R.drawable.ic_nav_favorite);
        addNavigation(NavigationType.MY_PURCHASE, R.string.myPurchaseList, R.drawable.ic_nav_item);
        addNavigation(NavigationType.SAVED_SEARCH, R.string.savedSearch, R.drawable.ic_nav_item);
        addNavigation(NavigationType.RECENT_SEARCH, R.string.recentSearch, R.drawable.ic_nav_item);
        addNavigation(NavigationType.MY_ACCOUNT, R.string.myAccount, R.drawable.ic_nav_item);
        if (utils.isFinger(activity)) {
            addNavigation(NavigationType.ENABLE_TOUCH_ID, R.string.enableTouchId, R.drawable.ic_nav_item);
        }
        addNavigation(NavigationType.MY_DEMAND, R.string.myDemand, R.drawable.ic_nav_item);
        addNavigation(NavigationType.LOOSE_STOCK, R.string.looseStock, R.drawable.ic_nav_item);
        addNavigation(NavigationType.LOG_OUT, R.string.logOut, R.drawable.ic_nav_item);
    }

    private void addNavigation(NavigationType type, int title, int icon) {
        // Stores the enum name as the raw id so a click can turn the row back into its
        // NavigationType.
        arrNavigationList.add(new NavigationModel(type.name(), getString(title), icon));
    }

    /**
     * Maps a section to its fragment; grouped cases share one fragment that reads the section from
     * its arguments. Any type not listed, including DASHBOARD, LOG_OUT and ENABLE_TOUCH_ID, lands
     * on the dashboard and is recorded as DASHBOARD.
     */
    private void showFragment(NavigationType type) {
        Fragment fragment;
        switch (type) {
            case STOCK_SEARCH:
            case NEW_ARRIVAL_STOCK:
            case PRICE_REVISED:
            case SAVED_UPDATE_SEARCH:
            case RECENT_UPDATE_SEARCH:
                fragment = new DiamondSearchFragment();
                break;
            case SMART_SEARCH_RESULT:
                // No break follows on purpose: the type is rewritten and then falls through into
                // the DiamondResultFragment case, so SMART_SEARCH_RESULT opens the result list as
                // SEARCH_RESULT.
                type = NavigationType.SEARCH_RESULT;
            case SEARCH_RESULT:
            case EXCLUSIVE_SEARCH:
            case HOLD_REQUEST:
            case WATCH_LIST:
            case MY_CART:
                fragment = new DiamondResultFragment();
                break;
            case TRACK_YOUR_STONE:
            case MY_PURCHASE:
                fragment = new PurchaseListFragment();
                break;
            case MY_ACCOUNT:
                fragment = new MyAccountFragment();
                break;
            case MY_DEMAND:
                fragment = new MyDemandFragment();
                break;
            case NOTIFICATION:
                fragment = new NotificationFragment();
                break;
            case COMPARE_STONES:
                fragment = new CompareStoneFragment();
                break;
            case LOOSE_STOCK:
                fragment = new LooseStockFragment();
                break;
            case SAVED_SEARCH:
            case RECENT_SEARCH:
                fragment = new SearchHistoryFragment();
                break;
            default:
                type = NavigationType.DASHBOARD;
                fragment = new DashboardFragment();
                break;
        }
        // The normalised type is stored, so after SMART_SEARCH_RESULT the activity believes
        // SEARCH_RESULT is shown.
        navigationType = type;
        Bundle bundle = new Bundle();
        bundle.putSerializable("NAVIGATIONTYPE", type);
        fragment.setArguments(bundle);
        // replace without addToBackStack keeps no fragment history; back navigation between
        // sections is handled by onBackPressed instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
    }

    @Override
    public void onNavOrFooterClick(int position) {
        // Position to row, then the row's raw id back to the enum.
        NavigationType type = NavigationType.getStringToNavigationType(arrNavigationList.get(position).getRawId());
        // The touch ID row returns before the drawer closes, so tapping it changes nothing here.
        if (type == NavigationType.ENABLE_TOUCH_ID) {
            return;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        if (type == NavigationType.LOG_OUT) {
            new YesNoDialog(activity, getString(R.string.msgLogout), new AppInterface.OnYesNoClickInterface() {
                @Override
                public void onYesNoClickInterface() {
                    callLogoutAPI();
                }
            });
        } else if (type != navigationType) {
            showFragment(type);
        }
    }

    private void callLogoutAPI() {
        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.LOGOUT, true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                // Logout of the app runs only after the server answers successfully; onError does
                // nothing, so a failed call leaves the user where they were.
                utils.callLogoutApp(activity);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Image URLs are built from commonDataLink and the folder names, so they are fetched before
     * the first section shows.
     */
    private void callDomainDataAPI() {
        new AppServiceObjectAsync(activity, new RequestModel(), AppEnum.ServiceCallType.GET_DOMAIN_IMAGE_LIST, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // Stored on the application, so activities created later find it set and skip this
                // fetch.
                appApplication.commonDataLink = responseObjectModel.getResult().getCommonDataLink();
                showFragment(navigationType);
            }

            @Override
            public void onError(String error) {
                // The section is still shown on failure so the screen is not left empty;
                // commonDataLink stays unset and the next NavigationActivity will try again.
                showFragment(navigationType);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to every attached fragment so whichever one asked for the
        // permission can handle it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; on a root screen it next returns to the dashboard;
        // only from the dashboard, or on a pushed screen, does the default back behaviour run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (navigationBtnType != AppEnum.NavigationBtnType.NAV_BACK && navigationType != NavigationType.DASHBOARD) {
            showFragment(NavigationType.DASHBOARD);
        } else {
            super.onBackPressed();
        }
    }
}
