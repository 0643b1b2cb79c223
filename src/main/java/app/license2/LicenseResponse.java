/*
 * Holds one server answer as an HTTP-style status code and a parsed JSON body; ActivateLicense
 * reads body directly. The getters only return the two fields.
 */
package app.license2;

import org.json.JSONObject;

public final class LicenseResponse {

    public final int code;

    /**
     * May be null, and ActivateLicense treats a null body as a network error.
     */
    public final JSONObject body;

    public LicenseResponse(int code, JSONObject body) {
        this.code = code;
        this.body = body;
    }

    public JSONObject getJson() {
        return body;
    }

    public int getStatus() {
        return code;
    }
}
