/*
 * Wraps a ChatContact as an adapter section entry, either a header row with title text or a
 * contact row.
 */
package com.pelretor.lwb.bean.ne.chat;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ChatSection extends SectionEntity<ChatContact>{
    public ChatSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ChatSection(ChatContact t) {
        super(t);
    }
}
