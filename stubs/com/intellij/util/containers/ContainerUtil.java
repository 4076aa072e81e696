// Stand-in for the IDE host's collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> List<T> filter(T[] items, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) {
        result.add(item);
      }
    }
    return result;
  }
}
