// Stand-in for SoLoader (com.facebook.soloader): init records its context and loads nothing.
package com.facebook.soloader;

import android.content.Context;

import com.facebook.react.soloader.OpenSourceMergedSoMapping;

import java.io.IOException;

public class SoLoader {
  public static OpenSourceMergedSoMapping externalSoMapping;
  public static Context context;

  public static void init(Context ctx, int flags) throws IOException { context = ctx; }
}
