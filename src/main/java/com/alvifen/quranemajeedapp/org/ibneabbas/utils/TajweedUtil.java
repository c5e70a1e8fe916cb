/*
 * Builds a SpannableString from the text. For each Rule in declaration order, it colours every
 * match of that rule's pattern with the rule's colour. Each Rule bundles a display name, an ARGB
 * colour, a pattern compiled once, a sample word and a short explanation; callers read the last
 * three through getters. Matching runs on text that spans never change, so a later rule still sees
 * every character.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours a few tajweed rules in Arabic text by plain letter patterns, one colour a rule. The text
 * must carry its diacritics: shadda (U+0651), sukun (U+0652, or the Quranic U+06E1) and the madd
 * sign (U+0653).
 */
public class TajweedUtil {

    public enum Rule {
        /**
         * One of two letters, an optional mark from U+064B–U+0650, the shadda, then another
         * optional such mark, so a vowel sign may sit either before or after the shadda.
         */
        GHUNNA("Ghunna", 0xFF2E9E3E,
                "[\u0646\u0645][\u064b-\u0650]?\u0651[\u064b-\u0650]?",
                "\u0625\u0650\u0646\u0651\u064e  \u062b\u064f\u0645\u0651\u064e",
                "Noon or meem with shadda (doubled): the sound is held in the nose for two counts."),
        /**
         * One of five letters followed directly by either sukun form; any mark between them
         * prevents a match.
         */
        QALQALA("Qalqala", 0xFF1E88E5,
                "[\u0642\u0637\u0628\u062c\u062f][\u0652\u06e1]",
                "\u064a\u064e\u0642\u0652\u0637\u064e\u0639\u064f\u0648\u0646\u064e  \u0623\u064e\u062d\u064e\u062f\u0652",
                "Qaf, Ta, Ba, Jeem or Dal with sukun: the letter is let go with a slight echo."),
        /**
         * Either U+0622 on its own, or one base character (not whitespace and not in the mark
         * ranges) with any run of marks after it and then the madd sign. The whole letter with its
         * marks is coloured.
         */
        MADD("Madd", 0xFFE53935,
                "\u0622|[^\\s\u064b-\u0655\u0670][\u064b-\u0652\u0654\u0655\u0670]*\u0653",
                "\u062c\u064e\u0627\u0653\u0621\u064e  \u0622\u0645\u064e\u0646\u064f\u0648\u0627",
                "A letter under the madd sign (~) is stretched for four to six counts.");

        private final String name;
        private final int color;
        private final Pattern pattern;
        private final String example;
        private final String explanation;

        /**
         * Colours are ARGB ints whose top byte 0xFF makes them fully opaque.
         */
        Rule(String name, int color, String regex, String example, String explanation) {
            this.name = name;
            this.color = color;
            this.pattern = Pattern.compile(regex);
            this.example = example;
            this.explanation = explanation;
        }

        /**
         * Gives the display name, e.g. "Ghunna", rather than the constant name.
         */
        public String toString() {
            return this.name;
        }

        public int getColor() {
            return color;
        }

        public String getExample() {
            return example;
        }

        public String getExplanation() {
            return explanation;
        }
    }

    public static CharSequence getTajweed(String text, Context context) {
        SpannableString spannable = new SpannableString(text);
        for (Rule rule : Rule.values()) {
            // The matcher reads the spannable itself; setting spans leaves its characters
            // unchanged, so find keeps scanning the original text.
            Matcher matcher = rule.pattern.matcher(spannable);
            while (matcher.find()) {
                // EXCLUSIVE_EXCLUSIVE: the span covers exactly the match and does not grow when
                // text is inserted at either edge.
                spannable.setSpan(new ForegroundColorSpan(rule.color), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
