/*
 * Keeps a local list of event records fetched from the server and checks each record after a
 * fetch. fetchActivateInfos asks ApiClient for the data. The subscriber's callback replaces the
 * list contents with the result and runs checkAllActivateInfos, which passes each record to
 * checkActivateInfo. That check first tests the record's active period, then switches on its ID.
 */
package com.solriza.yinzipu.utils;

import com.solriza.yinzipu.entity.ActivateInfo;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 本地活动数据管理
 */
public class ActivateManager {

    /**
     * 活动数据
     */
    private List<ActivateInfo> activateInfos;

    /**
     * This is a final field with a constant initializer, so it can serve as a case label in
     * checkActivateInfo.
     */
    private final int activateType = 2;

    public ActivateManager() {
        this.activateInfos = new ArrayList<>();
    }

    /**
     * 获取活动数据
     */
    public void fetchActivateInfos() {
        ApiClient.getInstance().getActivateInfo(new ResultSubscriber(new Action1<Result<ArrayList<ActivateInfo>>>() {

            @Override
            public void call(Result<ArrayList<ActivateInfo>> res) {
                onResult(res);
            }

            public void onResult(Result<ArrayList<ActivateInfo>> res) {
                // The list is cleared before adding, so a repeated fetch replaces the previous
                // records instead of appending to them.
                ActivateManager.this.activateInfos.clear();
                ActivateManager.this.activateInfos.addAll(res.getData());
                ActivateManager.this.checkAllActivateInfos();
            }
        }));
    }

    /**
     * 检查活动有效期
     */
    private boolean isWithinActivePeriod(ActivateInfo info) {
        // Now, begin and end all pass through the same formatter, so compareDates compares strings
        // of the same form. Any result other than 1 against begin, or other than -1 against end,
        // counts as outside the period.
        String nowStr = StringUtils.formatDateTime(String.valueOf(System.currentTimeMillis()));
        String beginTimeStr = StringUtils.formatDateTime(info.getBeginTime());
        String endTimeStr = StringUtils.formatDateTime(info.getEndTime());
        return StringUtils.compareDates(nowStr, beginTimeStr) == 1
                && StringUtils.compareDates(nowStr, endTimeStr) == -1;
    }

    /**
     * 检查活动
     */
    private void checkActivateInfo(ActivateInfo info) {
        if (isWithinActivePeriod(info)) {
            switch (info.getActivateID()) {
                case activateType:
                    if (ObjectUtils.isEmpty(info)) {
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * 检查所有活动
     */
    private void checkAllActivateInfos() {
        if (this.activateInfos != null && this.activateInfos.size() > 0) {
            for (int i = 0; i < this.activateInfos.size(); i++) {
                checkActivateInfo(this.activateInfos.get(i));
            }
        }
    }
}
