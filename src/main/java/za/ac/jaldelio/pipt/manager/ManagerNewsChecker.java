package za.ac.jaldelio.pipt.manager;

import java.util.Date;
import java.util.List;

import org.dom4j.Element;

import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.gui.IgnorableMessageDialog;
import za.ac.jaldelio.pipt.manager.gui.forms.NewsItemPanel;

/**
 * This class checks for news while starting the Manager.
 *
 * If there is a news item, a window is presented displaying the news item. This can be told
 * not to be shown again for this particular news.
 */
public class ManagerNewsChecker
{
    // ******************************************************************
    // Public
    // ******************************************************************

    /**
     * Checks for new news items and shows the news item. This runs in a separate thread not to block the main thread.
     *
     * This method returns immediately. This does not wait until the news is shown.
     */
    public void check()
    {
        // The daemon flag lets the application exit even while the server request is still
        // pending.
        final Thread checkThread = new Thread(new CheckRunnable());
        checkThread.setDaemon(true);
        checkThread.start();
    }

    // ******************************************************************
    // Private
    // ******************************************************************

    private NewsItem news()
    {
        try
        {
            // Any failure, including a missing or non-numeric Date, is swallowed and yields null,
            // so no news is shown.
            ManagerXmlRequest request = new ManagerXmlRequest("News Request", "getPiptNews");

            // Only news from the last 90 days is requested.
            Element root = request.request(new RequestParameter("days", "90"));

            List<?> newsItems = root.elements("NewsItem");
            //TODO: handle the case where there is more than one news item
            if (newsItems.size() == 0)
                return null;

            // Only the first NewsItem is used; any further items are ignored.
            Element newsItemElement = (Element)newsItems.get(0);
            // The server sends the date in seconds since the epoch; it is scaled to milliseconds,
            // e.g. 1000 becomes 1,000,000 ms.
            Date date = new Date(1000L * Long.parseLong(newsItemElement.elementText("Date")));
            String title = newsItemElement.elementText("Title");
            String text = newsItemElement.elementText("Text");

            return new NewsItem(date, title, text);
        } catch (Exception e)
        {
            // Ignore
            return null;
        }
    }

    // ******************************************************************
    // Types
    // ******************************************************************

    private class CheckRunnable implements Runnable
    {
        @Override
        public void run()
        {
            NewsItem newsItem = news();
            if (newsItem == null)
                return;

            // The id is derived from the news timestamp, so a dialog the user chose to ignore
            // stays hidden for that item only.
            String newsItemId = "NewsItem" + newsItem.getDate().getTime();
            NewsItemPanel newsItemPanel = new NewsItemPanel(newsItem);
            // This dialog is created off the Swing event thread, from the checker thread.
            IgnorableMessageDialog newsItemDialog = new IgnorableMessageDialog(newsItemId, null, newsItemPanel.getComponent(), "News");
            newsItemDialog.show();
        }

    }
}
