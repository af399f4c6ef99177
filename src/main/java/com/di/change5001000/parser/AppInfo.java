/*
 * Plain holder for one app entry's name, link and icon link. AppDataFetcher.parseApps fills it
 * from the service JSON, and each field stays null until set.
 */
package com.di.change5001000.parser;

public class AppInfo
{
    private String applicationName;
    private String applicationLink;
    private String iconLink;
    public String getApplicationName()
    {
        return applicationName;
    }
    public void setApplicationName(String name)
    {
        this.applicationName = name;
    }

    public String getApplicationLink()
    {
        return applicationLink;
    }
    public void setApplicationLink(String link)
    {
        this.applicationLink = link;
    }

    public String getIconLink()
    {
        return iconLink;
    }
    public void setIconLink(String link)
    {
        this.iconLink = link;
    }

}
