/*
 * Section entries for a grouped person list, sortable in ascending order by a text key. Headers
 * compare by their header text, and items by ChineseToSpell.getFullSpell of the person's name.
 */
package com.pelretor.lwb.modules.wallet.section;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.pelretor.util.ChineseToSpell;

public class PersonSection extends SectionEntity<Person> implements Comparable<PersonSection> {

	public PersonSection(boolean isHeader, String header) {
		super(isHeader, header);
    }
    public PersonSection(Person person) {
        super(person);
    }

    /**
     * 升序
     */
	@Override
	public int compareTo(@NonNull PersonSection section) {
		return getSpell().compareTo(section.getSpell());
	}

	private String getSpell() {
		// Stays empty for a blank header, a null person or an empty name; the empty string sorts
		// before every other key.
		String spell = "";

		//头部取头部名称  非头部取名字的拼音
		if (isHeader && !TextUtils.isEmpty(header)) {
			spell = header;
		} else if (!isHeader && t != null && !TextUtils.isEmpty(t.getName())) {
			spell = ChineseToSpell.getFullSpell(t.getName());
		}

		return spell;
	}
}
