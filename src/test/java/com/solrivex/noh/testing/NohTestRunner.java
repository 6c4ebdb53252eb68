package com.solrivex.noh.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that loads io.objectbox.* from the normal class path instead of each
 * Robolectric sandbox class loader. ObjectBox System.load()s its JNI library, and the JVM allows a
 * native library in only one class loader: without this, the second sandbox (another SDK or
 * another @GraphicsMode/@LooperMode combination) fails with "already loaded in another classloader".
 */
public class NohTestRunner extends RobolectricTestRunner {
  public NohTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("io.objectbox")
        .build();
  }
}
