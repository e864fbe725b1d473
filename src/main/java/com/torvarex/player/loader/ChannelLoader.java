/*
 * Fetches the guide in one call to load, which fills a single list that getEpgEntries hands out.
 * load empties that list first, so after a non-OK answer or any exception it is empty instead of
 * holding the previous guide or part of this one. The parser walks the XML events while keeping
 * two pieces of state: the programme being built and the name of the element whose text is
 * arriving. A programme is kept only when both of its times convert through toMillis.
 */
package com.torvarex.player.loader;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.modelClass.epg.EpgEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Downloads the server's EPG (xmltv.php, XMLTV) for the logged-in account. Each programme becomes
 * an EpgEntry whose start and stop are epoch milliseconds as strings and whose channel id is the
 * programme's channel, the epg_channel_id of the live streams. Blocking: run it off the main
 * thread.
 */
public class ChannelLoader {

    /**
     * getEpgEntries returns this same list and the next load clears it, so a caller that keeps the
     * reference sees it emptied and refilled.
     */
    private final ArrayList<EpgEntry> epgEntries = new ArrayList<>();

    public void load(Context context) {
        epgEntries.clear();
        HttpURLConnection connection = null;
        try {
            // The account URL is used as stored, with xmltv.php appended straight after it. The
            // credentials are URL-encoded so that characters such as & or + in them do not break
            // the query.
            String url = AccountPrefs.getUrl(context) + "xmltv.php?username="
                    + URLEncoder.encode(AccountPrefs.getUsername(context), "UTF-8")
                    + "&password=" + URLEncoder.encode(AccountPrefs.getPassword(context), "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            EpgEntry entry = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // tag names the element whose text comes next, so each TEXT event goes to the
                    // title or the description. It is cleared at every end tag, so whitespace
                    // after a closing title is not appended to the title.
                    tag = parser.getName();
                    if ("programme".equals(tag)) {
                        entry = new EpgEntry();
                        entry.setChannelId(parser.getAttributeValue(null, "channel"));
                        entry.setStart(toMillis(parser.getAttributeValue(null, "start")));
                        entry.setStop(toMillis(parser.getAttributeValue(null, "stop")));
                    }
                } else if (event == XmlPullParser.TEXT && entry != null) {
                    if ("title".equals(tag)) {
                        // Text is appended, so a programme with two title elements gets both
                        // joined with nothing between them: News and Noticias become NewsNoticias.
                        entry.setTitle((entry.getTitle() == null ? "" : entry.getTitle()) + parser.getText());
                    } else if ("desc".equals(tag)) {
                        entry.setDescription((entry.getDescription() == null ? "" : entry.getDescription()) + parser.getText());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // A programme whose start or stop was missing or unreadable is dropped here.
                    // entry is reset in both cases, so later text attaches to nothing.
                    if ("programme".equals(parser.getName()) && entry != null) {
                        if (entry.getStart() != null && entry.getStop() != null) {
                            epgEntries.add(entry);
                        }
                        entry = null;
                    }
                    tag = null;
                }
            }
            in.close();
        } catch (Exception e) {
            Log.w("ChannelLoader", "EPG download failed: " + e);
            epgEntries.clear();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public ArrayList<EpgEntry> getEpgEntries() {
        return epgEntries;
    }

    /**
     * XMLTV times look like "20240131203000 +0100"; without an offset they are UTC. Returns null
     * for a missing or unreadable time.
     */
    private static String toMillis(String time) {
        if (time == null) {
            return null;
        }
        time = time.trim();
        try {
            // Anything longer than the 14 digits is taken as an offset and read by Z. With +0100,
            // the stored millis are one hour before the same clock time read as UTC.
            if (time.length() > 14) {
                return String.valueOf(new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(time).getTime());
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // Without this line the formatter would use the device's time zone instead of UTC.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return String.valueOf(format.parse(time).getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
