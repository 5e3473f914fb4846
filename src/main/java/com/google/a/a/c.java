package com.google.a.a;

import android.app.Activity;
import android.view.View;

public abstract interface c extends b_2 {
  public abstract void a(d callback, Activity activity, g settings, com.google.a.c options, a_2 request, j extras);

  public abstract View d();
}
