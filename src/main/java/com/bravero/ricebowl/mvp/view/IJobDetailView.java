/*
 * View contract that shows one JobDetail and a second list of JobItem entries, and receives a
 * boolean flag after a collect toggle.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.JobDetail;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IJobDetailView extends BaseView {

    void showViewInfo(JobDetail data);

    void showRecomdJobs(List<JobItem> datas);

    void addOrRemoveCollectSuccess(boolean isCollected);

}
