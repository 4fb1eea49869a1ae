/*
 * Shows the member's customer-service replies in pages of ten and lets the user delete them one at
 * a time or as a batch. create wires up the list, the edit toggle, the select-all box and the
 * adapter callbacks, then fetches the first window. Each request carries a type (51 list, 55
 * single delete, 58 batch delete), and that type decides which branch of onSuccess handles the
 * answer. The fragment and its adapter share datas, whose per-item delete flags drive batch
 * deletion. startIndex and endIndex move back after deletions so the next page request does not
 * skip rows the server has moved up.
 */
package com.tortetec.app.support.module.cs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.OptionalDoorFragment;
import com.tortetec.app.support.module.cs.adapter.CsReplyListAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.list.app.PagingListView;

import java.util.ArrayList;

import librarys.entity.cs.ReplyQuestion;
import librarys.http.request.BaseRequest;
import librarys.http.request.CsReplyDeleteRequest;
import librarys.http.request.CsReplyListRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.CsReplyDeleteResponse;
import librarys.http.response.CsReplyResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

public class CsReplyFragment extends OptionalDoorFragment{
	
	private FrameLayout container;
	private PagingListView mList;
	private ArrayList<ReplyQuestion> datas;
	private CsReplyListAdapter adapter;
	/**
	 * Page size: every list request spans itemCounts consecutive indices, from startIndex through
	 * endIndex inclusive.
	 */
	private int itemCounts = 10;
	private int startIndex = 0;
	/**
	 * Inclusive end of the next window, kept equal to startIndex + itemCounts - 1, so with the
	 * defaults the first request covers 0 to 9.
	 */
	private int endIndex = startIndex+itemCounts-1;
	private TextView checkEditBtn;
	private RelativeLayout mEditLayoutBottom;
	private TextView mDeleteAll;
	private CheckBox mCheckAll;
	/**
	 * Row confirmed in the single-delete dialog, kept so the later type-55 response knows which
	 * row to remove.
	 */
	private int deleteIndex;
	private static final String isSingleDelete = "singleDelete";
	private static final String isManyDelete = "manyDelete";
	private ArrowButton backArrow;
	private ReplyCountLinstener mCountLinstener;
	/**
	 * Number of rows in the last batch built by getDeleteTgppids; dealDatasIndex uses it to pull
	 * the paging window back.
	 */
	private int deleteCounts;
	/**
	 * Indexes ticked one by one while select-all is off; its size decides whether the batch delete
	 * button is shown.
	 */
	private ArrayList<Integer> singleCheckdatas; 
	
	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_reply");
	}

	@Override
	protected void create(View view, Bundle arguments) {
		// Looked up before super.create, so needDoorViews already returns a real view while the
		// base create runs.
		container = (FrameLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "container"));
		super.create(view, arguments);

		datas = new ArrayList<ReplyQuestion>();
		singleCheckdatas = new ArrayList<Integer>();
		mList = (PagingListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_reply_list"));
		backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
		checkEditBtn = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "edit"));
		mEditLayoutBottom = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply_bottom"));
		mCheckAll = (CheckBox) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply_all_checked"));
		mDeleteAll = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply_delete_some"));
		// Stays invisible until at least one row is ticked or select-all is checked.
		mDeleteAll.setVisibility(View.INVISIBLE);
		mList.setDivider(null);
		adapter = new CsReplyListAdapter(getActivity());
		mList.setOnPagingListener(new OnPagingListener() {
			@Override
			public void onPaging() {
				// Reads the fields at call time, so whatever window onSuccess or a delete last set
				// is the one requested.
				requestData(createRequest(startIndex,endIndex));
			}
		});
		
		//点返回箭头
		backArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Transfer.finishFragment(getActivity());
			}
		});
		
		//点修改按钮
		checkEditBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button text itself serves as the mode flag: while it shows the modify
				// string, the list is not yet in edit mode.
				if(checkEditBtn.getText().equals(EfunResourceUtil.findStringByName(getContext(), "epd_modify"))){
					//修改状态的处理
					TrackingUtils.track("我的问题(页面有再细分的)", "编辑", getMember().getGameCode());
					checkEditBtn.setText(EfunResourceUtil.findStringByName(getContext(), "epd_float_hint_cancel"));
					//设置adapter为编辑状态
					adapter.setIsEditStatus(true);
					mEditLayoutBottom.setVisibility(View.VISIBLE);
				}else{
					//取消状态的处理
					TrackingUtils.track("我的问题(页面有再细分的)", "取消", getMember().getGameCode());
					checkEditBtn.setText(EfunResourceUtil.findStringByName(getContext(), "epd_modify"));
					//设置adapter为初始状态
					adapter.setIsEditStatus(false);
					mEditLayoutBottom.setVisibility(View.GONE);
				}
				//全选状态为“未选中”，全部的datas中的对象为“未选中”，全选栏“删除”按钮为“不可选中”
				mCheckAll.setChecked(false);
				// Entering and leaving edit mode both clear every tick, so a batch never carries
				// selections from an earlier session.
				setAllDataChecked(false);
				mDeleteAll.setVisibility(View.INVISIBLE);
				adapter.refreshDatas(datas);
			}
		});
		
		//点全选
		mCheckAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click has already toggled the box, so isChecked reports the new state.
				if(mCheckAll.isChecked()){
					TrackingUtils.track("我的问题(页面有再细分的)", "全选", getMember().getGameCode());
					//全选datas,并改变item的选中状态
					setAllDataChecked(true);
					//全选栏“删除”按钮为“可选中”
					mDeleteAll.setVisibility(View.VISIBLE);
					//刷新列表
					adapter.refreshDatas(datas);
				}else{
					//将datas中全选的对象变为“未选中”
					setAllDataChecked(false);
					//全选栏“删除”按钮为“不可选中”
					mDeleteAll.setVisibility(View.INVISIBLE);
					//刷新列表
					adapter.refreshDatas(datas);
				}
				
			}
		});
		
		//点全选处的删除按钮
		mDeleteAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				// getDeleteTgppids also records deleteCounts, which the batch response relies on
				// later; an empty result opens no dialog.
				if (datas.size()>0) {
					String deleteTgppids =getDeleteTgppids();
					if (!deleteTgppids.equals("")) {
						dialog(isManyDelete,0,deleteTgppids);
					}
				}
			}
		});
		
		//单个item的删除按钮
		adapter.setOnDeleteListener(new CsReplyListAdapter.DeleteClickLinstener() {
			
			@Override
			public void onClick(int index) {
				dialog(isSingleDelete,index,null);
			}
		});
		
		adapter.setCountItemLinstener(new CsReplyListAdapter.CountItemLinstener() {
			
			@Override
			public void onCount() {
				// Forwards to the listener installed by setCountLinstener, so one must be set
				// before the adapter fires this callback.
				mCountLinstener.onCount();
			}
		});
		
		//点击item的时候，datas对应的item为选中/未选中状态，全选中的
		adapter.setRefreshDatasLinstener(new CsReplyListAdapter.RefreshDatasLinstener() {
			
			@Override
			public void onClick(int index, boolean status) {
				//点击改变对应datas中的对象
				datas.get(index).setCheckToDelete(status);
				//全选处于未选中状态
				if (!mCheckAll.isChecked()) {
					// Tracked only while select-all is off; an index is added only on a tick and
					// removed only on an untick, so it appears at most once.
					if (singleCheckdatas.contains(index)) {
						if (!status) {
							singleCheckdatas.remove(Integer.valueOf(index));
						}
					}else{
						if (status) {
							singleCheckdatas.add(index);
						}
					}
					if (singleCheckdatas.size()>0) {
						mDeleteAll.setVisibility(View.VISIBLE);//可删除
					}else{
						mDeleteAll.setVisibility(View.INVISIBLE);//不可删除
					}
				}
			}
		});
		
		// Reset here so that a newly created view starts again from index 0 with an empty datas
		// list.
		startIndex =0;
		endIndex = startIndex + itemCounts-1;
		mList.setEnable(true);
		mList.setAdapter(adapter);
		requestData(createRequest(startIndex,endIndex));
	}

	@Override
	public ViewGroup[] needDoorViews() {
        return new ViewGroup[]{container};
    }
	
    @Override
    public int[] needDoorTaskId() {
        // 51 is the same value used as the list request type.
        return new int[]{51};
    }

	@Override
	public void onSuccess(int requestCode, BaseResponse<?> baseResponse) {
		super.onSuccess(requestCode, baseResponse);
		if (requestCode == 51) {
			CsReplyResponse response = (CsReplyResponse) baseResponse;
			// "1000" marks success; any other code only ends the loading state and leaves the
			// window unchanged.
			if (response.getData().getCode().equals("1000")) {
				datas.addAll(response.getData().getmReplyQuestions());
				mList.completePaging();
				// With select-all on, new rows are ticked too and the whole list is redrawn, so a
				// batch also covers rows loaded after the box was checked.
				if (mCheckAll.isChecked()) {
					setAllDataChecked(true);
					//全选栏“删除”按钮为“可选中”
					mDeleteAll.setVisibility(View.VISIBLE);
					//刷新列表
					adapter.refreshDatas(datas);
					
				}else{
					adapter.appendProblems(response.getData().getmReplyQuestions());
				}
				// The window advances only while endIndex < total - 1. For example, with total 25
				// the windows are 0-9, then 10-19, then 20-29, and since 29 > 24 paging then
				// stops.
				if (!((endIndex == (response.getData().getTotal() - 1))
						|| (endIndex > (response.getData().getTotal() - 1)))) {
					startIndex += itemCounts;
					endIndex = startIndex + itemCounts-1;
				}else{
					//加载完毕
					mList.setEnable(false);
				}
			}else{
				mList.completePaging();
			}
		}else if(requestCode == 55){
			CsReplyDeleteResponse response = (CsReplyDeleteResponse) baseResponse;
			if (response.getData().getCode().equals("1000")) {
				ToastUtils.toast(getActivity(), response.getData().getMessage());
				// One row fewer on the server moves the following rows up by one, so the window
				// steps back one: 10-19 becomes 9-18.
				startIndex = startIndex - 1;
				endIndex = startIndex + itemCounts - 1;
				// datas and the adapter are trimmed at the same position so their indexes stay
				// aligned.
				datas.remove(deleteIndex);
				adapter.removeView(deleteIndex);
			}
		}else if (requestCode == 58) {
			CsReplyDeleteResponse response = (CsReplyDeleteResponse) baseResponse;
			if (response.getData().getCode().equals("1000")) {
				ToastUtils.toast(getActivity(), response.getData().getMessage());
				dealDatasIndex();
			}
		}
	}
	
	@Override
	public void onTimeout(int requestCode, BaseRequest baseRequest) {
		super.onTimeout(requestCode, baseRequest);
		// Runs for every request type, deletes included, so the list's loading state is released
		// whatever failed.
		mList.completePaging();
		
	}
	
	@Override
	public void onFailure(int requestCode, BaseRequest baseRequest) {
		super.onFailure(requestCode, baseRequest);
		mList.completePaging();
	}
	
	private CsReplyListRequest createRequest(int startIndex,int endIndex) {
        final CsReplyListRequest request = new CsReplyListRequest(getActivity(),"app","android",PlatformConfig.Version.PACKAGE_VERSION, startIndex, endIndex
                ,getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(),"epd_platform",getParam("area"))
                , getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(), getParam("KEY_STRING_LANGUAGE"));
        
        // Type 51 routes the answer to the list branch of onSuccess.
        request.setReqType(51);
        return request;
	}
	
	private CsReplyDeleteRequest createDeleteRequest(String tgppTappidId,int reqType) {
		CsReplyDeleteRequest request = new CsReplyDeleteRequest(getActivity(),"app", PlatformConfig.Version.PACKAGE_VERSION,
				getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(),"epd_platform",getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(), tgppTappidId, getParam("KEY_STRING_LANGUAGE"),"android");
		// reqType is 55 for one row or 58 for a batch, matching the branches in onSuccess.
		request.setReqType(reqType);
		return request;
	}
    
    public interface ReplyCountLinstener{
    	public void onCount();
    }
    
    public void setCountLinstener(ReplyCountLinstener mLinstener){
    	mCountLinstener = mLinstener;
    }
    
    /**
     * 单个删除\全选处于删除的分别dialog提示
     * @param deleteFlag 单个删除或全删
     * @param index 单个删除的标示
     * @param tgppids  全删的tgppid
     */
    private void dialog(final String deleteFlag , final int index,final String tgppids) {
		  // The confirm handler uses the captured deleteFlag, index and tgppids; cancelling sends
		  // nothing.
		  new AlertDialog.Builder(getActivity())
		    .setCancelable(true)
		    .setMessage(EfunResourceUtil.findStringIdByName(getActivity(),"epd_hint_cs_reply_delete"))
		    .setNegativeButton(EfunResourceUtil.findStringIdByName(getActivity(), "epd_float_hint_cancel"), new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int which) {
		     }
		    }).setPositiveButton(EfunResourceUtil.findStringIdByName(getActivity(),"epd_float_hint_confirm"), new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int which) {
		    	 if (deleteFlag.equals(isSingleDelete)) {
		    		 TrackingUtils.track("我的问题(页面有再细分的)", "滑动删除键", getMember().getGameCode());
		    		 // Stored in a field because the type-55 response arrives later and must know
		    		 // which row to drop.
		    		 deleteIndex = index;
		    		 requestData(createDeleteRequest(datas.get(deleteIndex).getTgppid(),55));
				}else if (deleteFlag.equals(isManyDelete)) {
					TrackingUtils.track("我的问题(页面有再细分的)", "删除(全删)", getMember().getGameCode());
					requestData(createDeleteRequest(tgppids,58));
				}
		     }

		    }).show();
		 }

    /**
     * 将datas的对象都设为指定的选中状态
     */
    private void setAllDataChecked(boolean isAllChecked){
    	if (datas.size()>0) {
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).setCheckToDelete(isAllChecked);
			}
		}
    	// Any bulk change also forgets the individually ticked indexes.
    	singleCheckdatas.clear();
    }
    
    /**
     * 获取即将删除的tgppids
     * @return  tgppids
     */
    private String getDeleteTgppids(){
    	String allTgppid = "";
    	// Reset on each call so deleteCounts reflects only this batch.
    	deleteCounts = 0;
    	if (datas.size()>0) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).isCheckToDelete()) {
					deleteCounts++;
					// Builds a comma-separated list with no leading comma: ids a, b and c give
					// "a,b,c".
					if (allTgppid.equals("")) {
						allTgppid += datas.get(i).getTgppid();
					}else{
						allTgppid += ","+datas.get(i).getTgppid();
					}
					
				}
			}
			EfunLogUtil.logD("platform", "allTgppid:"+allTgppid);
			EfunLogUtil.logD("platform", "deleteCounts:"+deleteCounts);
			return allTgppid;
		}
    	return allTgppid;
    }
    
    /**
     *  全删之后处理索引问题
     */
    private void dealDatasIndex(){
    	for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).isCheckToDelete()) {
				datas.remove(i);
				// Stepping i back rechecks the element that shifted into slot i, so ticked rows at
				// 2 and 3 are both removed.
				i--;
			}
		}
    	// For example, after two pages startIndex is 20; deleting 3 rows makes the next window
    	// 17-26.
    	startIndex = startIndex - deleteCounts;
    	endIndex = startIndex + itemCounts -1;
    	singleCheckdatas.clear();
    	adapter.refreshDatas(datas);
    }
}
