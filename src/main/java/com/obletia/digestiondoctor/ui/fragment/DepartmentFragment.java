package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.OfficeDoctorBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.MyMessageActivity;
import com.obletia.digestiondoctor.ui.activity.famous.DoctorDetailActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.BadgeView;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 科室
 */
public class DepartmentFragment extends BaseFragment {
    public DepartmentFragment() {
    }

    public static DepartmentFragment instance;


    public static DepartmentFragment getInstance() {
        if (instance == null) {
            instance = new DepartmentFragment();
        }
        return instance;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_department;
    }

    @BindView(R.id.img_list_delete)
    ImageView imgListDelete;
    @BindView(R.id.iv_nav_back)
    ImageView iv_Back;
    @BindView(R.id.tv_nav_title)
    TextView tv_Title;
    @BindView(R.id.actionbar_plus)
    TextView toolbar_Plus;
    @BindView(R.id.actionbar_plus2)
    TextView toolbar_Plus2;

    @BindView(R.id.ll_search_keywords)
    EditText mEtSearchKeywords;

    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.msv_common_list)
    MultipleStatusView mMsvCommonList;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSrlCommonList;

    private SlimAdapter adapter;
    private BadgeView badgeView;
    private ArrayList<OfficeDoctorBean> mList = new ArrayList<>();

    private int pageNo = 1;
    private String keywords = "";

    private Bundle bundle = new Bundle();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        iv_Back.setVisibility(View.GONE);
        tv_Title.setText(R.string.title_department);
        toolbar_Plus.setVisibility(View.GONE);
        toolbar_Plus2.setVisibility(View.VISIBLE);

        badgeView = new BadgeView(getActivity(), view.findViewById(R.id.actionbar_plus2));
        badgeView.setTextSize(9);
        badgeView.setBadgeMargin(0, 0);
        int doctorid4 = RxSPTool.getInt(getActivity(), "unRead");
        if (doctorid4 > 0) {
            badgeView.setText(""+doctorid4);
            badgeView.show();
        } else {
            badgeView.hide();
        }

        mRvCommonList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCommonList.setItemAnimator(new DefaultItemAnimator());
        adapter = SlimAdapter.create()
                .register(R.layout.item_department_doctor, (SlimInjector<OfficeDoctorBean>) (doctor, injector) -> {
                    ImageLoaderUtil.LoadCircleImage(getActivity(), doctor.getAvatar(), (ImageView) injector.findViewById(R.id.iv_item_visit));
                    injector.text(R.id.tv_doctor_name, doctor.getName())
                            .text(R.id.tv_doctor_job, doctor.getTitle())
                            .text(R.id.tv_resvation_count, "门诊预约数: " + doctor.getReservationNum())
                            .clicked(R.id.ll_item_department, v -> {
                                bundle.putString("id", doctor.getId());
                                RxActivityTool.skipActivity(getActivity(), DoctorDetailActivity.class,bundle);
                            });
                })
                .attachTo(mRvCommonList)
                .updateData(mList);

        mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDataList();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageNo = 1;
                mList.clear();
                getDataList();
            }
        });
        mSrlCommonList.autoRefresh();

        RxTextView.textChanges(mEtSearchKeywords)
                .debounce(1, TimeUnit.SECONDS)  //输入框的一秒抖动
                .skip(1)  //输入框初始化时会自动检索一次，所以跳过
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence s) throws Exception {
                        return s.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String keywords) throws Exception {
                        DepartmentFragment.this.keywords = keywords;
                        pageNo = 1;
                        mList.clear();
                        adapter.notifyDataSetChanged();
                        getDataList();
                        KeyboardUtils.hideSoftInput(mEtSearchKeywords);
                    }
                });
    }

    /**
     * 获取科室医生列表
     */
    private void getDataList() {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getOfficeDoctorList(RxSPTool.getString(getActivity(),"doctorId"), pageNo+"",keywords)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<OfficeDoctorBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        List<OfficeDoctorBean> data = (List<OfficeDoctorBean>) o;
                        if (data.size() > 0) {
                            pageNo++;
                            mList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String error) {
                        showEmpty();
                    }
                });
    }

    private void showEmpty(){
        mSrlCommonList.finishLoadMore();
        mSrlCommonList.finishRefresh();

        if(mList.size()>0){
            mMsvCommonList.showContent();
        }else {
            mMsvCommonList.showEmpty();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageCount4(Integer msg_count){
        Logger.e("MessageList4.Size=" + msg_count);
        if(msg_count > 0){
            badgeView.setText(""+msg_count);
            badgeView.show();
        }else {
            badgeView.hide();
        }
    }

    @OnClick({R.id.actionbar_plus2,R.id.img_list_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_plus2:
                RxActivityTool.skipActivity(getActivity(), MyMessageActivity.class);
                break;
            case R.id.img_list_delete:
                mEtSearchKeywords.setText("");
                break;
            default:
                break;
        }
    }
}
