/*
 * Callback interface taking a Context for configuration with a string value, for initialization
 * and for release.
 */
package app.share.util;

import android.content.Context;

public abstract interface ContextCallback
{
  public abstract void onConfigure(Context context, String value);
  
  public abstract void onInit(Context context);
  
  public abstract void onRelease(Context context);
}
