/*
 * Type tags for shared values: a fixed set of singletons built in the static block, with ids 0 to
 * 6. fromId maps a stored id back to its singleton, fromValue infers the tag from a Java object,
 * and toString takes a name from NAMES.
 */
package app.share.service;

import java.io.Serializable;
import java.util.HashSet;

public final class ShareValueType implements Serializable {
   public static ShareValueType STRING;
   public static ShareValueType BOOLEAN;
   public static ShareValueType INTEGER;
   public static ShareValueType LONG;
   public static ShareValueType FLOAT;
   public static ShareValueType SET;
   public static ShareValueType NONE;
   /**
    * toString indexes these entries out of id order; index 0 serves only as the exception message
    * in fromId.
    */
   public static final String[] NAMES = new String[]{"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern()};
   public int typeId;

   public ShareValueType(int id) {
      super();
      this.typeId = id;
   }

   public final String toString() {
      switch(this.typeId) {
      case 0:
         return NAMES[4];
      case 1:
         return NAMES[7];
      case 2:
         return NAMES[6];
      case 3:
         return NAMES[3];
      case 4:
         return NAMES[1];
      case 5:
         return NAMES[2];
      case 6:
         return NAMES[5];
      default:
         return super.toString();
      }
   }

   /**
    * Ids outside 0 to 6 throw IllegalArgumentException rather than returning NONE.
    */
   public static ShareValueType fromId(int id) {
      switch(id) {
      case 0:
         return NONE;
      case 1:
         return STRING;
      case 2:
         return INTEGER;
      case 3:
         return BOOLEAN;
      case 4:
         return LONG;
      case 5:
         return FLOAT;
      case 6:
         return SET;
      default:
         throw new IllegalArgumentException(NAMES[0]);
      }
   }

   public static ShareValueType fromValue(Serializable value) {
      // Null and unlisted classes, such as a TreeSet or a Double, give NONE, and a ShareValueType
      // argument comes back as is; for example, fromValue(5L) gives LONG with typeId 4.
      return value instanceof String?STRING:(value instanceof Integer?INTEGER:(value instanceof Boolean?BOOLEAN:(value instanceof Long?LONG:(value instanceof Float?FLOAT:(value instanceof HashSet?SET:(value instanceof ShareValueType?(ShareValueType)value:NONE))))));
   }

   static {
      NONE = new ShareValueType(0);
      STRING = new ShareValueType(1);
      INTEGER = new ShareValueType(2);
      BOOLEAN = new ShareValueType(3);
      LONG = new ShareValueType(4);
      FLOAT = new ShareValueType(5);
      SET = new ShareValueType(6);
   }
}
