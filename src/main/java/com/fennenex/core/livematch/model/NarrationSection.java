/*
 * Groups narration messages under a header title for display. It is built in code rather than
 * deserialized, is not Serializable, and keeps the list it is given by reference.
 */
package com.fennenex.core.livematch.model;

import java.util.List;

public class NarrationSection
{
    private String headerTitle;
    private List<NarrationMessage> narrationMessages;

    public NarrationSection(String headerTitle, List<NarrationMessage> narrationMessages)
    {
        this.headerTitle = headerTitle;
        this.narrationMessages = narrationMessages;
    }

    public String getHeaderTitle() { return headerTitle; }

    public List<NarrationMessage> getNarrationMessages() { return narrationMessages; }
}
