/*
 * Supplies ViewPager pages for a slider of diamonds, one page per SearchResultModel. Each page is
 * inflated, added to the pager container, filled with the stone image and its carat, color,
 * clarity, shape and location lines, and wired to open DiamondDetailActivity for that stone. The
 * inflated page view itself is returned as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes the key as a view.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Activity.DiamondDetailActivity;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class DiscoverDiamondSliderAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Overwritten by each instantiateItem call, so it holds only the page most recently inflated.
     */
    private View view;
    private ArrayList<SearchResultModel> arrDiscoverDiamondList;
    private Utils utils = new Utils();

    public DiscoverDiamondSliderAdapter(Activity activity, ArrayList<SearchResultModel> arrDiscoverDiamondList) {
        this.activity = activity;
        this.arrDiscoverDiamondList = arrDiscoverDiamondList;
    }

    @Override
    public int getCount() {
        return arrDiscoverDiamondList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Final so the click listener below can read the stone number of this page's item.
        final SearchResultModel arrItem;

        try {

            view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_exclusive_list, container, false);
            // Added before it is bound, so a page whose binding throws is still the pager's page for
            // this position.
            container.addView(view);
            LinearLayout loutDiamond = view.findViewById(R.id.loutDiamond);
            LinearLayout loutHeader = view.findViewById(R.id.loutHeader);

            ImageView ivDiamond = view.findViewById(R.id.ivDiamond);
            AppCompatTextView txtCarat = view.findViewById(R.id.txtCarat);
            AppCompatTextView txtColor = view.findViewById(R.id.txtColor);
            AppCompatTextView txtClarity = view.findViewById(R.id.txtClarity);
            AppCompatTextView txtShape = view.findViewById(R.id.txtShape);
            AppCompatTextView txtLocation = view.findViewById(R.id.txtLocation);

            arrItem = arrDiscoverDiamondList.get(position);

            Glide.with(activity)
                    .load(Uri.parse(arrItem.getStone_Img_url()))
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.ic_logo)
                    .into(ivDiamond);

            // Each line reads "label : value" when utils.isEmpty reports the value as present, and
            // "-" otherwise; the carat first passes through utils.setTwoPointFormatter.
            txtCarat.setText(!utils.isEmpty(arrItem.getWeight()) ? activity.getResources().getString(R.string.carat) + " : " + utils.setTwoPointFormatter(arrItem.getWeight()) : "-");

            txtColor.setText(!utils.isEmpty(arrItem.getColor()) ? activity.getResources().getString(R.string.color) + " : " + arrItem.getColor() : "-");

            txtClarity.setText(!utils.isEmpty(arrItem.getClarity()) ? activity.getResources().getString(R.string.clarity) + " : " + arrItem.getClarity() : "-");

            txtShape.setText(!utils.isEmpty(arrItem.getShape()) ? activity.getResources().getString(R.string.shape)  + " : " + arrItem.getShape() : "-");

            txtLocation.setText(!utils.isEmpty(arrItem.getLocation()) ? activity.getResources().getString(R.string.location)  + " : " + arrItem.getLocation() : "-");

            loutDiamond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives EXCLUSIVE_SEARCH and the stone number under the
                    // extra keys NAVIGATIONTYPE and stoneID.
                    activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                            .putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.EXCLUSIVE_SEARCH)
                            .putExtra("stoneID", arrItem.getStone_No()));
                }
            });

            // Whatever loutDiamond held after inflation, loutHeader ends as its only child.
            loutDiamond.removeAllViews();
            loutDiamond.addView(loutHeader);

        } catch (Exception e) {
            // A failure while binding is only logged; the page stays added and is still returned.
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root view of row_exclusive_list to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
