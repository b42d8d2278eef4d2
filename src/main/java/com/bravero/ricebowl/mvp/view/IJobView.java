/*
 * View contract for a JobItem list plus completion callbacks for toggling active state, deleting
 * and restoring a job.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IJobView extends BaseView {

    void showListDatas(List<JobItem> datas);

    void activeOrInActiveSuccess(boolean active);

    void deleteJobSuccess();

    void restoreJobSuccess();
}
