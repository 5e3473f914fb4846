package com.google.a.a;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public final class a_2 {
  private final Date a;
  private final com.google.a.b_2 b;
  private final Set c;
  private final boolean d;
  private final Location e;

  public a_2(Date date, com.google.a.b_2 value, Set items, boolean flag, Location location) {
    this.a = date;
    this.b = value;
    this.c = items;
    this.d = flag;
    this.e = location;
  }
}
