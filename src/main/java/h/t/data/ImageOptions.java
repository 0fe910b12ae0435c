package h.t.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.reader.res.DrawableRes;
import h.o.a.c.c;
import h.o.a.c.j.f_2;

/**
 * Shared image presets, built once in the static block when this class is first used. Every preset
 * decodes to RGB_565, which has no alpha channel, so images loaded with these presets lose any
 * transparency.
 */
public class ImageOptions {
    /**
     * Only the static block below fills these fields. None is final, so replacing one changes it
     * for every caller.
     */
    public static c defaultOptions;
    public static c bookCoverOptions;
    public static c userAvatarOptions;
    public static c topicOptions;
    public static c bannerOptions;
    public static c sortOptions;

    static {
        //封面配置
        bookCoverOptions = new c.b()
                .G(DrawableRes.icon_bookcover)
                .D(getDrawable2(DrawableRes.icon_bookcover))
                .C(DrawableRes.icon_bookcover)
                .E(DrawableRes.icon_bookcover)
                .z(160)
                .v(true)
                .w(true)
                .y(true)
                .B(f_2.EXACTLY_STRETCHED)
                .t(Bitmap.Config.RGB_565)
                .u();
        //列表项图片配置，构建后不保存
        c.b b = new c.b()
                .G(DrawableRes.tr_list_item_img_bg)
                .D(getDrawable2(DrawableRes.tr_list_item_img_bg))
                .C(DrawableRes.tr_list_item_img_bg)
                .F(getDrawable2(DrawableRes.tr_list_item_img_bg))
                .E(DrawableRes.tr_list_item_img_bg)
                .z(0)
                .v(true)
                .w(true)
                .y(true)
                .B(f_2.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565);
        b.u();
        //用户头像配置
        userAvatarOptions = new c.b()
                .G(DrawableRes.ic_nomal_user_av)
                .D(getDrawable2(DrawableRes.ic_nomal_user_av))
                .C(DrawableRes.ic_nomal_user_av)
                .F(getDrawable2(DrawableRes.ic_nomal_user_av))
                .E(DrawableRes.ic_nomal_user_av)
                .z(0)
                .v(true)
                .w(true)
                .y(true)
                .A(new h.o.a.c.l.b(360, true, true, false))
                .B(f_2.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565)
                .u();
        //广告图配置
        bannerOptions = new c.b()
                .G(DrawableRes.aa_banner_pic)
                .D(getDrawable2(DrawableRes.aa_banner_pic))
                .C(DrawableRes.aa_banner_pic)
                .E(DrawableRes.aa_banner_pic)
                .z(0)
                .v(true)
                .w(true)
                .y(true)
                .B(f_2.EXACTLY_STRETCHED)
                .t(Bitmap.Config.RGB_565)
                .u();
        // The topic preset matches the banner preset except for its drawable. Both use
        // EXACTLY_STRETCHED like the cover preset, but the cover preset also passes 160 to z.
        topicOptions = new c.b()
                .G(DrawableRes.aa_find_zhuanti_pic)
                .D(getDrawable2(DrawableRes.aa_find_zhuanti_pic))
                .C(DrawableRes.aa_find_zhuanti_pic)
                .E(DrawableRes.aa_find_zhuanti_pic)
                .z(0)
                .v(true)
                .w(true)
                .y(true)
                .B(f_2.EXACTLY_STRETCHED)
                .t(Bitmap.Config.RGB_565)
                .u();
        // The default and sort presets use the same settings as the list-item builder, including
        // IN_SAMPLE_INT, each with its own drawable.
        defaultOptions = new c.b()
                .G(DrawableRes.icon_default)
                .D(getDrawable2(DrawableRes.icon_default))
                .C(DrawableRes.icon_default)
                .F(getDrawable2(DrawableRes.icon_default))
                .E(DrawableRes.icon_default)
                .z(0)
                .v(true)
                .w(true)
                .y(true)
                .B(f_2.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565)
                .u();
        sortOptions = new c.b()
                .G(DrawableRes.sort_bg_default)
                .D(getDrawable2(DrawableRes.sort_bg_default))
                .C(DrawableRes.sort_bg_default)
                .F(getDrawable2(DrawableRes.sort_bg_default))
                .E(DrawableRes.sort_bg_default)
                .z(0)
                .v(true)
                .w(true)
                .y(true)
                .B(f_2.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565)
                .u();
    }

    /**
     * Loads a drawable from a resource id. The static block calls this, so h.o.a.b.a.a() must
     * already return an object with usable resources when this class is first touched.
     */
    public static Drawable getDrawable2(int imageRes) {
        return h.o.a.b.a.a().getResources().getDrawable(imageRes);
    }

}
