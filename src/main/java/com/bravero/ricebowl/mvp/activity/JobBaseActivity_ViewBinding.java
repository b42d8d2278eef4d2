/*
 * Connects a JobBaseActivity's views to its fields and click handlers. The constructor looks up
 * six views by id and stores them in the target's fields. It then attaches debouncing click
 * listeners to seven views, and each listener forwards to one handler method on the target. unbind
 * reverses this: it nulls the target's fields, detaches every listener and drops the stored views.
 * The constructor must therefore run first, and unbind works only once, since a second call throws
 * IllegalStateException.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobBaseActivity_ViewBinding<T extends JobBaseActivity> implements Unbinder {
	/**
	 * Held until unbind; setting it back to null is what marks the bindings as cleared.
	 */
	protected T target;

	/**
	 * Each of these fields keeps a view that got a click listener, so unbind can detach the
	 * listener without looking the view up again.
	 */
	private View view2131624170;

	private View view2131624172;

	private View view2131624174;

	private View view2131624175;

	private View view2131624177;

	private View view2131624179;

	private View view2131624180;

	@UiThread
	public JobBaseActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string names the binding in the error raised when the id is missing from
		// source or the view has another type.
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
		target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
		target.tv_achievement = Utils.findRequiredViewAsType(source, R.id.tv_achievement, "field 'tv_achievement'", TextView.class);
		target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
		target.tv_tab_func = Utils.findRequiredViewAsType(source, R.id.tv_tab_func, "field 'tv_tab_func'", TextView.class);
		target.tv_tab_industry = Utils.findRequiredViewAsType(source, R.id.tv_tab_industry, "field 'tv_tab_industry'", TextView.class);
		// tv_tab_func was already stored in a field above; it is looked up again here only to
		// attach its click handler.
		view = Utils.findRequiredView(source, R.id.tv_tab_func, "method 'onFunctionClick'");
		view2131624170 = view;
		// The debouncing listener drops clicks that arrive before it re-enables itself on the main
		// thread, so a fast double tap reaches the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFunctionClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_tab_industry, "method 'onIndustryClick'");
		view2131624172 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onIndustryClick(p0);
			}
		});
		// tv_tab_job gets a click handler but no field on the target.
		view = Utils.findRequiredView(source, R.id.tv_tab_job, "method 'onJobTabClick'");
		view2131624174 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onJobTabClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.item_salary, "method 'onSalaryClick'");
		view2131624175 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSalaryClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.item_achievement, "method 'onAchievementClick'");
		view2131624177 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAchievementClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.item_company_benefits, "method 'onCompyBenefitsClick'");
		view2131624179 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCompyBenefitsClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.item_people, "method 'onPeopleClick'");
		view2131624180 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPeopleClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and fails here, before touching any view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titlebar = null;
		target.tv_salary = null;
		target.tv_achievement = null;
		target.tv_people = null;
		target.tv_tab_func = null;
		target.tv_tab_industry = null;

		// Listeners are removed before the references are dropped, because after that the views
		// can no longer be reached.
		view2131624170.setOnClickListener(null);
		view2131624170 = null;
		view2131624172.setOnClickListener(null);
		view2131624172 = null;
		view2131624174.setOnClickListener(null);
		view2131624174 = null;
		view2131624175.setOnClickListener(null);
		view2131624175 = null;
		view2131624177.setOnClickListener(null);
		view2131624177 = null;
		view2131624179.setOnClickListener(null);
		view2131624179 = null;
		view2131624180.setOnClickListener(null);
		view2131624180 = null;

		// Cleared last, so a failure partway through leaves the guard above still passable.
		this.target = null;
	}
}
