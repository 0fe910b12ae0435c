// Stand-in for the Umeng share SDK: what a shared media object has in common (its thumbnail).
package com.umeng.socialize.media;

public class BaseMediaObject {
    public UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
