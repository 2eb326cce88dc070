/*
 * Fills a screen with preparation dose and check times taken from the launching intent, then lists
 * scored image entries fetched over the network. initData reads the intent extras, sets the text
 * views and builds an adapter bound to the shared list. initListeners relies on initData having
 * already set gastroscopyId and the adapter. It requests the record by gastroscopyId, parses four
 * JSON strings carried inside the response into detail, word, image and mental beans, and appends
 * the image beans to the list. A progress dialog is shown before the request and dismissed when it
 * ends.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.bean.GasPrepareBean;
import com.obletia.digestiondoctor.bean.GasPrepareDetailImgBean;
import com.obletia.digestiondoctor.bean.GasPrepareDetailMentalBean;
import com.obletia.digestiondoctor.bean.GasPrepareDetailWordBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

public class GasPrepareDetailActivity extends BaseActivity {
    @BindView(R.id.tv_fir_time)
    TextView tvFirTime;
    @BindView(R.id.tv_sec_time)
    TextView tvSecTime;
    @BindView(R.id.tv_thr_time)
    TextView tvThrTime;
    @BindView(R.id.tv_for_time)
    TextView tvForTime;
    @BindView(R.id.tv_patient_info_last_time_medicine)
    TextView tvPatientInfoLastTimeMedicine;
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;
    @BindView(R.id.tv_warm_prompt)
    TextView tvWarmPrompt;
    @BindView(R.id.tv_access_text)
    TextView tvAccessText;
    @BindView(R.id.tv_medicine_name)
    TextView tvMedicineName;
    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;
    /**
     * Key passed to getPrepare; it is read from the intent extras in initData.
     */
    private String gastroscopyId;
    private int pageNo = 1;
    private Context context;
    /**
     * Starts as the bean passed in the intent, which supplies the medical name fallback; it is
     * replaced by the parsed detail once the request succeeds.
     */
    private GasPrepareBean detailBean;
    private BiBowelPreparationBean bibolpre;
    /**
     * Backing list shared with the adapter: it starts empty and is only appended to, and row
     * titles are numbered by each item's position in it.
     */
    private ArrayList<GasPrepareDetailImgBean> list = new ArrayList<>();
    private SlimAdapter adapter;
    private String keywords = "";
    private String medicineName = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle(getResources().getString(R.string.str_access_title));
        context = this;
        // getExtras() and the "preparationBean" extra are used without null checks, so the
        // launching intent must carry both or this method throws NullPointerException.
        gastroscopyId = getIntent().getExtras().getString("gastroscopyId");
        medicineName = getIntent().getExtras().getString("medicineName");
        detailBean = (GasPrepareBean) getIntent().getSerializableExtra("bean");
        bibolpre = (BiBowelPreparationBean) getIntent().getSerializableExtra("preparationBean");
        tvFirTime.setText(bibolpre.getFirstDoseStr());
        tvSecTime.setText(bibolpre.getSecondDoseStr());
        tvThrTime.setText(bibolpre.getThreeDoseStr());
        tvForTime.setText(bibolpre.getFourDoseStr());
        tvPatientInfoLastTimeMedicine.setText(bibolpre.getLastTimeMedicineStr());
        tvLastCheckTime.setText(bibolpre.getUltimateCheckStr());
        tvLastCheckTime.setText(bibolpre.getUltimateCheckStr());

        // A non-empty medicineName extra takes precedence; otherwise the name comes from the
        // "bean" extra, which must then be non-null. Either way a colon is appended, so "X"
        // becomes "X:".
        if (!TextUtils.isEmpty(medicineName))
            tvMedicineName.setText(medicineName + ":");
        else tvMedicineName.setText(detailBean.getMedicalName() + ":");
        rvCommonList.setLayoutManager(new LinearLayoutManager(this));
        rvCommonList.setItemAnimator(new DefaultItemAnimator());
        // Each item of list is shown with activity_item_access_result and filled by the injector
        // below; updateData with the still-empty list only links the adapter to it.
        adapter = SlimAdapter.create()
                .register(R.layout.activity_item_access_result, new SlimInjector<GasPrepareDetailImgBean>() {
                    @Override
                    public void onInject(GasPrepareDetailImgBean data, IViewInjector injector) {
                        TextView tvStrTitle = (TextView) injector.findViewById(R.id.tv_str_title);
                        TextView tvStrTime = (TextView) injector.findViewById(R.id.tv_str_time);
                        TextView tvAccessScore = (TextView) injector.findViewById(R.id.tv_access_score);
                        String baseUrl = "http://db.hospital.example/";
                        // drop the trailing slash, the image uri starts with one
                        String url = baseUrl.substring(0, baseUrl.length() - 1) + data.getUri();
                        ImageLoaderUtil.LoadImage(context, url, (ImageView) injector.findViewById(R.id.iv_access_criteria_pic));
                        // The number is the item's first index in list plus one, so the third
                        // image bean shows 3; indexOf compares with equals, so equal beans share
                        // the first match's number.
                        tvStrTitle.setText("在第" + (list.indexOf(data) + 1) + "盒(包)药期间");
                        tvStrTime.setText(data.getCreateTimeStr());
                        tvAccessScore.setText(data.getScore() + "分");
                    }
                })
                .attachTo(rvCommonList)
                .updateData(list);
    }

    @Override
    protected void initListeners() {
        // The dialog is shown before the request so it covers the whole call; onSuccess dismisses
        // it after parsing, and onFailure dismisses it directly.
        DialogUtils.show(this);
        Retrofit retrofit = RetrofitManager.getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        // The observable passes through the shared RxSchedulers transformer and the activity's
        // bindAutoDispose before it reaches the callback.
        apiService.getPrepare(gastroscopyId)
                .compose(RxSchedulers.<BaseBean<GasPrepareBean>>applySchedulers())
                .as(this.<BaseBean<GasPrepareBean>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<GasPrepareBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            // The callback receives the payload itself, cast here to
                            // GasPrepareBean rather than the BaseBean wrapper; its detail, word,
                            // image and mental parts arrive as JSON strings.
                            GasPrepareBean baseBean = (GasPrepareBean) data;
                            // The intent's bean is replaced here. If the detail string parses to
                            // null, the parsed word, image and mental parts are not attached and
                            // no rows are added.
                            detailBean = new Gson().fromJson(baseBean.getGasPrepareDetailGson(), GasPrepareBean.class);
                            List words = new Gson().fromJson(baseBean.getGasPrepareDetailWordGson(), new TypeToken<List<GasPrepareDetailWordBean>>() {
                            }.getType());
                            List imgs = new Gson().fromJson(baseBean.getGasPrepareDetailImgGson(), new TypeToken<List<GasPrepareDetailImgBean>>() {
                            }.getType());
                            GasPrepareDetailMentalBean mental = new Gson().fromJson(baseBean.getGasPrepareDetailMentalGson(), GasPrepareDetailMentalBean.class);
                            if (detailBean != null) {
                                detailBean.setWord(words);
                                detailBean.setDetailImg(imgs);
                                detailBean.setMental(mental);
                            }
                            // Only a non-empty image list is appended. list is not cleared first,
                            // so items from each successful response accumulate before updateData
                            // refreshes the rows.
                            if (detailBean != null && detailBean.getDetailImg() != null && detailBean.getDetailImg().size() != 0) {
                                list.addAll(detailBean.getDetailImg());
                                adapter.updateData(list);
                            }
                            if (detailBean != null && detailBean.getWord() != null) {
                                List<GasPrepareDetailWordBean> texts = new LinkedList<>();
                                for (GasPrepareDetailWordBean bean : detailBean.getWord()) {
                                    if (bean.getDoseTime() == 1 || bean.getDoseTime() == 0 || bean.getDoseTime() == -1)
                                        texts.add(bean);
                                }
                            }
                            DialogUtils.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }
}
