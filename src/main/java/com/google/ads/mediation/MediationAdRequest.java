/*
 * Holds ad targeting data in final fields: birthday, gender, keywords, a test flag and location.
 * This data is passed to mediation adapters with each request, and the keywords set is stored as
 * given, not copied.
 */
package com.google.ads.mediation;

import android.location.Location;

import com.google.ads.AdRequest;

import java.util.Date;
import java.util.Set;

public final class MediationAdRequest {
  private final Date birthday;
  private final AdRequest.Gender gender;
  private final Set keywords;
  private final boolean isTesting;
  private final Location location;

  public MediationAdRequest(Date birthday, AdRequest.Gender gender, Set keywords, boolean isTesting, Location location) {
    this.birthday = birthday;
    this.gender = gender;
    this.keywords = keywords;
    this.isTesting = isTesting;
    this.location = location;
  }
}
