/*
 * Pulls a single number out of the evaluation XML by walking start tags. On any parse or number
 * error the error is printed and a Result with total_score 0 is returned.
 */
package com.ixsavel.english.result.xml;

import android.util.Xml;

import com.ixsavel.english.result.Result;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the evaluation XML: the total_score attribute of the first element inside rec_paper.
 */
public class XmlResultParser {

    public Result parse(String xml) {
        Result result = new Result();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Reset at every start tag, so only the tag directly after rec_paper is read.
            boolean inPaper = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // E.g. rec_paper then read_chapter total_score="3.5" gives 3.5; a first child
                // without the attribute leaves 0.
                if (inPaper) {
                    String score = parser.getAttributeValue(null, "total_score");
                    if (score != null) {
                        result.total_score = Float.parseFloat(score);
                    }
                    break;
                }
                inPaper = "rec_paper".equals(parser.getName());
            }
        } catch (Exception e) {
            // null input or a bad number ends up here, and the score stays at the float default 0.
            e.printStackTrace();
        }
        return result;
    }
}
