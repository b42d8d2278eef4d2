/*
 * View contract given a JobDetail to display and notified once adding a job succeeds.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.JobDetail;
import com.bravero.ricebowl.mvp.base.BaseView;

public interface IJobPublishView extends BaseView {

    void showViewInfo(JobDetail jobDetail);

    void addJobSuccess();
}
