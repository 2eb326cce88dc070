/*
 * Manages the current doctor's bookmark labels. It loads them from the server into a
 * DragFlowLayout and lets the user add, rename and delete them, repeating each change in the
 * layout's DragItemManager. Every server call reads the doctor id from shared preferences, goes
 * through RetrofitManager and RxSchedulers, and reports to a RequestCallback. Adds, renames,
 * confirmed deletes and the reload change the layout only in onSuccess; the close icon and
 * corner-icon deletions drop the item first and ignore the server result. initListeners relies on
 * the views found in initData, so those lookups must come first. A long press on a non-default
 * label opens a popup whose entries open the delete or rename dialog.
 */
package com.obletia.digestiondoctor.ui.activity.my;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.flyco.dialog.widget.base.BaseDialog;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.zyyoona7.popup.BasePopup;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;
import java.util.Map;

/**
 * 书签管理
 */
public class BookMarkManagerActivity extends BaseActivity {

    /**
     * Views looked up in initData. dragFlowLayout's DragItemManager holds the
     * ListPatientBookmarkBean items, and every network callback below reads or edits that list.
     */
    DragFlowLayout dragFlowLayout;
    EditText lableEdit;
    Button completeButton;
    Button sureButton;
    LinearLayout addNewLayout;
    LinearLayout addEditLayout;
    EditText searchEdit;
    Button queryButton;

    /**
     * Receives the typed label text when the inline sure button saves a new bookmark.
     */
    TextView itemText;

    ImageView cancelPicImage;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_book_mark_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("书签管理",0);

        // Plain findViewById lookups; only img_list_delete is wired through the generated binding
        // class.
        completeButton = (Button) findViewById(R.id.btn_lable_complete);
        sureButton = (Button) findViewById(R.id.btn_sure);
        lableEdit = (EditText) findViewById(R.id.et_write_lable);
        addNewLayout = (LinearLayout) findViewById(R.id.ll_add_new);
        addEditLayout = (LinearLayout) findViewById(R.id.ll_add_edit);
        searchEdit = (EditText) findViewById(R.id.ll_search_keywords);
        queryButton = (Button) findViewById(R.id.queryBtn);

        // The inline edit row starts hidden, and the sure button hides it again after each use.
        addEditLayout.setVisibility(View.GONE);

        itemText = (TextView) findViewById(R.id.tv_item);
        cancelPicImage = (ImageView) findViewById(R.id.iv_cancle_pic);
        dragFlowLayout = (DragFlowLayout) this.findViewById(R.id.drag_fowLayout);

    }

    @Override
    protected void initListeners() {
        //获取病人ID
        String patientBookMarkId = BookmarkListCache.getPatientID();


        // The library calls onDeleteSuccess once an item has been removed through a click on its
        // img_corner child. The server removal follows, and because both callbacks are empty the
        // layout is not restored if the request fails.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            protected void onDeleteSuccess(DragFlowLayout dl, View view, Object data) {
                ListPatientBookmarkBean bookmark = (ListPatientBookmarkBean) data;
                String bookmarkId = bookmark.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .removeBookmark(bookmarkId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object doNext) {
                            }

                            @Override
                            protected void onFailure(String msg) {
                            }
                        });
            }
        });
        // The adapter maps each bean to an item_drag_flow view. It stores the bean as the view tag
        // so getData can recover it from any view.
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View view, int dragState, ListPatientBookmarkBean data) {
                view.setTag(data);
                TextView text = (TextView) view.findViewById(R.id.tv_lable_name);
                ImageView picView = (ImageView) view.findViewById(R.id.img_corner);
                view.findViewById(R.id.ll_listitem);
                View showView = view.findViewById(R.id.fl_show);
                ImageView cancelView = view.findViewById(R.id.iv_close);
                final ImageView img = (ImageView) view.findViewById(R.id.iv_add);
                // The item flagged as last shows only the add icon and hides the label frame. Its
                // click listener reads the id and does nothing more.
                if (data.isLastItem()) { //最后一个item
                    img.setVisibility(View.VISIBLE);
                    showView.setVisibility(View.GONE);
                    img.setOnClickListener(v -> {
                        String patientBookmarkId = data.getBookmarkId();
                    });
                }
                else {
                    showView.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    //设置不同的标签
                    GradientDrawable myGrad = (GradientDrawable) text.getBackground().mutate();
                    // A flag of exactly "1" marks a default label, drawn red with its corner icon
                    // shown. Null, empty or any other value takes the orange branch.
                    if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        text.setTextColor(getResources().getColor(R.color.color_FF0000));
                        //默认标签为红色且不可拖拽、不可删除
                        picView.setVisibility(View.VISIBLE);
                        data.draggable = false;

                    } else {
                        text.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        picView.setVisibility(View.GONE);
                        // Both branches set draggable to false, so the visibility check below
                        // always picks INVISIBLE for iv_close, whatever the drag state.
                        data.draggable = false;
                    }
                    // Shows name and count together, for example a bookmark named Follow-up with
                    // sum 3 reads "Follow-up(3)".
                    text.setText(data.getBookmarkName() + "(" + data.getSum() + ")");
                    int visible = ((dragState == DragFlowLayout.DRAG_STATE_IDLE || !data.draggable) ? View.INVISIBLE : View.VISIBLE);
                    view.findViewById(R.id.iv_close).setVisibility(visible); //第二个view固定，不可删除
                    text.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Only a flag of exactly "0" opens the modify/delete popup. The
                            // listener returns true either way, so the long press is consumed and
                            // the short click listener does not also fire.
                            if (data.getDefaultFlag().equals("0")) {
                                showPopupWidow(v, data); //非默认书签才弹出修改/删除菜单
                            }
                            return true;
                        }
                    });
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                            manager.getItemCount();
                            // Finds the bean by list position, removes it from the layout at once,
                            // then asks the server to delete it. Neither callback restores the
                            // item on failure.
                            int pos = manager.getItems().indexOf(data);
                            manager.removeItem(pos);
                            String bookmarkId = data.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.<BaseBean>applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object doNext) {

                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });
                        }
                    });
                    text.setOnClickListener(v -> {
                    });
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View v) {
                return (ListPatientBookmarkBean) v.getTag();
            }
        });
        // Called after the adapter is set, since the adapter supplies the item layout id.
        dragFlowLayout.prepareItemsByCount(10);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {

            @Override
            public void onDragStateChange(DragFlowLayout dl, int dropDownPos) {
            }
        });

        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int i) {

            }

            // Builds a comma-joined id string from the remaining items, for example ids a, b, c
            // give "a,b,c". The string is not stored or sent anywhere after the loop.
            @Override
            public void onRemoveView(View view, int i) {
                DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                List<ListPatientBookmarkBean> list = manager.getItems();
                StringBuffer sb = new StringBuffer();
                for (int pos = 0; pos < list.size(); pos++) {
                    ListPatientBookmarkBean bean = list.get(pos);
                    sb.append(bean.getBookmarkId());
                    if (pos != list.size() - 1) {
                        sb.append(",");
                    }

                }
            }

            @Override
            public void onRemoveViewEnd(View view, int i) {
                dragFlowLayout.getDragItemManager().getItems();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty label restores the layouts, enables the complete button and saves.
                // An empty one only restores the layouts and disables complete, sending no
                // request.
                if (!TextUtils.isEmpty(lableEdit.getText().toString())) {
                    itemText.setText(lableEdit.getText());
                    addNewLayout.setVisibility(View.VISIBLE);
                    addEditLayout.setVisibility(View.GONE);
                    completeButton.setEnabled(true);
                    // The doctor id comes from shared preferences through the application context;
                    // a missing value is passed through to saveBookmark as returned.
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .saveBookmark(doctorId, lableEdit.getText().toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object doNext) {
                                    DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                                    int pos = manager.getItemCount();
                                    ListPatientBookmarkBean item = new ListPatientBookmarkBean();
                                    item.setBookmarkName(lableEdit.getText().toString());
                                    item.setSelected(false);
                                    item.setDefaultFlag("0");
                                    // Assumes the success payload is a map carrying the new id
                                    // under "bookmarkId". The label text is read again from the
                                    // field at callback time, not at click time.
                                    item.setBookmarkId(((Map<String, String>) doNext).get("bookmarkId"));
                                    // Passing the current count as the position appends the new
                                    // bookmark after all existing items.
                                    manager.addItem(pos, item);
                                    Toast.makeText(context, "保存成功" + doNext.toString(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String msg) {

                                }
                            });
                }
                else {
                    addNewLayout.setVisibility(View.VISIBLE);
                    addEditLayout.setVisibility(View.GONE);
                    completeButton.setEnabled(false);
                }

            }
        });
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findBookmarkByDoctor(searchEdit.getText().toString());
            }
        });
        // Tapping the add row opens the add dialog instead of the inline edit row.
        addNewLayout.setOnClickListener(v -> {
            showAddDialog();
        });
        // The initial load runs last, after the adapter and listeners are in place, so returned
        // items are bound and observed.
        findBookmarkByDoctor();

    }

    @OnClick({R.id.img_list_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_list_delete:
                //清空搜索框
                searchEdit.setText("");
                break;
        }
    }
    /**
     * Loads every bookmark of the doctor by searching with an empty name.
     */
    private void findBookmarkByDoctor() {
        findBookmarkByDoctor("");
    }

    /**
     * Queries bookmarks for the stored doctor id filtered by name, then replaces the layout's
     * items with the result. The subscription is tied to the activity through bindAutoDispose.
     */
    private void findBookmarkByDoctor(String name) {
        String doctorId = RxSPTool.getString(this, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .findBookmarkByDoctor(doctorId, name)
                .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object doNext) {
                        try {
                            DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                            // Removes items one by one before clearItems. With four items, index 2
                            // goes at count 4, index 1 at counts 3 and 2, and index 0 at count 1.
                            int pos = manager.getItemCount();
                            if (pos != 0) {
                                while (pos > 0) {
                                    if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                                        manager.removeItem(pos - 1);
                                    }
                                    else {
                                        manager.removeItem(pos - 2);
                                    }
                                    pos--;
                                }
                                manager.clearItems();
                            }
                            // Any exception in this block, including a failed cast of the payload,
                            // is caught and printed, leaving the layout as far as it got.
                            List<ListPatientBookmarkBean>    commonPatientBeanList =(List<ListPatientBookmarkBean> )doNext;
                            if ( !commonPatientBeanList.equals("null") && commonPatientBeanList!= null && commonPatientBeanList.size() != 0) {
                                // Items are added at their server index, keeping the server order.
                                // An empty result leaves the layout cleared.
                                for (int i = 0; i < commonPatientBeanList.size(); i++) {
                                    dragFlowLayout.getDragItemManager().addItem(i,commonPatientBeanList.get(i));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }
    /**
     * Asks for confirmation before deleting a bookmark. The layout item is removed only after the
     * server reports success.
     */
    private void showDeleteDialog(final ListPatientBookmarkBean bookmark) {
        //删除书签确认框

        new BaseDialog(context,true) {

            @Override
            public View onCreateView() {
                // flyco's widthScale sizes the dialog to 75% of the screen width; back press and
                // outside touches both dismiss it.
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return View.inflate(mContext, R.layout.dialog_delete_lable, null);

            }

            @Override
            public void setUiBeforShow() {
                final TextView warningTextView = (TextView) findViewById(R.id.tv_lable_warning);
                TextView cancleText = (TextView) findViewById(R.id.tv_cancel);
                TextView deleteText = (TextView) findViewById(R.id.tv_confirm);

                // The warning string is formatted with the bookmark's count, then its name, and
                // rendered as HTML.
                warningTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_lable_warning), bookmark.getSum(), bookmark.getBookmarkName())));

                cancleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                    }
                });

                deleteText.setOnClickListener(v -> {
                    dismiss();
                    String bookmarkId = bookmark.getBookmarkId();
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .removeBookmark(bookmarkId)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object doNext) {
                                    DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                                    // The item is located by the bean instance captured when the
                                    // popup opened.
                                    int pos = manager.getItems().indexOf(bookmark);
                                    manager.removeItem(pos);
                                }

                                @Override
                                protected void onFailure(String msg) {

                                }
                            });
                });
            }
        }.show();
    }

    /**
     * Collects a new label in a dialog and saves it. On success it appends a bean with sum "0",
     * flag "0" and the server-returned id.
     */
    private void showAddDialog() {
        new BaseDialog(context,true) {

            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return View.inflate(mContext, R.layout.dialog_add_book_mark_layout, null);

            }

            @Override
            public void setUiBeforShow() {
                final View lineView = (View) findViewById(R.id.v_edit_line);
                final EditText editText = (EditText) findViewById(R.id.et_write_lable);
                TextView cancleText = (TextView) findViewById(R.id.tv_cancel);
                TextView deleteText = (TextView) findViewById(R.id.tv_confirm);


                cancleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                    }
                });

                // The underline under the input turns blue while the field has focus and grey
                // otherwise.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            lineView.setBackgroundColor(getResources().getColor(R.color.color_4F9BEA));

                        }
                        else {
                            lineView.setBackgroundColor(getResources().getColor(R.color.color_aaa));
                        }

                    }
                });

                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request. The EditText object is still
                        // read in onSuccess for the new bean's name.
                        dismiss();
                        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                        RetrofitManager.getRetrofit().create(ApiService.class)
                                .saveBookmark(doctorId, editText.getText().toString())
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object doNext) {
                                        DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                                        int pos = manager.getItemCount();
                                        ListPatientBookmarkBean item = new ListPatientBookmarkBean();
                                        item.setBookmarkName(editText.getText().toString());
                                        item.setSelected(false);
                                        item.setSum("0");
                                        item.setDefaultFlag("0");
                                        item.setBookmarkId(((Map<String, String>) doNext).get("bookmarkId"));
                                        manager.addItem(pos, item);
                                    }

                                    @Override
                                    protected void onFailure(String msg) {

                                    }
                                });
                    }
                });
            }
        }.show();
    }

    /**
     * Renames a bookmark by sending its id along with the new name. On success it swaps in a fresh
     * bean at the same position.
     */
    private void showModifyDialog(final ListPatientBookmarkBean bookmark) {
        //长按
        new BaseDialog(context,true) {

            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return View.inflate(mContext, R.layout.dialog_modify_book_mark_layout, null);

            }

            @Override
            public void setUiBeforShow() {
                final View lineView = (View) findViewById(R.id.v_edit_line);
                final EditText editText = (EditText) findViewById(R.id.et_write_lable);


                TextView warningTextView = (TextView) findViewById(R.id.tv_lable_warning);
                TextView cancleText = (TextView) findViewById(R.id.tv_cancel);
                TextView deleteText = (TextView) findViewById(R.id.tv_confirm);


                warningTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_modify_lable_warning), bookmark.getSum())));

                // Pre-fills the field with the current name so the user edits it in place.
                editText.setText(bookmark.getBookmarkName());

                cancleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                    }
                });

                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            lineView.setBackgroundColor(getResources().getColor(R.color.color_4F9BEA));

                        } else {
                            lineView.setBackgroundColor(getResources().getColor(R.color.color_aaa));
                        }

                    }
                });

                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                        RetrofitManager.getRetrofit().create(ApiService.class)
                                .saveBookmark(doctorId, editText.getText().toString(), bookmark.getBookmarkId())
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object doNext) {
                                        // The id is taken from the response map rather than the
                                        // old bean. The sum and flag "0" are carried over to the
                                        // new bean.
                                        Map<String, String> params = (Map<String, String>) doNext;
                                        DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                                        int pos = manager.getItemCount();
                                        // The first assignment is overwritten; the position used
                                        // is the old bean's index. Removing and then adding at
                                        // that index keeps the label's place in the order.
                                        pos = manager.getItems().indexOf(bookmark);
                                        ListPatientBookmarkBean item = new ListPatientBookmarkBean();
                                        item.setBookmarkName(editText.getText().toString());
                                        item.setBookmarkId(params.get("bookmarkId"));
                                        item.setSelected(false);
                                        item.setSum(bookmark.getSum());
                                        item.setDefaultFlag("0");
                                        manager.removeItem(pos);
                                        manager.addItem(pos, item);
                                    }

                                    @Override
                                    protected void onFailure(String msg) {

                                    }
                                });
                    }
                });



            }
        }.show();
    }

    /**
     * Shows a dimmed popup menu anchored to the long-pressed label. Its delete and modify entries
     * route to the matching dialog for bean.
     */
    private void showPopupWidow(View v, ListPatientBookmarkBean bean) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popuw_content_top_arrow_layout, null);
        // measure(0, 0) uses UNSPECIFIED specs, so the content has measured sizes before the popup
        // is shown.
        contentView.measure(0, 0);
        final EasyPopup popup = EasyPopup.create()
                .setContentView(contentView)
                .setBackgroundDimEnable(true).setDimValue(0.4f)
                .setFocusAndOutsideEnable(true).apply();

        // The arrow is adjusted both when the popup reports its real size and on the content's
        // first global layout. The layout listener removes itself after that first pass.
        popup.setOnRealWHAlreadyListener(new BasePopup.OnRealWHAlreadyListener() {
            @Override
            public void onRealWHAlready(BasePopup basePopup, int measuredWidth, int measuredHeight, int realWidth, int realHeight) {
                //popup measure完成的回调
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                autoAdjustArrowPos(popup, contentView, v);
            }
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoAdjustArrowPos(popup, contentView, v);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        popup.showAtAnchorView(v, 1, 1);
        TextView deleteText = (TextView) popup.findViewById(R.id.tv_delete);
        TextView modifyText = (TextView) popup.findViewById(R.id.tv_modify);

        // Delete opens its dialog before dismissing the popup, while modify dismisses first. Both
        // leave the popup closed with the dialog showing.
        deleteText.setOnClickListener(view -> {
            showDeleteDialog(bean);
            popup.dismiss();
        });
        modifyText.setOnClickListener(view -> {
            popup.dismiss();
            showModifyDialog(bean);
        });

    }

    /**
     * Places the popup arrows under the anchor's centre and shifts the popup horizontally by
     * screen size and the anchor's screen x. Any exception is caught and printed, leaving the
     * layout params as they were.
     */
    private void autoAdjustArrowPos(EasyPopup popup, View contentView, View anchorView) {
        try {
            View showUpArrow = contentView.findViewById(R.id.up_arrow);
            View showDownArrow = contentView.findViewById(R.id.down_arrow);

            int[] contentViewLocation = new int[2];
            contentView.getLocationOnScreen(contentViewLocation);
            int contentViewLeftX = contentViewLocation[0];

            int[] anchorViewLocation = new int[2];
            anchorView.getLocationOnScreen(anchorViewLocation);
            int anchorViewLeftX = anchorViewLocation[0];

            //anchor View中点相对于 contentView左边缘的 x 距离
            int archorWidth = anchorView.getWidth();
            // For example, an anchor at x 300 and 80 wide, over content at x 100, gives 300 - 100
            // + 40 = 240. With a 20-wide arrow, midAdjustX becomes 230.
            int relativeXLeft = anchorViewLeftX - contentViewLeftX + (archorWidth / 2);

            //中间值修正箭头横坐标
            int midAdjustX = relativeXLeft - showUpArrow.getWidth() / 2;

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
           // The up arrow shows only when the popup window sits below the anchor.
           showUpArrow
                    .setVisibility(popup.getPopupWindow().isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
           RelativeLayout.LayoutParams upArrowLayoutParams = (RelativeLayout.LayoutParams) showUpArrow.getLayoutParams();
            upArrowLayoutParams.leftMargin = midAdjustX;

            RelativeLayout.LayoutParams downArrowLayoutParams = (RelativeLayout.LayoutParams) showDownArrow.getLayoutParams();
            // Reset before the branches so every path starts from zero and then sets its own
            // margin.
            downArrowLayoutParams.leftMargin = 0; //重置间距

            // Screens up to 720 wide use the first set of offsets, and every wider screen takes
            // the second. Each set picks its values by which quarter of the width the anchor's
            // left x falls in.
            if(width<= 720){
                if(width * 0.25 > anchorViewLeftX){
                    //向右
                    downArrowLayoutParams.leftMargin = 50;
                    popup.setOffsetX(midAdjustX) ;
                }else if(width/2 > anchorViewLeftX && width * 0.25 < anchorViewLeftX){
                   //向左
                    downArrowLayoutParams.leftMargin = midAdjustX/3 - 30;
                    popup.setOffsetX(midAdjustX - 50    );
                }
                else if(width/2 < anchorViewLeftX && width* 0.75 > anchorViewLeftX){
                    downArrowLayoutParams.leftMargin = midAdjustX/4 - 10;
                    popup.setOffsetX(midAdjustX -50);

                }else if(width> anchorViewLeftX && width * 0.75 < anchorViewLeftX){
                    downArrowLayoutParams.leftMargin = midAdjustX/4 - 10;
                    popup.setOffsetX(midAdjustX);
                }else{
                    downArrowLayoutParams.leftMargin = midAdjustX-20;
                    popup.setOffsetX(midAdjustX) ;
                }
            }else if (width <= 1080 || width > 1080){
                if(width * 0.25 > anchorViewLeftX){
                    //向右
                    downArrowLayoutParams.leftMargin = 50;
                    popup.setOffsetX(midAdjustX+10) ;
                }else if(width/2 > anchorViewLeftX && width * 0.25 < anchorViewLeftX){
                    //向左
                    downArrowLayoutParams.leftMargin = midAdjustX/3 - 40;
                    popup.setOffsetX(midAdjustX - 100    );
                }
                else if(width/2 < anchorViewLeftX && width* 0.75 > anchorViewLeftX){
                    downArrowLayoutParams.leftMargin = midAdjustX/4 - 10;
                    popup.setOffsetX(midAdjustX - 50);

                }else if(width> anchorViewLeftX && width * 0.75 < anchorViewLeftX){
                    downArrowLayoutParams.leftMargin = midAdjustX/4 - 10;
                    popup.setOffsetX(midAdjustX);
                }else{
                    downArrowLayoutParams.leftMargin = midAdjustX-20;
                    popup.setOffsetX(midAdjustX) ;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
