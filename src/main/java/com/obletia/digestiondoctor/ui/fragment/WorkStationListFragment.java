/*
 * Shows a paged, pull-to-refresh list of reports fetched from the server and filtered by a state
 * value, a check-date range, a patient-name keyword and a set of bookmark ids, and lets the doctor
 * manage bookmark tags on each patient row. Refresh, load-more, visibility changes and RxBus
 * events all reset or advance the page counter and call getListData. getListData posts the
 * filters, parses the records twice into the shared lists list and eyeList, and diffs list into
 * the SlimAdapter built by doAdapter. A generation counter makes a newer first-page request win
 * over any older one still in flight. Row tags and two popups call bookmark endpoints, and most
 * successful edits end by reloading page 1.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.DiffCallBack;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.MoreReportBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.cache.QueryCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.MultiReportListActivity;
import com.obletia.digestiondoctor.ui.activity.OrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.WorkStationActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报告列表
 */
public class WorkStationListFragment extends BaseFragment implements WorkStationActivity.EventHandler,
		BottomDialog.UpdateDateEventHandler, BookmarkBtnUtils.OnUpDataListener, BookmarkUtils.OnUpDataListener {

	/**
	 * Log tag, used when popBookMarkContentView logs each tag name with its length.
	 */
	private static final String TAG = "WorkStationListFragment";
	/**
	 * Being static, this timestamp is shared by every instance of the fragment, so a refresh or
	 * load-more in one page also starts the 1000 ms window for the others.
	 */
	private static long lastClickTime = 0;

	/**
	 * Pull-to-refresh container; its refresh and load-more callbacks, set in initData, are the
	 * main triggers for getListData, and showEmpty finishes both of its indicators.
	 */
	@BindView(R.id.srl_common_list)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.rv_common_list)
	RecyclerView recyclerView;
	/**
	 * Switches between the list and an empty layout; showEmpty picks one from the size of list
	 * after every response.
	 */
	@BindView(R.id.msv_common_list)
	MultipleStatusView multipleStatusView;
	@BindView(R.id.iv_bookmark)
	ImageView ivBookmark;

	/**
	 * mState holds this default only until initData reads the "WorkStationListFragment" argument;
	 * it is sent as the state filter of every list request. mTag comes from the "tag" argument
	 * and, by substring match, decides whether rows show the appointment date or the check date.
	 */
	private String mState = "-3", mTag;
	private int mLayoutId;
	private SlimAdapter adapter;
	/**
	 * While true, the RecyclerView touch listener consumes every touch, so rows can be neither
	 * scrolled nor tapped; onVisible sets it, and any applied response or any failure clears it.
	 */
	private boolean mIsRefreshing;
	/**
	 * Bumped by each page-1 request. Every request captures the value it saw, and a response whose
	 * captured value no longer matches is dropped unread.
	 */
	private int mRequestGeneration = 0;
	/**
	 * Rows currently shown; each page of results is appended here, and the adapter is diffed
	 * against it. Every fresh load must clear it together with eyeList and reset pageNo to 1.
	 */
	private List<WsReportForAppBean> list = new ArrayList<>();
	/**
	 * Parallel list filled from a second parse of the same records; the "openEye" event swaps the
	 * adapter to it and "closeEye" swaps back to list.
	 */
	private List<WsReportForAppBean> eyeList = new ArrayList<>();
	/**
	 * Date bounds sent with each request; if either is still null when getListData runs, both are
	 * set to today's date.
	 */
	private String lastCheckTime, firstCheckTime;
	private List<String> mTitleList;
	/**
	 * Patient-name filter sent first in every request; it starts empty and is replaced by the
	 * "patientName" bus event.
	 */
	private String keywords = "";
	/**
	 * Debounce window in milliseconds applied to both refresh and load-more.
	 */
	private final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Set to true by the "openEye" event and to false by "closeEye".
	 */
	private boolean isOpenEye = false;
	/**
	 * One-based page index sent as a string. It is reset to 1 before any fresh load and advanced
	 * only after a response has been parsed and merged.
	 */
	private int pageNo = 1;
	/**
	 * While true, pull-to-refresh does not clear or reload the list.
	 */
	private boolean isBtnSelect = false;
	private boolean isItemUpdata = false;
	/**
	 * Bookmark picker popup; kept as a field so its cancel button and the save callback can
	 * dismiss it.
	 */
	private PopupWindow bookMarkPop;
	/**
	 * Mirrors the last value passed to setUserVisibleHint; load-more fetches only while it is
	 * true.
	 */
	protected boolean visibleToUser;
	/**
	 * Bookmark filter set by the "bookmark_btn" event and reused by every later reload, including
	 * refresh, load-more and tag edits.
	 */
	private String mBookmarkIds = "";
	/**
	 * Created in initView; initData registers this fragment as its update listener, so initView
	 * has to run before initData for that call to succeed.
	 */
	BookmarkBtnUtils bookmarkBtnUtils;
	/**
	 * Popup showing one patient's current tags; kept as a field so a tap outside its content, or
	 * the add button, can dismiss it.
	 */
	private PopupWindow bookMarkContentPop;

	/**
	 * getListData uses the given bound only if the other bound is also non-null; otherwise it
	 * overwrites both with today's date.
	 */
	public void setFirstCheckTime(String firstCheckTime) {
		this.firstCheckTime = firstCheckTime;
	}

	public void setLastCheckTime(String lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	/**
	 * The bookmark id argument is stored under the key "WorkStationListFragment", which initData
	 * reads into mState, the state filter. If building the fragment throws, the exception is
	 * printed and null is returned.
	 */
	public static WorkStationListFragment newInstance(String bookmarkId, int layoutId, String tag){
		WorkStationListFragment fragment = null;
		try {
			Bundle args = new Bundle();
			args.putString("WorkStationListFragment", bookmarkId);
			args.putString("tag", tag);
			args.putInt("layoutId", layoutId);
			fragment = new WorkStationListFragment();
			fragment.setArguments(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list;
	}

	/**
	 * Registers this fragment as the only listener in WorkStationActivity's static list,
	 * configures the RecyclerView, and asks the refresh layout to start a refresh.
	 */
	@Override
	protected void initView(View view) {
		bookmarkBtnUtils=BookmarkBtnUtils.getInstance(mContext,null,getActivity(),view);
		// Clearing first means only the most recently created fragment of this kind receives the
		// activity's events.
		WorkStationActivity.getListeners().clear();
		WorkStationActivity.getListeners().add(this);
		ivBookmark.setVisibility(View.GONE);
		MyLinearLayoutManager manager = new MyLinearLayoutManager(mContext);
		recyclerView.setLayoutManager(manager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Returning mIsRefreshing swallows all touches while a visibility-triggered load is
		// pending, so rows cannot be tapped while list is cleared and being refilled.
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mIsRefreshing;
			}
		});
		smartRefreshLayout.autoRefresh();
	}

	/**
	 * Reads the arguments, configures load-more, subscribes to keyword and filter events, builds
	 * the adapter and installs the refresh and load-more handlers.
	 */
	@Override
	protected void initData() {
		try {
			Bundle arguments = getArguments();
			// The bookmark id given to newInstance becomes the state filter here; mBookmarkIds
			// itself is only set by the "bookmark_btn" event.
			mState = arguments.getString("WorkStationListFragment");
			mLayoutId = arguments.getInt("layoutId", 0);
			mTag = arguments.getString("tag", "");
			// Load-more is not offered while the rows do not fill the screen, and it fires on its
			// own once the user reaches the bottom.
			smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
			smartRefreshLayout.setEnableAutoLoadMore(true);
			smartRefreshLayout.autoRefresh();

			bookmarkBtnUtils.setUpDataListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Bus events are handled on the main thread and the subscription is tied to the fragment
		// through bindAutoDispose; each event's type string picks which filter or display state it
		// changes.
		RxBus.getDefault().toObservable(KeywordsBean.class)
				.observeOn(AndroidSchedulers.mainThread())
				.as(bindAutoDispose())
				.subscribe(new Consumer<KeywordsBean>() {
					@Override
					public void accept(final KeywordsBean bean) throws Exception {
						try {
							// A non-empty name resets paging and reloads page 1 right away; an
							// empty name only stores the filter, so the rows stay until the next
							// refresh.
							if (bean.type.equals("patientName")) {
								keywords = bean.keywords;
								if (QueryCache.isQueryCache()) {

								}
								if (!TextUtils.isEmpty(keywords)) {
									eyeList.clear();
									list.clear();
									pageNo = 1;
									getListData(mBookmarkIds);
								}
								QueryCache.setQueryCache(false);
							} else if (bean.type.equals("firstCheckTime")) {
								firstCheckTime = bean.keywords;

							} else if (bean.type.equals("lastCheckTime")) {
								lastCheckTime = bean.keywords;

							} else if (bean.type.equals("updateDate")) {

							} else if (bean.type.equals("closeEye")) {
								isOpenEye = false;
								isItemUpdata = true;
								final DiffCallBack diffCallBack = new DiffCallBack(list, adapter.getData());
								final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallBack, true);
								diffResult.dispatchUpdatesTo(adapter);
								adapter.updateData(list);
							} else if (bean.type.equals("openEye")) {
								isOpenEye = true;
								isItemUpdata = true;
								final DiffCallBack diffCallBack = new DiffCallBack(eyeList, adapter.getData());
								final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallBack, true);
								diffResult.dispatchUpdatesTo(adapter);
								adapter.updateData(eyeList);
							} else if (bean.type.equals("bookmark_btn")) {
								try {
									String disKeyword = bean.keywords;
									mBookmarkIds = disKeyword;
									list.clear();
									eyeList.clear();
									pageNo = 1;
									getListData(disKeyword);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}


					}
				});
		// The adapter must exist before any response or eye event arrives, since both read
		// adapter.getData().
		doAdapter();
		smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
					@Override
					public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
						try {
							// A call that comes within 1000 ms of the last accepted refresh or
							// load-more is ignored. For example, a refresh accepted at 5000 ms
							// makes a load-more at 5600 ms (a gap of 600) a no-op.
							long currentTimeMillis = System.currentTimeMillis();
							if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
								lastClickTime = currentTimeMillis;
								// Hidden pages do not fetch further pages.
								if (visibleToUser) {
									getListData(mBookmarkIds);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onRefresh(@NonNull RefreshLayout refreshLayout) {
						try {
							long currentTimeMillis = System.currentTimeMillis();
							if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
								lastClickTime = currentTimeMillis;
								// A normal refresh discards all loaded pages and starts again from
								// page 1 with the current filters.
								if (!isBtnSelect) {
									list.clear();
									eyeList.clear();
									pageNo = 1;
									getListData(mBookmarkIds);
								}

							} else {
								// A refresh inside the debounce window is closed at once so its
								// indicator does not keep spinning.
								refreshLayout.finishRefresh();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		// Both callbacks only call super, so scrolling adds no behaviour of its own.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	/**
	 * Becoming visible registers this fragment on RxBus and reloads page 1; becoming hidden
	 * unregisters it. Any exception is printed so a visibility change can never crash.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		try {
			if (isVisibleToUser) {
				visibleToUser = true;
				onVisible();
			} else {
				visibleToUser = false;
				onInvisible();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onInvisible() {
		RxBus.getDefault().unregister(this);
	}

	/**
	 * Blocks touches through mIsRefreshing until the response or failure arrives, then restarts
	 * paging so the page always shows fresh data.
	 */
	private void onVisible() {
		try {
			mIsRefreshing = true;
			RxBus.getDefault().register(this);
			pageNo = 1;
			eyeList.clear();
			list.clear();
			getListData(mBookmarkIds);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the current filters and page, then, for a response that is still current, parses the
	 * records, appends them to list and eyeList, diffs list into the adapter and advances pageNo.
	 * Every early exit dismisses the dialog and calls showEmpty, so the refresh indicators stop.
	 */
	private void getListData(String bookmarkId) {
		// Adding zero days leaves both bounds on the current date, so the default range covers
		// today only.
		if (firstCheckTime == null || lastCheckTime == null) {
			Calendar instance = Calendar.getInstance();
			Date now = new Date();
			instance.setTime(now);
			//这里修改查询时间
			instance.add(Calendar.DATE, 0);
			Date firsttime = instance.getTime();
			firstCheckTime = DateUtil.date2yyMMdd(firsttime);
			//这里修改查询时间
			instance.add(Calendar.DATE, 0);
			Date lasttime = instance.getTime();
			lastCheckTime = DateUtil.date2yyMMdd(lasttime);
		}
		// Doctor name, doctor id and hospital id come from shared preferences and are sent with
		// every request.
		String name = RxSPTool.getString(MyApplication.AppContext, "DOCTORNAME");
		String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
		String hospitalId = RxSPTool.getString(MyApplication.AppContext, "hospitalId");
		// Only page-1 requests open a new generation. For example, a refresh takes generation 3
		// and a second refresh takes 4, so the response tagged 3 is dropped when it arrives. A
		// load-more reuses the current value, so it is dropped too if any refresh started after
		// it.
		final int generation = pageNo == 1 ? ++mRequestGeneration : mRequestGeneration;
		RetrofitManager.getRetrofit().create(ApiService.class)
				.postListreport(keywords, mState, firstCheckTime, lastCheckTime, name, hospitalId, doctorId, bookmarkId, pageNo + "")
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						if (generation != mRequestGeneration) {
							return;
						}
						try {
							// Cleared before parsing, so touches return even when the result turns
							// out to be empty.
							mIsRefreshing = false;
							String result = null;
							List<WsReportForAppBean> data = new ArrayList<>();
							List<WsReportForAppBean> eyeData = new ArrayList<>();
							try {
								// The body stream can be read only once, so the text is kept in
								// result for all later parsing.
								result = response.body() != null ? response.body().string() : null;
								if (null == result) {
									DialogUtils.dismiss();
									showEmpty();
									return;
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							JSONObject resultObject = null;
							try {
								resultObject = new JSONObject(result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JSONObject object = null;
							String code = resultObject.getString("code");
							// This is a substring test, so any code containing "400" or "401", for
							// example "4001", is treated as an empty result.
							if (code.contains("400") || code.contains("401")) {
								DialogUtils.dismiss();
								showEmpty();
								return;
							}
							try {
								// An empty data field ends the request with the empty view and
								// leaves pageNo unchanged.
								if (TextUtils.isEmpty(resultObject.getString("data"))) {
									DialogUtils.dismiss();
									showEmpty();
									return;
								}
								object = resultObject.getJSONObject("data");
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtils.dismiss();
								showEmpty();
							}
							try {
								// Short payloads count as no data. A records string under 8
								// characters, such as "[]" with 2, shows the empty view without
								// advancing the page.
								if (object.toString().length() > 10) {
									String results = object.getString("records");
									if (results.length() < 8) {
										DialogUtils.dismiss();
										showEmpty();
										return;
									}
									if (!TextUtils.isEmpty(results)) {
										TypeToken<List<WsReportForAppBean>> listTypeToken = new TypeToken<List<WsReportForAppBean>>() {
										};
										// The same JSON is parsed twice, once for list and once
										// for eyeList.
										data = GsonUtils.parseJsonToList(results, listTypeToken.getType());
										eyeData = GsonUtils.parseJsonToList(results, listTypeToken.getType());
									}
								} else {
									DialogUtils.dismiss();
									showEmpty();
									return;
								}
							} catch (JSONException e) {
								showEmpty();
								e.printStackTrace();
							}
							DialogUtils.dismiss();
							List<WsReportForAppBean> reportPages = new ArrayList<>();
							reportPages.addAll(data);
							// Copies patient and doctor names into both pairs of name fields, so
							// either getter returns the same value for later binding and
							// navigation.
							for (WsReportForAppBean reportPage : reportPages) {
								String name_patient = reportPage.getName();
								String doctor_name = reportPage.getDoctorName();
								reportPage.getSend_TYPE();
								reportPage.setName_PATIENT(name_patient);
								reportPage.setDoctor_NAME(doctor_name);
								reportPage.setName(name_patient);
								reportPage.setDoctorName(doctor_name);

							}
							// Results are appended, so each successful load-more extends both
							// lists by one page.
							eyeList.addAll(eyeData);
							list.addAll(data);

							// Closes the refresh and load-more indicators and picks the empty or
							// content view from the new size of list.
							showEmpty();
							// DiffUtil compares the adapter's current rows with list so only the
							// changed rows are re-bound, and updateData then makes list the
							// adapter's data.
							final DiffCallBack diffCallBack = new DiffCallBack(list, adapter.getData());
							final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallBack, true);
							diffResult.dispatchUpdatesTo(adapter);

							adapter.updateData(list);
							showEmpty();

							// Advanced only here, so any early return above leaves the next
							// load-more asking for the same page.
							pageNo++;
						} catch (Exception e) {
							showEmpty();
							e.printStackTrace();
						}


					}

					// On network failure touches are released, the indicators stop and the view
					// shows whatever rows are already loaded, or the empty layout if there are
					// none.
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						mIsRefreshing = false;
						showEmpty();
						DialogUtils.dismiss();
					}
				});
	}

	/**
	 * Registers one row layout whose binder fills patient details, a status colour and an
	 * exam-type badge, and builds a bookmark tag strip of at most five tags plus a trailing "+" or
	 * "更多" item.
	 */
	private void doAdapter() {
		adapter = SlimAdapter.create().register(R.layout.item_work_station,
				new SlimInjector<WsReportForAppBean>() {
					@RequiresApi(api = Build.VERSION_CODES.N)
					@Override
					public void onInject(final WsReportForAppBean report, final IViewInjector injector) {

						try {
							DialogUtils.dismiss();
							final TextView tvTitlePatient = injector.findViewById(R.id.tv_name_patient);
							final TextView tvAge = injector.findViewById(R.id.tv_age);
							final TextView tvSex = injector.findViewById(R.id.tv_sex);
							final TextView tvCheckTime = injector.findViewById(R.id.tv_check_time);
							final TextView tvZtName = injector.findViewById(R.id.tv_zt_name);
							final TextView tvSendTypeName = injector.findViewById(R.id.tv_send_type);
							final TextView tvDoctorName = injector.findViewById(R.id.tv_doctor_name);
							final TextView tvExamItem = injector.findViewById(R.id.tv_exam_item);
							final TextView tvPosition = injector.findViewById(R.id.tv_position);
							final ImageView imgName = injector.findViewById(R.id.img_name_patient);
							//适配标签
							final DragFlowLayout dragFlowLayout = injector.findViewById(R.id.drag_fowLayout);
							// This local list shadows the field of the same name; the loaded rows
							// are reached below as WorkStationListFragment.this.list.
							List<ListPatientBookmarkBean> list = new ArrayList<>();
							// Deleting a tag through its close icon removes the patient-bookmark
							// link on the server and, on success, reloads page 1.
							dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
								@Override
								protected void onDeleteSuccess(DragFlowLayout dfl, View item, Object bookmark) {
									bookmarkDeleteSuccess((ListPatientBookmarkBean) bookmark, report);


								}
							});
							//所有标签相关
							dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
								@Override
								public int getItemLayoutId() {
									return R.layout.item_drag_flow;
								}

								@Override
								public void onBindData(final View itemView, final int dragState, final ListPatientBookmarkBean itemData) {
									itemView.setTag(itemData);
									if (dragState == DragFlowLayout.DRAG_STATE_DRAGGING) {
										report.isDRAGGING = true;
									}
									TextView tv_lable_name = itemView.findViewById(R.id.tv_lable_name);
									ImageView img_corner = itemView.findViewById(R.id.img_corner);
									itemView.findViewById(R.id.ll_listitem);
									View flShow = itemView.findViewById(R.id.fl_show);
									ImageView iv_close = itemView.findViewById(R.id.iv_close);
									ImageView iv_add = itemView.findViewById(R.id.iv_add);
									// The trailing placeholder is "更多" when some tags did not fit
									// and "+" otherwise; only the "+" form shows the add and close
									// icons.
									if (itemData.isLastItem()) {
										if (itemData.getBookmarkName().equals("更多")) {
											GradientDrawable labelBackground = (GradientDrawable) tv_lable_name.getBackground().mutate();
											labelBackground.setColor(getResources().getColor(R.color.color_E6F5FF));
											img_corner.setVisibility(View.GONE);
											tv_lable_name.setText("更多");
											itemData.setBookmarkName("更多");
											tv_lable_name.setTextColor(getResources().getColor(R.color.color_2FA5F8));
											iv_add.setVisibility(View.GONE);
											iv_close.setVisibility(View.GONE);
											flShow.setVisibility(View.VISIBLE);
										} else {
											iv_close.setVisibility(View.VISIBLE);
											iv_add.setVisibility(View.VISIBLE);
											flShow.setVisibility(View.GONE);
										}
										// Tapping "更多" opens a popup listing all of this patient's
										// tags.
										if (itemData.isLastItem() && itemData.getBookmarkName().toString().equals("更多")) {
											tv_lable_name.setClickable(true);
											tv_lable_name.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													updateBookmarkInfo(iv_add, report);
												}
											});
										} else {
											tv_lable_name.setClickable(false);
										}
										// The add icon loads every bookmark the doctor owns,
										// records the patient id in BookmarkListCache, then opens
										// the picker anchored on this tag.
										iv_add.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												String mUserId = RxSPTool.getString(getActivity(), "doctorId");
												itemData.getBookmarkId();
												RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(
														mUserId, "").compose(RxSchedulers.applySchedulers())
														.as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
													@Override
													protected void onSuccess(Object result) {
														try {
															List<ListPatientBookmarkBean> listpac = (List<ListPatientBookmarkBean>) result;
															String patient_ID = report.getPatient_ID();
															// Patient_ID is used when present; otherwise the
															// report's wsPatientId. The same fallback is used by
															// every bookmark call for a row.
															BookmarkListCache.setPatientID(TextUtils.isEmpty(patient_ID)
																	? report.getWsPatientId() : patient_ID);
															popBookMarkView(itemView, report, listpac);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}

													@Override
													protected void onFailure(String errStr) {

													}
												});
											}
										});

									} else {
										// Regular tags: default-flag "1" tags named "VIP" are
										// yellow and draggable, other default-flag "1" tags are
										// red with a corner icon and not draggable, and all other
										// tags are orange and draggable.
										tv_lable_name.setClickable(false);
										flShow.setVisibility(View.VISIBLE);
										iv_add.setVisibility(View.GONE);
										GradientDrawable labelBackground = (GradientDrawable) tv_lable_name.getBackground().mutate();
										// Checking isEmpty first keeps a null flag out of the
										// equals call.
										if (!TextUtils.isEmpty(itemData.getDefaultFlag()) && itemData.getDefaultFlag().equals("1")) {
											if (itemData.getBookmarkName().equals("VIP")) {
												labelBackground.setColor(getResources().getColor(R.color.color_FFCD00));
												tv_lable_name.setTextColor(getResources().getColor(R.color.write));
												img_corner.setVisibility(View.GONE);
												itemData.draggable = true;
											} else {
												tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
												labelBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
												img_corner.setVisibility(View.VISIBLE);
												itemData.draggable = false;
											}
										} else {
											tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
											labelBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
											img_corner.setVisibility(View.GONE);
											itemData.draggable = true;
										}
										tv_lable_name.setText(itemData.getBookmarkName());

										// The close icon shows only while a drag is in progress
										// and the tag is draggable.
										itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !itemData.draggable
												? View.INVISIBLE : View.VISIBLE);

									}
								}

								// Returns the bean stored by onBindData, so both must keep using
								// the view tag.
								@NonNull
								@Override
								public ListPatientBookmarkBean getData(View view) {
									return (ListPatientBookmarkBean) view.getTag();
								}
							});
							// The recycled flow layout may still hold a previous report's tags.
							// With four items, the loop removes index 2, 1, 1, then 0, and
							// clearItems then empties what is left.
							DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
							int itemCount = dragItemManager.getItemCount();
							if (itemCount != 0) {
								for (int i = itemCount; i > 0; i--) {
									if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
										dragItemManager.removeItem(i - 1);
									} else {
										dragItemManager.removeItem(i - 2);
									}
								}
								dragItemManager.clearItems();
							}


							// The count matches the at most five tags, plus placeholder trimming,
							// that are added below.
							dragFlowLayout.prepareItemsByCount(5);
							// After a drag, the tags' current order is sent to the server as
							// comma-joined ids. The placeholder has no id and is skipped, so tags
							// a, b, c plus "+" send "a,b,c".
							dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
								@Override
								public void onDragStateChange(DragFlowLayout dfl, int state) {
									List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
									if (items.size() == 0) {
										return;
									}
									StringBuffer sb = new StringBuffer();
									if (items.size() != 0) {
										for (ListPatientBookmarkBean bookmarkBean : items) {
											if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId())) {
												sb.append(bookmarkBean.getBookmarkId());
												sb.append(",");
											}
										}
										// Drops the trailing comma; with no ids, an empty string
										// is sent.
										if (sb.toString().contains(",")) {
											sb.deleteCharAt(sb.length() - 1);
										}
										String patient_ID = report.getPatient_ID();
										String wsPatientId = TextUtils
												.isEmpty(patient_ID) ? report.getWsPatientId() : patient_ID;
										RetrofitManager.getRetrofit().create(ApiService.class)
												.sortPatientBookmark(wsPatientId, sb.toString()).compose(RxSchedulers.applySchedulers())
												.as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean>() {
											@Override
											protected void onSuccess(Object result) {

											}

											@Override
											protected void onFailure(String errStr) {

											}
										});
									}
								}
							});

							dragFlowLayout.addViewObserver(new IViewObserver() {

								@Override
								public void onRemoveViewEnd(View view, int position) {

								}

								@Override
								public void onRemoveView(View view, int position) {
								}

								@Override
								public void onAddView(View view, int position) {

								}
							});
							// Keeps at most the first five tags, then only the leading tags whose
							// combined name length stays within 12 characters. For example, names
							// of lengths 4, 5 and 4 reach 4, 9 and 13, so only the first two are
							// shown.
							list.addAll(report.getListPatientBookmark());
							if (list.size() > 5) {
								// index=0表示第一个
								for (int i = list.size() - 1; i > 4; i--) {
									list.remove(i);
								}
							}
							int ii = 0;
							if (list != null && !list.equals("null")) {
								if (list != null && list.size() != 0) {
									int qwee = 0;
									for (int i = 0; i < list.size(); i++) {
										list.get(i).setLastItem(false);
										qwee = qwee + list.get(i).getBookmarkName().length();
										// qwee only grows, so once the limit is crossed no later
										// tag is added; the added tags are always a prefix, and ii
										// counts them.
										if (qwee <= 12) {
											ii++;
											dragFlowLayout.getDragItemManager().addItem(i, list.get(i));
										}

									}
								}
							}
							// Trims list to the tags actually shown, so its size equals ii and
							// gives the placeholder's position.
							if (list.size() > ii) {
								for (int i = list.size() - 1; i > ii - 1; i--) {
									list.remove(i);
								}
							}
							// For example, a report with seven tags of which three fit gets "更多";
							// a report whose two tags both fit gets "+".
							ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
							if (list.size() < report.getListPatientBookmark().size()) {
								listPatientBookmarkBean.setBookmarkName("更多");
							} else {
								listPatientBookmarkBean.setBookmarkName("+");
							}
							// The placeholder has no bookmark id, so the sort request skips it,
							// and it is never draggable.
							listPatientBookmarkBean.setDefaultFlag("0");
							listPatientBookmarkBean.setLastItem(true);
							listPatientBookmarkBean.setSelected(false);
							listPatientBookmarkBean.setSelect(false);
							listPatientBookmarkBean.draggable = false;
							dragItemManager.addItem(list.size(), listPatientBookmarkBean);


							String name_patient = report.getName();
							String doctor_name = report.getDoctorName();
							tvAge.setText(report.getAge() + "岁");
							String sex = report.getSex();
							tvSex.setText(sex);
							String examItem = report.getExamItem();
							tvExamItem.setText(examItem);

							String status = report.getZt();

							// A status that is not a number throws NumberFormatException, which
							// skips the rest of this binding; the row click below is still
							// installed because it sits after the catch.
							Integer st = Integer.parseInt(status);
							// One-based row number. A report found in the field list shows masked
							// names through SensitiveInfoUtils; one not found there shows the raw
							// names, and its number comes from eyeList instead.
							int positions = WorkStationListFragment.this.list.indexOf(report) + 1;
							if (positions == 0) {
								tvTitlePatient.setText("" + name_patient);
								tvDoctorName.setText("检查医生：" + doctor_name);
								positions = eyeList.indexOf(report) + 1;
							} else {
								String maskedName_patient = SensitiveInfoUtils.
										chineseNameStr(name_patient);
								String maskedDoctor_name = SensitiveInfoUtils.
										chineseNameStr(doctor_name);
								tvTitlePatient.setText("" + maskedName_patient);
								tvDoctorName.setText("检查医生：" + maskedDoctor_name);
							}
							tvPosition.setText("" + positions);


							// Tags containing any of these three substrings show the appointment
							// date, and all others show the check date; both pass through
							// DateUtil, and a parse error leaves the previous text.
							if (mTag.contains("预约") || mTag.contains("报到") || mTag.contains("取消")) {
								try {
									String appointDate = report.getAppointDate();
									if (!TextUtils.isEmpty(appointDate)) {
										tvCheckTime.setText("预约时间：" + DateUtil.
												date2yyMMdd(DateUtil.date2yMd(appointDate)));

									} else {
										tvCheckTime.setText("预约时间：");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								try {
									String dateCheck = report.getDatecheck();
									if (!TextUtils.isEmpty(dateCheck)) {
										tvCheckTime.setText("检查时间：" + DateUtil.
												date2yyMMdd(DateUtil.date2yMd(dateCheck)));

									} else {
										tvCheckTime.setText("检查时间：");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}


							}

							// Each known status value maps to a colour; values outside this set
							// get no colour call.
							if (st == -1) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
							} else if (st == 1) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue));
							} else if (st == 2) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
							} else if (st == 3) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
							} else if (st == 4) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_yi_qu_huo_jian));
							} else if (st == 5) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
							} else if (st == 7) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
							} else if (st == 8) {
								tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
							}
							tvZtName.setText(report.getZtName());
							// mutate gives this row its own copy of the background, so recolouring
							// one badge does not change the others. An unmatched non-empty exam
							// item keeps whatever colour the drawable already has.
							GradientDrawable drawable = (GradientDrawable) tvExamItem.getBackground().mutate();
							tvExamItem.setVisibility(View.VISIBLE);
							if (getResources().getString(R.string.str_wu_tong_wei_jing).equals(examItem)) {
								drawable.setColor(getResources().getColor(R.color.color_4bc2bd));
							} else if (getResources().getString(R.string.str_wu_tong_chang_jing).equals(examItem)) {
								drawable.setColor(getResources().getColor(R.color.color_eb6877));
							} else if (getResources().getString(R.string.str_pu_tong_wei_jing).equals(examItem)) {
								drawable.setColor(getResources().getColor(R.color.color_7252e3));
							} else if (getResources().getString(R.string.str_pu_tong_chang_jing).equals(examItem)) {
								drawable.setColor(getResources().getColor(R.color.color_eb6100));

							} else if (TextUtils.isEmpty(examItem)) {

								tvExamItem.setVisibility(View.INVISIBLE);
							}

						} catch (NumberFormatException nfe) {
							nfe.printStackTrace();
						} catch (Resources.NotFoundException rnfe) {
							rnfe.printStackTrace();
						}
						// A tap while the row's tags are being dragged only ends the drag;
						// otherwise it asks the server how many reports the patient has and
						// navigates accordingly.
						injector.clicked(R.id.ll_item_all_order, new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								try {
									if (report.isDRAGGING) {
										DragFlowLayout dragFlowLayout = injector.findViewById(R.id.drag_fowLayout);
										dragFlowLayout.finishDrag();
										report.isDRAGGING = false;
									} else {
										moreWorkReport(report);
									}
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
								} catch (Resources.NotFoundException rnfe) {
									rnfe.printStackTrace();
								}
							}
						});

					}
				})
				.attachTo(recyclerView)
				.updateData(list);

	}

	//查询标签

	private void updateBookmarkInfo(View ivEdit, WsReportForAppBean report) {

		// Loads this patient's tags from the server and shows them in the tag popup, using a new
		// WsReportForAppBean that carries only the tag list and patient id.
		String mUserId = RxSPTool.getString(mContext, "doctorId");
		String patient_ID = report.getPatient_ID();
		String wsPatientId = TextUtils.isEmpty(patient_ID) ? report.getWsPatientId() : patient_ID;
		RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(
				wsPatientId, mUserId).compose(RxSchedulers.applySchedulers())
				.as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
			@Override
			protected void onSuccess(Object result) {

				try {
					List<ListPatientBookmarkBean> listpac = (List<ListPatientBookmarkBean>) result;
					WsReportForAppBean testPac = new WsReportForAppBean();
					// The wrapper lets popBookMarkContentView take the fresh server list through
					// the same report parameter it uses everywhere.
					testPac.setListPatientBookmark(listpac);
					String patient_ID = report.getPatient_ID();
					String wsPatientId = TextUtils.isEmpty(patient_ID) ? report.getWsPatientId() : patient_ID;
					testPac.setPatient_ID(wsPatientId);
					popBookMarkContentView(ivEdit, testPac);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onFailure(String errStr) {

			}
		});


	}

	/**
	 * Opens a screen chosen from the server's report count and the row's status: nothing for zero
	 * reports, a multi-report list for two or more, and for a single report a web view when the
	 * status is 8, a toast when it is 5, and the order-info screen otherwise.
	 */
	private void moreWorkReport(final WsReportForAppBean report) {

		String hospital_id = RxSPTool.getString(mContext, "hospitalId");
		String userid = RxSPTool.getString(mContext, "doctorId");
		RetrofitManager.getRetrofit().create(ApiService.class).moreWorkReport(hospital_id,
				report.getWsPatientId(), userid).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
				.subscribe(new RequestCallback<BaseBean<List<MoreReportBean>>>() {
					@Override
					protected void onSuccess(Object result) {
						try {
							List<MoreReportBean> moreReportBean = (ArrayList<MoreReportBean>) result;
							if (moreReportBean == null || moreReportBean.size() == 0) {
								return;
							} else if (moreReportBean.size() >= 2) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("WS_REPORT_FOR_APP", report);
								bundle.putString("patientId", report.getWsPatientId());
								bundle.putString("state", mTag);
								bundle.putSerializable("title", report.getName_PATIENT());
								RxActivityTool.skipActivity(mContext, MultiReportListActivity.class, bundle);

							} else if (Integer.parseInt(report.getZt()) == 8) {

								String userid = RxSPTool.getString(mContext, "doctorId");
								String pdfUrl = "https://db.reports.example/print/printReportAppDoctor.html?v=" + report.getWsReportId() + "&doctor=" + userid;
								// Appending the current time in milliseconds makes every opened
								// URL different from the last.
								String pdfUrlTimer = pdfUrl + "&r=" + System.currentTimeMillis();
								Bundle bundle = new Bundle();
								bundle.putString("title", mContext.getResources().getString(R.string.consult_report_title));
								bundle.putString("url", pdfUrlTimer);
								bundle.putBoolean("showShare", false);
								bundle.putBoolean("isMore", false);
								bundle.putString("contentTitle", "");
								bundle.putString("content", "");
								bundle.putString("imageUrl", "");
								bundle.putSerializable("WS_REPORT_FOR_APP", report);
								bundle.putString("patientId", report.getWsPatientId());
								RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);


							} else if (Integer.parseInt(report.getZt()) == 5) {
								Toast.makeText(mContext, "正在检查中，请耐心等待结果", Toast.LENGTH_SHORT).show();

							} else {
								Bundle bundle = new Bundle();
								bundle.putSerializable("WS_REPORT_FOR_APP", report);
								bundle.putString("patientId", report.getWsPatientId());
								bundle.putString("reportId", report.getWsReportId());
								bundle.putString("state", mTag);
								bundle.putString("title", "预约信息");
								RxActivityTool.skipActivity(mContext, OrderInfoActivity.class, bundle);


							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onFailure(String errStr) {
						// Failures are only logged; no screen opens.
						Log.i("errStr:", errStr);
					}
				});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	@Override
	public void updateDate() {


	}
	@Override
	public void onTimerSelect(long postTime) {


	}
	/**
	 * Starts the refresh layout's refresh, which goes through the same debounce as a pull.
	 */
	public void updateDateTime() {
		try {
			smartRefreshLayout.autoRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onUpDataCall(String value) {

	}
	/**
	 * Resets paging, then both starts the refresh layout and requests page 1 directly. Each page-1
	 * request bumps mRequestGeneration, so only the latest one's response is applied.
	 */
	@Override
	public void onUpDataCall() {
		list.clear();
		eyeList.clear();
		pageNo = 1;
		smartRefreshLayout.autoRefresh();
		getListData(mBookmarkIds);
	}

	/**
	 * Ends both indicators and shows the empty layout when list has no rows, otherwise the
	 * content. Exceptions are printed, since it also runs from response callbacks.
	 */
	private void showEmpty() {
		try {
			if (smartRefreshLayout != null) {
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadMore();
			}
			if (list.size() == 0) {
				// The two -1 values are MATCH_PARENT for width and height.
				multipleStatusView.showEmpty(R.layout.empty_workstation_retry_small_view, new RelativeLayout.LayoutParams(-1, -1));
			} else {
				multipleStatusView.showContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Full-screen picker listing every bookmark the doctor owns, with the patient's current ones
	 * preselected. Tags can be toggled, created or deleted, and "complete" saves the selected set
	 * for the patient and reloads the list.
	 */
	private void popBookMarkView(View anchor, final WsReportForAppBean report, List<ListPatientBookmarkBean> data) {
		// This is the report's own tag list; tapping a label clears and refills it in place, so
		// the report changes locally before anything is saved.
		final List<ListPatientBookmarkBean> listPatientBookmark = report.getListPatientBookmark();
		//新建popwindow
		View popuView = View.inflate(getActivity(), R.layout.ui_add_book_mark_pop_view, null);
		View iv_cancle = popuView.findViewById(R.id.iv_cancle_pic);
		View lv_drag_idle = popuView.findViewById(R.id.lv_drag_idle);

		iv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bookMarkPop.dismiss();
			}
		});
		// The popup fills the screen and takes focus, and touches outside it are allowed.
		bookMarkPop = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		ColorDrawable background = new ColorDrawable(0x20000000);
		bookMarkPop.setBackgroundDrawable(background);
		bookMarkPop.setFocusable(true);
		bookMarkPop.setOutsideTouchable(true);
		bookMarkPop.showAtLocation(anchor, Gravity.CENTER, 0, 0);

		Button btn_lable_complete = popuView.findViewById(R.id.btn_lable_complete);
		//设置标签名按钮
		Button btn_sure = popuView.findViewById(R.id.btn_sure);
		final EditText et_write_lable = popuView.findViewById(R.id.et_write_lable);
		final LinearLayout ll_add_new = popuView.findViewById(R.id.ll_add_new);
		final LinearLayout ll_add_edit = popuView.findViewById(R.id.ll_add_edit);
		ll_add_edit.setVisibility(View.GONE);
		final TextView tv_item = popuView.findViewById(R.id.tv_item);
		final ImageView iv_cancle_pic = popuView.findViewById(R.id.iv_cancle_pic);

		final DragFlowLayout dragFlowLayout = popuView.findViewById(R.id.drag_fowLayout);
		// Deleting through the corner icon calls removeBookmark with only the bookmark id, unlike
		// the row tags, which unlink one patient.
		dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
			@Override
			protected void onDeleteSuccess(DragFlowLayout dfl, View item, Object bookmark) {
				String bookmarkId = ((ListPatientBookmarkBean) bookmark).getBookmarkId();
				RetrofitManager.getRetrofit().create(ApiService.class)
						.removeBookmark(bookmarkId).compose(RxSchedulers
						.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
					@Override
					protected void onSuccess(Object result) {

					}

					@Override
					protected void onFailure(String errStr) {

					}
				});

			}
		});

		dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
			@Override
			public int getItemLayoutId() {
				return R.layout.item_drag_flow;
			}

			@Override
			public void onBindData(final View itemView, final int dragState, final ListPatientBookmarkBean itemData) {
				itemView.setTag(itemData);
				// isDRAGGING records drag mode, and the click handler below is withheld while it
				// is set, so a tap during a drag does not toggle selection.
				if (dragState == DragFlowLayout.DRAG_STATE_DRAGGABLE) {
					itemData.setDRAGGING(true);
				} else {
					itemData.setDRAGGING(false);
				}
				TextView tv_lable_name = itemView.findViewById(R.id.tv_lable_name);
				ImageView img_corner = itemView.findViewById(R.id.img_corner);
				itemView.findViewById(R.id.ll_listitem);
				View flShow = itemView.findViewById(R.id.fl_show);
				ImageView iv_close = itemView.findViewById(R.id.iv_close);
				ImageView iv_add = itemView.findViewById(R.id.iv_add);

				if (itemData.isLastItem()) {
					iv_add.setVisibility(View.VISIBLE);
					flShow.setVisibility(View.GONE);
					iv_add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							itemData.getBookmarkId();
						}
					});
				} else {
					iv_add.setVisibility(View.GONE);
					flShow.setVisibility(View.VISIBLE);
					GradientDrawable labelBackground = (GradientDrawable) tv_lable_name.getBackground().mutate();
					// In this picker every tag is non-draggable; default-flag "1" tags get the red
					// style and corner icon, and others get orange.
					if (!TextUtils.isEmpty(itemData.getDefaultFlag()) && itemData.getDefaultFlag().equals("1")) {
						labelBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
						img_corner.setVisibility(View.VISIBLE);
                        img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                        itemData.draggable = false;
						tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));

					} else {
						tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
						labelBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
						img_corner.setVisibility(View.GONE);
						itemData.draggable = false;
					}
					tv_lable_name.setText(itemData.getBookmarkName());

					itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !itemData.draggable
							? View.INVISIBLE : View.VISIBLE);

					// Preselects tags whose ids appear in the report's list and paints them in the
					// filled selected style; the loop stops at the first match.
					for (ListPatientBookmarkBean bookmarkBean : listPatientBookmark) {
						if (itemData.getBookmarkId().equals(bookmarkBean.getBookmarkId())) {
							itemData.setSelect(true);
							if (!TextUtils.isEmpty(itemData.getDefaultFlag()) && itemData.getDefaultFlag().equals("1")) {
								labelBackground.setColor(getResources().getColor(R.color.color_FF0000));
								tv_lable_name.setTextColor(getResources().getColor(R.color.write));
								img_corner.setVisibility(View.VISIBLE);
								img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
							} else {
								tv_lable_name.setTextColor(getResources().getColor(R.color.write));
								labelBackground.setColor(getResources().getColor(R.color.color_FF7F02));
								img_corner.setVisibility(View.GONE);
								img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
							}
							break;
						}
					}
					// The close icon removes the tag from the layout at its current index and
					// deletes the bookmark on the server; the server result is ignored.
					iv_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
							dragItemManager.removeItem(dragItemManager.getItems().indexOf(itemData));
							String bookmarkId = itemData.getBookmarkId();
							RetrofitManager.getRetrofit().create(ApiService.class)
									.removeBookmark(bookmarkId).compose(RxSchedulers
									.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
								@Override
								protected void onSuccess(Object result) {

								}

								@Override
								protected void onFailure(String errStr) {

								}
							});
						}
					});
					// Each tap flips the tag between selected and unselected styling, then
					// rebuilds the report's tag list from every selected item in layout order.
					if (!itemData.isDRAGGING) {
						tv_lable_name.setClickable(true);
						tv_lable_name.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GradientDrawable labelBackground = (GradientDrawable) tv_lable_name.getBackground().mutate();
								if (itemData.isSelect()) {
									tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
									if (!TextUtils.isEmpty(itemData.getDefaultFlag()) && itemData.getDefaultFlag().equals("1")) {
										tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
										labelBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
									} else {
										labelBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
									}

									img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
									itemData.isSelect = false;
								} else {
									tv_lable_name.setTextColor(getResources().getColor(R.color.write));
									if (!TextUtils.isEmpty(itemData.getDefaultFlag()) && itemData.getDefaultFlag().equals("1")) {
										labelBackground.setColor(getResources().getColor(R.color.color_FF0000));

									} else {
										labelBackground.setColor(getResources().getColor(R.color.color_FF7F02));
									}
									img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
									itemData.isSelect = true;
								}
								// Clearing and refilling keeps the report's list equal to the
								// selected set. For example, tags a, b, c with a and c selected
								// leave [a, c].
								listPatientBookmark.clear();
								//获取所有选中的标签
								List<ListPatientBookmarkBean> itemss = dragFlowLayout.getDragItemManager().getItems();
								for (ListPatientBookmarkBean items : itemss) {
									if (items.isSelect) {
										listPatientBookmark.add(items);
									}
								}
							}
						});
					} else {
						tv_lable_name.setClickable(false);
						tv_lable_name.setOnClickListener(null);
					}
				}

			}

			@NonNull
			@Override
			public ListPatientBookmarkBean getData(View view) {
				return (ListPatientBookmarkBean) view.getTag();
			}
		});
		// Same clearing as the row tags: the loop removes items, then clearItems empties what is
		// left before this popup's tags are added.
		DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
		int itemCount = dragItemManager.getItemCount();
		if (itemCount != 0) {
			for (int i = itemCount; i > 0; i--) {
				if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
					dragItemManager.removeItem(i - 1);
				} else {
					dragItemManager.removeItem(i - 2);
				}
			}
			dragItemManager.clearItems();
		}


		dragFlowLayout.prepareItemsByCount(10);
		dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
			@Override
			public void onDragStateChange(DragFlowLayout dfl, int state) {

			}
		});

		dragFlowLayout.addViewObserver(new IViewObserver() {

			@Override
			public void onRemoveViewEnd(View view, int position) {

			}

			@Override
			public void onRemoveView(View view, int position) {
				List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();

				StringBuffer sb = new StringBuffer();

				for (int i = 0; i < items.size(); i++) {
					sb.append(items.get(i).getBookmarkId());
					if (i != items.size() - 1) {
						sb.append(",");
					}
				}
			}

			@Override
			public void onAddView(View view, int position) {

			}
		});

		// Both branches add at the next position, so the doctor's bookmarks appear in the order
		// the server returned them.
		List<ListPatientBookmarkBean> system = data;
		if (system != null && !system.equals("null")) {
			if (system != null && system.size() != 0) {
				int pp = 0;
				for (int i = 0; i < system.size(); i++) {
					if (system.get(i).getDefaultFlag().equals("1")) {
						dragFlowLayout.getDragItemManager().addItem(pp, system.get(i));
						pp++;
					} else {
						dragFlowLayout.getDragItemManager().addItem(pp, system.get(i));

						pp++;
					}
				}
			}
		}


		//退出拖拽状态
		lv_drag_idle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dragFlowLayout.finishDrag();
			}
		});
		//设置标签完成按钮
		btn_lable_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<ListPatientBookmarkBean> items1 = dragFlowLayout.getDragItemManager().getItems();
				StringBuffer sb = new StringBuffer();
				for (ListPatientBookmarkBean bookmarkBean : items1) {
					if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId()) && bookmarkBean.isSelect()) {
						sb.append(bookmarkBean.getBookmarkId());
						sb.append(",");
					}
				}
				// Removes the trailing comma left by the loop.
				if (sb.toString().contains(",")) {
					sb.deleteCharAt(sb.length() - 1);
				}
				String mUserId = RxSPTool.getString(getActivity(), "doctorId");
				RetrofitManager.getRetrofit().create(ApiService.class)
						.savePatientBookmark(report.getWsPatientId(), sb.toString(), mUserId).compose(RxSchedulers.applySchedulers())
						.as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean>() {
					@Override
					protected void onSuccess(Object result) {
						list.clear();
						eyeList.clear();
						isItemUpdata = true;
						pageNo = 1;
						getListData(mBookmarkIds);
						bookMarkPop.dismiss();
					}

					@Override
					protected void onFailure(String errStr) {

					}
				});

			}
		});

		//保存标签名按钮
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
					tv_item.setText(et_write_lable.getText());
					ll_add_new.setVisibility(View.VISIBLE);
					ll_add_edit.setVisibility(View.GONE);
					btn_lable_complete.setEnabled(true);

					String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");

					RetrofitManager.getRetrofit().create(ApiService.class)
							.saveBookmark(doctorId, et_write_lable.getText().toString())
							.compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
						@Override
						protected void onSuccess(Object result) {
							// The result is read as a string map, and its "bookmarkId" entry
							// becomes the new tag's id, so the tag can be selected, sorted and
							// deleted like the others.
							Map<String, String> obj = (Map<String, String>) result;
							DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
							int itemCount1 = dragItemManager.getItemCount();
							ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
							listPatientBookmarkBean.setBookmarkName(et_write_lable.getText().toString());
							listPatientBookmarkBean.setSelected(false);
							listPatientBookmarkBean.setDefaultFlag("0");
							listPatientBookmarkBean.setBookmarkId(obj.get("bookmarkId"));
							// The new tag is appended after all existing items and starts
							// unselected.
							dragItemManager.addItem(itemCount1, listPatientBookmarkBean);
							Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onFailure(String errStr) {

						}
					});
				} else {
					ll_add_new.setVisibility(View.VISIBLE);
					ll_add_edit.setVisibility(View.GONE);
					btn_lable_complete.setEnabled(false);
				}
			}
		});
		//添加新标签
		ll_add_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_write_lable.setFocusable(true);
				et_write_lable.setFocusableInTouchMode(true);
				et_write_lable.requestFocus();
				KeyboardUtils.showSoftInput(et_write_lable);
				ll_add_new.setVisibility(View.GONE);
				ll_add_edit.setVisibility(View.VISIBLE);
			}
		});


	}
	/**
	 * 标签具体内容展示
	 */
	private void popBookMarkContentView(View anchor, final WsReportForAppBean report) {
		// Full-screen popup showing one report's tags in order, followed by a "+" item. A tap on
		// popFl closes it, "+" opens the full picker, dragging saves the new order and reloads the
		// list, and the close icon unlinks a tag from the patient.
		View popuView = View.inflate(getActivity(), R.layout.ui_patient_book_mark_pop_view, null);
		final LinearLayout lv_drag_idle = popuView.findViewById(R.id.lv_drag_idle);
		popuView.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bookMarkContentPop.dismiss();
			}
		});
		if (report != null && report.getListPatientBookmark() != null
				&& !report.getListPatientBookmark().equals("null") && report.getListPatientBookmark().size() != 0) {
			int qwee = 0;
			for (int i = 0; i < report.getListPatientBookmark().size(); i++) {
				qwee = qwee + report.getListPatientBookmark().get(i).getBookmarkName().length();
			}
		}

		bookMarkContentPop = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable background = new ColorDrawable(0x20000000);
		bookMarkContentPop.setBackgroundDrawable(background);
		bookMarkContentPop.setFocusable(true);
		bookMarkContentPop.setOutsideTouchable(true);
		bookMarkContentPop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		final DragFlowLayout dragFlowLayout = popuView.findViewById(R.id.drag_fowlayout);
		dragFlowLayout.setmAdjustment(true);
		// Removal unlinks the tag from this patient only, through bookmarkDeleteSuccess, which
		// reloads the list on success.
		dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
			@Override
			protected void onDeleteSuccess(DragFlowLayout dfl, View item, Object bookmark) {
				bookmarkDeleteSuccess((ListPatientBookmarkBean) bookmark, report);
			}
		});

		dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
			@Override
			public int getItemLayoutId() {
				return R.layout.item_drag_flow;
			}

			@Override
			public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean itemData) {
				itemView.setTag(itemData);
				TextView tv_lable_name = itemView.findViewById(R.id.tv_lable_name);
				ImageView img_corner = itemView.findViewById(R.id.img_corner);
				itemView.findViewById(R.id.ll_listitem);
				View flShow = itemView.findViewById(R.id.fl_show);
				ImageView iv_close = itemView.findViewById(R.id.iv_close);
				final ImageView iv_add = itemView.findViewById(R.id.iv_add);
				// The "+" item fetches all of the doctor's bookmarks, closes this popup and opens
				// the picker anchored on the RecyclerView.
				if (itemData.isLastItem()) {
					iv_add.setVisibility(View.VISIBLE);
					flShow.setVisibility(View.GONE);
					iv_add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							report.getPatient_ID();
							String mUserId = RxSPTool.getString(getActivity(), "doctorId");
							itemData.getBookmarkId();
							RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(
									mUserId, "").compose(RxSchedulers.applySchedulers())
									.as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
								@Override
								protected void onSuccess(Object result) {

									try {
										List<ListPatientBookmarkBean> listpac = (List<ListPatientBookmarkBean>) result;
										bookMarkContentPop.dismiss();
										popBookMarkView(recyclerView, report, listpac);


									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								protected void onFailure(String errStr) {

								}
							});


						}
					});
				} else {
					flShow.setVisibility(View.VISIBLE);
					iv_add.setVisibility(View.GONE);
					GradientDrawable labelBackground = (GradientDrawable) tv_lable_name.getBackground().mutate();
					// Same styling rules as the row tags: default-flag "1" named "VIP" is yellow
					// and draggable, other default-flag "1" tags are red and fixed, and the rest
					// are orange and draggable.
					if (!TextUtils.isEmpty(itemData.getDefaultFlag()) && itemData.getDefaultFlag().equals("1")) {
						if (itemData.getBookmarkName().equals("VIP")) {
							labelBackground.setColor(getResources().getColor(R.color.color_FFCD00));
							tv_lable_name.setTextColor(getResources().getColor(R.color.write));
							img_corner.setVisibility(View.GONE);
							itemData.draggable = true;
						} else {
							tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
							labelBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
							img_corner.setVisibility(View.VISIBLE);
							itemData.draggable = false;
						}
					} else {

						tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
						labelBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
						img_corner.setVisibility(View.GONE);
						itemData.draggable = true;
					}
					tv_lable_name.setText(itemData.getBookmarkName());
					View iv_cl = itemView.findViewById(R.id.iv_close);
					// The close icon shows only during a drag and only on draggable tags.
					iv_cl.setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !itemData.draggable
							? View.INVISIBLE : View.VISIBLE);
				}

			}

			@NonNull
			@Override
			public ListPatientBookmarkBean getData(View view) {
				return (ListPatientBookmarkBean) view.getTag();
			}
		});
		// Clears any items the layout already holds before adding this report's tags.
		DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
		int itemCount = dragItemManager.getItemCount();
		if (itemCount != 0) {
			for (int i = itemCount; i > 0; i--) {
				if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
					dragItemManager.removeItem(i - 1);
				} else {
					dragItemManager.removeItem(i - 2);
				}
			}
			dragItemManager.clearItems();
		}
		dragFlowLayout.prepareItemsByCount(5);
		// After a drag, the new order of the tags that have ids is saved for the patient, and on
		// success the list reloads from page 1.
		dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
			@Override
			public void onDragStateChange(DragFlowLayout dfl, int state) {
				List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
				if (items.size() == 0) {
					return;
				}
				StringBuffer sb = new StringBuffer();
				if (items.size() != 0) {
					for (ListPatientBookmarkBean item : items) {
						if (!TextUtils.isEmpty(item.getBookmarkId())) {
							sb.append(item.getBookmarkId());
							sb.append(",");
						}
					}
					if (sb.toString().contains(",")) {
						sb.deleteCharAt(sb.length() - 1);
					}
					String patient_ID = report.getPatient_ID();
					String wsPatientId = TextUtils.isEmpty(patient_ID) ? report.getWsPatientId() : patient_ID;
					RetrofitManager.getRetrofit().create(ApiService.class)
							.sortPatientBookmark(wsPatientId, sb.toString()).compose(RxSchedulers.applySchedulers())
							.as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean>() {
						@Override
						protected void onSuccess(Object result) {

							// Declared before the local list below, this list still means the
							// fragment's field.
							list.clear();
							eyeList.clear();
							pageNo = 1;
							getListData(mBookmarkIds);
						}

						@Override
						protected void onFailure(String errStr) {

						}
					});
				}

			}
		});
		// From here the name list means this local collection of item snapshots, one added after
		// each removal animation ends; the field is no longer reachable by that name in this
		// method.
		List<List<ListPatientBookmarkBean>> list = new ArrayList<>();
		dragFlowLayout.addViewObserver(new IViewObserver() {

			@Override
			public void onRemoveViewEnd(View view, int position) {
				List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
				list.add(items);
			}

			@Override
			public void onRemoveView(View view, int position) {

			}

			@Override
			public void onAddView(View view, int position) {

			}
		});
		// Every tag is added at its own index, with no length limit, and each name is logged with
		// its length.
		if (report != null && report.getListPatientBookmark() != null
				&& !report.getListPatientBookmark().equals("null") && report.getListPatientBookmark().size() != 0) {
			for (int i = 0; i < report.getListPatientBookmark().size(); i++) {
				ListPatientBookmarkBean listPatientBookmarkBean = report.getListPatientBookmark().get(i);
				Log.e(TAG, "popBookMarkContentView: " + listPatientBookmarkBean.getBookmarkName() + "---"
						+ listPatientBookmarkBean.getBookmarkName().length());
				dragFlowLayout.getDragItemManager().addItem(i, report.getListPatientBookmark()
						.get(i));

			}
		}
		ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
		listPatientBookmarkBean.setBookmarkName("+");
		listPatientBookmarkBean.setDefaultFlag("0");
		listPatientBookmarkBean.setLastItem(true);
		listPatientBookmarkBean.setSelected(false);
		listPatientBookmarkBean.setSelect(false);
		listPatientBookmarkBean.draggable = false;
		// The "+" item goes after all tags, or at index 0 when the report has no list.
		dragFlowLayout.getDragItemManager().addItem(report.getListPatientBookmark() == null ? 0 : report.getListPatientBookmark().size(), listPatientBookmarkBean);


		// Tapping this area ends drag mode.
		lv_drag_idle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dragFlowLayout.finishDrag();

			}
		});

	}
	/**
	 * Removes the link between the patient, chosen as Patient_ID or else wsPatientId, and the
	 * bookmark; on success it clears both lists and reloads page 1, and a failure changes nothing.
	 */
	private void bookmarkDeleteSuccess(ListPatientBookmarkBean bookmark, WsReportForAppBean report) {
		String bookmarkId = bookmark.getBookmarkId();
		String patient_ID = report.getPatient_ID();
		String wsPatientId = TextUtils.isEmpty(patient_ID) ? report.getWsPatientId() : patient_ID;
		RetrofitManager.getRetrofit().create(ApiService.class)
				.removePatientBookmark(wsPatientId, bookmarkId).compose(RxSchedulers
				.applySchedulers()).as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean>() {
			@Override
			protected void onSuccess(Object result) {
				list.clear();
				eyeList.clear();
				pageNo = 1;
				getListData(mBookmarkIds);

			}

			@Override
			protected void onFailure(String errStr) {

			}
		});
	}


}
