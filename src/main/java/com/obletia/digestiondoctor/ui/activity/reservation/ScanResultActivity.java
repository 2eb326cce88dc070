/*
 * Shows the details of a scanned record: the patient's avatar, name, visit type and status, either
 * a description or a paid amount, and a horizontal strip of images that open in a full-screen
 * viewer. initData reads title, type and id from the launching extras. For type 4 it fills
 * everything straight from those extras, while for types 1 to 3 getData fetches a ScanResultBean
 * and setDataToView fills the views and the image list. The image strip, the Uri list and the
 * index-to-view mapping are built together in setDataToView and read by the click handler and the
 * viewer. onBackPressed lets the viewer close a preview before the screen itself goes back.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ScanResultBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ContextUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.ImageWatcherLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 扫码结果
 */
public class ScanResultActivity extends BaseActivity {

    /**
     * The bound fields are filled by ScanResultActivity_ViewBinding when BaseActivity.onCreate
     * binds after setting the content view, so they are usable from initData onward.
     */
    @BindView(R.id.iv_scan_result)
    ImageView iv_Avatar;
    @BindView(R.id.tv_scan_result_name)
    TextView tv_Name;
    @BindView(R.id.tv_scan_result_type)
    TextView tv_Type;
    @BindView(R.id.tv_scan_result_status)
    TextView tv_Status;
    @BindView(R.id.ll_scan_result_type)
    LinearLayout ll_Type;
    @BindView(R.id.tv_scan_result_content)
    TextView tv_Content;
    @BindView(R.id.tv_scan_result_report)
    TextView tv_Report;
    @BindView(R.id.rv_scan_result)
    RecyclerView rv;

    /**
     * Used as the screen title and also inserted into the visit type text.
     */
    private String title = "";
    /**
     * Chooses the data source: 1, 2 and 3 select a detail request in getData and pick which images
     * are shown, while 4 fills the views from intent extras with no request.
     */
    private int type;
    private String id = "";
    /**
     * Assigned by the switch on type in getData just before it is subscribed.
     */
    private Observable<BaseBean<ScanResultBean>> baseBeanObservable;
    private ScanResultBean resultBean;
    /**
     * Image URLs shown in the strip: disease images for types 1 and 2, report images for type 3;
     * their positions are the indices used by imgUriList and mapping.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Parsed copies of imgList in the same order, handed to the image viewer.
     */
    private List<Uri> imgUriList = new ArrayList<>();

    private ImageWatcher vImageWatcher;
    /**
     * Maps each image position to the ImageView the viewer opens from; a placeholder view fills
     * every index, and a tapped item replaces its own entry with the real view.
     */
    private SparseArray<ImageView> mapping = new SparseArray<>();


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras are read before the title bar is set and before the branch that depends on type.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        type = bundle.getInt("type");
        id = bundle.getString("id");
        initTopTitle(title);

        // Type 4 needs no request: avatar, status, name and paid amount come from extras, and the
        // image strip and the report label are hidden.
        if (type == 4){
            rv.setVisibility(View.GONE);
            tv_Report.setVisibility(View.GONE);
            ImageLoaderUtil.LoadCircleImage(this, bundle.getString("patientUserAvatar"), iv_Avatar);
            tv_Status.setText(
                    Html.fromHtml(String.format(getResources().getString(R.string.str_dang_qian_zhuang_tai),
                            bundle.getString("statusName"))));
            tv_Type.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_jiu_zhen_lei_bie), title)));
            tv_Name.setText(bundle.getString("patientUserName"));
            // The payMoney extra follows the paid label and yuan sign, so "12.00" is shown as
            // ¥12.00 after the label.
            tv_Content.setText("已付款: ¥"+bundle.getString("payMoney"));
            tv_Content.setTextColor(getResources().getColor(R.color.colorMain));
        }else{
            getData();
        }

        // The viewer is built in the same call as the data setup, so it exists before any image
        // tap or back press; its status bar offset is 25dp converted to pixels.
        vImageWatcher = ImageWatcherHelper.with(this)
                .setTranslucentStatus(ContextUtils.dip2px(this, 25f))
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcherLoader())
                .create();
    }

    private void getData(){
        // The loading dialog is dismissed in both onSuccess and onFailure.
        DialogUtils.show(this, "请稍候...");
        switch (type) {
            case 1:
                baseBeanObservable = apiService.getTreatmentDetail(id);
                break;
            case 2:
                baseBeanObservable = apiService.getInhospitalDetail(id);
                break;
            case 3:
                baseBeanObservable = apiService.getGastroscopyDetail(id);
                break;
            default:
                break;
        }
        // applySchedulers sets the threading, and bindAutoDispose ties the subscription to
        // ON_DESTROY, so a response arriving after the activity is destroyed does not reach
        // setDataToView.
        baseBeanObservable.compose(RxSchedulers.<BaseBean<ScanResultBean>>applySchedulers())
                .as(this.<BaseBean<ScanResultBean>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<ScanResultBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        // The callback passes the payload as Object, cast here to the bean type
                        // that was requested.
                        resultBean = (ScanResultBean) data;
                        setDataToView();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    @Override
    protected void initListeners() {

    }

    private void setDataToView(){
        // A sex value of "1" is shown as male and any other value as female; the age gets the 岁
        // suffix, so 35 becomes 35岁.
        tv_Name.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_name_age_gender),
                resultBean.getPatientInfo().getName(), resultBean.getPatientInfo().getAge() + "岁",
                TextUtils.equals("1", resultBean.getPatientInfo().getSex()) ? "男" : "女")));

        ImageLoaderUtil.LoadCircleImage(this, resultBean.getPatientInfo().getAvatar(), iv_Avatar);
        tv_Content.setText(
                Html.fromHtml(String.format(getResources().getString(R.string.str_bing_qing_miao_shu),
                        resultBean.getDiseaseDesc())));
        tv_Status.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_dang_qian_zhuang_tai),
                        resultBean.getStatusName())));
        tv_Type.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_jiu_zhen_lei_bie), title)));

        // Type 3 hides the description, shows the report images and relabels the strip heading.
        switch (type) {
            case 1:
                imgList = resultBean.getDiseaseImage();
                break;
            case 2:
                imgList = resultBean.getDiseaseImage();
                break;
            case 3:
                tv_Content.setVisibility(View.GONE);
                imgList = resultBean.getReport();
                tv_Report.setText("报告单");
                break;
            default:
                break;
        }

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        // Each row loads its URL with a default doctor picture as placeholder and opens the viewer
        // when tapped.
        SlimAdapter.create().register(R.layout.item_one_img, new SlimInjector<String>() {
            @Override
            public void onInject(final String imgUrl, IViewInjector injector) {
                ImageLoaderUtil.LoadImage(context, imgUrl, R.drawable.pic_doctor_default01,
                        (ImageView) injector.findViewById(R.id.iv_item_one_img));

                injector.clicked(R.id.iv_item_one_img, new View.OnClickListener() {
                    //预览图片
                    @Override
                    public void onClick(View v) {
                        // indexOf finds the first matching URL, so duplicate URLs all map to the
                        // first index; for [a, b, c], tapping b stores the tapped view at 1.
                        mapping.put(imgList.indexOf(imgUrl), (ImageView)v);
                        vImageWatcher.show((ImageView)v, mapping, imgUriList);
                    }
                });
            }
        }).attachTo(rv).updateData(imgList);

        // Runs right after the adapter gets its data and before any tap can happen, adding a Uri
        // and a placeholder view for every position so the viewer has an entry per image.
        for (int i=0; i<imgList.size(); i++){
            imgUriList.add(Uri.parse(imgList.get(i)));
            mapping.put(i, new ImageView(context));
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the viewer used the back press, such as to close an
        // open preview; only otherwise does the activity go back.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
