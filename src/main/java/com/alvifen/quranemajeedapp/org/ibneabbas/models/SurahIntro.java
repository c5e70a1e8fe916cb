package com.alvifen.quranemajeedapp.org.ibneabbas.models;

public class SurahIntro {
    private String heading;
    private String text;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getText() {
        // Order matters: literal "\r\n" is removed first, then literal "\n" becomes a newline
        // before every remaining backslash is removed. The phrase in brackets is replaced by the
        // single ligature U+FDFA. Null text gives an empty string.
        return text != null ? text.replace("\\r\\n", "").replace("\\n", "\n").replace("\\", "").replace("|\"", "\"").replace("|'", "'").replace("(\u0635\u0644\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0644\u06cc\u06c1 \u0648\u0622\u0644\u06c1 \u0648\u0633\u0644\u0645)", "\ufdfa").trim() : "";
    }

    public void setText(String text) {
        this.text = text;
    }
}
