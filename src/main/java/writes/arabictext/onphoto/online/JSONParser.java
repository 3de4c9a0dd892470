package writes.arabictext.onphoto.online;

import com.loopj.android.http.RequestParams;

/**
 * Builds the form that the web service reads: one field whose value is the JSON request.
 */
public class JSONParser {

    public static RequestParams putParams(String key, String value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }
}
