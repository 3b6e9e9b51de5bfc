/*
 * Butter Knife binding that finds the list and title views in the source view, assigns them to the
 * activity's fields, and sets those fields to null again on unbind.
 */
package com.pelretor.lwb.modules.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class EntranceDetailInfoActivity_ViewBinding<T extends EntranceDetailInfoActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public EntranceDetailInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails if the layout has no view with this id or the view is not of the
        // requested type, so both ids must exist in the activity's layout.
        target.lv_infos_detail = Utils.findRequiredViewAsType(source, R.id.lv_infos_detail, "field 'lv_infos_detail'", ListView.class);
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of the first unbind, so a second call lands here
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.lv_infos_detail = null;
        target.tv_title_name = null;
        this.target = null;
    }
}
