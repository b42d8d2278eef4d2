/*
 * View contract with two independent list callbacks for nearby results, one taking JobItem entries
 * and one taking ResumeItem entries.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.ResumeItem;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface INearbyView extends BaseView {

    void showJobList(List<JobItem> jobs);

    void showResumeList(List<ResumeItem> resumes);
}
