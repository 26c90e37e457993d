package com.elvaria.android.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Adds the list tags that Html.fromHtml leaves out: each li of a ul starts a line with a bullet,
 * each li of an ol a line with its number.
 */
public class HtmlListTagHandler implements Html.TagHandler
{
    /**
     * One entry per open list: 0 for ul, else the next number of the ol.
     */
    private final Deque<Integer> mLists = new ArrayDeque<Integer>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
    {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol"))
        {
            if (opening)
            {
                mLists.push(tag.equalsIgnoreCase("ul") ? 0 : 1);
            }
            else if (!mLists.isEmpty())
            {
                mLists.pop();
                output.append("\n");
            }
        }
        else if (tag.equalsIgnoreCase("li") && opening)
        {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
            {
                output.append("\n");
            }
            if (mLists.isEmpty() || mLists.peek() == 0)
            {
                output.append("\u2022 ");
            }
            else
            {
                int number = mLists.pop();
                output.append(number + ". ");
                mLists.push(number + 1);
            }
        }
    }
}
