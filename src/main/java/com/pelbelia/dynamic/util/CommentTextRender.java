package com.pelbelia.dynamic.util;

/** The text of a post's comment as the lists show it. */
public class CommentTextRender {

    /**
     * The part of content from start to end (end -1: to its end), with more appended when the text is cut;
     * a null content shows as "".
     */
    public static CharSequence renderDynamicComment(String content, int start, int end, String more) {
        if (content == null) {
            return "";
        }
        int to = end < 0 || end > content.length() ? content.length() : end;
        return content.substring(Math.min(start, to), to) + (to < content.length() ? more : "");
    }
}
