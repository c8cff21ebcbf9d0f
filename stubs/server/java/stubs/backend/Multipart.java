// Part of the backend replacement (see Backend): reads the text and file fields of a multipart/form-data body.
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Multipart {

    private Multipart() {
    }

    /** Text parts become fields; a file part becomes its Base64 content under its field name, and its file name under "<name>.filename". */
    static void parse(byte[] body, String contentType, Backend.Req req) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = part.substring(0, headerEnd);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            req.fields.put(name, headers.contains("filename=") ? Base64.getEncoder().encodeToString(content)
                    : new String(content, StandardCharsets.UTF_8));
            if (headers.contains("filename="))
                req.fields.put(name + ".filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
        }
    }
}
