/*
 * Platform bridge interface: calls carry a Context and a long id for plain, timed, object and
 * Bundle events. It also covers binder lookup by name, the platform name, per-type support checks
 * and a sendMessage that returns a long.
 */
package app.share.util;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.ByteBuffer;

public abstract interface PlatformBridge
{
  public abstract void dispatchBundle(Context context, long id, Bundle bundle, Object payload);
  
  public abstract IBinder getBinder(String name);
  
  public abstract String getPlatformName();
  
  public abstract boolean isSupported(int type);
  
  public abstract void onEvent(Context context, long id, int code);
  
  public abstract void onObjectEvent(Context context, long id, Object payload);
  
  public abstract void onTimedEvent(Context context, long id, long time, int code);
  
  public abstract long sendMessage(Context context, long id, int type, Object payload, ByteBuffer buffer);
}
