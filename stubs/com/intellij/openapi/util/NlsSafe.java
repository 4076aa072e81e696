// Stand-in for the IDE host's non-localised-text annotation.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NlsSafe {
}
