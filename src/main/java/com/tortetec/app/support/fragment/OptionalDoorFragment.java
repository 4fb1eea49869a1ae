/*
 * Extends the loading cover so separate parts of a screen get their own DoorView: in create, each
 * group from needDoorViews gets a new cover on top and is keyed in entityMap by the task id at the
 * same index of needDoorTaskId. A success for a mapped task opens that part's cover and, through
 * the open listener, removes it and its map entry; unmapped successes open the whole-screen cover.
 * Failures run the parent's handling and then put a retry notice on the part's cover. By default
 * the whole-screen cover starts hidden and is not opened automatically.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.gadget.loading.DoorView;

import java.util.HashMap;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.support.callback.OnCompleteListener;

/**
 * 可选择自由控制loading图动画的基类Fragment
 */
public abstract class OptionalDoorFragment extends CoerciveDoorFragment {
    /**
     * Null until create runs with both arrays present; entries are removed as each part finishes,
     * after which a success for that task takes the whole-screen path.
     */
    private HashMap<Integer, AsyncEntity> entityMap;


    /**
     * 提供一组需要使用<code>DoorView</code>异步装载数据组件
     *
     * @return 目标<code>ViewGroup</code>
     */
    public abstract ViewGroup[] needDoorViews();

    /**
     * <p/>
     * 与<code>needDoorViews()</code>一一对应,为每个需要loading异步加载数据的任务提供
     * <p/>
     * 单独的taskId标记,此id将用于在<code>onSuccess，onFailure等</code>回调方法中作为标识
     * 请求类型的识别
     *
     * @return 一组taskId
     */
    public abstract int[] needDoorTaskId();

    @Override
    protected void create(@Nullable View view, Bundle bundle) {

        final ViewGroup[] groups = needDoorViews();
        final int[] tasks = needDoorTaskId();
        if (groups != null && tasks != null) {
            // The size comes from the groups array, so tasks must be at least as long or indexing
            // throws; two groups with ids {10, 11} give the first group key 10 and the second key
            // 11, and equal ids keep only the later entry while both covers stay added.
            int size = groups.length;
            entityMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                DoorView doorView = new DoorView(getActivity());
                AsyncEntity entity = new AsyncEntity(groups[i], doorView);
                // The cover is added as the group's last child, filling it, so it draws above the
                // existing content.
                entity.appendDoor();
                entityMap.put(tasks[i], entity);
            }
        }

    }

    @Override
    public void onSuccess(final int requestType, BaseResponse<?> baseResponse) {
        if (entityMap != null && entityMap.get(requestType) != null) {
            final AsyncEntity entity = entityMap.get(requestType);
            // Only a closed cover is opened; cleanup runs from the listener passed to open, so the
            // cover is removed after that call reports completion.
            if (!entity.getItemDoorView().isOpen()) {
                entity.getItemDoorView().open(new OnCompleteListener() {
                    @Override
                    public void obeyed() {
                        entity.restore();
                        entityMap.remove(requestType);
                    }
                });

            }
        } else {
            // Requests with no part cover fall back to the whole-screen cover, whatever
            // autoControlDoor returns.
            if (!door.isOpen())
                door.open();
        }

    }

    @Override
    public void onTimeout(int requestType, BaseRequest baseRequest) {
        // The parent call handles the whole-screen cover first; completeDoor below then handles a
        // mapped part.
        super.onTimeout(requestType, baseRequest);
        completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_timeout_error"), baseRequest);
    }

    @Override
    public void onFailure(int requestType, BaseRequest baseRequest) {
        super.onFailure(requestType, baseRequest);
        completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_request_error"), baseRequest);
    }

    @Override
    public void unConnected(int requestType, BaseRequest baseRequest) {
        super.unConnected(requestType, baseRequest);
        completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_network_error"), baseRequest);
    }

    @Override
    public void onNoData(int requestType, BaseRequest baseRequest) {
        super.onNoData(requestType, baseRequest);
        completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_empty_error"), baseRequest);
    }

    private void completeDoor(int requestType, int message, final BaseRequest baseRequest) {

        // Unmapped request types do nothing here, and an already open part cover gets no notice;
        // clicking the notice resends the same request.
        if (entityMap != null && entityMap.get(requestType) != null) {
            AsyncEntity entity = entityMap.get(requestType);
            if (!entity.getItemDoorView().isOpen()) {
                entity.getItemDoorView().showNotify(message);
                entity.getItemDoorView().setOnClickNotifyListener(new DoorView.OnClickNotifyListener() {
                    @Override
                    public void clickNotify() {
                        requestData(baseRequest);
                    }
                });
            }
        }
    }

    /**
     * 是否在Fragment生命周期内立即开启<code>DoorVeiw</code>的加载
     *
     * @return 当返回true时，进入界面时即执行加载动画
     */
    @Override
    public boolean loadImmediately() {
        // False makes the parent build the whole-screen cover hidden in mode 1; create here does
        // not call the parent's, so that cover is never closed at start.
        return false;
    }

    /**
     * 是否自动控制<code>DoorView</code>的加载动画,当返回为true时
     * 请求数据获取成功后将首先自动执行<code>DoorView</code>中的open方法
     *
     * @return 当返回true时，<code>ExecuteResult</code>的方法<code>onSuccess(int requestType, BaseResponse<?> baseResponse)</code>将首先自动控制loading动画的执行
     */
    @Override
    public boolean autoControlDoor() {
        // False stops the parent's success handling from opening the cover; this class's own
        // onSuccess does not consult it.
        return false;
    }

    /**
     * Pairs a target group with its cover so the cover can be attached to and later removed from
     * the same group.
     */
    private class AsyncEntity {
        private ViewGroup itemViewGroup;
        private DoorView itemDoorView;

        public AsyncEntity(ViewGroup itemViewGroup, DoorView itemDoorView) {
            this.itemViewGroup = itemViewGroup;
            this.itemDoorView = itemDoorView;
        }

        public void appendDoor() {
            itemViewGroup.addView(itemDoorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        public void restore() {
            itemViewGroup.removeView(itemDoorView);
        }

        public DoorView getItemDoorView() {
            return itemDoorView;
        }
    }
}
