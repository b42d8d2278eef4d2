/*
 * Person-side counterpart of ICompanyInfoView: shows a Resume and receives boolean flags for the
 * concern and blacklist toggles.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BaseView;

public interface IPersonInfoView extends BaseView {

    void showViewInfo(Resume resume);

    void addOrCancelConcern(boolean isConcern);

    void addOrRemoveBlacklist(boolean isBlack);

}
