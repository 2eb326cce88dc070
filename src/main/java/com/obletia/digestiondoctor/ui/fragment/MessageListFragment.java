/*
 * Shows one category of the doctor's locally stored push messages in a vertical RecyclerView.
 * Arguments from newInstance carry the category label and the row layout. initData loads the rows
 * from the default Realm through getPushMessageFromDisk and reverses them. It then passes the list
 * through an RxJava Observable, whose onNext sorts messages into two lists by type and whose
 * onComplete picks an adapter method by the label. Each adapter method switches the
 * MultipleStatusView between empty and content and binds its rows.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.PushMessageBean;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseFragment {
    /**
     * Also used as the Bundle key for the category id. newInstance writes under this key and
     * initData reads under it, so both must keep using the same constant.
     */
    private static final String TAG = "KnowledgeListFragment";
    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.msv_common_list)
    MultipleStatusView mMsvCommonList;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSrlCommonList;

    /**
     * Read from arguments in initData. Only "我的消息" and "系统消息" lead to an adapter; any other value
     * leaves the list and the status view untouched.
     */
    private String mCategoryId;
    private int mLayoutId;
    /**
     * Filled in onNext with messages of type "2" and filled with type "1" for mSystemList below.
     * Neither list is cleared first, so each initData run appends to what is already there.
     */
    private List<PushMessageBean> mOwnMessageList = new ArrayList<>();//我的消息
    private List<PushMessageBean> mSystemList = new ArrayList<>();//系统消息

    /**
     * The layout id is stored under the literal key "layoutId". initData reads both values back
     * with the same keys.
     */
    public static MessageListFragment newInstance(String categoryId, int layoutId) {
        Bundle args = new Bundle();
        args.putString(TAG, categoryId);
        args.putInt("layoutId", layoutId);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View view) {
        // The layout is not reversed, so list index 0 is drawn at the top.
        mRvCommonList.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
    }


    /**
     * Reads the doctor id saved under "doctorId" through RxSPTool and queries the default Realm
     * for PushMessageBean objects whose "id" equals it. copyFromRealm returns unmanaged copies, so
     * the caller can reorder the list without touching the Realm data. getActivity is used, so the
     * fragment must be attached.
     */
    public List<PushMessageBean> getPushMessageFromDisk() {
        Realm realm = Realm.getDefaultInstance();
        String doctorId = RxSPTool.getString(getActivity(), "doctorId");
        RealmResults<PushMessageBean> msgBeanRealmResults = realm.where(PushMessageBean.class).equalTo("id", doctorId).findAll();
        List<PushMessageBean> messageBeanList = realm.copyFromRealm(msgBeanRealmResults);
        return messageBeanList;
    }

    @Override
    protected void initData() {
        // getArguments is only non-null when the fragment was built with newInstance or given
        // arguments some other way.
        mCategoryId = getArguments().getString(TAG);
        mLayoutId = getArguments().getInt("layoutId");


        List<PushMessageBean> pushMessageBeanList = getPushMessageFromDisk();
        // Reverses in place, and the adapters show rows in list order. For example, query order
        // [A, B, C] is displayed as C, B, A.
        Collections.reverse(pushMessageBeanList);

        Logger.e("pushMessageBeanList:" + pushMessageBeanList.size());
        Logger.e("FromDisk:" + pushMessageBeanList.size() + " --");
        // fromArray given one List emits that whole list as a single item and then completes, so
        // onNext runs once. observeOn moves onNext and onComplete to the main thread, where the
        // adapter methods touch views.
        Observable.fromArray(pushMessageBeanList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PushMessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PushMessageBean> list) {
                        for (PushMessageBean pushMessageBean : list) {
                            // Example: types "1", "2", "3" put the first message in mSystemList
                            // and the second in mOwnMessageList. The third matches neither branch
                            // and is dropped.
                            if (TextUtils.equals("1", pushMessageBean.realmGet$type())) {//type 1系统消息 2我的消息
                                mSystemList.add(pushMessageBean);
                            } else if (TextUtils.equals("2", pushMessageBean.realmGet$type())) {
                                mOwnMessageList.add(pushMessageBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext has filled both lists, so the chosen adapter sees the
                        // complete data.
                        if (TextUtils.equals(mCategoryId, "我的消息")) {
                            doMessageAdapter();
                        } else if (TextUtils.equals(mCategoryId, "系统消息")) {
                            doSystemMessageAdapter();
                        }
                    }
                });
    }


    /**
     * Sets the empty or content state from the list size before binding. Each call creates a new
     * SlimAdapter and attaches it to the RecyclerView.
     */
    private void doSystemMessageAdapter() {
        if (mSystemList.size() == 0) {
            mMsvCommonList.showEmpty();
        } else {
            mMsvCommonList.showContent();
        }
        //register绑定类型   injector为绑定的内容
        SlimAdapter.create()
                .register(mLayoutId, new SlimInjector<PushMessageBean>() {
                    @Override
                    public void onInject(PushMessageBean data, IViewInjector iViewInjector) {

                        // Each row shows the message text and pushTime formatted by
                        // DateUtil.getTimestampString.
                        iViewInjector.text(R.id.tv_message_content, data.realmGet$pushMessage())
                                .text(R.id.tv_message_time, DateUtil.getTimestampString(data.realmGet$pushTime()));

                    }
                }).attachTo(mRvCommonList)
                .updateData(mSystemList);

    }


    /**
     * Same steps as doSystemMessageAdapter, but it binds mOwnMessageList.
     */
    private void doMessageAdapter() {
        if (mOwnMessageList.size() == 0) {
            mMsvCommonList.showEmpty();
        } else {
            mMsvCommonList.showContent();
        }
        //register绑定类型   injector为绑定的内容
        SlimAdapter.create()
                .register(mLayoutId, new SlimInjector<PushMessageBean>() {
                    @Override
                    public void onInject(PushMessageBean data, IViewInjector iViewInjector) {

                        iViewInjector.text(R.id.tv_message_content, data.realmGet$pushMessage())
                                .text(R.id.tv_message_time, DateUtil.getTimestampString(data.realmGet$pushTime()));

                    }
                }).attachTo(mRvCommonList)
                .updateData(mOwnMessageList);

    }
}
