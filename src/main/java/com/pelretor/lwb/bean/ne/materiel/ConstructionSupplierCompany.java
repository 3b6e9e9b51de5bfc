/*
 * Wraps one construction company Organization, and its name and id getters return empty string
 * instead of null when none is set.
 */
package com.pelretor.lwb.bean.ne.materiel;

import com.pelretor.lwb.bean.ne.organization.Organization;

import java.io.Serializable;

public class ConstructionSupplierCompany implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so classes in this package can read it without the getter.
	 */
	Organization constructionCompany;

	public Organization getConstructionCompany() {
		return constructionCompany;
	}

	public void setConstructionCompany(Organization constructionCompany) {
		this.constructionCompany = constructionCompany;
	}

	public String getConstructionCompanyName() {
		return this.constructionCompany != null ? constructionCompany.getName() : "";
	}

	public String getConstructionCompanyId() {
		return this.constructionCompany != null ? constructionCompany.getId() : "";
	}

}
