/*
 * Fills a RecyclerView with a consultation header followed by chat messages. Position 0 always
 * holds the header, which is bound from mHeaderData. Each later position p shows message p - 1
 * from mMessageList, so the item count is the list size plus one. getItemViewType picks a holder
 * type from the message's sender type and content type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder calls that holder's setData with the shifted index. setHeaderData
 * supplies the header record and both avatar URLs, then redraws every row; the header holder
 * creates the shared ImageWatcher and fills three horizontal image strips whose thumbnails open in
 * it when tapped.
 */
package com.obletia.digestiondoctor.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.InquiryBean;
import com.obletia.digestiondoctor.bean.MessageItemBean;
import com.obletia.digestiondoctor.ui.activity.PhotoActivity;
import com.obletia.digestiondoctor.ui.activity.inquiry.ChatActivity;
import com.obletia.digestiondoctor.utils.ContextUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.ImageWatcherLoader;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 聊天Adapter
 */

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity the adapter draws into; it is also used for image loading, string resources, and
     * the report callbacks queryAndShowReportWeb and showWebReport that the header button calls.
     */
    private ChatActivity mContext;//上下文
    // 右侧头像
    private String toAvatar = "";
    // 左侧头像
    private String fromAvatar = "";
    //聊天消息List
    private List<MessageItemBean.MessagesBean> mMessageList = new ArrayList<>();
    //病情描述图片
    private List<Uri> diseaseImgUriList = new ArrayList<>();
    //检查结果图片
    private List<Uri> checkImgUriList = new ArrayList<>();
    //诊断结果图片
    private List<Uri> zhenDuanUriList = new ArrayList<>();
    //病情描述位置
    private SparseArray<ImageView> diseasemapping = new SparseArray<>();
    //检查结果位置
    private SparseArray<ImageView> checkResultmapping = new SparseArray<>();
    //诊断结果位置
    private SparseArray<ImageView> zhenDuanmapping = new SparseArray<>();
    //头部信息数据
    private InquiryBean mHeaderData;
    /**
     * Full-screen image viewer, assigned only in HeaderHolder's constructor, so it stays null
     * until a header row has been created and is replaced each time a new header holder is made.
     */
    private ImageWatcher vImageWatcher;

    /**
     * Stores the caller's list reference itself, so changes the activity makes to that list show
     * up here once the adapter is notified. The right-side avatar starts from the "avatar"
     * preference and is replaced when setHeaderData runs.
     */
    public ChatAdapter(ChatActivity context, List<MessageItemBean.MessagesBean> list) {
        this.mContext = context;
        this.mMessageList = list;
        toAvatar = RxSPTool.getString(mContext, "avatar");
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is reserved for the header whatever the message count, even when the list is
        // empty.
        if (position == 0) {
            return 0;
        } else {
            // Shifted by one because the header occupies position 0; for example, position 3 reads
            // message index 2.
            MessageItemBean.MessagesBean messagesBean = this.mMessageList.get(position - 1);

            // Send user type "10" selects the right-side holders (2 for text, 4 for image) and
            // "20" the left-side ones (3 for text, 5 for image); within each, content type "10" is
            // text and "20" is image.
            if (TextUtils.equals("10", messagesBean.getSendUserType())) {
                if (TextUtils.equals("10", messagesBean.getContentType())) {//文字
                    return 2;
                }
                else if (TextUtils.equals("20", messagesBean.getContentType())) {//图片
                    return 4;
                }
            }
            else if (TextUtils.equals("20", messagesBean.getSendUserType())) {
                if (TextUtils.equals("10", messagesBean.getContentType())) {//文字
                    return 3;
                }
                else if (TextUtils.equals("20", messagesBean.getContentType())) {//图片
                    return 5;
                }
            }
        }
        // Any other combination of sender and content type falls through to -1, which
        // onCreateViewHolder turns into an empty placeholder and onBindViewHolder leaves unbound.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 is never returned by getItemViewType, so the cases cover 0 and 2 to 5 and
        // everything else goes to the default.
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(View.inflate(MyApplication.AppContext, R.layout.layout_chat_header, null));
                break;
            case 2:
                holder = new ToHolder(View.inflate(MyApplication.AppContext, R.layout.layout_msg_item_to, null));
                break;
            case 3:
                holder = new RecevieHolder(View.inflate(MyApplication.AppContext, R.layout.layout_msg_item_receive, null));
                break;
            case 4:
                holder = new ToPicHolder(View.inflate(MyApplication.AppContext, R.layout.layout_msg_item_pic_to, null));
                break;
            case 5:
                holder = new ReceivePicHolder(View.inflate(MyApplication.AppContext, R.layout.layout_msg_item_pic_receive, null));
                break;
            default:
                // Fallback for type -1: a bare View wrapped in an anonymous holder, so the
                // RecyclerView still receives a non-null holder.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's recorded type rather than recomputing it; each message holder
        // gets position - 1 as its index into mMessageList, while the header reads mHeaderData
        // instead of a position.
        switch (holder.getItemViewType()) {
            case 0:
                ((HeaderHolder) holder).setData();
                break;
            case 2:
                ((ToHolder) holder).setData(position - 1);
                break;
            case 3:
                ((RecevieHolder) holder).setData(position - 1);
                break;
            case 4:
                ((ToPicHolder) holder).setData(position - 1);
                break;
            case 5:
                ((ReceivePicHolder) holder).setData(position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty message list still yields a count of 1.
        return mMessageList.size() + 1;
    }

    /**
     * Requires a non-null record whose getUser and getPatientUser are non-null, since both avatars
     * are read from them. The user avatar goes on the right and the patient avatar on the left,
     * replacing the preference value set in the constructor. notifyDataSetChanged then rebinds the
     * header and every bubble with the new data.
     */
    public void setHeaderData(InquiryBean inquiryBean) {
        this.mHeaderData = inquiryBean;
        toAvatar = mHeaderData.getUser().getAvatar();
        fromAvatar = mHeaderData.getPatientUser().getAvatar();
        notifyDataSetChanged();
    }

    //右侧文字消息
    class ToHolder extends RecyclerView.ViewHolder {

        TextView timestamp;
        LinearLayout rightLayout;
        ImageView rightAvatar;//右侧头像
        TextView msgText;

        public ToHolder(View itemView) {
            super(itemView);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            msgText = (TextView) itemView.findViewById(R.id.right_msg);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            rightAvatar = (ImageView) itemView.findViewById(R.id.iv_right_avator);
        }

        /**
         * Fills the right-side text bubble from message index position, already shifted past the
         * header, and loads toAvatar as a circular image.
         */
        public void setData(final int position) {
            timestamp.setText(mMessageList.get(position).getCreateDate());
            msgText.setText(mMessageList.get(position).getContentText());
            ImageLoaderUtil.LoadCircleImage(mContext, toAvatar, rightAvatar);
        }
    }

    //左侧文字消息
    class RecevieHolder extends RecyclerView.ViewHolder {

        TextView timestamp;
        LinearLayout leftLayout;
        ImageView leftAvatar;
        TextView msgText;

        public RecevieHolder(View itemView) {
            super(itemView);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            msgText = (TextView) itemView.findViewById(R.id.left_msg);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            leftAvatar = (ImageView) itemView.findViewById(R.id.iv_left_avator);
        }

        /**
         * Same as the right-side text bubble, except that the left avatar loads fromAvatar.
         */
        public void setData(final int position) {
            timestamp.setText(mMessageList.get(position).getCreateDate());
            msgText.setText(mMessageList.get(position).getContentText());
            ImageLoaderUtil.LoadCircleImage(mContext, fromAvatar, leftAvatar);
        }
    }

    //右侧图片消息
    class ToPicHolder extends RecyclerView.ViewHolder {

        TextView timestamp;
        LinearLayout rightLayout;
        ImageView rightAvatar;//右侧头像
        ImageView picImage;

        public ToPicHolder(View itemView) {
            super(itemView);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            picImage = (ImageView) itemView.findViewById(R.id.iv_pic_to);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            rightAvatar = (ImageView) itemView.findViewById(R.id.iv_right_avator);
        }

        public void setData(final int position) {
            timestamp.setText(mMessageList.get(position).getCreateDate());
            ImageLoaderUtil.LoadImage(mContext, mMessageList.get(position).getContentImage(), picImage);
            ImageLoaderUtil.LoadCircleImage(mContext, toAvatar, rightAvatar);
            // The listener is replaced on every bind, so a recycled holder opens the image of the
            // message it was last bound to; PhotoActivity receives the image URL under "imagePath"
            // and "tag" set to "chat".
            picImage.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", mMessageList.get(position).getContentImage());
                bundle.putString("tag", "chat");
                RxActivityTool.skipActivity(mContext, PhotoActivity.class, bundle);
            });
        }
    }

    //左侧图片消息
    class ReceivePicHolder extends RecyclerView.ViewHolder {

        TextView timestamp;
        LinearLayout rightLayout;
        ImageView leftAvatar;
        ImageView picImage;

        public ReceivePicHolder(View itemView) {
            super(itemView);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            picImage = (ImageView) itemView.findViewById(R.id.iv_pic_receive);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            leftAvatar = (ImageView) itemView.findViewById(R.id.iv_left_avator);
        }

        /**
         * Left-side counterpart of ToPicHolder.setData: it has the same tap-to-open behaviour but
         * uses fromAvatar.
         */
        public void setData(final int position) {
            timestamp.setText(mMessageList.get(position).getCreateDate());
            ImageLoaderUtil.LoadImage(mContext, mMessageList.get(position).getContentImage(), picImage);
            ImageLoaderUtil.LoadCircleImage(mContext, fromAvatar, leftAvatar);
            picImage.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", mMessageList.get(position).getContentImage());
                bundle.putString("tag", "chat");
                RxActivityTool.skipActivity(mContext, PhotoActivity.class, bundle);
            });
        }
    }

    /**
     * Header row showing the consultation record: text fields, a report button and three
     * horizontal image strips (medicine, disease-history and exam-result images) whose thumbnails
     * open in the shared ImageWatcher.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, mDisease, mDiseaseDesc, mNeedHelp, mHowLong, mTimestamp, mGuoMinHis, mDiseaseHis;
        private RecyclerView mRvCheckResult, mRvChuFang, mRvResult;
        private TextView mTvCheckResult, mTvChuFang, mTvResult;
        private Button checkreportbtn;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Builds the adapter-wide viewer here, so it exists only once a header holder has been
            // created; the 25dp status-bar offset is converted to pixels before it is passed in.
            vImageWatcher = ImageWatcherHelper.with(mContext)
                    .setTranslucentStatus(ContextUtils.dip2px(mContext, 25.0F))
                    .setErrorImageRes(R.mipmap.error_picture)
                    .setLoader(new ImageWatcherLoader())
                    .create();

            mTitle = (TextView)itemView.findViewById(R.id.tv_chat_title);
            mDisease = (TextView) itemView.findViewById(R.id.tv_disease);
            mDiseaseDesc = (TextView) itemView.findViewById(R.id.tv_disease_desc);
            mNeedHelp = (TextView) itemView.findViewById(R.id.tv_need_help);
            mHowLong = (TextView) itemView.findViewById(R.id.tv_how_long);
            mTimestamp = (TextView) itemView.findViewById(R.id.timestamp);
            mGuoMinHis = (TextView) itemView.findViewById(R.id.tv_guo_min_his);
            mDiseaseHis = (TextView) itemView.findViewById(R.id.tv_disease_his);
            mRvCheckResult = (RecyclerView) itemView.findViewById(R.id.rv_check_result);
            mRvChuFang = (RecyclerView) itemView.findViewById(R.id.rv_disease);
            mRvResult = (RecyclerView) itemView.findViewById(R.id.rv_zhenduan_result);
            mTvCheckResult = (TextView) itemView.findViewById(R.id.tv_check_result);
            mTvChuFang = (TextView) itemView.findViewById(R.id.tv_disease_chufang);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_zhenduan_result);
            checkreportbtn = (Button) itemView.findViewById(R.id.check_report_btn);
            // Each image strip lays out its thumbnails in a single horizontal row.
            mRvCheckResult.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRvChuFang.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRvResult.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * The report button is wired even when mHeaderData is null; its click reads mHeaderData at
         * click time, so it sees data that was set after this bind.
         */
        public void setData() {
            checkreportbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeaderData == null) {
                        T.showShort(mContext, R.string.consult_online_report_null_hint);
                        return;
                    }
                    String gastroscopyId = mHeaderData.getGastroscopyId();
                    String gastroscopyReportUrl = mHeaderData.getGastroscopyReportUrl();
                    // The gastroscopy id takes precedence over the report URL, and each is used
                    // only if it is non-null and longer than ten characters. For example, a
                    // 12-character id goes to queryAndShowReportWeb even when a URL is present.
                    // Otherwise a 20-character URL would go to showWebReport, and if neither
                    // qualifies the null-report hint is passed to T.showShort.
                    if (gastroscopyId!=null && gastroscopyId.length()>10) {
                        mContext.queryAndShowReportWeb(gastroscopyId);
                    }else if(gastroscopyReportUrl!=null && gastroscopyReportUrl.length()>10) {
                        mContext.showWebReport(gastroscopyReportUrl);
                    }else{
                        T.showShort(mContext, R.string.consult_online_report_null_hint);
                    }
                }
            });

            // Without header data, everything below is skipped and the text fields and strips keep
            // whatever they showed before.
            if (mHeaderData != null) {
                mTitle.setText("标题:" + mHeaderData.getCommuTitle());
                // Each value is formatted into a string resource and rendered as HTML, so markup
                // in the resource styles the label around the inserted value.
                mDisease.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_disesse), mHeaderData.getDiseaseRecord())));
                mDiseaseDesc.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_disesse_desc), mHeaderData.getChiefComplaint())));
                mNeedHelp.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_need_help), mHeaderData.getNeedHelp())));
                // The allergy and disease-history lines substitute "无" when the value is null or
                // empty; the other fields are formatted exactly as returned.
                if(!TextUtils.isEmpty(mHeaderData.getAllergyRecord())){
                    mGuoMinHis.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_guo_min), mHeaderData.getAllergyRecord())));
                }else{
                    mGuoMinHis.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_guo_min), "无")));
                }
                if(!TextUtils.isEmpty(mHeaderData.getDiseasehisRecord())) {
                    mDiseaseHis.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_diease_his), mHeaderData.getDiseasehisRecord())));
                }else{
                    mDiseaseHis.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_diease_his), "无")));
                }
                mHowLong.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_txt_how_long), mHeaderData.getDiseasePeriod())));
                mTimestamp.setText(mHeaderData.getReceiptTime());
                List<String> medicineImageUrls = mHeaderData.getMedicineImageUrls();
                // The image lists are read without a null check, so the record must supply
                // non-null lists; an empty list hides both the strip and its title.
                if (medicineImageUrls.size() > 0) {
                    mRvChuFang.setVisibility(View.VISIBLE);
                    mTvChuFang.setVisibility(View.VISIBLE);
                    // A new SlimAdapter is created and attached on every bind, replacing the
                    // previous one on this strip; each thumbnail loads with a default placeholder
                    // drawable.
                    SlimAdapter.create().register(R.layout.item_one_img_chat, new SlimInjector<String>() {
                        @Override
                        public void onInject(String data, IViewInjector viewInjector) {
                            ImageLoaderUtil.LoadImage(mContext,data, R.drawable.pic_doctor_default01, (ImageView)viewInjector.findViewById(R.id.iv_item_one_img));
                            viewInjector.clicked(R.id.iv_item_one_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stores the tapped view under its URL's index before passing
                                    // the mapping and diseaseImgUriList to the viewer. Because
                                    // indexOf returns the first match, duplicate URLs all map to
                                    // the first slot; for example, tapping the second of three
                                    // distinct images stores the view at key 1.
                                    diseasemapping.put(medicineImageUrls.indexOf(data), (ImageView) v);
                                    vImageWatcher.show((ImageView) v, diseasemapping, diseaseImgUriList);
                                }
                            });
                        }
                    }).attachTo(mRvChuFang).updateData(medicineImageUrls);
                    // 重新绑定时避免图片重复
                    diseaseImgUriList.clear();
                    // Rebuilds the URI list in URL order and gives every index a detached
                    // placeholder ImageView, so indexes that have never been tapped still have an
                    // entry; a click later overwrites its own slot with the real thumbnail.
                    for (int i = 0; i < medicineImageUrls.size(); i++) {
                        diseaseImgUriList.add(Uri.parse(medicineImageUrls.get(i)));
                        diseasemapping.put(i, new ImageView(mContext));
                    }
                } else {
                    mRvChuFang.setVisibility(View.GONE);
                    mTvChuFang.setVisibility(View.GONE);
                }
                // Disease-history images follow the same steps in the result strip but feed
                // zhenDuanmapping and zhenDuanUriList, and their URI list is also cleared before
                // refilling.
                List<String> diseasehisImageUrls = mHeaderData.getDiseasehisImageUrls();
                if (diseasehisImageUrls.size() > 0) {
                    mRvResult.setVisibility(View.VISIBLE);
                    mTvResult.setVisibility(View.VISIBLE);
                    SlimAdapter.create().register(R.layout.item_one_img_chat, new SlimInjector<String>() {
                        @Override
                        public void onInject(String data, IViewInjector viewInjector) {
                            ImageLoaderUtil.LoadImage(mContext,data, R.drawable.pic_doctor_default01, (ImageView)viewInjector.findViewById(R.id.iv_item_one_img));
                            viewInjector.clicked(R.id.iv_item_one_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zhenDuanmapping.put(diseasehisImageUrls.indexOf(data), (ImageView) v);
                                    vImageWatcher.show((ImageView) v, zhenDuanmapping, zhenDuanUriList);
                                }
                            });
                        }
                    }).attachTo(mRvResult).updateData(diseasehisImageUrls);
                    zhenDuanUriList.clear();
                    for (int i = 0; i < diseasehisImageUrls.size(); i++) {
                        zhenDuanUriList.add(Uri.parse(diseasehisImageUrls.get(i)));
                        zhenDuanmapping.put(i, new ImageView(mContext));
                    }
                } else {
                    mRvResult.setVisibility(View.GONE);
                    mTvResult.setVisibility(View.GONE);
                }

                // Exam-result images fill the check-result strip the same way, using
                // checkResultmapping and checkImgUriList.
                List<String> examResultImageUrils = mHeaderData.getExamResultImageUrils();
                if (examResultImageUrils.size() > 0) {
                    mRvCheckResult.setVisibility(View.VISIBLE);
                    mTvCheckResult.setVisibility(View.VISIBLE);
                    SlimAdapter.create().register(R.layout.item_one_img_chat, new SlimInjector<String>() {
                        @Override
                        public void onInject(String data, IViewInjector viewInjector) {
                            ImageLoaderUtil.LoadImage(mContext,data, R.drawable.pic_doctor_default01, (ImageView)viewInjector.findViewById(R.id.iv_item_one_img));
                            viewInjector.clicked(R.id.iv_item_one_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkResultmapping.put(examResultImageUrils.indexOf(data), (ImageView) v);
                                    vImageWatcher.show((ImageView) v, checkResultmapping, checkImgUriList);
                                }
                            });
                        }
                    }).attachTo(mRvCheckResult).updateData(examResultImageUrils);
                    checkImgUriList.clear();
                    for (int i = 0; i < examResultImageUrils.size(); i++) {
                        checkImgUriList.add(Uri.parse(examResultImageUrils.get(i)));
                        checkResultmapping.put(i, new ImageView(mContext));
                    }
                } else {
                    mRvCheckResult.setVisibility(View.GONE);
                    mTvCheckResult.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the viewer made by the most recently created header holder, or null if no header
     * holder has been created yet.
     */
    public ImageWatcher getvImageWatcher() {
        return vImageWatcher;
    }
}
