package com.google.a.a;

import android.app.Activity;

public abstract interface e extends b_2 {
  public abstract void a(f callback, Activity activity, g settings, a_2 request, j extras);

  public abstract void d();
}
