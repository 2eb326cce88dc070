package com.obletia.digestiondoctor.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyTypeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class CreateModifyOrderInfoActivity extends BaseActivity {

    @BindView(R.id.rv_check_list)
    RecyclerView rvCheck;
    @BindView(R.id.lv_take_medication)
    View lvTakeMedication;
    @BindView(R.id.rv_medication_list)
    RecyclerView rvMedication;
    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;
    @BindView(R.id.tv_check_item)
    TextView tvCheckItem;
    private ArrayList<DictTypeBean> eatMedicineList = new ArrayList<>();
    private ArrayList<GastroscopyTypeBean> mCheckContents = new ArrayList<>();
    private boolean isMedication = false;
    private String resultEatName;
    private String resultCheckName;
    private String resultEatId;
    private String resultCheckId;
    private SlimAdapter mCheckAdapter;
    private String keywords = "";
    private boolean isQueryKey = true;
    private List<WsReportForAppBean> list = new ArrayList<>();
    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<>();
    public BiDoctorToPatient biDoctor;

    /**
     * 展示自己添加的检查类型项目列表
     */
    private void showCheckList(final ArrayList<GastroscopyTypeBean> images, RecyclerView mRecyclerView) {
        resultCheckId = "";//先清空
        for (GastroscopyTypeBean image : images) {
            mCheckContents.add(new GastroscopyTypeBean(image.getId(), image.getName(), image.isChecked()));
        }
        mCheckAdapter = SlimAdapter.create()
                .register(R.layout.item_one_tv, new SlimInjector<GastroscopyTypeBean>() {

                    @Override
                    public void onInject(final GastroscopyTypeBean item, IViewInjector injector) {
                        ((TextView) injector.findViewById(R.id.cb_item_one_tv)).setText(item.getName());
                        ImageView imageView = (ImageView) injector.findViewById(R.id.iv_item_one_tv);
                        if (item.isChecked()) {
                            imageView.setImageResource(R.drawable.btn_reserve_choose_pressed);
                        } else {
                            imageView.setImageResource(R.drawable.btn_reserve_choose_normal);
                        }
                        injector.clicked(R.id.ll_item_one_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals("0", item.getId()) && !item.isChecked()) {
                                    //选中id为0的项时，清除其他所有选中状态
                                    for (GastroscopyTypeBean bean : mCheckContents) {
                                        bean.setChecked(false);
                                    }
                                    GastroscopyTypeBean isCheckedbean = mCheckContents.get(mCheckContents.indexOf(item));
                                    isCheckedbean.setChecked(true);
                                } else {
                                    GastroscopyTypeBean isCheckedbean = mCheckContents.get(mCheckContents.indexOf(item));
                                    if (item.isChecked()) {
                                        isCheckedbean.setChecked(false);
                                    } else {
                                        if (resultCheckId.contains(",")) {
                                            T.showDefultToast(context, "多选只能选胃镜和肠镜");
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(resultCheckId)) {
                                            if ((resultCheckId.equals("1") && (item.getId()).equals("6"))
                                                    || (resultCheckId.equals("6") && (item.getId()).equals("1"))) {
                                                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                                                return;
                                            }
                                            if ((resultCheckId.equals("3") && (item.getId()).equals("7"))
                                                    || (resultCheckId.equals("7") && (item.getId()).equals("3"))) {
                                                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                                                return;
                                            }

                                            //最后一项未选中时清空已选的检查id
                                            boolean bean = false;
                                            for (GastroscopyTypeBean checkBean : mCheckContents) {
                                                bean = checkBean.isChecked();
                                            }
                                            if (!bean) {
                                                resultCheckId = "";
                                            }
                                        }
                                        isCheckedbean.setChecked(true);
                                    }
                                }
                                StringBuilder result = new StringBuilder();
                                StringBuilder resultId = new StringBuilder();
                                for (GastroscopyTypeBean bean : mCheckContents) {
                                    if (bean.isChecked()) {
                                        result.append(bean.getName() + ",");
                                        resultId.append(bean.getId() + ",");
                                    }
                                }
                                if (TextUtils.isEmpty(result.toString())) {
                                    T.showShort(context, "请选择后再确认");
                                    eatMedicineList.clear();
                                    eatMedicineList.add(new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false));
                                    eatMedicineList.add(new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false));
                                    tvCheckItem.setText("请选择");
                                    tvCheckItem.setTextColor(getResources().getColor(R.color.color_959595));
                                    tvChooseMedication.setText("请选择");
                                    tvChooseMedication.setTextColor(getResources().getColor(R.color.color_959595));
                                    //把选中的清空
                                    resultEatName = "";
                                    resultEatId = "";
                                    resultCheckId = "";
                                    resultCheckName = "";
                                } else {
                                    resultCheckName = result.toString().substring(0, result.toString().length() - 1);
                                    resultCheckId = resultId.toString().substring(0, resultId.toString().length() - 1);
                                    tvCheckItem.setText(resultCheckName);
                                    tvCheckItem.setTextColor(getResources().getColor(R.color.color_202020));
                                    if (resultCheckName.contains("肠")) {
                                        lvTakeMedication.setVisibility(View.VISIBLE);
                                    } else {
                                        lvTakeMedication.setVisibility(View.GONE);
                                    }
                                    if (biDoctor != null) {
                                        if (TextUtils.isEmpty(biDoctor.getPrepareMedicineId()) || !biDoctor.getPrepareMedicineId().equals("无")) {
                                            isMedication = false;
                                            rvMedication.setVisibility(View.GONE);
                                            Drawable image = getResources().getDrawable(R.drawable.btn_intestinal_down);
                                            tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                                        } else {
                                            isMedication = true;
                                            Drawable image = getResources().getDrawable(R.drawable.btn_intestinal_up);
                                            tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                                            rvMedication.setVisibility(View.VISIBLE);
                                            showMedication("eat_medicine", eatMedicineList, rvMedication, true);
                                        }
                                    } else {
                                        isMedication = false;
                                        rvMedication.setVisibility(View.GONE);
                                        Drawable image = getResources().getDrawable(R.drawable.btn_intestinal_down);
                                        tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                                    }
                                }
                                refreshCheckAdapter();
                            }
                        });
                    }
                })
                .attachTo(rvCheck)
                .updateData(mCheckContents);
    }

    /*刷新列表*/
    private void refreshAdapter(final SlimAdapter mAdapter, final RecyclerView mRecyclerView) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                update(mAdapter, mRecyclerView);
            }
        });
    }

    // 列表空闲或不在计算布局时才刷新
    private void update(SlimAdapter mAdapter, RecyclerView mRecyclerView) {
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                !mRecyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /*检查项目列表刷新*/
    private void refreshCheckAdapter() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateCheck();
            }
        });
    }

    // 列表空闲或不在计算布局时才刷新
    private void updateCheck() {
        if (rvCheck.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                !rvCheck.isComputingLayout()) {
            mCheckAdapter.notifyDataSetChanged();
        }
    }

    //判断多选检查项目是否是胃镜和肠镜，返回1 代表不是
    private int checkSelectSubContent() {
        if (resultCheckId.contains(",")) {
            String[] arr = resultCheckId.split(",");//所选的检查id
            if (arr.length >= 2) {
                DialogUtils.dismiss();
                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                return 1;
            }
            List<GastroscopyTypeBean> selectList = new ArrayList<>();
            for (int j = mCheckContents.size() - 1; j >= 0; j--) {
                if (mCheckContents.get(j).isChecked()) selectList.add(mCheckContents.get(j));//集合中存入所选的检查项目
            }
            if ((selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("3"))
                    || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("3")
                    || (selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("7"))
                    || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("7")
                    || (selectList.get(0).getId().equals("3") && selectList.get(1).getId().equals("6"))
                    || selectList.get(1).getId().equals("3") && selectList.get(0).getId().equals("6")
                    || (selectList.get(0).getId().equals("6") && selectList.get(1).getId().equals("7"))) {
            } else if (selectList.get(1).getId().equals("6") && selectList.get(0).getId().equals("7")) {
            } else {
                DialogUtils.dismiss();
                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                return 1;
            }
        }
        return 0;
    }

    //判断多选检查项目是否是胃镜和肠镜，返回1 代表不是
    private int checkSelectContent() {
        try {
            if (resultCheckId.contains(",")) {
                String[] arr = resultCheckId.split(",");//所选的检查id
                if (arr.length > 2) {
                    DialogUtils.dismiss();
                    T.showDefultToast(context, "多选只能选胃镜和肠镜");
                    return 1;
                }
                List<GastroscopyTypeBean> selectList = new ArrayList<>();
                for (int j = mCheckContents.size() - 1; j >= 0; j--) {
                    if (mCheckContents.get(j).isChecked()) selectList.add(mCheckContents.get(j));//集合中存入所选的检查项目
                }
                if ((selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("3"))
                        || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("3")
                        || (selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("7"))
                        || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("7")
                        || (selectList.get(0).getId().equals("3") && selectList.get(1).getId().equals("6"))
                        || selectList.get(1).getId().equals("3") && selectList.get(0).getId().equals("6")
                        || (selectList.get(0).getId().equals("6") && selectList.get(1).getId().equals("7"))) {
                } else if (selectList.get(1).getId().equals("6") && selectList.get(0).getId().equals("7")) {
                } else {
                    DialogUtils.dismiss();
                    T.showDefultToast(context, "多选只能选胃镜和肠镜");
                    return 1;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /*****
     *@interface     ： getPatientExistByMobile
     *@description  ： 获取是否存在患者
     */
    private void getPatientExistByMobile() {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getPatientExistByMobile(keywords, doctorId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                    @Override
                    protected void onSuccess(Object data) {

                        try {
                            isQueryKey = false;//此种状态下为不能搜索的状态
                            biDoctor = (BiDoctorToPatient) data;
                            initListeners();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
    }
}
