/*
 * Supplies ViewPager pages for a news and events slider, one page per DataModel with an image at
 * get_filePath. Each page is inflated and added to the container. Glide then loads the file as a
 * Bitmap into a SimpleTarget that sets it on the page's ImageView, falling back to the ic_logo
 * bitmap on failure. The target is kept as the page's tag so destroyItem can both detach the page
 * and clear its load, and the returned page view is the key that isViewFromObject and destroyItem
 * work with.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

public class NewsEventsSliderAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Overwritten by each instantiateItem call, so it holds only the page most recently inflated.
     */
    private View view;
    private ArrayList<DataModel> arrNewsEventsList;
    private Utils utils;

    public NewsEventsSliderAdapter(Activity activity, ArrayList<DataModel> arrNewsEventsList, Utils utils) {
        this.activity = activity;
        this.arrNewsEventsList = arrNewsEventsList;
        this.utils=utils;
    }

    @Override
    public int getCount() {
        return arrNewsEventsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        try {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_news_events, container, false);
            // Added before it is bound, so a page whose binding throws is still the pager's page for
            // this position.
            container.addView(view);
            RelativeLayout loutNewsEvents = view.findViewById(R.id.loutNewsEvents);
            final ImageView ivNewsEvents = view.findViewById(R.id.ivNewsEvents);

            DataModel model = arrNewsEventsList.get(position);

            // The load is skipped while the activity is finishing or when no path is set; such a
            // page keeps its empty ImageView and gets no tag.
            if (!activity.isFinishing() && !utils.isEmpty(model.get_filePath())) {

                // The page keeps its target, so destroyItem can clear the load with the page.
                view.setTag(Glide.with(activity)
                        .asBitmap()
                        .load(model.get_filePath())
                        .listener(new RequestListener<Bitmap>() {
                            // Returning false from both listener methods lets Glide deliver the
                            // result, or start the error fallback, as usual.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .error(Glide.with(activity)
                                .asBitmap()
                                .load(R.drawable.ic_logo)
                                .listener(new RequestListener<Bitmap>() {
                                    // These listener methods belong to the ic_logo fallback
                                    // request, which runs only if the main load fails and sends
                                    // its bitmap to the same SimpleTarget.
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                        return false;
                                    }
                                }))
                        .into(
                                new SimpleTarget<Bitmap>() {
                                    // Called with the loaded or fallback bitmap, which it writes
                                    // into ivNewsEvents, captured as final from this page.
                                    @Override
                                    public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {

                                        ivNewsEvents.setImageBitmap(bmp);
                                    }
                                }));
            }

            // Whatever loutNewsEvents held after inflation, ivNewsEvents ends as its only child.
            loutNewsEvents.removeAllViews();
            loutNewsEvents.addView(ivNewsEvents);

        } catch (Exception e) {
            // A binding failure is only logged; the page stays added and is still returned.
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of row_news_events to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
        Glide.with(activity).clear((Target<?>) ((View) object).getTag());
    }

}
