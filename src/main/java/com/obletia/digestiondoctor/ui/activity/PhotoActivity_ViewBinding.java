/*
 * Binds PhotoActivity's three view fields from its layout with ButterKnife and clears them again
 * in unbind(), which may run only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;
import com.luck.picture.lib.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
    private PhotoActivity target;

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target) {
        // Uses the window's decor view, so the activity's layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if drag_view is missing or is not a PhotoView.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'mPhotoView'", PhotoView.class);
        target.actionbar_plus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'actionbar_plus'", TextView.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes a second unbind() throw instead of running
        // again.
        PhotoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPhotoView = null;
        target.actionbar_plus = null;
        target.mSave = null;
    }
}
