/*
 * Strips each double backslash that is not preceded by a colon from the JSON body.
 */
package com.elvaria.android.networking.processor;

public class ServerErrorCorrecter implements JsonPreProcessor {
    @Override
    public String alterJson(String json) {
        return json.replaceAll("([^:])(\\\\\\\\)", "$1");
    }
}
