/*
 * Builds one Universal Image Loader DisplayImageOptions set per image kind when the class loads.
 * Each kind is for book covers, user avatars, banners, topics, default images or sort images. Each
 * set uses one drawable for the loading, empty-URI and failure states, caches in memory and on
 * disk, honors EXIF orientation and decodes to RGB_565. Because the drawables come from
 * getDrawable2 during static initialization, the resources source it calls must be ready before
 * ImageOptions is first used.
 */
package h.t.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import app.reader.res.DrawableRes;

public class ImageOptions {
    public static DisplayImageOptions defaultOptions;
    /**
     * Covers wait 160 ms before loading and are stretched to exactly the view size. RGB_565 uses 2
     * bytes per pixel with no alpha, so a 200×300 cover takes 120,000 bytes instead of 240,000 in
     * ARGB_8888.
     */
    public static DisplayImageOptions bookCoverOptions;
    /**
     * Avatars fade in over 360 ms and are decoded with an integer subsample factor rather than
     * stretched.
     */
    public static DisplayImageOptions userAvatarOptions;
    public static DisplayImageOptions topicOptions;
    public static DisplayImageOptions bannerOptions;
    public static DisplayImageOptions sortOptions;

    static {
        //封面配置
        bookCoverOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.icon_bookcover)
                .showImageForEmptyUri(getDrawable2(DrawableRes.icon_bookcover))
                .showImageForEmptyUri(DrawableRes.icon_bookcover)
                .showImageOnFail(DrawableRes.icon_bookcover)
                .delayBeforeLoading(160)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //列表项图片配置，构建后不保存
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.tr_list_item_img_bg)
                .showImageForEmptyUri(getDrawable2(DrawableRes.tr_list_item_img_bg))
                .showImageForEmptyUri(DrawableRes.tr_list_item_img_bg)
                .showImageOnFail(getDrawable2(DrawableRes.tr_list_item_img_bg))
                .showImageOnFail(DrawableRes.tr_list_item_img_bg)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // Where a chain sets both a Drawable and a resource id for the same state, the library
        // uses the id when it is non-zero.
        b.build();
        //用户头像配置
        userAvatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.ic_nomal_user_av)
                .showImageForEmptyUri(getDrawable2(DrawableRes.ic_nomal_user_av))
                .showImageForEmptyUri(DrawableRes.ic_nomal_user_av)
                .showImageOnFail(getDrawable2(DrawableRes.ic_nomal_user_av))
                .showImageOnFail(DrawableRes.ic_nomal_user_av)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(360, true, true, false))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //广告图配置
        bannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.aa_banner_pic)
                .showImageForEmptyUri(getDrawable2(DrawableRes.aa_banner_pic))
                .showImageForEmptyUri(DrawableRes.aa_banner_pic)
                .showImageOnFail(DrawableRes.aa_banner_pic)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Topic images load with no delay and are stretched to the exact view size, like banners.
        topicOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.aa_find_zhuanti_pic)
                .showImageForEmptyUri(getDrawable2(DrawableRes.aa_find_zhuanti_pic))
                .showImageForEmptyUri(DrawableRes.aa_find_zhuanti_pic)
                .showImageOnFail(DrawableRes.aa_find_zhuanti_pic)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Default images are decoded with an integer subsample factor, so they keep their aspect
        // ratio instead of being stretched.
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.icon_default)
                .showImageForEmptyUri(getDrawable2(DrawableRes.icon_default))
                .showImageForEmptyUri(DrawableRes.icon_default)
                .showImageOnFail(getDrawable2(DrawableRes.icon_default))
                .showImageOnFail(DrawableRes.icon_default)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Built the same way as the default options; only the placeholder drawable differs.
        sortOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.sort_bg_default)
                .showImageForEmptyUri(getDrawable2(DrawableRes.sort_bg_default))
                .showImageForEmptyUri(DrawableRes.sort_bg_default)
                .showImageOnFail(getDrawable2(DrawableRes.sort_bg_default))
                .showImageOnFail(DrawableRes.sort_bg_default)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Uses Resources.getDrawable(int), which throws Resources.NotFoundException for an unknown id.
     * Thrown during static initialization, that exception makes the ImageOptions class fail to
     * load.
     */
    public static Drawable getDrawable2(int imageRes) {
        return h.o.a.b.a.a().getResources().getDrawable(imageRes);
    }

}
