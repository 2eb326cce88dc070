/*
 * Shows one famous-doctor appointment record as a header, followed by a paged list of the patients
 * who joined it, inside a pull-to-refresh list. initData reads the record and its status from the
 * intent, seeds the shared list with the record, builds a two-type adapter and triggers a refresh.
 * Refresh and load-more both call getJoinPatient, which appends a page and re-renders. For an
 * ongoing record, the header runs a per-second countdown to the end time and offers buttons that
 * post the outcome to the server. The countdown lives in mCompositeDisposable, which a posted
 * result or onDestroy clears.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.FamousDoctorDetailBean;
import com.obletia.digestiondoctor.bean.GroupPatientDetailBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * Description: 约名医
 */
public class FamousDoctorAppointmentActivity extends BaseActivity {

  @BindView(R.id.rv_common_list)
  RecyclerView mRvCommonList;
  @BindView(R.id.msv_common_list)
  MultipleStatusView mMsvCommonList;
  @BindView(R.id.srl_common_list)
  SmartRefreshLayout mSrlCommonList;

  /**
   * Picks the layout by element class: the record bean gets the appointment header and each
   * patient bean gets the patient item.
   */
  private SlimAdapter mAdapter;
  private FamousDoctorDetailBean mFamousDoctorDetailBean;
  private String mStatus;
  /**
   * Sent as the result value to the close-record endpoint; it also picks the message shown
   * afterwards.
   */
  public static final String SUCCESS = "0";
  public static final String FAIL = "1";

  /**
   * Backs the adapter. Index 0 is always the record bean and the rest are patients, appended page
   * by page.
   */
  private List<Object> list = new ArrayList<>();
  /**
   * Reused on every click of the more button, each time overwriting the same key.
   */
  private Bundle bundle = new Bundle();
  /**
   * Holds the countdown subscriptions; clearing it stops the ticks.
   */
  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

  /**
   * Next page to request, starting at 1. It advances only after a non-empty page arrives.
   */
  private int pageNo = 1;

  @Override
  public int getContentLayoutId() {
    return R.layout.list_refresh_loadmore_view;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    initTopTitle(getResources().getString(R.string.str_kan_ming_yi));

    // The record must be in the intent, because the adapter, the header and both requests
    // dereference it without a null check.
    mFamousDoctorDetailBean =
        (FamousDoctorDetailBean) getIntent().getSerializableExtra("famousDoctor");
    // Must be non-null: the header switches on this String, and a switch on null throws
    // NullPointerException.
    mStatus = getIntent().getStringExtra("status");
    mRvCommonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
        false));
    mRvCommonList.setItemAnimator(new DefaultItemAnimator());
    mRvCommonList.setHasFixedSize(true);
    mRvCommonList.setNestedScrollingEnabled(false);
    // Added before any patients so the header renders first.
    list.add(mFamousDoctorDetailBean);

    mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests pageNo as it stands. After an empty page it has not moved, so the next
        // load-more asks for that same page again.
        getJoinPatient();
      }

      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The order matters: the list is emptied and the header re-added before the request, so
        // page 1 is appended after the header and not after stale rows.
        pageNo = 1;
        list.clear();
        list.add(mFamousDoctorDetailBean);
        getJoinPatient();
      }
    });
    // The adapter must exist before autoRefresh, because the refresh response calls
    // mAdapter.updateData.
    doAdapter();
    // Starts the first load through onRefresh, which fetches page 1.
    mSrlCommonList.autoRefresh();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    // Stops the countdown so onNext no longer writes to views of the closing screen.
    mCompositeDisposable.clear();
    super.onDestroy();
  }

  @Override
  protected void initListeners() {
  }

  /**
   * 通过加号的状态不同加载不同的界面
   */
  private void doAdapter() {
    // Registers one injector per element class; SlimAdapter calls the matching one for each row it
    // binds.
    mAdapter = SlimAdapter.create().register(R.layout.activity_famous_doctor_appointment,
        new SlimInjector<FamousDoctorDetailBean>() {
          @Override
          public void onInject(FamousDoctorDetailBean famousDoctorDetailBean,
                               IViewInjector injector) {
            String lastTime = famousDoctorDetailBean.getVisitDateTo();
            // Drops the first five characters of the end date, so a value shaped yyyy-MM-dd shows
            // as MM-dd. Null or empty passes through unchanged; a non-empty value needs at least
            // five characters.
            String lastTimeTo = !TextUtils.isEmpty(lastTime)
                ? famousDoctorDetailBean.getVisitDateTo().substring(5,
                famousDoctorDetailBean.getVisitDateTo().length())
                : lastTime;
            String joinNum = mFamousDoctorDetailBean.getGroupDesc();
            String maxNum = mFamousDoctorDetailBean.getMaxPatientNum();

            // The template gets the joined count and then the maximum twice. Its result is parsed
            // as HTML, so markup in the resource is rendered. Both values come from the field,
            // which is the same object as the header item.
            String tips = String.format(getResources().getString(R.string.str_yue_ming_yi_xu_zhi),
                joinNum, maxNum, maxNum);

            injector.text(R.id.tv_fda_name, famousDoctorDetailBean.getFamousDoctor().getName())
                .text(R.id.tv_fda_job, "坐诊地点: " + famousDoctorDetailBean.getVisitPlace())
                .text(R.id.tv_fda_department, "坐诊医院: " + famousDoctorDetailBean.getVisitHospital())
                .text(R.id.tv_fda_time, "就诊时间: "
                    + famousDoctorDetailBean.getVisitDateFrom()
                    + "~"
                    + lastTimeTo)
                .text(R.id.tv_fda_tips, Html.fromHtml(tips))
                .text(R.id.tv_fda_expert, "擅长: " + famousDoctorDetailBean.getDoctorDesc())
                .text(R.id.tv_fda_price, "¥" + famousDoctorDetailBean.getUnitPrice())
                .clicked(R.id.tv_fda_more, new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // Stores the record under the same famousDoctor key this screen reads, then
                    // opens the detail screen.
                    bundle.putSerializable("famousDoctor", mFamousDoctorDetailBean);
                    RxActivityTool.skipActivity(FamousDoctorAppointmentActivity.this,
                        FamousDoctorDetailActivity.class, bundle);
                  }
                });

            TextView tvLast1 = null;
            // Only ongoing gets interactive buttons and a live countdown. fail, over and refuse
            // show a fixed message with zero time left, and any other value leaves the layout's
            // defaults.
            switch (mStatus) {
              case "ongoing":
                final TextView tvResult = injector.findViewById(R.id.tv_fda_result);
                final TextView tvLast = injector.findViewById(R.id.tv_fda_last);
                // The result text stays hidden until a button is pressed; judgementResult makes it
                // visible.
                tvResult.setVisibility(View.GONE);
                injector.visible(R.id.ll_yue_ming_yi);
                injector.clicked(R.id.yue_fail, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    judgementResult(FAIL, tvResult, tvLast);
                  }
                });

                injector.clicked(R.id.yue_success, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    judgementResult(SUCCESS, tvResult, tvLast);
                  }
                });
                // This is the same view as tvLast, and the countdown writes its ticks there.
                tvLast1 = injector.findViewById(R.id.tv_fda_last);
                counDown(tvLast1);
                break;
              case "fail":
                injector.text(R.id.tv_fda_result, "因未达到指定人数，您的约名医失败");
                injector.text(R.id.tv_fda_last, "剩余时间 00:00:00");
                break;
              case "over":
                injector.text(R.id.tv_fda_result, "此次约名医已结束");
                injector.text(R.id.tv_fda_last, "剩余时间 00:00:00");
                break;
              case "refuse":
                injector.text(R.id.tv_fda_result, "名医已拒绝");
                injector.text(R.id.tv_fda_last, "剩余时间 00:00:00");
                break;
            }

            // Loads the doctor's avatar into the header's circular image view.
            ImageLoaderUtil.LoadCircleImage(context, famousDoctorDetailBean.getFamousDoctor()
                .getAvatar(), (ImageView) injector.findViewById(R.id.iv_fda));
          }
        })
        .register(R.layout.item_patient, new SlimInjector<GroupPatientDetailBean>() {
          @Override
          public void onInject(GroupPatientDetailBean bean, IViewInjector injector) {

            // Fills in the patient's name, and the join date formatted through a string resource.
            injector.text(R.id.tv_item_friend_name, bean.getPatientUser().getName())
                .text(R.id.tv_item_friend_time,
                    String.format(getResources().getString(R.string.str_yue_ming_yi_time),
                        bean.getCreateDate()));

            ImageLoaderUtil.LoadCircleImage(context, bean.getPatientUser().getAvatar(),
                (ImageView) injector.findViewById(R.id.iv_item_friend));

            injector.clicked(R.id.ll_item_friend, new View.OnClickListener() {
              @Override
              public void onClick(View v) {

              }
            });
          }
        })
        .attachTo(mRvCommonList)
        .updateData(list);
  }

  /**
   * 判断约名医结果
   * @param result
   */
  private void judgementResult(final String result, final TextView tvResult, final TextView tvLast) {
    // Shown before the request is sent. onFailure does nothing, so after a failed call this view
    // stays visible with its current text.
    tvResult.setVisibility(View.VISIBLE);
    Map<String, Object> map = new HashMap<>();
    // Request body: the record id, the doctor's id, the chosen result and an empty reason.
    map.put("recordId", mFamousDoctorDetailBean.getId());
    map.put("doctorId", mFamousDoctorDetailBean.getFamousDoctor().getId());
    map.put("result", result);
    map.put("reason", "");

    RetrofitManager.getRetrofit()
        .create(ApiService.class)
        .postFamousCloseRecord(map)
        .compose(RxSchedulers.applySchedulers())
        .as(this.<BaseBean>bindAutoDispose())
        .subscribe(new RequestCallback<BaseBean>() {

          @Override
          protected void onSuccess(Object data) {
            // Sets the shared Constant.is_success flag, then clears mCompositeDisposable so the
            // countdown stops before the time text is set to zero.
            Constant.is_success = true;
            mCompositeDisposable.clear();
            if (FAIL.equals(result)) {
              tvResult.setText("约名医失败！");
              tvLast.setText("剩余时间 00:00:00");
            } else if (SUCCESS.equals(result)) {
              tvResult.setText("约名医成功！");
              tvLast.setText("剩余时间 00:00:00");
            }
          }

          @Override
          protected void onFailure(String code) {
          }
        });
  }

  /**
   * 获取参与约名医患者
   */
  private void getJoinPatient() {
    RetrofitManager.getRetrofit()
        .create(ApiService.class)
        .getJoinPatientList(mFamousDoctorDetailBean.getId(), pageNo)
        .compose(RxSchedulers.<BaseBean<List<GroupPatientDetailBean>>>applySchedulers())
        .as(this.<BaseBean<List<GroupPatientDetailBean>>>bindAutoDispose())
        .subscribe(new RequestCallback<BaseBean<List<GroupPatientDetailBean>>>() {
          @Override
          protected void onSuccess(Object data) {
            // An empty page leaves pageNo and the list unchanged; a non-empty page appends and
            // advances. For example, after non-empty pages 1 and 2, pageNo is 3.
            if (((List<GroupPatientDetailBean>) data).size() > 0) {
              pageNo++;
              list.addAll((List<GroupPatientDetailBean>) data);
            }
            // Both branches re-render and end both indicators, because one callback serves refresh
            // and load-more and cannot tell which is running.
            mAdapter.updateData(list);
            mSrlCommonList.finishRefresh();
            mSrlCommonList.finishLoadMore();
          }

          @Override
          protected void onFailure(String code) {
            mAdapter.updateData(list);
            mSrlCommonList.finishRefresh();
            mSrlCommonList.finishLoadMore();
          }
        });
  }

  /**
   * 倒计时显示剩余时间
   */
  private void counDown(final TextView tvTime) {
    // The end time is parsed with the pattern yyyy-MM-dd HH:mm:ss and compared with the current
    // time in seconds, so DateUtil must return seconds as a numeric string. Long.parseLong throws
    // if that string is not numeric.
    String endDate = DateUtil.date2TimeStamp(mFamousDoctorDetailBean.getEndTime(),
        "yyyy-MM-dd HH:mm:ss");
    long endCount = Long.parseLong(endDate);
    long start = System.currentTimeMillis() / 1000;
    // Clamped at zero, so an end time already past shows zero and starts no timer. For example, an
    // end 90 seconds away gives time 90.
    long time = endCount - start < 0 ? 0 : endCount - start;
    if (time == 0) {
      tvTime.setText(Html.fromHtml(
          String.format(getResources().getString(R.string.str_sheng_yu), "00:00:00")));
    } else {
      final long initialSeconds = time;
      mCompositeDisposable.add(
          countDown(time).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
              tvTime.setText(Html.fromHtml(String.format(
                  getResources().getString(R.string.str_sheng_yu),
                  DateUtil.ss2hms(initialSeconds))));
            }
          }).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(@NonNull Long second) {
              // Each value is the number of seconds still left, formatted by DateUtil.ss2hms into
              // the same template.
              tvTime.setText(Html.fromHtml(String.format(
                  getResources().getString(R.string.str_sheng_yu),
                  DateUtil.ss2hms(second))));
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
              // After the final value of 0, completion writes the zero text explicitly.
              tvTime.setText(Html.fromHtml(String.format(
                  getResources().getString(R.string.str_sheng_yu), "00:00:00")));
            }
          }));
    }
  }

  private Observable<Long> countDown(long time) {
    // A negative input is treated as zero, which gives a single emission of 0.
    if (time < 0) time = 0;
    final long countTime = time;
    // interval emits 0, 1, 2 and so on once a second, starting at once on RxJava's computation
    // scheduler, and observeOn moves each value to the main thread so views may be touched.
    // take(time + 1) stops after the value 0: for time 3 the stream is 3, 2, 1, 0 and then
    // completes.
    return Observable.interval(0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<Long, Long>() {
          @Override
          public Long apply(@NonNull Long increaseTime) throws Exception {
            // Turns elapsed ticks into remaining seconds; intValue narrows the tick count to int
            // before the subtraction.
            return countTime - increaseTime.intValue();
          }
        }).take(time + 1);
  }
}
