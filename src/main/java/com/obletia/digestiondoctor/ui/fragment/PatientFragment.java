/*
 * Shows the doctor's patients in a paged, pull-to-refresh list with keyword search, a long-press
 * multi-select mode for messaging chosen patients, and an unread-message badge. initView wires all
 * of these and calls autoRefresh, which reaches onRefresh: pageNo goes back to 1, mList is cleared
 * and getPatient runs. getPatient requests page pageNo for the doctorId kept in preferences, using
 * the current keywords, and appends any rows it gets; showEmpty then stops the spinners and shows
 * either content or the empty state. Ticked patients build up in mPatientItemBeanList and reach
 * SendMessageActivity through Constant.selectPatientList, and a sticky Integer event updates the
 * badge.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.PatientSelectAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.MyMessageActivity;
import com.obletia.digestiondoctor.ui.activity.SendMessageActivity;
import com.obletia.digestiondoctor.ui.activity.reservation.ReservationDetailActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.BadgeView;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientFragment extends BaseFragment {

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
	@BindView(R.id.btn_cancel)
	Button mBtnCancel;
	@BindView(R.id.btn_send)
	Button mBtnSend;
	@BindView(R.id.ll_btn_container)
	LinearLayout mLlBtnContainer;
	@BindView(R.id.tv_longClick_tip)
	TextView mTvLongClickTip;
	@BindView(R.id.img_list_delete)
	ImageView imgListDelete;

	private PatientSelectAdapter adapter;
	/**
	 * Patients ticked in edit mode, in tick order; Send passes this list object itself through
	 * Constant.selectPatientList.
	 */
	private List<PatientBean> mPatientItemBeanList = new ArrayList<>();
	/**
	 * All rows loaded so far across pages; the adapter holds this same list, so it is changed in
	 * place and then followed by notifyDataSetChanged.
	 */
	private ArrayList<PatientBean> mList = new ArrayList<>();

	private BadgeView badgeView;

	/**
	 * Cached by getInstance; it is set only there.
	 */
	public static PatientFragment instance;

	/**
	 * Edit-mode values passed to adapter.setEditMode: 1 after a long press, 0 after Cancel.
	 */
	private static int MODE_CHECK = 1;
	private static int MODE_UNCHECK = 0;

	/**
	 * Next page to request; it starts at 1 and grows by one after each non-empty page, so an empty
	 * page leaves it unchanged and the next load-more asks for the same page again.
	 */
	private int pageNo = 1;
	/**
	 * Search text sent with every request; it stays an empty string until the search box changes.
	 */
	private String keywords = "";

	/**
	 * One Bundle reused for every row tap; each tap overwrites the same three keys before opening
	 * the detail screen.
	 */
	private Bundle bundle = new Bundle();

	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static PatientFragment getInstance() {
		if (instance == null) {
			instance = new PatientFragment();
		}
		return instance;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_patient;
	}

	@Override
	protected void initView(View view) {
		iv_Back.setVisibility(View.GONE);
		tv_Title.setText(R.string.title_patient);
		toolbar_Plus.setVisibility(View.GONE);
		toolbar_Plus2.setVisibility(View.VISIBLE);
		badgeView = new BadgeView(getActivity(), view.findViewById(R.id.actionbar_plus2));
		badgeView.setTextSize(9);
		badgeView.setBadgeMargin(0, 0);
		// Seeds the badge from the unread count saved in preferences; the sticky event handler can
		// update it later.
		int unRead = RxSPTool.getInt(getActivity(), "unRead");
		if (unRead > 0) {
			badgeView.setText(unRead + "");
			badgeView.show();
		} else
			badgeView.hide();


		mRvCommonList.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new PatientSelectAdapter(getActivity(), mList);
		mRvCommonList.setAdapter(adapter);
		// A long press turns on multi-select: it shows the Cancel/Send bar, hides the tip and
		// scrolls back to the top.
		adapter.setOnLongItemClickListener(new PatientSelectAdapter.OnItemLongClickListener() {
			@Override
			public void OnItemLongClickListener() {
				mLlBtnContainer.setVisibility(View.VISIBLE);
				mTvLongClickTip.setVisibility(View.GONE);
				adapter.setEditMode(MODE_CHECK);
				mRvCommonList.scrollToPosition(0);
			}
		});
		adapter.setOnCheckItemClickListener(new PatientSelectAdapter.OnItemclickListener() {
			@Override
			public void itemOnEditStatusListener(int position, PatientBean patientBean, boolean isChecked) {
				// Each check adds the patient and each uncheck removes the first equal entry, so
				// the list mirrors the ticked rows.
				if (isChecked) {
					mPatientItemBeanList.add(patientBean);
				} else {
					mPatientItemBeanList.remove(patientBean);
				}
			}

			@Override
			public void itemOnUnEditStatusListener(int position, PatientBean patientBean) {
				// Outside edit mode, a tap opens the reservation detail screen with type 5, the
				// patient title and the tapped patient.
				bundle.putInt("type", 5);
				bundle.putString("title", "患者");
				bundle.putSerializable("PatientBean", patientBean);
				RxActivityTool.skipActivity(getActivity(), ReservationDetailActivity.class, bundle);
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves edit mode without clearing mPatientItemBeanList, so earlier ticks stay in
				// it.
				mLlBtnContainer.setVisibility(View.GONE);
				adapter.setEditMode(MODE_UNCHECK);
			}
		});


		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With nothing ticked, a short toast asks for at least one patient and the screen
				// does not change.
				if (mPatientItemBeanList.size() <= 0) {
					T.showShort(mContext, "请至少选择一个患者");
					mPatientItemBeanList.clear();
					return;
				}
				// Assigns the same list object rather than a copy, so any later change to
				// mPatientItemBeanList shows through Constant.selectPatientList.
				Constant.selectPatientList = mPatientItemBeanList;
				RxActivityTool.skipActivity(getActivity(), SendMessageActivity.class);
			}
		});


		mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// Load-more keeps mList and asks for page pageNo, so new rows are appended.
				getPatient();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// Refresh restarts at page 1 and clears mList before the request, so the results
				// replace the old rows instead of following them.
				pageNo = 1;
				mList.clear();
				getPatient();
			}
		});
		// Starts the first load by triggering onRefresh.
		mSrlCommonList.autoRefresh();

		// Waits for one second without typing, drops the first emission, then reloads from page 1
		// with the new text and hides the keyboard; typing "ab" quickly therefore sends a single
		// request for "ab".
		RxTextView.textChanges(mEtSearchKeywords)
			.debounce(1, TimeUnit.SECONDS)//防抖
			.skip(1)//忽略一次初始化
			.map(new Function<CharSequence, String>() {
				@Override
				public String apply(CharSequence charSequence) throws Exception {
					return charSequence.toString();
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<String>() {
				@Override
				public void accept(String keywords) throws Exception {
					PatientFragment.this.keywords = keywords;
					pageNo = 1;
					mList.clear();
					adapter.notifyDataSetChanged();
					getPatient();
					KeyboardUtils.hideSoftInput(mEtSearchKeywords);
				}
			});

	}


	@Override
	protected void initData() {

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The check keeps a second view creation for the same fragment from registering it with
		// EventBus again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared selection and drops the static reference; because Send assigns
		// mPatientItemBeanList itself, the two clears can hit the same list.
		if (Constant.selectPatientList != null) {
			Constant.selectPatientList.clear();
		}
		mPatientItemBeanList.clear();
		Constant.selectPatientList=null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset before reloading, so one setting of Constant.isRefresh causes exactly
		// one refresh.
		if (Constant.isRefresh) {
			Constant.isRefresh = false;
			mSrlCommonList.autoRefresh();
		}
	}

	/**
	 * Being sticky, it receives the last posted count when the fragment registers as well as every
	 * later post; it runs on the main thread because it changes the badge.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageCount3(Integer count) {
		Logger.e("MessageList3.Size=" + count);
		if (count > 0) {
			badgeView.setText(count + "");
			badgeView.show();
		} else
			badgeView.hide();
	}

	private void getPatient() {
		RetrofitManager.getRetrofit()
				.create(ApiService.class)
				.getPatientList(RxSPTool.getString(getActivity(), "doctorId"), pageNo, keywords)
				.compose(RxSchedulers.<BaseBean<List<PatientBean>>>applySchedulers())
				.as(this.<BaseBean<List<PatientBean>>>bindAutoDispose())
				.subscribe(new RequestCallback<BaseBean<List<PatientBean>>>() {
					@Override
					protected void onSuccess(Object s) {
						// Example: page 1 returns 10 rows, so pageNo becomes 2 and mList holds 10;
						// if the next load-more returns 0 rows, pageNo stays 2.
						if (((List<PatientBean>) s).size() > 0) {
							pageNo++;
							mList.addAll((List<PatientBean>) s);
							adapter.notifyDataSetChanged();
						}
						// Called on both success and failure, so the refresh or load-more spinner
						// always stops.
						showEmpty();
					}

					@Override
					protected void onFailure(String errorMsg) {
						showEmpty();
					}
				});
	}

	/**
	 * Ends both spinners whichever one started, then picks the state from mList, so a failed
	 * load-more after earlier pages still shows the loaded rows.
	 */
	private void showEmpty() {
		mSrlCommonList.finishLoadMore();
		mSrlCommonList.finishRefresh();
		if (mList.size() > 0) {
			mMsvCommonList.showContent();
		} else {
			mMsvCommonList.showEmpty();
		}
	}


	@OnClick({R.id.img_list_delete, R.id.actionbar_plus2})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_list_delete:
				// Clearing the text goes through the search pipeline, so about a second later the
				// list reloads with empty keywords.
				mEtSearchKeywords.setText("");
				break;
			case R.id.actionbar_plus2:
				// Opens the message list; the badge on this same view shows the unread count.
				RxActivityTool.skipActivity(getActivity(), MyMessageActivity.class);
				break;
		}
	}
}
