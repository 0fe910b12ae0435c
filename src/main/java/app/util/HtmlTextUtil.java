/*
 * Thin wrapper over Android's Html.fromHtml that turns markup text into a Spanned for text views.
 */
package app.util;

import android.text.Html;
import android.text.Spanned;

public class HtmlTextUtil {

    /**
     * The text with its HTML markup rendered.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }
}
