/*
 * Two post categories; constant names are serialized, so keep them stable.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum PostCategory implements Serializable {
	EFamily_Service,EFamily_Knowledge
}
