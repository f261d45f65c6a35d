/*
 * Wraps a string to satisfy Copyable: copy builds a new wrapper around the same text, and toString
 * hands that text back unchanged.
 */
package za.ac.jaldelio.pipt.manager.navigation;

import za.ac.jaldelio.datamodel.Copyable;

/**
 * Immutable string implementation that can be copied.
 */
public class CopyableString implements Copyable
{
    private String text;

    public CopyableString(String text) {
        this.text = text;
    }

    @Override
    public CopyableString copy()
    {
        return new CopyableString(text);
    }

    @Override
    public String toString()
    {
        return text;
    }
}
