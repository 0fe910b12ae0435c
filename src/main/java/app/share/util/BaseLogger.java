/*
 * Base for per-class loggers: a subclass names itself through getTag. Each level method joins the
 * method name and message with a shared separator and hands the text to the static LogPrinter
 * under the instance's tag. The static logger and enabled flag are shared by every subclass, so
 * replacing or disabling them affects all loggers at once. info, verbose, debug and warnThrowable
 * also require AppConfig.debugEnabled, while warn, error and errorThrowable do not.
 */
package app.share.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.share.core.AppConfig;
import app.share.log.DefaultLogPrinter;
import app.share.log.LogPrinter;

public abstract class BaseLogger {
   /**
    * Index 0 is the separator between method name and message, index 1 prefixes every tag, and
    * index 2 is the date pattern used in the static block.
    */
   public static final String[] LOG_STRINGS = new String[]{"".intern(), "".intern(), "".intern()};
   public static LogPrinter logger = new DefaultLogPrinter();
   public static boolean enabled = true;
   public String tag = "";

   public BaseLogger() {
      super();
      // getTag runs from this constructor before the subclass's own field initializers, so an
      // override must not read the subclass's instance fields.
      this.tag = (new StringBuilder(LOG_STRINGS[1])).append(this.getTag()).toString();
   }

   public abstract String getTag();

   public void info(String method, String message) {
      if(AppConfig.debugEnabled && enabled && isLoggable(4)) {
         StringBuilder builder = new StringBuilder();
         String msg = builder.append(method).append(LOG_STRINGS[0]).append(message).toString();
         logger.info(this.tag, msg);
      }

   }

   public void warn(String method, String msg) {
      if(enabled && isLoggable(5)) {
         StringBuilder builder = new StringBuilder();
         String msg1 = builder.append(method).append(LOG_STRINGS[0]).append(msg).toString();
         logger.warn(this.tag, msg1);
      }

   }

   public void error(String method, String msg) {
      if(enabled && isLoggable(6)) {
         StringBuilder builder = new StringBuilder();
         String msg1 = builder.append(method).append(LOG_STRINGS[0]).append(msg).toString();
         logger.error(this.tag, msg1);
      }

   }

   public void errorThrowable(String method, String msg, Throwable t) {
      if(enabled && isLoggable(6)) {
         StringBuilder builder = new StringBuilder();
         logger.error(this.tag, builder.append(method).append(LOG_STRINGS[0]).append(msg).toString(), t);
      }

   }

   public void verbose(String method, String message) {
      if(AppConfig.debugEnabled && enabled && isLoggable(2)) {
         StringBuilder builder = new StringBuilder();
         String msg = builder.append(method).append(LOG_STRINGS[0]).append(message).toString();
         logger.verbose(this.tag, msg);
      }

   }

   public void warnThrowable(String method, String msg, Throwable t) {
      if(AppConfig.debugEnabled && enabled && isLoggable(5)) {
         StringBuilder builder = new StringBuilder();
         logger.verbose(this.tag, builder.append(method).append(LOG_STRINGS[0]).append(msg).toString(), t);
      }

   }

   public void debug(String method, String message) {
      if(AppConfig.debugEnabled && enabled && isLoggable(3)) {
         StringBuilder builder = new StringBuilder();
         String msg = builder.append(method).append(LOG_STRINGS[0]).append(message).toString();
         logger.debug(this.tag, msg);
      }

   }

   public void onInfo(String method, String msg) {
   }

   public void onError(String method, String msg) {
   }

   public void onVerboseThrowable(String method, String msg, Throwable t) {
   }

   public void onWarnThrowable(String method, String msg, Throwable t) {
   }

   public void onWarn(String method, String msg) {
   }

   public void onErrorThrowable(String method, String msg, Throwable t) {
   }

   public void onVerbose(String method, String msg) {
   }

   public void onDebug(String method, String msg) {
   }

   /**
    * Only the level number decides the result: 3 and above pass, so error at 6 is logged while
    * verbose at 2 never reaches the printer, for every logger.
    */
   public static boolean isLoggable(int level) {
      return level >= 3;
   }

   static {
      new SimpleDateFormat(LOG_STRINGS[2], Locale.ENGLISH);
      new ArrayList<>();
   }
}
