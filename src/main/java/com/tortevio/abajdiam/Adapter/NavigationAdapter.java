/*
 * Fills the navigation drawer list from NavigationModel rows, each with a title and an icon, and
 * reports taps to OnNavigationOrFooterClickInterface by position. The row whose rawId is
 * ENABLE_TOUCH_ID also shows a switch backed by the boolean switchFlag in the private
 * SharedPreferences file of the same name, read on bind and written on every change.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Model.NavigationModel;
import com.tortevio.abajdiam.R;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationHolder> {

    private Activity activity;

    private ArrayList<NavigationModel> arrNavigationList;
    private OnNavigationOrFooterClickInterface onNavigationOrFooterClickInterface;

    public NavigationAdapter(Activity activity, ArrayList<NavigationModel> arrNavigationList, OnNavigationOrFooterClickInterface onNavigationOrFooterClickInterface) {

        this.activity = activity;
        this.arrNavigationList = arrNavigationList;
        this.onNavigationOrFooterClickInterface = onNavigationOrFooterClickInterface;

    }

    @NonNull
    @Override
    public NavigationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_navigation, null);
        return new NavigationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationHolder holder, final int position) {

        holder.txtNavTitle.setText(arrNavigationList.get(position).getTitle());
        // getImageIcon must hold a drawable resource id written as a decimal string; any other
        // text makes Integer.parseInt throw.
        holder.ivIcon.setImageResource(Integer.parseInt(arrNavigationList.get(position).getImageIcon()));

        holder.loutNavRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is invoked without a null check, so the constructor must be given a
                // listener.
                onNavigationOrFooterClickInterface.onNavOrFooterClick(position);
            }
        });

        // getRawId must be non-null here, and the match ignores case.
        if (arrNavigationList.get(position).getRawId().equalsIgnoreCase("ENABLE_TOUCH_ID")) {

            holder.swFingerEnable.setVisibility(View.VISIBLE);

            SharedPreferences shPref = activity.getSharedPreferences("switchFlag", Context.MODE_PRIVATE);
            // Defaults to off when the flag was never saved. A listener left from an earlier bind
            // of this holder may fire on setChecked, but it writes the same key with the value
            // just read.
            holder.swFingerEnable.setChecked(shPref.getBoolean("switchFlag", false));

            holder.swFingerEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    SharedPreferences shPref = activity.getSharedPreferences("switchFlag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shPref.edit();
                    editor.putBoolean("switchFlag", isChecked);
                    // commit writes synchronously, so the flag is stored before the listener
                    // returns.
                    editor.commit();

                }
            });

        } else {
            // Hidden on every other row because a recycled holder may have shown the switch
            // before.
            holder.swFingerEnable.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrNavigationList.size();
    }

    public class NavigationHolder extends RecyclerView.ViewHolder {
        RelativeLayout loutNavRaw;
        ImageView ivIcon;
        AppCompatTextView txtNavTitle;
        SwitchCompat swFingerEnable;

        NavigationHolder(View view) {
            super(view);

            loutNavRaw = view.findViewById(R.id.loutNavRaw);
            ivIcon = view.findViewById(R.id.ivIcon);
            txtNavTitle = view.findViewById(R.id.txtNavTitle);
            swFingerEnable = view.findViewById(R.id.swFingerEnable);

        }

    }

    /**
     * Receives the adapter position of the tapped row, captured when the row was bound.
     */
    public interface OnNavigationOrFooterClickInterface {
        void onNavOrFooterClick(int position);
    }
}
