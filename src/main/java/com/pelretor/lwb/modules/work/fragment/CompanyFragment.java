/*
 * Displays one company's registration details as labelled lines styled with HTML, plus license and
 * certification pictures loaded with Glide. The first render uses the Organization serialized into
 * the arguments. After a TYPE_CHANGE_COMPANY event arrives over EventBus, it redraws from the user
 * saved in preferences instead. The fragment registers with the bus in onCreate and unregisters in
 * onDestroy. When the edit flag is set, an underlined link opens CompanyEditActivity.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work.activity.CompanyEditActivity;
import com.pelretor.util.EventManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompanyFragment extends BaseFragment {

	/**
	 * Argument keys: the company is stored as a Serializable, and edit controls whether the edit
	 * link is shown.
	 */
	private static final String ARGS_COMPANY = "company";
	private static final String ARGS_EDIT = "edit";

	@BindView(R.id.iv_license)
	ImageView mIvLicense;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_type)
	TextView mTvType;
	@BindView(R.id.tv_range)
	TextView mTvRange;
	@BindView(R.id.tv_login)
	TextView mTvLogin;
	@BindView(R.id.tv_card_id)
	TextView mTvCardId;
	@BindView(R.id.tv_post_date)
	TextView mTvPostDate;
	@BindView(R.id.tv_success_date)
	TextView mTvSuccessDate;
	@BindView(R.id.tv_money)
	TextView mTvMoney;
	@BindView(R.id.tv_man_law)
	TextView mTvManLaw;
	@BindView(R.id.tv_man_contact)
	TextView mTvManContact;
	@BindView(R.id.tv_address)
	TextView mTvAddress;
	@BindView(R.id.tv_phone)
	TextView mTvPhone;
	@BindView(R.id.tv_person_edit)
	TextView mTvEdit;
	@BindView(R.id.iv_certification)
	ImageView mIvCertification;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with the unregister in onDestroy, so the bus stops delivering to
		// this fragment once it is destroyed.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * greenrobot EventBus 2 finds this handler by its onEvent name and calls it on the posting
	 * thread by default. Events of any other type are ignored. The redraw reads the company from
	 * preferences, not from the arguments.
	 */
	public void onEvent(EventManager eventManager) {
		if (eventManager.getType() == EventManager.TYPE_CHANGE_COMPANY) {
			User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
			updateView(user.getCompanyInfo());
		}
	}
	
	@Override
	protected void initView() {

		if (getArguments().getBoolean(ARGS_EDIT)) {
			mTvEdit.setVisibility(View.VISIBLE);
			// An empty label makes the link show only the underlined blue text.
			mTvEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));
			mTvEdit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CompanyEditActivity.launchMe(getFragmentActivity(), null);
				}
			});
		} else {
			mTvEdit.setVisibility(View.GONE);
		}
		
		// The two picture click listeners below capture this argument copy. They keep using it
		// even after onEvent redraws the views from the saved user.
		final Organization organization = (Organization) getArguments()
				.getSerializable(ARGS_COMPANY);

		mIvCertification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap does nothing when no picture exists; in that case updateView has already
				// hidden the view.
				if (organization.getCertificationPic()!=null) {
					PhotoActivity.launchMe(getFragmentActivity(),
							null,
							organization.getCertificationPic().getQiniuUrl());
				}
			}
		});
		
		mIvLicense.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (organization.getLicensePic()!=null) {
					PhotoActivity.launchMe(getFragmentActivity(),
							null,
							organization.getLicensePic().getQiniuUrl());
				}
			}
		});

		updateView(organization);
	}
	
	/**
	 * Every labelled field is rewritten: a null value gives the label followed by an empty grey
	 * span, so stale text is cleared. The name is the exception; on null it keeps whatever text it
	 * already had.
	 */
	private void updateView(Organization organization) {
		if (organization.getName()!=null) {
			mTvName.setText(organization.getName());
		}

		if (organization.getCompanyType()!=null) {
			mTvType.setText(Html.fromHtml(newStr("企业类型：", organization.getCompanyType())));
		} else {
			mTvType.setText(Html.fromHtml(newStr("企业类型：", "")));
		}
		
		if (organization.getBusinessScope()!=null) {
			mTvRange.setText(Html.fromHtml(newStr("经营范围：", organization.getBusinessScope())));
		} else {
			mTvRange.setText(Html.fromHtml(newStr("经营范围：", "")));
		}
		
		if (organization.getRegistrationAuthority()!=null) {
			mTvLogin.setText(Html.fromHtml(newStr("登记机关：", organization.getRegistrationAuthority())));
		} else {
			mTvLogin.setText(Html.fromHtml(newStr("登记机关：", "")));
		}
		
		if (organization.getCompanyLicCode()!=null) {
			mTvCardId.setText(Html.fromHtml(newStr("证照编号：", organization.getCompanyLicCode())));
		} else {
			mTvCardId.setText(Html.fromHtml(newStr("证照编号：", "")));
		}

		// A date of 0 counts as unset. Other values are treated as epoch milliseconds.
		if (organization.getIssueDate()!=0) {
			mTvPostDate.setText(Html.fromHtml(newStr("发证日期：", newDate(organization.getIssueDate()))));
		} else {
			mTvPostDate.setText(Html.fromHtml(newStr("发证日期：", "")));
		}
		
		if (organization.getRegisterDate()!=0) {
			mTvSuccessDate.setText(Html.fromHtml(newStr("成立日期：", newDate(organization.getRegisterDate()))));
		} else {
			mTvSuccessDate.setText(Html.fromHtml(newStr("成立日期：", "")));
		}
		
		if (organization.getRegisteredCapital()!=null) {
			// The value is joined to the unit in the string: a capital of 500 is shown as 500
			// followed by the unit, inside the grey span.
			mTvMoney.setText(Html.fromHtml(newStr("注册资本：", organization.getRegisteredCapital() + "万元")));
		} else {
			mTvMoney.setText(Html.fromHtml(newStr("注册资本：", "")));
		}
		
		if (organization.getRepresentative()!=null) {
			mTvManLaw.setText(Html.fromHtml(newStr("法定代表：", organization.getRepresentative())));
		} else {
			mTvManLaw.setText(Html.fromHtml(newStr("法定代表：", "")));
		}
		
		if (organization.getContactPeople()!=null) {
			mTvManContact.setText(Html.fromHtml(newStr("联系人：", organization.getContactPeople())));
		} else {
			mTvManContact.setText(Html.fromHtml(newStr("联系人：", "")));
		}
		
		if (organization.getAddress()!=null) {
			mTvAddress.setText(Html.fromHtml(newStr("地址：", organization.getAddress())));
		} else {
			mTvAddress.setText(Html.fromHtml(newStr("地址：", "")));
		}
		
		if (organization.getTel()!=null) {
			// The phone is styled like the edit link, underlined in blue, but no click listener is
			// attached to it here.
			mTvPhone.setText(Html.fromHtml(newStrBlue("联系电话：", organization.getTel())));
		} else {
			mTvPhone.setText(Html.fromHtml(newStrBlue("联系电话：", "")));
		}
		
		// Each picture is shown and loaded by Glide only when it exists, and is hidden otherwise,
		// so the view disappears after an event that removes the picture.
		if (organization.getLicensePic() != null) {
			mIvLicense.setVisibility(View.VISIBLE);
			Glide.with(getFragmentActivity())
					.load(organization.getLicensePic().getQiniuUrl())
					.into(mIvLicense);
		} else {
			mIvLicense.setVisibility(View.GONE);
		}

		if (organization.getCertificationPic() != null) {
			mIvCertification.setVisibility(View.VISIBLE);
			Glide.with(getFragmentActivity())
					.load(organization.getCertificationPic().getQiniuUrl())
					.into(mIvCertification);
		} else {
			mIvCertification.setVisibility(View.GONE);
		} 
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_company;
	}

	/**
	 * The flags go into the arguments, so initView reads the company and the edit flag from there,
	 * including after the fragment is recreated.
	 */
	public static CompanyFragment newInstance(Organization company,
			boolean canEdit) {
		CompanyFragment fragment = new CompanyFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARGS_COMPANY, company);
		bundle.putBoolean(ARGS_EDIT, canEdit);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * For example, newStr("地址：", "X") yields 地址：<font color=#a6a6a6>X</font>, which Html.fromHtml
	 * renders with X in grey after the plain label.
	 */
	private String newStr(String front, String end) {
		return front + "<font color=#a6a6a6>" + end + "</font>";
	}

	private String newStrBlue(String front, String end) {
		return front + "<u><font color=#178eeb >" + end + "</font></u>";
	}

	private String newDate(long time) {
		// A new formatter is built on each call. It uses the default time zone and pads the month
		// and day to two digits.
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
	}

}
