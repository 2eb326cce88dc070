/*
 * Lets the user exchange an available balance by transfer to a bound Alipay account. initData
 * reads the balance from the intent's "money" string extra and shows it. It limits the input to
 * two decimals and enables the exchange button only while the typed amount lies between 0.10 and
 * the balance. onResume refreshes the binding flag and account details from shared preferences. A
 * click on the exchange button posts the request and, on success or failure, opens ResultActivity
 * with a bundle describing the outcome.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.famous.ResultActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.StringUtils;
import com.obletia.digestiondoctor.utils.T;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;

public class ExchangeMoneyActivity extends BaseActivity {

	@BindView(R.id.tv_change_money_alipay)
	SuperTextView tv_Alipay;
	@BindView(R.id.et_change_money)
	EditText et_Money;
	@BindView(R.id.tv_change_money_money)
	TextView tv_Money;
	@BindView(R.id.btn_change_money)
	SuperButton btn;//兑换按钮

	/**
	 * The amount parsed when the button was clicked, read again in the success callback to reduce
	 * the balance.
	 */
	private double amount;
	/**
	 * One bundle is reused for every result screen; each callback overwrites the same four keys.
	 */
	private Bundle bundle = new Bundle();
	/**
	 * Available balance; stays 0 when the extra is missing or unparsable.
	 */
	private double mMoney = 0;
	/**
	 * "1" means an account is bound; onResume overwrites this from preferences.
	 */
	private String IsBound = "0";//有没有绑定支付宝 默认没绑定

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_exchange_money;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initTopTitle(getResources().getString(R.string.str_dui_huan_wei_bi));
		Bundle extras = getIntent().getExtras();
		// Null extras or a missing or non-numeric value all land in the catch and leave mMoney at
		// 0. No input can then pass the 0.10 to 0 range check, so the button stays disabled.
		try {
			mMoney = Double.parseDouble(extras.getString("money"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts disabled; after this the text stream below is the only thing that changes it.
		btn.setEnabled(false);
		tv_Money.setText(StringUtils.changeTextColor(this, R.color.colorBlackText, "可兑换 ¥" + mMoney, 0, 3));
		/**
		 * 设置只可输入两位小数
		 */
		StringUtils.setEdTwoDecimal(et_Money);
		// 金额不小于0.1且不超过可兑换金额时才可点击兑换
		RxTextView.textChanges(et_Money);
		// Example with mMoney 50: "0.05" gives false, "12.5" gives true, "50.01" gives false, and
		// "." throws NumberFormatException and gives false.
		RxTextView.textChanges(et_Money)
				.map(new Function<CharSequence, Boolean>() {
					@Override
					public Boolean apply(CharSequence charSequence) throws Exception {
						try {
							if (!TextUtils.isEmpty(charSequence) && Double.parseDouble(charSequence.toString()) >= 0.10 && Double.parseDouble(charSequence.toString()) <= mMoney) {
								return true;
							} else
								return false;
						} catch (NumberFormatException e) {
							return false;
						}
					}
				})
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean colorEnable) throws Exception {
						btn.setEnabled(colorEnable);
					}
				});
	}

	@Override
	protected void initListeners() {

	}

	@OnClick({R.id.btn_change_money, R.id.tv_change_money_alipay})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_change_money_alipay:
				RxActivityTool.skipActivity(context, BindAlipayActivity.class);
				break;
			case R.id.btn_change_money:
				// Checked before the amount is parsed, so an unbound user only sees the prompt.
				if (!TextUtils.equals("1", IsBound)) {
					T.showShort(ExchangeMoneyActivity.this, "请先绑定支付宝!");
					return;
				}
				// The button is enabled only while the text parses to a value in range, so this
				// parse relies on that state.
				amount = Double.parseDouble(et_Money.getText().toString());
				DialogUtils.show(ExchangeMoneyActivity.this);
				// The doctor id comes from preferences, and the amount is sent as its decimal
				// string, e.g. 12.5 becomes "12.5".
				RetrofitManager.getRetrofit().create(ApiService.class).postExchange(RxSPTool.getString(ExchangeMoneyActivity.this, "doctorId"), amount + "")
						.compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
						.subscribe(new RequestCallback<BaseBean>() {
							@Override
							protected void onSuccess(Object o) {
								DialogUtils.dismiss();
								Constant.is_success = true;
								et_Money.setText("");
								// Subtracting via BigDecimal of the decimal strings gives 50.0
								// minus 12.3 as 37.7 rather than a double with a long binary tail.
								mMoney = new BigDecimal(Double.toString(mMoney)).subtract(new BigDecimal(Double.toString(amount))).doubleValue();
								tv_Money.setText(StringUtils.changeTextColor(ExchangeMoneyActivity.this, R.color.colorBlackText, "可兑换 ¥" + mMoney, 0, 3));
								bundle.putString("title", getResources().getString(R.string.str_dui_huan_wei_bi));
								bundle.putString("isSuccess", "1");
								bundle.putString("TAG", "胃币");
								bundle.putString("tips", "恭喜您,胃币转账成功!\n请在支付宝内查看!");
								RxActivityTool.skipActivity(ExchangeMoneyActivity.this, ResultActivity.class, bundle);
							}

							@Override
							protected void onFailure(String s) {
								DialogUtils.dismiss();
								bundle.putString("title", getResources().getString(R.string.str_dui_huan_wei_bi));
								// Status "2" marks failure, and the server's message becomes the
								// tips text.
								bundle.putString("isSuccess", "2");
								bundle.putString("TAG", "胃币");
								bundle.putString("tips", s);
								RxActivityTool.skipActivity(ExchangeMoneyActivity.this, ResultActivity.class, bundle);
							}
						});
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IsBound = RxSPTool.getString(context, "IsBound");
		// isEmpty also covers a null preference value, which then falls to the unbound branch.
		if (!TextUtils.isEmpty(IsBound) && TextUtils.equals("1", IsBound)) {
			tv_Alipay.setLeftTopString(RxSPTool.getString(this, "alipayName"))
					.setLeftBottomString(RxSPTool.getString(this, "alipayAccount"))
					.setRightString("去修改");
		} else {
			tv_Alipay.setLeftBottomString("")
					.setLeftTopString("")
					.setRightString("去绑定");
		}
	}
}
