/*
 * Shows one image full-size in a PhotoView and, for three certificate kinds, lets the user pick a
 * replacement and hand its path back. The launching Intent supplies imagePath, shown by
 * initListeners(), and a tag that sets up the screen. chat goes fullscreen with no toolbar or save
 * button, while each certificate tag shows a 修改 action and its own title. Each certificate tag is
 * tied to one request code (100, 101 or 102), which links the picker call, onActivityResult() and
 * the posted ImageItemBean. mPath stays empty until a pick succeeds, so Save does nothing before
 * then.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.ImageItemBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.PictureSelector;
import com.obletia.digestiondoctor.utils.RxBarTool;
import com.obletia.digestiondoctor.utils.SelectImgsUtil;
import com.lcw.library.imagepicker.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.drag_view)
    PhotoView mPhotoView;
    @BindView(R.id.actionbar_plus)
    TextView actionbar_plus;
    @BindView(R.id.btn_save)
    Button mSave;


    /**
     * Compressed path of the latest picked image; empty until onActivityResult() receives
     * RESULT_OK.
     */
    private String mPath;
    private String mImagePath;
    /**
     * Last pick result for each certificate slot, handed back to the picker on the next pick for
     * the same slot; null before any pick.
     */
    private List<LocalMedia> mMediaList_1;
    private List<LocalMedia> mMediaList_2;
    private List<LocalMedia> mMediaList_3;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        // Image shown first; it is loaded into mPhotoView by initListeners().
        mImagePath = extras.getString("imagePath");

        final String tag = extras.getString("tag");// 跳转来源标记 chat查看聊天大图
        // A tag other than these four leaves the toolbar, title, action and save button as the
        // layout and base class set them.
        switch (tag) {
            case "chat":
                setToolbarVisibility(false);
                mSave.setVisibility(View.GONE);
                RxBarTool.FLAG_FULLSCREEN(this);
                break;
            case "title_cert_image":
                actionbar_plus.setText("修改");
                actionbar_plus.setVisibility(View.VISIBLE);
                // Clears the action's background resource so only the 修改 text shows.
                actionbar_plus.setBackgroundResource(0);
                initTopTitle("查看职称证");
                break;
            case "professional_cert_image":
                actionbar_plus.setText("修改");
                actionbar_plus.setVisibility(View.VISIBLE);
                actionbar_plus.setBackgroundResource(0);
                initTopTitle("查看职业资格证");
                break;
            case "doctor_cert_image":
                actionbar_plus.setText("修改");
                actionbar_plus.setVisibility(View.VISIBLE);
                actionbar_plus.setBackgroundResource(0);
                initTopTitle("查看执业医师证");
                break;
        }
        // For chat or any other tag this listener does nothing. For a certificate tag it opens the
        // single-image picker with that tag's request code, and the result comes back through
        // onActivityResult().
        actionbar_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (tag) {
                    case "title_cert_image":
                        SelectImgsUtil.selectSingleImg(PhotoActivity.this, mMediaList_1, 100);
                        break;
                    case "professional_cert_image":
                        SelectImgsUtil.selectSingleImg(PhotoActivity.this, mMediaList_2, 101);
                        break;
                    case "doctor_cert_image":
                        SelectImgsUtil.selectSingleImg(PhotoActivity.this, mMediaList_3, 102);
                        break;
                }
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (tag) {
                    case "title_cert_image":
                        if (!TextUtils.isEmpty(mPath)) {
                            // Posted sticky so a subscriber that registers after this activity
                            // finishes still receives the bean. The 100 tells the receiver which
                            // certificate the path belongs to.
                            EventBus.getDefault().postSticky(new ImageItemBean(mPath, 100));
                            finish();
                        }
                        break;
                    case "professional_cert_image":
                        if (!TextUtils.isEmpty(mPath)) {
                            EventBus.getDefault().postSticky(new ImageItemBean(mPath, 101));
                            finish();
                        }
                        break;
                    case "doctor_cert_image":
                        if (!TextUtils.isEmpty(mPath)) {
                            EventBus.getDefault().postSticky(new ImageItemBean(mPath, 102));
                            finish();
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled pick, leaves mPath, the shown image and the save
        // button unchanged.
        if (resultCode == RESULT_OK) {
            // Save becomes visible only once there is a new image to return.
            mSave.setVisibility(View.VISIBLE);
            if (requestCode == 100) {
                mMediaList_1 = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and its compressed path rather than the
                // original. For example, request 101 stores its list in mMediaList_2, sets mPath
                // and replaces the shown image.
                mPath = mMediaList_1.get(0).getCompressPath();
                ImageLoaderUtil.loadImage(this, mPath, mPhotoView);
            } else if (requestCode == 101) {
                mMediaList_2 = PictureSelector.obtainMultipleResult(data);
                mPath = mMediaList_2.get(0).getCompressPath();
                ImageLoaderUtil.loadImage(this, mPath, mPhotoView);
            } else if (requestCode == 102) {
                mMediaList_3 = PictureSelector.obtainMultipleResult(data);
                mPath = mMediaList_3.get(0).getCompressPath();
                ImageLoaderUtil.loadImage(this, mPath, mPhotoView);
            }
        }
    }

    @Override
    protected void initListeners() {
        // Shows the image passed in the Intent; a later pick replaces it through
        // onActivityResult().
        ImageLoaderUtil.loadImage(this, mImagePath, mPhotoView);
    }

}
