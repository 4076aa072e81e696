// Stand-in for the IDE host's usage-statistics input event.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

public final class FusInputEvent {
  private final String place;

  private FusInputEvent(String place) {
    this.place = place;
  }

  public static FusInputEvent from(ActionEvent event) {
    return new FusInputEvent(event == null ? null : event.getActionCommand());
  }
}
