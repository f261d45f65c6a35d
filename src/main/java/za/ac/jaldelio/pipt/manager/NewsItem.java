/*
 * Holds a news item's date, title and text, which are set once in the constructor and afterwards
 * only read through the getters.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.Date;

/**
 * A news item from the server.
 */
public class NewsItem
{
    private Date date;
    private String title;
    private String text;

    public NewsItem(Date date, String title, String text)
    {
        this.date = date;
        this.title = title;
        this.text = text;
    }

    public Date getDate()
    {
        return date;
    }

    public String getTitle()
    {
        return title;
    }

    public String getText()
    {
        return text;
    }
}
