/*
 * Binds each DataModel to a row_notification row. The viewed flag is the only state a tap changes,
 * and it drives both the title weight and the background. The flag is set only when the
 * READ_NOTIFICATIONS call answers. The model is then updated in place, and its row is found again
 * by indexOf and redrawn. A failed call changes nothing, so the row stays unread and a later tap
 * tries again.
 */
package com.tortevio.abajdiam.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Utils;

import java.util.ArrayList;

/**
 * Notification rows: title, message and date. Unread rows are highlighted; tapping one marks it
 * read on the server and then redraws it as read.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationListHolder> {

    private Activity activity;
    private ArrayList<DataModel> arrNotificationList;
    private Utils utils;

    public NotificationListAdapter(Activity activity, ArrayList<DataModel> arrNotificationList, Utils utils) {
        this.activity = activity;
        this.arrNotificationList = arrNotificationList;
        this.utils = utils;
    }

    @NonNull
    @Override
    public NotificationListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new NotificationListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationListHolder holder, int position) {
        final DataModel arrItem = arrNotificationList.get(position);
        holder.txtTitle.setText(arrItem.getTitle());
        holder.txtMessage.setText(arrItem.getMessage());
        holder.txtDate.setText(arrItem.getDate());

        // Typeface and background are set on every bind in both states, because holders are
        // recycled and an unread row's bold title and highlight would otherwise carry over to a
        // read row.
        holder.txtTitle.setTypeface(null, arrItem.isViewed() ? Typeface.NORMAL : Typeface.BOLD);
        holder.loutMain.setBackgroundColor(activity.getResources().getColor(arrItem.isViewed() ? R.color.c_FFFFFF : R.color.c_CDE9FE));

        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows already read send no request.
                if (!arrItem.isViewed())
                    callReadNotificationAPI(arrItem);
            }
        });
    }

    /**
     * The request carries the signed-in user's id from Utils and the tapped notification's id.
     */
    private void callReadNotificationAPI(final DataModel arrItem) {
        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setNotificationId(arrItem.getId());
        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.READ_NOTIFICATIONS, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                // The model is marked read only after the server answers, so the redraw reflects
                // the server's state.
                arrItem.setViewed(true);
                // The position is looked up again rather than captured at bind time, because rows
                // can move or be removed while the call runs. A result of -1 means the item is
                // gone, and nothing is redrawn.
                int pos = arrNotificationList.indexOf(arrItem);
                if (pos >= 0)
                    notifyItemChanged(pos);
            }

            // Errors are ignored, and the row stays unread.
            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrNotificationList.size();
    }

    /**
     * Finds the row's views once when it is inflated, so binding only sets their values.
     */
    public class NotificationListHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private AppCompatTextView txtTitle, txtMessage, txtDate;

        public NotificationListHolder(View itemView) {
            super(itemView);
            loutMain = itemView.findViewById(R.id.loutMain);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
