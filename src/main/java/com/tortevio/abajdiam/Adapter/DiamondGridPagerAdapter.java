/*
 * Feeds a ViewPager one page per entry of the image list. Each page is inflated from
 * row_grid_pager_image, and Glide loads the entry's URL into it with a placeholder. The page view
 * is also the key object handed back to the pager, so isViewFromObject matches by identity and
 * destroyItem removes that same view.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tortevio.abajdiam.Dialog.ZoomDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Pager over the images of one grid cell. Each item carries its address in getImgURL(); a tap
 * opens the image zoomed.
 */
public class DiamondGridPagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<DataModel> arrImageList;
    private Utils utils;

    /**
     * The grid adapters pass null for utils, so a fresh one is made then.
     */
    public DiamondGridPagerAdapter(Activity activity, ArrayList<DataModel> arrImageList, Utils utils) {
        this.activity = activity;
        this.arrImageList = arrImageList;
        this.utils = utils != null ? utils : new Utils();
    }

    @Override
    public int getCount() {
        // The page count follows the caller's list as it stands, so a change to that list needs
        // notifyDataSetChanged on this adapter before the pager sees it.
        return arrImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the inflated view itself as the page's key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_grid_pager_image, container, false);
        ImageView ivPagerImage = view.findViewById(R.id.ivPagerImage);
        final String imgURL = arrImageList.get(position).getImgURL();

        // Glide.with can throw for a destroyed activity, so nothing is loaded once the activity is
        // finishing. An empty URL also starts no load, and the view keeps whatever its layout
        // gives it.
        if (!activity.isFinishing() && !utils.isEmpty(imgURL)) {
            Glide.with(activity).load(imgURL)
                    .placeholder(R.drawable.ic_detail_placeholder)
                    .error(R.drawable.ic_detail_placeholder)
                    .into(ivPagerImage);
        }

        ivPagerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on every page, so the empty check is repeated here to make a
                // tap on a page without a URL do nothing.
                if (!utils.isEmpty(imgURL))
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, imgURL);
            }
        });

        // A PagerAdapter must add the page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast expects the root of row_grid_pager_image to be a RelativeLayout, and a
        // different root would throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
