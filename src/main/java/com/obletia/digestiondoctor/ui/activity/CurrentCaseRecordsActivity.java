/*
 * Shows one patient's case records as a list. initData reads the patient passed in the intent,
 * titles the screen with the patient's name and sets up the adapter; initListeners then fetches
 * the records by patient id and either fills the list or shows the empty label. Tapping a record's
 * hospital opens CaseDetailActivity with that record.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.CaseRecordBean;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;

import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 患者的病历记录
 */
public class CurrentCaseRecordsActivity extends BaseActivity {

    private RecyclerView rv;
    private TextView tvEmpty;
    private SlimAdapter mAdapter;
    private PatientBean patientBean;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_current_case_records;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The starting intent must carry a PatientBean under "PatientBean"; it is used at once for
        // the title and later for the request's id.
        patientBean = (PatientBean) getIntent().getSerializableExtra("PatientBean");
        initTopTitle(patientBean.getName() + "的病历");
        rv = (RecyclerView) findViewById(R.id.rv_case_records);
        tvEmpty = (TextView) findViewById(R.id.tv_case_records_empty);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_case_record, new SlimInjector<CaseRecordBean>() {
                    @Override
                    public void onInject(final CaseRecordBean data, IViewInjector injector) {
                        // Each row shows the hospital, and the stay as its start and end dates
                        // joined by " - "; only the hospital text is made clickable.
                        injector.text(R.id.tv_item_case_hospital, data.getHospital())
                                .text(R.id.tv_item_case_time, data.getInhospitalStartDate() + " - " + data.getInhospitalEndDate())
                                .clicked(R.id.tv_item_case_hospital, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // data is final so this listener can hand the row's own
                                        // record to CaseDetailActivity.
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CaseRecordBean", data);
                                        RxActivityTool.skipActivity(context, CaseDetailActivity.class, bundle);
                                    }
                                });
                    }
                })
                .attachTo(rv);
    }

    @Override
    protected void initListeners() {
        // Uses the patientBean set in initData, so it relies on initData having run first.
        apiService.listByPatientUserId(patientBean.getId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<CaseRecordBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // onSuccess gets the payload as Object, so it is cast back to the record
                        // list.
                        List<CaseRecordBean> list = (List<CaseRecordBean>) data;
                        // An empty list shows the empty label; otherwise the label is hidden.
                        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.updateData(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure only the empty label is shown; rows already in the adapter
                        // are left as they are.
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }
}
