package com.zenvafen.acandroid.lib.db.bean;

import java.io.Serializable;

/**
 * Base of the ORMLite entities. It holds no columns, so each entity declares its own id.
 */
public class AbsBean implements Serializable {
}
