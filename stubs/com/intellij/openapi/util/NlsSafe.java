// Stand-in for the IDE host's marker of text that needs no translation.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE,
    java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.METHOD,
    java.lang.annotation.ElementType.PARAMETER, java.lang.annotation.ElementType.LOCAL_VARIABLE})
public @interface NlsSafe {
}
