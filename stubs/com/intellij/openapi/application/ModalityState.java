// Stand-in for the IDE host's modality state: the number of modal dialogs showing.
package com.intellij.openapi.application;

import java.awt.Dialog;
import java.awt.Window;

public final class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState(0);
  private static final ModalityState ANY = new ModalityState(-1);
  private final int depth;

  private ModalityState(int depth) {
    this.depth = depth;
  }

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  public static ModalityState any() {
    return ANY;
  }

  /**
   * Counts every showing modal dialog, whereas the platform tracks the modal entities it entered
   * itself.
   */
  public static ModalityState current() {
    int depth = 0;
    for (Window window : Window.getWindows()) {
      if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
        depth++;
      }
    }
    return depth == 0 ? NON_MODAL : new ModalityState(depth);
  }

  public boolean dominates(ModalityState other) {
    return other != ANY && depth > other.depth;
  }
}
