/*
 * Binds the views of ValidAccountActivity: the constructor looks up each view by id in the given
 * root and stores it in the activity's package-private fields. unbind sets those fields back to
 * null and drops the target. Because of this, a second call to unbind throws instead of clearing
 * the fields twice.
 */
package com.pelretor.lwb.modules.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

/**
 * Holds the activity between construction and unbind; a null target means the bindings have
 * already been cleared.
 */
public class ValidAccountActivity_ViewBinding<T extends ValidAccountActivity> implements Unbinder
{
    protected T target;

    @UiThread
    public ValidAccountActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup goes through findRequiredViewAsType, which fails with the quoted field name
        // if the id is missing or the view is of the wrong class.
        target.mEtPhone = Utils
            .findRequiredViewAsType(source, R.id.et_valid_phone, "field 'mEtPhone'",
                EditText.class);
        target.mEtCode = Utils
            .findRequiredViewAsType(source, R.id.et_getcode, "field 'mEtCode'", EditText.class);
        target.mEtPassOriginal = Utils.findRequiredViewAsType(source, R.id.et_pass_original,
            "field 'mEtPassOriginal'", EditText.class);
        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'",
            EditText.class);
        target.mEtPassAgain = Utils
            .findRequiredViewAsType(source, R.id.et_passagain, "field 'mEtPassAgain'",
                EditText.class);
        target.mBtnGetCode = Utils
            .findRequiredViewAsType(source, R.id.btn_getcode, "field 'mBtnGetCode'", Button.class);
        target.mLlGetCode = Utils
            .findRequiredViewAsType(source, R.id.ll_get_code, "field 'mLlGetCode'",
                LinearLayout.class);

        target.text_topgroup_remark = Utils.findRequiredViewAsType(source, R.id.text_topgroup_remark, "field 'text_topgroup_remark'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // Reads the target into a local so the null check and the clearing below act on the same
        // reference.
        T target = this.target;
        if (target == null)
        { throw new IllegalStateException("Bindings already cleared."); }

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mEtPassOriginal = null;
        target.mEtPass = null;
        target.mEtPassAgain = null;
        target.mBtnGetCode = null;
        target.mLlGetCode = null;

        target.text_topgroup_remark = null;

        // Clearing the target last is what makes a repeated unbind reach the exception above.
        this.target = null;
    }
}
