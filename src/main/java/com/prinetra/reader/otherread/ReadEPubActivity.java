/*
 * Shows a local epub as one block of plain text. startRead passes the file path in the intent, and
 * onCreate reads it back and hands it to readText on a background thread. readText finds the .opf
 * entry, maps manifest ids to hrefs, collects the spine's idrefs and renders each chapter's body
 * with Html.
 */
package com.prinetra.reader.otherread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Xml;
import android.widget.TextView;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.base.ui.BaseActivity;
import app.reader.R;
import app.util.TransitionUtil;

/**
 * An epub file from the local books as plain text: an epub is a zip whose .opf file lists its
 * xhtml chapters in reading order (the spine); their text is shown one after another. Pictures
 * and styling are not shown.
 */
public class ReadEPubActivity extends BaseActivity {
    public TextView textView;

    /**
     * The "path" extra is the key onCreate reads. The enter transition is applied to the calling
     * activity right after the start.
     */
    public static void startRead(Activity activity, String path) {
        Intent intent = new Intent(activity, ReadEPubActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
        TransitionUtil.applyEnterTransition(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_file_text);
        textView = (TextView) findViewById(R.id.local_file_text);
        final String path = getIntent().getStringExtra("path");
        // Zip and XML work runs off the main thread. The result goes back through runOnUiThread
        // because the TextView may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CharSequence text = readText(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(text);
                    }
                });
            }
        }).start();
    }

    /**
     * The text of the spine's chapters in order; what could not be read says so.
     */
    public static CharSequence readText(String path) {
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry opf = null;
            // Every entry is scanned and the last name ending in .opf is kept. When no name does,
            // opf stays null and the read ends in the catch below.
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".opf")) opf = entry;
            }
            Map<String, String> hrefs = new HashMap<>();
            List<String> spine = new ArrayList<>();
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces processed, getName gives the local name, so a prefixed item or
            // itemref tag still matches.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(zip.getInputStream(opf), "UTF-8");
            // Only start tags matter here. Each item adds its id and href to the map, and each
            // itemref appends its idref, so spine keeps the file's reading order.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("item".equals(parser.getName())) {
                    hrefs.put(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "href"));
                } else if ("itemref".equals(parser.getName())) {
                    spine.add(parser.getAttributeValue(null, "idref"));
                }
            }
            // Chapter hrefs are relative to the .opf file's folder.
            String dir = opf.getName().substring(0, opf.getName().lastIndexOf('/') + 1);
            // For OEBPS/content.opf, dir is OEBPS/ and an href of ch1.xhtml opens OEBPS/ch1.xhtml.
            // For an .opf at the zip root, lastIndexOf gives -1 and dir is empty.
            for (String idref : spine) {
                String html = IOUtils.toString(zip.getInputStream(zip.getEntry(dir + hrefs.get(idref))), StandardCharsets.UTF_8);
                // Cutting before the body tag keeps the head's contents out of the rendered text,
                // and a chapter without a body tag is rendered whole.
                int body = html.indexOf("<body");
                text.append(Html.fromHtml(body < 0 ? html : html.substring(body)).toString().trim()).append("\n\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            text.append("无法读取此EPUB文件");
        }
        return text;
    }
}
