package com.solrivex.noh.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside of `mvn test`:
 *   mvn -q test-compile exec:java@run-app
 * Runs {@link AppLauncher} (a Robolectric-annotated class) through JUnitCore.
 */
public final class RunApp {
  public static void main(String[] args) {
    Result r = new JUnitCore().run(AppLauncher.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTestHeader() + ": " + f.getTrace());
    }
    System.out.println("RunApp: " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
