/*
 * Shows one case record passed in the intent as the "CaseRecordBean" serializable extra: a
 * shortened hospital name as the title, the stay's date range, up to three sections (admission,
 * discharge, imaging) that each have text and a horizontal strip of images, and a report button.
 * initData stores the bean, and initListeners reads it, so initData has to run first. setAdapter
 * gives each section its own Uri list and its own SparseArray of ImageViews. Tapping a thumbnail
 * opens the shared ImageWatcher over that section's images. The back key goes to the watcher
 * before it reaches the activity.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.CaseRecordBean;
import com.obletia.digestiondoctor.ui.activity.inquiry.base.ConsultBase;
import com.obletia.digestiondoctor.utils.ContextUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.ImageWatcherLoader;
import com.obletia.digestiondoctor.utils.T;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 病历详情
 * */
public class CaseDetailActivity extends ConsultBase {

    @BindView(R.id.tv_case_detail_time)
    TextView tv_Time;

    @BindView(R.id.tv_case_detail_admissionResult)
    TextView tv_AdmissionResult;
    @BindView(R.id.rv_case_detail_admissionResult)
    RecyclerView rv_AdmissionResult;

    @BindView(R.id.tv_case_detail_DischargeResult)
    TextView tv_DischargeResult;
    @BindView(R.id.rv_case_detail_DischargeResult)
    RecyclerView rv_DischargeResult;

    @BindView(R.id.tv_case_detail_imageResult)
    TextView tv_ImageResult;
    @BindView(R.id.rv_case_detail_imageResult)
    RecyclerView rv_ImageResult;

    @BindView(R.id.btn_show_report)
    TextView btnShowReport;

    @BindView(R.id.fl_hospital_in_hint)
    FrameLayout flHospitalInHint;
    @BindView(R.id.fl_hospital_in)
    FrameLayout flHospitalIn;
    @BindView(R.id.fl_hospital_out_hint)
    FrameLayout flHospitalOutHint;
    @BindView(R.id.fl_hospital_out)
    FrameLayout flHospitalOut;
    @BindView(R.id.fl_visual_hint)
    FrameLayout flVisualHint;
    @BindView(R.id.fl_visual)
    FrameLayout flVisual;

    private ImageWatcher vImageWatcher;
    /**
     * Uri lists for the admission (1), discharge (2) and imaging (3) sections, in the order of
     * their image lists; setAdapter adds to them and never clears them.
     */
    private List<Uri> imgUriList1 = new ArrayList<>();
    private List<Uri> imgUriList2 = new ArrayList<>();
    private List<Uri> imgUriList3 = new ArrayList<>();


    private CaseRecordBean caseRecordBean;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is cast without a null check, and getHospital() is dereferenced right away, so
        // the intent must carry a bean that has a hospital name.
        caseRecordBean = (CaseRecordBean) getIntent().getSerializableExtra("CaseRecordBean");

        // Names longer than 18 characters are cut to their first 17 characters plus "..."; a
        // 20-character name shows 17 characters, while an 18-character name is shown whole. The
        // two branches pad with three and two leading spaces.
        if (caseRecordBean.getHospital().length() > 18){
            initTopTitle("   " + caseRecordBean.getHospital().substring(0, 17) + "...");
        } else {
            initTopTitle("  " + caseRecordBean.getHospital());
        }
    }

    @Override
    protected void initListeners() {
        // Puts "start - end" into the string resource's format slot and renders the result as
        // HTML.
        tv_Time.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_bing_li_xing_qing), caseRecordBean.getInhospitalStartDate() + " - " + caseRecordBean.getInhospitalEndDate())));

        //入院情况与检查
        if ((caseRecordBean.getDiagnosisAdmissionResult() != null && !"".equals(caseRecordBean.getDiagnosisAdmissionResult())) ||
                (caseRecordBean.getDiagnosisAdmissionImage() != null && caseRecordBean.getDiagnosisAdmissionImage().size() > 0)) {
            // A section is revealed when its text is non-empty or its image list has at least one
            // entry, so either one alone is enough to show both the hint and the content frames.
            tv_AdmissionResult.setText(caseRecordBean.getDiagnosisAdmissionResult());
            setAdapter(rv_AdmissionResult, caseRecordBean.getDiagnosisAdmissionImage());
            flHospitalInHint.setVisibility(View.VISIBLE);
            flHospitalIn.setVisibility(View.VISIBLE);
        }


        //出院情况与诊断
        if ((caseRecordBean.getDiagnosisDischargeResult() != null && !"".equals(caseRecordBean.getDiagnosisDischargeResult())) ||
                (caseRecordBean.getDiagnosisDischargeImage() != null && caseRecordBean.getDiagnosisDischargeImage().size() > 0)) {
            tv_DischargeResult.setText(caseRecordBean.getDiagnosisDischargeResult());
            setAdapter(rv_DischargeResult, caseRecordBean.getDiagnosisDischargeImage());
            flHospitalOutHint.setVisibility(View.VISIBLE);
            flHospitalOut.setVisibility(View.VISIBLE);
        }


        // The imaging section follows the same rule as the admission and discharge sections above.
        if ((caseRecordBean.getImageResult() != null && !"".equals(caseRecordBean.getImageResult())) ||
                (caseRecordBean.getImage() != null && caseRecordBean.getImage().size() > 0)) {
            tv_ImageResult.setText(caseRecordBean.getImageResult());
            setAdapter(rv_ImageResult, caseRecordBean.getImage());
            flVisualHint.setVisibility(View.VISIBLE);
            flVisual.setVisibility(View.VISIBLE);
        }


        /********************报告********************/
        String gastroscopyId = caseRecordBean.getGastroscopyId();
        String gastroscopyReportUrl = caseRecordBean.getGastroscopyReportUrl();


        // A gastroscopy id longer than 10 characters wins over the report URL, and the URL is used
        // only when it is also longer than 10 characters. When neither qualifies, the button is
        // set to INVISIBLE, so it keeps its layout space, and a short toast is shown.
        if (gastroscopyId != null && gastroscopyId.length() > 10){
            //查看在线原始报告
            btnShowReport.setVisibility(View.VISIBLE);
            queryAndShowReportWeb(gastroscopyId);
        } else if (gastroscopyReportUrl != null && gastroscopyReportUrl.length() > 10) {
            btnShowReport.setVisibility(View.VISIBLE);
            showWebReport(gastroscopyReportUrl);//展示web报告图片
        } else {
            btnShowReport.setVisibility(View.INVISIBLE);
            T.showShort(context, R.string.consult_online_report_null_hint);
        }


        // The watcher is assigned only here, after the adapters are attached; thumbnail clicks and
        // onBackPressed both use it.
        vImageWatcher = ImageWatcherHelper.with(this)
                .setTranslucentStatus(ContextUtils.dip2px(this, 25.0F))
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcherLoader())
                .create();
    }


    /**
     * Per section, maps an image position to the ImageView the watcher animates from. Each index
     * is first filled with a detached placeholder, and a click swaps in the real thumbnail view.
     */
    private SparseArray<ImageView> mapping1 = new SparseArray<>();
    private SparseArray<ImageView> mapping2 = new SparseArray<>();
    private SparseArray<ImageView> mapping3 = new SparseArray<>();
    /**
     * Finds the section by comparing recyclerView by reference with the bound fields. A null list
     * returns before any layout manager or adapter is set, so that strip stays empty.
     */
    private void setAdapter(final RecyclerView recyclerView, final List<String> imageList) {
        if (imageList == null) {
            return;
        }
        if (recyclerView == rv_AdmissionResult) {
            for (int i=0; i<imageList.size(); i++) {
                imgUriList1.add(Uri.parse(imageList.get(i)));
                mapping1.put(i, new ImageView(context));
            }
        }
        if (recyclerView == rv_DischargeResult) {
            for (int i=0; i<imageList.size(); i++) {
                imgUriList2.add(Uri.parse(imageList.get(i)));
                mapping2.put(i, new ImageView(context));
            }
        }
        if (recyclerView == rv_ImageResult) {
            for (int i=0; i<imageList.size(); i++) {
                imgUriList3.add(Uri.parse(imageList.get(i)));
                mapping3.put(i, new ImageView(context));
            }
        }

        // Thumbnails are laid out in a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SlimAdapter.create()
                .register(R.layout.item_one_img, new SlimInjector<String>() {
                    @Override
                    public void onInject(final String data, IViewInjector injector) {
                        // Loads the image URL string into the item's ImageView, using the default
                        // drawable as its placeholder.
                        ImageLoaderUtil.loadImage(CaseDetailActivity.this, data, R.drawable.pic_doctor_default01, (ImageView) injector.findViewById(R.id.iv_item_one_img));
                        injector.clicked(R.id.iv_item_one_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recyclerView == rv_AdmissionResult) {
                                    // indexOf returns the first equal string, so when two images
                                    // share a URL, a tap on either one is recorded under the first
                                    // index.
                                    mapping1.put(imageList.indexOf(data), (ImageView) v);
                                    vImageWatcher.show((ImageView) v, mapping1, imgUriList1);
                                }
                                if (recyclerView == rv_DischargeResult) {
                                    mapping2.put(imageList.indexOf(data), (ImageView) v);
                                    vImageWatcher.show((ImageView) v, mapping2, imgUriList2);
                                }
                                if (recyclerView == rv_ImageResult) {
                                    mapping3.put(imageList.indexOf(data), (ImageView) v);
                                    vImageWatcher.show((ImageView) v, mapping3, imgUriList3);
                                }
                            }
                        });
                    }
                })
                .attachTo(recyclerView)
                .updateData(imageList);
    }

    @Override
    public void onBackPressed() {
        // When the watcher reports that it handled the back press (returns true), the activity
        // stays open; otherwise the normal back handling runs.
        if (vImageWatcher.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
