package com.app.core.model;

import java.util.Date;

public interface AssetRecord {
  Date getDate();

  boolean hasPrimaryStatus();

  boolean hasSecondaryStatus();

  boolean hasUndatedStatus();

  String getText();
}
