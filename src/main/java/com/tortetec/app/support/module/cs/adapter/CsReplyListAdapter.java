/*
 * Backs a list of customer-service reply entries with rows built from the epd_cs_reply_item
 * layout. Callers fill the list with refreshDatas or appendProblems, switch edit mode with
 * setIsEditStatus and drop entries with removeView; the fill and remove calls redraw the list at
 * once. A row tap opens a details fragment through the hosting activity, which must implement
 * FragmentContainerManager. Delete taps, checkbox taps and the first opening of an unread entry
 * are reported to the three listeners the caller registers.
 */
package com.tortetec.app.support.module.cs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.module.cs.CsReplyDetailsFragment;
import com.tortetec.app.support.widget.CsReplyItemContainer;

import java.util.ArrayList;

import librarys.entity.cs.ReplyQuestion;
import librarys.utils.TimeFormat;

/**
 * 功能:cs 回复列表的适配器
 */
public class CsReplyListAdapter extends BaseAdapter {

    /**
     * The adapter keeps its own list: refreshDatas and appendProblems copy the passed elements in
     * rather than storing the caller's list.
     */
    private ArrayList<ReplyQuestion> datas = new ArrayList<ReplyQuestion>();
    private Context context;

    /**
     * Read only in getView, so a change shows on the next redraw; setIsEditStatus itself does not
     * call notifyDataSetChanged.
     */
    private boolean isEidtStatus;//设置编辑状态的全局变量，用于回调给list集合每条条目适配器

    public CsReplyListAdapter(Context context) {
        this.context = context;
        isEidtStatus=false;
    }

    public void appendProblems(ArrayList<ReplyQuestion> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void refreshDatas(ArrayList<ReplyQuestion> datas) {
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever removeView takes out an entry
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_cs_reply_item"), null);
        final CsReplyItemContainer mContainer = (CsReplyItemContainer) view.findViewById(EfunResourceUtil.findViewIdByName(context, "csItem"));
        mContainer.setTitle(datas.get(position).getQuestionTitle());
        // lastModifiedTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a long, which
        // TimeFormat.timeDifference turns into the time text shown.
        mContainer.setTime(TimeFormat.timeDifference(context, TimeFormat.string2Long(datas.get(position).getLastModifiedTime(), "yyyy-MM-dd HH:mm:ss")));
        mContainer.setDescription(datas.get(position).getTheQuestions());
        mContainer.setItemClickLinstener(new CsReplyItemContainer.CsReplyItemClick() {
            @Override
            public void onItemClick() {
                openReplydetail(position);
            }
        });

        mContainer.getDeleteBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("efun", "=======>delete.click");
                // The button deletes only while the container reports its animation flag set;
                // otherwise the tap opens the details, just like a row tap.
                if (mContainer.isAnimationFlag()) {
                    mDeleteListener.onClick(position);
                } else {
                    openReplydetail(position);
                }
            }
        });

        mContainer.getCheckBox().setOnClickListener(new View.OnClickListener() {
            boolean  checked;
            @Override
            public void onClick(View v) {
                Log.e("efun","checkBoxClick:"+mContainer.getCheckBox().isChecked());
                Log.e("efun", "Checked-->position:"+position);
                // Reads the state after the click, so the listener gets the new checked value
                // together with the row position.
                checked=mContainer.getCheckBox().isChecked();
                mDatasLinstener.onClick(position,checked);
            }
        });


        // A hasNew of "1" shows the unread dot; any other value hides it but keeps its space,
        // since INVISIBLE is used rather than GONE.
        if (datas.get(position).getHasNew().equals("1")) {
            mContainer.getPoint().setVisibility(View.VISIBLE);
        } else {
            mContainer.getPoint().setVisibility(View.INVISIBLE);
        }

        if (isEidtStatus) {
            mContainer.getCheckBox().setVisibility(View.VISIBLE);
            mContainer.setIsEditStatus(true);
        } else {
            mContainer.getCheckBox().setVisibility(View.GONE);
            mContainer.setIsEditStatus(false);
        }

        // A row marked for deletion shows as checked only while edit mode makes the checkbox
        // visible; outside edit mode its box is set unchecked.
        if (datas.get(position).isCheckToDelete()) {
            if (mContainer.getCheckBox().getVisibility() != View.GONE) {
                mContainer.getCheckBox().setChecked(true);
            } else {
                mContainer.getCheckBox().setChecked(false);
            }
        }

        return view;
    }

    /**
     * 打开具体问题详情的页面
     */
    private void openReplydetail(int position) {
        // Counts each unread entry once: the listener fires only for "1", and resetting to "0"
        // right after means reopening the entry does not fire it again.
        if (datas.get(position).getHasNew().equals("1")) {
            mCItemLinstener.onCount();
        }
        datas.get(position).setHasNew("0");  //需要这句代码来改变变量

        CsReplyDetailsFragment mCsReplyDetailsFragment = new CsReplyDetailsFragment();
        Bundle bundle = new Bundle();
        // The entry object goes into the fragment arguments under KEY_BEAN; context is then cast
        // to FragmentContainerManager, so it must be the hosting activity.
        bundle.putSerializable("KEY_BEAN", datas.get(position));
        mCsReplyDetailsFragment.setArguments(bundle);
        ((FragmentContainerManager) context).addFragment(mCsReplyDetailsFragment, "cs_reply_details");
    }

    /**
     * Called without null checks, so each listener must be set before the matching tap can happen.
     */
    private DeleteClickLinstener mDeleteListener;
    private CountItemLinstener mCItemLinstener;
    private RefreshDatasLinstener mDatasLinstener;

    public void setOnDeleteListener(DeleteClickLinstener onClickLinstener) {
        mDeleteListener = onClickLinstener;
    }

    public void setCountItemLinstener(CountItemLinstener mLinstener) {
        this.mCItemLinstener = mLinstener;
    }

    public void setRefreshDatasLinstener(RefreshDatasLinstener mLinstener) {
        this.mDatasLinstener = mLinstener;
    }


    public interface DeleteClickLinstener {
        void onClick(int position);
    }

    public interface CountItemLinstener {
        void onCount();
    }

    public interface RefreshDatasLinstener {
        void onClick(int position,boolean isChecked);
    }

    // 删除时候进行条目集合中的数据移除
    public void removeView(int index) {
        // Entries after index move up one; since click handlers captured their positions, the
        // redraw is needed before another tap.
        datas.remove(index);
        notifyDataSetChanged();
    }

    public void setIsEditStatus(boolean isEidtStatus) {
        this.isEidtStatus = isEidtStatus;
    }


}
