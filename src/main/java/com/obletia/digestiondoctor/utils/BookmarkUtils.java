/*
 * Shows the popups that let a doctor view, reorder, remove and assign bookmark labels on a
 * patient, and sends each change to the server through ApiService calls on RetrofitManager's
 * Retrofit instance. The public entry points popBookMarkContentView, showPopupWidow1 and
 * showTipPopupWindow each first load the patient's bookmark list and ID into the shared `data`
 * field. When that list is empty they show the empty-state popup (showPopupWidow); otherwise they
 * inflate a content view whose DragFlowLayout is filled by initBookmarkContentView. The "+" item
 * in that layout, and the add icon in the empty-state popup, fetch the doctor's full bookmark list
 * and open the editor (popBookMarkView → initBookmarkView), where labels are toggled, created or
 * deleted and then saved for the patient. Completed removals and saves are reported back through
 * OnUpDataListener, so set the listener before showing a popup whose result should refresh the
 * caller.
 */
package com.obletia.digestiondoctor.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.EveryDayOrdeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zyyoona7.popup.BasePopup;
import com.zyyoona7.popup.EasyPopup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标签管理类
 */

public class  BookmarkUtils {

    /**
     * Replaced on every getInstance call, so each call returns a new object and no state is
     * carried over from an earlier instance.
     */
    private static BookmarkUtils instance = null;
    /**
     * Null until setUpDataListener is called; every success callback that uses it checks for null
     * first.
     */
    private OnUpDataListener mOnUpDataListener;
    /**
     * Used to inflate the editor, read colours and drawables, reach the WindowManager and read the
     * stored doctorId.
     */
    public Context mContext;
    /**
     * Preferred lifecycle owner in bindAutoDispose; mActivity is used only when this is null.
     */
    public FragmentActivity mFragment;
    public AppCompatActivity mActivity;
    /**
     * Editor popup, reassigned by each popBookMarkView call; closed by the cancel icon or after a
     * successful save.
     */
    private PopupWindow bookMarkPop;
    /**
     * Only popBookMarkContentView assigns this. It stays null when the content view is shown by
     * showPopupWidow1 or showTipPopupWindow, which is why each dismiss call is guarded by a null
     * check.
     */
    private PopupWindow bookMarkContentPop;
    /**
     * Patient state shared by every popup and network call. An EveryDayOrdeBean argument copies
     * only some fields onto this object, while a WsReportForAppBean argument replaces it outright.
     */
    private WsReportForAppBean data =new WsReportForAppBean();

    /**
     * Builds a fresh instance on each call. The AppCompatActivity argument ends up in mActivity
     * and the FragmentActivity argument in mFragment, because the constructor's parameter order
     * differs from this method's.
     */
    public static BookmarkUtils getInstance(Context mContext,AppCompatActivity mFragment,FragmentActivity mActivity) {
        instance = new BookmarkUtils(mContext, mFragment, mActivity);
        return instance;
    }

    private BookmarkUtils(){

    }

    private BookmarkUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the context and the two possible lifecycle owners that bindAutoDispose chooses
     * between.
     */
    private BookmarkUtils(Context mContext, AppCompatActivity mActivity, FragmentActivity mFragment) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
    }

    /**
     * Copies the bookmark list and WsPatientId from an EveryDayOrdeBean onto the existing data
     * object; any other argument is cast to WsReportForAppBean, so an unrelated type throws
     * ClassCastException. The popup entry points copy Patient_ID instead, and
     * removePatientBookmark and sortPatientBookmark read WsPatientId, so for an EveryDayOrdeBean
     * source call this first.
     */
    public void initData(Context mContext,  Object data){
        if(data instanceof EveryDayOrdeBean){
            this.data.setListPatientBookmark(((EveryDayOrdeBean)data).getListPatientBookmark() );
            this.data.setWsPatientId(((EveryDayOrdeBean)data).getWsPatientId() );
        }else{
            this.data = (WsReportForAppBean)data;
        }
    }

    /**
     *
     *  popBookMarkContentView  点击列表标签显示界面
     */
    public void popBookMarkContentView(Context context, View view, Object data){

        // Copies only the bookmark list and Patient_ID from an EveryDayOrdeBean; WsPatientId keeps
        // whatever value an earlier initData left on the shared object.
        if(data instanceof EveryDayOrdeBean){
            this.data.setListPatientBookmark(((EveryDayOrdeBean)data).getListPatientBookmark() );
            this.data.setPatient_ID(((EveryDayOrdeBean)data).getPatient_ID() );
        }else{
            this.data = (WsReportForAppBean)data;
        }
        // An empty list shows the empty-state popup anchored at the tapped view instead of the
        // full-screen list; a null list from the bean throws at this size() call.
        if(this.data.getListPatientBookmark().size()==0){
            showPopupWidow(view,this.data);
        }else{
        // The full-screen content layout; tapping its popFl area closes it.
        View bookmarkContentView = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        bookmarkContentView.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        // Both dimensions are MATCH_PARENT, so the popup covers the screen and popFl acts as a
        // tap-anywhere-to-close backdrop.
        bookMarkContentPop = new PopupWindow(bookmarkContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置半透明背景
        ColorDrawable cd = new ColorDrawable(0x20000000);
        // A background drawable is what lets a PopupWindow react to outside touches on older
        // platform versions, so it must be set before outside touch is enabled.
        bookMarkContentPop.setBackgroundDrawable(cd);

        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
          /*设置弹出位置*/
        bookMarkContentPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The drag layout is filled after the popup is shown; the same method also serves the
        // EasyPopup and PopupWindow content views built elsewhere in this class.
        initBookmarkContentView(context,bookmarkContentView);

        }
    }

    /**
     * Fills a DragFlowLayout with the patient's bookmarks plus a trailing "+" item and wires its
     * behaviour. Deleting an item through its iv_close icon calls removePatientBookmark, any
     * drag-state change sends the new order to sortPatientBookmark, and the "+" item opens the
     * editor with the doctor's full list.
     */
    private void initBookmarkContentView(Context context, View bookmarkContentView) {
        final DragFlowLayout dragLayout = bookmarkContentView.findViewById(R.id.drag_fowlayout);
        dragLayout.setmAdjustment(true);
        // The listener is keyed to the iv_close child. onDeleteSuccess receives the item's data
        // and casts it to the bean that getData returns from the view tag.
        dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dragLayout, View child, Object data) {
                final String bookmarkId = ((ListPatientBookmarkBean) data ).getBookmarkId();
                // Removes the bookmark from this patient by WsPatientId. On success the content
                // popup is closed and the listener is told to reload; failures are ignored.
                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(BookmarkUtils.this.data.getWsPatientId(),bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                if (bookMarkContentPop != null) {
                                    bookMarkContentPop.dismiss();
                                }
                                if (mOnUpDataListener != null) {
                                    mOnUpDataListener.onUpDataCall();
                                }
                            }

                            @Override
                            protected void onFailure(String errorMsg) {
                            }
                        }) ;
            }
        });
        // Binds each ListPatientBookmarkBean to an item_drag_flow view; the sentinel "+" bean and
        // real bookmarks take different branches.
        DragAdapter adapter =  new DragAdapter<ListPatientBookmarkBean>(){
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }
            @Override
            public void onBindData(View holderView, int dragState, final ListPatientBookmarkBean bean) {
                // The tag is what getData later returns, so it must be set before any other
                // binding.
                holderView.setTag(bean);
                TextView  tvName = holderView.findViewById(R.id.tv_lable_name);
                ImageView imgCorner = holderView.findViewById(R.id.img_corner);
                View basicView =holderView.findViewById(R.id.ll_listitem);
                View  colorView = holderView.findViewById(R.id.fl_show);
                ImageView imgClaose=holderView.findViewById(R.id.iv_close);
                ImageView iv_add=holderView.findViewById(R.id.iv_add);

                // Only the sentinel added at the end of this method has lastItem set, so only that
                // item shows the add icon and hides the coloured label.
                if(bean.isLastItem()){
                    iv_add.setVisibility(View.VISIBLE);
                    colorView.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            final  String  doctorId=RxSPTool.getString(context,"doctorId");
                            final String patientId = data.getPatient_ID();
                            final String bookMarkId = bean.getBookmarkId();
                            // The empty second argument requests the doctor's bookmark list. On
                            // success the content popup closes and the editor opens with the
                            // patient's current list (to mark what is selected) and the doctor's
                            // full list (to display).
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId,"")
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            try {
                                                // The cast assumes onSuccess receives the list
                                                // itself; a result that is not a List throws
                                                // ClassCastException, which the catch prints and
                                                // then drops.
                                                final List<ListPatientBookmarkBean> mLable = (List<ListPatientBookmarkBean>) data;
                                                if (bookMarkContentPop != null) {
                                                    bookMarkContentPop.dismiss();
                                                }
                                                popBookMarkView(holderView, BookmarkUtils.this.data.getListPatientBookmark(),mLable);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        protected void onFailure(String errorMsg) {
                                        }
                                    });
                        }
                    });
                }else {
                    colorView.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    // mutate() gives this view its own drawable state, so changing the fill colour
                    // does not recolour other labels that share the same background resource.
                    GradientDrawable myGrad = (GradientDrawable) tvName.getBackground().mutate();
                    // Default bookmarks (flag "1") named VIP get a yellow fill with white text and
                    // can be dragged. Other default bookmarks get red text on a pale fill plus the
                    // corner badge and are locked in place. Custom bookmarks get orange text on a
                    // pale fill and can be dragged.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag())&&bean.getDefaultFlag().equals("1")) {
                            if (bean.getBookmarkName().equals("VIP")) {
                                myGrad.setColor(context.getResources().getColor(R.color.color_FFCD00));
                                tvName.setTextColor(context.getResources().getColor(R.color.write));
                                imgCorner.setVisibility(View.GONE);
                                bean.draggable = true;
                            } else {
                                tvName.setTextColor(context.getResources().getColor(R.color.color_FF0000));
                                myGrad.setColor(context.getResources().getColor(R.color.color_FFF6F6));
                                imgCorner.setVisibility(View.VISIBLE);
                                bean.draggable = false;
                        }
                    }else{
                        tvName.setTextColor(context.getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(context.getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    tvName.setText(bean.getBookmarkName());
                    // The close icon shows only while dragging and only on draggable items. For
                    // example, a custom label during a drag shows it, while the same label at
                    // DRAG_STATE_IDLE, or a non-VIP default label in any state, keeps it
                    // INVISIBLE.
                    int visi = (dragState==DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE;
                    holderView.findViewById(R.id.iv_close).setVisibility(visi);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View holderView) {
                return (ListPatientBookmarkBean) holderView.getTag();
            }
        };
        dragLayout.setDragAdapter(adapter);

        // Clears items left from an earlier bind of this layout before the new list is added.
        final DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
        //先将原来的标签移除
        int count = manager.getItemCount();
        // Removes one item per pass, from near the end, as each removal lowers the count. With 4
        // items the indices removed are 2, 1, 1 and 0; with 3 they are 1, 1 and 0. clearItems then
        // resets whatever the manager still tracks.
        if (count != 0) {
            for (int i = count;i>0;i --){
                if (dragLayout.getDragItemManager().getItemCount()<=2){
                    manager.removeItem(i-1);
                }else {
                    manager.removeItem(i-2);
                }
            }
            manager.clearItems();
        }
        dragLayout.prepareItemsByCount(5);

        // Runs on every drag-state change, both entering and leaving drag mode. It sends the
        // current order as a comma-joined list of ids; the sentinel has no bookmarkId, so it is
        // skipped. For example, ids 12 and 7 followed by "+" send "12,7". The reply is ignored.
        dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {
                List<ListPatientBookmarkBean> labels = dragLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                if (labels.size() != 0) {
                    for (ListPatientBookmarkBean bean : labels) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            stringBuffer.append(bean.getBookmarkId());
                            stringBuffer.append(",");
                        }
                    }
                    // A comma is present only if at least one id was appended, and then the last
                    // character is always the trailing comma, so removing it leaves "12,7" rather
                    // than "12,7,".
                    if (stringBuffer.toString().contains(",")) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }

                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(BookmarkUtils.this.data.getWsPatientId(), stringBuffer.toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                }

                                @Override
                                protected void onFailure(String errorMsg) {
                                }
                            });
                }
            }
        });

        final  List<List<ListPatientBookmarkBean>> items = new ArrayList<List<ListPatientBookmarkBean>>();

        dragLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int position) {

            }

            @Override
            public void onRemoveView(View child, int position) {

            }

            @Override
            public void onRemoveViewEnd(View child, int position) {
                List<ListPatientBookmarkBean> itemsAll = dragLayout.getDragItemManager().getItems();
                items.add(itemsAll);
            }
        });

        // Adds the patient's bookmarks in list order, using j as the next insertion index. Default
        // bookmarks are added only when named VIP. For example, [Gastritis(1), VIP(1), Diet(0)]
        // yields VIP at index 0 and Diet at index 1.
        if(data!=null) {
            if(!data.getListPatientBookmark().equals("null")&&data.getListPatientBookmark() != null && data.getListPatientBookmark().size() != 0){
                int   j=0;
                for (int i = 0; i < data.getListPatientBookmark().size(); i++) {
                    if(data.getListPatientBookmark().get(i).getDefaultFlag().equals("1")) {
                        if(data.getListPatientBookmark().get(i).getBookmarkName().equals("VIP")) {
                            dragLayout.getDragItemManager().addItem(j, data.getListPatientBookmark().get(i));
                            j++;
                        }
                    }else{
                        dragLayout.getDragItemManager().addItem(j,data.getListPatientBookmark().get(i));
                        j++;
                    }
                }
            }
        }

        // Sentinel "+" entry appended after the real bookmarks. It has no bookmarkId and is not
        // draggable, and onBindData recognises it by lastItem.
        ListPatientBookmarkBean labels = new ListPatientBookmarkBean();
        labels.setBookmarkName("+");
        labels.setDefaultFlag("0");
        labels.setLastItem(true);
        labels.setSelected(false);
        labels.setSelect(false);
        labels.draggable = false;
        dragLayout.getDragItemManager().addItem(manager.getItemCount(),labels);

        // Tapping the idle area ends drag mode, and rebinding in the idle state hides the close
        // icons again.
        bookmarkContentView.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragLayout.finishDrag();
            }
        });

    }

    /**
     * Ties a subscription to the owner's ON_DESTROY so its callbacks stop once that screen is
     * destroyed. The owner is mFragment when it is set, otherwise mActivity, and either is cast to
     * LifecycleOwner.
     */
    public  <X> AutoDisposeConverter<X> bindAutoDispose() {
        Lifecycle.Event onDestroy = Lifecycle.Event.ON_DESTROY;
        LifecycleOwner owner =mFragment ==null ? (LifecycleOwner) mActivity : (LifecycleOwner) mFragment;
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, onDestroy));
    }


    /**
     * popupwindow
     *  popBookMarkView  弹出修改标签相茬
     */
    public void popBookMarkView(View view, List<ListPatientBookmarkBean> mLable,List<ListPatientBookmarkBean> mLable1) {

        // Opens the full-screen editor. mLable is the patient's current selection, and at every
        // call site in this class it is data.getListPatientBookmark(). mLable1 is the doctor's
        // full bookmark list, which is what gets displayed.
        View bookMarkView = View.inflate(mContext, R.layout.ui_add_book_mark_pop_view, null);
        bookMarkView.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon closes the editor without saving anything.
                bookMarkPop.dismiss();
            }
        });
        // Focusable and full-screen, so the edit field inside can take keyboard input.
        bookMarkPop = new PopupWindow(bookMarkView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置半透明背景
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(cd);

        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
          /*设置弹出位置*/
        bookMarkPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Populated after showing, matching the order used for the content popup.
        initBookmarkView(mLable,mLable1, bookMarkView);

    }


    /**
     *   初始化修改标签相茬数据
     */
        private void initBookmarkView(final List<ListPatientBookmarkBean> mLable, List<ListPatientBookmarkBean> mLable1, View bookMarkView) {
        // Wires the editor: a DragFlowLayout of the doctor's bookmarks that can be toggled for the
        // patient, an inline field for creating a new bookmark, and a complete button that saves
        // the selection.
        final Button btnLableComplete = bookMarkView.findViewById(R.id.btn_lable_complete);
        final Button btnLableSure = bookMarkView.findViewById(R.id.btn_sure);
        final EditText etLableWrite = bookMarkView.findViewById(R.id.et_write_lable);
        final LinearLayout llAdd = bookMarkView.findViewById(R.id.ll_add_new);
        final LinearLayout llAddSave = bookMarkView.findViewById(R.id.ll_add_edit);
        // The input row starts hidden; tapping llAdd swaps it in, and the sure button swaps it
        // back out.
        llAddSave.setVisibility(View.GONE);
        final TextView tvad=bookMarkView.findViewById(R.id.tv_item);
        final    ImageView iv_cancle_pic =bookMarkView.findViewById(R.id.iv_cancle_pic);
        final DragFlowLayout dragLayout = bookMarkView.findViewById(R.id.drag_fowLayout);
        // Keyed to the corner badge. The deletion calls removeBookmark with only the bookmark id,
        // deleting it from the doctor's set rather than from one patient; the call is not bound to
        // a lifecycle and its reply is ignored.
        dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dragLayout, View child, Object data) {
                final String bookmarkId = ((ListPatientBookmarkBean) data ).getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                            }
                            @Override
                            protected void onFailure(String errorMsg) {
                            }
                        });
            }
        });
        DragAdapter adapter =  new DragAdapter<ListPatientBookmarkBean>(){
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }
            @Override
            public void onBindData(final View holderView, int dragState, final ListPatientBookmarkBean bean) {
                holderView.setTag(bean);
                TextView  tvName = holderView.findViewById(R.id.tv_lable_name);
                ImageView imgCorner = holderView.findViewById(R.id.img_corner);
                View basicView =holderView.findViewById(R.id.ll_listitem);
                View  colorView = holderView.findViewById(R.id.fl_show);
                ImageView imgClaose=holderView.findViewById(R.id.iv_close);
                ImageView iv_add=holderView.findViewById(R.id.iv_add);

                // The lastItem branch shows the add icon, but its click handler here does nothing.
                if(bean.isLastItem()){
                    iv_add.setVisibility(View.VISIBLE);
                    colorView.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else {
                    colorView.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    // Final because the tap listener below recolours the same drawable when
                    // selection changes.
                    final GradientDrawable myGrad = (GradientDrawable) tvName.getBackground().mutate();
                    // Both branches set draggable to false, so the visibility computed below
                    // always hides iv_close in this editor. Default bookmarks get the pale red
                    // style with the system badge; custom bookmarks get the pale orange style with
                    // no badge.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        myGrad.setColor(mContext.getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        tvName.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
                        imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system));
                    }else{
                        tvName.setTextColor(mContext.getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(mContext.getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bean.draggable =  false;
                    }
                    tvName.setText(bean.getBookmarkName());
                    int visi = (dragState==DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE;
                    holderView.findViewById(R.id.iv_close).setVisibility(visi);
                    // Marks the bean as selected if its id appears in the patient's list, and
                    // switches it to the filled style with white text. For example, if the patient
                    // already has bookmark 7, the doctor's entry 7 is drawn filled and has
                    // isSelect true before any tap.
                    for (ListPatientBookmarkBean bookmark : mLable) {
                        if (bean.getBookmarkId().equals(bookmark.getBookmarkId())) {
                            bean.setSelect(true);
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                myGrad.setColor(mContext.getResources().getColor(R.color.color_FF0000));
                                tvName.setTextColor(mContext.getResources().getColor(R.color.write));
                                imgCorner.setVisibility(View.VISIBLE);                                imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            }else{
                                tvName.setTextColor(mContext.getResources().getColor(R.color.write));
                                myGrad.setColor(mContext.getResources().getColor(R.color.color_FF7F02));
                                imgCorner.setVisibility(View.GONE);
                                imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system));
                            }
                            break;
                        }

                    }

                    // A long press on the label starts drag mode for the whole layout.
                    tvName.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            dragLayout.beginDrag();
                            return true;
                        }
                    });

                    // Removes the item at its current index in the layout, then deletes the
                    // bookmark on the server; the reply is ignored.
                    imgClaose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
                            final int itemCount = manager.getItemCount();
                            int index = manager.getItems().indexOf(bean);
                            manager.removeItem(index);
                            final String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object data) {

                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {

                                        }
                                    });
                        }
                    } );

                    // Toggles the tapped label between the pale unselected style and the filled
                    // selected style, swapping the badge icon to match.
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.isSelect()) {
                                tvName.setTextColor(mContext.getResources().getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
                                    myGrad.setColor(mContext.getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    myGrad.setColor(mContext.getResources().getColor(R.color.color_FFF9F1));
                                }
                                imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;
                            } else {
                                tvName.setTextColor(mContext.getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    myGrad.setColor(mContext.getResources().getColor(R.color.color_FF0000));
                                } else {
                                    myGrad.setColor(mContext.getResources().getColor(R.color.color_FF7F02));
                                }
                                imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }
                            // Rebuilds mLable from every selected item in layout order. Because
                            // mLable is the patient's list object from data, this also rewrites
                            // the list that the other popups read.
                            mLable.clear();
                            List<ListPatientBookmarkBean> labels = dragLayout.getDragItemManager().getItems();
                            for(ListPatientBookmarkBean bean:labels){
                                if(bean.isSelect){
                                    mLable.add(bean);
                                }
                            }

                        }
                    });
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View holderView) {
                return (ListPatientBookmarkBean) holderView.getTag();
            }
        };
        dragLayout.setDragAdapter(adapter);

        // Same item-clearing loop as in initBookmarkContentView; see the trace there.
        final DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
        //先将原来的标签移除
        int count = manager.getItemCount();
        if (count != 0) {
            for (int i = count;i>0;i --){
                if (dragLayout.getDragItemManager().getItemCount()<=2){
                    manager.removeItem(i-1);
                }else {
                    manager.removeItem(i-2);
                }

            }
            manager.clearItems();
        }
        dragLayout.prepareItemsByCount(10);

        // No reorder request here; in the editor, item order matters only for the id string built
        // by the complete button.
        dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {
            }
        });


        dragLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int position) {

            }

            @Override
            public void onRemoveView(View child, int position) {
                List<ListPatientBookmarkBean> items = dragLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    stringBuffer.append(items.get(i).getBookmarkId());
                    if (i != items.size() - 1) {
                        stringBuffer.append(",");
                    }
                }

            }

            @Override
            public void onRemoveViewEnd(View child, int position) {
                List<ListPatientBookmarkBean> itemsAll = dragLayout.getDragItemManager().getItems();
            }
        });

        // Both branches insert at the running index, so every entry of the doctor's list appears
        // in its original order, including default bookmarks that the content view would filter
        // out.
        if(!mLable1.equals("null")&&mLable1 != null && mLable1.size() != 0){
            int  i=0;

            for (int d = 0; d < mLable1.size(); d++) {
                if(mLable1.get(d).getDefaultFlag().equals("1")) {
                    dragLayout.getDragItemManager().addItem(i, mLable1.get(d));
                    i++;
                }else{
                    dragLayout.getDragItemManager().addItem(i,mLable1.get(d));
                    i++;
                }
            }

        }
        // Saves the selection. It collects ids of selected items in layout order, comma-joined
        // with no trailing comma, so selected ids 7 and 9 become "7,9" and no selection becomes an
        // empty string. The patient key is Patient_ID when it is non-empty, otherwise WsPatientId.
        btnLableComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<ListPatientBookmarkBean> labels = dragLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bean : labels) {
                    if (!TextUtils.isEmpty(bean.getBookmarkId())&&bean.isSelect()) {
                        stringBuffer.append(bean.getBookmarkId());
                        stringBuffer.append(",");
                    }
                }
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                final  String sb=stringBuffer.toString();
                final  String  doctorId=RxSPTool.getString(mContext,"doctorId");
                final  String patientId=data.getPatient_ID();
                final  String  mPatientIds=TextUtils.isEmpty(patientId)?data.getWsPatientId():patientId;

                RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(mPatientIds,sb,doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                // The editor is dismissed only when a listener is set; without
                                // one, the popup stays open after a successful save.
                                if (mOnUpDataListener != null) {
                                    mOnUpDataListener.onUpDataCall();
                                    bookMarkPop.dismiss();
                                }
                            }

                            @Override
                            protected void onFailure(String errorMsg) {
                            }
                        });

            }
        });
        // With text entered, this shows the name in tvad, restores the add row, enables the
        // complete button and creates the bookmark on the server. With an empty field, it only
        // restores the add row and disables the complete button.
        btnLableSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(etLableWrite.getText().toString())) {
                    tvad.setText(etLableWrite.getText());
                    llAdd.setVisibility(View.VISIBLE);
                    llAddSave.setVisibility(View.GONE);
                    btnLableComplete.setEnabled(true);

                            // Reads the stored doctorId through the application context, not
                            // mContext.
                            final  String  doctorId=RxSPTool.getString(MyApplication.AppContext,"doctorId");
                            RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId,etLableWrite.getText().toString())
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            // Expects the reply data to be a map holding the new
                                            // id under "bookmarkId". The new bean is appended
                                            // after the existing items as an unselected custom
                                            // bookmark, and its name is read from the field again
                                            // when the response arrives.
                                            Map<String, String> bookmarkId = (Map<String, String>) data;

                                            final DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
                                            final int itemCount = manager.getItemCount();
                                            final ListPatientBookmarkBean bean=new ListPatientBookmarkBean();
                                            bean.setBookmarkName(etLableWrite.getText().toString());
                                            bean.setSelected(false);
                                            bean.setBookmarkId(bookmarkId.get("bookmarkId"));
                                            bean.setDefaultFlag("0");
                                            manager.addItem(itemCount, bean);


                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {
                                        }
                                    });


                } else {
                    llAdd.setVisibility(View.VISIBLE);
                    llAddSave.setVisibility(View.GONE);
                    btnLableComplete.setEnabled(false);
                }
            }
        });
        // Makes the field focusable before requesting focus, so the soft keyboard opens on it, and
        // then swaps the add row for the input row.
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLableWrite.setFocusable(true);
                etLableWrite.setFocusableInTouchMode(true);
                etLableWrite.requestFocus();
                KeyboardUtils.showSoftInput(etLableWrite);
                llAdd.setVisibility(View.GONE);
                llAddSave.setVisibility(View.VISIBLE);
            }
        });

        // Leaves drag mode when the idle area is tapped.
        bookMarkView.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragLayout.finishDrag();
            }
        });
    }

    /**
     * Called after a successful patient-bookmark removal or save, so the host screen can reload
     * its data.
     */
    public interface OnUpDataListener{
        void onUpDataCall();
    }

    public void setUpDataListener(OnUpDataListener listener) {
        this.mOnUpDataListener = listener;
    }


    /*点击更多标签*/
    private void showPopupWidow(View anchor,WsReportForAppBean data) {
        // Empty-state popup anchored at the tapped view. Its add icon fetches the doctor's
        // bookmarks and opens the editor.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ui_patient_book_mark_pop_view_no_info, null);
        // A 0 measure spec is MeasureSpec.UNSPECIFIED, so the view reports its natural size before
        // the popup is built.
        v.measure(0, 0);

        final EasyPopup easyPopup = EasyPopup.create()
                .setContentView(v)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Arrow placement waits until EasyPopup reports the real width and height, because the
        // offsets depend on the laid-out positions on screen.
        easyPopup.setOnRealWHAlreadyListener(new BasePopup.OnRealWHAlreadyListener() {
            @Override
            public void onRealWHAlready(BasePopup basePopup, int realWidth, int realHeight, int offsetX, int offsetY) {
                autoAdjustArrowPos(easyPopup, v, anchor);
            }
        });
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        easyPopup.showAtAnchorView(anchor, 1, 1);
        // The lambda uses the data parameter, which the callers pass as this.data, so the editor
        // receives the shared patient list as its selection.
        easyPopup.findViewById(R.id.iv_add).setOnClickListener(view -> {
            easyPopup.dismiss();
            final  String doctorId=RxSPTool.getString(mContext,"doctorId");
            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId,"")
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                        @Override
                        protected void onSuccess(Object result) {
                            try {
                                final List<ListPatientBookmarkBean> mLable = (List<ListPatientBookmarkBean>) result;
                                popBookMarkView(anchor, data.getListPatientBookmark(),mLable);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        protected void onFailure(String errorMsg) {
                        }
                    });

        });

    }
    /*点击标签展示所有信息*/
    public  void showPopupWidow1(View anchor,Object data) {
        // Loads the bean the same way as popBookMarkContentView, then shows either the empty-state
        // popup or a screen-wide EasyPopup whose height grows with the total length of the label
        // text.
        if(data instanceof EveryDayOrdeBean){
            this.data.setListPatientBookmark(((EveryDayOrdeBean)data).getListPatientBookmark() );
            this.data.setPatient_ID(((EveryDayOrdeBean)data).getPatient_ID());
        }else{
            this.data = (WsReportForAppBean)data;
        }
        // An empty list shows the empty-state popup instead; a null list throws at size().
        if(this.data.getListPatientBookmark().size()==0){
            showPopupWidow(anchor,this.data);
        }else {
            final List<ListPatientBookmarkBean> bookmarkBeans = this.data.getListPatientBookmark();
            int captionLenght = 0;

            // Clears lastItem on every patient bean, so none of them is bound as a "+" item, and
            // sums the characters of all label names.
            if (!bookmarkBeans.equals("null") && bookmarkBeans != null && bookmarkBeans.size() != 0) {
                for (int s = 0; s < bookmarkBeans.size(); s++) {
                    bookmarkBeans.get(s).setLastItem(false);
                    captionLenght += bookmarkBeans.get(s).getBookmarkName().length();
                }
            }
            // The height unit is one 11.6th of the screen height, multiplied by the number of
            // whole 10-character blocks (integer division), with at least one unit. On a 1920 px
            // screen, 9 characters give a = 0 and h = 165, while 23 characters give a = 2 and h =
            // 331.
            int a = captionLenght / 10;
            final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            int h = 0;
            if (a == 0) {
                h = (int) (height / 11.6);
            } else {
                h = (int) (height / 11.6 * a);
            }
            Toast.makeText(mContext, a + "----" + captionLenght + "----" + height, Toast.LENGTH_SHORT).show();
            View v = LayoutInflater.from(mContext).inflate(R.layout.ui_patient_content_book_mark_pop_view, null);
            View up_arrow = v.findViewById(R.id.up_arrow);
            View down_arrow = v.findViewById(R.id.down_arrow);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) up_arrow.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) down_arrow.getLayoutParams();
            // Fixed 200 px right margins on both arrows, set before measuring; autoAdjustArrowPos1
            // does not change them afterwards.
            layoutParams1.rightMargin = 200;
            layoutParams2.rightMargin = 200;
            v.measure(width, 0);

            final EasyPopup easyPopup = EasyPopup.create()
                    .setContentView(v)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.4f)
                    .setHeight(h)
                    .setWidth(width)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            // Only arrow visibility is adjusted once the real size is known.
            easyPopup.setOnRealWHAlreadyListener(new BasePopup.OnRealWHAlreadyListener() {
                @Override
                public void onRealWHAlready(BasePopup basePopup, int realWidth, int realHeight, int offsetX, int offsetY) {
                    autoAdjustArrowPos1(easyPopup, v, anchor);
                }
            });
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            // Filled before showing. bookMarkContentPop is not set on this path, so the drag
            // layout's dismiss calls leave this EasyPopup open.
            initBookmarkContentView(mContext, v);

            easyPopup.showAtAnchorView(anchor, 1, 1);
            // Closes this popup, then loads the doctor's bookmarks and opens the editor with the
            // shared patient list as the current selection.
            easyPopup.findViewById(R.id.iv_add).setOnClickListener(view -> {
                easyPopup.dismiss();
                final  String doctorId=RxSPTool.getString(mContext,"doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId,"")
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object data) {
                                try {
                                    final List<ListPatientBookmarkBean> mLable = (List<ListPatientBookmarkBean>) data;
                                    popBookMarkView(anchor, BookmarkUtils.this.data.getListPatientBookmark(),mLable);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            protected void onFailure(String errorMsg) {
                            }
                        });

            });


        }

    }
    /**
     * Centres the up arrow under the anchor: leftMargin = anchor x − popup x + half the anchor
     * width − half the arrow width. With the popup at x 0, the anchor at x 300 and 100 px wide,
     * and a 20 px arrow, that gives 340. The screen-width band and the anchor's quarter of the
     * screen then set the down arrow margin and the popup's x offset. On a 1080 px screen with the
     * anchor at x 400 (second quarter), the down arrow margin becomes 340/3 − 40 = 73 and the
     * offset 240. Anchor positions exactly on a boundary, such as x 270 or 540 on 1080, match no
     * quarter and take the final else branch.
     */
    private void autoAdjustArrowPos(EasyPopup easyPopup, View descView, View anchor) {
        View upArrow = descView.findViewById(R.id.up_arrow);
        View down_arrow = descView.findViewById(R.id.down_arrow);
        //描述内容在屏幕中x轴的位置
        int[] tempLocation=new int[2];
        descView.getLocationOnScreen(tempLocation);
        int descViewX=tempLocation[0];
        //锚点在屏幕中x轴的位置
        anchor.getLocationOnScreen(tempLocation);
        int anchorViewX=tempLocation[0];
        int leftMargin = anchorViewX - descViewX + anchor.getWidth()/ 2 - upArrow.getWidth() / 2;
        upArrow.setVisibility(easyPopup.getPopupWindow().isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        ((RelativeLayout.LayoutParams) upArrow.getLayoutParams()).leftMargin = leftMargin;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) down_arrow.getLayoutParams();
        layoutParams2.leftMargin = leftMargin;
        //获取屏幕的宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();    //屏幕宽度像素
        if (width <= 720) {
            if (width * 0.25 > anchorViewX) {
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width / 2 > anchorViewX && width * 0.25 < anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 3 - 30;
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width / 2 < anchorViewX && width * 0.75 > anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 4 - 10;
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width  > anchorViewX && width * 0.75 < anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 4 - 10;
                easyPopup.setOffsetX(leftMargin);
            } else {
                layoutParams2.leftMargin = leftMargin - 20;
                easyPopup.setOffsetX(leftMargin);
            }
        } else if (width <= 1080 ) {
            if (width * 0.25 > anchorViewX) {
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width / 2 > anchorViewX && width * 0.25 < anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 3 - 40;
                easyPopup.setOffsetX(leftMargin-100 );
            } else if (width / 2 < anchorViewX && width * 0.75 > anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 4 - 10;
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width > anchorViewX && width * 0.75 < anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 4 - 10;
                easyPopup.setOffsetX(leftMargin);
            } else {
                layoutParams2.leftMargin = leftMargin - 20;
                easyPopup.setOffsetX(leftMargin);
            }
        } else if (width > 1080) {
            if (width * 0.25 > anchorViewX) {
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width / 2 > anchorViewX && width * 0.25 < anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 3 - 40;
                easyPopup.setOffsetX(leftMargin - 100);
            } else if (width / 2 < anchorViewX && width * 0.75 > anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 4 - 10;
                easyPopup.setOffsetX(leftMargin - 50);
            } else if (width > anchorViewX && width * 0.75 < anchorViewX) {
                layoutParams2.leftMargin = leftMargin / 4 - 10;
                easyPopup.setOffsetX(leftMargin);
            } else {
                layoutParams2.leftMargin = leftMargin - 20;
                easyPopup.setOffsetX(leftMargin);
            }
        }

    }
    /**
     * Shows the up arrow when the popup sits below the anchor and the down arrow when it sits
     * above. The arrow margins set in showPopupWidow1 are left unchanged.
     */
    private void autoAdjustArrowPos1(EasyPopup easyPopup, View descView, View anchor) {
        View upArrow = descView.findViewById(R.id.up_arrow);
        View down_arrow = descView.findViewById(R.id.down_arrow);
        //描述内容在屏幕中x轴的位置
        int[] tempLocation = new int[2];
        descView.getLocationOnScreen(tempLocation);
        int descViewX = tempLocation[0];
        //锚点在屏幕中x轴的位置
        anchor.getLocationOnScreen(tempLocation);
        int anchorViewX = tempLocation[0];
        int leftMargin = anchorViewX - descViewX + anchor.getWidth() / 2 - upArrow.getWidth() / 2;
        upArrow.setVisibility(easyPopup.getPopupWindow().isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        down_arrow.setVisibility(easyPopup.getPopupWindow().isAboveAnchor() ? View.VISIBLE : View.INVISIBLE);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        View bookmark_listview = descView.findViewById(R.id.lv_bookmark_info);
    }

    /**
     * Returns the shown PopupWindow, or null after showing the empty-state popup for a patient
     * with no bookmarks, so callers must handle null.
     */
    public  PopupWindow showTipPopupWindow(View anchor,Object data) {
        if(data instanceof EveryDayOrdeBean){
            this.data.setListPatientBookmark(((EveryDayOrdeBean)data).getListPatientBookmark()  );
            this.data.setPatient_ID(((EveryDayOrdeBean)data).getPatient_ID());
        }else{
            this.data = (WsReportForAppBean)data;
        }
        // Taken before the empty check, but used only in the non-empty branch.
        final List<ListPatientBookmarkBean> bookmarkBeans = this.data.getListPatientBookmark();
        int captionLenght = 0;

        if(this.data.getListPatientBookmark().size()==0){
            showPopupWidow(anchor,this.data);
            return null;
        }else {

            if (!bookmarkBeans.equals("null") && bookmarkBeans != null && bookmarkBeans.size() != 0) {
                for (int s = 0; s < bookmarkBeans.size(); s++) {
                    bookmarkBeans.get(s).setLastItem(false);
                    captionLenght += bookmarkBeans.get(s).getBookmarkName().length();
                }
            }
            int a = captionLenght / 10;
            final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            int h = 0;
            // With a navigation bar, the unit is height/10 in integer arithmetic; without one, it
            // is height/11.6. On a 1920 px screen with a = 2, that gives 384 with the bar and 331
            // without it.
            if (a == 0) {
                h = (int) (height / 11.6);
            } else {
                if (!checkDeviceHasNavigationBar(mContext)) {
                    h = (int) (height / 11.6 * a);
                } else {
                    h = height / 10 * a;
                }
            }
            View contentView = null;


            // Inflated with the anchor's context, then measured with unspecified specs so the
            // natural size is known before the window is created.
            contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.ui_patient_content_book_mark_pop_view, null);
            contentView.measure(0, 0);

            Toast.makeText(mContext, checkDeviceHasNavigationBar(mContext) + "----" + captionLenght + "----" + height, Toast.LENGTH_SHORT).show();
            // The window is not focusable, so key events and the soft keyboard stay with the
            // underlying screen. Its width is the full screen width and its height the h computed
            // above.
            final PopupWindow window = new PopupWindow(contentView, width, h, false);
            Toast.makeText(mContext, a + "----" + captionLenght + "----" + height, Toast.LENGTH_SHORT).show();

            // An empty ColorDrawable background together with outside-touchable lets a tap outside
            // close the window without drawing any backdrop.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.setFocusable(false);
            // Returning false passes every touch on to the popup's own views.
            window.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false; // 这里如果返回true的话，touch事件将被拦截
                }
            });
            // Any tap on the content view closes the window.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });


            initBookmarkContentView(mContext, contentView);
            final View finalContentView = contentView;
            // Arrow placement waits for the first layout so screen positions are real. The
            // listener removes itself, so the adjustment runs once per window.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    autoAdjustArrowPos(window, finalContentView, anchor);
                    finalContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            // Shown below the anchor. The platform may place it above when there is no room, which
            // isAboveAnchor then reports to the arrow placement.
            window.showAsDropDown(anchor);

            return window;
        }
    }

    /**
     * PopupWindow variant: both arrows get the same centring margin as in the EasyPopup version.
     * The visible arrow decides which background the list area uses. With the popup below the
     * anchor the up arrow shows and the list gets down_arrow_bg1; above the anchor it gets
     * up_arrow_bg1.
     */
    private void autoAdjustArrowPos(PopupWindow easyPopup, View descView, View anchor) {
        View upArrow = descView.findViewById(R.id.up_arrow);
        View down_arrow = descView.findViewById(R.id.down_arrow);
        View bookmark_listview = descView.findViewById(R.id.lv_bookmark_info);

        //描述内容在屏幕中x轴的位置
        int[] tempLocation = new int[2];
        descView.getLocationOnScreen(tempLocation);
        int descViewX = tempLocation[0];
        //锚点在屏幕中x轴的位置
        anchor.getLocationOnScreen(tempLocation);
        int anchorViewX = tempLocation[0];

        int leftMargin = anchorViewX - descViewX + anchor.getWidth() / 2 - upArrow.getWidth() / 2;
        upArrow.setVisibility(easyPopup.isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        down_arrow.setVisibility(easyPopup.isAboveAnchor() ? View.VISIBLE : View.INVISIBLE);

        ((RelativeLayout.LayoutParams) upArrow.getLayoutParams()).leftMargin = leftMargin;
        ((RelativeLayout.LayoutParams) down_arrow.getLayoutParams()).leftMargin = leftMargin;

        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this follows the visibility set just above.
        if (upArrow.isShown()){
            bookmark_listview.setBackground(mContext.getResources().getDrawable(R.drawable.down_arrow_bg1));
        }else{
            bookmark_listview.setBackground(mContext.getResources().getDrawable( R.drawable.up_arrow_bg1));
        }

    }
    /**
     * 判断虚拟按键栏是否重写
     */
    public boolean checkDeviceHasNavigationBar(Context activity) {
        // Starts from the framework's config_showNavigationBar flag. getIdentifier returns 0 when
        // that resource does not exist, which leaves the answer false.
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure is
            // swallowed, and the resource-based answer stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // For a static method, invoke ignores the receiver, so passing the Class object works.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // The property overrides the resource: "1" means hardware keys with no bar, "0" forces
            // a bar, and any other value keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }
}
