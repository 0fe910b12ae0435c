/*
 * Base class with defaults: both value factories return null, and isAvailable accepts every type
 * until a subclass overrides it.
 */
package app.share.util;

import android.content.Context;

public abstract class FallbackProvider
{
  public Object createDefaultValue(Context context, int type, String key)
  {
    return null;
  }
  
  public Object createFallbackValue(Context context, int type, String key)
  {
    return null;
  }
  
  public boolean isAvailable(int type)
  {
    return true;
  }
}
