package stubshadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for a page of the device's pdf renderer (see {@link ShadowPdfRenderer}): its size in
 * points from the file, and {@code render} draws it with PDFBox, white paper and all, scaled to fill
 * the bitmap (page 30 passes no clip or matrix).
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    ShadowPdfRenderer renderer;
    int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.renderer = Shadow.extract(renderer);
        this.index = index;
    }

    @Implementation
    protected int getWidth() {
        return size(true);
    }

    @Implementation
    protected int getHeight() {
        return size(false);
    }

    int size(boolean width) {
        PDPage page = renderer.document.getPage(index);
        boolean turned = page.getRotation() % 180 != 0;
        PDRectangle box = page.getCropBox();
        return Math.round(width != turned ? box.getWidth() : box.getHeight());
    }

    /**
     * Unlike Android's Page.render, this ignores destClip, transform and renderMode, and always
     * scales the page to fill the whole bitmap.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        int width = destination.getWidth();
        int height = destination.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        try {
            renderer.pages.renderPageToGraphics(index, graphics,
                    width / (float) getWidth(), height / (float) getHeight());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        destination.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * The body is empty, whereas Android's Page.close frees the page, which must happen before
     * another page can be opened.
     */
    @Implementation
    protected void close() {
    }
}
