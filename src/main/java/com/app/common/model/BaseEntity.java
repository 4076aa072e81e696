package com.app.common.model;

/**
 * Base of the records the licensing code keeps.
 */
public abstract class BaseEntity {
    public String getDisplayName() {
        return getClass().getSimpleName();
    }
}
