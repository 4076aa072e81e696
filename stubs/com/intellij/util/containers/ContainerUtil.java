// Stand-in for the IDE host's collection helpers.
package com.intellij.util.containers;

import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  public static <T, V> List<V> map(List<? extends T> list, Function<? super T, ? extends V> mapper) {
    return list.stream().<V>map(mapper).toList();
  }

  public static <T> List<T> filter(T[] items, java.util.function.Predicate<? super T> condition) {
    List<T> result = new java.util.ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) {
        result.add(item);
      }
    }
    return result;
  }
}
