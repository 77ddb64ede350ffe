package com.evernote.android.job.util.support;

import com.evernote.android.job.util.JobCat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * String-keyed map of values that can be written out as XML.
 */
public final class PersistableBundleCompat {

    private static final JobCat CAT = new JobCat("PersistableBundleCompat");
    private Map<String, Object> mValues;

    /**
     * Serializes the values to a UTF-8 XML string, or returns an empty string on failure.
     */
    public String saveToXml() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            XmlUtils.writeMapXml(mValues, os);
            // Errors are logged and swallowed like the checked exceptions, so these failures also
            // end in the empty string returned below.
            return os.toString("UTF-8");
        } catch (XmlPullParserException | IOException e) {
            CAT.e(e);
        } catch (Error e) {
            CAT.e(e);
        } finally {
            try {
                // Closing an in-memory stream has no effect; the empty catch only satisfies the
                // checked signature.
                os.close();
            } catch (IOException e) {
            }
        }
        return "";
    }
}
