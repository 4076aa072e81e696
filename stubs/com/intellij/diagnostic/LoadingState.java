// Stand-in for the IDE host's start-up phases.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  private static volatile LoadingState current;

  public boolean isOccurred() {
    LoadingState state = current;
    return state != null && state.compareTo(this) >= 0;
  }

  /** The host calls this when it reaches a phase. */
  public static void setCurrentState(LoadingState state) {
    current = state;
  }
}
