/*
 * Collects the modules for DaggerApplicationComponent and builds it. Each setter rejects null with
 * a NullPointerException and returns the builder for chaining. build fails unless androidModule
 * was set, and creates a default SharedPreferencesModule when none was given. The constructor is
 * package-private, so outside code gets a builder from DaggerApplicationComponent.builder().
 */
package com.elvaria.android.gameday.testcomponent;

public final class DaggerApplicationComponent$Builder {
  AndroidModule androidModule;

  SharedPreferencesModule sharedPreferencesModule;

  DaggerApplicationComponent$Builder() {}

  public DaggerApplicationComponent$Builder androidModule(AndroidModule androidModule) {
    if (androidModule == null) {
      throw new NullPointerException("androidModule");
    }
    this.androidModule = androidModule;
    return this;
  }

  public DaggerApplicationComponent$Builder sharedPreferencesModule(
      SharedPreferencesModule sharedPreferencesModule) {
    if (sharedPreferencesModule == null) {
      throw new NullPointerException("sharedPreferencesModule");
    }
    this.sharedPreferencesModule = sharedPreferencesModule;
    return this;
  }

  public ApplicationComponent build() {
    if (androidModule == null) {
      throw new IllegalStateException("androidModule must be set");
    }
    if (sharedPreferencesModule == null) {
      this.sharedPreferencesModule = new SharedPreferencesModule();
    }
    return new DaggerApplicationComponent(this);
  }
}
