/*
 * Builds a panel with the news item's date and title as a bold heading above its text. The text is
 * shown read-only in a word-wrapped, scrollable area with a preferred size of 400 by 200 pixels.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import za.ac.jaldelio.pipt.manager.NewsItem;

/**
 * Shows a news item: its date, title and text.
 */
public class NewsItemPanel
{
    private JPanel panel = new JPanel(new BorderLayout(5, 5));

    public NewsItemPanel(NewsItem newsItem)
    {
        // The heading is the date as year-month-day, a colon, and then the title.
        JLabel title = new JLabel(new SimpleDateFormat("yyyy-MM-dd").format(newsItem.getDate()) + ": " + newsItem.getTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        JTextArea text = new JTextArea(newsItem.getText());
        text.setEditable(false);
        // Wrapping at word boundaries keeps lines within the area's width, so only vertical
        // scrolling is needed.
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(text);
        scrollPane.setPreferredSize(new Dimension(400, 200));
        panel.add(title, BorderLayout.NORTH);
        panel.add(scrollPane, BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
