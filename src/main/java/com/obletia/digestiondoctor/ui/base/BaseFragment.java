/*
 * Base for fragments that inflate a layout, bind it with ButterKnife, and then call initView and
 * initData in that order. Reactive requests can be tied to the current view through
 * bindAutoDispose. onDestroyView signals the subject behind it, which disposes those requests,
 * then swaps in a new subject and unbinds the views.
 */
package com.obletia.digestiondoctor.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.subjects.MaybeSubject;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected ApiService apiService;
    private Unbinder mBind;
    /** Ends the requests started while the present view lives, when it is destroyed. */
    private MaybeSubject<Object> mViewDestroyed = MaybeSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mBind = ButterKnife.bind(this, view);
        // Created before initView and initData so both can issue requests.
        apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        mViewDestroyed.onSuccess(this);
        // The old subject has already completed, so a view created later, for example after
        // returning from the back stack, needs a fresh one to get its own disposal signal.
        mViewDestroyed = MaybeSubject.create();
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
            mBind = null;
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(mViewDestroyed);
    }
}
