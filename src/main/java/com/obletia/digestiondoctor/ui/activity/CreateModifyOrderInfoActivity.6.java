package com.obletia.digestiondoctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.MedicineTypeBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.ServerMedicineHandler;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.T;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 创建或者修改预约的信息采集页面
 *
 */
public class CreateModifyOrderInfoActivity extends BaseActivity {

    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;
    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;

    public BiDoctorToPatient biDoctor;
    private String flag;
    private SlimAdapter mAdapter;
    private SlimAdapter mMedicineAdapter;
    private String resultEatId;
    private String resultEatName;
    private String resultLongMedName;
    private String resultLongMedId = "";
    private ArrayList<DictTypeBean> medicineList = new ArrayList<>();
    private ArrayList<DictTypeBean> eatMedicineList = new ArrayList<>();
    private BaseDialog mDialog;
    private ArrayList<DictTypeBean> mMedicineContents = new ArrayList<DictTypeBean>();
    private ArrayList<DictTypeBean> mContents = new ArrayList<DictTypeBean>();
    private List<WsReportForAppBean> list = new ArrayList<>();
    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<>();


    /**
     * 预约弹框
     */
    private void showDialog(final String type, final String message) {
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = null;
                switch (type) {
                    case "success":
                        setCanceledOnTouchOutside(false);
                        inflate = View.inflate(mContext, R.layout.dialog_appoint_success, null);
                        break;
                    case "fail":
                        setCanceledOnTouchOutside(true);
                        inflate = View.inflate(mContext, R.layout.dialog_appoint_failure, null);
                        break;
                }
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                switch (CreateModifyOrderInfoActivity.this.flag) {
                    case "success":
                        TextView tv1 = (TextView) findViewById(R.id.tv_success_name);
                        tv1.setText(message);
                        break;
                    case "fail":
                        TextView tv2 = (TextView) findViewById(R.id.tv_failure_name);
                        tv2.setText(message);
                        break;
                }

            }
        };
        mDialog.show();
    }


    /**
     * 获取字典表字段
     */
    private void getType(final String dictType, final ArrayList<DictTypeBean> dictTypeBeans,
                         final RecyclerView recyclerView) {
        try {
            RequestCallback<BaseBean<List<DictTypeBean>>> subscriber =
                    new RequestCallback<BaseBean<List<DictTypeBean>>>() {

                        @Override
                        protected void onSuccess(Object t) {
                            DialogUtils.dismiss();
                            dictTypeBeans.clear();
                            dictTypeBeans.addAll((List) t);
                            int size = dictTypeBeans.size();
                            for (int i = 0; i < size; i++) {
                                DictTypeBean dictTypeBean = dictTypeBeans.get(i);
                                if (dictTypeBean.getLabel().contains("无")) {
                                    dictTypeBeans.remove(i);
                                    size--;
                                }
                            }
                            //给长期服药赋值
                            if (biDoctor != null) {
                                String medicineStr = biDoctor.getMedicine();

                                if (!TextUtils.isEmpty(medicineStr) && !medicineStr.equals("null")) {
                                    if (medicineStr.contains(",")) {
                                        String[] massage = medicineStr.split(",");
                                        for (DictTypeBean bean : dictTypeBeans) {
                                            if (bean.getValue().equals(massage[0])) {
                                                bean.setSelect(true);
                                            } else if (bean.getValue().equals(massage[1])) {
                                                bean.setSelect(true);
                                            }
                                        }
                                    } else {
                                        for (DictTypeBean bean : dictTypeBeans) {
                                            if (bean.getValue().equals(biDoctor.getMedicine())) {
                                                bean.setSelect(true);
                                            }
                                        }
                                    }
                                    //赋值控件中的值
                                    tvLongTermMedication.setText(biDoctor.getMedicineStr());
                                    tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                }
                            }

                            showLongMed(dictType, dictTypeBeans, recyclerView, false);

                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            DialogUtils.dismiss();
                        }
                    };
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .getDict(dictType)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showLongMed(final String dictType, final ArrayList<DictTypeBean> dictTypeBeans,
                             final RecyclerView recyclerView, final boolean isMulti) {
        //创建适配器去默认获取到的数据源数据
        mContents.clear();
        for (DictTypeBean bean : dictTypeBeans) {
            DictTypeBean dictTypeBean = new DictTypeBean("", 0, bean.getValue(), bean.getLabel(), bean.isSelect());
            mContents.add(dictTypeBean);
        }

        //设置适配器
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_one_tv, new SlimInjector<DictTypeBean>() {
                    @Override
                    public void onInject(final DictTypeBean data, IViewInjector injector) {
                        ((TextView) injector.findViewById(R.id.cb_item_one_tv)).setText(data.getLabel());
                        ImageView iv_item_one_tv = (ImageView) injector.findViewById(R.id.iv_item_one_tv);
                        //设置勾选状态
                        if (data.isSelect()) {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_pressed);
                        } else {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_normal);
                        }
                        injector.clicked(R.id.ll_item_one_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals("0", data.getValue()) && !data.isSelect()) {
                                    for (DictTypeBean bean : mContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mContents.get(mContents.indexOf(data));
                                    dictTypeBean.setSelect(true);
                                } else if (isMulti) {
                                    //先清空其他选中项
                                    for (DictTypeBean bean : mContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mContents.get(mContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                } else {
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mContents.get(mContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                }
                                //重置获取到服药类型名称
                                StringBuilder name = new StringBuilder();
                                StringBuilder id = new StringBuilder();
                                for (DictTypeBean bean : mContents) {
                                    if (bean.isSelect()) {
                                        name.append(bean.getLabel() + ",");
                                        id.append(bean.getValue() + ",");
                                    }
                                }
                                if (TextUtils.isEmpty(name.toString())) {
                                    tvLongTermMedication.setText("请选择");
                                    tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_959595));
                                    resultLongMedName = "";
                                    T.showShort(context, "请选择后再确认");
                                } else {
                                    switch (dictType) {
                                        case "medicine":
                                            List<MedicineTypeBean> list = new ArrayList<>();
                                            for (DictTypeBean bean : dictTypeBeans) {
                                                MedicineTypeBean medicineTypeBean = new MedicineTypeBean();
                                                medicineTypeBean.setLabel(bean.getLabel());
                                                list.add(medicineTypeBean);
                                            }
                                            ServerMedicineHandler instance = ServerMedicineHandler.getInstance(context);
                                            instance.handle(list);

                                            resultLongMedName = name.toString().substring(0, name.toString().length() - 1);
                                            resultLongMedId = id.toString().substring(0, id.toString().length() - 1);
                                            //重置控件里面的值
                                            tvLongTermMedication.setText(resultLongMedName);
                                            tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                            break;
                                        case "eat_medicine":
                                            break;
                                    }
                                }

                                refreshAdapter(mAdapter, recyclerView);
                            }
                        });
                    }
                })
                .attachTo(recyclerView)
                .updateData(mContents);

        //缓存数据源
        switch (dictType) {
            case "medicine":
                medicineList.clear();
                medicineList.addAll(mContents);
                break;
            case "eat_medicine":
                eatMedicineList.clear();
                eatMedicineList.add(new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false));
                eatMedicineList.add(new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false));
                break;
        }
    }


    private void showMedication(final String medicineType, final ArrayList<DictTypeBean> dictType,
                                final RecyclerView recyclerView, final boolean isMulti) {
        mMedicineContents.clear();
        for (DictTypeBean bean : dictType) {
            DictTypeBean dictTypeBean = new DictTypeBean("", 0, bean.getValue(), bean.getLabel(), bean.isSelect());
            mMedicineContents.add(dictTypeBean);
        }
        //设置适配器
        mMedicineAdapter = SlimAdapter.create()
                .register(R.layout.item_one_tv, new SlimInjector<DictTypeBean>() {
                    @Override
                    public void onInject(final DictTypeBean data, IViewInjector injector) {
                        ((TextView) injector.findViewById(R.id.cb_item_one_tv)).setText(data.getLabel());
                        ImageView iv_item_one_tv = (ImageView) injector.findViewById(R.id.iv_item_one_tv);
                        //设置勾选状态
                        if (data.isSelect()) {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_pressed);
                        } else {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_normal);
                        }
                        injector.clicked(R.id.ll_item_one_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals("0", data.getValue()) && !data.isSelect()) {
                                    for (DictTypeBean bean : mMedicineContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mMedicineContents.get(mMedicineContents.indexOf(data));
                                    dictTypeBean.setSelect(true);
                                } else if (isMulti) {
                                    //先清空其他选中项
                                    for (DictTypeBean bean : mMedicineContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mMedicineContents.get(mMedicineContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                } else {
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mMedicineContents.get(mMedicineContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                }
                                //重置获取到服药类型名称
                                StringBuilder name = new StringBuilder();
                                StringBuilder id = new StringBuilder();
                                for (DictTypeBean bean : mMedicineContents) {
                                    if (bean.isSelect()) {
                                        name.append(bean.getLabel() + ",");
                                        id.append(bean.getValue() + ",");
                                    }
                                }
                                if (TextUtils.isEmpty(name.toString())) {
                                    T.showShort(context, "请选择后再确认");
                                } else {
                                    switch (medicineType) {
                                        case "medicine":
                                            break;
                                        case "eat_medicine":
                                            resultEatName = name.toString().substring(0, name.toString().length() - 1);
                                            resultEatId = id.toString().substring(0, id.toString().length() - 1);
                                            //重置控件里面的值
                                            tvChooseMedication.setText(resultEatName);
                                            tvChooseMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                            break;
                                    }
                                }
                                refreshAdapter(mMedicineAdapter, recyclerView);
                            }
                        });
                    }
                })
                .attachTo(recyclerView)
                .updateData(mMedicineContents);

        //缓存数据源
        switch (medicineType) {
            case "medicine":
                medicineList.clear();
                medicineList.addAll(dictType);
                break;
            case "eat_medicine":
                eatMedicineList.clear();
                eatMedicineList.addAll(mMedicineContents);
                break;
        }
    }

}
