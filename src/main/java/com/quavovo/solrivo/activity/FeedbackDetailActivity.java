/*
 * Shows one feedback ticket and its log entries, using the ticket id from the "id" extra, or 0
 * when it is absent. onCreate shows the loading indicator and observes the ticket and log LiveData
 * of FeedbackViewModel. Only then does it ask the view model to load both, and the results land in
 * bindTicket and bindLogs. Each of these dismisses the loading indicator, so whichever arrives
 * first hides it. bindTicket fills the text fields and up to five attachment thumbnails, each of
 * which opens a photo viewer; bindLogs lists only entries with action type 20.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import bm.FeedbackLogAdapter;

import com.bumptech.glide.Glide;
import com.km.core.base.BasicActivity;
import com.km.core.model.Photo;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.feedback.Ticket;
import com.quavovo.solrivo.model.feedback.TicketLog;

import dp.ActivityNavigator;

import hp.FeedbackViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.TextFormatUtils;
import app.util.ToolbarUtils;
import util.TimeFormatUtils;

import yj.FeedbackDetailBinding;

public final class FeedbackDetailActivity extends BasicActivity implements FeedbackLogAdapter.ItemClickListener<TicketLog> {

    private FeedbackViewModel viewModel;
    private int ticketId;

    /**
     * Thumbnail slots in attachment order; onCreate fills exactly five, which bindTicket relies on
     * when it indexes 0 to 4.
     */
    private List<ImageView> attachmentViews = new ArrayList<>();
    private FeedbackLogAdapter logAdapter;

    /**
     * Holds no members; its constructor is private, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Set in onCreate before any use; bindTicket and bindLogs reach the views through
     * getBinding().
     */
    public FeedbackDetailBinding binding;

    public final FeedbackDetailBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(FeedbackDetailBinding feedbackDetailBinding) {
        this.binding = feedbackDetailBinding;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setBinding(FeedbackDetailBinding.inflate(getLayoutInflater()));

        setContentView(getBinding().getRoot());

        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.feedback_record, navClickListener);

        // Added in this order so that slot i shows attachment i.
        this.attachmentViews.add(getBinding().ivImage1);
        this.attachmentViews.add(getBinding().ivImage2);
        this.attachmentViews.add(getBinding().ivImage3);
        this.attachmentViews.add(getBinding().ivImage4);
        this.attachmentViews.add(getBinding().ivImage5);

        this.viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        this.ticketId = getIntent().getIntExtra("id", 0);

        showLoading();
        FeedbackViewModel feedbackViewModel = this.viewModel;
        if (feedbackViewModel != null) {
            LiveData<Ticket> ticketData = feedbackViewModel.getTicket();
            if (ticketData != null) {
                // The helpers are static and take the activity as an argument.
                ticketData.observe(this, (Observer<Ticket>) ticket -> bindTicket(FeedbackDetailActivity.this, ticket));
            }
        }
        FeedbackViewModel feedbackViewModel2 = this.viewModel;
        if (feedbackViewModel2 != null) {
            LiveData<List<TicketLog>> logsData = feedbackViewModel2.getTicketLogs();
            if (logsData != null) {
                logsData.observe(this, (Observer<List<TicketLog>>) logs -> bindLogs(FeedbackDetailActivity.this, logs));
            }
        }

        // Both loads are requested only after both observers are attached.
        FeedbackViewModel feedbackViewModel3 = this.viewModel;
        if (feedbackViewModel3 != null) {
            feedbackViewModel3.loadTicket(this.ticketId);
        }
        FeedbackViewModel feedbackViewModel4 = this.viewModel;
        if (feedbackViewModel4 != null) {
            feedbackViewModel4.loadTicketLogs(this.ticketId);
        }
    }

    private static final void bindTicket(FeedbackDetailActivity activity, Ticket ticket) {
        activity.dismissLoading();
        // A null ticket only hides the loading indicator and leaves the fields unchanged.
        if (ticket != null) {
            activity.getBinding().tvType.setText(TextFormatUtils.format2(App.getStringRes(R.string.feedback_type), ticket.title));
            activity.getBinding().tvTime.setText(TextFormatUtils.format2(App.getStringRes(R.string.feedback_time), TimeFormatUtils.formatTime(ticket.createTime)));
            activity.getBinding().tvContentTitle.setText(App.getStringRes(R.string.feedback_desc_1));
            activity.getBinding().tvContent.setText(ticket.content);

            List<Ticket.Attach> attachments = ticket.attachments;
            // A null or empty attachment list hides both the image section and its title.
            if (attachments != null) {
                int size = attachments.size();
                if (size > 0) {
                    activity.getBinding().layoutImages.setVisibility(View.VISIBLE);
                    activity.getBinding().tvImagesTitle.setVisibility(View.VISIBLE);

                    // Built from every attachment, even past five, so the viewer can page through
                    // more photos than the thumbnails show; e.g. seven attachments give five
                    // thumbnails and a seven-photo list.
                    final ArrayList photos = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        Photo photo = new Photo();
                        photo.path = ticket.attachments.get(i).url;
                        photos.add(photo);
                    }

                    // For example, with two attachments, slots 0 and 1 show images and slots 2 to
                    // 4 are hidden.
                    for (int index = 0; index < 5; index++) {
                        if (index <= size - 1) {
                            activity.attachmentViews.get(index).setVisibility(View.VISIBLE);
                            // Copied to a final local so that each click handler keeps its own
                            // slot index.
                            final int position = index;
                            activity.attachmentViews.get(index).setOnClickListener(view -> openPhotoPreview(activity, photos, position, view));

                            // Loaded as a bitmap straight into the slot's ImageView.
                            Glide.with(activity).asBitmap().load(ticket.attachments.get(index).url).into(activity.attachmentViews.get(index));
                        } else {
                            activity.attachmentViews.get(index).setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                activity.getBinding().layoutImages.setVisibility(View.GONE);
                activity.getBinding().tvImagesTitle.setVisibility(View.GONE);
                return;
            }
            activity.getBinding().layoutImages.setVisibility(View.GONE);
            activity.getBinding().tvImagesTitle.setVisibility(View.GONE);
        }
    }

    private static final void openPhotoPreview(FeedbackDetailActivity activity, final ArrayList photos, int position, View view) {
        // Uses the same photo_list and photo_position extras as the album grid uses when it
        // launches the viewer.
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("photo_list", photos);
        intent.putExtra("photo_position", position);
        ActivityNavigator.start(activity, intent);
    }

    /**
     * Null or empty logs, or logs with no entry of action type 20, hide the list and its title; a
     * new adapter is created on every call.
     */
    private static final void bindLogs(FeedbackDetailActivity activity, List logs) {
        activity.dismissLoading();
        if (logs == null) {
            activity.getBinding().rvReplies.setVisibility(View.GONE);
            activity.getBinding().tvRepliesTitle.setVisibility(View.GONE);
            return;
        }

        activity.getBinding().rvReplies.setHasFixedSize(true);
        activity.getBinding().rvReplies.setLayoutManager(new LinearLayoutManager(activity));
        activity.logAdapter = new FeedbackLogAdapter(activity);

        List<TicketLog> ticketLogList = new ArrayList<>();
        if (logs.size() == 0) {
            activity.getBinding().rvReplies.setVisibility(View.GONE);
            activity.getBinding().tvRepliesTitle.setVisibility(View.GONE);
            return;
        }

        Iterator it = logs.iterator();
        while (it.hasNext()) {
            TicketLog ticketLog = (TicketLog) it.next();
            // Only entries of action type 20 are kept; all others are skipped.
            if (ticketLog.actionType == 20) {
                ticketLogList.add(ticketLog);
            }
        }
        if (ticketLogList.size() == 0) {
            activity.getBinding().rvReplies.setVisibility(View.GONE);
            activity.getBinding().tvRepliesTitle.setVisibility(View.GONE);
            return;
        }
        activity.getBinding().rvReplies.setVisibility(View.VISIBLE);
        activity.getBinding().tvRepliesTitle.setVisibility(View.VISIBLE);

        // The data is set before the adapter is attached to the list.
        FeedbackLogAdapter feedbackLogAdapter = activity.logAdapter;
        if (feedbackLogAdapter != null) {
            feedbackLogAdapter.setData(ticketLogList);
        }
        activity.getBinding().rvReplies.setAdapter(activity.logAdapter);
    }

    @Override
    public void onItemClick(TicketLog ticketLog) {
    }
}
