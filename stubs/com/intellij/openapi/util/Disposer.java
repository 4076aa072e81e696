// Stand-in for the IDE host's disposer tree.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new WeakHashMap<>();

  private Disposer() {
  }

  public static synchronized void register(Disposable parent, Disposable child) {
    children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static void dispose(Disposable parent) {
    List<Disposable> disposables;
    synchronized (Disposer.class) {
      disposables = children.remove(parent);
    }
    // Calls only the children's dispose, not the parent's, unlike the IDE.
    if (disposables != null) disposables.forEach(Disposable::dispose);
  }
}
