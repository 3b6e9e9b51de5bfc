/*
 * Serializable type that declares only its serialization version, with no data fields.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 萤石云访问令牌
 */
public class EzToken implements Serializable {
    private static final long serialVersionUID = 1L;
}
