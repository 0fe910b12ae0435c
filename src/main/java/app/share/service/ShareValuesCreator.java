/*
 * Parcelable.Creator that rebuilds a ShareValues through its Parcel constructor and allocates
 * typed ShareValues arrays.
 */
package app.share.service;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.android.ShareValues;

public final class ShareValuesCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new ShareValues(parcel);
   }

   public final Object[] newArray(int size) {
      return new ShareValues[size];
   }
}
