/*
 * Shows a list of PatientBean rows in a RecyclerView using item_patient_layout, and turns taps
 * into listener callbacks. Each bind fills the name, description, sex/tag line and circular
 * avatar. It then sets the check icon from favorList and the icon's visibility from editMode. In
 * MODE_CHECK a tap reports the row through itemOnUnEditStatusListener. In any other mode a tap
 * toggles the row's position in favorList, updates the icon and the bean's isSelect, and reports
 * through itemOnEditStatusListener. setEditMode switches the mode and rebinds every row.
 */
package com.obletia.digestiondoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientSelectAdapter extends RecyclerView.Adapter<PatientSelectAdapter.ViewHolder> {


    /**
     * 单击事件
     */
    public interface OnItemclickListener {

        /**
         * 编辑状态
         * @param position
         * @param bean
         */
        void itemOnEditStatusListener(int position, PatientBean bean, boolean isCheck);

        /**
         * 非编辑状态
         * @param position
         * @param bean
         */
        void itemOnUnEditStatusListener(int position, PatientBean bean);
    }

    /**
     * 长按事件
     */
    public interface OnItemLongClickListener {

        /**
         * Called with no arguments, so the receiver cannot tell which row was long-pressed.
         */
        void OnItemLongClickListener();
    }

    /**
     * Holds the caller's list by reference. getItemCount and every bind read it live, so changes
     * made by the caller appear after a notify call.
     */
    private List<PatientBean> mPatientBeanList;
    private OnItemclickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Used only to load the avatar image.
     */
    private Context context;

    public void setOnLongItemClickListener(OnItemLongClickListener listener) {

        mOnItemLongClickListener = listener;
    }

    public void setOnCheckItemClickListener(OnItemclickListener listener) {

        mOnItemClickListener = listener;
    }

    public PatientSelectAdapter(Context context, List<PatientBean> list) {

        this.context = context;
        mPatientBeanList = list;
    }

    /**
     * Positions of the rows ticked in edit mode, stored as Integer objects. They are compared by
     * equals with the Integer tag on mIvCheck, so a tag of 3 matches an entry of 3. Selection is
     * keyed on position, not on the bean, and switching modes does not clear it.
     */
    private List<Integer> favorList = new ArrayList<Integer>();


    @Override
    public PatientSelectAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_patient_layout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        return mPatientBeanList.size();
    }


    /**
     * Only this value hides the check icon. Any other mode value shows the icon and turns taps
     * into selection toggles.
     */
    private static final int MODE_CHECK = 0;  // 非编辑状态

    int editMode = MODE_CHECK;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The bind-time position is kept on the icon so that later contains() calls can test it
        // against favorList.
        holder.mIvCheck.setTag(new Integer(position));

        final PatientBean patient = mPatientBeanList.get(holder.getAdapterPosition());
        String name = patient.getName();
        // getName() must not be null, because length() is called on it. A name of 3 or more
        // characters goes through chineseNameStr; a name of 2 characters, for example, goes
        // through chineseName.
        if (name.length() >= 3) {
            String replaceName = SensitiveInfoUtils.chineseNameStr(name);
            holder.mTvPatientName.setText(replaceName);
        } else {
            String replaceName = SensitiveInfoUtils.chineseName(name);
            holder.mTvPatientName.setText(replaceName);
        }
        holder.mTvPatientDesc.setText("病情描述: " + patient.getDiseaseDesc());
        holder.mTvPatientGenderTags.setText("性别: " + patient.getSex() + "   标签: " + patient.getTag());
        ImageLoaderUtil.LoadCircleImage(context, patient.getAvatar(), holder.mIvPatientAvator);
        // Holders are recycled, so the icon is set on every bind; otherwise a holder that last
        // showed a ticked row would keep its ticked icon.
        if (favorList.contains(holder.mIvCheck.getTag())) {
            holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose);
        } else {
            holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose_normal);
        }
        if (editMode == MODE_CHECK) {
            holder.mIvCheck.setVisibility(View.GONE);
        } else {
            holder.mIvCheck.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.OnItemLongClickListener();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editMode == MODE_CHECK) {  // 非多选模式下，点击后返回 position

                    if (mOnItemClickListener != null) {
                        // Here the position is read at tap time, while the edit branch below uses
                        // the position captured at bind time.
                        mOnItemClickListener.itemOnUnEditStatusListener(holder.getAdapterPosition(), mPatientBeanList.get(holder.getAdapterPosition()));
                    }
                } else {
                    // Toggles membership. Tapping row 2 once adds 2, and the row shows as selected
                    // with isSelect true; tapping it again removes 2, and the row reverts to the
                    // normal icon with isSelect false.
                    if (!favorList.contains(holder.mIvCheck.getTag())) {
                        favorList.add(new Integer(position));
                    } else {
                        if (favorList.contains(holder.mIvCheck.getTag())) {
                            // Passing an Integer object selects List.remove(Object), which removes
                            // the value. With favorList [5] and position 5, remove(int) would
                            // instead throw IndexOutOfBoundsException.
                            favorList.remove(new Integer(position));
                        }
                    }
                    if (favorList.contains(holder.mIvCheck.getTag())) {
                        holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose);
                        patient.isSelect = true;
                        if (mOnItemClickListener != null) {
                            // Reports the bind-time position, the bean at that position, and the
                            // new isSelect flag.
                            mOnItemClickListener.itemOnEditStatusListener(position, mPatientBeanList.get(position),patient.isSelect);
                        }
                    } else {
                        patient.isSelect = false;
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.itemOnEditStatusListener(position, mPatientBeanList.get(position),patient.isSelect);
                        }
                        holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose_normal);
                    }

                }

            }
        });

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.iv_patient_avator)
        ImageView mIvPatientAvator;
        @BindView(R.id.tv_patient_name)
        TextView mTvPatientName;
        @BindView(R.id.tv_patient_gender_tags)
        TextView mTvPatientGenderTags;
        @BindView(R.id.tv_patient_desc)
        TextView mTvPatientDesc;
        @BindView(R.id.ll_patient_container)
        LinearLayout mLlPatientContainer;

        public ViewHolder(View view) {

            super(view);

            // Fills the @BindView fields above by id from the inflated row.
            ButterKnife.bind(this, view);
        }

    }


    public void setEditMode(int mode) {

        editMode = mode;
        // Rebinds every visible row so that mIvCheck visibility follows the new mode. favorList is
        // kept, so ticks reappear when edit mode returns.
        notifyDataSetChanged();
    }


}
