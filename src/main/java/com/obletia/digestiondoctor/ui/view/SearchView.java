/*
 * Builds a horizontal search bar in code: a 40dp back icon, then a single-line text field that
 * takes the remaining width. The constructor creates both views and attaches their listeners,
 * while the two setters only store callbacks. Each callback is read when its event fires and is
 * skipped if unset, so callers may register it at any time. The icon forwards to the back
 * callback, and the keyboard's search key passes the trimmed text to the search callback.
 */
package com.obletia.digestiondoctor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏：返回键 + 搜索框，键盘的搜索键把关键字交给 ICallBack
 */
public class SearchView extends LinearLayout {

    public interface ICallBack {
        void ActionSearch(String keyword);
    }

    public interface BackCallBack {
        void backAction();
    }

    private ImageView ivBack;
    private EditText etSearch;
    private ICallBack mCallBack;
    private BackCallBack mBackCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_media_previous);
        addView(ivBack, new LayoutParams(dp(40), dp(40)));
        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setHint("请输入搜索内容");
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the field fill whatever horizontal space the fixed-size back
        // icon leaves.
        addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackCallBack != null) {
                    mBackCallBack.backAction();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always reported as handled, even when the text is blank or
                // no callback is set; other actions return false so the field keeps its default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString().trim();
                    if (mCallBack != null && !TextUtils.isEmpty(keyword)) {
                        mCallBack.ActionSearch(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setOnClickBack(BackCallBack backCallBack) {
        this.mBackCallBack = backCallBack;
    }

    private int dp(int value) {
        // Truncates rather than rounds: at density 2.75, 40dp becomes 110px, and at density 1.33
        // it becomes 53 (from 53.2).
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
