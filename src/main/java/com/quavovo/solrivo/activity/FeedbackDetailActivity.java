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
import com.km.core.view.RoundImageView1;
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

/**
 * Shows one feedback ticket with up to five image attachments and its reply log.
 */
public final class FeedbackDetailActivity extends BasicActivity implements FeedbackLogAdapter.ItemClickListener<TicketLog> {

    private FeedbackViewModel viewModel;
    private int ticketId;

    /**
     * Index i shows attachment i. It must hold exactly five views, because bindTicket loops over
     * five.
     */
    private List<ImageView> attachmentViews = new ArrayList<>();
    private FeedbackLogAdapter logAdapter;

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
    }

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

        FeedbackDetailBinding P = FeedbackDetailBinding.inflate(getLayoutInflater());
        this.setBinding(P);

        setContentView(getBinding().getRoot());

        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.feedback_record, navClickListener);

        // Added in order ivImage1 to ivImage5, which is the order attachments are shown in.
        List<ImageView> list = this.attachmentViews;
        RoundImageView1 roundImageView1 = getBinding().ivImage1;
        list.add(roundImageView1);
        List<ImageView> list1 = this.attachmentViews;
        RoundImageView1 roundImageView12 = getBinding().ivImage2;
        list1.add(roundImageView12);
        List<ImageView> list2 = this.attachmentViews;
        RoundImageView1 roundImageView13 = getBinding().ivImage3;
        list2.add(roundImageView13);
        List<ImageView> list3 = this.attachmentViews;
        RoundImageView1 roundImageView14 = getBinding().ivImage4;
        list3.add(roundImageView14);
        List<ImageView> list4 = this.attachmentViews;
        RoundImageView1 roundImageView15 = getBinding().ivImage5;
        list4.add(roundImageView15);

        this.viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        // The ticket id comes from the "id" extra and is 0 when the extra is missing.
        this.ticketId = getIntent().getIntExtra("id", 0);

        // Both observers hide the loading view, so it disappears as soon as either the ticket or
        // the logs arrive.
        showLoading();
        FeedbackViewModel feedbackViewModel = this.viewModel;
        if (feedbackViewModel != null) {
            LiveData<Ticket> h = feedbackViewModel.getTicket();
            if (h != null) {
                // The observers are tied to this activity's lifecycle, so they stop delivering
                // once it is destroyed.
                h.observe(this, (Observer<Ticket>) ticket -> bindTicket(FeedbackDetailActivity.this, ticket));
            }
        }
        FeedbackViewModel feedbackViewModel2 = this.viewModel;
        if (feedbackViewModel2 != null) {
            LiveData<List<TicketLog>> i = feedbackViewModel2.getTicketLogs();
            if (i != null) {
                i.observe(this, (Observer<List<TicketLog>>) logs -> bindLogs(FeedbackDetailActivity.this, logs));
            }
        }

        FeedbackViewModel feedbackViewModel3 = this.viewModel;
        if (feedbackViewModel3 != null) {
            feedbackViewModel3.loadTicket(this.ticketId);
        }
        FeedbackViewModel feedbackViewModel4 = this.viewModel;
        if (feedbackViewModel4 != null) {
            feedbackViewModel4.loadTicketLogs(this.ticketId);
        }
    }

    /**
     * A null ticket only hides the loading view. A null or empty attachment list hides the whole
     * image section.
     */
    private static final void bindTicket(FeedbackDetailActivity this$0, Ticket it) {
        this$0.dismissLoading();
        if (it != null) {
            this$0.getBinding().tvType.setText(TextFormatUtils.format2(App.getStringRes(R.string.feedback_type), it.title));
            this$0.getBinding().tvTime.setText(TextFormatUtils.format2(App.getStringRes(R.string.feedback_time), TimeFormatUtils.formatTime(it.createTime)));
            this$0.getBinding().tvContentTitle.setText(App.getStringRes(R.string.feedback_desc_1));
            this$0.getBinding().tvContent.setText(it.content);

            List<Ticket.Attach> list = it.attachments;
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    this$0.getBinding().layoutImages.setVisibility(View.VISIBLE);
                    this$0.getBinding().tvImagesTitle.setVisibility(View.VISIBLE);

                    // Every attachment becomes a Photo with only its path set, so the preview can
                    // page through all of them, including any beyond the fifth.
                    final ArrayList arrayList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        Photo photo = new Photo();
                        photo.path = it.attachments.get(i).url;
                        arrayList.add(photo);
                    }

                    // At most five thumbnails are shown. With 3 attachments, views 0 to 2 are
                    // shown and views 3 and 4 are hidden.
                    for (int i2 = 0; i2 < 5; i2++) {
                        if (i2 <= size - 1) {
                            this$0.attachmentViews.get(i2).setVisibility(View.VISIBLE);
                            final int finalI2 = i2;
                            this$0.attachmentViews.get(i2).setOnClickListener(view -> openPhotoPreview(this$0, arrayList, finalI2, view));

                            Glide.with(this$0).asBitmap().load(it.attachments.get(i2).url).into(this$0.attachmentViews.get(i2));
                        } else {
                            this$0.attachmentViews.get(i2).setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                this$0.getBinding().layoutImages.setVisibility(View.GONE);
                this$0.getBinding().tvImagesTitle.setVisibility(View.GONE);
                return;
            }
            this$0.getBinding().layoutImages.setVisibility(View.GONE);
            this$0.getBinding().tvImagesTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the photo viewer at the tapped index, using the same extras the album grid uses.
     */
    private static final void openPhotoPreview(FeedbackDetailActivity this$0, final ArrayList mPhotos, int i, View view) {
        Intent intent = new Intent(this$0, AlbumDetailActivity.class);
        intent.putExtra("photo_list", mPhotos);
        intent.putExtra("photo_position", i);
        ActivityNavigator.start(this$0, intent);
    }

    /**
     * Lists only logs whose actionType is 20. A null list, an empty list or no matching entry
     * hides the replies section. The adapter is rebuilt on every emission.
     */
    private static final void bindLogs(FeedbackDetailActivity this$0, List list) {
        this$0.dismissLoading();
        if (list == null) {
            this$0.getBinding().rvReplies.setVisibility(View.GONE);
            this$0.getBinding().tvRepliesTitle.setVisibility(View.GONE);
            return;
        }

        this$0.getBinding().rvReplies.setHasFixedSize(true);
        this$0.getBinding().rvReplies.setLayoutManager(new LinearLayoutManager(this$0));
        this$0.logAdapter = new FeedbackLogAdapter(this$0);

        List<TicketLog> ticketLogList = new ArrayList<>();
        if (list.size() == 0) {
            this$0.getBinding().rvReplies.setVisibility(View.GONE);
            this$0.getBinding().tvRepliesTitle.setVisibility(View.GONE);
            return;
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            TicketLog ticketLog = (TicketLog) it.next();
            if (ticketLog.actionType == 20) {
                ticketLogList.add(ticketLog);
            }
        }
        if (ticketLogList.size() == 0) {
            this$0.getBinding().rvReplies.setVisibility(View.GONE);
            this$0.getBinding().tvRepliesTitle.setVisibility(View.GONE);
            return;
        }
        this$0.getBinding().rvReplies.setVisibility(View.VISIBLE);
        this$0.getBinding().tvRepliesTitle.setVisibility(View.VISIBLE);

        FeedbackLogAdapter feedbackLogAdapter = this$0.logAdapter;
        if (feedbackLogAdapter != null) {
            feedbackLogAdapter.setData(ticketLogList);
        }
        this$0.getBinding().rvReplies.setAdapter(this$0.logAdapter);
    }

    @Override
    public void onItemClick(TicketLog ticketLog) {
    }
}
