/*
 * View contract that shows a Resume and gets argument-free signals for a resume update, a
 * WorkExper deletion, an Sts token fetch and a video deletion.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BaseView;

public interface IResumeView extends BaseView {

    void updateResumeSuccess();

    void showResumeInfo(Resume resume);

    void deleteWorkExperSuccess();

    void getStsTokenSuccess();

    void deleteVideoSuccess();
}
